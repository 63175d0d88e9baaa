/*
 * Sends game events to the ByteDance AppLog SDK, using GameReportHelper for register, purchase,
 * role and level events. Activation, register and order events are also recorded to the backend.
 * Reporting needs both the manifest switch and enable_active. AppLog is initialised only when
 * EVENT_ACTIVE arrives. Role and level events go to the SDK alone, with no logPoint.
 */
package cn.draritro.gamesdk.fuse.media.plugins;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.draritro.gamesdk.fuse.media.MediaConstants;
import cn.draritro.gamesdk.fuse.media.MediaLog;
import cn.draritro.gamesdk.fuse.media.MediaReportRequest;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import java.util.Map;

import org.json.JSONObject;

/**
 * 头条上报插件
 */
public class TouTiaoPlugin extends BaseMediaPlugin {
	private static final String PLUGIN_NAME = "toutiao_android";

	private int appId;
	private String appName;
	private String appChannel;

	public TouTiaoPlugin(Context context) {
		super(context);
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If meta-data is absent, bundle is null, the exception is caught below, and enable
			// stays false.
			Bundle bundle = applicationInfo.metaData;
			if (bundle.containsKey("FUSE_SS_ENABLE")) { // 是否接入头条
				if (bundle.getBoolean("FUSE_SS_ENABLE")) {
					// The app id is kept as an int, so a text value or a missing key reads as 0.
					appId = bundle.getInt("FUSE_SS_APP_ID");
					appName = bundle.getString("FUSE_SS_APP_NAME");
					appChannel = bundle.getString("FUSE_SS_APP_CHANNEL");
				}
			}
			MediaLog.d("TouTiaoPlugin init");
			MediaLog.d("initSdkParams appId : " + appId + " , appName : " + appName + " , appChannel : " + appChannel);
			// Enabled only when the manifest turns TouTiao on.
			enable = bundle.getBoolean("FUSE_SS_ENABLE");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void invokeReport(Context context, int tag, Map<String, String> map) {
		MediaLog.d("event tag : " + tag + " , enable : " + enable + " , enable_active : " + enable_active);
		// Nothing is handled until enable_active is also true.
		if (enable && enable_active) {
			switch (tag) {
				case MediaConstants.EVENT_ACTIVE:
					// 头条初始化
					InitConfig config = new InitConfig(String.valueOf(appId), appChannel);
					config.setUriConfig(0); // 设置站点，中国0（必填项），东亚 新加坡 1，美国 2
					AppLog.setEnableLog(true);
					config.setEnablePlay(true);
					AppLog.init(context, config);
					MediaReportRequest.logPoint(context, PLUGIN_NAME, "active", String.valueOf(appId), null);
					break;
				case MediaConstants.EVENT_REGISTER:
					// 头条注册
					MediaLog.d("toutiao log register");
					GameReportHelper.onEventRegister("account register", true);
					MediaReportRequest.logPoint(context, PLUGIN_NAME, "register", String.valueOf(appId), null);
					break;
				case MediaConstants.EVENT_ORDER:
					// 头条下单
					MediaLog.d("toutiao log order");
					try {
						JSONObject jsonObjectSubmit = new JSONObject();
						jsonObjectSubmit.put("order_id", map.get("order_id"));
						jsonObjectSubmit.put("amount", map.get("amount"));
						// Integer division drops fractions, e.g. "650" fen reports 6. A
						// non-numeric amount throws and skips the logPoint. The order is not paid
						// yet: the purchase is reported unsuccessful, and successful on tag 1004.
						GameReportHelper.onEventPurchase(null, null, map.get("order_id"), 1, null,
								"¥", false, Integer.parseInt(map.get("amount")) / 100);
						MediaReportRequest.logPoint(context, PLUGIN_NAME, "order", String.valueOf(appId), jsonObjectSubmit);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case MediaConstants.EVENT_ORDER_SUCCESS:
					MediaLog.d("toutiao log order success");
					try {
						JSONObject jsonObjectSubmit = new JSONObject();
						jsonObjectSubmit.put("order_id", map.get("order_id"));
						jsonObjectSubmit.put("amount", map.get("amount"));
						// Uses the same whole-unit amount as the order case, now marked
						// successful.
						GameReportHelper.onEventPurchase(null, null, map.get("order_id"), 1, null,
								"¥", true, Integer.parseInt(map.get("amount")) / 100);
						MediaReportRequest.logPoint(context, PLUGIN_NAME, "order_success", String.valueOf(appId), jsonObjectSubmit);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case MediaConstants.EVENT_CREATE_ROLE:
					// 头条创建角色
					MediaLog.d("toutiao log create role");
					// A missing role_id is passed on as null.
					GameReportHelper.onEventCreateGameRole(map.get("role_id"));
					break;
				case MediaConstants.EVENT_UPGRADE_ROLE:
					// 头条角色升级
					MediaLog.d("toutiao log upgrade role");
					// level must be an integer string, because parseInt throws on anything else.
					GameReportHelper.onEventUpdateLevel(Integer.parseInt(map.get("level")));
					break;
				case MediaConstants.EVENT_ONLINE:
					try {
						// The try keeps a failure in getDid from leaving invokeReport. The id is
						// only logged.
						MediaLog.d("toutiao device id（头条后台查询用） : " + AppLog.getDid());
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
