/*
 * Parses the init_privacy_notice text into flat fields. Three top-level keys are required. The
 * init and select_server objects are optional, and their values are copied into prefixed int
 * fields. Errors are printed rather than thrown, so parse can return null, or a bean filled only
 * up to the key that failed.
 */
package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私协议结构
 *
 * //init_privacy_notice
 * "init_privacy_notice": {
 *             "user_privacy_url": "用户协议链接地址",
 *             "user_privacy_forshort_url": "用户隐私链接地址",
 *             "user_privacy_version": "用户协议版本号",
 *             "init": {
 *                 "is_open_switch": "0不显示，1显示",
 *                 "is_intercept_login": "0不拦截，1拦截",
 *                 "type": "类型"
 *             },
 *             "select_server": {
 *                 "is_open_switch": "选服按钮是否开启",
 *                 "is_select_switch": "选服按钮选择开关"
 *             }
 *        }
 */
public class InitPrivacyNotice {

    public String userPrivacyUrl;
    public String userPrivacyForshortUrl;
    /**
     * Read with getInt, so the version must be a value org.json can read as an int; anything else
     * throws, and parsing stops at this field.
     */
    public int userPrivacyVersion;
    public int initIsOpenSwitch;
    public int initIsInterceptLogin;
    public int initType;
    public int selectServerIsOpenSwitch;
    public int selectServerIsSelectSwitch;

    public static InitPrivacyNotice parse(String initPrivacyNotice) {

        InitPrivacyNotice bean = null;

        if (!TextUtils.isEmpty(initPrivacyNotice)) {
            try {
                JSONObject jsonObject = new JSONObject(initPrivacyNotice);
                bean = new InitPrivacyNotice();
                bean.userPrivacyUrl = jsonObject.getString("user_privacy_url");
                bean.userPrivacyForshortUrl = jsonObject.getString("user_privacy_forshort_url");
                bean.userPrivacyVersion = jsonObject.getInt("user_privacy_version");

                // Without an init block the three init fields stay 0, which looks the same as a
                // block that explicitly sends 0.
                if (Utils.hasJsonKey(jsonObject, "init")) {
                    JSONObject initObject = jsonObject.getJSONObject("init");
                    bean.initIsOpenSwitch = initObject.getInt("is_open_switch");
                    bean.initIsInterceptLogin = initObject.getInt("is_intercept_login");
                    // Keys are read in order. A missing type leaves the two earlier init values
                    // set and initType at 0, and it skips select_server entirely, because the
                    // exception jumps straight to the catch.
                    bean.initType = initObject.getInt("type");
                }

                if (Utils.hasJsonKey(jsonObject, "select_server")) {
                    JSONObject selectServerObject = jsonObject.getJSONObject("select_server");
                    bean.selectServerIsOpenSwitch = selectServerObject.getInt("is_open_switch");
                    bean.selectServerIsSelectSwitch = selectServerObject.getInt("is_select_switch");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Null only when the input is null, empty or not valid JSON; any later failure returns the
        // partly filled bean.
        return bean;
    }

    @Override
    public String toString() {
        return
                "InitPrivacyNotice{" +
                        "user_privacy_url='" + userPrivacyUrl + '\'' +
                        ", user_privacy_forshort_url='" + userPrivacyForshortUrl + '\'' +
                        ", user_privacy_version=" + userPrivacyVersion +
                        ", init_is_open_switch=" + initIsOpenSwitch +
                        ", init_is_intercept_login=" + initIsInterceptLogin +
                        ", init_type=" + initType +
                        ", select_server_is_open_switch=" + selectServerIsOpenSwitch +
                        ", select_server_is_select_switch=" + selectServerIsSelectSwitch +
                        '}';
    }
}
