package cn.draritro.gamesdk.fuse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.draritro.apm.datasdk.DataSdkPluginSdk;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.vision.Avenger;
import cn.draritro.gamesdk.base.cipher.RsaTools;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IChannelUpdate;
import cn.draritro.gamesdk.base.inter.ICallback;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.KKKGameCallBack;
import cn.draritro.gamesdk.base.track.ChannelLogBean;
import cn.draritro.gamesdk.base.track.ChannelLogType;
import cn.draritro.gamesdk.base.track.FuseTrackEventTag;
import cn.draritro.gamesdk.base.track.FuseTrackManager;
import cn.draritro.gamesdk.base.util.Config;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;
import cn.draritro.gamesdk.fuse.http.FuseHttpApi;
import cn.draritro.gamesdk.fuse.init.RealNameRequest;
import cn.draritro.gamesdk.fuse.init.bean.InitBean;
import cn.draritro.gamesdk.fuse.media.CacheOrderInfo;
import cn.draritro.gamesdk.fuse.media.MediaOrderDbUtils;
import cn.draritro.gamesdk.fuse.media.MediaTrackHandler;
import cn.draritro.gamesdk.fuse.media.MediaTrackImpl;
import cn.draritro.gamesdk.fuse.media.PollingUtils;
import cn.draritro.gamesdk.k3.K3SdkState;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.entity.init.InitKKK;
import cn.draritro.gamesdk.k3.http.ApiRequest;
import cn.draritro.gamesdk.k3.http.ApiUrls;
import cn.draritro.gamesdk.k3.http.HttpResponse;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.http.ResponseCallback;
import cn.draritro.tools.TKIDUtils;
import cn.draritro.tools.msa.MsaHandler;
import cn.draritro.tools.msa.MsaInitCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The fuse manager: KKKGameSdk reaches it by reflection (FuseManagerLoader) and it drives the
 * game's channel (meta-data FUSE_CHANNEL_CLASS), the SDK's server, ad attribution and tracking.
 */
public class CommonSdkMangerImpl {
    /**
     * Kept in step with the code below: 6.1.4 gives 614.
     */
    private static final String FUSE_VERSION_NAME = "6.1.4";
    private static final int FUSE_VERSION_CODE = 614;
    private final Config config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PollingUtils polling = PollingUtils.getInstance();
    /**
     * This single instance is handed to the channel, the polling and the media handler, so all
     * their results come back through it.
     */
    private final ChannelCallback implCallback = new ChannelCallback();
    /** Polling found an order paid: one callback for every order polled. */
    private final CacheOrderInfo.CacheOrderCallback orderPaid = new CacheOrderInfo.CacheOrderCallback() {
        @Override
        public void onOrderFinish(CacheOrderInfo orderInfo) {
            onOrderPaid(orderInfo);
        }
    };
    private Context context;
    private CommonInterface channel;
    private KKKGameCallBack gameCallBack;
    private Activity activity;
    private MediaTrackHandler media;
    private InitBean initBean;
    private KKKGameRoleData lastRole;
    /**
     * Stays -1 until login or a real-name check gives an age; getUserAge returns it as is.
     */
    private int userAge = -1;
    /**
     * These flags and results are written under this object's lock, so reportInit can wait until
     * both halves are done.
     */
    private boolean channelInitDone;
    private int channelInitCode;
    private String channelInitMsg = "";
    private boolean fuseInitDone;
    private int fuseInitCode;
    private String fuseInitMsg = "";
    /**
     * Set once, so the game hears of init at most once per manager.
     */
    private boolean initReported;

    public CommonSdkMangerImpl(Context context, Config config) {
        this.context = context;
        this.config = config;
        // Without a class name, or when the class can't be built (it needs an accessible
        // no-argument constructor), channel stays null. Every channel call below is then skipped.
        String channelClass = MetaDataUtil.getChannelClass(context);
        if (!TextUtils.isEmpty(channelClass)) {
            try {
                channel = (CommonInterface) Class.forName(channelClass).newInstance();
            } catch (Exception e) {
                Logger.e("channel " + channelClass + " cannot be built: " + e);
            }
        }
    }

    private Context appContext() {
        // Falls back to the stored context when it has no application context.
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- application --------------------------------------------------------------------

    public void attachBaseContext(Application application, Context base) {
        if (channel instanceof IApplication) {
            ((IApplication) channel).attachBaseContext(application, base);
        }
    }

    public void initApplication(Application application) {
        // Replaces the constructor's context with the application, so appContext doesn't hold on
        // to an activity.
        context = application;
        boolean debug = PhoneInfoUtil.getOWNDebug(application);
        Logger.DEBUG = debug;
        JLog.init(debug);
        Avenger.getInstance().initSystem(application);
        MsaHandler.getInstance().init(application, new MsaInitCallback() {
            @Override
            public void success(String msg) {
                Logger.d("MSA: " + msg);
            }

            @Override
            public void error(int code, String msg) {
                Logger.d("MSA error " + code + ": " + msg);
            }
        });
        RsaTools.initHost();
        FuseHttpApi.initWithTrackListener(application, config);
        ApiUrls.initDomainConfigUrl();
        ApiUrls.initBaseUrl();
        ApiUrls.initApiUrls();
        // The channel's own application setup runs after the SDK's HTTP and URL setup.
        if (channel instanceof IApplication) {
            ((IApplication) channel).initGamesApi(application);
        }
    }

    // ---- init ---------------------------------------------------------------------------

    public void initChannelSdk(Activity activity, KKKGameInitInfo initInfo, KKKGameCallBack gameCallBack) {
        this.activity = activity;
        this.gameCallBack = gameCallBack;
        initInfo.setConfig(config);
        ShellInfo.shellVersion = initInfo.shell_version;
        // Without a channel, the channel half of init counts as done with code 0, so the game
        // waits only for the server.
        if (channel == null) {
            onChannelInit(0, "no channel");
            return;
        }
        channel.setDebug(initInfo.isDebug());
        // The result comes back through implCallback.initOnFinish, which calls onChannelInit.
        channel.init(activity, initInfo, implCallback);
    }

    /** Runs on a worker thread: the media handler, then host list and init against the server. */
    public void initSdk(final Activity activity, KKKGameInitInfo initInfo, KKKGameCallBack gameCallBack) {
        this.activity = activity;
        this.gameCallBack = gameCallBack;
        // The order database is created before any order is cached or polled.
        MediaOrderDbUtils.createDB(activity);
        // Built once. Later calls reuse it, but onInit still runs each time.
        if (media == null) {
            media = MediaTrackImpl.getMediaTrackHandler(activity);
        }
        media.onInit(activity);
        // The host answer is ignored, and the init request goes out whatever its outcome.
        FuseHttpApi.requestHost(activity, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo ignored) {
                FuseHttpApi.requestInitSdk(activity, new JSONObject(), new JSONObject(), new IRequestCallback() {
                    @Override
                    public void onResponse(ResultInfo resultInfo) {
                        onServerInit(activity, resultInfo);
                    }
                });
            }
        });
    }

    private void onServerInit(Activity activity, ResultInfo resultInfo) {
        // A failing code and unreadable data both leave initBean null, and onResume polls only
        // once it is set.
        initBean = resultInfo.code == 0 ? InitBean.parse(resultInfo.data) : null;
        if (initBean == null) {
            FuseTrackManager.getInstance().invokeTrackEvent(activity, FuseTrackEventTag.TRACK_EVENT_INIT,
                    FuseTrackEventTag.InitEvent.OPT_TYPE_NETWORK_ERROR, "" + resultInfo.msg);
            // Code 0 with unreadable data is reported as -1, so a failed init never reaches the
            // game as 0.
            onFuseInit(resultInfo.code == 0 ? -1 : resultInfo.code, "init failed: " + resultInfo.msg);
            return;
        }
        if (initBean.union != null && !TextUtils.isEmpty(initBean.union.tkid)) {
            TKIDUtils.saveTKIDInfo(activity, initBean.union.tkid);
        }
        if (initBean.extraConfig != null) {
            KKKCoreManager.getInstance().setInitKKK(InitKKK.fromJson(initBean.extraConfig));
        }
        FuseTrackManager.getInstance().invokeTrackEvent(activity, FuseTrackEventTag.TRACK_EVENT_INIT,
                FuseTrackEventTag.InitEvent.OPT_TYPE_APP_ATTACH);
        // media is set here because initSdk builds it before the requests go out.
        media.onActive(activity);
        // Polling starts only after a good server init.
        executeOrderPolling(activity);
        onFuseInit(0, "init ok");
    }

    /** Polls the cached orders, each from its last query minute: after init and after a pause. */
    private void executeOrderPolling(Activity activity) {
        media.executeOrderPolling(activity, implCallback, orderPaid);
    }

    /**
     * The channel and the server may finish on different threads. Both results, and the once-only
     * check in reportInit, rely on this lock.
     */
    private synchronized void onChannelInit(int code, String msg) {
        channelInitDone = true;
        channelInitCode = code;
        channelInitMsg = msg;
        reportInit();
    }

    private synchronized void onFuseInit(int code, String msg) {
        fuseInitDone = true;
        fuseInitCode = code;
        fuseInitMsg = msg;
        reportInit();
    }

    /** The game hears of init once both the channel and the server are done. */
    private void reportInit() {
        // Does nothing until both halves are done, and again once reported.
        if (!channelInitDone || !fuseInitDone || initReported) {
            return;
        }
        initReported = true;
        // A failing channel wins over the server. Channel 0 with server -1 gives -1 "init failed:
        // ..."; channel 5 gives 5 whatever the server said.
        final int code = channelInitCode != 0 ? channelInitCode : fuseInitCode;
        final String msg = channelInitCode != 0 ? channelInitMsg : fuseInitMsg;
        // The game hears on the main thread. gameCallBack is read when the post runs, not when it
        // is queued.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gameCallBack != null) {
                    gameCallBack.initOnFinish(code, msg);
                }
            }
        });
    }

    public void initWelcomeActivity(Activity activity, final ICallback callback) {
        // Fades from 20% to full opacity over 1500 ms. onSuccess fires on the main thread after
        // the same time.
        Animation animation = new AlphaAnimation(0.2f, 1f);
        animation.setDuration(1500);
        callback.setAnimation(animation);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("");
            }
        }, animation.getDuration());
    }

    // ---- login --------------------------------------------------------------------------

    public void login(Activity activity) {
        this.activity = activity;
        FuseTrackManager.getInstance().invokeTrackEvent(activity, FuseTrackEventTag.TRACK_EVENT_LOGIN_REG,
                FuseTrackEventTag.LoginRegEvent.OPT_TYPE_INVOKE_LOGIN_API, "-1", "");
        if (channel != null) {
            // The answer comes through implCallback: onLoginSuccess and then verifyLogin, or
            // onLoginFail.
            channel.login(activity, new SdkLoginInfo());
        }
    }

    public void reLogin(Activity activity) {
        this.activity = activity;
        // The stored user is cleared before the channel logs in again, so it is null in the
        // meantime.
        clearLogin();
        if (channel != null) {
            channel.reLogin(activity, new SdkLoginInfo());
        }
    }

    /**
     * Resets the shared login info and K3SdkState. Used by relogin and logout.
     */
    private static void clearLogin() {
        CommonBackLoginInfo.getInstance().userId = null;
        CommonBackLoginInfo.getInstance().guid = null;
        CommonBackLoginInfo.getInstance().phone = null;
        CommonBackLoginInfo.getInstance().is_realname = 0;
        K3SdkState.loginUser = null;
        K3SdkState.loginState = 0;
    }

    private void verifyLogin(String uid, JSONObject ext) {
        // Holds the channel's uid until the server answers. A good answer replaces it with the
        // server's user_id.
        CommonBackLoginInfo.getInstance().userId = uid;
        FuseHttpApi.userLoginVerify(appContext(), ext == null ? new JSONObject() : ext, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo resultInfo) {
                if (resultInfo.code != 0) {
                    FuseTrackManager.getInstance().invokeTrackEvent(appContext(), FuseTrackEventTag.TRACK_EVENT_LOGIN_REG,
                            FuseTrackEventTag.LoginRegEvent.OPT_TYPE_LOGIN_FAIL, "-1", "");
                    gameCallBack.loginOnFinish(resultInfo.code == 0 ? -1 : resultInfo.code, "login failed: " + resultInfo.msg);
                    return;
                }
                try {
                    JSONObject user = new JSONObject(resultInfo.data);
                    CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
                    // A missing user_id throws and the game gets -1 "login answer unreadable". The
                    // other fields are optional.
                    info.userId = user.getString("user_id");
                    info.guid = user.optString("guid");
                    info.phone = user.optString("phone");
                    info.is_realname = user.optInt("is_realname");
                    // -1 when the answer has no age.
                    userAge = user.optInt("user_age", -1);
                    JSONObject result = new JSONObject();
                    result.put("userId", info.userId);
                    result.put("guid", info.guid);
                    result.put("sign", user.optString("sign"));
                    result.put("agreementState", user.optString("agreement_state"));
                    result.put("hasCheck", user.optBoolean("has_check"));
                    result.put("timestamp", user.optString("time"));
                    // Sent as a string, e.g. "-1" when the age is unknown.
                    result.put("user_age", String.valueOf(userAge));
                    result.put("is_reg_user", user.optString("is_reg_user", "-1"));
                    result.put("platformChanleId", String.valueOf(MetaDataUtil.getPlatformChannelId(appContext())));
                    // Marked logged in before the game hears of success.
                    K3SdkState.loginState = 1;
                    // Only a newly registered user (is_reg_user "1") is reported to the media SDK.
                    if ("1".equals(user.optString("is_reg_user")) && media != null) {
                        media.onRegister(appContext());
                    }
                    if (channel != null && activity != null) {
                        channel.controlFlow(activity, true);
                    }
                    // gameCallBack is not null-checked here. Login needs initChannelSdk or initSdk
                    // to have run first.
                    gameCallBack.loginOnFinish(0, result.toString());
                } catch (JSONException e) {
                    gameCallBack.loginOnFinish(-1, "login answer unreadable: " + e.getMessage());
                }
            }
        });
    }

    // ---- pay ----------------------------------------------------------------------------

    public void charge(final Activity activity, final KKKGameChargeInfo info) {
        this.activity = activity;
        // The order carries the logged-in user id, which is null before login.
        info.setUid(CommonBackLoginInfo.getInstance().userId);
        FuseTrackManager.getInstance().invokeTrackEvent(activity, FuseTrackEventTag.TRACK_EVENT_PAY,
                FuseTrackEventTag.PayEvent.OPT_TYPE_INVOKE_PAY_API, String.valueOf(info.getAmount()), "", "", "");
        IRequestCallback ordered = new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo resultInfo) {
                // An empty order id counts as failure even with code 0. getOrderId leaves "" when
                // the order data is unreadable, and the game then gets -1.
                if (resultInfo.code != 0 || TextUtils.isEmpty(info.getOrderId())) {
                    gameCallBack.chargeOnFinish(resultInfo.code == 0 ? -1 : resultInfo.code, "order failed: " + resultInfo.msg);
                    return;
                }
                // Cached with its creation time in milliseconds.
                CacheOrderInfo cached = new CacheOrderInfo(info.getOrderId(), String.valueOf(info.getAmount()),
                        String.valueOf(System.currentTimeMillis()), 0, 0);
                // Kept in the database, so the polling run after init or on resume picks it up as
                // well.
                MediaOrderDbUtils.insertData(activity, cached);
                Map<String, String> order = new HashMap<>();
                order.put("order_id", info.getOrderId());
                order.put("amount", String.valueOf(info.getAmount()));
                if (media != null) {
                    media.onOrder(activity, order);
                }
                // A polling failure is only logged, and the channel's pay still goes ahead.
                try {
                    polling.executePolling(activity, cached, implCallback, orderPaid);
                } catch (Exception e) {
                    Logger.e("polling: " + e.getMessage());
                }
                // The channel's pay starts only after the order is cached and polling has begun.
                if (channel != null) {
                    channel.charge(activity, info);
                }
            }
        };
        // A channel with its own order call makes the order itself. Otherwise the server's order
        // comes through ChannelCallback.getOrderId.
        if (channel instanceof IOrder) {
            ((IOrder) channel).getOrderId(activity, info, ordered);
        } else {
            implCallback.getOrderId(new JSONObject(), info, ordered);
        }
    }

    /** The server says an order is paid: the media SDK hears of it. */
    private void onOrderPaid(CacheOrderInfo orderInfo) {
        if (media != null) {
            Map<String, String> order = new HashMap<>();
            order.put("order_id", orderInfo.getOrderId());
            order.put("amount", orderInfo.getPrice());
            media.onOrderSuccess(appContext(), order);
        }
    }

    // ---- roles and pages ----------------------------------------------------------------

    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        // Role report types sent to the server: 1 login, 2 create, 3 level-up.
        reportRole(activity, 1, roleData);
        if (channel != null) {
            channel.roleLogin(activity, roleData);
        }
    }

    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        reportRole(activity, 2, roleData);
        if (media != null) {
            media.onRoleCreate(activity, roleMap(roleData));
        }
        if (channel != null) {
            channel.roleCreate(activity, roleData);
        }
    }

    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        reportRole(activity, 3, roleData);
        if (media != null) {
            media.onRoleUpgrade(activity, roleMap(roleData));
        }
        if (channel != null) {
            channel.roleLevelUpdate(activity, roleData);
        }
    }

    private void reportRole(Activity activity, int type, KKKGameRoleData roleData) {
        this.activity = activity;
        // Remembered for "share", which does nothing until some role has been reported.
        lastRole = roleData;
        FuseTrackManager.getInstance().setRoleInfo(roleData.getRoleId(), roleData.getServerId());
        FuseHttpApi.reportRoleInfo(activity, type, roleData);
    }

    private static Map<String, String> roleMap(KKKGameRoleData roleData) {
        Map<String, String> role = new HashMap<>();
        role.put("role_id", roleData.getRoleId());
        role.put("level", roleData.getRoleLevel());
        return role;
    }

    public boolean hasExitView(Activity activity) {
        return channel != null && channel.hasExitView();
    }

    public Object showExitView(Activity activity) {
        // Boxed Boolean, false without a channel.
        return channel != null && channel.showExitView(activity);
    }

    public void showPersonView(Activity activity) {
        if (channel != null) {
            channel.showPersonView(activity);
        }
    }

    public void openGmPage(Context context) {
        InitKKK kkk = KKKCoreManager.getInstance().getInitKKK();
        // Uses the last activity seen when the context is not an Activity.
        Activity page = context instanceof Activity ? (Activity) context : activity;
        if (kkk == null || TextUtils.isEmpty(kkk.gmUrl) || page == null) {
            Logger.e("openGmPage: no GM page");
            return;
        }
        K3WebWithOutX5Activity.start(page, ApiRequest.buildUrl(kkk.gmUrl));
    }

    public void openRealNamePage(Context context, Integer pos) {
        openRealNamePage(context, pos, null);
    }

    /** Asks the player's name and id card number, and has the server check them. */
    public void openRealNamePage(Context context, final Integer pos, final ICallback callback) {
        // Uses the last activity seen when the context is not an Activity; one must have been set
        // by then.
        final Activity page = context instanceof Activity ? (Activity) context : activity;
        final EditText name = new EditText(page);
        name.setHint("真实姓名");
        final EditText idCard = new EditText(page);
        idCard.setHint("身份证号");
        LinearLayout fields = new LinearLayout(page);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(name);
        fields.addView(idCard);
        new AlertDialog.Builder(page).setTitle("实名认证").setView(fields)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FuseHttpApi.realNameVerify(page, name.getText().toString(), idCard.getText().toString(),
                                pos == null ? 0 : pos, new IRequestCallback() {
                                    @Override
                                    public void onResponse(ResultInfo resultInfo) {
                                        onRealName(resultInfo, callback);
                                    }
                                });
                    }
                }).show();
    }

    private void onRealName(ResultInfo resultInfo, ICallback callback) {
        if (resultInfo.code != 0) {
            if (callback != null) {
                callback.onFailure(String.valueOf(resultInfo.msg), resultInfo.code);
            }
            return;
        }
        JSONObject answer;
        try {
            // Unreadable data counts as an empty answer: age -1, is_exit false.
            answer = new JSONObject(resultInfo.data);
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        userAge = answer.optInt("age", -1);
        // Any success code marks the user verified, even when the answer was unreadable.
        CommonBackLoginInfo.getInstance().is_realname = 1;
        String json = RealNameRequest.buildRealNameJson(userAge, answer.optInt("is_exit") == 1);
        if (callback != null) {
            callback.onSuccess(json);
        }
        if (gameCallBack != null) {
            // The game hears of it as "realName", as well as the caller's callback.
            gameCallBack.extendFunctionOnFinish("realName", json);
        }
    }

    public boolean checkBindPhoneState() {
        // True once a phone is known from login or binding. clearLogin resets it.
        return !TextUtils.isEmpty(CommonBackLoginInfo.getInstance().phone);
    }

    /** Asks the phone number to bind to the account, and has the k3 server bind it. */
    public void openBindPhonePage(Activity activity, final ICallback callback) {
        final EditText phone = new EditText(activity);
        phone.setHint("手机号");
        final Context page = activity;
        new AlertDialog.Builder(activity).setTitle("绑定手机").setView(phone)
                .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed before it is sent and stored.
                        final String number = phone.getText().toString().trim();
                        HashMap<String, String> fields = new HashMap<>();
                        fields.put("phone", number);
                        ApiRequest.post(page, ApiUrls.bindPhoneUrl, fields, new ResponseCallback() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                if (response.code == 0) {
                                    // Stored only on success, so checkBindPhoneState changes only
                                    // then.
                                    CommonBackLoginInfo.getInstance().phone = number;
                                    // callback is not null-checked; a caller must pass one.
                                    callback.onSuccess(number);
                                } else {
                                    callback.onFailure(String.valueOf(response.content), response.code);
                                }
                            }
                        });
                    }
                }).show();
    }

    /** "share" (the last role, share_type of the params), "getUserAge"; null for others. */
    public Object extendFunctionExecute(Activity activity, String cmd, String params, final Object callback) {
        if ("getUserAge".equals(cmd)) {
            // Returned boxed, -1 while unknown.
            return userAge;
        }
        if ("share".equals(cmd) && lastRole != null) {
            int shareType = 1;
            try {
                // A missing share_type also gives 1.
                shareType = new JSONObject(params).optInt("share_type", 1);
            } catch (Exception ignored) {
                // params that are not JSON share with the default type
            }
            FuseHttpApi.requestShare(activity, shareType, lastRole, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo resultInfo) {
                    // The result goes back only to an ICallback. The share request is sent either
                    // way.
                    if (callback instanceof ICallback) {
                        if (resultInfo.code == 0) {
                            ((ICallback) callback).onSuccess(resultInfo.data);
                        } else {
                            ((ICallback) callback).onFailure(String.valueOf(resultInfo.msg), resultInfo.code);
                        }
                    }
                }
            });
        }
        // "share" also returns null; its result comes through the callback.
        return null;
    }

    public void onEvent(Activity activity, String event, Map<String, String> params) {
        try {
            // The params are copied into the JSON. The fixed keys pn, opt_type and event overwrite
            // params of the same name.
            JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
            json.put("pn", "log_point_event");
            json.put("opt_type", 0);
            json.put("event", event);
            FuseTrackManager.getInstance().sendTrackData(activity, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---- lifecycle ----------------------------------------------------------------------

    public void onStart(Activity activity) {
        this.activity = activity;
        if (channel instanceof IActivityCycle) {
            ((IActivityCycle) channel).onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        this.activity = activity;
        if (channel instanceof IActivityCycle) {
            ((IActivityCycle) channel).onRestart(activity);
        }
        lifeRecycle(activity, "onRestart");
    }

    public void onResume(Activity activity) {
        this.activity = activity;
        if (channel instanceof IActivityCycle) {
            ((IActivityCycle) channel).onResume(activity);
        }
        DataSdkPluginSdk plugin = DataSdkPluginSdk.getInstance();
        if (plugin != null) {
            plugin.onResume();
        }
        // Resumes polling only after a good server init; onPause stopped it.
        if (initBean != null) {
            executeOrderPolling(activity);
        }
        lifeRecycle(activity, "onResume");
    }

    public void onPause(Activity activity) {
        this.activity = activity;
        if (channel instanceof IActivityCycle) {
            ((IActivityCycle) channel).onPause(activity);
        }
        // Paused here. onResume restarts it from each order's last query minute.
        polling.pausePolling();
        DataSdkPluginSdk plugin = DataSdkPluginSdk.getInstance();
        if (plugin != null) {
            plugin.onPause();
        }
        lifeRecycle(activity, "onPause");
    }

    public void onStop(Activity activity) {
        this.activity = activity;
        if (channel instanceof IActivityCycle) {
            ((IActivityCycle) channel).onStop(activity);
        }
        DataSdkPluginSdk plugin = DataSdkPluginSdk.getInstance();
        if (plugin != null) {
            plugin.onStop();
        }
    }

    public void onDestroy(Activity activity) {
        // Unlike the other lifecycle calls, this doesn't update the stored activity.
        if (channel != null) {
            channel.onDestroy(activity);
        }
        DataSdkPluginSdk plugin = DataSdkPluginSdk.getInstance();
        if (plugin != null) {
            plugin.onDestroy();
        }
    }

    private void lifeRecycle(Activity activity, String state) {
        if (media != null) {
            Map<String, String> life = new HashMap<>();
            life.put("lifeRecycle", state);
            media.onLifeRecycle(activity, life);
        }
    }

    public void onWindowFocusChanged() {
    }

    public void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
        // Passed on with the last activity seen, and dropped when there is none yet.
        if (channel instanceof IActivityCycle && activity != null) {
            ((IActivityCycle) channel).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (channel instanceof IActivityCycle && activity != null) {
            ((IActivityCycle) channel).onNewIntent(activity, intent);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    // ---- getters ------------------------------------------------------------------------

    public String getPackageId(Context context) {
        return String.valueOf(MetaDataUtil.get3kPackageId(context));
    }

    public Integer getDeployId(Context context) {
        // Uses the deploy id when checkDeployId accepts it, else the platform channel id.
        return MetaDataUtil.checkDeployId(context) ? MetaDataUtil.getDeployId(context) : MetaDataUtil.getPlatformChannelId(context);
    }

    public String getCurrentChannelVersion() {
        return channel == null ? "" : channel.getChannelVersion();
    }

    public String getCurrentFuseVersionName() {
        return FUSE_VERSION_NAME;
    }

    public int getCurrentFuseVersionCode() {
        return FUSE_VERSION_CODE;
    }

    public String getCurrentUserId(Activity activity) {
        // With a channel, this is the channel's own user id, not the server's.
        return channel == null ? CommonBackLoginInfo.getInstance().userId : channel.getUserId();
    }

    /** What the channel tells the manager. */
    private class ChannelCallback implements OrderPollingListener {

        private void track(ChannelLogType type, int code, String msg) {
            FuseTrackManager.getInstance().invokeTrackEvent(appContext(), FuseTrackEventTag.TRACK_EVENT_CODE_CHANNEL_LOG,
                    FuseTrackEventTag.ChannelExtEvent.OPT_CHANNEL_INIT + type.ordinal(),
                    new ChannelLogBean(type, code, msg).toJson());
        }

        @Override
        public void initOnFinish(int code, String msg) {
            track(ChannelLogType.INIT, code, msg);
            // Counts channel init as done even when it failed; a nonzero code then becomes the
            // game's init result.
            onChannelInit(code, msg);
            // Only a successful init asks the channel to update.
            if (code == 0 && channel instanceof IChannelUpdate) {
                ((IChannelUpdate) channel).channelUpdate(getCurrentChannelVersion());
            }
        }

        @Override
        public void loginOnFinish(int code, String msg) {
            gameCallBack.loginOnFinish(code, msg);
        }

        @Override
        public void reloginOnFinish(int code, String msg) {
            // The login is cleared before the game hears.
            clearLogin();
            gameCallBack.reloginOnFinish(code, msg);
        }

        @Override
        public void logoutOnFinish(int code, String msg) {
            clearLogin();
            gameCallBack.logoutOnFinish(code, msg);
        }

        @Override
        public void chargeOnFinish(int code, String msg) {
            gameCallBack.chargeOnFinish(code, msg);
        }

        @Override
        public void exitViewOnFinish(int code, String msg) {
            gameCallBack.exitViewOnFinish(code, msg);
        }

        @Override
        public void extendFunctionOnFinish(String functionName, String result) {
            gameCallBack.extendFunctionOnFinish(functionName, result);
        }

        @Override
        public void onInit(String appId, HashMap<String, String> parameters) {
        }

        @Override
        public void onLoginSuccess(String uid, String token, JSONObject jsonObject, String channelName, Handler handler) {
            track(ChannelLogType.LOGIN, 0, "ok");
            // The server verifies the login first. The game's login result comes from verifyLogin,
            // not from here.
            verifyLogin(uid, jsonObject);
        }

        @Override
        public void onLoginFail(int code) {
            track(ChannelLogType.LOGIN, code, "failed");
            // A failing channel that reports 0 is turned into -1.
            gameCallBack.loginOnFinish(code == 0 ? -1 : code, "channel login failed");
        }

        @Override
        public void onPayFinish(int code) {
            track(ChannelLogType.PAY, code, code == 0 ? "paid" : "not paid");
            // The channel's code reaches the game unchanged.
            gameCallBack.chargeOnFinish(code, code == 0 ? "paid" : "not paid");
        }

        /** The order from the server: its id and the channel's notify URL go into the charge info. */
        @Override
        public void getOrderId(JSONObject params, final KKKGameChargeInfo info, final IRequestCallback callback) {
            FuseHttpApi.requestOrder(appContext(), info, params, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo resultInfo) {
                    if (resultInfo.code == 0) {
                        try {
                            JSONObject order = new JSONObject(resultInfo.data);
                            // A missing order_id lands in the catch, which leaves "" so charge
                            // reports failure. notify_url is optional and is "" when missing.
                            info.setOrderId(order.getString("order_id"));
                            info.setChannelNotifyUrl(order.optString("notify_url"));
                        } catch (JSONException e) {
                            info.setOrderId("");
                        }
                    }
                    // Called on failure too, with the charge info's order id untouched.
                    callback.onResponse(resultInfo);
                }
            });
        }

        @Override
        public void getGameServerId(KKKGameRoleData kkkGameRoleData, IRequestCallback iRequestCallback) {
        }

        @Override
        public void noticeOrder(String result, JSONObject orderJsonObject) {
            FuseHttpApi.orderNotice(appContext(), channel == null ? "" : channel.getChannelName(), result, orderJsonObject, null);
        }

        @Override
        public void noticeOrderWithResult(JSONObject result, IRequestCallback iRequestCallback) {
            FuseHttpApi.huaweiOrderNotice(appContext(), result, iRequestCallback);
        }

        @Override
        public JSONObject getPaySign(JSONObject resultJsonObject) {
            return resultJsonObject;
        }

        @Override
        public void refreshToken(JSONObject params) {
            FuseHttpApi.refreshToken(appContext(), params);
        }

        @Override
        public void callRequest(String callType, JSONObject params, IRequestCallback iRequestCallback) {
            // Other call types are ignored, and their callback is never called.
            if ("get_sign".equals(callType)) {
                FuseHttpApi.getSign(appContext(), params, iRequestCallback);
            } else if ("getVivoOnlineVersion".equals(callType)) {
                FuseHttpApi.vivoGetOnlineVersion(appContext(), params, iRequestCallback);
            }
        }

        @Override
        public String postQuXuanSvipState(HashMap<String, String> params) {
            return null;
        }

        @Override
        public String postQuXuanInviteState(HashMap<String, String> params) {
            return null;
        }

        @Override
        public String postQuXuanInviteFunc(HashMap<String, String> params) {
            return null;
        }

        @Override
        public String postQuXuanQRCodeState(HashMap<String, String> params) {
            return null;
        }

        @Override
        public String postQuXuanWeChatState(HashMap<String, String> params) {
            return null;
        }
    }
}
