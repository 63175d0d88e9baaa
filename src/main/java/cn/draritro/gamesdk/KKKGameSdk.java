/*
 * Forwards a game's SDK calls to a manager loaded from the fuse.apk plugin, passing each call as a
 * FuseFunctionName with its parameter types and arguments to FuseManagerLoader. In the main
 * process, attachBaseContext and initApplication load the plugin and read the channel id. Channels
 * 0 and 121 also start loading kkk.apk on a pool thread. init then goes through initChannelSdk, a
 * one-time permission request and initFuseSdk, which posts message 100 so that the handler runs
 * initSdk off the UI thread using the activity, info and callback stored earlier. onDestroy clears
 * the handler and sets destroyed, which stops any init still pending.
 */
package cn.draritro.gamesdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.webkit.WebView;

import cn.draritro.gamesdk.api.KKKCallback;
import cn.draritro.gamesdk.api.PermissionCallBack;
import cn.draritro.gamesdk.base.entity.FuseFunctionName;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.ICallback;
import cn.draritro.gamesdk.base.inter.IRequestPermissionCallBack;
import cn.draritro.gamesdk.base.inter.KKKGameCallBack;
import cn.draritro.gamesdk.base.track.FuseTrackEventTag;
import cn.draritro.gamesdk.base.track.FuseTrackManager;
import cn.draritro.gamesdk.base.util.Config;
import cn.draritro.gamesdk.base.util.Constants;
import cn.draritro.gamesdk.base.util.Host;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.PermissionUtil;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.entry.CommonEvent;
import cn.draritro.tools.log.LogManager;
import cn.draritro.tools.permission.PermissionUtils;
import cn.draritro.tools.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KKKGameSdk {

    /**
     * The single instance, created lazily by getInstance; it keeps an Activity and a Context in
     * fields, hence the suppressed static-field-leak lint warning.
     */
    @SuppressLint("StaticFieldLeak")
    private static KKKGameSdk instance = null;

    public String deepLink;

    /**
     * 游戏回调接口
     */
    private KKKGameCallBack gameCallBack;

    /**
     * Null until fuse.apk loads in loadFuseManager; login, hasExitView and showExitView check it,
     * while the other forwarding methods call FuseManagerLoader without checking.
     */
    private Object fuseManager = null;
    /**
     * Times in milliseconds of the last accepted login, reLogin and charge; starting at 0 lets the
     * first call of each pass the 1500 ms checks.
     */
    private long lastLoginTime = 0;
    private long lastReLoginTime = 0;
    private long lastChargeTime = 0;
    /**
     * Non-null only while a splash opened by showSplashPage has not been hidden.
     */
    private SplashDialog splashPage;
    /**
     * Set to the context passed to loadFuseManager and overwritten by init with the application
     * context; initChannelSdk passes it to saveLaunchRecord.
     */
    private Context context;
    /**
     * Channel id from metadata; 0 and 121 both start the kkk.apk load, but only 0 makes init wait
     * for it.
     */
    private int channelId;
    /**
     * Volatile because the pool thread in loadFuseManager writes these flags and init's polling
     * thread reads them.
     */
    private volatile boolean kkkPluginLoaded;
    /** Set once the kkk.apk load has been tried, whether it loaded or not. */
    private volatile boolean kkkPluginLoadTried;
    private Activity activity;
    private KKKGameInitInfo initInfo;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first calls getInstance. Only what == 100 does work here. The destroyed check drops
     * messages that arrive after onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case 100:
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("commonsdk", "异步执行融合初始化...");
                            // Reads the activity, initInfo and gameCallBack fields when the task
                            // runs; initChannelSdk stores them before it calls initFuseSdk, which
                            // posts this message.
                            FuseManagerLoader.invoke(FuseFunctionName.initSdk,
                                    new Class<?>[]{Activity.class, KKKGameInitInfo.class,
                                            KKKGameCallBack.class},
                                    new Object[]{activity, initInfo, gameCallBack});
                        }
                    });
            }
        }
    };
    /**
     * Set just before message 100 is posted, so initFuseSdk posts it at most once even if
     * initChannelSdk runs again.
     */
    private boolean fuseInitialized;// 融合sdk 是否已经初始化
    /**
     * Set only by onDestroy; the handler checks it before running a queued init.
     */
    private boolean destroyed;//activity 是否已经销毁，在initSdk 需要用到

    /**
     * Synchronized so concurrent first calls still create one instance; the first caller's thread
     * also fixes the handler's Looper.
     */
    public static synchronized KKKGameSdk getInstance() {
        if (instance == null) {
            instance = new KKKGameSdk();
        }
        return instance;
    }

    /**
     * Sets the static Host.ipModel from the context as a side effect before building the Config;
     * it runs only after fuse.apk has loaded.
     */
    private Config createConfig(Context context) {
        Host.ipModel = Host.getHost(context);
        Config fuseManagerConfig = new Config();
        fuseManagerConfig.constants = new Constants();
        return fuseManagerConfig;
    }

    /**
     * If a manager is already held, this only records the context and returns it. A failed
     * fuse.apk load returns null and leaves fuseManager null, so a later call tries the load
     * again. On success it logs a tracking event, reads the channel id, starts the kkk.apk load
     * when needed, and then builds the manager through FuseManagerLoader.
     */
    private Object loadFuseManager(Context context) {
        this.context = context;
        if (fuseManager == null) {
            if (PluginLoader.load(context, "fuse.apk")) {
                FuseTrackManager.getInstance().invokeTrackEvent(context, FuseTrackEventTag.TRACK_EVENT_HOT_FIX,
                        FuseTrackEventTag.HotFixEvent.OPT_TYPE_FUSE_PLUGIN_LOAD_SUCCESS, "", "", "cn.draritro.fuse.core");
                channelId = MetaDataUtil.getPlatformChannelId(context);
                Logger.d("channelId=" + channelId);
                // Example: channel 0 or 121 loads kkk.apk asynchronously, while channel 5 takes
                // the else branch and skips that plugin.
                if (channelId == 0 || channelId == 121) {// 3K
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("3k渠道，开始加载3k插件");
                            // After onDestroy the handler is null, so the kkk.apk load is skipped.
                            // kkkPluginLoadTried is still set below, which lets init's wait loop
                            // finish.
                            if (handler != null) {
                                kkkPluginLoaded = PluginLoader.load(context, "kkk.apk");
                                if (kkkPluginLoaded) {
                                    handler.sendEmptyMessageDelayed(200, 20000);
                                } else {
                                    handler.sendEmptyMessage(201);
                                }
                            }
                            // Set whether the load succeeded, failed or was skipped; init stops
                            // polling once this or kkkPluginLoaded is true.
                            kkkPluginLoadTried = true;
                        }
                    });

                } else {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(202, 20000);
                    }
                }
                fuseManager = FuseManagerLoader.getFuseManager(context,
                        createConfig(context));
            } else {
                Logger.d("load plugin err, mFuseManager is null");
            }
        }
        return fuseManager;
    }

    /**
     * android P 多进程需要处理
     */

    String processName = null;

    /**
     * Finds the running process whose pid matches this one. It returns null when the list is null,
     * no entry matches, or the matching entry has no name.
     */
    private String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        if (runningApps == null) return null;
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Application初始化：<br>
     * 该方法需在自定义的Application的onCreate函数中调用<br>
     * @param application
     */
    public void initApplication(Application application) {
        if (processName == null) {
            processName = getProcessName(application);
        }

        // On API 28 and above, each non-main process gets its own WebView data directory suffix;
        // Android requires this before any WebView is used in that process. Exceptions are printed
        // and swallowed, so initApplication continues.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                if (!application.getPackageName().equals(processName)) {
                    // 重新给Webview 指定data目录, 避免多进程Webview 的data 目录冲突
                    Log.d("commonsdk", "android p 设置webview 不同的目录");
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the process named after the package loads the plugin and forwards the call; other
        // processes stop after the WebView step.
        if (processName != null && processName.equals(application.getPackageName())) {
            Log.d("commonsdk", "KKKGameSdk.initApplication do something...");
            if (fuseManager == null) {
                fuseManager = loadFuseManager(application);
            }

            FuseManagerLoader.invoke(FuseFunctionName.initApplication, new Class<?>[] {Application.class},
                    new Object[] {application});

            // Tracked steps in order: 1000 in attachBaseContext, 1001 here, 1002 in
            // initChannelSdk, and 1003 on every onResume.
            StatisticsHelper.trackStep(1001);
            channelId = MetaDataUtil.getPlatformChannelId(application);
        }
    }

    /**
     * 开发者在需要支持MultDex的游戏中（即程序需要继承MultiDexApplication的情况下），
     * 需要在游戏的Application中重载attachBaseContext方法并在该方法中调用KKKGameSdk的attachBaseContext方法。
     * @param application
     * @param base
     */
    public void attachBaseContext(Application application, Context base) {
        if (processName == null) {
            processName = getProcessName(base);
        }

        // The process name and package come from base, the context passed in, rather than from
        // application.
        if (processName != null && processName.equals(base.getPackageName())) {
            Log.d("commonsdk", "KKKGameSdk.attachBaseContext do something...");

            // Android calls attachBaseContext before Application.onCreate, so prepare runs ahead
            // of the plugin load here and ahead of initApplication.
            PluginLoader.prepare(base);

            if (fuseManager == null) {
                fuseManager = loadFuseManager(base);
            }

            FuseManagerLoader.invoke(FuseFunctionName.attachBaseContext, new Class<?>[] {Application.class, Context.class},
                    new Object[] {application, base});

            // StatisticsHelper gets the context before trackStep is used.
            StatisticsHelper.attachContext(base);
            StatisticsHelper.initContext(base);
            StatisticsHelper.trackStep(1000);
        }
    }

    /**
     * 游戏初始化
     * @param activity
     * @param initInfo 游戏信息
     * @param gameCallBack 游戏各种回调接口
     */
    public void init(final Activity activity, final KKKGameInitInfo initInfo, final KKKGameCallBack gameCallBack) {
        Log.d("commonsdk", "KKKGameSdk init...");

        // If fuse.apk was not loaded yet, loadFuseManager below replaces this with the activity
        // itself.
        context = activity.getApplicationContext();

        if (fuseManager == null) {
            fuseManager = loadFuseManager(activity);
        }

        channelId = MetaDataUtil.getPlatformChannelId(activity);

        // Stamps this shell's version into the caller's initInfo before it is forwarded.
        initInfo.shell_version = Version.VERSION_NAME;

        // Example: channel 0 with kkk.apk still loading takes the polling path, channel 0 with it
        // already loaded initializes directly, and channel 121 never waits here.
        if (channelId == 0) {// 3K
            if (kkkPluginLoaded) {
                initChannelSdk(activity, initInfo, gameCallBack);
            } else {
                // Polls every 500 ms until the kkk.apk load has been tried; init then goes ahead
                // whether it loaded or not, as channel 121's does. The result is posted back to
                // the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An interrupt is only printed; the loop keeps polling until one of the
                        // two flags becomes true.
                        while (!kkkPluginLoaded && !kkkPluginLoadTried) {
                            try {
                                Log.e("commonsdk", "3k插件加载中...延迟初始化0.5s");
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Posts to the UI thread so initChannelSdk, and the handler message it
                        // leads to, start there rather than on this polling thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("commonsdk", "发起3k插件初始化");
                                initChannelSdk(activity, initInfo, gameCallBack);
                            }
                        });

                    }
                }).start();
            }
        } else {// 融合
            initChannelSdk(activity, initInfo, gameCallBack);
        }
    }

    /**
     * Stores the arguments for the handler's message 100, forwards initChannelSdk, and saves a
     * launch record that includes the fuse version code. It then calls initFuseSdk, either at once
     * or from the permission callback. trackStep 1002 runs right away and does not wait for that
     * callback.
     */
    private void initChannelSdk(Activity activity, KKKGameInitInfo initInfo, KKKGameCallBack gameCallBack) {
        
        this.activity = activity;
        this.initInfo = initInfo;
        this.gameCallBack = gameCallBack;
        Log.d("commonsdk", "KKKGameSdk initChannelSdk...");

        // 初始化渠道SDK
        FuseManagerLoader.invoke(FuseFunctionName.initChannelSdk, new Class<?>[]{Activity.class, KKKGameInitInfo.class,
                KKKGameCallBack.class}, new Object[]{activity, initInfo, gameCallBack});
        // getFuseVersionCode unboxes the result, so the fuse side must return a non-null Integer.
        PluginLoader.saveLaunchRecord(context, this.getFuseVersionCode(), "fuse.apk");

        // The static flag limits the permission request to the first pass in a process. Example:
        // target 30 on an API 29 device asks for the dangerous permissions and calls initFuseSdk
        // in the callback. A target of 22 calls it at once.
        if (!Utils.isAppRunningSendData) {
            Utils.isAppRunningSendData = true;
            if (activity.getApplicationInfo().targetSdkVersion >= 23) {
                /*** 申请权限 ****/
                if (Build.VERSION.SDK_INT >= 23) {// Android 6.0
                    Log.d("commonsdk", "申请权限 Build.VERSION.SDK_INT >= 23");
                    PermissionUtil.checkPermission(activity, PermissionUtil.getDangerousPermissions(),
                            new IRequestPermissionCallBack() {
                                @Override
                                public void checkPermission(String[] granted, String[] denied) {
                                    Log.d("commonsdk", "回调权限");
                                    initFuseSdk(activity, initInfo, gameCallBack);
                                }
                            });
                } else {

                    initFuseSdk(activity, initInfo, gameCallBack);
                }
            } else {
                initFuseSdk(activity, initInfo, gameCallBack);
            }
        } else {
            initFuseSdk(activity, initInfo, gameCallBack);
        }

        StatisticsHelper.trackStep(1002);
    }

    /**
     * Once onDestroy has cleared the handler, neither the flag nor the message is set, so the call
     * does nothing.
     */
    private void initFuseSdk(Activity activity, KKKGameInitInfo initInfo, KKKGameCallBack gameCallBack) {
        if (fuseInitialized) {
            Log.e("commonsdk", "KKKGameSdk initFuseSdk 已经执行过，拦截此次执行");
            return;
        }
        if (handler != null) {
            Log.d("commonsdk", "KKKGameSdk initFuseSdk...");
            fuseInitialized = true;
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * 渠道登录
     */
    public void login(final Activity activity) {
        // Requires a loaded manager and at least 1500 ms since the last accepted login. Example:
        // calls at t=10000, 11000 and 11600 run, are dropped and run. Only accepted calls update
        // lastLoginTime.
        if (fuseManager == null) {
            Log.e("commonsdk", "login err... FuseManager is null");
            return;
        }
        if (System.currentTimeMillis() - lastLoginTime < 1500) {
            Log.e("commonsdk", "调用登录间隔太快");
            return;
        }
        lastLoginTime = System.currentTimeMillis();
        // This log line makes two extra lookups on the manager before login is forwarded.
        Log.i("commonsdk", "当前融合版本" + getFuseVersionName() + "\t当前sdk版本" + getChannelVersion());
        FuseManagerLoader.invoke(FuseFunctionName.login,
                new Class<?>[]{Activity.class}, new Object[]{activity});
    }

    /**
     * 切换账号
     */
    public void reLogin(final Activity activity) {
        // Also refused within 1500 ms of the last accepted login, so a login followed quickly by a
        // switch-account call keeps only the login. Unlike login, it does not check fuseManager.
        if (System.currentTimeMillis() - lastLoginTime < 1500) {
            Log.e("commonsdk", "刚调了login，调用reLogin不能间隔太快");
            return;
        }
        if (System.currentTimeMillis() - lastReLoginTime < 1500) {
            Log.e("commonsdk", "调用切换账号登录间隔太快");
            return;
        }
        lastReLoginTime = System.currentTimeMillis();
        FuseManagerLoader.invoke(FuseFunctionName.reLogin,
                new Class<?>[]{Activity.class}, new Object[]{activity});

    }

    /**
     * 充值
     * @param chargeInfo
     */
    public void charge(final Activity activity, KKKGameChargeInfo chargeInfo) {
        // Same 1500 ms throttle as login. The charge is tracked before it is forwarded, even when
        // no manager is loaded.
        if (System.currentTimeMillis() - lastChargeTime < 1500) {
            Log.e("commonsdk", "调用充值间隔太快");
            return;
        }
        lastChargeTime = System.currentTimeMillis();
        boolean isOwnDebug = PhoneInfoUtil.getOWNDebug(activity);
        StatisticsHelper.trackCharge(chargeInfo);
        // chargeInfo is logged only when the device reports the own-debug setting.
        if (isOwnDebug) {
            Logger.d("chargeInfo:" + chargeInfo.toString());
        }
        FuseManagerLoader.invoke(FuseFunctionName.charge,
                new Class<?>[]{Activity.class, KKKGameChargeInfo.class},
                new Object[]{activity, chargeInfo});
    }

    /**
     * 是否有退出界面
     * @param activity
     */
    public boolean hasExitView(final Activity activity) {
        // Returns false when nothing is loaded; otherwise it unboxes the Boolean from the manager.
        if (fuseManager != null) {
            return (boolean) FuseManagerLoader.invokeWithResult(FuseFunctionName.hasExitView,
                    new Class<?>[]{Activity.class}, new Object[]{activity});
        }
        return false;
    }

    /**
     * 通知渠道sdk显示退出界面
     * @param activity
     */
    public void showExitView(final Activity activity) {
        if (fuseManager != null) {
            // Uses invokeWithResult and discards whatever the manager returns.
            FuseManagerLoader.invokeWithResult(FuseFunctionName.showExitView,
                    new Class<?>[]{Activity.class}, new Object[]{activity});
        }
    }

    /**
     * The three role methods below fill defaults into the caller's object, track it, and forward
     * that same object.
     */
    public void roleLogin(Activity activity, KKKGameRoleData gameRole) {
        KKKGameRoleData gameRoleData = fillRoleDefaults(gameRole);
        StatisticsHelper.trackRole(gameRoleData);
        FuseManagerLoader.invoke(FuseFunctionName.roleLogin,
                new Class<?>[]{Activity.class, KKKGameRoleData.class},
                new Object[]{activity, gameRoleData});
    }

    public void roleCreate(Activity activity, KKKGameRoleData gameRole) {
        KKKGameRoleData gameRoleData = fillRoleDefaults(gameRole);
        StatisticsHelper.trackRole(gameRoleData);
        FuseManagerLoader.invoke(FuseFunctionName.roleCreate,
                new Class<?>[]{Activity.class, KKKGameRoleData.class},
                new Object[]{activity, gameRoleData});
    }

    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRole) {
        KKKGameRoleData gameRoleData = fillRoleDefaults(gameRole);
        StatisticsHelper.trackRole(gameRoleData);
        FuseManagerLoader.invoke(FuseFunctionName.roleLevelUpdate,
                new Class<?>[]{Activity.class, KKKGameRoleData.class},
                new Object[]{activity, gameRoleData});
    }

    /**
     * Replaces a null or empty power, professionId, partyRoleId or partyId with "0" in place and
     * returns the same object. Example: power "" becomes "0", and power "1200" stays as it is. A
     * null argument throws a NullPointerException on the first getter.
     */
    private KKKGameRoleData fillRoleDefaults(KKKGameRoleData kkkGameRoleData) {
        if (TextUtils.isEmpty(kkkGameRoleData.getPower())) {
            kkkGameRoleData.setPower("0");
        }
        if (TextUtils.isEmpty(kkkGameRoleData.getProfessionId())) {
            kkkGameRoleData.setProfessionId("0");
        }
        if (TextUtils.isEmpty(kkkGameRoleData.getPartyRoleId())) {
            kkkGameRoleData.setPartyRoleId("0");
        }
        if (TextUtils.isEmpty(kkkGameRoleData.getPartyId())) {
            kkkGameRoleData.setPartyId("0");
        }
        return kkkGameRoleData;
    }

    /**
     * 显示个人中心界面
     * @param activity
     */
    public void showPersonView(Activity activity) {
        FuseManagerLoader.invoke(FuseFunctionName.showPersonView,
                new Class<?>[]{Activity.class}, new Object[]{activity});
    }

    /**
     * Lifecycle methods only forward the activity; onResume also tracks step 1003 on every resume.
     */
    public void onStart(Activity activity) {
        FuseManagerLoader.invoke(FuseFunctionName.onStart,
                new Class<?>[]{Activity.class}, new Object[]{activity});
    }

    public void onRestart(Activity activity) {
        FuseManagerLoader.invoke(FuseFunctionName.onRestart,
                new Class<?>[]{Activity.class}, new Object[]{activity});
    }

    public void onPause(Activity activity) {
        FuseManagerLoader.invoke(FuseFunctionName.onPause,
                new Class<?>[]{Activity.class}, new Object[]{activity});
    }

    public void onResume(Activity activity) {
        FuseManagerLoader.invoke(FuseFunctionName.onResume,
                new Class<?>[]{Activity.class}, new Object[]{activity});

        StatisticsHelper.trackStep(1003);
    }

    public void onStop(Activity activity) {
        FuseManagerLoader.invoke(FuseFunctionName.onStop,
                new Class<?>[]{Activity.class}, new Object[]{activity});
    }

    /**
     * 进入其他界面返回的处理
     */
    public void onWindowFocusChanged() {
        // Forwarded with null types and null arguments, the same form used by the version getters.
        FuseManagerLoader.invoke(FuseFunctionName.onWindowFocusChanged, null, null);
    }

    /**
     * 游戏回调接口置空
     * @param activity
     */
    public void onDestroy(Activity activity) {
        // The handler is cleared and destroyed is set before the manager's onDestroy, so a queued
        // message 100 is dropped and later initFuseSdk calls do nothing. LogManager.logAtOnce
        // writes this entry straight away.
        handler = null;
        destroyed = true;
        FuseManagerLoader.invoke(FuseFunctionName.onDestroy,
                new Class<?>[]{Activity.class}, new Object[]{activity});
        LogManager.logAtOnce("commonsdk", "KKKGameSdk onDestroy");
        Logger.d("KKKGameSdk onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ints are boxed, and the types are given as Integer.class, so the target method must
        // declare Integer parameters.
        FuseManagerLoader.invoke(FuseFunctionName.onActivityResult,
                new Class<?>[]{Integer.class, Integer.class, Intent.class}, new Object[]{requestCode, resultCode, data});
    }

    public void onNewIntent(Intent intent) {
        FuseManagerLoader.invoke(FuseFunctionName.onNewIntent, new Class<?>[]{Intent.class},
                new Object[]{intent});
    }

    public void onConfigurationChanged(Configuration newConfig) {
        FuseManagerLoader.invoke(FuseFunctionName.onConfigurationChanged, new Class<?>[]{Configuration.class},
                new Object[]{newConfig});
    }

    public String getPackageId(Context context) {
        return (String) FuseManagerLoader.invokeWithResult(FuseFunctionName.getPackageId,
                new Class<?>[]{Context.class}, new Object[]{context});
    }

    /**
     * Unboxes the result, so the fuse side must return a non-null Integer here.
     */
    public int getDeployId(Context context) {
        return (int) FuseManagerLoader.invokeWithResult(FuseFunctionName.getDeployId,
                new Class<?>[]{Context.class}, new Object[]{context});
    }

    /**
     * 获取渠道版本
     */
    private String getChannelVersion() {
        return (String) FuseManagerLoader.invokeWithResult(FuseFunctionName.getCurrentChannelVersion, null, null);
    }

    /**
     * 获取融合版本
     */
    private String getFuseVersionName() {
        return (String) FuseManagerLoader.invokeWithResult(FuseFunctionName.getCurrentFuseVersionName, null, null);
    }

    private int getFuseVersionCode() {
        return (int) FuseManagerLoader.invokeWithResult(FuseFunctionName.getCurrentFuseVersionCode, null, null);
    }

    /**
     * 获取当前用户的uid
     */
    public String getCurrentUserId(Activity activity) {
        // Returns the manager's string as is, including null.
        String uid = (String) FuseManagerLoader.invokeWithResult(FuseFunctionName.getCurrentUserId,
                new Class<?>[]{Activity.class}, new Object[]{activity});
        return uid;
    }

    /**
     * 打开GM页面
     * @param context
     */
    public void openGmPage(Context context) {
        Logger.d("openGmPage");
        FuseManagerLoader.invoke(FuseFunctionName.openGmPage, new Class<?>[]{Context.class},
                new Object[]{context});
    }

    /**
     * 打开实名认证页面
     * @param context
     * @param type
     */
    public void openRealNamePage(Context context, int type) {
        // This overload passes no callback; the one below adds an ICallback.
        FuseManagerLoader.invoke(FuseFunctionName.openRealNamePage,
                new Class<?>[]{Context.class, Integer.class},
                new Object[]{context, type});
    }

    /**
     * 打开实名认证页面
     * @param context
     * @param type
     * @param kkkCallback 接收认证结果
     */
    public void openRealNamePage(Context context, int type, final KKKCallback kkkCallback) {
        Logger.d("openRealNamePage");
        // Only onSuccess reaches the game's KKKCallback; failure, image and animation events are
        // dropped.
        ICallback listener = new ICallback() {
            @Override
            public void onSuccess(String result) {
                kkkCallback.onSuccess(result);
            }

            @Override
            public void onLoadImage(Bitmap bitmap) {

            }

            @Override
            public void setAnimation(Animation animation) {

            }

            @Override
            public void onFailure(String message, int code) {

            }
        };
        FuseManagerLoader.invoke(FuseFunctionName.openRealNamePage,
                new Class<?>[]{Context.class, Integer.class, ICallback.class},
                new Object[]{context, type, listener});
    }

    /**
     * 查询绑定手机的状态
     */
    public boolean checkBindPhoneState() {
        // Unboxes the Boolean returned by the manager.
        return (boolean) FuseManagerLoader.invokeWithResult(FuseFunctionName.checkBindPhoneState, null, null);
    }

    /**
     * 打开绑定手机页面
     * @param kkkCallback 接收成功结果
     */

    public void openBindPhonePage(Activity activity, final KKKCallback kkkCallback) {
        // Same adapter as openRealNamePage: only success is passed on.
        ICallback callback = new ICallback() {
            @Override
            public void onSuccess(String result) {
                kkkCallback.onSuccess(result);
            }

            @Override
            public void onLoadImage(Bitmap bitmap) {

            }

            @Override
            public void setAnimation(Animation animation) {

            }

            @Override
            public void onFailure(String message, int code) {

            }
        };

        FuseManagerLoader.invoke(FuseFunctionName.openBindPhonePage,
                new Class<?>[]{Activity.class, ICallback.class}, new Object[]{activity, callback});
    }

    /**
     * 日志处理
     * @param handler
     */
    public void logHandler(final Handler handler) {
        // Sets a static handler on Logger that every Logger user in the process shares.
        Logger.handler = handler;
    }

    /**
     * 检查权限
     * @param activity
     * @param permissions 需要申请的权限，
     * @param callBack
     */
    public void checkPermission(Activity activity, String[] permissions, PermissionCallBack callBack) {
        // Passes filter false, so permissions on the common list are removed before asking.
        checkPermission(activity, permissions, callBack, false);
    }

    /**
     * 检查权限
     * @param activity
     * @param permissions 需要申请的权限，
     * @param permissionCallBack
     * @param filter false 过滤融合公共权限，true 不过滤（融合需要的权限也会被申请）
     */
    public void checkPermission(final Activity activity, String[] permissions, final PermissionCallBack permissionCallBack,
                                boolean filter) {
        // If the activity, the permissions or the callback is null, this returns without calling
        // the callback.
        if (activity == null) {
            Logger.d("activity is null");
            return;
        }
        if (permissions == null) {
            Logger.d("permissions is null");
            return;
        }
        if (permissionCallBack == null) {
            Logger.d("permissionCallBack is null");
            return;
        }
        // Example: if the common list holds READ_PHONE_STATE, [CAMERA, READ_PHONE_STATE] becomes
        // [CAMERA]. If nothing is left, the callback gets (null, null) and the user is never
        // asked.
        if (!filter) {
            permissions = excludePermissions(permissions, PermissionUtils.getCommonsdkDangerousPermissions());
            if (permissions == null || permissions.length == 0) {
                Logger.d("过滤融合公共权限后，没有需要申请的权限");
                if (permissionCallBack != null) {
                    permissionCallBack.checkPermissionResult(null, null);
                }
                return;
            }
        }

        Logger.d("KKKGameSdk checkPermission begin...");
        PermissionUtil.checkPermission(activity, permissions, new IRequestPermissionCallBack() {
            @Override
            public void checkPermission(String[] granted, String[] denied) {
                // The game's callback runs first; the tracking below follows it.
                permissionCallBack.checkPermissionResult(granted, denied);

                // Each granted phone-state, external-storage or fine-location permission logs its
                // own tracking event.
                if (granted != null && granted.length > 0) {
                    for (String grantPermission : granted) {
                        if (grantPermission.equals(Manifest.permission.READ_PHONE_STATE)) {
                            FuseTrackManager.getInstance().invokeTrackEvent(activity.getApplicationContext(), FuseTrackEventTag.TRACK_EVENT_EXT_OPT,
                                    FuseTrackEventTag.ExtOptEvent.OPT_TYPE_PERMISSION_DEVICE, "", "", "", "");
                        }
                        if (grantPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            FuseTrackManager.getInstance().invokeTrackEvent(activity.getApplicationContext(), FuseTrackEventTag.TRACK_EVENT_EXT_OPT,
                                    FuseTrackEventTag.ExtOptEvent.OPT_TYPE_PERMISSION_SDCARD, "", "", "", "");
                        }
                        if (grantPermission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            FuseTrackManager.getInstance().invokeTrackEvent(activity.getApplicationContext(), FuseTrackEventTag.TRACK_EVENT_EXT_OPT,
                                    FuseTrackEventTag.ExtOptEvent.OPT_TYPE_PERMISSION_LOCATION, "", "", "", "");
                        }
                    }
                }
            }
        });

    }

    /**
     * 过滤融合公共权限
     * @param permissions
     * @param commonPermissions
     * @return
     */
    private String[] excludePermissions(String[] permissions, String[] commonPermissions) {
        // Keeps the permissions that match no common entry, in their original order and with any
        // duplicates. It returns null rather than an empty array when an input is null or nothing
        // remains. Example: [A, B, A] with common [B] gives [A, A].
        String[] needPermissions = null;
        if (permissions != null && commonPermissions != null) {
            List<String> needPermissionList = null;
            for (int i = 0; i < permissions.length; i++) {
                // 是否为公共权限
                boolean isCommon = false;
                for (int j = 0; j < commonPermissions.length; j++) {
                    if (permissions[i].equals(commonPermissions[j])) {
                        isCommon = true;
                        break;
                    }
                }
                if (!isCommon) {
                    if (needPermissionList == null) {
                        needPermissionList = new ArrayList<String>();
                    }
                    needPermissionList.add(permissions[i]);
                }
            }
            if (needPermissionList != null) {
                needPermissions = needPermissionList.toArray(new String[needPermissionList.size()]);
            }
        }
        return needPermissions;
    }

    /**
     * 检测某权限状态
     * @param activity
     * @param permission
     * @return 是否需要提示用户
     */
    public boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        // Thin wrappers over PermissionUtil for the rationale check and the settings screen.
        return PermissionUtil.shouldShowRequestPermissionRationaleCompat(activity, permission);
    }

    /**
     * 跳转到设置页面
     * @param activity
     */
    public void goToSettingPage(Activity activity) {
        PermissionUtil.goSetting(activity);
    }

    /**
     * 更换为3K demo接口
     * @param activity
     */
    public void changeHostDemo(final Activity activity) {
        // Each of these passes a fixed mode to Host.setHost; createConfig reads Host.getHost only
        // while fuse.apk is loading.
        Host.setHost(activity, 1);
    }

    /**
     * 更换为3K test接口
     * @param activity
     */
    public void changeHostTest(final Activity activity) {
        Host.setHost(activity, 2);
    }

    /**
     * 更换为3K online接口
     * @param activity
     */
    public void changeHostOnline(final Activity activity) {
        Host.setHost(activity, 3);
    }

    public void changeHostV4Test(final Activity activity) {
        Host.setHost(activity, 5);
    }

    /**
     * 初始化欢迎页
     * @param activity
     * @param iCallback
     */
    void initWelcomePage(final Activity activity, ICallback iCallback) {
        // Package-private, so only code in this package can start the welcome page.
        FuseManagerLoader.invoke(FuseFunctionName.initWelcomeActivity,
                new Class<?>[]{Activity.class, ICallback.class}, new Object[]{activity, iCallback});
    }

    /**
     * 拓展方法
     * @param activity
     * @param cmdName
     * @param params
     * @param callback
     * @return
     */
    public Object extendFunctionExecute(Activity activity, String cmdName, String params, final Object callback) {
        // A KKKCallback is wrapped in an ICallback that forwards success and forwards failure with
        // the code replaced by 0. Any other callback object, or null, goes to the manager
        // unchanged. The manager's result is returned as is.
        ICallback iCallback;
        Object result;
        if (callback != null && callback instanceof KKKCallback) {
            iCallback = new ICallback() {
                @Override
                public void onSuccess(String result) {
                    ((KKKCallback) callback).onSuccess(result);

                }

                @Override
                public void onLoadImage(Bitmap bitmap) {

                }

                @Override
                public void setAnimation(Animation animation) {

                }

                @Override
                public void onFailure(String message, int code) {
                    ((KKKCallback) callback).onFailure(message, 0);
                }
            };
            result = FuseManagerLoader.invokeWithResult(FuseFunctionName.extendFunctionExecute, new Class<?>[]{Activity.class,
                            String.class, String.class, Object.class},
                    new Object[]{activity, cmdName, params, iCallback});
        } else {
            result = FuseManagerLoader.invokeWithResult(FuseFunctionName.extendFunctionExecute, new Class<?>[]{Activity.class,
                            String.class, String.class, Object.class},
                    new Object[]{activity, cmdName, params, callback});
        }
        return result;
    }

    public Object extendFunctionExecute(final Activity activity, final String cmdName, final String params) {
        // Passing null takes the else branch above, so no adapter is built.
        return extendFunctionExecute(activity, cmdName, params, null);
    }

    public void onEvent(Activity activity, CommonEvent eventType, Map<String, String> events) {
        // String.valueOf sends the event's toString text, or "null" when eventType is null.
        FuseManagerLoader.invoke(FuseFunctionName.onEvent, new Class<?>[]{Activity.class, String.class, Map.class},
                new Object[]{activity, String.valueOf(eventType), events});

    }

    /**
     * Each call builds a new dialog and replaces the field. Without the splash image it shows a
     * toast and clears the field, so hideSplashPage then does nothing.
     */
    public void showSplashPage(final Activity activity) {
        splashPage = new SplashDialog(activity);
        if (splashPage.hasSplashImage(activity)) {
            splashPage.show();
        } else {
            ToastUtil.toastInfo(activity.getApplicationContext(), "找不到：kkk_splash.png");
            splashPage = null;
        }
    }

    /**
     * Dismisses and clears the field, so calling it again does nothing.
     */
    public void hideSplashPage() {
        if (splashPage != null) {
            splashPage.dismiss();
            splashPage = null;
        }
    }
}
