/*
 * Root of the SDK init data: reads the game group id and the customer-service fields, then hands
 * the optional login/register and buoy sections to their own parsers. A null input returns null;
 * otherwise an object is always returned, possibly only partly filled.
 */
package cn.draritro.gamesdk.k3.entity.init;

import cn.draritro.gamesdk.base.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class InitKKK {
    /**
     * The red-dot check in K3FloatingWindowService uses this id as the key to look up in the
     * server reply.
     */
    public String groupId;
    public InitLoginRegister loginRegister;
    /**
     * Null when "init_buoy" is absent, which the floating window code treats as no ball.
     */
    public InitBuoy buoy;
    /**
     * <p>
     * gm_url
     */
    public String gmUrl;

    /**
     * <p>
     * gm_info
     */
    public String gmInfo;

    /**
     * <p>
     * user_privacy_url
     */
    public String privacyUrl;

    public static InitKKK fromJson(JSONObject os) {
        if (os == null) {
            return null;
        }
        InitKKK obj = new InitKKK();
        try {
            // Both keys are required and read first: if either is missing, the JSONException skips
            // everything after it, e.g. no gm_url leaves gmInfo, loginRegister, buoy and
            // privacyUrl all null.
            obj.groupId = os.getString("rh_game_group_id");
            obj.gmUrl = os.getString("gm_url");

            if(os.has("gm_info")) {
                obj.gmInfo = os.getString("gm_info");
            }
            if (Utils.hasJsonKey(os,  "init_login_register")) {
                obj.loginRegister = InitLoginRegister.fromJson(os.getJSONObject("init_login_register"));
            }
            if (Utils.hasJsonKey(os,  "init_buoy")) {
                obj.buoy = InitBuoy.fromJson(os.getJSONObject("init_buoy"));
            }
            if(os.has("user_privacy_url")) {
                obj.privacyUrl = os.getString("user_privacy_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return "InitKKK{" +
                "rh_game_group_id='" + groupId + '\'' +
                ", init_login_register=" + loginRegister +
                ", init_buoy=" + buoy +
                ", gm_url='" + gmUrl + '\'' +
                '}';
    }


}
