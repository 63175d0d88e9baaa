package cn.draritro.gamesdk.base.util;

import org.json.JSONObject;

public class Utils {
    /** Whether the app is in front, so that running-time data is sent. */
    public static boolean isAppRunningSendData = false;

    /** The key is present and its value is not null. */
    public static boolean hasJsonKey(JSONObject jsonObject, String key) {
        // A null jsonObject gives false rather than throwing.
        return jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key);
    }
}
