package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

//init_h5_sdk
/**
 * Whether the game runs as an H5 game, and its page.
 */
public class InitH5Sdk {
    /**
     * Kept as the text the server sent, not turned into a boolean.
     */
    public String isOpen;
    public String url;

    /**
     * Returns null for empty or unparsable input; absent fields stay null.
     */
    public static InitH5Sdk parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(text);
            InitH5Sdk bean = new InitH5Sdk();
            // A null fallback keeps an absent field apart from an empty one.
            bean.isOpen = jsonObject.optString("is_open", null);
            bean.url = jsonObject.optString("url", null);
            return bean;
        } catch (JSONException e) {
            // Malformed JSON is logged and treated the same as no data.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "InitH5Sdk{" + "is_open=" + isOpen + ", url=" + url + "}";
    }
}
