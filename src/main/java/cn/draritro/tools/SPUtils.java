package cn.draritro.tools;

import android.content.Context;

public class SPUtils {

    public static String getSp(Context context, String spName, String key) {
        // "" for a missing key, so an absent key and a stored empty value read the same.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSp(Context context, String spName, String key, String value) {
        // commit writes at once, so the value is stored when this returns; its result is dropped.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
