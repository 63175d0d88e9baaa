/*
 * Public entry point that forwards each track call to FuseTrackManager. It catches and prints any
 * exception, so a failure in building or caching an event does not reach the caller.
 */
package cn.draritro.gamesdk.base.track;

import android.content.Context;

/**
 * SDK 打点管理类
 */
public class K3TrackEventManager {

    private static K3TrackEventManager instance;

    public static K3TrackEventManager getInstance() {
        if (instance == null) {
            instance = new K3TrackEventManager();
        }
        return instance;
    }

    /**
     * 打点事件动作：
     * mainOptType：代表打点的类别，例如初始化、登录注册、充值等
     * subOptType：代表具体操作类型
     * @param context
     * @param mainOptType
     * @param subOptType
     * @param params
     */
    public void invokeTrackEvent(Context context, int mainOptType, int subOptType, String... params) {
        try {
            // The params array is passed through unchanged, so an empty array reaches the builders
            // as is and each builder applies its own length rules.
            FuseTrackManager.getInstance().invokeTrackEvent(context, mainOptType, subOptType, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
