package cn.draritro.apm.datasdk;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.apm.vision.BaseEntity;

import org.json.JSONArray;

/**
 * One record of the external report. Unlike the internal entity, most fields may stay null.
 */
public class DataOutsideEntity extends BaseEntity {
    public String sdk_version;
    public String package_id  = "";
    public String game_id     = "";
    public String platform_id = "";
    public String pn;
    public String client_ts;
    public String game_language;
    public String advertising_id;//Googleid
    public String server_version = "";
    public String  role_id;
    public String  role_name;
    public String  server_id;
    public String  server_name;
    public String  role_level;
    public String  user_id;
    public String  device_uuid="";
    public String game_init_spent;//游戏初始化时间
    public String  extra = "";
    public String local_dns = "";
    public String local_ip = "";
    public JSONArray tr_info;//traceroute信息
    public JSONArray ping_info;//ping报告信息
    public JSONArray port_info;//端口信息
    public String  balance;
    public DataOutsideEntity(Context context) {
        super(context);
    }

    /**
     * Only client_ts is defaulted, to seconds since the epoch; a null entity gives null.
     */
    public static DataOutsideEntity filterData(Context context, DataOutsideEntity entity) {
        if (entity == null) {
            return null;
        }

        if (TextUtils.isEmpty(entity.client_ts)) {
            entity.client_ts = System.currentTimeMillis() / 1000 + "";
        }

        return entity;
    }

    @Override
    public String toString() {
        // Fields such as imei, mac and net are printed from BaseEntity as well, so this string is
        // wider than the declared fields.
        return "DataOutsideEntity{" +
                "package_id='" + package_id + '\'' +
                ", game_id='" + game_id + '\'' +
                ", platform_id='" + platform_id + '\'' +
                ", pn='" + pn + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", game_language='" + game_language + '\'' +
                ", advertising_id='" + advertising_id + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", datasdk_ver='" + datasdk_ver + '\'' +
                ", balance='" + balance + '\'' +
                ", user_id='" + user_id + '\'' +
                ", imei='" + imei + '\'' +
                ", server_id='" + server_id + '\'' +
                ", idfa='" + idfa + '\'' +
                ", server_name='" + server_name + '\'' +
                ", client_ts='" + client_ts + '\'' +
                ", device='" + device + '\'' +
                ", game_init_spent='" + game_init_spent + '\'' +   //游戏初始化时间
                ", screen='" + screen + '\'' +
                ", system=" + system +
                ", system_version='" + system_version + '\'' +
                ", system_language='" + system_language + '\'' +
                ", model='" + model + '\'' +
                ", root=" + root +
                ", prison_break=" + prison_break +
                ", simulator=" + simulator +
                ", mac='" + mac + '\'' +
                ", net=" + net +
                ", operator='" + operator + '\'' +
                ", location='" + location + '\'' +
                ", country='" + country + '\'' +
                ", game_version='" + game_version + '\'' +
                ", mfrs='" + mfrs + '\'' +
                ", cpu_model='" + cpu_model + '\'' +
                ", cpu_core='" + cpu_core + '\'' +
                ", cpu_rate='" + cpu_rate + '\'' +
                ", ram='" + ram + '\'' +
                ", timezone='" + timezone + '\'' +
                ", android_id='" + android_id + '\'' +
                ", serial_number='" + serial_number + '\'' +
                ", imsi='" + imsi + '\'' +
                ", extendParam=" + extendParam +
                '}';
    }
}
