package cn.draritro.gamesdk.base.entity;

/**
 * The names of the fuse manager's methods that KKKGameSdk calls by reflection; each value is the
 * method's name.
 */
public class FuseFunctionName {
    /**
     * Each value must match its method's name exactly, case included. A mismatch fails only when
     * the call is made at run time, never at build time.
     */
    public static final String initApplication = "initApplication";
    public static final String attachBaseContext = "attachBaseContext";
    public static final String initSdk = "initSdk";
    public static final String initChannelSdk = "initChannelSdk";
    public static final String login = "login";
    public static final String reLogin = "reLogin";
    public static final String charge = "charge";
    public static final String hasExitView = "hasExitView";
    public static final String showExitView = "showExitView";
    public static final String roleLogin = "roleLogin";
    public static final String roleCreate = "roleCreate";
    public static final String roleLevelUpdate = "roleLevelUpdate";
    public static final String showPersonView = "showPersonView";
    /**
     * The lifecycle names follow Android's Activity callbacks of the same name.
     */
    public static final String onStart = "onStart";
    public static final String onRestart = "onRestart";
    public static final String onPause = "onPause";
    public static final String onResume = "onResume";
    public static final String onStop = "onStop";
    public static final String onWindowFocusChanged = "onWindowFocusChanged";
    public static final String onDestroy = "onDestroy";
    public static final String onActivityResult = "onActivityResult";
    public static final String onNewIntent = "onNewIntent";
    public static final String onConfigurationChanged = "onConfigurationChanged";
    public static final String getPackageId = "getPackageId";
    public static final String getDeployId = "getDeployId";
    public static final String getCurrentChannelVersion = "getCurrentChannelVersion";
    public static final String getCurrentFuseVersionName = "getCurrentFuseVersionName";
    public static final String getCurrentFuseVersionCode = "getCurrentFuseVersionCode";
    public static final String getCurrentUserId = "getCurrentUserId";
    public static final String openGmPage = "openGmPage";
    public static final String openRealNamePage = "openRealNamePage";
    public static final String checkBindPhoneState = "checkBindPhoneState";
    public static final String openBindPhonePage = "openBindPhonePage";
    public static final String initWelcomeActivity = "initWelcomeActivity";
    public static final String extendFunctionExecute = "extendFunctionExecute";
    public static final String onEvent = "onEvent";
}
