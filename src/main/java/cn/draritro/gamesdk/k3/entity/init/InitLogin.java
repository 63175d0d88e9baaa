/*
 * Reads the login settings: the third-party login keys and the forgotten-password URL, with
 * forget_info optional.
 */
package cn.draritro.gamesdk.k3.entity.init;

import org.json.JSONException;
import org.json.JSONObject;

public class InitLogin {
    /**
     * wx_appid
     */
    public String wxAppId;
    /**
     * ali_key
     */
    public String aliKey;
    /**
     * 忘记密码地址
     */
    public String forgetUrl;
    /**
     * forget_info
     */
    public String forgetInfo;

    public static InitLogin fromJson(JSONObject os) {
        InitLogin obj = new InitLogin();
        try {
            // These three keys are required in this order; the first missing one stops parsing and
            // leaves that field and the later ones null. A null os is not caught and throws a
            // NullPointerException.
            obj.wxAppId = os.getString("wx_appid");
            obj.aliKey = os.getString("ali_key");
            obj.forgetUrl = os.getString("forget_url");
            if(os.has("forget_info")) {
                obj.forgetInfo = os.getString("forget_info");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return "InitLogin{" +
                "forget_url='" + forgetUrl + '\'' +
                '}';
    }


}
