/*
 * Contract that the game side implements so the SDK can hand off init, login, order creation, role
 * upload, order notices, token refresh and server calls. Methods that go to the network report
 * back through an IRequestCallback. getPaySign and the postQuXuan queries return their result
 * directly to the caller.
 */
package cn.draritro.gamesdk.base.inter;

import android.os.Handler;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 游戏实现sdk的方法回调（客户端和服务器回调）
 */
public interface ImplCallback extends KKKGameCallBack {
    /**
     * 初始化回调
     */
    void onInit(String appId, HashMap<String, String> parameters);


    /**
     * 登录成功回调
     */
    void onLoginSuccess(String uid, String token, JSONObject jsonObject, String channel, Handler handler);

    /**
     * Reports failure with only an int channel, unlike onLoginSuccess, which takes the channel as
     * a String.
     */
    void onLoginFail(int channel);

    /**
     * Carries only the int channel; no result code or order data is passed.
     */
    void onPayFinish(int channel);

    /**
     * 获取支付前参数的回调
     *
     * @param parmas            参数
     * @param kkkGameChargeInfo 充值信息
     * @param iRequestCallback  联网回调
     */
    void getOrderId(JSONObject parmas, KKKGameChargeInfo kkkGameChargeInfo, IRequestCallback iRequestCallback);

    /**
     * 游戏角色信息上传到服务器回调。上传到服务器才会返回区服checkcode
     *
     * @param kkkGameRoleData  上传游戏角色信息
     * @param iRequestCallback 联网回调
     */
    void getGameServerId(KKKGameRoleData kkkGameRoleData, IRequestCallback iRequestCallback);

    /**
     * Takes the result as a String along with the order JSON and has no IRequestCallback, unlike
     * noticeOrderWithResult below.
     */
    void noticeOrder(String result, JSONObject orderJsonObject);

    /**
     * 请求游戏SDK的服务器接口
     */
    void noticeOrderWithResult(JSONObject result, IRequestCallback iRequestCallback);

    /**
     * 特殊通道SDK获取paysign
     *
     * @param resultJsonObject 充值信息
     */
    JSONObject getPaySign(JSONObject resultJsonObject);

    /**
     * token刷新
     */
    void refreshToken(JSONObject params);

    /**
     * 调用游戏SDK的服务器接口 callType 接口方法标识 params 请求参数
     */
    void callRequest(String callType, JSONObject params, IRequestCallback iRequestCallback);


    /**
     * 趣玄SVIP查询
     **/
    String postQuXuanSvipState(HashMap<String, String> params);

    /**
     * Like the SVIP query above, these take string parameters and return a String synchronously,
     * so the caller gets the reply as the return value.
     */
    String postQuXuanInviteState(HashMap<String, String> params);

    String postQuXuanInviteFunc(HashMap<String, String> params);

    String postQuXuanQRCodeState(HashMap<String, String> params);

    String postQuXuanWeChatState(HashMap<String, String> params);
}
