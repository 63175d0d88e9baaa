/*
 * Builds the floating-ball settings from the init JSON: whether the ball shows, four icon URLs for
 * the left and right sides in full and half-hidden states, and the menu entries, each parsed by
 * InitBuoyMenu.fromJson. The constructor sets a default for every field, and fromJson overwrites a
 * field only when its key is present. Callers therefore always get an object back, never null.
 */
package cn.draritro.gamesdk.k3.entity.init;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitBuoy {
    /**
     * K3FloatingWindowManager compares this against "1", so the default "0" keeps the ball hidden.
     */
    public String showStatus ;
    //全展示
    public String defaultLeftUrl;
    public String defaultRightUrl;

    //半遮挡
    public String hideLeftUrl;
    public String hideRightUrl;

    /**
     * Stays null, not an empty list, when "menu" is missing or is an empty array, because the list
     * is only created inside the loop.
     */
    public List<InitBuoyMenu> menuItems;


    public InitBuoy() {
        showStatus = "0";
        defaultLeftUrl = "";
        defaultRightUrl = "";

        hideLeftUrl = "";
        hideRightUrl = "";

        menuItems = null;
    }


    public static InitBuoy fromJson(JSONObject os) {
        InitBuoy obj = new InitBuoy();
        // Catches every Exception, including the NullPointerException a null os would raise, so a
        // failure on one key keeps the fields read before it and leaves the rest at their
        // defaults.
        try {
            if (os.has("is_show")) {
                obj.showStatus = os.getString("is_show");
            }
            if (os.has("buoy_icon_url")) {
                // The icon value is read as text and parsed again as its own JSON object; if that
                // parse throws, the "menu" section below is never read.
                JSONObject iconUrl = new JSONObject(os.getString("buoy_icon_url"));
                if (iconUrl.has("default_left")) {
                    obj.defaultLeftUrl = iconUrl.getString("default_left");
                }
                if (iconUrl.has("default_right")) {
                    obj.defaultRightUrl = iconUrl.getString("default_right");
                }
                if (iconUrl.has("hide_left")) {
                    obj.hideLeftUrl = iconUrl.getString("hide_left");
                }
                if (iconUrl.has("hide_right")) {
                    obj.hideRightUrl = iconUrl.getString("hide_right");
                }
            }

            if (os.has("menu")) {
                JSONArray menus = os.getJSONArray("menu");
                for (int i = 0; i < menus.length(); i++) {
                    if (obj.menuItems == null) {
                        obj.menuItems = new ArrayList<>();
                    }
                    obj.menuItems.add(InitBuoyMenu.fromJson(menus.getJSONObject(i)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return "InitBuoy{" +
                "is_show='" + showStatus + '\'' +
                ", buoy_icon_url_default_left='" + defaultLeftUrl + '\'' +
                ", buoy_icon_url_default_right='" + defaultRightUrl + '\'' +
                ", buoy_icon_url_hide_left='" + hideLeftUrl + '\'' +
                ", buoy_icon_url_hide_right='" + hideRightUrl + '\'' +
                ", menu=" + menuItems +
                '}';
    }


}
