// Stand-in for the ByteDance applog SDK, which no registry serves: init gives this install a
// device id, kept in the app's preferences.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class AppLog {
    private static String did = "";

    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
        SharedPreferences sp = context.getSharedPreferences("applog_stand_in", Context.MODE_PRIVATE);
        did = sp.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            sp.edit().putString("did", did).commit();
        }
        Log.i("AppLog", "init " + config.appId + " " + config.channel);
    }

    public static String getDid() {
        return did;
    }
}
