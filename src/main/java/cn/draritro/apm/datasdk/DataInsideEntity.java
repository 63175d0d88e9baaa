package cn.draritro.apm.datasdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.draritro.apm.vision.BaseEntity;
import cn.draritro.tools.UUIDUtils;
import cn.draritro.tools.device.DeviceIdentity;
import cn.draritro.tools.device.DeviceInfoUtils;

/**
 * One record of the internal statistics report; every field is sent as a string, and filterData
 * fills in defaults for blanks.
 */
public class DataInsideEntity extends BaseEntity {
    public String pn                = "";
    public String game_id           = "";
    public String channel           = "";
    public String utma              = "";
    public String kdid              = "";
    public String addtime           = "";
    public String os                = "";
    public String os_version        = "";
    public String device_uuid       = "";
    public String operators         = "";
    public String isroot            = "";
    public String platform_version  = "";
    public String version  = "";
    public String server_version    = "";
    public String is_jsdk           = "";
    public String cookie_uuid       = "";
    public String package_id        = "";
    public String from_id           = "";
    public String user_id           = "";
    public String guid              = "";
    public String server_id         = "";
    public String server_name       = "";
    public String role_id           = "";
    public String role_name         = "";
    public String role_level        = "";
    public String vip_level         = "";
    public String balance           = "";
    public String button_id         = "";
    public String button_ext        = "";
    /**
     * This is the only field without an empty-string initializer, so it stays null until
     * filterData sets it.
     */
    public String background;

    public DataInsideEntity(Context context) {
        super(context);
    }

    /**
     * Fills blank fields in place and returns the same object; a null entity gives null.
     */
    public static DataInsideEntity filterData(Context context, DataInsideEntity entity) {
        if (entity == null) {
            return null;
        }

        // The network value is parsed as an integer; a non-numeric result is logged and leaves the
        // net field unchanged.
        try {
            String net = DeviceInfoUtils.getNet(context);
            entity.net = Integer.parseInt(net);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Numeric-looking identifiers default to "0", while name and id text fields default to "".
        if (entity.user_id == null || entity.user_id.isEmpty()) {
            entity.user_id = "0";
        }

        if (entity.guid == null || entity.guid.isEmpty()) {
            entity.guid = "0";
        }

        // A null value becomes "", so after this method none of these fields is null.
        if (entity.server_id == null || entity.server_id.isEmpty()) {
            entity.server_id = "";
        }

        if (entity.server_name == null || entity.server_name.isEmpty()) {
            entity.server_name = "";
        }

        if (entity.role_id == null || entity.role_id.isEmpty()) {
            entity.role_id = "";
        }

        if (entity.role_name == null || entity.role_name.isEmpty()) {
            entity.role_name = "";
        }

        if (entity.role_level == null || entity.role_level.isEmpty()) {
            entity.role_level = "0";
        }

        if (entity.vip_level == null || entity.vip_level.isEmpty()) {
            entity.vip_level = "0";
        }

        if (entity.balance == null || entity.balance.isEmpty()) {
            entity.balance = "0";
        }

        if (entity.button_id == null || entity.button_id.isEmpty()) {
            entity.button_id = "";
        }

        if (entity.button_ext == null || entity.button_ext.isEmpty()) {
            entity.button_ext = "";
        }

        // Device identifiers are fetched only when blank, so values the caller set are kept.
        if (entity.device_uuid == null || entity.device_uuid.isEmpty()) {
            entity.device_uuid = UUIDUtils.getUUID(context);
        }

        if (TextUtils.isEmpty(entity.kdid)) {
            entity.kdid = DeviceIdentity.getDeviceIdentity(context);
        }

        if (TextUtils.isEmpty(entity.addtime)) {
            // Seconds since the epoch, not milliseconds, e.g. 1700000000123 ms gives "1700000000".
            entity.addtime = System.currentTimeMillis() / 1000 + "";
        }
        if (TextUtils.isEmpty(entity.os)) {
            // A blank os defaults to the fixed code "1".
            entity.os = "1";
        }
        if (TextUtils.isEmpty(entity.os_version)) {
            entity.os_version = Build.VERSION.RELEASE;
        }
        if (TextUtils.isEmpty(entity.server_version)) {
            entity.server_version = "1.0";
        }
        if (TextUtils.isEmpty(entity.operators)) {
            String simOperator = DeviceInfoUtils.getSimOperator(context);
            entity.operators = simOperator;
            // This throws if getSimOperator returns null; an empty operator becomes "-1".
            if (entity.operators.isEmpty()) {
                entity.operators = "-1";
            }
        }
        // Root status is computed only when not already set, which keeps the outcome of an earlier
        // check.
        if (TextUtils.isEmpty(entity.isroot)) {
            boolean rooted = DeviceInfoUtils.isRooted();
            if (rooted) {
                entity.isroot = "1";
            } else {
                entity.isroot = "0";
            }
        }

        if (TextUtils.isEmpty(entity.is_jsdk)) {
            entity.is_jsdk = "0";
        }

        // A blank background defaults to "0"; InsideDataSdk.markBackground and markForeground are
        // called from the lifecycle hooks.
        if (entity.background == null || entity.background.isEmpty()) {
            entity.background = "0";
        }

        return entity;
    }


    @Override
    public String toString() {
        return "DataInsideEntity{" +
                "pn='" + pn + '\'' +
                ", game_id='" + game_id + '\'' +
                ", channel='" + channel + '\'' +
                ", utma='" + utma + '\'' +
                ", kdid='" + kdid + '\'' +
                ", addtime='" + addtime + '\'' +
                ", os='" + os + '\'' +
                ", os_version='" + os_version + '\'' +
                ", device_uuid='" + device_uuid + '\'' +
                ", operators='" + operators + '\'' +
                ", isroot='" + isroot + '\'' +
                ", platform_version='" + platform_version + '\'' +
                ", version='" + version + '\'' +
                ", server_version='" + server_version + '\'' +
                ", is_jsdk='" + is_jsdk + '\'' +
                ", cookie_uuid='" + cookie_uuid + '\'' +
                ", package_id='" + package_id + '\'' +
                ", from_id='" + from_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", guid='" + guid + '\'' +
                ", server_id='" + server_id + '\'' +
                ", server_name='" + server_name + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", vip_level='" + vip_level + '\'' +
                ", balance='" + balance + '\'' +
                ", button_id='" + button_id + '\'' +
                ", button_ext='" + button_ext + '\'' +
                ", background='" + background + '\'' +
                '}';
    }
}
