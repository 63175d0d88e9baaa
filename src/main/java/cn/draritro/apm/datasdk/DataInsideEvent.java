package cn.draritro.apm.datasdk;

/**
 * 内部SDK资料统计事件约束
 */

public enum DataInsideEvent {
    /**
     * The name, lowercased, is used as the event name pn, e.g. SDK_KEEPALIVE gives
     * "sdk_keepalive"; renaming a constant changes the reported value.
     */
    SDK_INSTALL, // sdk安装
    SDK_EVENT_SPLASH, // sdk启动显示
    SDK_INIT,
    SDK_EVENT_SDK_INIT_OK,
    SDK_USER_ADD,
    SDK_USER_LOGIN,
    SDK_ROLE_LOGIN,
    SDK_ROLE_ADD,
    SDK_ROLE_LEVEL,
    SDK_ERROR, // sdk error
    SDK_EVENT_GAME_INIT_BEFORE, // 游戏开始初始化
    SDK_EVENT_GAME_INIT_OK, // 游戏完成初始化
    SDK_EVENT_LOGIN_SHOW_BEFORE, // 开始执行显示登陆界面
    SDK_EVENT_LOGIN_SHOW_OK, // 完成执行显示登陆界面
    SDK_EVENT_GAME_LOGIN_OK, // 用户成功登陆
    SDK_KEEPALIVE, //sdk保活
    SDK_STATICS, // sdk资料上报
    SDK_EVENT_GAME_BTN,
}
