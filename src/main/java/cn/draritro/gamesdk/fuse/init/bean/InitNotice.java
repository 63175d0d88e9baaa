package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

//init_notice
/**
 * The notice shown after init.
 */
public class InitNotice {
    public String noticeId;
    public String title;
    public String content;
    public String image;
    public String imageLand;
    public String url;
    public String urlType;
    /**
     * Kept as the text the server sent; nothing here turns it into a number.
     */
    public String showCount;

    /**
     * Returns null for empty or unparsable input; absent fields stay null.
     */
    public static InitNotice parse(String text) {
        return fill(new InitNotice(), text);
    }

    /** Fills the bean from the text; null for empty or unparsable text. */
    static <T extends InitNotice> T fill(T bean, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(text);
            // A null fallback keeps an absent field apart from an empty one.
            bean.noticeId = jsonObject.optString("notice_id", null);
            bean.title = jsonObject.optString("title", null);
            bean.content = jsonObject.optString("content", null);
            bean.image = jsonObject.optString("image", null);
            bean.imageLand = jsonObject.optString("image_land", null);
            bean.url = jsonObject.optString("url", null);
            bean.urlType = jsonObject.optString("url_type", null);
            bean.showCount = jsonObject.optString("show_count", null);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        // getClass() lets each subclass print its own name.
        return getClass().getSimpleName() + "{" + "notice_id=" + noticeId + ", title=" + title + ", content=" + content + ", image=" + image + ", image_land=" + imageLand + ", url=" + url + ", url_type=" + urlType + ", show_count=" + showCount + "}";
    }
}
