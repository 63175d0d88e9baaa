/*
 * Adapts the game SDK's generic channel interfaces to YSDK: it sets up the library and a stats
 * service, runs QQ and WeChat login through a chooser dialog, places orders and reports payment
 * results, and shows anti-addiction prompts. YSDK answers asynchronously through the inner
 * YsdkCallback. That callback fills the shared userInfo, and charge, getOrderId, getDataJson and
 * the payment callback all read it later. UI work such as showing or dismissing the login dialog,
 * ending a payment or forcing a re-login is posted as numbered messages to the handler field. init
 * must run first, because it sets callback, the config values and the listeners that every later
 * step uses.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.QQuserInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IDataShare;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Constants;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.channel.entry.PayChannelInfo;
import cn.draritro.gamesdk.channel.util.LoginDialog;
import cn.draritro.gamesdk.channel.util.ResourceUtil;
import cn.draritro.gamesdk.channel.util.TipDialog;
import cn.draritro.tools.AppUtils;
import cn.draritro.tools.bitmap.ScreenCaputureUtils;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkChannel implements CommonInterface,IActivityCycle,IApplication,IDataShare,IOrder {
	Constants constants;
	/**
	 * Holds "qq", "wx", or null or "" when nothing is chosen; login reloads it from preferences,
	 * and logout blanks both the field and the stored copy.
	 */
	private String lastLoginType;
	/**
	 * Set when YSDK reports that real-name registration is required. The next login call that
	 * comes before any earlier login call clears it and returns without showing the dialog.
	 */
	private boolean realNameRequired;

	/**
	 * True while a signed-in user may be offered a one-tap resume. logout, and login when it finds
	 * no user, clear it; a successful login notify sets it again.
	 */
	private boolean autoLogin;
	private static boolean weChatInstalled;
	/**
	 * Guards notifyLoginSuccess so that the game hears of one login only once per login or reLogin
	 * call.
	 */
	private boolean loginNotified;
	protected String orderId;
	/**
	 * Conversion factor from the game order's amount to the store's currency; charge stores it so
	 * that OnPayNotify can divide the paid quantity back by it.
	 */
	protected int rate;
	View fuseView;
	protected Activity activity;

	QQuserInfo userInfo;
	/**
	 * Set by loadYsdkConfig to "test" or "online" and sent as "type" with login, order and payment
	 * parameters; it stays null if neither URL line matches.
	 */
	String ysdkEnv = null;

	/**
	 * 0 means not yet resolved; resolveChannelId caches the first value read from metadata.
	 */
	protected int channelId = 0;
	private String qqAppId;

	private YsdkCallback ysdkListener;
	private ImplCallback callback;
	private KKKGameInitInfo initInfo;
	/**
	 * Becomes true on the first login call and stays true. While false, a login that YSDK
	 * completes by itself at startup is held back and not reported to the game.
	 */
	private boolean loginCalled = false;
	/**
	 * Rebuilt on each successful login notify and passed to onLoginSuccess; its "appkey" depends
	 * on whether the platform was QQ or WeChat.
	 */
	JSONObject loginParams = null;


	@Override
	public void init(Activity activity, KKKGameInitInfo initInfo,
					 ImplCallback callback) {
		this.activity = activity;
		this.initInfo = initInfo;
		this.callback = callback;
		constants = initInfo.getConfig().getConstants();

		channelId = resolveChannelId(activity);
		userInfo = null;

		// Reads the app id and environment before YSDK starts; a missing asset throws here and
		// aborts the rest of init.
		loadYsdkConfig(activity);

		YSDKApi.onCreate(activity);
		Logger.d("YSDKApi.onCreate");
		if (ysdkListener == null) {
			ysdkListener = new YsdkCallback();
		}
		YSDKApi.setUserListener(ysdkListener);
		YSDKApi.setBuglyListener(ysdkListener);
		YSDKApi.setAntiAddictListener(ysdkListener);
		YSDKApi.setAntiAddictLogEnable(true);
		// Passes the launch intent to YSDK so that a start from another app or a stored ticket can
		// begin login right away, possibly before the game calls login.
		YSDKApi.handleIntent(this.activity.getIntent());
		configStat(initInfo.isDebug());
		String appkey = MetaDataUtil.getAppkey(activity);
		StatConfig.setAppKey(activity, appkey);

		try {
			StatService.startStatService(activity, appkey,
					"2.0.0");
			Log.i("commonsdk", "MTA start success.");
		} catch (Exception e) {
			Log.e("commonsdk", "MTA start failed.");
		}
		// Success is reported even when the stats service failed to start, because that failure is
		// only logged.
		this.callback.initOnFinish(0, "初始化成功");

		// Starts true so that a login completed by YSDK before the first login call can later be
		// resumed through the auto-login dialog.
		autoLogin = true;

		weChatInstalled = AppUtils.isPackageInstalled(activity, "com.tencent.mm");

		// YSDK asks this capturer for a screenshot of the current activity when it needs a screen
		// image for sharing.
		YSDKApi.setScreenCapturer(new IScreenImageCapturer(){
			@Override
			public Bitmap caputureImage() {
				return ScreenCaputureUtils.doCaputure(activity);
			}
		});
		ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
			@Override
			public void onSuccess(ShareRet ret) {
			}

			@Override
			public void onError(ShareRet ret) {
			}

			@Override
			public void onCancel(ShareRet ret) {
			}
		});
	}


	/**
	 * Debug builds log stats and leave exceptions uncaught; release builds turn on automatic
	 * exception capture and send stats at app launch.
	 */
	private void configStat(boolean isDebug) {
		if (isDebug) {
			StatConfig.setDebugEnable(true);
			StatConfig.setAutoExceptionCaught(false);

		} else {
			StatConfig.setDebugEnable(false);
			StatConfig.setAutoExceptionCaught(true);
			StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
		}
	}

	private LoginDialog loginDialog;
	/**
	 * Creates the dialog once per login session. Cancel reports code 2, each platform button
	 * starts that platform's login, and the auto-login listener turns an already valid ticket into
	 * a login success.
	 */
	private void initLoginDialog(final Activity activity) {
		loginDialog = new LoginDialog(activity);
		loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				loginDialogShowing = false;
				callback.loginOnFinish(2, "关闭登陆界面");
			}
		});
		loginDialog.setQqListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginDialogShowing = false;

				loginDialog.hide();
				// While a previous user is offered for resume, choosing another platform clears
				// that user and the saved type. Choosing the same platform returns early, because
				// onAutoLogin will report that user.
				if (autoLogin) {
					if (!userInfo.loginType.equals("qq")) {
						loginDialog.clearAutoLogin();
						Logger.d("取消自动登录，清除票据");
						logout();
					} else {
						loginDialog.cancelPlatformEvent();
						Logger.d("已经授权自动登录，取消qq事件，通知登录");
						return;
					}
				}

				// Switching from WeChat to QQ first logs YSDK out, so that the library does not
				// reuse the other platform's ticket.
				if (lastLoginType != null && !lastLoginType.equals("qq")) {
					YSDKApi.logout();
					lastLoginType = "qq";
					loginPlatform(0, true);
				} else {
					loginPlatform(0, false);
				}
				// Remembered so that the next login call can offer auto-login for the same
				// platform.
				saveLoginType("qq");

				if (!AppUtils.isPackageInstalled(activity, "com.tencent.mobileqq")) {
					ToastUtil.toastInfo(activity, "未安装QQ");
				}
			}
		});
		loginDialog.setWxListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginDialogShowing = false;

				loginDialog.hide();
				if (autoLogin) {
					if (!userInfo.loginType.equals("wx")) {
						loginDialog.clearAutoLogin();
						Logger.d("取消自动登录，清除票据");
						logout();
					} else {
						loginDialog.cancelPlatformEvent();
						Logger.d("已经授权自动登录，取消wx事件，通知登录");
						return;
					}
				}

				if (lastLoginType != null && !lastLoginType.equals("wx")) {
					YSDKApi.logout();
					lastLoginType = "wx";
					loginPlatform(1, true);
				} else {
					loginPlatform(1, false);
				}
				saveLoginType("wx");

				if (!weChatInstalled) {
					ToastUtil.toastInfo(activity, "未安装微信,进行微信扫码登陆");
				}
			}
		});
		loginDialog.setLoginDialogListener(new LoginDialog.LoginDialogListener() {
			@Override
			public void onAutoLogin() {
				loginDialogShowing = false;
				Logger.d("自动登录发送登录回调");
				if (userInfo != null && !TextUtils.isEmpty(userInfo.openid)) {
					Logger.d("自动登录发送登录回调");
					notifyLoginSuccess();
				}
			}

			@Override
			public void onSwitchUser() {
				Logger.d("login dialog onSwitchUser");
				switchAccount(activity);
				loginDialog.showAccountList();
			}
		});
	}

	/**
	 * 0 selects QQ and 1 selects WeChat; any other value does nothing. The second parameter is not
	 * read. The result arrives later in OnLoginNotify.
	 */
	private void loginPlatform(int platform, boolean isHtmlPersonView) {
		switch (platform) {
			case 0:
				lastLoginType = "qq";
				YSDKApi.login(ePlatform.QQ);
				break;
			case 1:
				lastLoginType = "wx";
				YSDKApi.login(ePlatform.WX);
				break;
		}
	}

	/**
	 * With no saved type or no current user, it shows the full chooser. With a saved type, a user
	 * and autoLogin, it shows the resume dialog named for that platform. With a user but autoLogin
	 * false, it shows nothing.
	 */
	@Override
	public void login(Activity activity, SdkLoginInfo initInfo) {
		this.activity=activity;

		Logger.d("YSDK登陆开始--");

		// This case follows a startup auto-login that failed on real-name registration: the first
		// game login call is swallowed once and the flag is reset.
		if(realNameRequired && !loginCalled){
			realNameRequired =false;
			Logger.e("没有调登录事件，就自动登录了，且YSDK登录失败，原因是未实名，停止本次操作");
			return;
		}
		if(!loginCalled){
			loginCalled =true;
		}
		loginNotified =false;
		// An empty stored value, which logout writes, is turned into null so that the chooser
		// branch is taken.
		lastLoginType = getSavedLoginType();
		if (lastLoginType.equals("")) {
			lastLoginType = null;
		}
		Logger.d("最后一次登陆type为 " + lastLoginType);
		if (loginDialog == null) {
			Logger.d("qqLoginDialog is null,initLoginDialog");
			initLoginDialog(activity);
		}
		if (lastLoginType == null) {
			autoLogin =false;
			loginDialog.show();
			Logger.d("qqLoginDialog.show ");
		} else {
			if (userInfo == null) {
				autoLogin =false;
				loginDialog.show();
				Logger.d("user is null, qqLoginDialog.show ");
			} else if (autoLogin) {
				Logger.d("自动登录，弹出自动登录窗口");
				if (userInfo != null) {
					Logger.d("user != null 弹出登录窗口 ");
					if (lastLoginType.equals("qq")) {
						loginDialog.showWithName("QQ");
					} else {
						loginDialog.showWithName("微信");
					}
				}
			}
		}
	}

	private PayChannelInfo payChannelInfo;
	private String payNotifyUrl;
	/**
	 * Uses the other pay launcher when the last getOrderId response marked the order for it.
	 * Otherwise it opens YSDK recharge and tags the order with the callback info and the current
	 * openid.
	 */
	@Override
	public void charge(Activity activity, KKKGameChargeInfo info) {
		this.activity=activity;
		this.rate = info.getRate();
		this.orderId =info.getOrderId();
		if (payChannelInfo != null) {
			Logger.d("is kkk Pay = true");
			KkkPayLauncher.launch(activity, info, payChannelInfo.payChannelId);
		} else {
			Resources r = activity.getResources();
			// Loads the drawable named "pay_icon" and passes it as PNG bytes for the recharge
			// screen's icon.
			int appResId = r.getIdentifier("pay_icon", "drawable", activity.getPackageName());
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), appResId);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] appResData = baos.toByteArray();
			if (appResData != null) {
				Log.d("commonsdk", "图片appResData != null");
			} else {
				Log.d("commonsdk", "图片appResData == null");
			}

			Logger.d("getAmount() = " + info.getAmount());
			Logger.d("getRate() = " + info.getRate());
			// Divides the amount by 100 and then multiplies by the rate, so an amount of 600 with
			// rate 10 gives 60.
			String money = (info.getAmount() / 100 * info.getRate()) + "";
			String zoneid = MetaDataUtil.getServerSeqNum(activity);
			payNotifyUrl = info.getChannelNotifyUrl();

			Logger.d("money = " + money);
			Logger.d("zoneId = " + zoneid);

			// The last argument routes the result to YsdkCallback.OnPayNotify, which splits this
			// "||" joined string back apart.
			YSDKApi.recharge(zoneid, money, false, appResData, info.getCallBackInfo() + "||" + userInfo.openid, ysdkListener);
		}
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity=activity;
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity=activity;
		return false;
	}

	@Override
	public void setDebug(boolean isDebug) {
	}

	/**
	 * Resets the one-time notify guard and clears the session, so that the following login shows
	 * the chooser.
	 */
	@Override
	public void reLogin(Activity activity, SdkLoginInfo info) {
		this.activity=activity;
		loginNotified =false;
		logout();
		login(activity, info);
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity=activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isSwitch) {
		this.activity=activity;
	}

	/**
	 * Ends the stats session for the current openid before clearing the user, then discards the
	 * dialog so that the next login builds a fresh one.
	 */
	@Override
	public void onDestroy(Activity activity) {
		this.activity=activity;
		Logger.d("YSDKApi.onDestroy");
		YSDKApi.onDestroy(activity);

		if (userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.openid)) {
				try {
					StatService.trackCustomEndEvent(
							this.activity, "userlogout",
							new String[] { userInfo.openid });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		userInfo = null;
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

		loginDialog = null;
	}
	@Override
	public void roleLogin(Activity activity, KKKGameRoleData info) {
		this.activity=activity;
	}
	@Override
	public void roleCreate(Activity activity, KKKGameRoleData info) {
		this.activity=activity;
	}
	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData info) {
		this.activity=activity;
	}

	/**
	 * Only clears the local and YSDK session; it does not start a new login by itself.
	 */
	public boolean switchAccount(Activity activity) {
		this.activity=activity;
		logout();
		return true;
	}
	/**
	 * Sends the user's tokens, zone and converted amount to the game server, and reads the
	 * response to decide which payment route the next charge uses.
	 */
	@Override
	public void getOrderId(Activity activity, KKKGameChargeInfo info,
						   final IRequestCallback requestCallback) {
		// Cleared first so that a failed or unmarked response falls back to YSDK recharge.
		payChannelInfo =null;
		JSONObject paramsJSON = new JSONObject();
		try {
			paramsJSON.put("appid", "" + MetaDataUtil.getAppId(this.activity));
			paramsJSON.put("openkey", userInfo.accessToken);
			paramsJSON.put("openid", userInfo.openid);
			paramsJSON.put("pf", userInfo.pf);
			paramsJSON.put("type", ysdkEnv);
			paramsJSON.put("saveNum", (info.getAmount() / 100 * info.getRate())
					+ "");
			paramsJSON.put("zoneid", MetaDataUtil.getServerSeqNum(this.activity)
					+ "");
			paramsJSON.put("pfkey", userInfo.pkey);

			// The QQ pay token is only sent for QQ users; any other login type is reported as
			// "wx".
			if (userInfo.loginType.equals("qq")) {
				paramsJSON.put("login_type", "qq");
				paramsJSON.put("pay_token", userInfo.payToken);
			} else {
				paramsJSON.put("login_type", "wx");
			}
			paramsJSON.put("sdk_type", "ysdk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The response is always forwarded to the caller; if data has a "kkk" object with
		// charge_type 1, its pay channel is recorded first.
		this.callback.getOrderId(paramsJSON, info, new IRequestCallback() {
			@Override
			public void onResponse(ResultInfo result) {
				if (result != null) {
					String data = result.data;
					if (!TextUtils.isEmpty(data)) {
						try {
							JSONObject resultJSON = new JSONObject(data);
							if (Utils.hasJsonKey(resultJSON, "kkk")) {
								JSONObject kkkJson = resultJSON
										.getJSONObject("kkk");
								if (kkkJson.getInt("charge_type") == 1) {
									payChannelInfo = new PayChannelInfo();
									payChannelInfo.payChannelId = kkkJson
											.getInt("pay_channel_id");
									payChannelInfo.chargeType = kkkJson
											.getInt("charge_type");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				requestCallback.onResponse(result);
			}
		});

	}

	/**
	 * The no-argument constructor binds this Handler to the looper of the thread that builds this
	 * object. Every message posted from the YSDK callback or from worker threads runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 9000 ends a payment with result 0 and 9001 with result -2.
				case 9000: {
					callback.onPayFinish(0);

					break;
				}
				case 9001: {

					callback.onPayFinish(-2);
					break;
				}
				// Dismisses and discards the login dialog after a success or a real-name failure;
				// login recreates it when needed.
				case 1001:
					if (loginDialog != null) {
						Logger.d("qqLoginDialog.dismiss ");
						loginDialog.dismiss();
						loginDialog = null;
					}
					break;
				// Shows the dialog only if it still exists and is not already marked showing, then
				// marks it so that the retry thread can stop.
				case 1:
					if (loginDialog != null && !loginDialogShowing) {
						loginDialog.show();
						Logger.d("登录窗口弹出");
						loginDialogShowing = true;
					}
					break;
				// Delayed anti-addiction results; 8000 comes from the time-limit notify and is
				// handled as source 1, 8001 from the login-limit notify as source 2.
				case 8000:
					try {
						if (msg.obj != null) {
							AntiAddictRet ret = (AntiAddictRet) msg.obj;
							handleAntiAddict(ret, 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 8001:
					try {
						if (msg.obj != null) {
							AntiAddictRet ret = (AntiAddictRet) msg.obj;
							handleAntiAddict(ret, 2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Posted when a blocking tip dialog is acknowledged: it logs out and asks the game
				// to re-login, whichever source raised it.
				case 8002:
					logout();
					int source = (int) msg.obj;
					switch (source){
						case 1:
							Logger.d("防沉迷回调处理，来源时间限制，回调reloginOnFinish切换账号");
							callback.reloginOnFinish(0, "切换账号");
							break;
						default:
							Logger.d("防沉迷回调处理，来源登录限制，回调reloginOnFinish切换账号");
							callback.reloginOnFinish(0, "切换账号");
							break;
					}
					break;
			}
		}
	};

	/**
	 * Set when message 1 shows the dialog and cleared by dialog actions. The failure retry thread
	 * also reads it and resets it when it stops.
	 */
	boolean loginDialogShowing = false;

	/**
	 * Also dismisses the dialog through message 1001, passes the openid as both ids, and starts
	 * YSDK's anti-addiction play timing, which logout ends.
	 */
	private void notifyLoginSuccess(){
		if(loginNotified){
			Logger.d("已通知登录，无须重复通知");
		}else{
			loginNotified =true;
			if (handler != null) {
				handler.sendEmptyMessage(1001);
			}
			callback.onLoginSuccess(userInfo.openid, userInfo.openid, loginParams, null, handler);
			YSDKApi.setAntiAddictGameStart();
		}
	}

	/**
	 * Receives every asynchronous YSDK result for login, wake-up, crash reports, payment and
	 * anti-addiction, and turns each into shared state or a handler message.
	 */
	class YsdkCallback implements AntiAddictListener, BuglyListener,
			PayListener, UserListener {
		/**
		 * Flag 0 is a completed login. The listed platform error flags report failure and retry
		 * the dialog; 3100 and 3103 are handled on their own; any other flag fails and reshows the
		 * dialog.
		 */
		public void OnLoginNotify(UserLoginRet ret) {
			Log.d("commonsdk", "YSDKCallback.OnLoginNotify ret.flag=" + ret.flag);
			switch (ret.flag) {
				case 0:
					// A completed flag with a non-zero result only clears the session; the game is
					// not told of a failure.
					if (ret.ret != 0) {
						Log.d("commonsdk", "UserLogin error!!!");
						logout();
						return;
					}
					if (userInfo == null) {
						userInfo = new QQuserInfo();
					} else {
						// A ticket refresh for a different openid than the signed-in one asks the
						// game to re-login and leaves the current userInfo untouched.
						if (!TextUtils.isEmpty(userInfo.openid)) {
							if (!userInfo.openid.equals(ret.open_id)) {
								Log.d("commonsdk",
										"票据已刷新，当前的openid 与 自动验证票据返回的openid不一致，重新登录");
								callback.reloginOnFinish(0, "重新登录");
								return;
							}
							Logger.d("----------刷新票据，结果如下---------");
							String temp = "ret.tostring=" + ret.toString();
							Logger.d(temp);
						}
					}

					Log.d("commonsdk", "登陆成功");
					loginParams = new JSONObject();

					YSDKApi.getLoginRecord(ret);
					// Platform 1 is handled as QQ and 2 as WeChat; each queries user info and
					// picks the appkey used in loginParams.
					if (ret.platform == 1) {
						Logger.d("QQ登录成功");
						userInfo.loginType = "qq";
						lastLoginType = "qq";
						YSDKApi.queryUserInfo(ePlatform.QQ);
						try {
							loginParams.put("appkey", MetaDataUtil.getAppkey(activity));
						} catch (JSONException e){
							e.printStackTrace();
						}
					} else if (ret.platform == 2) {
						Logger.d("微信登录成功");
						userInfo.loginType = "wx";
						lastLoginType = "wx";
						YSDKApi.queryUserInfo(ePlatform.WX);

						try {
							// For WeChat, the appkey is the fourth entry of the game data read
							// from metadata.
							loginParams.put("appkey", MetaDataUtil.getQQGameData(activity)[3]);
						} catch (JSONException e){
							e.printStackTrace();
						}
					}

					userInfo.accessToken = ret.getAccessToken();
					userInfo.payToken = ret.getPayToken();
					userInfo.pf = ret.pf;
					userInfo.pkey = ret.pf_key;
					userInfo.openid = ret.open_id;
					try {
						loginParams.put("appid", qqAppId);
						loginParams.put("openid", userInfo.openid);
						loginParams.put("openkey", userInfo.accessToken);
						loginParams.put("platform_api_version", 2);
						loginParams.put("type", ysdkEnv);
						loginParams.put("login_type", userInfo.loginType);
					} catch (JSONException e){
						e.printStackTrace();
					}

					StatService.trackCustomBeginEvent(activity,
							"userlogin",
							new String[] { userInfo.openid });
					if (handler != null) {
						handler.sendEmptyMessage(1001);
					}

					autoLogin = true;

					// A startup auto-login is stored in userInfo but not reported until login runs
					// and the user confirms through onAutoLogin.
					if(!loginCalled){
						Logger.d("没有调登录事件，就自动登录了，暂停登录回调");
					}else{
						if (userInfo != null && !TextUtils.isEmpty(userInfo.openid)) {
							notifyLoginSuccess();
						}
					}

					// Any completed login is marked as real-name verified, since unverified users
					// arrive as flag 3103 instead.
					CommonBackLoginInfo.getInstance().is_realname = 1;
					final JSONObject params = new JSONObject();
					try {
						params.put("user_id", ret.open_id);
						params.put("login_type", userInfo.loginType);
						params.put("openkey", ret.getAccessToken());
						params.put("pay_token", ret.getPayToken());
						params.put("pfkey", ret.pf_key);
						params.put("zoneid", MetaDataUtil.getServerSeqNum(activity));
						params.put("pf", ret.pf);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The token refresh runs on a new thread so that the YSDK callback thread is
					// not held.
					new Thread(new Runnable(){
						@Override
						public void run() {
							callback.refreshToken(params);
						}
					}).start();

					break;
				case 1001:
				case 1002:
				case 1003:
				case 2002:
				case 2003:
				case 2004:
					Log.d("commonsdk", "微信 or qq 登陆异常");
					logout();
					if (loginCalled) {
						callback.onLoginFail(-1);
						// Posts message 1 once a second, at most 10 times, until an iteration
						// finds the dialog marked showing; it then clears that mark and stops.
						new Thread(new Runnable() {
							public void run() {
								for (int i = 0; i < 10; i++) {
									if(loginDialogShowing){
										loginDialogShowing =false;
										break;
									}
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									Logger.d("延迟1秒，触发登录，次数" + (i + 1));
									handler.sendEmptyMessage(1);
								}
							}

						}).start();
					} else {
						Logger.d("启动后自动登录失败，不回调失败");
					}
					break;
				// An invalid token clears the session and asks for the dialog again without a
				// failure callback.
				case 3100:
					Log.d("commonsdk", "ysdk login err: Login_TokenInvalid");
					logout();
					handler.sendEmptyMessage(1);
					break;
				// Marks real-name as required and closes the dialog, so that login swallows its
				// first game call.
				case 3103:
					Log.d("commonsdk", "ysdk login err: Login_NeedRegisterRealName");
					realNameRequired = true;
					logout();
					if (handler != null) {
						handler.sendEmptyMessage(1001);
					}
					break;
				default:
					Log.d("commonsdk", "ysdk login err: default");
					logout();
					callback.onLoginFail(-1);
					handler.sendEmptyMessage(1);
					break;
			}
		}

		/**
		 * Any wake-up flag other than 3302 is reported to the game as an account switch.
		 */
		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			Logger.d("OnWakeupNotify");
			Logger.d(ret.toString() + ":flag:" + ret.flag);
			if (3302 != ret.flag) {
				callback.reloginOnFinish(0, "切换账号");
			}
		}

		@Override
		public void OnRelationNotify(UserRelationRet ret) {
			Logger.d("OnRelationNotify.relationRet = " + ret.toString());
		}

		@Override
		public byte[] OnCrashExtDataNotify() {
			return null;
		}

		/**
		 * Adds a time-stamped line to the crash report; OnCrashExtDataNotify adds no extra bytes.
		 */
		@Override
		public String OnCrashExtMessageNotify() {

			Log.d("commonsdk", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));

			Date currentTime = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			String dateString = formatter.format(currentTime);

			String newUploadExtraMessage = "new Upload extra crashing message for bugly on " + dateString;

			return newUploadExtraMessage;
		}

		/**
		 * A zero result with pay state 0 is a success: it builds a notice for the game server and
		 * ends the payment with 0. Any other state, or a non-zero result, ends the payment with
		 * -2.
		 */
		@Override
		public void OnPayNotify(PayRet ret) {
			Logger.d("OnPayNotify ret = " + ret.toString());
			if (ret.ret == 0) {
				switch (ret.payState) {
					case 0:
						Logger.d("UnipayCallBack \n\nresultCode = " + 0
								+ "\npayChannel = " + ret.payChannel
								+ "\npayState = " + ret.payState
								+ "\nproviderState = " + ret.provideState
								+ "\nsaveType = " + ret.extendInfo);
						
						// ysdkExtInfo carries the string built in charge. After each "||" becomes
						// a comma, fields 0, 1 and 2 are read as the app id, the order id and the
						// paying openid.
						String newYsdkExtInfo = (new String(ret.ysdkExtInfo)).replace("||", ",");
						Logger.d("newYsdkExtInfo=" + newYsdkExtInfo);
						String[] info = newYsdkExtInfo.split(",");
						String payAppId = info[0];
						final String payOrder = info[1];
						final String payOrderUserOpenId = info[2];
						Logger.d("payAppId=" + payAppId);
						Logger.d("payOrder=" + payOrder);
						Logger.d("payOrderUserOpenId=" + payOrderUserOpenId);
						JSONObject param = new JSONObject();
						try {
							param.put("result_code", 0);
							param.put("pay_channel", ret.payChannel);
							param.put("pay_state", ret.payState);
							param.put("provider_state", ret.provideState);
							param.put("save_num", ret.realSaveNum);
							param.put("result_msg", ret.msg);
							param.put("extend_info", ret.extendInfo);
							param.put("order_id",payOrder);
							// Inverts the conversion done in charge: 60 received at rate 10
							// reports an amount of 10.
							param.put("amount", ret.realSaveNum/ rate);
							param.put("appid",payAppId);
							param.put("openkey", userInfo.accessToken);
							param.put("openid", payOrderUserOpenId);
							param.put("pf", userInfo.pf);
							param.put("pfkey", userInfo.pkey);
							param.put("type", ysdkEnv);
							param.put("sdk_type","ysdk");
							if (ret.platform == 1) {
								param.put("login_type", "qq");
								param.put("pay_token", userInfo.payToken);
							} else {
								param.put("login_type", "wx");
							}
							param.put("zoneid", MetaDataUtil.getServerSeqNum(activity));
							param = callback.getPaySign(param);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reports success to the game before sending the signed notice to the
						// channel notify URL saved in charge.
						handler.sendEmptyMessage(9000);
						callback.noticeOrder(payNotifyUrl,param);

						break;
					default:
						handler.sendEmptyMessage(9001);
						break;
				}
			} else {
				switch (ret.flag) {
					case 4001:
						Logger.d("OnPayNotify 用户取消支付 = " + ret.toString());
						break;
					case 4002:
						Logger.d("OnPayNotify 支付失败，参数错误 = " + ret.toString());
						break;
					default:
						Logger.d("OnPayNotify 支付异常 = " + ret.toString());
						break;
				}
				callback.onPayFinish(-2);
			}
		}

		/**
		 * Only a zero result is acted on: the result is posted as message 8001 after 3 seconds, so
		 * the prompt appears after other UI has settled.
		 */
		@Override
		public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
			if (antiAddictRet.ret == 0) {
				switch (antiAddictRet.ruleFamily) {
					case "xg_holiday_tip":
						break;
					case "xg_work_noplay":
						break;
					case "xg_alltime_noplaytime":
						break;
					case "xg_work_tip":
						break;
					case "xg_holiday_noplay":
						break;
					default:
						break;
				}
				Logger.d("onLoginLimitNotify 登录防沉迷回调，延迟3s弹框");
				Message msg =  new Message();
				msg.what = 8001;
				msg.obj = antiAddictRet;
				handler.sendMessageDelayed(msg, 3000);
			}

		}

		/**
		 * Same delay as the login limit, but posted as 8000 so that handleAntiAddict sees source
		 * 1.
		 */
		@Override
		public void onTimeLimitNotify(final AntiAddictRet antiAddictRet) {
			if (antiAddictRet.ret == 0) {
				switch (antiAddictRet.ruleFamily) {
					case "xg_holiday_tip":
						break;
					case "xg_work_noplay":
						break;
					case "xg_alltime_noplaytime":
						break;
					case "xg_work_tip":
						break;
					case "xg_holiday_noplay":
						break;
					default:
						break;
				}
				Logger.d("onTimeLimitNotify 时长限制防沉迷回调");
				Message msg =  new Message();
				msg.what = 8000;
				msg.obj = antiAddictRet;
				handler.sendMessageDelayed(msg, 3000);
			}
		}
	}

	/**
	 * Types 1 and 2 show a tip dialog and type 3 a web page popup; other types are ignored and not
	 * reported. fuseShowing keeps a second prompt from opening over the first, and each shown
	 * prompt is reported to YSDK with the current time.
	 */
	public void handleAntiAddict(AntiAddictRet antiAddictRet, final int source) {
		final int modal = antiAddictRet.modal; // 0：不阻塞一下步 1：阻塞
		switch (antiAddictRet.type) {
			case 1:
			case 2:
				if (!fuseShowing) {
					fuseShowing = true;
					antiAddictDialog = TipDialog.create(activity, antiAddictRet.title, antiAddictRet.content, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							fuseShowing = false;
							if(antiAddictDialog != null){
								antiAddictDialog.dismiss();
							}
							// For a blocking prompt, the re-login is posted through message 8002
							// with the source, so that it runs on the handler's thread after the
							// dialog has closed.
							if(modal == 1){
								if(handler != null){
									Message message = new Message();
									message.what = 8002;
									message.obj = source;
									handler.sendMessage(message);
								}
							}
						}
					}, "知道了");
					antiAddictDialog.show();
					YSDKApi.reportAntiAddictExecute(antiAddictRet,
							System.currentTimeMillis());
				}
				break;
			case 3:
				if (!fuseShowing) {
					fuseShowing = true;
					PopupWindow popupWindow;
					WebView webView;
					Button closeBtn;
					// The inflated layout is kept in fuseView and reused by later popups.
					if(fuseView == null){
						fuseView = View.inflate(activity, ResourceUtil.getResId(activity, "kkk_fuse_pop_window_web_layout", "layout"), null);
					}
					webView = (WebView) fuseView.findViewById(ResourceUtil.getResId(activity, "kkk_fuse_pop_window_webview", "id"));
					closeBtn = (Button) fuseView.findViewById(ResourceUtil.getResId(activity, "kkk_fuse_pop_window_close", "id"));

					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebViewClient(new WebViewClient());
					webView.loadUrl(antiAddictRet.url);
					// The popup is a fixed 1000 by 1000 pixels and is centered on the screen.
					popupWindow = new PopupWindow(fuseView, (int) (1000), (int) (1000));
					// 是否可以点击
					popupWindow.setTouchable(true);
					// 是否可以外部点击
					popupWindow.setOutsideTouchable(false);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					closeBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Closing a blocking web prompt logs out, reports a login failure and
							// posts message 1 to reopen the login dialog.
							if(modal == 1){
								logout();
								callback.onLoginFail(-1);
								handler.sendEmptyMessage(1);
							}
							popupWindow.dismiss();
							fuseShowing =false;
						}
					});
					// Anchored on the game's window: fuseView is the popup's own, unattached content.
					popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					YSDKApi.reportAntiAddictExecute(antiAddictRet,
							System.currentTimeMillis());
				}
				break;
		}
	}

	/**
	 * True while an anti-addiction dialog or popup is open; each close path clears it.
	 */
	private boolean fuseShowing;
	TipDialog antiAddictDialog ;
	/**
	 * YSDK logout and the end of play timing run only when a user exists. The local user, type,
	 * stored type and autoLogin are cleared in every case.
	 */
	private void logout() {
		Log.i("commonsdk", "YSDKApi.logout()");
		if (userInfo != null) {
			try {
				YSDKApi.logout();
				YSDKApi.setAntiAddictGameEnd();
				Log.i("commonsdk", "YSDKApi.logout() setAntiAddictGameEnd");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		userInfo = null;
		lastLoginType = "";
		saveLoginType("");

		autoLogin = false;
	}

	/**
	 * Reads assets/ysdkconf.ini line by line. QQ_APP_ID gives qqAppId, and the URL line sets
	 * ysdkEnv to "test" when commented out with ";" or "online" when not.
	 */
	private void loadYsdkConfig(Activity activity) {
		try {
			InputStream is = activity.getAssets().open("ysdkconf.ini");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));

			String line = "";
			while ((line = reader.readLine()) != null) {
				if (line.trim().contains("QQ_APP_ID")) {
					// Takes the text after the first "=", so "QQ_APP_ID=123" yields "123".
					qqAppId = line.trim().split("=")[1];
				}
				if (line.trim().equals(";YSDK_URL=https://ysdk.qq.com")) {
					ysdkEnv = "test";
				} else if (line.trim()
						.equals("YSDK_URL=https://ysdk.qq.com")) {
					ysdkEnv = "online";
				}

			}

			Logger.d("ysdk的 appId = " + qqAppId);
			Logger.d("ysdk的环境是 " + ysdkEnv);
			if (ysdkEnv == null) {
				Log.e("commonsdk", "ysdkconf.ini 配置错误，请检查");
			}
		} catch (IOException e) {
			Log.e("commonsdk", "not find ysdkconf.ini on assets");
			// A missing or unreadable file is treated as fatal, so init does not continue with
			// unset values.
			throw new RuntimeException(e);
		}
	}


	/**
	 * Reads the "logintype" key from the private "userinfo" preferences and returns "" when it is
	 * absent.
	 */
	protected String getSavedLoginType() {
		SharedPreferences localSharedPreferences = activity
				.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

		return localSharedPreferences.getString("logintype", "");
	}

	/**
	 * commit writes synchronously, so the value is stored before the next getSavedLoginType call.
	 */
	protected void saveLoginType(String logintype) {
		SharedPreferences localSharedPreferences = activity
				.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		localEditor.putString("logintype", logintype);
		localEditor.commit();
	}

	@Override
	public void onResume(Activity activity) {
		this.activity=activity;
		Logger.d("YSDKApi.onResume");
		YSDKApi.onResume(activity);
		StatService.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		this.activity=activity;
		Logger.d("YSDKApi.onPause");
		YSDKApi.onPause(activity);
		StatService.onPause(activity);
	}

	@Override
	public void onStop(Activity activity){
		this.activity=activity;
		Logger.d("YSDKApi.onStop");
		YSDKApi.onStop(activity);
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
		Logger.d("YSDKApi.onRestart");
		YSDKApi.onRestart(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
								 Intent intent) {
		this.activity=activity;
		Logger.d("YSDKApi.onActivityResult");
		YSDKApi.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		this.activity=activity;
		Logger.d("YSDKApi.onNewIntent");
		YSDKApi.handleIntent(intent);
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}


	/**
	 * Channel 86 maps to "chmsdk" and 33 to "qq3k"; any other id gives null.
	 */
	@Override
	public String getChannelName() {
		channelId = resolveChannelId(activity);
		if (channelId == 86) {
			return "chmsdk";
		} else if (channelId == 33) {
			return "qq3k";
		}
		return null;
	}

	@Override
	public String getChannelVersion() {
		return "1.6.0";
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	/**
	 * Also records the activity. A non-zero cached id is returned without reading metadata again.
	 */
	private int resolveChannelId(final Activity activity) {
		this.activity=activity;
		if (channelId == 0) {
			channelId = MetaDataUtil.getPlatformChannelId(activity);
		}
		return channelId;
	}

	@Override
	public HashMap<String, String> getDataMap(Activity activity, String isOnRelease) {
		this.activity=activity;
		return null;
	}

	/**
	 * Returns null before login or after logout; otherwise it returns the current tokens and ids
	 * under the server's key names.
	 */
	@Override
	public JSONObject getDataJson(Activity activity, String isOnRelease) {
		this.activity=activity;
		if (userInfo == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("openkey", userInfo.accessToken);
			json.put("pay_token", userInfo.payToken);
			json.put("openid", userInfo.openid);
			json.put("pf", userInfo.pf);
			json.put("pfkey", userInfo.pkey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Opens YSDK's forum feature through its immersive icon API; it uses no instance state, so it
	 * works without init.
	 */
	public static void callYSDKForum() {
		Logger.d("callYSDKForum");
		ImmersiveIconApi.getInstance().performFeature("bbs");
	}

	@Override
	public void initGamesApi(Application app) {
		MetaDataUtil.getGDTEventTrackingParams(app);
	}

	@Override
	public void attachBaseContext(Application base, Context context) {

	}


}
