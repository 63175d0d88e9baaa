/*
 * Sends game lifecycle events to the Baidu action SDK and records each one to the backend through
 * MediaReportRequest.logPoint. The constructor reads the set id, the secret key and the on/off
 * switch from the app's manifest meta-data. invokeReport then maps each event tag to a Baidu
 * action. EVENT_INIT hands the set id and key to BaiduAction. Once activation has been sent,
 * reportActive stops EVENT_ONLINE from sending it again.
 */
package cn.draritro.gamesdk.fuse.media.plugins;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.draritro.gamesdk.fuse.media.MediaConstants;
import cn.draritro.gamesdk.fuse.media.MediaLog;
import cn.draritro.gamesdk.fuse.media.MediaReportRequest;

import com.baidu.mobads.action.BaiduAction;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度上报插件
 */
public class BaiDuActionPlugin extends BaseMediaPlugin {
    private static final String PLUGIN_NAME = "baidu_android";

    private String actionSetId;
    private String appSecretKey;
    private boolean reportActive = false;

    public BaiDuActionPlugin(Context context) {
        super(context);
        try {
            // If the app has no meta-data, bundle is null and the resulting NullPointerException
            // is caught below, so enable stays false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle.containsKey("FUSE_BAIDU_ACTION_ENABLE")) { // 是否接入百度
                if (bundle.getBoolean("FUSE_BAIDU_ACTION_ENABLE")) {
                    // The set id can be declared as a number or as text in the manifest. A numeric
                    // value makes getString return null, so it is read with getInt and converted
                    // to text. A missing key gives "0".
                    if (TextUtils.isEmpty(bundle.getString("FUSE_BAIDU_ACTION_SET_ID"))) {
                        actionSetId = String.valueOf(bundle.getInt("FUSE_BAIDU_ACTION_SET_ID"));// appId
                    } else {
                        actionSetId = bundle.getString("FUSE_BAIDU_ACTION_SET_ID");// appId
                    }
                    appSecretKey = bundle.getString("FUSE_BAIDU_ACTION_SECRET_KEY");// appKey
                }
            }
            MediaLog.d("BaiduActionPlugin init");
            // The key is logged as *** when it has a value, and as its empty or null value
            // otherwise.
            MediaLog.d("initSdkParams actionSetId : " + actionSetId + " , appSecretKey : " + (TextUtils.isEmpty(appSecretKey) ? appSecretKey : "***"));
            // Enabled only when the manifest turns Baidu on.
            enable = bundle.getBoolean("FUSE_BAIDU_ACTION_ENABLE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void invokeReport(Context context, int tag, Map<String, String> map) {
        MediaLog.d("event tag : " + tag + " , enable : " + enable + " , enable_active : " + enable_active);
        // While disabled, every tag is ignored. Tags without a case here are ignored as well.
        if (enable) {
            switch (tag) {
                case MediaConstants.EVENT_INIT:
                    // 百度初始化
                    MediaLog.d("baidu action init");
                    // Long.parseLong throws if the manifest's set id is not a number.
                    BaiduAction.init(context, Long.parseLong(actionSetId), appSecretKey);
                    BaiduAction.setActivateInterval(context, 180);
                    BaiduAction.setPrintLog(true);
                    break;
                case MediaConstants.EVENT_ACTIVE:
                    // 百度激活
                    MediaLog.d("baidu action active");
                    BaiduAction.logAction("START_APP");
                    MediaReportRequest.logPoint(context, PLUGIN_NAME, "active", String.valueOf(actionSetId), null);
                    // Marks activation as sent so EVENT_ONLINE does not report it again.
                    reportActive = true;
                    break;
                case MediaConstants.EVENT_REGISTER:
                    // 百度注册
                    MediaLog.d("baidu action register");
                    BaiduAction.logAction("REGISTER");
                    MediaReportRequest.logPoint(context, PLUGIN_NAME, "register", String.valueOf(actionSetId), null);
                    break;
                case MediaConstants.EVENT_ORDER_SUCCESS:
                    try {
                        // 百度充值成功
                        MediaLog.d("baidu action order success");
                        JSONObject jsonObject = new JSONObject();
                        // The amount is passed on as the raw string from the map. A missing amount
                        // gives put a null value, which leaves the key out.
                        jsonObject.put("value", map.get("amount"));
                        BaiduAction.logAction("PURCHASE", jsonObject);
                        JSONObject jsonObjectSubmit = new JSONObject();
                        jsonObjectSubmit.put("order_id", map.get("order_id"));
                        jsonObjectSubmit.put("amount", map.get("amount"));
                        MediaReportRequest.logPoint(context, PLUGIN_NAME, "order_success", String.valueOf(actionSetId), jsonObjectSubmit);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MediaConstants.EVENT_ONLINE:
                    // 激活未上报时，在 onResume 中补报激活
                    if (enable_active && !reportActive) {
                        // Activation is sent here only when the map carries lifeRecycle equal to
                        // onResume. Other lifecycle callbacks leave it pending.
                        if (map.containsKey("lifeRecycle")) {
                            if (map.get("lifeRecycle").equals("onResume")) {
                                MediaLog.d("baidu action online");
                                BaiduAction.logAction("START_APP");
                                MediaReportRequest.logPoint(context, PLUGIN_NAME, "active", String.valueOf(actionSetId), null);
                                reportActive = true;
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }
}
