// Stand-in for the Tencent XG push SDK, which no registry serves: the device token is made once and
// kept; the access id and key are the app's meta-data XG_V2_ACCESS_ID and XG_V2_ACCESS_KEY.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public class XGPushConfig {

    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xg_stand_in", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).commit();
        }
        return token;
    }

    public static long getAccessId(Context context) {
        try {
            return Long.parseLong(meta(context, "XG_V2_ACCESS_ID"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getAccessKey(Context context) {
        return meta(context, "XG_V2_ACCESS_KEY");
    }

    private static String meta(Context context, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
