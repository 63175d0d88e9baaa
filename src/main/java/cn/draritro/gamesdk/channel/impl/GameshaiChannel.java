/*
 * Adapts the GameshaiMsdk singleton to the CommonInterface and IActivityCycle contracts. init must
 * run first, because it registers the one GameshaiMsdkCallback that receives every later SDK
 * result (login, account switch, payment, exit) and relays it to the stored ImplCallback. login,
 * reLogin, charge, showExitView and the role methods only start SDK actions. The static gameId and
 * platformId captured on init success are packed into the login JSON by notifyLoginSuccess.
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

import com.gameshai.sdk.m.GameshaiMsdk;
import com.gameshai.sdk.m.GameshaiMsdkCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class GameshaiChannel implements CommonInterface,IActivityCycle{

	/**
	 * Static, so values fetched after a successful init are shared by every instance. Until then
	 * notifyLoginSuccess sends empty strings for gid and pid.
	 */
	private static String gameId = "";
	private static String platformId = "";
	
	private Activity activity;
	private ImplCallback callback;
	
	
	@Override
	public void init(final Activity activity, KKKGameInitInfo initInfo,final ImplCallback callback) {
		this.activity = activity; 
		this.callback = callback;
		// An empty app key stops initialization here: the SDK is never initialized and the game
		// receives code -1.
		String appId = MetaDataUtil.getAppkey(activity);
		Logger.d("appKey : " + appId);
		if(TextUtils.isEmpty(appId)){
			callback.initOnFinish(-1, "初始化失败");
			return ;
		}
		// The callback object given here is the only route by which the SDK reports results, so
		// login, pay and exit results all depend on this call having been made.
		GameshaiMsdk.getInstance().doInit(activity, appId,
				new GameshaiMsdkCallback() {
	
					@Override
					public void onInitSuccess() {
						
						callback.initOnFinish(0, "初始化成功");
						
						// These are fetched after initOnFinish has already reported success, so
						// anything that reads them synchronously inside that callback still sees
						// the previous values.
						gameId = GameshaiMsdk.getInstance().getGid(activity);
				        platformId = GameshaiMsdk.getInstance().getPid(activity);
						
					}
	
					@Override
					public void onInitFail(String msg) {
						
						callback.initOnFinish(-1, "初始化失败");
						
					}
	
					@Override
					public void onLoginSuccess(Bundle bundle) {
						// 登陆成功进行 通知游戏方登陆成功以及按照相应的逻辑进行操作
						String token = bundle.getString("token");
						Logger.d("onLoginSuccess , token : " + token);
						// A missing "token" key yields null, and JSONObject.put with a null value
						// leaves access_token out of the payload.
						notifyLoginSuccess(token);
					}
	
					@Override
					public void onLoginFail(String msg) {
						// A failed login is only logged; the ImplCallback is not told, so the game
						// gets no login result for it.
						Logger.d("onLoginFail , msg : " + msg);
					}
	
					@Override
					public void onUserSwitchSuccess(Bundle bundle) {
						String token = bundle.getString("token");
						Logger.d("onUserSwitchSuccess , token : " + token);
						// The new account is first reported as a fresh login, then reloginOnFinish
						// with code 4 signals the switch.
						notifyLoginSuccess(token);
						GameshaiChannel.this.callback.reloginOnFinish(4, "切换账号");
						// 切换成功进行 通知游戏方切换成功以及按照相应的逻辑进行操作
					}
	
					@Override
					public void onUserSwitchFail(String msg) {
						Logger.d("onUserSwitchFail , msg : " + msg);
					}
	
					@Override
					public void onPaySuccess(Bundle bundle) {
						// 支付成功进行 通知游戏方支付成功以及按照相应的逻辑进行操作
						Logger.d("onPaySuccess");
						// Success maps to code 0 and failure below to -2; neither the bundle nor
						// the failure message is passed to the game.
						callback.onPayFinish(0);
					}
	
					@Override
					public void onPayFail(String msg) {
						// 支付失败通知游戏方支付失败
						Logger.d("onPayFail , msg : " + msg);
						callback.onPayFinish(-2);
					}
	
					@Override
					public void onExitGameSuccess() {
						// 退出游戏 游戏方按照相应退出游戏的处理
						callback.exitViewOnFinish(0, "退出游戏");
						
					}
	
					@Override
					public void onExitGameFail() {
						// 取消退出游戏
						callback.exitViewOnFinish(-1, "继续游戏");
					}
	
					@Override
					public void onLogoutSuccess() {
						// Logout results are only logged; nothing reaches the game.
						Logger.d("onLogoutSuccess");
					}
	
					@Override
					public void onLogoutFail(String msg) {
						Logger.d("onLogoutFail , msg : " + msg);
					}
	
				});
	}
	
	@Override
	public void login(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		GameshaiMsdk.getInstance().userLogin(activity);
	}
	
	@Override
	public void reLogin(Activity activity,SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		GameshaiMsdk.getInstance().userSwitch(activity);
	}
	
	/**
	 * Builds the payload the game receives for both first login and account switch, made of gid
	 * and pid from init plus the SDK token. The user id and second argument are passed empty and
	 * the last two as null.
	 */
	private void notifyLoginSuccess(String token){
		//通知上层登陆成功的代码
		JSONObject object = new JSONObject();
		try {
			object.put("gid", gameId);
			object.put("pid", platformId);
			object.put("access_token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		callback.onLoginSuccess("", "", object, null, null);
	}

	@Override
	public void charge(Activity activity,KKKGameChargeInfo chargeInfo) {
		this.activity = activity;
		// Every value is sent as a string under the field names the SDK expects; the amount is
		// divided by 100 to give the yuan unit the comment below names.
		HashMap<String, String> map =new HashMap<String,String>();
		//充值金额	单位：元
		map.put("money",String.valueOf(chargeInfo.getAmount()/100));
		//充值订单号
		map.put("order_no",chargeInfo.getOrderId());
		//商品名称	例如：60元宝
		map.put("order_name",chargeInfo.getProductName());
		//扩展参数
		map.put("order_ext",chargeInfo.getDes());
		//角色Id	游戏中角色的Id
		map.put("role_id",chargeInfo.getRoleId());
		//角色名称	游戏中角色的名字
		map.put("role_name",chargeInfo.getRoleName());
		//等级	角色等级
		map.put("role_level",chargeInfo.getRoleLevel());
		//服务器Id
		map.put("server_id",chargeInfo.getServerId());
		//服务器名称
		map.put("server_name", chargeInfo.getServerName());
		
		GameshaiMsdk.getInstance().userPay(activity,map);
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// Returns true straight away. Whether the player quits or stays arrives later via
		// onExitGameSuccess or onExitGameFail as exitViewOnFinish 0 or -1.
		GameshaiMsdk.getInstance().doExitGame(activity);
		return true;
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
		// Only records the activity; isShow is not used.
		this.activity = activity;
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
		this.activity = activity;
		//角色进入游戏
		GameshaiMsdk.getInstance().roleEnterGame(buildRoleParams(gameRoleData));
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
		this.activity = activity;
		//角色创建
		GameshaiMsdk.getInstance().roleCreate(buildRoleParams(gameRoleData));
	}
	
	@Override
	public void roleLevelUpdate(Activity activity,KKKGameRoleData gameRoleData) {
		this.activity = activity;
		//角色等级提升 
		GameshaiMsdk.getInstance().roleLevelUp(buildRoleParams(gameRoleData));
	}
	
	/**
	 * Shared by roleLogin, roleCreate and roleLevelUpdate, so all three reports carry the same
	 * fields. role_oldname, role_gender, role_balance and role_extra are fixed values, not taken
	 * from gameRoleData.
	 */
	private HashMap<String,String> buildRoleParams(KKKGameRoleData gameRoleData){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("server_id", gameRoleData.getServerId());
		params.put("server_name", gameRoleData.getServerName());
		params.put("role_id", gameRoleData.getRoleId());
		params.put("role_level", gameRoleData.getRoleLevel());
		params.put("role_name", gameRoleData.getRoleName());
		params.put("role_oldname",  "无");
		params.put("role_createtime",  gameRoleData.getRoleCTime());
		params.put("role_gender", "男");
		params.put("role_vip", gameRoleData.getVipLevel());
		params.put("role_balance", "0");
		params.put("role_fightvalue", gameRoleData.getPower());
		
		//职业名称
		params.put("role_profession", gameRoleData.getProfession());
		//本字段键值是游戏里帮派名称
		params.put("role_partyname", gameRoleData.getPartyName());
		params.put("role_extra", "0");
		return params;
	}

	@Override
	public String getUserId() {
		// Reads the shared CommonBackLoginInfo singleton, because notifyLoginSuccess passes an
		// empty user id.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelVersion() {
		return "7.0";
	}

	@Override
	public String getChannelName() {
		return "61yq";
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		// This hook and those below record the activity and forward to the SDK singleton; only
		// onActivityResult and onNewIntent pass arguments on.
		GameshaiMsdk.getInstance().onDestroy();
	}

	@Override
	public void onStart(Activity activity) {
		this.activity = activity;
		GameshaiMsdk.getInstance().onStart();
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
		GameshaiMsdk.getInstance().onRestart();
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
		GameshaiMsdk.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
		GameshaiMsdk.getInstance().onPause();
	}

	@Override
	public void onStop(Activity activity) {
		this.activity = activity;
		GameshaiMsdk.getInstance().onStop();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		GameshaiMsdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		this.activity = activity;
		GameshaiMsdk.getInstance().onNewIntent(intent);
	}
   
	

}
