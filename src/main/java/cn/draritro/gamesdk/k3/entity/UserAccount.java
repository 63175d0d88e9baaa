/*
 * Parses the login response JSON into a flat account object and turns it into a Session for the
 * rest of the SDK. parse needs user_id, old_id, timestamp, sign, name and access_token, while the
 * other top-level keys and a nested user_info object fill profile and configuration fields.
 * toSession copies these onto a new Session, together with the password supplied by the caller.
 */
package cn.draritro.gamesdk.k3.entity;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount {
	public UserAccount() {
	}

	// 用户ID
	public int userId;
	// 用户编号
	public int oldId;
	// 用户名
	public String name;
	public int isRegUser;// 是否是正式用户
	public int regType;
	public int mode;
	// 会话令牌
	public String accessToken;
	// 时间
	public String timestamp;
	// 签名
	public String sign;
	public int sex = 0;// 用户性别
	public String birthday = null;// 用户生日
	public String province = null;// 省
	public String city = null;// 市
	public String occupation = null;// 当前的职业
	public String phone;
	public String email;
	public int realNameStatus; // 实名信息
	public int age; // 年龄
	public int chargeLimit;// 充值限制
	public int showChargeLimit;// 是否显示充值限制
	public String faceUrl;
	public String nickName;
	public int loginBindPhoneCfgMode; // 登录是否需要绑定手机号
	public int loginBindPhoneCfgShowCount;// 开发者设置绑定手机号弹窗的数量

	public int loginRealNameCfgMode; // 登录是否需要实名认证
	public int loginRealNameCfgShowCount;// 开发者设置实名认证弹窗的数量

	/**
	 * Returns null when the text is not a JSON object or a required key is missing, since both
	 * raise JSONException. user_id and old_id are read as text and then parsed, so 123 and "123"
	 * both give 123.
	 */
	public static UserAccount parse(String jsonStr) {
		UserAccount account = null;
		try {
			JSONObject obj = new JSONObject(jsonStr);
			account = new UserAccount();
			account.userId = Integer.parseInt(obj.getString("user_id"));
			account.oldId = Integer.parseInt(obj.getString("old_id"));
			account.timestamp = obj.getString("timestamp");
			account.sign = obj.getString("sign");
			account.name = obj.getString("name");
			account.accessToken = obj.getString("access_token");
			if (obj.has("reg_type")) {
				account.regType = obj.getInt("reg_type");
			} else {
				account.regType = 0;
			}

			if (obj.has("mode")) {
				account.mode = obj.getInt("mode");
			}
			// Once the nested object passes the check, both mode and show_count must be present in
			// it; a missing one throws JSONException and the whole parse returns null. The same
			// holds for login_real_name_cfg below.
			if (Utils.hasJsonKey(obj, "login_bind_phone_cfg")) {
				account.loginBindPhoneCfgMode = obj.getJSONObject(
						"login_bind_phone_cfg").getInt("mode");
			}

			if (Utils.hasJsonKey(obj, "login_bind_phone_cfg")) {
				account.loginBindPhoneCfgShowCount = obj.getJSONObject(
						"login_bind_phone_cfg").getInt("show_count");
			}

			// 实名认证
			if (Utils.hasJsonKey(obj, "login_real_name_cfg")) {
				account.loginRealNameCfgMode = obj.getJSONObject(
						"login_real_name_cfg").getInt("mode");
			}

			// 实名认证
			if (Utils.hasJsonKey(obj, "login_real_name_cfg")) {
				account.loginRealNameCfgShowCount = obj.getJSONObject(
						"login_real_name_cfg").getInt("show_count");
			}

			if (obj.has("show_charge_limit")) {
				account.showChargeLimit = obj.getInt("show_charge_limit");
			}

			if (obj.has("is_reg_user")) {
				account.isRegUser = obj.getInt("is_reg_user");
			}

			// 用户信息
			if (Utils.hasJsonKey(obj, "user_info")) {
				// Inside user_info, every key read with getString or getInt here is required; only
				// sex, face_url and nick_name may be absent without parse returning null.
				JSONObject userInfoJson = obj.getJSONObject("user_info");
				account.birthday = userInfoJson.getString("birthday");
				// 用户性别
				try {
					// A non-integer sex is printed and skipped, leaving the default 0.
					account.sex = userInfoJson.getInt("sex");
				} catch (Exception e) {
					e.printStackTrace();
				}
				account.phone = userInfoJson.getString("phone");
				// 邮箱
				account.email = userInfoJson.getString("email");
				account.province = userInfoJson.getString("province");

				account.city = userInfoJson.getString("city");
				account.occupation = userInfoJson.getString("occupation");
				// 年龄
				account.age = userInfoJson.getInt("age");
				// Read as text so that a JSON null (seen as "null") or an empty value keeps the
				// default 0; for example, "30" gives 30.
				String limitStr = userInfoJson.getString("charge_limit");
				if (!TextUtils.isEmpty(limitStr) && !limitStr.equals("null")) {
					account.chargeLimit = Integer.parseInt(limitStr);
				}
				String realNameStatusStr = userInfoJson
						.getString("real_name_status");
				if (!TextUtils.isEmpty(realNameStatusStr) && !realNameStatusStr.equals("null")) {
					account.realNameStatus = Integer.parseInt(realNameStatusStr);
				}
				// Same rule as Session: an empty value or "null" leaves faceUrl null.
				if (userInfoJson.has("face_url")) {
					String url = userInfoJson.getString("face_url");
					account.faceUrl = null;
					if (url == null || TextUtils.isEmpty(url)
							|| url.equals("null")) {
					} else {
						account.faceUrl = url;
					}
				}
				if (userInfoJson.has("nick_name")) {
					account.nickName = userInfoJson.getString("nick_name");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Setting account to null here stops a half-filled object from being returned.
			account = null;
		}
		return account;
	}

	/**
	 * A null password becomes "", and oldId is turned into text, so 42 becomes "42". Without
	 * user_info the profile strings are null here, so they replace the Session's empty-string
	 * defaults with null. Session fields with no counterpart in this class keep their defaults.
	 */
	public Session toSession(String password) {
		Session session = new Session();
		session.sessionId = userId;
		session.oldId = "" + oldId;
		session.password = password == null ? "" : password;
		session.sign = sign;
		session.timestamp = timestamp;
		session.userName = name;
		session.access_token = accessToken;
		session.reg_type = regType;
		session.is_reg_user = isRegUser;
		// 用户信息
		session.sex = this.sex;
		session.birthday = this.birthday;
		// phone becomes the session's mobile.
		session.mobile = this.phone;
		session.email = this.email;
		session.province = this.province;
		session.city = this.city;
		session.occupation = this.occupation;
		session.realNameStatus = this.realNameStatus;
		session.age = this.age;
		session.chargeLimit = this.chargeLimit;
		session.faceUrl = this.faceUrl;
		session.nickName = this.nickName;
		session.login_bind_phone_cfg_mode = this.loginBindPhoneCfgMode;
		session.login_bind_phone_cfg_show_count = this.loginBindPhoneCfgShowCount;

		session.login_real_name_cfg_mode = this.loginRealNameCfgMode;
		session.login_real_name_cfg_show_count = this.loginRealNameCfgShowCount;
		session.show_charge_limit = this.showChargeLimit;
		return session;
	}

	@Override
	public String toString() {
		return "User{" +
				"user_id=" + userId +
				", old_id=" + oldId +
				", access_token='" + accessToken + '\'' +
				", timestamp='" + timestamp + '\'' +
				", sign='" + sign + '\'' +
				", name='" + name + '\'' +
				", is_reg_user=" + isRegUser +
				", reg_type=" + regType +
				", mode=" + mode +
				", gender='" + sex + '\'' +
				", job='" + occupation + '\'' +
				", birthday='" + birthday + '\'' +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", phone='" + phone + '\'' +
				", email='" + email + '\'' +
				", real_name_status=" + realNameStatus +
				", age=" + age +
                ", charge_limit=" + chargeLimit +
				", nick_name='" + nickName + '\'' +
				", face_url='" + faceUrl + '\'' +
				", login_bind_phone_cfg_mode=" + loginBindPhoneCfgMode +
				", login_bind_phone_cfg_show_count=" + loginBindPhoneCfgShowCount +
				", login_real_name_cfg_mode=" + loginRealNameCfgMode +
				", login_real_name_cfg_show_count=" + loginRealNameCfgShowCount +
				", show_charge_limit=" + showChargeLimit +
				'}';
	}
}
