package cn.draritro.gamesdk;

import android.content.Context;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.track.FuseTrackManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start-up, role and charge statistics, sent as track events (kept until the APM is up).
 * Steps: 1000 attachBaseContext, 1001 initApplication, 1002 initChannelSdk, 1003 onResume.
 */
class StatisticsHelper {
    /**
     * Set first by attachContext, then replaced by the application context once there is one.
     */
    private static Context context;

    /** Runs inside Application.attachBaseContext, where the application context is not set yet. */
    static void attachContext(Context base) {
        context = base;
    }

    static void initContext(Context base) {
        // The application context may still be null this early. In that case the earlier context
        // is kept.
        if (base.getApplicationContext() != null) {
            context = base.getApplicationContext();
        }
    }

    static void trackStep(int step) {
        send("log_point_startup", step, null);
    }

    static void trackRole(KKKGameRoleData role) {
        try {
            // JSONObject.put with a null value removes the key, so a null role field is left out
            // of the event.
            send("log_point_role", 0, new JSONObject().put("role_id", role.getRoleId()).put("role_level", role.getRoleLevel())
                    .put("server_id", role.getServerId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void trackCharge(KKKGameChargeInfo info) {
        try {
            send("log_point_charge", 0, new JSONObject().put("amount", info.getAmount()).put("product_id", info.getProductId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Needs the application context, which the base context has only once the app is attached. */
    private static void send(String pn, int optType, JSONObject extra) {
        // Events sent before the app is attached are dropped, not queued.
        Context app = context == null ? null : context.getApplicationContext();
        if (app == null) {
            return;
        }
        try {
            // The caller's extra object is changed in place.
            JSONObject json = extra == null ? new JSONObject() : extra;
            json.put("pn", pn);
            // Sent as a string: step 1000 goes out as "1000", and role and charge events as "0".
            json.put("opt_type", String.valueOf(optType));
            FuseTrackManager.getInstance().sendTrackData(app, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
