/*
 * Maps one buoy menu entry from JSON into a jump type, a display name, two icon URLs and a target
 * URL, and keeps an empty-string default for each key that is absent.
 */
package cn.draritro.gamesdk.k3.entity.init;

import org.json.JSONException;
import org.json.JSONObject;

public class InitBuoyMenu {

    public String jumpType;
    public String name;
    public String defaultIconUrl;
    public String clickIconUrl;

    public String url;

    /**
     * Empty strings rather than null let the floating window service call TextUtils.isEmpty on
     * name and equals on jumpType without null checks.
     */
    public InitBuoyMenu() {
        jumpType = "";
        name = "";
        defaultIconUrl = "";
        clickIconUrl = "";
        url = "";
    }

    public static InitBuoyMenu fromJson(JSONObject os) {
        InitBuoyMenu obj = new InitBuoyMenu();
        // Only JSONException is caught, so a null os throws a NullPointerException out of this
        // method; an error on one key keeps the values read before it.
        try {
            if (os.has("menu_jump_type")) {
                obj.jumpType = os.getString("menu_jump_type");
            }
            if (os.has("name")) {
                obj.name = os.getString("name");
            }
            if (os.has("url")) {
                obj.url = os.getString("url");
            }
            if (os.has("menu_icon_default_url")) {
                obj.defaultIconUrl = os.getString("menu_icon_default_url");
            }
            if (os.has("menu_icon_click_url")) {
                obj.clickIconUrl = os.getString("menu_icon_click_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return "InitBuoyMenu{" +
                "menu_jump_type='" + jumpType + '\'' +
                ", name='" + name + '\'' +
                ", menu_icon_default_url='" + defaultIconUrl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
