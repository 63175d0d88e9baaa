package cn.draritro.gamesdk.entry;

/**
 * The SDK's start-up events; the name is what is sent.
 */
public enum CommonEvent {
    /**
     * Each name is sent as text, so renaming a constant changes what is sent.
     */
    SDK_INSTALL,
    SDK_INIT,
    SDK_EVENT_SPLASH,
    SDK_EVENT_GAME_INIT_BEFORE,
    SDK_EVENT_GAME_INIT_OK,
    SDK_EVENT_GAME_LOGIN_OK
}
