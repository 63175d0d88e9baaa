/*
 * Serializes a real-name request into a JSON string whose method is always realName and which
 * carries the user's age and whether the game should exit.
 */
package cn.draritro.gamesdk.fuse.init;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建实名认证请求的json
 */
public class RealNameRequest {

    public static String buildRealNameJson(int userAge, boolean isExitGame) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("method", "realName");
            jsonObject.put("userAge", userAge);
            jsonObject.put("isExitGame", isExitGame);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed, the keys added before it are still serialized and returned.
        return jsonObject != null ? jsonObject.toString() : null;
    }
}
