/*
 * Constants that name the tracking points. Each top-level point has an int event id and a string
 * point name, and nested classes list the finer operation codes used within a point. The file
 * holds no logic. In the values shown, an operation code starts with its point's id: INIT is 1 and
 * the InitEvent codes are 1000x, and SHARE is 10 and the ShareEvent codes are 10000x.
 */
package cn.draritro.gamesdk.base.track;

/**
 * 点位定义参照
 */
public class FuseTrackEventTag {
    /**
     * 初始化
     */
    public static final int TRACK_EVENT_INIT = 1;
    /**
     * String name paired with TRACK_EVENT_INIT; each int id below is paired in the same way with
     * the string declared next to it.
     */
    public static final String TRACK_PN_EVENT_INIT = "log_point_init";

    /**
     * 登录注册
     */
    public static final int TRACK_EVENT_LOGIN_REG = 2;
    public static final String TRACK_PN_EVENT_LOGIN_REG = "log_point_login_reg";

    /**
     * 支付报错
     */
    public static final int TRACK_EVENT_PAY = 3;
    public static final String TRACK_PN_EVENT_PAY = "log_point_pay";

    /**
     * 个人中心
     */
    public static final int TRACK_EVENT_USER_CENTER = 4;
    public static final String TRACK_PN_EVENT_USER_CENTER = "log_point_user_center";

    /**
     * 扩充点位
     */
    public static final int TRACK_EVENT_EXT_OPT = 5;
    public static final String TRACK_PN_EVENT_EXT_OPT = "log_point_opt";

    /**
     * 公告
     */
    public static final int TRACK_EVENT_NOTICE = 6;
    public static final String TRACK_PN_EVENT_NOTICE = "log_point_notice";

    /**
     * 广告
     */
    public static final int TRACK_EVENT_AD = 7;
    public static final String TRACK_PN_EVENT_AD = "log_point_ad";

    /**
     * 更新
     */
    public static final int TRACK_EVENT_SDK_UPDATE = 8;
    /**
     * Unlike the neighbouring names, this one begins with rh_log rather than log_point.
     */
    public static final String TRACK_PN_EVENT_SDK_UPDATE = "rh_log_sdk_update";

    /**
     * 热更新
     */
    public static final int TRACK_EVENT_HOT_FIX = 9;
    public static final String TRACK_PN_EVENT_HOT_FIX = "log_point_hot_update";

    /**
     * 平台分享
     */
    public static final String TRACK_PN_EVENT_LOG_SHARE = "log_share";
    /**
     * From the share block onward, the string name is declared before its int id, so pairs are
     * grouped by comment block rather than by order.
     */
    public static final int TRACK_EVENT_SHARE = 10;

    /**
     * 隐私权限
     */
    public static final String TRACK_PN_EVENT_LOG_YINSI = "log_privacy_agreement";
    public static final int TRACK_EVENT_YINSI = 11;

    /**
     * sdk报错埋点
     */
    public static final String TRACK_EVENT_CHANNEL_LOG = "log_channel_ext";
    /**
     * 990 lies outside the run of ids 1 to 11. TRACK_EVENT_CHANNEL_LOG holds a string despite its
     * EVENT prefix, and the line after it gives this block a second string name.
     */
    public static final int TRACK_EVENT_CODE_CHANNEL_LOG = 990;
    public static final String TRACK_PN_EVENT_LOG_CHANNEL_EXT = "log_sdk_error";


    /**
     * Operation codes under TRACK_EVENT_INIT, numbered 10001 upward.
     */
    public static class InitEvent {
        /**
         * 打开应用
         */
        public static final int OPT_TYPE_APP_ATTACH = 10001;
        /**
         * 网络异常
         */
        public static final int OPT_TYPE_NETWORK_ERROR = 10002;
        /**
         * 服务器返回错误
         */
        public static final int OPT_TYPE_SERVER_ERROR = 10003;
    }

    /**
     * Operation codes under TRACK_EVENT_LOGIN_REG, numbered 20001 upward.
     */
    public static class LoginRegEvent {
        /**
         * 触发登录接口
         */
        public static final int OPT_TYPE_INVOKE_LOGIN_API = 20001;
        /**
         * 登录失败
         */
        public static final int OPT_TYPE_LOGIN_FAIL = 20002;
    }

    /**
     * Operation code under TRACK_EVENT_PAY.
     */
    public static class PayEvent {
        /**
         * 触发支付接口
         */
        public static final int OPT_TYPE_INVOKE_PAY_API = 30001;
    }

    /**
     * Codes under TRACK_EVENT_EXT_OPT fall into two groups: 501xx for the bind-phone page and
     * 520xx for permission prompts. Both groups keep the leading 5.
     */
    public static class ExtOptEvent {
        /**
         * 绑定手机
         */
        public static final int OPT_TYPE_ATTACH_BIND_PHONE_PAGE = 50101;
        /**
         * 绑定手机失败
         */
        public static final int OPT_TYPE_BIND_PHONE_FAIL = 50102;
        /**
         * 读取设备信息
         */
        public static final int OPT_TYPE_PERMISSION_DEVICE = 52001;
        /**
         * 定位权限
         */
        public static final int OPT_TYPE_PERMISSION_LOCATION = 52002;
        /**
         * 开启读取sd卡权限
         */
        public static final int OPT_TYPE_PERMISSION_SDCARD = 52003;
    }

    /**
     * OPT_TYPE_CLICK_CONFIRM here is 60002, while FuseSdkUpdateEvent has a field of the same name
     * equal to 80003, so always qualify it with the class name.
     */
    public static class NoticeEvent {
        /**
         * 公告弹窗显示
         */
        public static final int OPT_TYPE_ATTACH_NOTICE_DIALOG = 60001;
        /**
         * 点击公告
         */
        public static final int OPT_TYPE_CLICK_CONFIRM = 60002;
    }

    /**
     * Operation codes under TRACK_EVENT_AD, numbered 70001 upward.
     */
    public static class AdEvent {
        /**
         * 广告弹窗显示
         */
        public static final int OPT_TYPE_ATTACH_AD_DIALOG = 70001;
        /**
         * 关闭广告
         */
        public static final int OPT_TYPE_CLOSE_AD = 70002;

        /**
         * 点击跳转
         */
        public static final int OPT_TYPE_JUMP_AD = 70003;
    }


    /**
     * Operation codes under TRACK_EVENT_SDK_UPDATE, listed in the order dialog shown, cancel,
     * confirm, download finished, install.
     */
    public static class FuseSdkUpdateEvent {
        /**
         * 开启检测更新弹窗
         */
        public static final int OPT_TYPE_ATTACH_UPDATE_DIALOG = 80001;
        /**
         * 点击取消
         */
        public static final int OPT_TYPE_CLICK_CANCEL = 80002;
        /**
         * 点击更新
         */
        public static final int OPT_TYPE_CLICK_CONFIRM = 80003;
        /**
         * 更新包下载成功
         */
        public static final int OPT_TYPE_DOWNLOAD_FINISH = 80004;
        /**
         * 安装更新
         */
        public static final int OPT_TYPE_INSTALL_UPDATE = 80005;
    }

    /**
     * Operation codes under TRACK_EVENT_HOT_FIX. Separate success and fail codes exist for
     * loading, downloading and updating plugins.
     */
    public static class HotFixEvent {
        /**
         * fuse_插件加载成功
         */
        public static final int OPT_TYPE_FUSE_PLUGIN_LOAD_SUCCESS = 90001;
        /**
         * k3插件加载成功
         */
        public static final int OPT_TYPE_K3_PLUGIN_LOAD_SUCCESS = 90003;
        /**
         * k3插件加载失败
         */
        public static final int OPT_TYPE_K3_PLUGIN_LOAD_FAIL = 90004;
        /**
         * 获取插件信息
         */
        public static final int OPT_TYPE_GET_PLUGIN_INFO = 90005;
        /**
         * 下载插件成功
         */
        public static final int OPT_TYPE_PLUGIN_DOWNLOAD_SUCCESS = 90006;
        /**
         * 下载插件失败
         */
        public static final int OPT_TYPE_PLUGIN_DOWNLOAD_FAIL = 90007;

        /**
         * 插件更新成功
         */
        public static final int OPT_TYPE_PLUGIN_UPDATE_SUCCESS = 90008;

        /**
         * 插件更新失败
         */
        public static final int OPT_TYPE_PLUGIN_UPDATE_FAIL = 90009;
    }


    /**
     * Id 10 gives six-digit codes here, for example 100001, so code fields must not assume five
     * digits.
     */
    public static class ShareEvent {
        /**
         * 分享到微信
         */
        public static final int OPT_TYPE_SHARE_TO_WX = 100001;
        /**
         * 微信拉起游戏
         */
        public static final int OPT_TYPE_WX_TO_START_APP = 100002;
    }

    /**
     * Operation codes under TRACK_EVENT_YINSI, also six digits: 110001 to 110005.
     */
    public static class YinSiEvent {
        /**
         * 敏感权限授权页弹窗
         */
        public static final int OPT_TYPE_YINSI_SHOW_YINSI_PAGE = 110001;
        /**
         * 点击同意
         */
        public static final int OPT_TYPE_YINSI_AGREE = 110002;
        /**
         * 点击拒绝
         */
        public static final int OPT_TYPE_YINSI_REFUSE = 110003;
        /**
         * 点击隐私政策
         */
        public static final int OPT_TYPE_YINSI_CLICK_YINSI = 110004;
        /**
         * 点击用户协议
         */
        public static final int OPT_TYPE_YINSI_CLICK_XIEYI = 110005;
    }

    /**
     * The three codes line up by name with ChannelLogType INIT, LOGIN and PAY. Each one marks the
     * point just before the matching channel call.
     */
    public static class ChannelExtEvent {
        /**
         * 渠道init之前
         */
        public static final int OPT_CHANNEL_INIT = 120001;
        /**
         * 渠道login之前
         */
        public static final int OPT_CHANNEL_LOGIN = 120002;
        /**
         * 渠道pay之前
         */
        public static final int OPT_CHANNEL_PAY = 120003;
    }
}
