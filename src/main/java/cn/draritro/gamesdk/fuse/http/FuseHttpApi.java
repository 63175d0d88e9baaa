/*
 * Builds JSON request bodies for the SDK's server calls and hands them to HttpSender, nearly
 * always attaching the shared "common" block from buildCommonParams. requestHost should run first:
 * it settles HostFuse.FUSE_HOST from the server's answer or a built-in default, then calls
 * HostFuse.buildApiUrls. The other methods send to HostFuse endpoint fields, except orderNotice,
 * which posts to a caller-supplied URL. Several methods read the logged-in user from
 * CommonBackLoginInfo, and some return silently when no user id is set.
 */
package cn.draritro.gamesdk.fuse.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.base.cipher.RsaTools;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.track.FuseTrackManager;
import cn.draritro.gamesdk.base.util.Config;
import cn.draritro.gamesdk.base.util.Host;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.tools.log.LogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuseHttpApi extends RequestBase {

    /**
     * init runs first so that appContext, which both listener methods read, is set before the
     * tracker can call them. The listener builds its common and role JSON on every call, so
     * tracked events always see the current values.
     */
    public static void initWithTrackListener(Context context, Config config) {
        init(context, config);
        FuseTrackManager.getInstance().setTrackListener(new FuseTrackManager.TrackListener() {
            @Override
            public JSONObject getCommonParam() {
                return buildCommonParams(appContext);
            }

            @Override
            public JSONObject getRoleParam() {
                return getRoleInfo();
            }
        });
    }

    public static void requestDowntime(Context context, IRequestCallback callback) {
        // Sent with no JSON body; the callback receives whatever HttpSender reports.
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_DOWNTIME, callback);
    }

    public static void requestHost(Context context, final IRequestCallback callback) {
        // The wrapping callback ignores the server's status and always ends by passing null to the
        // caller's callback, so callers learn only that host selection finished, not how. The
        // callback must not be null.
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_HOST, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo resultInfo) {
                if (!TextUtils.isEmpty(resultInfo.data)) {
                    JSONArray jsonhost;
                    try {
                        jsonhost = new JSONArray(resultInfo.data);
                        if (jsonhost.length() != 0) {
                            if (Host.ipModel == 1 || Host.ipModel == 2 || Host.ipModel == 5) {
                                HostFuse.FUSE_HOST = "http://" + jsonhost.getString(0);
                            } else {
                                HostFuse.FUSE_HOST = "https://" + jsonhost.getString(0);
                            }
                        } else {
                            selectDefaultHost();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        selectDefaultHost();
                    }
                } else {
                    selectDefaultHost();
                }
                // Runs after every branch has settled FUSE_HOST, so buildApiUrls sees the chosen
                // host.
                HostFuse.buildApiUrls();
                callback.onResponse(null);
            }
        });
    }

    public static void requestInitSdk(Context context, JSONObject extChannel, JSONObject extUpdate, IRequestCallback callback) {
        JSONObject jsonInit = new JSONObject();
        try {
            // A JSONException here is only printed, and the request still goes out with whatever
            // fields were added before it.
            jsonInit.put("common", buildCommonParams(appContext));
            jsonInit.put("ext_channel", extChannel);
            jsonInit.put("ext_update", extUpdate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_INIT_SDK, jsonInit, callback);
    }

    public static void requestPluginsUpdate(Context context, JSONArray plugins, IRequestCallback callback) {
        JSONObject jsonPlugins = new JSONObject();
        try {
            jsonPlugins.put("common", buildCommonParams(appContext));
            jsonPlugins.put("plugins", plugins);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_PLUGINS_UPDATE, jsonPlugins, callback);
    }

    /**
     * Fire-and-forget: a null callback is passed, so the caller gets no result.
     */
    public static void refreshToken(Context context, JSONObject dataJson) {
        Logger.d("refreshToken");
        JSONObject refreshJon = new JSONObject();
        try {
            refreshJon.put("common", buildCommonParams(appContext));
            refreshJon.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_TENCENT_REFRESH_TOKEN, refreshJon, null);
    }

    public static void userLoginVerify(Context context, JSONObject extChannel, IRequestCallback callback) {
        Logger.d("user_login_verify");
        JSONObject jsonLogin = new JSONObject();
        try {
            jsonLogin.put("common", buildCommonParams(appContext));
            jsonLogin.put("user_id", CommonBackLoginInfo.getInstance().userId);
            // When extChannel is null, the request carries neither reg_type nor ext_channel. When
            // it lacks reg_type, 0 is sent. If reg_type cannot be read as an int, the
            // JSONException skips ext_channel, but the request is still sent.
            if (extChannel != null) {
                if (extChannel.has("reg_type")) {
                    jsonLogin.put("reg_type", extChannel.getInt("reg_type"));
                } else {
                    jsonLogin.put("reg_type", 0);
                }
                jsonLogin.put("ext_channel", extChannel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_USER_LOGIN, jsonLogin, callback);
    }

    public static void reportRoleInfo(Context context, int type, KKKGameRoleData gameRoleData) {
        // With no logged-in user id the report is dropped silently, and nothing is sent.
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
            return;
        }
        JSONObject jsonRoleInfo = null;
        try {
            // The second argument is the caller's report type; the other role calls below pass -1.
            // The third argument is 0 here and for online time, and is the share type only in
            // requestShare.
            jsonRoleInfo = buildRoleParams(type, gameRoleData, 0);
            jsonRoleInfo.put("common", buildCommonParams(appContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_REPORT_ROLE_INFO, jsonRoleInfo, null);
    }

    public static void reportRoleOnlineTime(Context context, KKKGameRoleData gameRoleInfo,
                                            IRequestCallback callback) {
        // Returns without calling the callback when no user is logged in, so callers waiting on it
        // get no reply.
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
            return;
        }
        JSONObject jsonRoleOnlineTime = null;
        try {
            jsonRoleOnlineTime = buildRoleParams(-1, gameRoleInfo, 0);
            jsonRoleOnlineTime.put("common", buildCommonParams(appContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_REPORT_ROLE_ONLINE_TIME, jsonRoleOnlineTime, callback);
    }

    public static void requestShare(Context context, int shareType, KKKGameRoleData gameRoleInfo,
                                    IRequestCallback callback) {
        // Same silent early return as the other role reports, so the callback is never invoked
        // without a user id.
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
            return;
        }
        JSONObject jsonRoleShare = null;
        try {
            jsonRoleShare = buildRoleParams(-1, gameRoleInfo, shareType);
            jsonRoleShare.put("common", buildCommonParams(appContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URI_SHARE, jsonRoleShare, callback);
    }

    public static void realNameVerify(Context context, String realName, String idCard, int pos, IRequestCallback callback) {
        // No callback is made when the user id is empty, even though one is supplied.
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
            return;
        }
        JSONObject jsonRealName = new JSONObject();
        try {
            jsonRealName.put("common", buildCommonParams(appContext));
            jsonRealName.put("user_id", CommonBackLoginInfo.getInstance().userId);
            jsonRealName.put("real_name", realName);
            jsonRealName.put("id_card", idCard);
            jsonRealName.put("pos", pos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_REAL_NAME, jsonRealName, callback);
    }

    public static void requestOrder(Context context, KKKGameChargeInfo info, JSONObject jsonChannel,
                                    IRequestCallback callback) {
        // The charge fields from buildChargeParams are extended in place. Keys put below replace
        // any same-named keys it already set.
        JSONObject jsonOrder = buildChargeParams(info);
        try {
            jsonOrder.put("common", buildCommonParams(appContext));
            jsonOrder.put("ext_channel", jsonChannel);
            jsonOrder.put("user_id", info.getUid());
            jsonOrder.put("server_id", info.getServerId());
            jsonOrder.put("server_name", info.getServerName());
            jsonOrder.put("pet_level", info.getPetlevel());
            jsonOrder.put("guild_level", info.getSociatylevel());
            jsonOrder.put("fort_level", info.getFortlevel());
            jsonOrder.put("role_channel_id", info.getCpRoleChannelId());
            jsonOrder.put("cp_sign", info.getCpSign());
            jsonOrder.put("notify_url", info.getCallbackURL());
            jsonOrder.put("callback_info", info.getCallBackInfoCP());
            jsonOrder.put("role_id", info.getRoleId());
            jsonOrder.put("role_level", info.getRoleLevel());
            jsonOrder.put("role_name", info.getRoleName());
            jsonOrder.put("new_cp_product_id", info.getProductIdCp());
            // The amount is sent as its string form, so 6 becomes "6", not the number 6.
            jsonOrder.put("amount", info.getAmount() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_ORDER, jsonOrder, callback);
    }

    public static void orderNotice(Context context, String channel, String url,
                                   JSONObject jsonChannel,
                                   IRequestCallback callback) {
        // jsonChannel is checked before url, so a call where both are null only logs the
        // jsonChannel message and shows no toast.
        if (jsonChannel == null) {
            Log.e("commonsdk", "jsonChannel json data is null");
            return;
        }

        if (url == null) {
            Log.e("commonsdk", "orderNotice url is null");
            // ToastUtil posts the toast to the main thread, so any caller's thread can show it.
            ToastUtil.toastInfo(appContext, "支付通知url为空");
            return;
        }
        try {
            // Adds "common" to the caller's own jsonChannel object, so the caller's object is
            // changed by this call.
            jsonChannel.put("common", buildCommonParams(appContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to the given url rather than a HostFuse endpoint.
        HttpSender.sendRequest(context, url, jsonChannel, callback);
    }

    public static void huaweiOrderNotice(Context context, JSONObject payData, IRequestCallback callback) {
        try {
            // payData is modified in place by adding "common". It must not be null, since no null
            // check is made before put.
            payData.put("common", buildCommonParams(appContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_HUAWEI_ORDER_NOTICE, payData, callback);
    }

    public static void requestRoleInfo(Context context, KKKGameRoleData gameRoleData,
                                       IRequestCallback callback) {
        JSONObject jsonRoleInfo = null;
        try {
            // Uses the same -1 type and 0 share value as the online-time report, so both send the
            // same role fields to different endpoints.
            jsonRoleInfo = buildRoleParams(-1, gameRoleData, 0);
            jsonRoleInfo.put("common", buildCommonParams(appContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_GET_ROLE_INFO, jsonRoleInfo, callback);
    }

    public static void checkImei(Context context, IRequestCallback callback) {
        JSONObject jsonImei = new JSONObject();
        try {
            jsonImei.put("common", buildCommonParams(appContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_CHECK_IMEI, jsonImei, callback);
    }

    public static void queryOrderStatus(Context context, String order_id, IRequestCallback callback) {
        JSONObject jsonOrder = new JSONObject();
        try {
            jsonOrder.put("order_id", order_id);
            // Unlike most methods here, the common block is built from the context argument
            // instead of appContext. The broader Exception catch also swallows non-JSON failures.
            jsonOrder.put("common", buildCommonParams(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_ORDER_STATUS, jsonOrder, callback);
    }

    /**
     * The result is not reported back; LogManager.uploadFile receives the task id as a string,
     * while the JSON body keeps it as an int.
     */
    public static void uploadLog(Context context, String uId, int task_id, int type) {
        Logger.d("上报日志执行...");
        JSONObject jsonLogInfo = new JSONObject();
        try {
            jsonLogInfo.put("report_task_id", task_id);
            jsonLogInfo.put("user_id", uId);
            jsonLogInfo.put("common", buildCommonParams(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body and the RSA public key constant go to LogManager, which is given the log upload
        // endpoint instead of HttpSender.
        LogManager.uploadFile(context, type, task_id + "", HostFuse.BASIC_URL_LOG_UPLOAD, uId,
                jsonLogInfo, RsaTools.RSA_PUBLIC_1024_X509_PEM);
    }

    public static void securityCheck(Context context, String apkSign, String apkFingerpr,
                                     IRequestCallback callback) {
        JSONObject jsonSecurityCheck = new JSONObject();
        try {
            jsonSecurityCheck.put("apk_sign", apkSign);
            jsonSecurityCheck.put("apk_fingerpr", apkFingerpr);
            // Common params come from the passed context, as in queryOrderStatus.
            jsonSecurityCheck.put("common", buildCommonParams(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URL_SECURITY_CHECK, jsonSecurityCheck, callback);
    }

    public static void getSign(Context context, JSONObject jsonExt, IRequestCallback callback) {
        JSONObject jsonExtInfo = new JSONObject();
        try {
            // jsonExt is nested whole under "ext". A null jsonExt makes put remove the key, so no
            // "ext" is sent.
            jsonExtInfo.put("ext", jsonExt);
            jsonExtInfo.put("common", buildCommonParams(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpSender.sendRequest(context, HostFuse.BASIC_URI_GET_SIGN, jsonExtInfo, callback);
    }

    public static void vivoGetOnlineVersion(Context context, JSONObject jsonObject, IRequestCallback callback) {
        // jsonObject goes unchanged through sendPlainRequest, with no common block added.
        HttpSender.sendPlainRequest(context,HostFuse.BASIC_URL_VIVO_GET_ONLINE_VERSION,jsonObject,callback);
    }


    /**
     * 选择主机地址
     */
    private static void selectDefaultHost() {
        // Modes 2 and 5 share the test host. Any mode other than 1 to 5 leaves FUSE_HOST as it
        // was, so the later buildApiUrls call uses the previous host.
        switch (Host.ipModel) {
            case 1:
                HostFuse.FUSE_HOST = HostFuse.DEFAULT_DEMO_HOST;
                break;
            case 2:
            case 5:
                HostFuse.FUSE_HOST = HostFuse.DEFAULT_TEST_HOST;
                break;
            case 3:
                HostFuse.FUSE_HOST = HostFuse.DEFAULT_ONLINE_HOST;
                break;
            case 4:
                HostFuse.FUSE_HOST = HostFuse.DEFAULT_MAJIA_HOST;
                break;
            default:
                break;
        }
    }
}
