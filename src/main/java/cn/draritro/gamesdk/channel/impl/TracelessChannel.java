/*
 * Adapts TracelessGamesApi to CommonInterface and IActivityCycle. init starts the SDK and, on
 * event code 9, registers the eventListener field, which relays later login, payment, logout and
 * role-sync results to the ImplCallback. The userId, loginInfo and manualLogout fields link these
 * calls: a login event stores the uid for role sync. reLogin sets manualLogout and logs out, so
 * the logout event logs in again instead of reporting a switch. Exit results come through a
 * separate listener passed on each call.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.traceless.gamesdk.TracelessGamesApi;
import com.traceless.gamesdk.bean.GameRoleData;
import com.traceless.gamesdk.bean.PayData;
import com.traceless.gamesdk.bean.SDKConfig;
import com.traceless.gamesdk.constant.JConstant;
import com.traceless.gamesdk.interfaces.OnGameExitListener;
import com.traceless.gamesdk.interfaces.OnInitSdkListener;
import com.traceless.gamesdk.interfaces.OnSDKEventListener;

import org.json.JSONObject;

/**
 * 无痕接入
 * 
 *	Version 5.1.5
 */
public class TracelessChannel implements CommonInterface,IActivityCycle{

	private Activity activity;
	private ImplCallback callback;
	
	/**
	 * Saved by login and reLogin so the logout handler can start a new login with the same
	 * parameters.
	 */
	private SdkLoginInfo loginInfo;

	/**
	 * Set by the login event and cleared by reLogin; syncRoleData leaves uid unset while it is
	 * empty.
	 */
	private String userId = "";
	// 主动注销
	private boolean manualLogout = false;

	@Override
	public void init(final Activity activity, KKKGameInitInfo initInfo,final ImplCallback callback) {
		this.activity = activity; 
		this.callback = callback;

        // The id goes into SDKConfig unchecked, so an empty value reaches initSdk as is.
        String appId = MetaDataUtil.getAppIdSting(activity);
        Logger.d("appid : " + appId);
		SDKConfig config = new SDKConfig(appId);
		TracelessGamesApi.getInstance().initSdk(activity, config, new OnInitSdkListener() {
			@Override
			public void onEvent(int code, int onEventCode) {
                Logger.d("init onEvent code : " + code + " , onEventCode : " + onEventCode);
				// Only the second argument decides the outcome; code is logged and otherwise
				// unused.
				switch (onEventCode) {
					// 初始化成功
					case 9:
						TracelessChannel.this.callback.initOnFinish(0, "SDK初始化成功");
						// 注册SDK事件回调
						TracelessGamesApi.getInstance().reCallBack(eventListener);
						break;
					default:
						TracelessChannel.this.callback.initOnFinish(-1, "SDK初始化失败");
						break;
				}
			}
		});
	}

	@Override
	public void login(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		this.loginInfo = sdkLoginInfo;
		// Cleared so that any logout not started by reLogin is treated as a switch from the
		// floating ball.
		manualLogout = false;
		TracelessGamesApi.getInstance().login(activity);
	}

	/**
	 * Clears userId so role sync does not send the previous account's uid. The game's own switch
	 * logs the SDK out first; its logout event then logs in again.
	 */
	@Override
	public void reLogin(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		this.loginInfo = sdkLoginInfo;
		this.userId = "";

		Logger.d("主动注销reLogin");
		// Must be set before logout(), because the event 8 handler reads it to choose between
		// logging in again and reporting a relogin.
		manualLogout = true;
		TracelessGamesApi.getInstance().logout();
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		this.activity = activity;

		PayData payData = new PayData();
		payData.setUid(chargeInfo.getUid());
		payData.setCporder(chargeInfo.getOrderId());
		// The amount is passed on as its string form with no unit conversion.
		payData.setAmount(""+chargeInfo.getAmount());
		// The CP product id wins when present; TextUtils.isEmpty is true for null or "", and then
		// getProductId is used.
		if (TextUtils.isEmpty(chargeInfo.getProductIdCp())) {
			payData.setItem_id(chargeInfo.getProductId());
		} else {
			payData.setItem_id(chargeInfo.getProductIdCp());
		}
		payData.setItem_name(chargeInfo.getProductName());
		payData.setSid(chargeInfo.getServerId());
		// 透传参数
		payData.setExtra(chargeInfo.getCallBackInfo());
		// 角色id
		payData.setRole_id(chargeInfo.getRoleId());

		TracelessGamesApi.getInstance().pay(activity, payData);
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		//返回的exitCode 7为成功退出，否则为取消退出
		TracelessGamesApi.getInstance().gameExit(activity, new OnGameExitListener() {
			@Override
			public void onEvent(int exitCode) {
				switch (exitCode){
					// 用户同意退出
					case 7:
						callback.exitViewOnFinish(0,"退出游戏");
						break;

					// 用户取消退出
					default:
						callback.exitViewOnFinish(-1,"取消退出");
						break;
				}
			}
		});

		// Returns false even though the exit dialog is shown. The choice reaches the game later
		// through exitViewOnFinish, with 0 for code 7 and -1 for any other code.
		return false;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	@Override
	public void setDebug(boolean isShow) {
		
	}
	
	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity,boolean isShow) {
		this.activity = activity;
		// isShow picks between showing and hiding the SDK floating ball on the given activity.
		if (isShow) {
			TracelessGamesApi.getInstance().showFloatball(this.activity);
		} else {
			TracelessGamesApi.getInstance().hideFloatball(this.activity);
		}
	}

	/**
	 * Sends one GameRoleData for enter, create and level-up alike. A role level that cannot be
	 * parsed, for example "", is sent as 1, and such a creation time as 0.
	 */
	private void syncRoleData(final Activity activity, final KKKGameRoleData gameRoleData) {
		GameRoleData data = new GameRoleData();
		// Between reLogin clearing userId and the next login event, role data goes out without a
		// uid.
		if (!TextUtils.isEmpty(userId)) {
			data.setUid(userId);
		}
		data.setSid(gameRoleData.getServerId());
		data.setSname(gameRoleData.getServerName());
		data.setRole_id(gameRoleData.getRoleId());
		data.setRole_name(gameRoleData.getRoleName());
		try {
			data.setRole_level(Integer.valueOf(gameRoleData.getRoleLevel()));
		} catch (Exception e) {
			e.printStackTrace();
			data.setRole_level(1);
		}
		try {
			data.setRole_ctime(Long.valueOf(gameRoleData.getRoleCTime()));
		} catch (Exception e) {
			e.printStackTrace();
			data.setRole_ctime(0L);
		}
		// The SDK answers with event 17 or 18, which eventListener only logs.
		TracelessGamesApi.getInstance().synchroniGameData(activity, data);
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
		this.activity = activity;
		syncRoleData(activity, gameRoleData);
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
		this.activity = activity;
		syncRoleData(activity,gameRoleData);
	}
	
	@Override
	public void roleLevelUpdate(Activity activity,KKKGameRoleData gameRoleData) {
		this.activity = activity;
		syncRoleData(activity,gameRoleData);
	}

	@Override
	public String getUserId() {
		// Returns the shared CommonBackLoginInfo value, not the userId field kept here.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelVersion() {
		return "5.1.5";
	}

	@Override
	public String getChannelName() {
		return "99you";
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		TracelessGamesApi.getInstance().onDestroy(activity);
	}

	@Override
	public void onStart(Activity activity) {
		this.activity = activity;
		TracelessGamesApi.getInstance().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
		TracelessGamesApi.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
		TracelessGamesApi.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
		TracelessGamesApi.getInstance().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		this.activity = activity;
		TracelessGamesApi.getInstance().onStop(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		TracelessGamesApi.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Unlike the other hooks, this one neither stores the activity nor forwards the intent.
	 */
	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	/**
	 * Created when the instance is constructed and registered only in init's success branch. Event
	 * codes without a case below are ignored.
	 */
	private OnSDKEventListener eventListener = new OnSDKEventListener() {
		@Override
		public void onEvent(int eventCode, Bundle bundle) {
			switch (eventCode) {
				// 登录成功
				case 1:
					// A login event missing the bundle or either key reports nothing to the game,
					// neither success nor failure.
					if (null != bundle && bundle.containsKey(JConstant.USERKEY) && bundle.containsKey(JConstant.TOKENKEY)) {
						// 登陆完成
						String uId = bundle.getString(JConstant.USERKEY);
						// Kept so syncRoleData can attach the uid to later role reports.
						userId = uId;
						String token = bundle.getString(JConstant.TOKENKEY);
						JSONObject object = new JSONObject();
						try {
							object.put("uid", uId);
							object.put("token", token);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The uid is passed both as the first argument and inside the JSON beside
						// the token.
						callback.onLoginSuccess(uId,"",object,null,null);
					}
					break;

				// 登录失败
				case 2:
					callback.onLoginFail(-1);
					break;
				case 4:
					// 订单提交成功
					callback.onPayFinish(0);
					break;
				case 5:
					// 订单提交失败
					callback.onPayFinish(-2);
					break;
				case 8:
					// 登出成功
					if (manualLogout) {
						Logger.d("游戏内切换");
						// login() resets manualLogout to false, so only the one logout that
						// follows reLogin triggers an automatic login. That login reuses the last
						// stored activity and loginInfo.
						login(activity,loginInfo);
					} else {
						Logger.d("浮标切换");
						// A logout the game did not request is reported as reloginOnFinish with
						// code 0.
						callback.reloginOnFinish(0, "浮标切换账号");
					}
					break;

				case 17:
					// 同步角色信息成功后回调
					Logger.d("同步角色信息成功");
					break;

				case 18:
					// 同步角色信息失败后回调
					Logger.d("同步角色信息失败");
					break;
			}
		}
	};
   
	

}
