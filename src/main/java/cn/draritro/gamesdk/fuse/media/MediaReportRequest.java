/*
 * Builds JSON request bodies for event reports, status polling and client log points, and posts
 * them through HttpSender. Each request method fills its own fields first and then runs getCommon,
 * which initializes MediaParamMap and merges the shared device and app fields into the same
 * object. Every method catches and prints any exception, so a failure before the post means the
 * callback is never invoked.
 */
package cn.draritro.gamesdk.fuse.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.fuse.http.HttpSender;
import cn.draritro.tools.AppUtils;
import cn.draritro.tools.UUIDUtils;
import cn.draritro.tools.UtmaUtils;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.msa.MsaHandler;

import org.json.JSONObject;

/**
 * <p>
 * 上报接口封装
 */

public class MediaReportRequest {

    /**
     * Mutates and returns the object passed in, or a new one when it is null. imei, utma and
     * device_uuid are added only when the key is absent, so a caller can preset them; every other
     * field is overwritten.
     */
    public static JSONObject getCommon(Context context, JSONObject json) {
        // Starting from the argument means that if init throws, the caller gets back its own
        // object, or null if none was given.
        JSONObject jsonObject = json;
        try {
            // The first call must pass an Activity, since MediaParamMap.init casts the context for
            // screen info.
            MediaParamMap.init(context);
            if (null != json) {
                jsonObject = json;
            } else {
                jsonObject = new JSONObject();
            }
            // has tests key presence, so a preset empty string stays empty, which is how active
            // events send blank identifiers.
            if (!jsonObject.has("imei")) {
                jsonObject.put("imei", DeviceInfoUtils.getImei(context));
            }
            if (!jsonObject.has("utma")) {
                jsonObject.put("utma", UtmaUtils.getUtmaInfo(context));
            }
            if (!jsonObject.has("device_uuid")) {
                jsonObject.put("device_uuid", UUIDUtils.getUUID(context));
            }
            jsonObject.put("mac", MediaParamMap.get("mac"));
            jsonObject.put("screen", MediaParamMap.get("screen"));
            jsonObject.put("model", MediaParamMap.get("model"));
            jsonObject.put("os", MediaParamMap.get("os"));
            jsonObject.put("os_version", MediaParamMap.get("os_version"));
            // simulator and isroot are never filled by init, so they are sent as "" unless put
            // into MediaParamMap.
            jsonObject.put("simulator", MediaParamMap.get("simulator"));
            jsonObject.put("isroot", MediaParamMap.get("isroot"));
            jsonObject.put("serial_number", MediaParamMap.get("serial_number"));
            jsonObject.put("imsi", MediaParamMap.get("imsi"));
            jsonObject.put("android_id", MediaParamMap.get("android_id"));
            jsonObject.put("net", MediaParamMap.get("net"));
            jsonObject.put("operators", MediaParamMap.get("operators"));
            jsonObject.put("location", MediaParamMap.get("location"));
            jsonObject.put("lprovince", "");
            jsonObject.put("lcity", "");
            jsonObject.put("larea", "");
            jsonObject.put("laddr", "");
            jsonObject.put("version", "6.1.4");
            jsonObject.put("game_version", MediaParamMap.get("game_version"));
            jsonObject.put("platform_version", "");
            //服务器端版本
            jsonObject.put("server_version", "2.0.0");
            // The ext_device, ext_device2 and ext_ad fields are sent as empty objects.
            JSONObject extParam = new JSONObject();
            JSONObject extParam2 = new JSONObject();
            jsonObject.put("ext_device", extParam);
            jsonObject.put("ext_device2", extParam2);
            jsonObject.put("is_majia", MediaParamMap.get("is_majia"));
            // from_id and channel also depend on an earlier MediaParamMap.put; otherwise they are
            // "", which triggers the channel fallback below.
            jsonObject.put("from_id", MediaParamMap.get("from_id"));
            jsonObject.put("package_id", MediaParamMap.get("package_id"));
            JSONObject extAdParam = new JSONObject();
            jsonObject.put("ext_ad", extAdParam);
            jsonObject.put("channel", MediaParamMap.get("channel"));
            jsonObject.put("game_id", MediaParamMap.get("game_id"));
            jsonObject.put("game_name", AppUtils.getAppName(context));
            // Phone comes from the login singleton and is sent as "" when it is null or empty.
            jsonObject.put("phone", TextUtils.isEmpty(CommonBackLoginInfo.getInstance().phone) ? "" : CommonBackLoginInfo.getInstance().phone);
            jsonObject.put("is_band_phone", "");
            jsonObject.put("is_realname", "");

            jsonObject.put("is_h5_sdk", MediaParamMap.get("is_h5_sdk"));

            jsonObject.put("package_name", MediaParamMap.get("package_name"));

            jsonObject.put("channel_id", MediaParamMap.get("channel_id"));

            // With no channel cached, the platform channel id names the default one.
            if (TextUtils.isEmpty(jsonObject.optString("channel"))) {
                // channel_id is compared via String.valueOf, so both the Integer 0 and the string
                // "0" match; e.g. channel "" with channel_id "33" sends "qq3k", while any other id
                // leaves channel empty.
                if ("0".equals(String.valueOf(MediaParamMap.get("channel_id")))) {
                    jsonObject.put("channel", "3k");
                }
                if ("33".equals(String.valueOf(MediaParamMap.get("channel_id")))) {
                    jsonObject.put("channel", "qq3k");
                }
            }
            jsonObject.put("udid", "");
            // These static ids are read at call time; a null value makes JSONObject.put drop the
            // key instead of sending it.
            jsonObject.put("oaid", MsaHandler.oaid);
            jsonObject.put("vaid", MsaHandler.vaid);
            jsonObject.put("aaid", MsaHandler.aaid);

            JSONObject ext = new JSONObject();
            jsonObject.put("ext", ext);

        } catch (Exception e) {
            // On failure the partly filled object is returned, so callers still post it with
            // whatever fields were set.
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 全端事件上报接口
     */
    public static void reqApiEventReport(Context context, String media_sdk, String event, String unique_device, JSONObject event_ext, IRequestCallback iRequestCallback) {
        try {
            // The current time in milliseconds, sent as a string, serves as the nonce, so two
            // calls in the same millisecond share one.
            long nonce = System.currentTimeMillis();
            JSONObject params = new JSONObject();
            params.put("nonce", nonce + "");
            params.put("media_sdk", media_sdk);
            params.put("unique_device", unique_device);
            params.put("event", event);
            // A null event_ext is sent as an empty string, not an empty object.
            if (event_ext != null) {
                params.put("event_ext", event_ext);
            } else {
                params.put("event_ext", "");
            }
            // For "active", the three identifiers are preset to "" so getCommon's presence checks
            // leave them blank; a null event throws here and the request is not sent.
            if (event.equals(MediaConstants.ACTIVE)) {
                params.put("imei", "");
                params.put("utma", "");
                params.put("device_uuid", "");
            }
            params = getCommon(context, params);
            Log.d(MediaConstants.TAG, "请求参数:" + params.toString());
            // 全端事件上报  基础url
            String BASIC_URL_EVENT_REPORT = MediaTrackUtils.BASIC_URL_EVENT_REPORT;
            HttpSender.postRequest(context.getApplicationContext(), BASIC_URL_EVENT_REPORT, params, iRequestCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全端用户状态轮询
     */
    public static void reqApiReportPolling(Context context, String media_sdk, String unique_device, IRequestCallback iRequestCallback) {
        try {
            long nonce = System.currentTimeMillis();
            JSONObject params = new JSONObject();
            params.put("media_sdk", media_sdk);
            params.put("nonce", nonce + "");
            params.put("unique_device", unique_device);
            // Polling presets no identifiers, so getCommon fills imei, utma and device_uuid with
            // looked-up values.
            params = getCommon(context, params);
            //  全端用户状态轮询基础URL
            String BASIC_URL_REPORT_POLLING = MediaTrackUtils.BASIC_URL_REPORT_POLLING;
            HttpSender.postRequest(context.getApplicationContext(), BASIC_URL_REPORT_POLLING, params, iRequestCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 客户端上报打点日志
     */
    public static void logPoint(Context context, String media_sdk, String action_type, String app_id, JSONObject action_ext_params) {
        try {
            JSONObject params = new JSONObject();
            params.put("media_sdk", media_sdk);
            params.put("action_type", action_type);
            // Unlike general_params, which is nested as an object, the extra params are sent as a
            // JSON string.
            if (action_ext_params != null) {
                params.put("action_ext_params", action_ext_params.toString());
            } else {
                params.put("action_ext_params", "");
            }
            params.put("general_params", getCommon(context, null));
            params.put("app_id", app_id);
            Log.d(MediaConstants.TAG, "客户端上报打点请求参数:" + params.toString());
            // 基础url
            String BASIC_URL_CLIENT_REPORT = MediaTrackUtils.BASIC_URL_CLIENT_REPORT;
            // The null callback means the outcome of the log post is never reported to the caller.
            HttpSender.postLogRequest(context.getApplicationContext(), BASIC_URL_CLIENT_REPORT, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
