/*
 * Holds the logged-in user's state as public mutable fields: credentials and tokens,
 * verification-code data, profile details and login configuration flags. Other code reads and
 * writes the fields directly; for example, the zone picker sets province and city. updateFromJson
 * refreshes profile fields from a server JSON string and changes only the keys present in it.
 * copyOf duplicates a session field by field, and getGuid fetches a guid by reflection from
 * another class's singleton.
 */
package cn.draritro.gamesdk.k3.entity;

import android.text.TextUtils;

import cn.draritro.gamesdk.k3.util.LogKKK;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class Session implements Serializable {

	/**
	 * Java serialization compares this value, so changing it makes sessions serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 2l;

	/**
	 * 基本信息
	 */
	public int sessionId;
	public String oldId;
	public String userName;
	public String password;
	public String email;
	public double money;
	public int autoLogin;
	public String timestamp;
	public String key;
	public String sign;
	public long lastLoginTime;
	public String newPassword;
	public boolean isPhoneReg;
	public String mobile;// 绑定的手机号
	public String access_token;
	public String inputMobile; // 输入的手机号
	public String code;// 验证码获取到的验证码
	public String verCodeTimeOut;// 验证码超时
	public int loginMode;
	public String verCodeCodeSign;// 验证码签名
	public int reg_type;
	public int is_reg_user;
	public int realNameStatus; // 实名信息
	public int chargeLimit;
	public int age; // 年龄

	public String faceUrl;
	public String nickName;

	/**
	 * Unlike most fields, these profile fields start non-null: sex is 1 and the strings are empty.
	 */
	public int sex = 1;// 用户性别
	public String birthday = "";// 用户生日
	public String province = "";// 省
	public String city = "";// 市
	public String occupation = "";// 当前的职业

	public JSONArray deviceList = null;

	public int login_bind_phone_cfg_mode = 0; // 登录是否需要绑定手机号
	public int login_bind_phone_cfg_show_count = 0;// 开发者设置绑定手机号弹窗的数量

	public int login_real_name_cfg_mode = 0; // 登录是否需要实名认证
	public int login_real_name_cfg_show_count = 0;// 开发者设置实名认证弹窗的数量
	public int show_charge_limit = 0; // 是否显示充值限制
	public String idcard_format; // 身份证号校验规则
	public int is_idcard_sex = 0; // 是否根据身份证判断性别
	public boolean isOnline = false; // 在线

	public String name; // 实名认证的名字

	/**
	 * A shallow copy: every instance field is assigned, but deviceList is the same JSONArray
	 * object in both sessions, so changing it through one is seen by the other. A field added to
	 * the class must also be added here, or copies will lose it.
	 */
	public static Session copyOf(Session s) {
		Session _s = new Session();
		_s.sessionId = s.sessionId;
		_s.oldId = s.oldId;
		_s.userName = s.userName;
		_s.password = s.password;
		_s.email = s.email;
		_s.money = s.money;
		_s.autoLogin = s.autoLogin;
		_s.timestamp = s.timestamp;
		_s.key = s.key;
		_s.sign = s.sign;
		_s.lastLoginTime = s.lastLoginTime;
		_s.newPassword = s.newPassword;
		_s.isPhoneReg = s.isPhoneReg;
		_s.mobile = s.mobile;
		_s.access_token = s.access_token;
		_s.inputMobile = s.inputMobile;
		_s.code = s.code;
		_s.verCodeTimeOut = s.verCodeTimeOut;
		_s.verCodeCodeSign = s.verCodeCodeSign;
		_s.loginMode = s.loginMode;
		_s.reg_type = s.reg_type;
		_s.is_reg_user = s.is_reg_user;
		_s.realNameStatus = s.realNameStatus;
		_s.chargeLimit = s.chargeLimit;
		_s.age = s.age;
		_s.faceUrl = s.faceUrl;
		_s.nickName = s.nickName;
		_s.sex = s.sex;
		_s.birthday = s.birthday;
		_s.province = s.province;
		_s.city = s.city;
		_s.occupation = s.occupation;
		_s.deviceList = s.deviceList;
		_s.login_bind_phone_cfg_mode = s.login_bind_phone_cfg_mode;
		_s.login_bind_phone_cfg_show_count = s.login_bind_phone_cfg_show_count;
		_s.login_real_name_cfg_mode = s.login_real_name_cfg_mode;
		_s.login_real_name_cfg_show_count = s.login_real_name_cfg_show_count;
		_s.show_charge_limit = s.show_charge_limit;
		_s.idcard_format = s.idcard_format;
		_s.is_idcard_sex = s.is_idcard_sex;
		_s.isOnline = s.isOnline;
		_s.name = s.name;
		return _s;
	}

	public String getToken() {
		return access_token;
	}

	/**
	 * Loads the class by name, calls its static getInstance (hence invoke with a null receiver),
	 * and reads the declared guid field from that object. Any reflective failure, such as a
	 * missing class, method or field, a field that cannot be accessed, or a failed cast, is
	 * printed and leaves the result as "".
	 */
	public String getGuid() {
		String guid = "";
		try {
			Class clazz = Class
					.forName("cn.draritro.gamesdk.base.entity.CommonBackLoginInfo");
			Object loginInfo = clazz.getDeclaredMethod("getInstance").invoke(null);
			Field field = clazz.getDeclaredField("guid");
			guid = (String) field.get(loginInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return guid;
	}

	/**
	 * Null or empty input does nothing; keys absent from the JSON leave their fields as they are.
	 */
	public void updateFromJson(String json) {
		if (!TextUtils.isEmpty(json)) {
			LogKKK.d("refreshAccountInfo : " + json);
			try {
				JSONObject object = new JSONObject(json);
				// sex has its own try, so a non-integer value such as {"sex":"x","birthday":"b"}
				// leaves sex unchanged but still sets birthday.
				if (object.has("sex")) {
					try {
						this.sex = object.getInt("sex");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (object.has("birthday")) {
					this.birthday = object.getString("birthday");
				}

				// The server's "phone" key fills mobile.
				if (object.has("phone")) {
					this.mobile = object.getString("phone");
				}

				if (object.has("email")) {
					this.email = object.getString("email");
				}
				if (object.has("province")) {
					this.province = object.getString("province");
				}

				if (object.has("occupation")) {
					this.occupation = object.getString("occupation");
				}

				if (object.has("real_name_status")) {
					// Read as text and then parsed, so both 2 and "2" give 2; non-numeric text
					// throws NumberFormatException, and the outer catch then skips every key after
					// this one.
					this.realNameStatus = Integer.valueOf(object
							.getString("real_name_status"));
				}

				if (object.has("age")) {
					this.age = Integer.valueOf(object.getString("age"));
				}

				if (object.has("charge_limit")) {
					this.chargeLimit = Integer.valueOf(object
							.getString("charge_limit"));
				}

				// faceUrl is cleared first and set only when the text is non-empty and not "null",
				// which is what getString returns for a JSON null.
				if (object.has("face_url")) {
					String url = object.getString("face_url");
					faceUrl = null;
					if (url == null || TextUtils.isEmpty(url)
							|| url.equals("null")) {
					} else {
						faceUrl = url;
					}
				}
				if (object.has("nick_name")) {
					nickName = object.getString("nick_name");
				}
				if (object.has("is_idcard_sex")) {
					is_idcard_sex = object.getInt("is_idcard_sex");
				}
				if (object.has("idcard_format")) {
					idcard_format = object.getString("idcard_format");
				}
				if (object.has("name")) {
					name = object.getString("name");
				}
			} catch (Exception e) {
				// A failure partway keeps the fields already assigned before it.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Session{" +
				"sessionId=" + sessionId +
				", oldId='" + oldId + '\'' +
				", userName='" + userName + '\'' +
				", password='" + password + '\'' +
				", email='" + email + '\'' +
				", money=" + money +
				", autoLogin=" + autoLogin +
				", timestamp='" + timestamp + '\'' +
				", key='" + key + '\'' +
				", sign='" + sign + '\'' +
				", lastLoginTime=" + lastLoginTime +
				", newPassword='" + newPassword + '\'' +
				", isPhoneReg=" + isPhoneReg +
				", mobile='" + mobile + '\'' +
				", access_token='" + access_token + '\'' +
				", inputMobile='" + inputMobile + '\'' +
				", code='" + code + '\'' +
				", verCodeTimeOut='" + verCodeTimeOut + '\'' +
				", verCodeCodeSign='" + verCodeCodeSign + '\'' +
				", loginMode=" + loginMode +
				", reg_type=" + reg_type +
				", is_reg_user=" + is_reg_user +
				", realNameStatus=" + realNameStatus +
				", chargeLimit=" + chargeLimit +
				", age=" + age +
				", faceUrl='" + faceUrl + '\'' +
				", nickName='" + nickName + '\'' +
				", sex='" + sex + '\'' +
				", birthday='" + birthday + '\'' +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", occupation='" + occupation + '\'' +
				", deviceList=" + deviceList +
				", login_bind_phone_cfg_mode=" + login_bind_phone_cfg_mode +
				", login_bind_phone_cfg_show_count=" + login_bind_phone_cfg_show_count +
				", login_real_name_cfg_mode=" + login_real_name_cfg_mode +
				", login_real_name_cfg_show_count=" + login_real_name_cfg_show_count +
				", show_charge_limit=" + show_charge_limit +
				'}';
	}
}
