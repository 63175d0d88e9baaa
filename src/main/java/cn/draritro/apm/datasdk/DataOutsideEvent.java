package cn.draritro.apm.datasdk;

/**
 * 外部资料上报的事件约束
 */
public enum DataOutsideEvent {
    /**
     * These events belong to the external report path, which is separate from DataInsideEvent.
     */
    INTL_SDK_GAME_LAUNCH, // 应用启动
    INTL_SDK_GAME_INIT_START,// 开始初始化
    INTL_SDK_GAME_INIT_FINISH, // 初始化完成
    INTL_SDK_GAME_LOGIN_OK, // 登陆完成
    INTL_SDK_KEEPALIVE, // 心跳
    INTL_SDK_NET_ANALYSIS, // 网络分析
}
