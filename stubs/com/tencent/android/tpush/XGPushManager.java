// Stand-in for the Tencent XG push SDK, which no registry serves: registering answers with this
// device's token; the account bound ("*" unbinds) and the tags are kept in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class XGPushManager {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_stand_in", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.getToken(context), 0);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if ("*".equals(account)) {
            prefs(context).edit().remove("account").commit();
        } else {
            prefs(context).edit().putString("account", account).commit();
        }
        callback.onSuccess(XGPushConfig.getToken(context), 0);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        prefs(context).edit().remove("account").remove("tags").commit();
        callback.onSuccess("unregistered", 0);
    }

    public static void setTag(Context context, String tag) {
        Set<String> tags = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
        tags.add(tag);
        prefs(context).edit().putStringSet("tags", tags).commit();
    }

    public static void deleteTag(Context context, String tag) {
        Set<String> tags = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
        tags.remove(tag);
        prefs(context).edit().putStringSet("tags", tags).commit();
    }
}
