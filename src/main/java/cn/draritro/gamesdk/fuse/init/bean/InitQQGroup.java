/*
 * Parses the init_qq_group text into three strings, each read with getString, so every key is
 * required.
 */
package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

//"init_qq_group": {
//            "ar_qq_group_secret": "Andoid qq群验证的secret",
//            "ios_qq_group_secret": "iplhone qq群验证的scret",
//            "qq_group": "qq群"
//            }
public class InitQQGroup {

    public String arQqGroupSecret;
    public String iosQqGroupSecret;
    public String qqGroup;

    public static InitQQGroup parse(String initQqGroup) {

        InitQQGroup bean = null;
        // Null or empty input returns null without any parsing.
        if(!TextUtils.isEmpty(initQqGroup)) {

            try {
                JSONObject jsonObject = new JSONObject(initQqGroup);
                bean = new InitQQGroup();

                bean.arQqGroupSecret = jsonObject.getString("ar_qq_group_secret");
                bean.iosQqGroupSecret = jsonObject.getString("ios_qq_group_secret");
                // If qq_group is missing, the exception is printed and the bean is still returned
                // with both secrets set and qqGroup null. If the first key is missing, the
                // returned bean has all three fields null.
                bean.qqGroup = jsonObject.getString("qq_group");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    @Override
    public String toString() {
        return "InitQQGroup{" +
                "ar_qq_group_secret='" + arQqGroupSecret + '\'' +
                ", ios_qq_group_secret='" + iosQqGroupSecret + '\'' +
                ", qq_group='" + qqGroup + '\'' +
                '}';
    }
}
