/*
 * Parses login_ad text into a LoginAD, storing values in fields declared on InitAd. ad_id, type,
 * url, url_type, show_count and jump_text are required, while text and image are optional.
 * Failures are printed, so the result may be null or partly filled.
 */
package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//login_ad":{
//        "ad_id": "广告唯一id",
//        "type": "广告类型：0不开启，1文本类型，2图片类型，3图文类型",
//        "text": {
//        "title": "文本标题",
//        "content": "文本内容"
//        },
//        "image": [
//        {
//        "image": "图片链接",
//        "image_land": "横屏图片链接"
//        }
//        ],
//        "url": "点击图文后打开的链接，无链接不开启",
//        "url_type": "链接类型，0默认浏览器，1内置",
//        "show_count": "显示次数",
//        "jump_text": "跳转按钮文本，不为空"
//        },
// 字段均继承自 InitAd
public class LoginAD extends InitAd {

    public static LoginAD parse(String loginAD) {
        LoginAD bean = null;
        if (!TextUtils.isEmpty(loginAD)) {
            try {
                JSONObject jsonObject = new JSONObject(loginAD);
                bean = new LoginAD();
                bean.adId = jsonObject.getString("ad_id");
                bean.type = jsonObject.getString("type");
                // With no text block, title and content are not assigned here. A text block that
                // lacks content throws, which skips the images and every later field.
                if (jsonObject.has("text")) {
                    JSONObject textObject = jsonObject.getJSONObject("text");
                    bean.title = textObject.getString("title");
                    bean.content = textObject.getString("content");
                }
                if (jsonObject.has("image")) {
                    JSONArray imageArray = jsonObject.getJSONArray("image");
                    // Each entry adds to the two lists on its own, so their indexes need not line
                    // up: [{image:a},{image_land:b},{image:c,image_land:d}] gives images [a, c]
                    // and imagesLand [b, d].
                    for (int i = 0; i < imageArray.length(); i++) {
                        // An entry that is not an object throws here, which leaves url, urlType,
                        // showCount and jumpText unset.
                        JSONObject imageObject = imageArray.getJSONObject(i);
                        if (imageObject.has("image")) {
                            String image = imageObject.getString("image");
                            if (!TextUtils.isEmpty(image)) {
                                // A list is created only when a non-empty value arrives, so it
                                // stays null rather than empty when no entry has one.
                                if (bean.images == null) {
                                    bean.images = new ArrayList<>();
                                }
                                bean.images.add(image);
                            }
                        }

                        if (imageObject.has("image_land")) {
                            String imageLand = imageObject.getString("image_land");
                            if (!TextUtils.isEmpty(imageLand)) {
                                if (bean.imagesLand == null) {
                                    bean.imagesLand = new ArrayList<>();
                                }
                                bean.imagesLand.add(imageLand);
                            }
                        }
                    }
                }
                bean.url = jsonObject.getString("url");
                bean.urlType = jsonObject.getString("url_type");
                bean.showCount = jsonObject.getString("show_count");

                // jump_text is required, so a missing key leaves jumpText null while the bean is
                // still returned.
                bean.jumpText = jsonObject.getString("jump_text");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    @Override
    public String toString() {
        return "LoginAD{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", images_land=" + imagesLand +
                ", url='" + url + '\'' +
                ", url_type='" + urlType + '\'' +
                ", show_count='" + showCount + '\'' +
                ", jump_text='" + jumpText + '\'' +
                '}';
    }
}
