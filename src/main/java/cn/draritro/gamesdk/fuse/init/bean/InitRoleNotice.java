/*
 * Parses the init_role_notice text into eight string fields, all required and read in the order of
 * the assignments below.
 */
package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

//init_role_notice
public class InitRoleNotice {
    public String noticeId;
    public String title;
    public String content;
    public String image;
    public String imageLand;
    public String url;
    public String urlType;
    /**
     * show_count is stored as text by getString, so any numeric use needs its own parsing.
     */
    public String showCount;

    public static InitRoleNotice parse(String initRoleNotice) {

        InitRoleNotice bean = null;

        if (!TextUtils.isEmpty(initRoleNotice)) {

            try {
                JSONObject jsonObject = new JSONObject(initRoleNotice);
                // The bean exists before any key is read. A missing key, say image_land, therefore
                // returns it with noticeId through image set and the last three fields null.
                bean = new InitRoleNotice();
                bean.noticeId = jsonObject.getString("notice_id");
                bean.title = jsonObject.getString("title");
                bean.content = jsonObject.getString("content");
                bean.image = jsonObject.getString("image");
                bean.imageLand = jsonObject.getString("image_land");
                bean.url = jsonObject.getString("url");
                bean.urlType = jsonObject.getString("url_type");
                bean.showCount = jsonObject.getString("show_count");
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        // Returns null only when the input is null, empty or not a JSON object.
        return bean;
    }

    @Override
    public String toString() {
        return "InitRoleNotice{" +
                "notice_id='" + noticeId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", image_land='" + imageLand + '\'' +
                ", url='" + url + '\'' +
                ", url_type='" + urlType + '\'' +
                ", show_count='" + showCount + '\'' +
                '}';
    }
}
