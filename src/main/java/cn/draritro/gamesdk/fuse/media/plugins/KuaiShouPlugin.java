/*
 * Sends game events to the Kuaishou TurboAgent SDK and records each one to the backend. The
 * manifest switch and enable_active must both be true before any tag is handled. The SDK gets its
 * app id and name only when EVENT_ACTIVE is handled, because that case both initialises it and
 * reports activation.
 */
package cn.draritro.gamesdk.fuse.media.plugins;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.draritro.gamesdk.fuse.media.MediaConstants;
import cn.draritro.gamesdk.fuse.media.MediaLog;
import cn.draritro.gamesdk.fuse.media.MediaReportRequest;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Map;

import org.json.JSONObject;

/**
 * 快手上报插件
 */
public class KuaiShouPlugin extends BaseMediaPlugin {
	private static final String PLUGIN_NAME = "kuaishou_android";

	private String appId;
	private String appName;

	public KuaiShouPlugin(Context context) {
		super(context);
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			if (bundle.containsKey("FUSE_KUAISHOU_LOG_ENABLE")) { // 是否接入快手
				if (bundle.getBoolean("FUSE_KUAISHOU_LOG_ENABLE")) {
					// The app id is read only as an int. A text value or a missing key makes
					// getInt return 0, which gives "0".
					appId = String.valueOf(bundle.getInt("FUSE_KUAISHOU_LOG_APP_ID"));
					appName = bundle.getString("FUSE_KUAISHOU_LOG_APP_NAME");
				}
			}
			MediaLog.d("KuaiShouPlugin init");
			MediaLog.d("initSdkParams appId : " + appId + " , appName : " + appName);
			// Enabled only when the manifest turns Kuaishou on.
			enable = bundle.getBoolean("FUSE_KUAISHOU_LOG_ENABLE");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void invokeReport(Context context, int tag, Map<String, String> map) {
		MediaLog.d("event tag : " + tag + " , enable : " + enable + " , enable_active : " + enable_active);
		// Nothing is reported until enable_active is also true, and EVENT_INIT has no case here.
		if (enable && enable_active) {
			switch (tag) {
				case MediaConstants.EVENT_ACTIVE:
					// 快手初始化
					MediaLog.d("kuaishou log init");
					TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
							.setAppId(appId) // 填写平台申请的appId  必填项
							.setAppName(appName) // 填写平台申请的appName  必填项
							.setAppChannel("3k-kuaishou") // 设置渠道，平台发云控时需指定发送渠道  选填项
							.setEnableDebug(true) // 开启调试日志
							.build());
					// 快手激活
					MediaLog.d("kuaishou log active");
					TurboAgent.onAppActive();
					MediaReportRequest.logPoint(context, PLUGIN_NAME, "active", String.valueOf(appId), null);
					break;
				case MediaConstants.EVENT_REGISTER:
					// 快手注册
					MediaLog.d("kuaishou log register");
					TurboAgent.onRegister();
					MediaReportRequest.logPoint(context, PLUGIN_NAME, "register", String.valueOf(appId), null);
					break;
				case MediaConstants.EVENT_ORDER:
					try {
						// 快手下单
						MediaLog.d("kuaishou log order");
						// Order creation is reported to the SDK as a form submission.
						TurboAgent.onFormSubmit();
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("order_id", map.get("order_id"));
						jsonObject.put("amount", map.get("amount"));
						MediaReportRequest.logPoint(context, PLUGIN_NAME, "order", String.valueOf(appId), jsonObject);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case MediaConstants.EVENT_ORDER_SUCCESS:
					try {
						MediaLog.d("kuaishou log order success");
						// The amount is divided by 100 as a double, so "650" becomes 6.5. A
						// missing or non-numeric amount throws, is caught, and skips the logPoint.
						TurboAgent.onPay(Double.parseDouble(map.get("amount")) / 100);
						JSONObject jsonObjectSubmit = new JSONObject();
						jsonObjectSubmit.put("order_id", map.get("order_id"));
						jsonObjectSubmit.put("amount", map.get("amount"));
						MediaReportRequest.logPoint(context, PLUGIN_NAME, "order_success", String.valueOf(appId), jsonObjectSubmit);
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
