/*
 * Connects the game SDK's common channel interfaces to the Vivo union SDK: startup, account login,
 * payment, order recovery, role reporting, exit and an update check. initGamesApi runs first on
 * the Application: it reads appId and cpId from metadata, starts the Vivo SDK and registers a
 * handler that queues unconfirmed order results. init then fails unless cpId was found. Each login
 * drains that queue, fetching a server signature per order and asking the Vivo SDK for that
 * order's state. getOrderId stores the signature and notify URL that charge later reads, so charge
 * cancels until a server reply has supplied a notify URL. channelUpdate signs a version query with
 * HMAC-SHA256 and, when a newer build exists, opens a store link.
 */
package cn.draritro.gamesdk.channel.impl.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IChannelUpdate;
import cn.draritro.gamesdk.base.inter.IDataShare;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Constants;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.tools.AppUtils;
import cn.draritro.tools.device.DeviceInfoUtils;

import com.alibaba.fastjson.JSON;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplVivo implements CommonInterface, IApplication, IChannelUpdate, IDataShare,
		IOrder {

	/**
	 * Last Activity passed to any entry point. channelUpdate and jumpToUpdate read its package
	 * name and start intents from it, so an earlier call must have set it.
	 */
	public Activity activity;
	/**
	 * Set in init and used by the SDK callbacks below to report results back to the caller.
	 */
	protected ImplCallback callback;
	Constants constants;
	/**
	 * Built and registered with the Vivo SDK on the first login only; later logins reuse it.
	 */
	VivoAccountCallback accountCallback;
	/**
	 * Order results the Vivo SDK reports through the handler set in initGamesApi. The list is
	 * created lazily there and emptied by login once each result has been handed to its own query
	 * thread.
	 */
	List<OrderResultInfo> pendingOrderResults;
	/**
	 * Signature from the last getOrderId reply, passed to payV2. It is reset to empty when that
	 * reply is null or carries no data.
	 */
	private String signature = "";
	/**
	 * Open id from the last successful login, sent as the payment's ext uid; emptied on logout.
	 */
	private String vivoUid;
	/**
	 * Set in initGamesApi and never null after that; init copies it into constants.ext_ad and
	 * getDataJson returns it.
	 */
	private String channelInfo;
	/**
	 * Both filled by initGamesApi from manifest metadata. appId gets an empty-string prefix, so a
	 * null lookup result becomes the text "null".
	 */
	private String appId = null;
	private String cpId = null;
	private String orderId = null;
	private String orderNo = null;

	/**
	 * Stays null until a getOrderId reply supplies one; charge refuses to pay while it is empty.
	 */
	String notifyUrl = null;//回调地址

	@Override
	public void attachBaseContext(Application application, Context base) {
	}

	@Override
	public void init(Activity activity, KKKGameInitInfo vo, ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		constants = vo.getConfig().getConstants();
		Logger.d("cpid = " + cpId);
		Logger.d("CHANNEL_NEW_VERSION = 4.4.2.0");

		// cpId comes from initGamesApi, so it is empty when the metadata lacked it or that method
		// had not run. In that case the callback gets -1 and nothing else happens.
		if (TextUtils.isEmpty(cpId)) {
			callback.initOnFinish(-1, "参数为空");
		} else {
			try{
				// Wraps channelInfo in a JSON object such as {"channelInfo":"abc"} and stores its
				// text as ext_ad. A JSON failure is only logged, and init still reports code 0.
				JSONObject retJson = new JSONObject();
				retJson.put("channelInfo", this.channelInfo);
				Logger.d("init channelInfo : " + this.channelInfo);
				constants.ext_ad = retJson.toString();
			}catch (Exception e){
				e.printStackTrace();
			}

			callback.initOnFinish(0, "初始化成功");
		}

	}

	@Override
	public void login(Activity activity, SdkLoginInfo vo) {
		this.activity = activity;
		// The account callback is built and registered once; repeated login or reLogin calls only
		// trigger VivoUnionSDK.login again.
		if (accountCallback == null) {
			accountCallback = new VivoAccountCallback() {
				@Override
				public void onVivoAccountLogin(String accountId, String openId, String authToken) {
					// The open id is kept for payment. The login is reported with openId as the
					// first argument and accountId as the second, plus a JSON extra holding the
					// auth token and API version 1.
					vivoUid = openId;

					JSONObject jsonUser = new JSONObject();
					try {
						jsonUser.put("authtoken", authToken);
						jsonUser.put("platform_api_version", 1);

					} catch (Exception e) {
						e.printStackTrace();
					}

					callback.onLoginSuccess(openId, accountId, jsonUser, null, null);
				}

				@Override
				public void onVivoAccountLogout(int code) {

					// Logout clears the shared user id and the open id, then reports a successful
					// account switch with code 0.
					CommonBackLoginInfo.getInstance().userId = "";
					vivoUid = "";
					callback.reloginOnFinish(0, "切换成功");
				}

				@Override
				public void onVivoAccountLoginCancel() {
					// Cancelling the login reports code -1.
					callback.onLoginFail(-1);
				}
			};
			VivoUnionSDK.registerAccountCallback(activity, accountCallback);
		}
		VivoUnionSDK.login(activity);

		// 在登陆后处理未通知的补单信息
		if (pendingOrderResults != null && pendingOrderResults.size() > 0) {
			// Starts one thread per pending order so each runs its own signed query. The list is
			// cleared right after the threads start, so each queued result is queried once from
			// here.
			for (final OrderResultInfo orderResult : pendingOrderResults) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Each worker thread gets a Looper because the request and SDK callbacks
						// it starts may need one. The loop runs what is queued so far, then ends
						// with the thread.
						Looper.prepare();
						queryOrder(orderResult);
						Looper.myLooper().quitSafely();
						Looper.loop();
					}

				}).start();
			}
			pendingOrderResults.clear();
		}

	}

	@Override
	public void charge(Activity activity, final KKKGameChargeInfo chargeInfo) {
		this.activity = activity;
		// notifyUrl only comes from a getOrderId reply. Paying before such a reply shows a toast
		// and returns without calling the callback.
		if (TextUtils.isEmpty(notifyUrl)) {
			ToastUtil.toastInfo(activity, "回调地址为空取消支付");
			return;
		}
		int money = chargeInfo.getAmount();
		// Integer division drops the cents before scaling. Amount 650 with a rate of 10 gives
		// 650/100 = 6, then 6 * 10 = 60, followed by the product name.
		String productDesc = money / 100 * chargeInfo.getRate() + chargeInfo.getProductName();
		// The price is the raw amount as text. appId, signature and vivoUid come from
		// initGamesApi, getOrderId and login respectively.
		VivoPayInfo payInfo = new VivoPayInfo.Builder()
				.setAppId(appId)
				.setCpOrderNo(chargeInfo.getOrderId())
				.setProductPrice("" + chargeInfo.getAmount())
				.setProductDes(productDesc)
				.setProductName(chargeInfo.getProductName())
				.setNotifyUrl(notifyUrl)
				.setVivoSignature(signature)
				.setExtUid(vivoUid) 
				.build();
		VivoUnionSDK.payV2(activity, payInfo, new VivoPayCallback() {
			@Override
			public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
				Logger.d( "onVivoPayResult: " + orderResultInfo.getTransNo());
				// Code 0 reports success and then confirms the order to the Vivo SDK; any other
				// code reports -1 without confirming.
				switch (code) {
					case 0:
						callback.onPayFinish(0);
						VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
						break;

					default:
						callback.onPayFinish(-1);
						break;
				}

			}
		});

	}

	@Override
	public void getOrderId(Activity activity, final KKKGameChargeInfo chargeInfo, final IRequestCallback requestCallback) {
		try{
			// Builds the extras the server needs for the order: product name, the same description
			// charge computes, and API version 2.
			JSONObject extChannelReq = new JSONObject();
			extChannelReq.put("productName", chargeInfo.getProductName());
			int money = chargeInfo.getAmount();
			String productDesc = money / 100 * chargeInfo.getRate() + chargeInfo.getProductName();
			extChannelReq.put("productDesc",productDesc);
			extChannelReq.put("platform_api_version", 2);

			callback.getOrderId(extChannelReq, chargeInfo, new IRequestCallback() {
				@Override
				public void onResponse(ResultInfo response) {
					// A reply with data but no ext_channel_resp marks the order as failed. A null
					// or empty reply also clears the stored signature and the order id on
					// chargeInfo.
					if (response != null && !TextUtils.isEmpty(response.data)) {
						try{
							JSONObject jsonObject = new JSONObject(response.data);
							if(jsonObject.has("ext_channel_resp")){

								chargeInfo.setState(true);
								JSONObject extChannelResp = jsonObject.getJSONObject("ext_channel_resp");

								// Each field is taken only if present, so an earlier signature or
								// notifyUrl is kept when a reply omits it.
								if (extChannelResp.has("signature")){
									signature = extChannelResp.getString("signature");
								}
								if (extChannelResp.has("notifyUrl")){
									notifyUrl = extChannelResp.getString("notifyUrl");
								}

							} else {
								chargeInfo.setState(false);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					} else {
						orderId = "";
						signature = "";
						orderNo = "";
						chargeInfo.setOrderId("");
						chargeInfo.setState(false);
					}
					// The caller is notified on every path through the reply handler, including
					// after a parse failure.
					requestCallback.onResponse(response);
				}
			});

		}catch (JSONException e){
			// If building the extras fails, no request is made and requestCallback is never
			// called.
			e.printStackTrace();
		}

	}

	@Override
	public boolean showExitView(Activity activity) {
		// Shows the Vivo exit dialog: confirming reports 0 and cancelling reports -1. Returning
		// true tells the caller this channel shows its own exit view.
		VivoUnionSDK.exit(activity, new VivoExitCallback() {

			@Override
			public void onExitConfirm() {
				callback.exitViewOnFinish(0, "游戏退出");
			}

			@Override
			public void onExitCancel() {
				callback.exitViewOnFinish(-1, "继续游戏");
			}
		});
		return true;
	}


	@Override
	public String getUserId() {
		// Reads the shared login singleton, which the logout callback clears to empty.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
	}



	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public String getChannelVersion() {
		return "3.1.4";
	}

	@Override
	public String getChannelName() {
		return "vivo";
	}

	@Override
	public void reLogin(Activity activity, SdkLoginInfo vo) {
		this.activity = activity;
		// Delegates to login, so the one-time callback registration and pending-order draining
		// apply here too.
		login(activity,vo);
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData roleData) {
		// Reports the role on a separate thread with its own Looper, passing the role id, level,
		// name, server id and a fixed fifth field.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Logger.d("submitExtendData");
				VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleData.getRoleId(), roleData.getRoleLevel(),
						roleData.getRoleName(), roleData.getServerId(), "无"));
				// Runs what the report queued on this thread, then lets the thread end.
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;

	}

	@Override
	public void roleLevelUpdate(Activity activity,
			KKKGameRoleData roleData) {
		this.activity = activity;

	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
		this.activity = activity;

	}

	@Override
	public void setDebug(boolean mode) {

	}

	@Override
	public void initGamesApi(Application application) {
		Logger.d("vivo init sdk");
		appId = "" + MetaDataUtil.getAppIdSting(application);
		cpId = MetaDataUtil.getCPIDByString(application);
		VivoUnionSDK.initSdk(application,  appId,false);
		//获取渠道信息
		channelInfo = VivoUnionSDK.getChannelInfo(application);
		// A null channel string is replaced with empty, so init and getDataJson always store a
		// string.
		if(channelInfo == null){
			channelInfo = "";
		}
		Logger.d(  "initGameApi channelInfo : " + channelInfo);
		VivoUnionSDK.registerOrderResultEventHandler(new OrderResultEventHandler() {
			@Override
			public void process(OrderResultInfo orderResultInfo) {
				Logger.d("vivo order process: " + orderResultInfo.toString());
				// The list is created when the first order is reported. Results accumulate here
				// until the next login drains them.
				if (pendingOrderResults == null) {
					pendingOrderResults = new ArrayList<>();
				}
				// 初始化时保存补单信息。在登录接口后查询订单和补单
				pendingOrderResults.add(orderResultInfo);
			}
		});
	}


	/**
	 * 查询订单、订单号码。
	 */
	private void queryOrder(final OrderResultInfo orderResult) {
		// Asks the server's get_sign request for a signature over the app and cp ids, both order
		// numbers and the amount, then queries the order with it.
		Logger.d("queryOrderResult");
		JSONObject dataToServer = new JSONObject();
		try {
			dataToServer.put("appId", appId);
			dataToServer.put("cpId", cpId);
			dataToServer.put("cpOrderNumber", orderResult.getCpOrderNumber());
			dataToServer.put("orderNumber", orderResult.getTransNo());
			dataToServer.put("orderAmount", orderResult.getProductPrice());
			dataToServer.put("version", "1.0.0");

			callback.callRequest("get_sign", dataToServer, new IRequestCallback() {
				@Override
				public void onResponse(ResultInfo response) {
					// Only code 0 continues. Any other code, or a reply without a sign field, ends
					// recovery for this order with no report.
					if (response.code == 0) {
						try {
							final JSONObject jsonObject = new JSONObject(response.data);
							String signature = jsonObject.getString("sign");// 服务端签名结果
							Logger.d("queryOrderResult.signature 服务端签的= " + signature);
							queryOrderWithSignature(orderResult, signature);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进行查询订单数据
	 */
	private void queryOrderWithSignature(OrderResultInfo orderResult, String signature) {
		// The query repeats the same appId, cpId, order numbers and amount that went to get_sign,
		// together with the returned signature.
		VivoQueryOrderInfo.Builder builder = new  VivoQueryOrderInfo.Builder(signature);
		builder.appId(appId)
				.cpId(cpId)
				.cpOrderNumber(orderResult.getCpOrderNumber())
				.orderNumber(orderResult.getTransNo())
				.orderAmount(orderResult.getProductPrice());
		Logger.d("appId=" + appId);
		Logger.d("cpId=" + cpId);
		Logger.d("cpOrderNumber=" + orderResult.getCpOrderNumber());
		Logger.d("orderNumber=" + orderResult.getTransNo());
		Logger.d("orderAmount=" + orderResult.getProductPrice());
		Logger.d("signature=" + signature);
		VivoUnionSDK.queryOrderResult(builder.build(), new QueryOrderCallback() {
			@Override
			public void onResult(int code, OrderResultInfo orderResultInfo) {
				Logger.d("queryOrderResult.i=" + code);
				// Code 0 confirms the order to the Vivo SDK, as a direct payment does. Code 3 is
				// only logged, and every other code is ignored.
				switch (code) {
					case 0:
						Logger.d("queryOrderResult.STATUS_PAY_SUCCESS");
						VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
						break;
					case 3:
						Logger.d("queryOrderResult.STATUS_PAY_UNTREATED");
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public HashMap<String, String> getDataMap(Activity activity, String roleId) {
		// Callers get null, not an empty map.
		return null;
	}

	@Override
	public JSONObject getDataJson(Activity activity, String roleId) {
		// Holds the same channelInfo value that init stores as ext_ad.
		JSONObject returnJson = new JSONObject();
		try{
			returnJson.put("channelInfo", channelInfo);
		}catch(JSONException e){
			Logger.d( "vivo put ext JSONException");
			e.printStackTrace();
		}
		return returnJson;
	}

	@Override
	public void channelUpdate(String info) {

		try {

			//当前包名
			String packageName = activity.getPackageName();
			//系统版本
			String androidVersion = android.os.Build.VERSION.RELEASE;
			//设备信息
			String model = DeviceInfoUtils.getModel();
			//当前版本号
			int currentVersion = AppUtils.getVersionCode(activity);
			//账号
			String account = MetaDataUtil.getVivoAccount(activity);
			//appKey
			String appKey = MetaDataUtil.getAppkey(activity);

			//时间戳
			long timestamp = System.currentTimeMillis();

			// Without both the account and the appKey from metadata, no request is sent and
			// nothing is reported.
			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(appKey)) {

				JSONObject dataToServer = new JSONObject();
				dataToServer.put("account", account);
				dataToServer.put("timestamp", timestamp);
				dataToServer.put("method", "getOnlineVersion");
				// The signature covers account, timestamp, method and the three device fields, the
				// same values placed in the request.
				String sign = signParams(appKey, account, timestamp, "getOnlineVersion", packageName, androidVersion, model);
				dataToServer.put("sign", sign);

				JSONObject parmasJson = new JSONObject();
				parmasJson.put("packageName", packageName);
				parmasJson.put("androidVersion", androidVersion);
				parmasJson.put("model", model);
				dataToServer.put("bizParam", parmasJson);

				callback.callRequest("getVivoOnlineVersion", dataToServer, new IRequestCallback() {
					@Override
					public void onResponse(ResultInfo response) {
						// Two success checks apply: the transport code, then the code inside the
						// returned JSON. versionCode is then parsed as an int, and any parse
						// failure is caught and logged.
						if (response.code == 0) {
							try {
								JSONObject jsonObject = new JSONObject(response.data);
								int code = jsonObject.getInt("code");
								if (code == 0) {
									JSONObject dataJson = jsonObject.getJSONObject("data");
									String token = dataJson.getString("token");
									String onLineVersionText = dataJson.getString("versionCode");
									int onlineVersion = Integer.parseInt(onLineVersionText);

									// currentVersion is the installed version code read before the
									// request was sent.
									jumpToUpdate(onlineVersion, currentVersion, token);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}

		}catch (Exception e){
			e.printStackTrace();

		}
	}

	private String signParams(String appKey, String account, long timestamp, String method, String packageName, String androidVersion, String model) {
		// params is a HashMap, so its key order comes from the sort in joinSortedParams. bizParam
		// is a TreeMap, so its fields iterate as androidVersion, model, packageName when
		// serialized.
		Map<String, Object> params = new HashMap<>();
		params.put("account", account);
		params.put("timestamp", timestamp);
		params.put("method", method);

		Map<String, String> bizParam = new TreeMap<>();
		bizParam.put("packageName", packageName);
		bizParam.put("androidVersion", androidVersion);
		bizParam.put("model", model);
		params.put("bizParam", bizParam);

		String paramStr = joinSortedParams(params);
		// Returns null when hmacSha256 fails.
		return hmacSha256(paramStr, appKey);
	}

	/**
	 * Builds "key=value" pairs in ascending key order, joined by "&". The "sign" key and null
	 * values are skipped. For account "a", timestamp 123 and method "getOnlineVersion", the result
	 * is "account=a&bizParam={...}&method=getOnlineVersion&timestamp=123". An empty map gives "".
	 */
	private static String joinSortedParams(Map<String, Object> params) {
		List<String> keys = new ArrayList<>(params.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if ("sign".equals(key)) {
				continue;
			}
			Object value = params.get(key);
			if (value != null) {
				sb.append(key).append("=");
				if ("bizParam".equals(key)) {
					// bizParam is written as fastjson JSON rather than through toString, so the
					// signed text holds its JSON form.
					sb.append(JSON.toJSONString(value)).append("&");
				} else {
					sb.append(value).append("&");
				}
			}
		}
		// Drops the trailing "&". When every value was null or only sign was present, nothing was
		// appended, and the length check avoids deleting from an empty builder.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	private static String hmacSha256(String data, String secret) {
		try {
			// Key and data are both taken as UTF-8 bytes. Any failure, such as an unavailable
			// algorithm, is logged and yields null.
			byte[] key = secret.getBytes(Charset.forName("UTF-8"));
			SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
			// HMAC-SHA256 yields 32 bytes, so the hex string has 64 characters.
			return toHex(rawHmac);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	private static String toHex(byte[] bytes) {
		int len = bytes.length;
		StringBuilder result = new StringBuilder(len * 2);

		for (int i = 0; i < len; i++) {
			int byteValue = bytes[i];
			// Java bytes are signed, so adding 256 maps -1 to 255 and -128 to 128.
			while (byteValue < 0) {
				byteValue += 256;
			}
			// Values below 16 get a leading zero, so 10 becomes "0a" while 255 becomes "ff".
			if (byteValue < 16) {
				result.append("0");
			}
			result.append(Integer.toString(byteValue, 16));
		}
		return result.toString();
	}


	/**
	 * 跳转到vivo游戏进行更新
	 */
	private void jumpToUpdate(int onlineVersionCode, int currentVersion,String downloadToken) {
		try {
			String packageName = activity.getPackageName();
			// 线上版本号高于当前版本时，通知用户更新
			if (onlineVersionCode > currentVersion && downloadToken != null) {
				// With online version 12, current version 10 and a token, the link is built and
				// opened; equal versions or a null token do nothing. The game's package name fills
				// pkgName, t_from and cpPkgName.
				Uri uri = new Uri.Builder().scheme("vivogame").authority("game.vivo.com")
						.appendPath("openjump").appendQueryParameter("j_type", "1").appendQueryParameter("action", "1")
						.appendQueryParameter("update", "1")
						// 游戏分包名
						.appendQueryParameter("pkgName", packageName)
						// 游戏分包名
						.appendQueryParameter("t_from", packageName)
						.appendQueryParameter("spPkgName", "gamecp.vivo.com.cn")
						// 游戏分包名
						.appendQueryParameter("cpPkgName", packageName)
						// 接口中返回的更新token
						.appendQueryParameter("downloadToken", downloadToken)
						.build();

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				// NEW_TASK lets the view start in its own task and CLEAR_TOP drops activities
				// above an existing instance. If no app handles the link, the exception is caught
				// and only logged.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
