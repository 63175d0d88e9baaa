/*
 * Collects device, system and app facts into protected fields when built, plus a string map of
 * extra parameters, and turns them into a JSON object for reporting. The constructor calls padding
 * to fill the fields. Subclasses can add their own fields, which the reflective serialiser picks
 * up along with the fields one class level up. Values can then be edited by field name or through
 * the extras map.
 */
package cn.draritro.apm.vision;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.tools.AppUtils;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.location.LocationUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础参数
 */
public class BaseEntity {

    /**
     * SDK版本
     */
    protected String datasdk_ver = "";
    /**
     * 移动设备的IMEI
     */
    protected String imei = "";
    protected String idfa = "";
    /**
     * 设备平台
     */
    protected String device = "";
    /**
     * 手机分辨率
     */
    protected String screen = "";
    /**
     * 系统类型，2 - 安卓系列
     */
    protected int system = 2;
    /**
     * 手机操作系统的版本号
     */
    protected String system_version = "";
    /**
     * 系统语言
     */
    protected String system_language = "cn";
    /**
     * 手机型号
     */
    protected String model = "";
    /**
     * 是否获取ROOT权限:0-否 ;1-是
     */
    protected int root = 0;
    /**
     * 是否越狱:0-否 ;1-是
     */
    protected int prison_break = 0;
    /**
     * 是否是模拟器:0-否 ;1-是
     */
    protected int simulator = 0;
    /**
     * mac地址
     */
    protected String mac = "";
    /**
     * 网络类型
     */
    protected int net = 0;
    /**
     * 运营商，获取不到时为"-1"
     */
    protected String operator = "";
    /**
     * 地理坐标
     */
    protected String location = "";
    /**
     * 国家
     */
    protected String country = "";
    /**
     * 游戏版本号
     */
    protected String game_version = "";
    /**
     * 设备厂商
     */
    protected String mfrs = "";
    /**
     * CPU ABI
     */
    protected String cpu_model = "";
    /**
     * CPU核心数
     */
    protected String cpu_core = "";
    /**
     * CPU频率
     */
    protected String cpu_rate = "";
    /**
     * 内存
     */
    protected String ram = "";

    /**
     * 时区
     */
    protected String timezone = "";

    /**
     * ANDROID_ID安卓设备唯一标识符
     */
    protected String android_id = "";
    /**
     * 设备的系列号
     */
    protected String serial_number = "";
    /**
     * 移动设备的imsi
     */
    protected String imsi = "";
    /**
     * 扩展参数
     */
    protected Map<String, String> extendParam = new HashMap<>();

    /**
     * padding runs before any subclass field initialisers, so an override of it sees the
     * subclass's own fields unset, and those initialisers run afterwards.
     */
    public BaseEntity(@NonNull Context context) {
        padding(context);
    }

    /**
     * 数据实体转成JSONObject对象
     */
    public JSONObject entityParamToJSONObject() {
        JSONObject object = new JSONObject();

        try {
            // Fields declared on the runtime class, static ones included; for a plain BaseEntity
            // these are its own fields.
            Field[] fields = getClass().getDeclaredFields();
            if (fields.length > 0) {
                Object prop = null;
                String propName = null;
                for (Field field : fields) {
                    field.setAccessible(true);
                    propName = field.getName();
                    // The extras map is written separately under "extra" below.
                    if (propName.equals("extendParam")) {
                        continue;
                    }
                    prop = field.get(this);
                    if (prop != null) {
                        // Values go in with their own type, so int fields such as root stay JSON
                        // numbers; null becomes an empty string.
                        object.put(propName, prop);
                    } else {
                        object.put(propName, "");
                    }
                    field.setAccessible(false);
                }
            }

            // Adds exactly one level up: for a direct subclass these are the BaseEntity fields,
            // for a plain BaseEntity it is Object, which declares none. A field with the same name
            // in both classes is written twice and the superclass value wins.
            Class superClazz = getClass().getSuperclass();
            if (superClazz != null) {
                fields = superClazz.getDeclaredFields();
                if (fields.length > 0) {
                    Object prop = null;
                    String propName = null;
                    for (Field field : fields) {
                        field.setAccessible(true);
                        propName = field.getName();
                        if (propName.equals("extendParam")) {
                            continue;
                        }
                        prop = field.get(this);
                        if (prop != null) {
                            object.put(propName, prop);
                        } else {
                            object.put(propName, "");
                        }
                        field.setAccessible(false);
                    }
                }
            }
            JSONObject extendObject;
            if (extendParam != null && extendParam.size() > 0) {
                extendObject = new JSONObject();
                for (Map.Entry<String, String> entry : extendParam.entrySet()) {
                    extendObject.put(entry.getKey(), entry.getValue());
                }
                // The extras go in as a JSON string, not a nested object, and only when there is
                // at least one; e.g. {a=1} becomes "extra":"{\"a\":\"1\"}".
                object.put("extra", extendObject.toString());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // Any reflection or JSON failure makes the whole result null.
            object = null;
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * 填充数据
     */
    public void padding(Context context) {
        // Fixed SDK version string written into each entity.
        datasdk_ver = "1.0.1";
        imei = DeviceInfoUtils.getImei(context);
        idfa = "";
        device = "";
        screen = DeviceInfoUtils.getDisplay(context);
        system = 2;
        system_version = Build.VERSION.RELEASE;
        system_language = DeviceInfoUtils.getLanguage();
        model = DeviceInfoUtils.getModel();
        root = DeviceInfoUtils.isRooted() ? 1 : 0;
        prison_break = 0;
        simulator = DeviceInfoUtils.isEmulator(context) ? 1 : 0;
        mac = DeviceInfoUtils.getMacAddress(context);
        net = DeviceInfoUtils.getNetworkType(context);
        operator = DeviceInfoUtils.getSimOperator(context);
        operator = operator.isEmpty() ? "-1" : operator;
        location = LocationUtils.getLocations(context);
        country = DeviceInfoUtils.getCountry();
        game_version = AppUtils.getVersionName(context);
        mfrs = DeviceInfoUtils.getDeviceBrand();
        cpu_model = DeviceInfoUtils.getCpuAbi();
        cpu_core = DeviceInfoUtils.getCpuCount();
        cpu_rate = DeviceInfoUtils.getCpuFreq();
        ram = DeviceInfoUtils.getRam();
        // Short name of the default zone in its daylight-saving form, whatever the current date.
        timezone = TimeZone.getDefault().getDisplayName(true,TimeZone.SHORT);
        android_id = DeviceInfoUtils.getAndroidDeviceId(context);
        serial_number = DeviceInfoUtils.getSerialNumber();
        imsi = DeviceInfoUtils.getImsi(context);
    }

    /**
     * 转化对象,子类重写此方法使用
     */
    public void transformation() {

    }

    /**
     * 添加实体中未存在的扩展参数
     *
     * @param key   键
     * @param value 值
     */
    public void putExtraElement(@NonNull String key, @NonNull String value) {
        // A put is rejected, and only logged, when the key already exists. A value that another
        // key holds too is only logged.
        if (extendParam.containsKey(key)) {
            JLog.d(this, Const.LOG_TAG, "扩展参数已有对应的key值...");
        } else {
            if (extendParam.containsValue(value)) {
                JLog.d(this, Const.LOG_TAG, "扩展参数已有对应的value值...");
            }
            extendParam.put(key, value);
        }
    }

    /**
     * 删除实体中已存在的扩展参数
     *
     * @param key 键
     */
    public void removeExtraElement(@NonNull String key) {
        // A missing key is only logged; nothing is thrown.
        if (!extendParam.containsKey(key)) {
            JLog.d(this, Const.LOG_TAG, "扩展参数没有找到对应的key值...");
        } else {
            extendParam.remove(key);
        }
    }

    /**
     * 修改实体中已存在变量的值
     *
     * @param key   键
     * @param value 值
     */
    public void replaceElement(String key, String value) {
        try {
            // The field is looked up on the superclass of the runtime class, so for a direct
            // subclass it targets a BaseEntity field and a subclass's own fields are not
            // reachable. Only String fields accept the value; an int field such as root, or an
            // unknown name, throws inside the try and is only printed.
            Field field = getClass().getSuperclass().getDeclaredField(key);
            field.setAccessible(true);
            field.set(this, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改扩展参数实体中已存在变量的值
     *
     * @param key   键
     * @param value 值
     */
    public void replaceExtraElement(String key, String value) {
        if (!extendParam.containsKey(key)) {
            JLog.d(this, Const.LOG_TAG, "扩展参数没有找到对应的key值...");
        } else {
            // The old value is always removed, then the new one is put.
            removeExtraElement(key);
            // Cannot be refused, since the key was just removed; it may still log when another key
            // holds the same value.
            putExtraElement(key, value);
        }
    }

}
