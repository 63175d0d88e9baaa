/*
 * Wraps a single Router bound to the "k3gamesdk" scheme, which the instance builds once with one
 * activity name and one fragment name registered. Callers get the instance from getInstance and
 * call start with a context and URI. start wraps any caller callback: on failure it first shows a
 * toast and then forwards the call, and on success it only forwards. The router field is static
 * but is assigned in the private constructor, so it exists only after getInstance has run once.
 */
package cn.draritro.gamesdk.k3.util.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.fragment.ChargeLimitFragment;
import cn.draritro.gamesdk.k3.util.ToastKKK;
import cn.draritro.tools.router.Router;
import cn.draritro.tools.router.RouterCallback;
import cn.draritro.tools.router.RouterInitializer;

import java.util.Map;

/**
 * K3GameSDK所有页面统一Router
 */
public class K3RouterManager {
    private final static String SCHEME = "k3gamesdk";
    private static K3RouterManager mInstance = null;

    /**
     * Static, yet set only inside the private constructor, so start depends on getInstance having
     * created the instance first.
     */
    private static Router router;

    private K3RouterManager() {
        router = new Router(SCHEME, new RouterInitializer() {
            @Override
            public void initActivityTable(Map<String, Class<? extends Activity>> map) {
                map.put("K3CenterActivity", K3CenterActivity.class);
            }

            @Override
            public void initFragmentTable(Map<String, Pair<Class<? extends Activity>, Class<? extends Fragment>>> map) {
                // Fragment entries pair the name with the activity that hosts the fragment, here
                // K3CenterActivity hosting ChargeLimitFragment.
                map.put("ChargeLimitFragment",
                        new Pair<>(K3CenterActivity.class, ChargeLimitFragment.class));
            }
        });
    }

    public static K3RouterManager getInstance() {
        // The instance is created on the first call; later calls return the same instance and
        // reuse its router.
        if (mInstance == null) {
            mInstance = new K3RouterManager();
        }
        return mInstance;
    }

    public boolean start(Context context, Uri uri) {
        // Passes a null callback, so the caller sees only the failure toasts from the wrapper.
        return start(context, uri, null);
    }

    public boolean start(Context context, Uri uri, final RouterCallback callback) {
        // The wrapper is always handed to the router, so failure toasts appear even when the
        // caller passed no callback.
        RouterCallback myCallback = new RouterCallback() {

            @Override
            public void onSuccess(Context context, Uri uri) {
                if (callback != null) {
                    callback.onSuccess(context, uri);
                }
            }

            @Override
            public void onFailed(Context context, Uri uri, int errorCode, String errorMsg) {
                // 101: uri为空, 102: 不支持的uri
                if (errorCode == 101) {
                    ToastKKK.show(context, "router failed , uri is null");
                } else if (errorCode == 102) {
                    ToastKKK.show(context, "router failed , not support uri");
                } else {
                    // For codes other than 101 and 102, a toast appears only if the router gave a
                    // non-empty message; for example, code 103 with an empty message shows nothing
                    // but still reaches the caller's onFailed.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastKKK.show(context, errorMsg);
                    }
                }

                // Runs after the toast, with the same context, uri, code and message the router
                // supplied.
                if (callback != null) {
                    callback.onFailed(context, uri, errorCode, errorMsg);
                }
            }
        };
        // The router's return value is passed back unchanged.
        return router.startActivity(context, uri, myCallback);
    }

}
