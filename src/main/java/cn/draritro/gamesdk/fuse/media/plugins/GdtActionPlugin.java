/*
 * Sends game events to Tencent's GDT action SDK and records each one to the backend with
 * MediaReportRequest.logPoint. The constructor reads the set id, the secret key and the switch
 * from the manifest meta-data. invokeReport checks only enable, not enable_active, and handles
 * init, activation, lifetime, register, order and order-success tags.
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

import com.qq.gdt.action.GDTAction;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯广点通上报插件
 */
public class GdtActionPlugin extends BaseMediaPlugin {
	private static final String PLUGIN_NAME = "gdt_android";

	private String actionSetId;
	private String appSecretKey;

	public GdtActionPlugin(Context context) {
		super(context);
		try {
			// Meta-data that is absent leaves bundle null. The exception is caught below and
			// enable stays false.
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			if (bundle.containsKey("FUSE_GDT_ACTION_ENABLE")) { // 是否接入腾讯广点通
				if (bundle.getBoolean("FUSE_GDT_ACTION_ENABLE")) {
					// A numeric set id makes getString return null, so it is read with getInt and
					// converted to text. A missing key gives "0".
					if (TextUtils.isEmpty(bundle.getString("FUSE_GDT_ACTION_SET_ID"))) {
						actionSetId = String.valueOf(bundle.getInt("FUSE_GDT_ACTION_SET_ID"));// appId
					} else {
						actionSetId = bundle.getString("FUSE_GDT_ACTION_SET_ID");// appId
					}
					appSecretKey = bundle.getString("FUSE_GDT_ACTION_SECRET_KEY");// appKey
				}
			}
			MediaLog.d("GdtActionPlugin init");
			MediaLog.d("initSdkParams actionSetId : " + actionSetId + " , appSecretKey : " + (TextUtils.isEmpty(appSecretKey) ? appSecretKey : "***"));
			// Enabled only when the manifest turns GDT on.
			enable = bundle.getBoolean("FUSE_GDT_ACTION_ENABLE");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void invokeReport(Context context, int tag, Map<String, String> map) {
		if (enable) {
			switch (tag) {
				case MediaConstants.EVENT_INIT:
					// 腾讯广点通初始化
					MediaLog.d("gdt action init");
					// The set id goes to the SDK as a string here.
					GDTAction.init(context, actionSetId, appSecretKey);
					break;
				case MediaConstants.EVENT_ACTIVE:
					// 腾讯广点通激活
					MediaLog.d("gdt action active");
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("audience_type", 0);
						GDTAction.logAction("START_APP", jsonObject);
						MediaReportRequest.logPoint(context, PLUGIN_NAME, "active", String.valueOf(actionSetId), null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case MediaConstants.EVENT_LIFETIME:
					// 腾讯广点通停留时长
					MediaLog.d("gdt action lifetime");
					// Lifetime is reported as a START_APP action carrying a length_of_stay
					// property, not under an action name of its own.
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("length_of_stay", 1);
						GDTAction.logAction("START_APP", jsonObject);
						MediaReportRequest.logPoint(context, PLUGIN_NAME, "lifetime", String.valueOf(actionSetId), null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case MediaConstants.EVENT_REGISTER:
					// 腾讯广点通注册
					MediaLog.d("gdt action register");
					GDTAction.logAction("REGISTER");
					MediaReportRequest.logPoint(context, PLUGIN_NAME, "register", String.valueOf(actionSetId), null);
					break;
				case MediaConstants.EVENT_ORDER:
					// 腾讯广点通下单
					MediaLog.d("gdt action create order");
					try {
						JSONObject jsonObject = new JSONObject();
						// Order creation and payment send the same raw amount string. Only the
						// action name and the logPoint label differ.
						jsonObject.put("value", map.get("amount"));
						GDTAction.logAction("COMPLETE_ORDER", jsonObject);

						JSONObject jsonObjectSubmit = new JSONObject();
						jsonObjectSubmit.put("order_id", map.get("order_id"));
						jsonObjectSubmit.put("amount", map.get("amount"));
						MediaReportRequest.logPoint(context, PLUGIN_NAME, "order", String.valueOf(actionSetId), jsonObjectSubmit);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case MediaConstants.EVENT_ORDER_SUCCESS:
					try {
						// 腾讯广点通充值成功
						MediaLog.d("gdt action order success");
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("value", map.get("amount"));
						GDTAction.logAction("PURCHASE", jsonObject);
						JSONObject jsonObjectSubmit = new JSONObject();
						jsonObjectSubmit.put("order_id", map.get("order_id"));
						jsonObjectSubmit.put("amount", map.get("amount"));
						MediaReportRequest.logPoint(context, PLUGIN_NAME, "order_success", String.valueOf(actionSetId), jsonObjectSubmit);
					} catch (Exception e) {
						e.printStackTrace();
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
