package cn.draritro.gamesdk.fuse.http;

/**
 * The fuse server's URLs. The host list and downtime come from the config host; the host list
 * names FUSE_HOST, and buildApiUrls() builds the API's URLs from it. Each default host is that of
 * a host model (Host.ipModel: 1 demo, 2 and 5 test, 3 online, 4 partner).
 */
public class HostFuse {
    public static String DEFAULT_DEMO_HOST = "http://fuse-demo.example";
    public static String DEFAULT_TEST_HOST = "http://fuse-test.example";
    public static String DEFAULT_ONLINE_HOST = "https://fuse.example";
    public static String DEFAULT_MAJIA_HOST = "https://fuse-partner.example";

    /**
     * These two are fixed and not built from FUSE_HOST, so switching hosts never moves them.
     */
    public static String BASIC_URL_HOST = "http://fuse-config.example/?ct=host&ac=list";
    public static String BASIC_URL_DOWNTIME = "http://fuse-config.example/?ct=host&ac=downtime";

    /**
     * Static fields initialise in source order, so this must stay above the static block or api()
     * would read null. Changing it alone does not move the API URLs; buildApiUrls() must run
     * afterwards.
     */
    public static String FUSE_HOST = DEFAULT_ONLINE_HOST;

    public static String BASIC_URL_INIT_SDK;
    public static String BASIC_URL_PLUGINS_UPDATE;
    public static String BASIC_URL_TENCENT_REFRESH_TOKEN;
    public static String BASIC_URL_USER_LOGIN;
    public static String BASIC_URL_REPORT_ROLE_INFO;
    public static String BASIC_URL_REPORT_ROLE_ONLINE_TIME;
    public static String BASIC_URI_SHARE;
    public static String BASIC_URL_REAL_NAME;
    public static String BASIC_URL_ORDER;
    public static String BASIC_URL_HUAWEI_ORDER_NOTICE;
    public static String BASIC_URL_GET_ROLE_INFO;
    public static String BASIC_URL_CHECK_IMEI;
    public static String BASIC_URL_ORDER_STATUS;
    public static String BASIC_URL_LOG_UPLOAD;
    public static String BASIC_URL_SECURITY_CHECK;
    public static String BASIC_URI_GET_SIGN;
    public static String BASIC_URL_VIVO_GET_ONLINE_VERSION;

    static {
        // Builds every URL against the online default, so none is null before a host list is
        // applied.
        buildApiUrls();
    }

    /**
     * Rebuilds all API URLs from the current FUSE_HOST. A new URL field has to be set here too, or
     * it stays null or keeps the old host.
     */
    public static void buildApiUrls() {
        BASIC_URL_INIT_SDK = api("sdk", "init");
        BASIC_URL_PLUGINS_UPDATE = api("sdk", "pluginsUpdate");
        BASIC_URL_TENCENT_REFRESH_TOKEN = api("user", "tencentRefreshToken");
        BASIC_URL_USER_LOGIN = api("user", "login");
        BASIC_URL_REPORT_ROLE_INFO = api("role", "report");
        BASIC_URL_REPORT_ROLE_ONLINE_TIME = api("role", "onlineTime");
        BASIC_URI_SHARE = api("role", "share");
        BASIC_URL_REAL_NAME = api("user", "realName");
        BASIC_URL_ORDER = api("pay", "order");
        BASIC_URL_HUAWEI_ORDER_NOTICE = api("pay", "huaweiNotice");
        BASIC_URL_GET_ROLE_INFO = api("role", "info");
        BASIC_URL_CHECK_IMEI = api("sdk", "checkImei");
        BASIC_URL_ORDER_STATUS = api("pay", "status");
        BASIC_URL_LOG_UPLOAD = api("log", "upload");
        BASIC_URL_SECURITY_CHECK = api("sdk", "securityCheck");
        BASIC_URI_GET_SIGN = api("pay", "getSign");
        BASIC_URL_VIVO_GET_ONLINE_VERSION = api("vivo", "onlineVersion");
    }

    private static String api(String ct, String ac) {
        return FUSE_HOST + "/?ct=" + ct + "&ac=" + ac;
    }
}
