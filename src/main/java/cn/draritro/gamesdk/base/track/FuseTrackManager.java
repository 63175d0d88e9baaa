/*
 * Builds analytics events as JSON objects and passes them to FuseTrackSender, or holds them in a
 * cache until they can be sent. invokeTrackEvent chooses a builder by main category. Each builder
 * checks its params, fills pn, opt_type and its own fields, and calls sendTrackData. sendTrackData
 * caches the event while the monitoring config is missing or not initialised, or while the
 * listener returns no common params; otherwise it attaches those params and forwards the event.
 * The static lastPn, lastOptType and lastLoginHomePageOrigin carry values from one event to the
 * next, and cached events are flushed only when a login/register event is built.
 */
package cn.draritro.gamesdk.base.track;

import android.content.Context;

import cn.draritro.apm.vision.Avenger;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 打点管理类
 *
 */
public class FuseTrackManager {

    /**
     * Created on the first getInstance call and then reused, so the cache and role fields live as
     * long as this class stays loaded.
     */
    private static FuseTrackManager instance;
    /**
     * Holds events that sendTrackData could not send yet. The constructor always sets it, so it is
     * non-null after construction.
     */
    private FuseTrackCache cache = null;

    /**
     * The pn of the previously dispatched event, starting empty. invokeTrackEvent sets it only
     * after the builder has run, so a builder reading it sees the event before the current one.
     */
    private static String lastPn = "";
    /**
     * The sub type of the previous call as a string. It is updated on every invokeTrackEvent call,
     * including unknown categories and calls whose params a builder rejected.
     */
    private static String lastOptType = "";
    /**
     * The last explicit login home page origin, starting at "0". Login/register events that pass
     * "-1" or no params report this value instead.
     */
    private static String lastLoginHomePageOrigin = "0";
    /**
     * Role and server ids that only logSdkError reads. They are set through setRoleInfo and sent
     * as "" while unset.
     */
    private String roleId;
    private String serverId;

    private FuseTrackManager() {
        if (cache == null) {
            cache = new FuseTrackCache();
        }
    }

    public static FuseTrackManager getInstance() {
        if (instance == null) {
            instance = new FuseTrackManager();
        }
        return instance;
    }

    /**
     * Supplies host data. getCommonParam must return non-null for any event to leave the cache
     * path, and getRoleParam fills role_info on the pay, ext-op, notice and ad events.
     */
    public interface TrackListener {
        JSONObject getCommonParam();

        JSONObject getRoleParam();
    }

    /**
     * Writes the static field, so the last listener set replaces any earlier one for every caller.
     */
    public void setTrackListener(TrackListener trackListener) {
        mTrackListener = trackListener;
    }

    /**
     * While this is null, getCommonInfo returns null, so every event that reaches sendTrackData is
     * cached instead of sent.
     */
    public static TrackListener mTrackListener;

    /**
     * Returns whatever the listener gives, possibly null. JSONObject.put with a null value removes
     * the key, so role_info is then left out of the event.
     */
    private JSONObject getRoleInfo() {
        if (mTrackListener != null) {
            return mTrackListener.getRoleParam();
        }
        return null;
    }

    /**
     * 获取公共打点参数
     *
     * @return
     */
    public JSONObject getCommonInfo() {
        // A null result here is what makes sendTrackData cache the event rather than forward it.
        if (mTrackListener != null) {
            return mTrackListener.getCommonParam();
        }
        return null;
    }

    /**
     * 打点事件动作：
     * mainOptType：代表打点的类别，例如初始化、登录注册、充值等
     * subOptType：代表具体操作类型
     *
     * @param context
     * @param mainOptType
     * @param subOptType
     * @param params      如果是充值打点,params.length = 4,
     *                    params[0]-->充值金额，params[1]-->rh_order_id，K3订单号，params[2]-->paychannel_order_id，渠道订单号,params[3]-->income_type，收入类型
     */
    public void invokeTrackEvent(Context context, int mainOptType, int subOptType, String... params) {
        // The main category picks the builder. An unknown value builds nothing and leaves lastPn
        // unchanged.
        switch (mainOptType) {
            case 1:// 初始化
                logInit(context, subOptType, params);
                // Set after the builder returns, so that builder's last_pn still names the event
                // before it. For example, a pay event sent right after an init event carries
                // last_pn "log_point_init".
                lastPn = "log_point_init";
                break;
            case 2:// 登录注册
                logLoginReg(context, subOptType, params);
                lastPn = "log_point_login_reg";
                break;
            case 3:// 支付
                logPay(context, subOptType, params);
                lastPn = "log_point_pay";
                break;
            case 4:// 用户中心
                logUserCenter(context, subOptType, params);
                lastPn = "log_point_user_center";
                break;
            case 5:// 相关操作
                logExtOpt(context, subOptType, params);
                lastPn = "log_point_opt";
                break;
            case 6:// 公告
                logNotice(context, subOptType, params);
                lastPn = "log_point_notice";
                break;
            case 7:// 广告
                logAd(context, subOptType, params);
                lastPn = "log_point_ad";
                break;
            case 8:// sdk 更新
                logSdkUpdate(context, subOptType, params);
                lastPn = "rh_log_sdk_update";
                break;
            case 9:// 热修复
                logHotFix(context, subOptType, params);
                lastPn = "log_point_hot_update";
                break;
            case 10:// 分享打点
                logShare(context, subOptType, params);
                lastPn = "log_share";
                break;
            case 11:// 隐私协议
                logPrivacyAgreement(context, subOptType, params);
                lastPn = "log_privacy_agreement";
                break;
            case 990:// sdk运行过程，如果出错等信息收集
                logSdkError(context, subOptType, params);
                lastPn = "log_sdk_error";
                break;
            default:
                break;
        }
        // Runs even for the default branch or rejected params. After init (1, 100) and then a call
        // with category 42 and sub type 7, lastPn stays "log_point_init" but lastOptType becomes
        // "7".
        lastOptType = String.valueOf(subOptType);
    }

    // 初始化打点，params[0] 为初始化错误信息（可选）
    private void logInit(Context context, int optType, String... params) {
        // Defaults to empty. Only params[0] is read, and any extra params are ignored.
        String initErrorMsg = "";

        if (params != null && params.length != 0) {
            initErrorMsg = params[0];
        }
        FuseTrackLog.d(" ----> logEventAppAttach pn : " + "log_point_init" + " ,  opt_type : "
                + optType+" , init_error_msg : "+initErrorMsg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pn", "log_point_init");
            // opt_type is stored as a string; sendTrackData reads it back with getInt, which
            // parses numeric strings.
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("init_error_msg", initErrorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Init events carry no user_id or role_info.
        sendTrackData(context, jsonObject);
    }

    // 登录注册打点
    // params[0]：login_home_page_origin，为 "-1" 时取上一次记录的值
    // params[1]：login_phone_code_page_origin
    private void logLoginReg(Context context, int optType, String... params) {

        // 手动flush一下暂时缓存的数据：
        sendCachedTrackData(context);

        // The cache flush above runs before this event's own fields are built, so cached events
        // are forwarded ahead of this login event.
        String loginHomePageOrigin = "0";
        String loginPhoneCodePageOrigin = "";

        // One param sets the home origin, and two params also set the phone code origin. With
        // three or more params neither branch assigns, so the origin stays "0" and, not being
        // "-1", overwrites the saved origin.
        if (params != null && params.length > 0) {
            if (params.length == 1) {
                loginHomePageOrigin = params[0];
            } else if (params.length == 2) {
                loginHomePageOrigin = params[0];
                loginPhoneCodePageOrigin = params[1];
            }

            // Example: a call with ("5") saves "5". A later call with ("-1", "2") reports home
            // origin "5" and phone origin "2", and keeps "5" saved.
            if (loginHomePageOrigin.equals("-1")) {
                // 取上一次登录的origin
                loginHomePageOrigin = lastLoginHomePageOrigin;
            } else {
                // 保存本次登录的origin
                lastLoginHomePageOrigin = loginHomePageOrigin;
            }
        } else {
            // 没有参数时取上次登录origin (no arguments at all, or an empty list)
            loginHomePageOrigin = lastLoginHomePageOrigin;
        }

        FuseTrackLog.d(" ----> logEventLoginReg pn : " + "log_point_login_reg" + " , opt_type : "
                + optType + " , user_id : " + CommonBackLoginInfo.getInstance().userId + " , last_pn : " + lastPn
                + " , last_opt_type : " + lastOptType + " , login_home_page_origin : " + loginHomePageOrigin + " , login_phone_code_page_origin" + loginPhoneCodePageOrigin);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pn", "log_point_login_reg");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("user_id", CommonBackLoginInfo.getInstance().userId);
            // Because of the order in invokeTrackEvent, last_pn and last_opt_type describe the
            // previous event, not this one.
            jsonObject.put("last_pn", lastPn);
            jsonObject.put("last_opt_type", lastOptType);
            jsonObject.put("login_home_page_origin", loginHomePageOrigin);
            jsonObject.put("login_phone_code_page_origin", loginPhoneCodePageOrigin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);
    }

    // 支付打点
    // 充值金额，K3订单号，渠道订单号,收入类型
    private void logPay(Context context, int optType, String... params) {
        // Exactly four params are required. Otherwise the event is dropped without being cached,
        // though invokeTrackEvent still sets lastPn to "log_point_pay".
        if (params == null || params.length != 4) {
            FuseTrackLog.d(" ----> logEventPay fail , params[] is null or it's length is not suitable");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        FuseTrackLog.d(" ----> logEventPay pn : " + "log_point_pay" + " , opt_type : "
                + optType + " , user_id : " + CommonBackLoginInfo.getInstance().userId + " , last_pn : " + lastPn
                + " , last_opt_type : " + lastOptType + " , amount : " + params[0]
                + " , rh_order_id : " + params[1] + " , paychannel_order_id : " + params[2] + " , income_type : " + params[3]);
        try {
            jsonObject.put("pn", "log_point_pay");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("user_id", CommonBackLoginInfo.getInstance().userId);
            jsonObject.put("last_pn", lastPn);
            jsonObject.put("last_opt_type", lastOptType);

            // The amount and order ids are stored as the strings given, with no parsing or checks.
            jsonObject.put("amount", params[0]);
            jsonObject.put("rh_order_id", params[1]);
            jsonObject.put("paychannel_order_id", params[2]);
            jsonObject.put("income_type", params[3]);
            jsonObject.put("role_info", getRoleInfo());

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);
    }

    // 用户中心打点
    // params[0]：red_dot，默认 "0"
    // params[1]：pos，默认 "0"
    private void logUserCenter(Context context, int optType, String... params) {

        String redDot = "0";
        String pos = "0";

        // params[0] sets red_dot and params[1], if present, sets pos; extra params are ignored.
        // For example, ("1") gives red_dot "1" and pos "0".
        if (params != null && params.length != 0) {
            redDot = params[0];
            if (params.length > 1) {
                pos = params[1];
            }
        }

        JSONObject jsonObject = new JSONObject();
        FuseTrackLog.d(" ----> logEventUserCenter pn : " + "log_point_user_center" + " , opt_type : "
                + optType + " , user_id : " + CommonBackLoginInfo.getInstance().userId + " , red_dot : " + redDot + " , pos : " + pos);

        try {
            jsonObject.put("pn", "log_point_user_center");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("user_id", CommonBackLoginInfo.getInstance().userId);
            jsonObject.put("red_dot", redDot);
            jsonObject.put("pos", pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);
    }

    /**
     * 相关操作打点（参数格式：验证码相关/绑定手机号相关/实名制相关/重新登录相关）
     *
     * @param context
     * @param optType
     * @param params
     */
    private void logExtOpt(Context context, int optType, String... params) {
        // Needs exactly four page origins, in the order verify code, bind phone, real name,
        // relogin. Any other count drops the event.
        if (params == null || params.length != 4) {
            FuseTrackLog.d(" ----> logEventExtOpt fail , params[] is null or it's length is not suitable");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        FuseTrackLog.d(" ----> logEventExtOpt pn : " + "log_point_opt" + " , opt_type : "
                + optType + " , user_id : " + CommonBackLoginInfo.getInstance().userId + " , verify_code_page_origin : "
                + params[0] + " , bind_phone_page_origin : " + params[1] + " , real_name_page_origin : " + params[2]
                + " , relogin_page_origin" + params[3]);

        try {
            jsonObject.put("pn", "log_point_opt");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("user_id", CommonBackLoginInfo.getInstance().userId);
            jsonObject.put("verify_code_page_origin", params[0]);
            jsonObject.put("bind_phone_page_origin", params[1]);
            jsonObject.put("real_name_page_origin", params[2]);
            jsonObject.put("relogin_page_origin", params[3]);
            jsonObject.put("role_info", getRoleInfo());

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);

    }

    // 公告打点（公告ID，公告类型，是否拦截登录）
    private void logNotice(Context context, int optType, String... params) {
        // Needs exactly three params (notice id, notice type, intercept flag). Any other count
        // drops the event.
        if (params == null || params.length != 3) {
            FuseTrackLog.d(" ----> logEventNotice fail , params[] is null or it's length is not suitable");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        FuseTrackLog.d(" ----> logEventNotice pn : " + "log_point_notice" + " , opt_type : "
                + optType + " , user_id : " + CommonBackLoginInfo.getInstance().userId + " , notice_id : "
                + params[0] + " , notice_type : " + params[1] + " , is_intercept_login : " + params[2]);
        try {
            jsonObject.put("pn", "log_point_notice");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("user_id", CommonBackLoginInfo.getInstance().userId);
            jsonObject.put("notice_id", params[0]);
            jsonObject.put("notice_type", params[1]);
            jsonObject.put("is_intercept_login", params[2]);
            jsonObject.put("role_info", getRoleInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);
    }

    // 广告（广告id，广告类型）
    private void logAd(Context context, int optType, String... params) {
        // Needs exactly two params (ad id, ad type). Any other count drops the event.
        if (params == null || params.length != 2) {
            FuseTrackLog.d(" ----> logEventAD fail , params[] is null or it's length is not suitable");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        FuseTrackLog.d(" ----> logEventAD pn : " + "log_point_ad" + " , opt_type : "
                + optType + " , user_id : " + CommonBackLoginInfo.getInstance().userId
                + " , adv_id : " + params[0] + " , adv_type : " + params[1]);

        try {
            jsonObject.put("pn", "log_point_ad");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("user_id", CommonBackLoginInfo.getInstance().userId);
            jsonObject.put("adv_id", params[0]);
            jsonObject.put("adv_type", params[1]);
            jsonObject.put("role_info", getRoleInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendTrackData(context, jsonObject);
    }

    //    Sdk 更新打点
    private void logSdkUpdate(Context context, int optType, String... params) {
        // Needs exactly four params. Unlike most builders, this event carries no user_id or
        // role_info.
        if (params == null || params.length != 4) {
            FuseTrackLog.d(" ----> logEventSdkUpdate fail , params[] is null or it's length is not suitable");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        FuseTrackLog.d(" ----> logEventSdkUpdate pn : " + "rh_log_sdk_update" + " , opt_type : "
                + optType + " , task_id : " + params[0] + " , is_auto_cfg : " + params[1] + " , update_url : "
                + params[2] + " , update_type : " + params[3]);

        try {
            jsonObject.put("pn", "rh_log_sdk_update");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("task_id", params[0]);
            jsonObject.put("is_auto_cfg", params[1]);
            jsonObject.put("update_url", params[2]);
            jsonObject.put("update_type", params[3]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);
    }

    //    热修复 打点
    private void logHotFix(Context context, int optType, String... params) {
        // Needs exactly three params (task id, update url, plugin type), and carries no user_id or
        // role_info.
        if (params == null || params.length != 3) {
            FuseTrackLog.d(" ----> logEventHotFix fail , params[] is null or it's length is not suitable");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        FuseTrackLog.d(" ----> logEventHotFix pn : " + "log_point_hot_update" + " , opt_type : "
                + optType + " , task_id : " + params[0] + " , update_url : "
                + params[1] + " , plugin_type : " + params[2]);

        try {
            jsonObject.put("pn", "log_point_hot_update");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("task_id", params[0]);
            jsonObject.put("update_url", params[1]);
            jsonObject.put("plugin_type", params[2]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);
    }

    // 分享打点（分享ID、选项ID、分享类型、分享目标、分享结果）
    private void logShare(Context context, int optType, String... params) {
        // Needs exactly five params. The JSON also carries user_id, which the log line above it
        // does not print.
        if (params == null || params.length != 5) {
            FuseTrackLog.d(" ----> logShare fail , params[] is null or it's length is not suitable");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        FuseTrackLog.d(" ----> logShare pn : " + "log_share" + " , opt_type : "
                + optType + " , share_id : "
                + params[0] + " , option_id : " + params[1] + " , share_type : " + params[2] + " , share_target : " + params[3] + " , share_result : " + params[4]);

        try {

            jsonObject.put("pn", "log_share");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("user_id", CommonBackLoginInfo.getInstance().userId);
            jsonObject.put("share_id", params[0]);
            jsonObject.put("option_id", params[1]);
            jsonObject.put("share_type", params[2]);
            jsonObject.put("share_target", params[3]);
            jsonObject.put("share_result", params[4]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);
    }

    // 隐私协议打点（type，is_intercept_login，user_privacy_version）
    private void logPrivacyAgreement(Context context, int optType, String... params) {
        // Needs exactly three params (type, intercept flag, privacy version). Any other count
        // drops the event.
        if (params == null || params.length != 3) {
            FuseTrackLog.d(" ----> logYinSi fail , params[] is null or it's length is not suitable");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        FuseTrackLog.d(" ----> logYinSi pn : " + "log_privacy_agreement" + " , opt_type : "
                + optType + " , type : "
                + params[0] + " , is_intercept_login : " + params[1] + " , user_privacy_version : " + params[2]);

        try {
            jsonObject.put("pn", "log_privacy_agreement");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("user_id", CommonBackLoginInfo.getInstance().userId);
            jsonObject.put("type", params[0]);
            jsonObject.put("is_intercept_login", params[1]);
            jsonObject.put("user_privacy_version", params[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);
    }

    // sdk 运行错误信息打点，params[0] 为错误日志
    private void logSdkError(Context context, int optType, String... params) {
        // Needs exactly one param, the error text. Any other count drops the event.
        if (params == null || params.length != 1) {
            FuseTrackLog.d(" ----> logChannelExt fail , params[] is null or it's length is not suitable");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        FuseTrackLog.d(" ----> logChannelExt pn : " + "log_sdk_error" + " , opt_type : "
                + optType + " , errorlog : "
                + params[0]);

        try {

            jsonObject.put("pn", "log_sdk_error");
            jsonObject.put("opt_type", String.valueOf(optType));
            jsonObject.put("user_id", CommonBackLoginInfo.getInstance().userId);
            // Null ids are written as "" so that role_id and server_id always appear; putting null
            // would remove the key.
            jsonObject.put("role_id", roleId == null ? "" : roleId);
            jsonObject.put("server_id", serverId == null ? "" : serverId);
            jsonObject.put("errorlog", params[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTrackData(context, jsonObject);
    }

    /**
     * Kept on the singleton until the next call, and read only when building sdk error events.
     */
    public void setRoleInfo(String roleId, String serverId) {
        this.roleId = roleId;
        this.serverId = serverId;
    }

    /**
     * 发送缓存的打点事件
     *
     * @param context
     */
    private void sendCachedTrackData(Context context) {

        // An exception from any entry ends the loop before clear() runs, so the whole map stays
        // cached, including entries already forwarded.
        try {
            if (cache != null) {
                HashMap<Integer, FuseTrackCache.TrackCache> hashMap = cache.getCacheMaps();
                if (hashMap != null) {
                    for (Integer keyInt : hashMap.keySet()) {
                        JSONObject jsonObject = hashMap.get(keyInt.intValue()).getParamsJsonObject();
                        String cachePn = jsonObject.getString("pn");
                        // opt_type was stored as a string and is parsed back to an int here for
                        // the once-only check.
                        int cacheOptType = jsonObject.getInt("opt_type");
                        // opt_type 是 52001 , 52002 , 52003 的数据发送过一次之后便不发送了
                        if (cacheOptType == 52001
                                || cacheOptType == 52002
                                || cacheOptType == 52003) {
                            // getTrackEventCount returns the stored flag and then sets it to 1.
                            // The first flush of a 52001 event sees 0 and sends it, and every
                            // later flush of that type sees 1 and skips it.
                            int count = FuseTrackUtils.getTrackEventCount(context, cacheOptType);
                            if (count <= 0) {
                                FuseTrackLog.e("FuseTrackManager.sendTrackData 发送缓存打点数据：pn -> "
                                        + cachePn + "\t opt_type - > " + cacheOptType + "\tjsonObject = " + jsonObject.toString());
                                sendTrackData(context, jsonObject);
                            } else {
                                // 已经发送过一次，不再发送
                                FuseTrackLog.e("FuseTrackManager.sendTrackData 该打点只能发送一次：pn -> "
                                        + cachePn + "\t opt_type - > " + cacheOptType);
                            }
                        } else {
                            FuseTrackLog.e("FuseTrackManager.sendTrackData 发送缓存打点数据：pn -> "
                                    + cachePn + "\t opt_type - > " + cacheOptType + "\tjsonObject = " + jsonObject.toString());
                            sendTrackData(context, jsonObject);
                        }
                    }
                    // Runs after every entry has been forwarded or skipped, so nothing in the map
                    // is kept for the next flush.
                    hashMap.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传打点数据，APM 未初始化或公共参数缺失时先缓存
     *
     * @param context
     * @param jsonObject
     */
    public void sendTrackData(Context context, JSONObject jsonObject) {
        // Null arguments are logged and dropped, and are not cached.
        if (context == null || jsonObject == null) {
            FuseTrackLog.e("FuseTrackManager.sendTrackData return: context == null || jsonObject == null");
            return;
        }

        try {
            // Both keys are required. A missing or non-numeric opt_type throws JSONException,
            // which the catch below swallows, so the event is neither cached nor sent.
            String pn = jsonObject.getString("pn");
            int optType = jsonObject.getInt("opt_type");

            // First gate: while the Avenger config is absent or not initialised, the event goes to
            // the cache and nothing is forwarded.
            if (Avenger.getInstance().getAvengerConfig() == null || !Avenger.getInstance().getAvengerConfig().isInited()) {
                // APM 未初始化完成时缓存数据，之后再发送
                if (cache != null) {
                    FuseTrackLog.e("FuseTrackManager.sendTrackData APM还没有初始化完成，缓存打点数据：pn -> "
                            + pn + "\t opt_type - > " + optType + "\tjsonObject = " + jsonObject.toString());
                    cache.insertCache(pn, optType, jsonObject);
                }

                return;
            }

            // Second gate: the monitoring config is ready but the listener gives no common params,
            // so the event is cached again.
            JSONObject commonJsonObject = getCommonInfo();
            if (commonJsonObject == null) {
                if (cache != null) {
                    FuseTrackLog.e("FuseTrackManager.sendTrackData 暂未获取到公共参数getCommonInfo，缓存打点数据：pn -> "
                            + pn + "\t opt_type - > " + optType + "\tjsonObject = " + jsonObject.toString());
                    cache.insertCache(pn, optType, jsonObject);
                }
                return;
            }
            // This adds the common block to the caller's own object, so that object changes, and
            // then hands it off for asynchronous upload.
            jsonObject.put("common", commonJsonObject);
            FuseTrackSender.getInstance().sendTrackData(context, jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
