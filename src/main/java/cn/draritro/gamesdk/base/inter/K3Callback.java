package cn.draritro.gamesdk.base.inter;

/**
 * k3回调
 */
public interface K3Callback {
    /**
     * 支付完成
     */
    void onPayFinish(int code, String msg);

    /**
     * 退出回调
     */
    void onExit(int code, String msg);

    /**
     * 实名认证结果
     */
    void onRealName(int code, String state);

    /**
     * 初始化
     */
    void onInit(int code, String msg);

    /**
     * 登录
     */
    void onLogin(int code, String msg);

    /**
     * 切换账号回调
     */
    void onSwitchUser(int code, String msg);
}
