/*
 * Central constants for media reporting: integer media ids that pick a reporting plugin, event
 * names with their numeric codes, log tags and detail keys. eventMap turns an event name into its
 * code and is filled by a static initializer, so it is complete as soon as the class loads. The
 * four polling flags are the only mutable members; they are public static fields, so a value set
 * by any caller is seen across the whole process.
 */
package cn.draritro.gamesdk.fuse.media;

import java.util.HashMap;
import java.util.Map;

public class MediaConstants {
    /**
     * Same text as the private tag in MediaLog, so request logs and MediaLog output share one
     * logcat filter.
     */
    public static final String TAG = "media_report";

    // ================================   媒体ID   ==========================================
    // 媒体id ---- 头条安卓
    public static final int TOUTIAO_ANDROID = 0;
    // 媒体id ---- 广点通安卓
    public static final int GDT_ACTION_ANDROID = 1;
    // 媒体id ---- gdt转化追踪
    public static final int GDT_TRACKER_ANDROID = 2;
    // 媒体id ---- 快手 android
    public static final int KUAISHOU_ANDROID = 3;
    // 媒体id ---- UC
    public static final int UC_ANDROID = 4;
    // 媒体id ---- 应用宝应用广告
    public static final int YYB_AD_ANDROID = 5;
    // 媒体id - - - - 百度安卓mobads
    public static final int BAIDU_ACTION_ANDROID = 6;

    // ================================   类型   ==========================================
    // 激活
    public static final String ACTIVE = "active";

    // ================================   服务器事件分发   ==========================================
    public static final String SERVER_CONTROL = "server_control";

    // ================================   日志tag   ==========================================
    // 头条
    public static final String TOUTIAO_LOG_TAG = "toutiao_android";
    // 广点通
    public static final String GDT_ACTION_TAG = "gdt_android";
    // 快手
    public static final String KUAISHOU_LOG_TAG = "kuaishou_android";
    // UC信息流
    public static final String UC_INFO_FLOW_TAG = "uc_android";

    // ================================   事件名称   ==========================================
    public static final String LIFETIME = "lifetime";
    /**
     * ACTIVE_RATE has no eventMap entry, so looking it up yields null.
     */
    public static final String ACTIVE_RATE = "active_rate";
    public static final String REGISTER = "register";
    public static final String ONLINE = "online";
    public static final String ORDER = "order";
    public static final String ORDER_SUCCESS = "order_success";
    public static final String CREATE_ROLE = "create_role";
    /**
     * The constant name and its value differ in word order; only the value "role_upgrade" reaches
     * eventMap.
     */
    public static final String UPGRADE_ROLE = "role_upgrade";

    // 激活
    public static final int EVENT_ACTIVE = 1001;
    // 注册
    public static final int EVENT_REGISTER = 1002;
    // 下单
    public static final int EVENT_ORDER = 1003;
    // 支付成功
    public static final int EVENT_ORDER_SUCCESS = 1004;
    // 创建角色
    public static final int EVENT_CREATE_ROLE = 1005;
    // 角色升级
    public static final int EVENT_UPGRADE_ROLE = 1006;
    // 账号生命周期
    public static final int EVENT_LIFETIME = 1007;
    // 玩家是否在线
    public static final int EVENT_ONLINE = 1008;
    // 初始化
    public static final int EVENT_INIT = 1000;

    /**
     * Package-private and mutable; get on a name that is absent, such as "active_rate", returns
     * null, and unboxing that to int would throw. EVENT_INIT has no name mapped to it.
     */
    static Map<String, Integer> eventMap = new HashMap<>();

    static {
        // Each of the eight names maps to a distinct code, e.g. "order_success" gives 1004; the
        // keys are unique, so the order of the puts does not matter.
        eventMap.put(ACTIVE, EVENT_ACTIVE);
        eventMap.put(REGISTER, EVENT_REGISTER);
        eventMap.put(ORDER, EVENT_ORDER);
        eventMap.put(ORDER_SUCCESS, EVENT_ORDER_SUCCESS);
        eventMap.put(CREATE_ROLE, EVENT_CREATE_ROLE);
        eventMap.put(UPGRADE_ROLE, EVENT_UPGRADE_ROLE);
        eventMap.put(LIFETIME, EVENT_LIFETIME);
        eventMap.put(ONLINE, EVENT_ONLINE);
    }

    /**
     * All start false and nothing in this class resets them, so once set they keep their value for
     * the life of the process.
     */
    public static boolean toutiaoPolling =false;
    public static boolean gdtPolling = false;
    public static boolean kuaishouPolling = false;
    public static boolean ucPolling = false;

    public static final String UNIQUE_DEVICE = "unique_device";
    public static final String TOUTIAO_DETAIL = "toutiao_android_detail";
    public static final String GDT_DETAIL = "gdt_android_detail";
    public static final String KUAISHOU_DETAIL = "kuaishou_android_detail";

}
