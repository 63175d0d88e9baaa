package cn.draritro.gamesdk.base.util;

import android.content.Context;

/**
 * The host model the SDK talks to: 1 demo, 2 test, 3 online (default), 4 partner, 5 v4 test.
 */
public class Host {
    private static final String SP_NAME = "kkk_host";
    private static final String KEY_MODEL = "ip_model";

    /**
     * Not loaded from storage: this stays 3 until setHost runs, whatever getHost would return.
     */
    public static int ipModel = 3;

    /** The stored model, 3 when none is stored. */
    public static int getHost(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_MODEL, 3);
    }

    public static void setHost(Context context, int model) {
        ipModel = model;
        // commit writes synchronously, so the model is stored before setHost returns.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_MODEL, model).commit();
    }
}
