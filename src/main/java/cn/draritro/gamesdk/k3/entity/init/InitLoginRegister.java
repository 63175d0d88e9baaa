/*
 * Parses the login/register section: the enabled login types, the help links, and three nested
 * configs passed in turn to InitLogin, InitRegister and InitPhoneCodeRegister.
 */
package cn.draritro.gamesdk.k3.entity.init;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitLoginRegister {

    public List<String> typeCfg;
    /**
     * <p>
     * help_url
     */
    public String helpUrl;

    public String helpInfo;
    public InitLogin loginCfg;
    public InitRegister registerCfg;
    public InitPhoneCodeRegister phoneCodeRegister;

    public static InitLoginRegister fromJson(JSONObject os) {
        InitLoginRegister obj = new InitLoginRegister();
        try {
            obj.helpUrl = os.getString("help_url");
            if(os.has("help_info")) {
                obj.helpInfo = os.getString("help_info");
            }
            // type_cfg is required; if it is missing, typeCfg stays null and none of the nested
            // configs is parsed.
            JSONArray arrays = os.getJSONArray("type_cfg");
            obj.typeCfg = new ArrayList<>();
            for (int i = 0; i < arrays.length(); i++) {
                // Each entry is stored as text through toString, so a numeric 2 in the array
                // becomes "2".
                obj.typeCfg.add(arrays.get(i).toString());
            }
            // Each getJSONObject throws if its key is absent, so the nested parsers never receive
            // null. A missing "register" keeps loginCfg but leaves registerCfg and
            // phoneCodeRegister null.
            obj.loginCfg = InitLogin.fromJson(os.getJSONObject("login"));
            obj.registerCfg = InitRegister.fromJson(os.getJSONObject("register"));
            obj.phoneCodeRegister = InitPhoneCodeRegister.fromJson(os.getJSONObject("phone_code_register"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    @Override
    public String toString() {
        return "InitLoginRegister{" +
                "type_cfg=" + typeCfg +
                ", help_url='" + helpUrl + '\'' +
                ", login=" + loginCfg +
                ", register=" + registerCfg +
                '}';
    }


}
