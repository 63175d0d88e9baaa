/*
 * Reads one real-name setting for phone-code registration; if the key is missing, realNameCfg
 * keeps the int default 0.
 */
package cn.draritro.gamesdk.k3.entity.init;

import org.json.JSONException;
import org.json.JSONObject;

public class InitPhoneCodeRegister {
    /**
     * register_real_name_cfg
     */
    public int realNameCfg;


    public static InitPhoneCodeRegister fromJson(JSONObject os) {
        InitPhoneCodeRegister obj = new InitPhoneCodeRegister();
        try {
            obj.realNameCfg = os.getInt("register_real_name_cfg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

}
