/*
 * Connects the SDK's common channel interfaces to Huawei Mobile Services for init, sign-in, player
 * identity and real-name status, in-app payment, the float window and update prompts. Login runs
 * as a chain of asynchronous tasks: the sign-in activity returns through onActivityResult to
 * handleSignInResult, then loadPlayer, submitGameBeginEvent, fetchPlayerExtraInfo and finally
 * notifyLoginSuccess. Payment runs charge, then startPurchase, then the payment page, then
 * handlePurchaseResult, which asks the server to deliver and then consumes the purchase. Paid but
 * unconsumed purchases are found again by retryUnfinishedOrders at role login, on code 60051 and
 * after a failed delivery. init must run first because it sets the shared callback and the keys
 * later steps read.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.InputStream;
import java.io.Serializable;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.DecimalFormat;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 华为渠道
 */
public class HuaweiChannel implements CommonInterface, IActivityCycle, IApplication, IOrder{
    /**
     * Static, so every instance shares it; it is set only after the current player loads and
     * cleared by reLogin, and the begin and end event methods do nothing while it is null.
     */
    private static PlayersClient playersClient = null;
    /**
     * Supplies the player id, sign timestamp, level and signature for the login payload;
     * notifyLoginSuccess reads it without a null check, so it is only reached after onPlayerLoaded
     * has set it.
     */
    private static Player currentPlayer = null;
    /**
     * Nearly every entry point overwrites this, so retryHandler passes the most recently seen
     * Activity to retryUnfinishedOrders.
     */
    private Activity activity;
    /**
     * Assigned only in init; init, login and pay results all go through it, so init must run
     * before login or charge.
     */
    private ImplCallback callback;
    /**
     * Kept by charge so that request code 4000 in onActivityResult can start the same purchase
     * again after the resolution page returns.
     */
    private KKKGameChargeInfo pendingChargeInfo = null;
    /**
     * Base64 X.509 RSA key from the HMS metadata; while it is empty, verifySignature rejects every
     * payment, so no payment page opens.
     */
    private String publicKey;
    private String appId,cpId;
    BuoyClient buoyClient = null;
    AppUpdateClient appUpdateClient = null;
    /**
     * Stays -1 until extra info shows a real-name player, then becomes 1 for an adult or 0
     * otherwise; it is sent to the server as hasAdult.
     */
    private int adultFlag = -1;
    /**
     * Filled from the GAMEBEGIN response and reused as the id for getPlayerExtraInfo and the
     * GAMEEND event; while it is empty, submitGameEndEvent skips reporting.
     */
    private String transactionId = "";

    /**
     * Reads the HMS parameters, initializes the apps client and reports success at once, then
     * creates the float-window client and starts an update check whose answer arrives later in
     * CheckUpdateCallBack.
     */
    @Override
    public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, ImplCallback implCallback) {
        this.activity = activity;
        this.callback = implCallback;
        Logger.d("hms初始化");
        String[] hmsInfo = MetaDataUtil.getHuaWeiHMS(activity);
        // With no metadata, init reports -1 and creates no clients, so buoyClient and
        // appUpdateClient stay null and the lifecycle hooks skip them.
        if (hmsInfo == null) {
            callback.initOnFinish(-1, "初始化失败，参数为空");
        } else {
            // Array positions 0, 1 and 3 hold appId, cpId and the payment public key; appId and
            // cpId are echoed back in the login payload.
            appId = hmsInfo[0];
            cpId = hmsInfo[1];
            publicKey = hmsInfo[3];
            JosAppsClient appsClient = JosApps.getJosAppsClient(activity, null);
            appsClient.init();
            // Success is reported before the update check ends, so an update prompt never delays
            // init.
            callback.initOnFinish(0, "华为HMS初始化成功");
            //初始化浮标
            buoyClient = Games.getBuoyClient(activity);

            /**
             * 唤起华为软件升级
             */
            appUpdateClient = JosApps.getAppUpdateClient(activity);
            appUpdateClient.checkAppUpdate(activity, new CheckUpdateCallBack() {
                @Override
                public void onUpdateInfo(Intent intent) {
                    // Status, fail cause and reason only go to the log; the update dialog opens
                    // only when the serializable extra is an ApkUpgradeInfo, and isExit is passed
                    // to showUpdateDialog unchanged.
                    if(intent!=null){
                        int status = intent.getIntExtra("status",-1);
                        int code = intent.getIntExtra("failcause",-1);
                        String reason = intent.getStringExtra("failreason");

                        boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel",false);
                        intent.getIntExtra("buttonstatus",-1);

                        Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                        Logger.d("onUpdateInfo status: " + status + " , code : " + code + " , reason : " + reason +" , isExit: " + isExit);
                        if (info instanceof ApkUpgradeInfo) {
                            ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
                            appUpdateClient.showUpdateDialog(activity, upgradeInfo, isExit);
                            Logger.d("updateContent : " + upgradeInfo.toString());
                        }
                    }
                }

                // Market install results and store errors are ignored here; init has already
                // reported its result.
                @Override
                public void onMarketInstallInfo(Intent intent) {

                }

                @Override
                public void onMarketStoreError(int responseCode) {

                }

                @Override
                public void onUpdateStoreError(int responseCode) {

                }
            });
        }
    }

    /**
     * Builds game-scope Huawei ID sign-in parameters and starts the sign-in activity with request
     * code 1000; the host must forward onActivityResult, which routes that code to
     * handleSignInResult.
     */
    private void startSignIn(Activity activity) {
        HuaweiIdAuthParams params = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, params);
        activity.startActivityForResult(service.getSignInIntent(), 1000);
    }

    @Override
    public void login(final Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        startSignIn(activity);
    }

    /**
     * Clears transactionId and the static player state before signing in again, so a stale player
     * cannot reach notifyLoginSuccess and no GAMEEND is sent until a new GAMEBEGIN succeeds.
     */
    @Override
    public void reLogin(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        transactionId = "";
        playersClient = null;
        currentPlayer = null;
        startSignIn(activity);
    }

    /**
     * Asks the shared callback to create a server order tagged platform_api_version 4, sets the
     * charge info's state and message from the answer, then hands the same response on to the
     * caller.
     */
    @Override
    public void getOrderId(Activity activity, final KKKGameChargeInfo kkkGameChargeInfo, final IRequestCallback iRequestCallback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("platform_api_version", 4);
            callback.getOrderId(jo, kkkGameChargeInfo, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo resultInfo) {
                    // A null response or empty data clears the order id and sets the state to
                    // false; the caller's callback runs in both branches.
                    if (resultInfo == null || TextUtils.isEmpty(resultInfo.data)) {
                        kkkGameChargeInfo.setOrderId("");
                        kkkGameChargeInfo.setState(false);
                    } else {
                        kkkGameChargeInfo.setState(true);
                    }
                    kkkGameChargeInfo.setMsg(resultInfo.msg);
                    iRequestCallback.onResponse(resultInfo);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the charge info for a later retry and checks that the IAP environment is ready;
     * success continues to startPurchase, and failure reports -1 and may open a login page or show
     * a toast.
     */
    @Override
    public void charge(final Activity activity, final KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        pendingChargeInfo = chargeInfo;
        //检查华为支付环境是否支持
        IapClient mClient = Iap.getIapClient(activity);
        Task<IsEnvReadyResult> task = mClient.isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // 支持华为iap支付服务
                checkEnvReady(result);
            }

            public  void checkEnvReady(IsEnvReadyResult result) {
                // A null environment result neither starts a purchase nor reports a pay result.
                if (result != null){
                    Logger.d("支持华为hms Iap支付服务");
                    startPurchase(activity,chargeInfo);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger.d("不支持华为hms Iap支付服务");
                // Every environment failure reports -1 here, before the code-specific handling
                // below.
                callback.onPayFinish(-1);
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus(); // 从异常中获取Status对象
                    int returnCode = status.getStatusCode(); // 从Status中获取错误码

                    switch (returnCode) {
                        case 60050:
                            // 未登录帐号，引导用户登录帐号。
                            if (status.hasResolution()) {
                                try {
                                    // Request code 2000 routes the return from this login page to
                                    // onActivityResult, which reports -1.
                                    status.startResolutionForResult(activity,  2000);
                                } catch (IntentSender.SendIntentException exp) {
                                    Logger.d("SendIntentException : " + exp.getMessage());
                                }
                            }
                            break;
                        case 60054:
                            // 当前销售的商品在您国家或地区不支持销售。
                            ToastUtil.toastInfo(activity,"所在地区不支持该支付");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a priced purchase request, verifies the returned payment data against its signature
     * before opening the payment page with code 3000, and on failure either restores owned
     * purchases, opens a resolution page with code 4000 or reports -1.
     */
    private void startPurchase(final Activity activity, KKKGameChargeInfo chargeInfo) {
        //设置支付参数
        final PurchaseIntentWithPriceReq purchaseIntentRequest = buildPurchaseRequest(chargeInfo);
        IapClient mClient = Iap.getIapClient(activity);
        Task<PurchaseIntentResult> task = mClient.createPurchaseIntentWithPrice(purchaseIntentRequest);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                handleIntentResult(result);
            }

            public void handleIntentResult(PurchaseIntentResult purchaseIntentResult) {
                if (purchaseIntentResult == null) {
                    Logger.d("purchaseIntentResult is null");
                    callback.onPayFinish(-1);
                } else {
                    Status status = purchaseIntentResult.getStatus();
                    // Without a resolution intent there is no payment page to open, so the charge
                    // ends with -1.
                    if (status == null || status.getResolution() == null) {
                        Logger.d("status == null || status.getResolution() == null");
                        callback.onPayFinish(-1);
                    } else {
                        try {
                            String paymentData = purchaseIntentResult.getPaymentData();
                            String paymentSignature = purchaseIntentResult.getPaymentSignature();
                            if (verifySignature(paymentData, paymentSignature)) {
                                Logger.d("verify payment data success");
                                // 拉起华为IAP支付
                                status.startResolutionForResult(activity, 3000);
                            } else {
                                Logger.d("verify payment data fail");
                                callback.onPayFinish(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener()

        {
            @Override
            public void onFailure(Exception exp) {
                Logger.d("支付失败 : " + exp.getMessage());
                // A failure that is not an IapApiException is only logged and sends no pay result.
                if (exp instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) exp;
                    int returnCode = apiException.getStatusCode();
                    switch (returnCode) {
                        case 60051:
                            // 存在未消耗的商品，先进行补单和消耗
                            retryUnfinishedOrders(activity);
                            break;
                        case 60055:
                            // 拉起处理页面，返回后在onActivityResult中重新支付
                            try {
                                Status status = apiException.getStatus();
                                // When this page returns, request code 4000 makes onActivityResult
                                // call charge again with pendingChargeInfo.
                                status.startResolutionForResult(activity, 4000);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onPayFinish(-1);
                            }
                            break;
                        default:
                            callback.onPayFinish(-1);
                            break;
                    }
                }
            }
        });
    }

    /**
     * The exit, adult and personal-center hooks only record the Activity and return false; the
     * adult status goes to the server only as hasAdult in the login payload.
     */
    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isFirstLogin) {
        this.activity = activity;

    }

    /**
     * Each role login starts a scan of owned purchases, so orders paid earlier but never delivered
     * are reported to the server and consumed.
     */
    @Override
    public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.activity = activity;
        retryUnfinishedOrders(activity);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.activity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.activity = activity;
    }

    @Override
    public String getUserId() {
        // Comes from the shared login info singleton, not from currentPlayer.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "4.0.3.302";
    }

    @Override
    public String getChannelName() {
        return "huawei";
    }

    /**
     * Sends GAMEEND for the session that GAMEBEGIN opened, then releases the update client's
     * callback.
     */
    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        submitGameEndEvent();
        if(appUpdateClient!=null){
            appUpdateClient.releaseCallBack();
        }
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
    }

    /**
     * The float window is shown while resumed and hidden while paused; buoyClient is null when
     * init found no metadata.
     */
    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        if (buoyClient != null){
            buoyClient.showFloatWindow();
        }
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        if(buoyClient != null){
            buoyClient.hideFloatWindow();
        }
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
    }

    /**
     * Routes the request codes this class starts: 1000 sign-in, 2000 environment page, 3000
     * payment page, 4000 resolution page; other codes are ignored and resultCode is not read.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        switch (requestCode){
            case 1000:
                handleSignInResult(activity, data);
                break;
            case 2000://支付环境处理页面返回，按支付失败处理
                callback.onPayFinish(-1);
                break;
            case 3000://启动支付后，支付服务自己回调
                handlePurchaseResult(activity, data);
                break;
            case 4000://处理页面返回后重新支付
                // The retry restarts from the environment check, using the charge info saved by
                // the first charge call.
                charge(activity,pendingChargeInfo);
                break;
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
    }


    /**
     * 华为需要在Application中进行配置
     */
    @Override
    public void initGamesApi(Application application) {
        // Gives HMS the Application instance; per the Javadoc above, this is called from the
        // Application class.
        HuaweiMobileServicesUtil.setApplication(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        // Overlays the AGConnect configuration with agconnect-services.json from assets.
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(base);
        // The stream is opened only when the config reads it; if the asset cannot be opened, the
        // error is logged and null is returned.
        LazyInputStream stream = new LazyInputStream(base) {
            public InputStream get(Context context) {
                InputStream is = null;
                try {
                    is = context.getAssets().open("agconnect-services.json");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return is;
            }
        };
        config.overlayWith(stream);
    }

    /**
     * 启动登录后，登陆服务自己回调
     */
    private void handleSignInResult(final Activity activity, Intent data){
        // Null data shows a toast and returns without calling onLoginFail.
        if (null == data) {
            Logger.d("signIn intent is null");
            ToastUtil.toastInfo(activity,"授权失败 , msg : signIn intent is null");
            return;
        }
        // Parsing is asynchronous: success continues with loadPlayer and failure reports login
        // failure -2.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                // 登录成功
                onAuthSuccess(authHuaweiId);
            }

            public void onAuthSuccess(AuthHuaweiId authHuaweiId){
                Logger.d("sign in success");
                loadPlayer(activity, authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger.d("sign in fail");
                e.printStackTrace();
                callback.onLoginFail(-2);
            }
        });
    }

    //获取当前玩家
    private void loadPlayer(final Activity activity, final AuthHuaweiId authHuaweiId){
        // Login success is not reported here; it waits for the begin event and, normally, the
        // extra info.
        Games.getPlayersClient(activity, authHuaweiId).getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                onPlayerLoaded(player);
            }

            public void onPlayerLoaded(Player player){
                currentPlayer = player;
                // A PlayersClient for the same account is kept for the later event and extra-info
                // calls.
                playersClient = Games.getPlayersClient(activity, authHuaweiId);
                submitGameBeginEvent();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                callback.onLoginFail(-2);
            }
        });
    }

    private void submitGameBeginEvent(){
        // Returns silently when no player is loaded, so no login result is sent in that case.
        if ((currentPlayer == null) || (playersClient == null)) {
            return;
        }
        // A random UUID serves as the begin event id; the response is a JSON string whose
        // transactionId later serves as the end event id.
        String eventId = UUID.randomUUID().toString();
        Logger.d("eventId : " + eventId);
        playersClient.submitPlayerEvent(currentPlayer.getPlayerId(), eventId, "GAMEBEGIN").addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String transId) {
                onBeginEventSubmitted(transId);
            }

            public void onBeginEventSubmitted(String transId){
                try {
                    JSONObject responeObj = new JSONObject(transId);
                    // A response without transactionId throws in getString; the catch only logs,
                    // so neither login success nor failure is reported.
                    transactionId = responeObj.getString("transactionId");
                    Logger.d("submit end event success" + " transactionId : " + transactionId);
                    fetchPlayerExtraInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // Code 7022 still completes login, without extra info, so adultFlag keeps its
                // current value; other ApiException codes report -2; other exceptions report
                // nothing.
                if(e instanceof ApiException){
                    Logger.d("rtnCode : " + ((ApiException)e).getStatusCode());
                    // 错误码7022时仍按登录成功处理
                    if (((ApiException)e).getStatusCode() == 7022) {
                        notifyLoginSuccess();
                    } else {
                        callback.onLoginFail(-2);
                    }
                }
            }
        });
    }

    private void submitGameEndEvent(){
        // GAMEEND closes the session by passing the begin event's transactionId as its event id.
        if ((currentPlayer == null) || (playersClient == null) || TextUtils.isEmpty(transactionId)) {
            //transactionId为空，则不调用华为游戏结束事件上报接口
            return;
        }
        playersClient.submitPlayerEvent(currentPlayer.getPlayerId(), transactionId, "GAMEEND").addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                onEndEventSubmitted(traceId);
            }

            public void onEndEventSubmitted(String traceId){
                Logger.d("submit end event success" + " traceId : " + traceId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                ApiException apiException = (ApiException)e;
                Logger.d("submit end event fail" + " rtnCode:" + apiException.getStatusCode());
                e.printStackTrace();
            }
        });
    }

    /**
     * 调用 getPlayerExtraInfo 获取用户额外信息，判断是否已经实名认证
     */
    private void fetchPlayerExtraInfo(){
        // Queries real-name status using transactionId; a null result fails the login, and
        // otherwise login succeeds whether or not the player is real-named.
        playersClient.getPlayerExtraInfo(transactionId).addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                onPlayerExtraInfo(playerExtraInfo);
            }

            public void onPlayerExtraInfo(PlayerExtraInfo playerExtraInfo){
                if (playerExtraInfo == null) {
                    callback.onLoginFail(-2);
                    return;
                }
                Logger.d("IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult() + ", PlayerId: " + playerExtraInfo.getPlayerId() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                //用户已实名时，按是否成年上报
                if (playerExtraInfo.getIsRealName()) {
                    // For example, real-name true with adult false sets 0; real-name false leaves
                    // the flag unchanged.
                    adultFlag = playerExtraInfo.getIsAdult() ? 1 : 0;
                }

                notifyLoginSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            // If the extra-info query fails, the login fails as it does without extra info.
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                callback.onLoginFail(-2);
            }
        });
    }

    /**
     * The payload carries appId, cpId, the player's sign timestamp, id, level as a string and
     * signature, plus hasAdult; the player id is passed as the user id.
     */
    private void notifyLoginSuccess() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("appId", appId);
            jo.put("cpId", cpId);
            jo.put("ts", currentPlayer.getSignTs());
            jo.put("playerId", currentPlayer.getPlayerId());
            jo.put("playerLevel", String.valueOf(currentPlayer.getLevel()));
            jo.put("playerSign", currentPlayer.getPlayerSign());
            jo.put("hasAdult", adultFlag);
            jo.put("platform_api_version", 4);
            callback.onLoginSuccess(currentPlayer.getPlayerId(), "", jo, null, null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //构造支付请求
    private PurchaseIntentWithPriceReq buildPurchaseRequest(KKKGameChargeInfo info){
        // Country and currency are fixed to CN and CNY; the developer payload is the callback
        // info, which comes back in the purchase data and is logged on delivery.
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setCountry("CN");
        req.setCurrency("CNY");
        req.setDeveloperPayload(info.getCallBackInfo());
        req.setPriceType(0);
        req.setSdkChannel("1");
        req.setProductName(info.getProductName());
        DecimalFormat df = new DecimalFormat(".00");
        // The amount is divided by 100 and formatted with two decimals, so an amount of 600 is
        // sent as "6.00".
        req.setAmount(df.format(info.getAmount()/100));
        // The CP product id is used when set; an empty one falls back to getProductId.
        if (TextUtils.isEmpty(info.getProductIdCp())){
            req.setProductId(info.getProductId());
        } else {
            req.setProductId(info.getProductIdCp());
        }
        req.setServiceCatalog("X6");
        return req;
    }

    /**
     * Checks a SHA256withRSA signature over the UTF-8 bytes of the data, with the key and
     * signature both Base64-decoded; an empty key, empty inputs or any exception yields false.
     */
    private boolean verifySignature(String signatureData, String signaturesign) {
        if (TextUtils.isEmpty(publicKey)) {
            Logger.d("publicKey is null");
            return false;
        }
        if (TextUtils.isEmpty(signatureData) || TextUtils.isEmpty(signaturesign)) {
            Logger.d("data is error");
            return false;
        }
        boolean verify = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            java.security.Signature signature = java.security.Signature.getInstance("SHA256WithRSA");
            signature.initVerify(pubKey);
            signature.update(signatureData.getBytes("utf-8"));
            verify = signature.verify(Base64.decode(signaturesign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verify;
    }

    private void handlePurchaseResult(final Activity activity, Intent data){
        // With no data or no callback, the payment page's result is dropped without any pay
        // result.
        if (null == data || callback == null) {
            return;
        }
        IapClient mClient = Iap.getIapClient(activity);
        PurchaseResultInfo purchaseIntentResult = mClient.parsePurchaseResultInfoFromIntent(data);
        // Code 0 goes on to delivery; -1 and 60051 scan owned purchases; 60000 logs a cancel and
        // falls through to default, which reports -1.
        switch (purchaseIntentResult.getReturnCode()) {
            case 0:
                try {
                    final InAppPurchaseData inAppPurchaseDataBean =
                            new InAppPurchaseData(purchaseIntentResult.getInAppPurchaseData());
                    //验证支付是否成功
                    if (inAppPurchaseDataBean.getPurchaseState() == 0) {
                        JSONObject json = new JSONObject();
                        json.put("data", purchaseIntentResult.getInAppPurchaseData());
                        json.put("signature",purchaseIntentResult.getInAppDataSignature());
                        callback.noticeOrderWithResult(json, new IRequestCallback() {
                            @Override
                            public void onResponse(ResultInfo resultInfo) {
                                if(resultInfo.code==0){
                                    // Consumption is started and success is reported at once; the
                                    // consume outcome is only logged.
                                    consumePurchase(activity, inAppPurchaseDataBean.getPurchaseToken());
                                    callback.onPayFinish(0);
                                }else{
                                    Logger.d("发货失败 , " + inAppPurchaseDataBean.getDeveloperPayload());
                                    Logger.d("延迟2s后进行一次重试发货");
                                    // Message 1000 reaches retryHandler after 2000 ms, which scans
                                    // owned purchases with the current activity; no pay result is
                                    // sent on this branch.
                                    retryHandler.sendEmptyMessageDelayed(1000,2 * 1000);
                                }
                            }
                        });
                    } else {
                        callback.onPayFinish(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onPayFinish(-1);
                }
                break;
            case -1:
            case 60051:
                Logger.d("存在未消耗的订单,检查补单...");
                retryUnfinishedOrders(activity);
                break;
            case 60000:
                // 用户取消
                Logger.d("User cancel payment");
            default:
                callback.onPayFinish(-1);
                break;
        }
    }

    /**
     * 消耗接口
     */
    private void consumePurchase(final Activity activity ,String purchaseToken){
        // Releases the purchase on the IAP side using its purchase token; success and failure are
        // only logged.
        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        consumeOwnedPurchaseReq.setPurchaseToken(purchaseToken);
        IapClient mClient = Iap.getIapClient(activity);
        Task<ConsumeOwnedPurchaseResult> consumeTask = mClient.consumeOwnedPurchase(consumeOwnedPurchaseReq);
        consumeTask.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
                // Consume success
                onConsumeResult(consumeOwnedPurchaseResult);
            }

            public void onConsumeResult(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult){
                Logger.i("释放华为订单成功" );
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger.i("释放华为订单失败");
                e.printStackTrace();
            }
        });
    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructed the channel;
     * only message 1000 is acted on.
     */
    private Handler retryHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1000:
                    retryUnfinishedOrders(activity);
                    break;
            }
        }
    };
    //释放已有的支付商品
    private void retryUnfinishedOrders(final Activity activity) {
        // Lists owned purchases of price type 0; each entry in state 0 is sent to the server with
        // its signature and consumed once the server answers with code 0.
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        IapClient mClient = Iap.getIapClient(activity);
        Task<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                onOwnedPurchases(result);
            }

            public void onOwnedPurchases(OwnedPurchasesResult result){
                // A null result or list ends the scan without any result.
                if ((result == null) || (result.getInAppPurchaseDataList() == null))
                {
                    return;
                }
                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++)
                {
                    try {
                        InAppPurchaseData data = new InAppPurchaseData(result.getInAppPurchaseDataList().get(i));
                        if (data.getPurchaseState() == 0) {
                            JSONObject json = new JSONObject();
                            // The data and signature lists are read at the same index i, so they
                            // must be in the same order.
                            json.put("data", result.getInAppPurchaseDataList().get(i));
                            json.put("signature",result.getInAppSignature().get(i));
                            callback.noticeOrderWithResult(json, new IRequestCallback() {
                                @Override
                                public void onResponse(ResultInfo resultInfo) {
                                    if(resultInfo.code==0){
                                        Logger.d("补单成功 , " + data.getDeveloperPayload());
                                        consumePurchase(activity,data.getPurchaseToken());
                                    } else {
                                        Logger.d("补单失败 , " + data.getDeveloperPayload());
                                    }
                                }
                            });
                        }
                        else{
                            Logger.d("补单失败 , 订单支付状态 !=0  " + data.getDeveloperPayload());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed scan is only logged; the next role login or failed delivery scans
                // again.
                Logger.d("检查商品发货情况失败 , " + e.getMessage());
            }
        });
    }
}
