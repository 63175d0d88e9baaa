package cn.draritro.gamesdk.fuse.media;

import android.content.Context;

import cn.draritro.gamesdk.fuse.OrderPollingListener;

import java.util.Map;

/**
 * 统一事件分发接口
 *
 */

public interface MediaTrackHandler {

    /**
     * 聚合sdk 游戏初始化时 调用
     */
    public void onInit(Context context);


    /**
     * 聚合sdk 激活时调用
     */
    public void onActive(Context context);

    /**
     * 聚合sdk 注册时调用
     *
     * @param context
     */


    void onRegister(Context context);

    /**
     * 生命周期
     *
     * @param context
     * @param extParams
     */
    void onLifeRecycle(Context context, Map<String, String> extParams);

    /**
     * 聚合sdk 角色升级时
     *
     * @param context
     * @param extParams
     */

    void onRoleUpgrade(Context context, Map<String, String> extParams);


    /**
     * 聚合sdk 创建角色时
     *
     * @param context
     * @param extParams
     */

    void onRoleCreate(Context context, Map<String, String> extParams);


    /**
     * 拉起支付时 聚合sdk 触发的
     *
     * @param context
     */


    void onOrder(Context context, Map<String, String> extParams);


    /**
     * 聚合sdk 支付成功时
     */
    void onOrderSuccess(Context context, Map<String, String> extParams);

    /**
     * 扩展功能
     *
     * @param context
     * @param extParams
     * @param extParms
     */

    Object extendFunction(Context context, Map<String, String> extParams, Object extParms);

    /**
     * 订单轮询
     *
     * @param context
     * @param listener
     * @param callback
     */

    void executeOrderPolling(Context context, OrderPollingListener listener, CacheOrderInfo.CacheOrderCallback callback);


    /**
     * 判断媒体功能是否可以
     *
     * @param context
     */
    boolean pluginEnable(Context context, String className);

}
