package com.fenrelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.fenrelia.channel.proxy.FenreliaProxyFactory;
import com.fenrelia.handlers.FenreliaChannelFactory;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.AssetsUtils;
import com.fenrelia.thds.HubUtils;
import com.fenrelia.thds.InfoUtils;
import com.fenrelia.thds.NetUtils;
import com.fenrelia.thds.ObtainPictureUtils;
import com.fenrelia.thds.PermissionUtils;
import com.fenrelia.thds.QRCodeUtil;
import com.fenrelia.thds.ScreenBrightnessUtils;
import com.fenrelia.thds.StorageUtils;
import com.fenrelia.thds.StreamUtil;
import com.fenrelia.thds.SystemUtils;
import com.fenrelia.thds.VoiceUtils;
import com.fenrelia.thds.display.DisplayDirection;
import com.fenrelia.thds.input.InputDialogHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's bridge. The engine calls ucall(id, data); the handler of that id answers at once, or
 * later through callback(id, value), which goes to the engine's game object as
 * UnitySendMessage(target, method, {"id":..,"value":..}).
 */
public class KYPlatform {
    private static final KYPlatform INSTANCE = new KYPlatform();
    private static final InfoUtils INFO = new InfoUtils();
    private static final StreamUtil STREAM = new StreamUtil();
    private static final PermissionUtils PERMISSION = new PermissionUtils();
    private static final HubUtils HUB = new HubUtils();
    private static final AssetsUtils ASSETS = new AssetsUtils();
    private static final NetUtils NET = new NetUtils();
    private static final InputDialogHelper INPUT_DIALOG = new InputDialogHelper();
    private static final ObtainPictureUtils PICTURES = new ObtainPictureUtils();
    private static final QRCodeUtil QR_CODE = new QRCodeUtil();
    private static final SystemUtils SYSTEM = new SystemUtils();
    private static final ScreenBrightnessUtils BRIGHTNESS = new ScreenBrightnessUtils();
    private static final StorageUtils STORAGE = new StorageUtils();
    private static final VoiceUtils VOICE = new VoiceUtils();

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so callers may add listeners while another thread walks the list.
     */
    private final List<ScreenCaptureCallBack> screenCaptureCallBacks = new CopyOnWriteArrayList<>();
    private Handler worker;
    private Activity activity;
    private IFenreliaSDK sdk;
    private HashMap<Integer, H0000> handlers;
    /**
     * The default target until setCallbackTarget is called.
     */
    private String callbackObject = "KYPlatform";
    private String callbackMethod = "OnCallback";

    public interface ScreenCaptureCallBack {
        void callback(Bitmap bitmap);
    }

    public static KYPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Called by the game activity: keeps it, makes the SDK and the handlers once, starts the input
     * dialog and the orientation watch, answers 805 with the capture in Base64, then inits the SDK.
     */
    public void init(Activity activity) {
        this.activity = activity;
        UnityPlayer.currentActivity = activity;
        // Taken before sdk is set. A later init with a new activity only reruns the main-thread
        // setup and onCreate.
        boolean first = sdk == null;
        if (first) {
            sdk = new FenreliaProxyFactory().providerProxy();
            handlers = FenreliaChannelFactory.providerHandlerMap();
            // Added only once, so id 805 is never answered twice for one capture.
            screenCaptureCallBacks.add(new ScreenCaptureCallBack() {
                @Override
                public void callback(Bitmap bitmap) {
                    KYPlatform.this.callback(805, bitmap == null ? "" : base64(bitmap));
                }
            });
        }
        // Posted to the main looper, so it runs after init returns when init is called on the main
        // thread.
        runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                inputDialog().StartInputDialogHandler();
                DisplayDirection.getInstance().init(KYPlatform.this.activity);
                return true;
            }
        });
        if (first) {
            // initSDK runs once per process; onCreate runs on every init, always with a null
            // bundle.
            sdk.initSDK();
        }
        sdk.onCreate(null);
    }

    private static String base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the string on one line inside the JSON callback.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public String ucall(int code) {
        return ucall(code, "");
    }

    /** Runs the handler of that id; an id with no handler that the SDK supports goes to customMethod. */
    public String ucall(int code, String data) {
        // Before init, handlers is null and every id falls through.
        H0000 handler = handlers == null ? null : handlers.get(code);
        if (handler != null) {
            // The handler table wins over the SDK for an id that both answer.
            return handler.handle(data);
        }
        // Anything other than true, including null, counts as not supported.
        if (sdk != null && Boolean.TRUE.equals(sdk.isSupport(code))) {
            return sdk.customMethod(code, data);
        }
        print("no handler for " + code);
        // Null when neither a handler nor the SDK answers the id.
        return null;
    }

    /** Whether an id is answered: it has a handler, or the SDK supports it. */
    public boolean isSupport(int code) {
        return (handlers != null && handlers.containsKey(code)) || (sdk != null && Boolean.TRUE.equals(sdk.isSupport(code)));
    }

    /** Where the engine wants its callbacks: its game object and method. */
    public void setCallbackTarget(String gameObject, String method) {
        callbackObject = gameObject;
        callbackMethod = method;
    }

    public void callback(int id, String value) {
        JSONObject message = new JSONObject();
        try {
            message.put("id", id);
            // A null value goes out as "", so the engine always gets a string.
            message.put("value", value == null ? "" : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(callbackObject, callbackMethod, message.toString());
    }

    public void callback(int id, JSONObject value) {
        // A JSON value is sent as its text, so the engine receives it as a string inside "value".
        callback(id, value == null ? "" : value.toString());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdk != null) {
            // The SDK sees results first, then picture picking, then permissions.
            sdk.onActivityResult(requestCode, resultCode, data);
        }
        obtainPictureUtils().onActivityResult(requestCode, resultCode, data);
        permission().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sdk != null) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        obtainPictureUtils().onRequestPermissionsResult(requestCode, permissions, grantResults);
        permission().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public IFenreliaSDK sdk() {
        return sdk;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        // This is the activity itself; it is null before init.
        return activity;
    }

    public List<ScreenCaptureCallBack> getScreenCaptureCallBack() {
        return screenCaptureCallBacks;
    }

    public void runOnMain(Handler.Callback callback) {
        // Uses a new Handler on each call. The callback runs on the main thread after whatever is
        // already queued there.
        new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
    }

    public void runOnThread(Runnable task) {
        runOnThread(task, 0);
    }

    public void runOnThread(Runnable task, long delayMillis) {
        synchronized (this) {
            // The worker thread is made once, under the lock, and then reused.
            if (worker == null) {
                HandlerThread thread = new HandlerThread("KYPlatform");
                thread.start();
                worker = new Handler(thread.getLooper());
            }
        }
        // One thread runs every task, one at a time, in order of due time.
        worker.postDelayed(task, delayMillis);
    }

    public static void print(String msg) {
        Log.d("KYPlatform", msg);
    }

    public static InfoUtils info() {
        return INFO;
    }

    public static StreamUtil stream() {
        return STREAM;
    }

    public static PermissionUtils permission() {
        return PERMISSION;
    }

    public static HubUtils hub() {
        return HUB;
    }

    public static AssetsUtils assetsUtils() {
        return ASSETS;
    }

    public static NetUtils net() {
        return NET;
    }

    public static InputDialogHelper inputDialog() {
        return INPUT_DIALOG;
    }

    public static ObtainPictureUtils obtainPictureUtils() {
        return PICTURES;
    }

    public static QRCodeUtil obtainQRCodeUtil() {
        return QR_CODE;
    }

    public static SystemUtils system() {
        return SYSTEM;
    }

    public static ScreenBrightnessUtils brightness() {
        return BRIGHTNESS;
    }

    public static StorageUtils storage() {
        return STORAGE;
    }

    public static VoiceUtils voice() {
        return VOICE;
    }
}
