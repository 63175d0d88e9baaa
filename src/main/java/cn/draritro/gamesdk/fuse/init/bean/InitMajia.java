package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

//init_majia
/**
 * The partner ("majia") package settings.
 */
public class InitMajia {
    /**
     * Kept as the text the server sent, not turned into a boolean.
     */
    public String isMajia;
    public String majiaId;

    /**
     * Returns null for empty or unparsable input; absent fields stay null.
     */
    public static InitMajia parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(text);
            InitMajia bean = new InitMajia();
            // A null fallback keeps an absent field apart from an empty one.
            bean.isMajia = jsonObject.optString("is_majia", null);
            bean.majiaId = jsonObject.optString("majia_id", null);
            return bean;
        } catch (JSONException e) {
            // Malformed JSON is logged and treated the same as no data.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "InitMajia{" + "is_majia=" + isMajia + ", majia_id=" + majiaId + "}";
    }
}
