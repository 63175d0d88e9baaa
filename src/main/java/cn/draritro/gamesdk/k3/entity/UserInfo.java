/*
 * A remembered-login record built from a Session and turned into JSON, with keys that
 * UserInfoList.parse reads back.
 */
package cn.draritro.gamesdk.k3.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	public int userId;
	public String userName;
	public String userPassword;
	public String nickName;
	/**
	 * 登录次数
	 */
	public long loginTimes;
	public boolean isPhoneReg;
	public String phone;
	public String accessToken;
	public int loginMode;
	public boolean isLastLoginByAccount;

	/**
	 * A null session gives null. A new record always starts with loginTimes 1, and loginMode is
	 * taken from the session only when it is non-zero.
	 */
	public static UserInfo fromSession(Session session) {
		if (session == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		info.userId=session.sessionId;
		info.userName=session.userName;
		info.userPassword=session.password;
		info.nickName=session.nickName;
		info.phone=session.mobile;
		info.loginTimes = 1;
		info.isPhoneReg = session.isPhoneReg;
		info.accessToken = session.access_token;
		if (session.loginMode != 0) {
			info.loginMode = session.loginMode;
		}
		return info;
	}

	/**
	 * loginTimes is stored under the key "times". A JSONException is printed and the object built
	 * so far is returned.
	 */
	public JSONObject toJson(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("userId", userId);
			obj.put("userName", userName);
			obj.put("userPassword", userPassword);
			obj.put("nickName", nickName);
			obj.put("times", loginTimes);
			obj.put("isPhoneReg", isPhoneReg);
			obj.put("phone", phone);
			obj.put("accessToken", accessToken);
			obj.put("loginMode", loginMode);
			obj.put("isLastLoginByAccount", isLastLoginByAccount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public String toString() {
		return "UserInfo{" +
				"userId=" + userId +
				", userName='" + userName + '\'' +
				", userPassword='" + userPassword + '\'' +
				", nickName='" + nickName + '\'' +
				", phone='" + phone + '\'' +
				", loginTimes=" + loginTimes +
				", isPhoneReg=" + isPhoneReg +
				", accessToken='" + accessToken + '\'' +
				", loginMode=" + loginMode +
				", isLastLoginByAccount=" + isLastLoginByAccount +
				'}';
	}
}
