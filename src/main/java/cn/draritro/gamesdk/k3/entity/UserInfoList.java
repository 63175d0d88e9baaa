/*
 * Holds the list of remembered accounts and converts it to and from JSON text shaped as
 * {"list":[...]}, whose entries are the objects written by UserInfo.toJson.
 */
package cn.draritro.gamesdk.k3.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoList {
	private ArrayList<UserInfo> users = new ArrayList<>();

	/**
	 * Null or empty text, or a missing "list" key, gives null. Each entry must have userName and
	 * userPassword, and the other keys are optional. If any entry fails, the exception comes after
	 * the list object was created but before setUsers, so the caller gets a non-null list with no
	 * users.
	 */
	public static UserInfoList parse(String jsonStr) {
		UserInfoList userInfoList = null;
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				if (jsonStr.length() > 0) {
					JSONArray array = new JSONObject(jsonStr)
							.getJSONArray("list");
					userInfoList = new UserInfoList();
					ArrayList<UserInfo> tempinfo = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						String user = obj.getString("userName");
						String pwd = obj.getString("userPassword");
						UserInfo userInfo = new UserInfo();
						userInfo.userName = user;
						userInfo.userPassword = pwd;
						if (obj.has("times")) {
							userInfo.loginTimes = obj.getLong("times");
						}

						if (obj.has("isPhoneReg")) {
							userInfo.isPhoneReg = obj.getBoolean("isPhoneReg");
						}
						if (obj.has("phone")) {
							userInfo.phone = obj.getString("phone");
						}
						if (obj.has("accessToken")) {
							userInfo.accessToken = obj.getString("accessToken");
						}

						if (obj.has("userId")) {
							userInfo.userId = obj.getInt("userId");
						}

						if (obj.has("nickName")) {
							userInfo.nickName = obj.getString("nickName");
						}

						if (obj.has("loginMode")) {
							userInfo.loginMode = obj.getInt("loginMode");
						}

						if (obj.has("isLastLoginByAccount")) {
							userInfo.isLastLoginByAccount = obj
									.getBoolean("isLastLoginByAccount");
						}

						tempinfo.add(userInfo);
					}
					userInfoList.setUsers(tempinfo);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoList;
	}

	public ArrayList<UserInfo> getUsers() {
		return users;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list are seen here.
	 */
	public void setUsers(ArrayList<UserInfo> users) {
		this.users = users;
	}

	/**
	 * An empty list gives null rather than an empty "list" array, and parse turns that null back
	 * into null.
	 */
	public String toJson() {
		JSONObject jsonObject = null;
		if (users.size() > 0) {
			try {
				jsonObject = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < users.size(); i++) {
					UserInfo info = users.get(i);
					jsonArray.put(info.toJson());
				}
				jsonObject.put("list", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject != null ? jsonObject.toString() : null;
	}
}
