/*
 * Turns the init response text into an InitBean. The union object is parsed again, and each known
 * sub-key goes to its own parser, whose result lands in one InitFuse. The optional kkk object is
 * kept raw as extraConfig. Sub-keys are checked with Utils.hasJsonKey before they are read, so an
 * absent key leaves its InitFuse field null. A JSONException is printed rather than thrown, so
 * callers must handle a null or partly filled result.
 */
package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化接口返回的json对应的bean
 */
public class InitBean {

	@Override
	public String toString() {
		return "InitBean{" +
				"union=" + union +
				'}';
	}

	//聚道的字段，取这个字段的数据
	public InitFuse union;
	//聚道额外的字段
	public JSONObject extraConfig;

	/**
	 * Returns null for null or empty input, or when the text or its union value can't be parsed,
	 * because the bean is created only after union is read.
	 */
	public static InitBean parse(String s) {
		InitBean bean = null;
		if (!TextUtils.isEmpty(s)) {

			try {
				//取 union 字段
				JSONObject jsonObject = new JSONObject(s);

				// The union value is fetched as text and parsed again, so it must itself hold a
				// JSON object.
				JSONObject unionJson = new JSONObject(jsonObject.getString("union"));
				bean = new InitBean();

				InitFuse fuse = new InitFuse();
				//取 init_notice
				if (Utils.hasJsonKey(unionJson,"init_notice")) {
					fuse.initNotice = InitNotice.parse(unionJson.getString("init_notice"));
				}

				//取 init_login_notice
				if (Utils.hasJsonKey(unionJson,"init_login_notice")) {
					fuse.initLoginNotice = InitLoginNotice.parse(unionJson.getString("init_login_notice"));
				}
				//取 init_role_notice
				if (Utils.hasJsonKey(unionJson,"init_role_notice")) {
					fuse.initRoleNotice = InitRoleNotice.parse(unionJson.getString("init_role_notice"));
				}


				//取 "init_update"
				if (Utils.hasJsonKey(unionJson,"init_update")) {
					fuse.initUpdate = InitUpdate.parse(unionJson.getString("init_update"));
				}


				//取 "init_h5_sdk"
				if (Utils.hasJsonKey(unionJson,"init_h5_sdk")) {
					fuse.initH5Sdk = InitH5Sdk.parse(unionJson.getString("init_h5_sdk"));
				}

				//取 "init_qq_group"
				if (Utils.hasJsonKey(unionJson,"init_qq_group")) {
					fuse.initQqGroup = InitQQGroup.parse(unionJson.getString("init_qq_group"));
				}

				//取 "init_ad"
				if (Utils.hasJsonKey(unionJson,"init_ad")) {
					fuse.initAd = InitAd.parse(unionJson.getString("init_ad"));
				}
				//取 "login_ad"
				if (Utils.hasJsonKey(unionJson,"login_ad")) {
					fuse.loginAd = LoginAD.parse(unionJson.getString("login_ad"));
				}
				//取 "init_majia"
				if (Utils.hasJsonKey(unionJson,"init_majia")) {
					fuse.initMajia = InitMajia.parse(unionJson.getString("init_majia"));
				}

				//取"init_tf_media_sdk"
				if (Utils.hasJsonKey(unionJson,"init_tf_media_sdk")) {
					fuse.initTfMediaSdk = InitTFMediaSdk.parse(unionJson.getString("init_tf_media_sdk"));
				}


				//取"init_log_report"
				if (Utils.hasJsonKey(unionJson,"init_log_report")) {
					fuse.initLogReport = InitLogReport.parse(unionJson.getString("init_log_report"));
				}
				//取 tkid
				if (Utils.hasJsonKey(unionJson,"tkid")) {
					fuse.tkid = unionJson.getString("tkid");
				}
				//取 "init_privacy_notice"
				if (Utils.hasJsonKey(unionJson,"init_privacy_notice")) {
					fuse.initPrivacyNotice = InitPrivacyNotice.parse(unionJson.getString("init_privacy_notice"));
				}

				// Reached only when no read above threw; a failure inside a sub-parser is caught
				// there and only leaves that field null or partly filled.
				bean.union = fuse;

				//解析聚道额外的字段
				if(Utils.hasJsonKey(jsonObject, "kkk")){
					// If kkk is present but is not an object, getJSONObject throws after union has
					// been set, so the bean is returned without extraConfig.
					JSONObject extra = jsonObject.getJSONObject("kkk");
					bean.extraConfig = extra;
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}


}
