/*
 * Turns the server's JSON login replies into either a status string or an Info object, and after a
 * successful login saves the account fields into the app's private SharedPreferences. One shared
 * instance is built through a holder class, and the preferences handle opened at that point is
 * reused by every call. parseStatus reads only the top-level "status". parseLoginInfo reads the
 * nested "userlogin" object and is the only method that writes preferences.
 */
package com.mvc.parse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefKeys;

/**
 * 用户登录解析
 */
public class LoginParser {


	/**
	 * Both fields are set once, when the single instance is built, so every parse call writes to
	 * the same preferences file.
	 */
	private Context context = FanApplication.getInstance();
	// 定义SharedPreferences对象
	private SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME,
			Context.MODE_PRIVATE);

	/**
	 * The holder class is initialized on the first getInstance call, and JVM class initialization
	 * runs once, so only one LoginParser is ever created.
	 */
	private static class SingletonHolder {
		@SuppressLint("StaticFieldLeak")
		private static LoginParser instance = new LoginParser();
	}

	public static LoginParser getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 解析服务器返回的状态
	 * 
	 * @param postResult
	 *            服务器需要解析的数据
	 * @return 状态，空数据时为空串，解析失败时为"0"
	 */
	public String parseStatus(String postResult) {
		String status;
		// Blank input gives "" rather than "0", so a caller can tell an empty reply apart from a
		// malformed one.
		if (AnalyticsUtil.isBlank(postResult)) {
			return "";
		}
		try {
			// optString returns "" when the key is absent, so valid JSON without a status also
			// yields "".
			status = new JSONObject(postResult).optString("status");
		} catch (JSONException e) {
			status = "0";
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 解析登录服务器返回的数据
	 * 
	 * @param result
	 *            服务器需要解析的数据
	 * @return
	 */
	public Info parseLoginInfo(String result) {
		JSONObject jsonObject;
		Info info = null;
		if (result == null || "".equals(result)) {
			return null;
		}
		try {
			jsonObject = new JSONObject(result);

			JSONObject userlogin = jsonObject.optJSONObject("userlogin");
			// A missing "userlogin" gives null, the same as empty input; a JSONException further
			// down also returns null, because info is still unset when the catch runs.
			if (userlogin == null) {
				return null;
			}
			final String login_status = userlogin.optString("status");

			// Only "1" counts as success. Any other value, including a missing status (""),
			// produces an Info carrying only the status and "errormsg".
			if ("1".equals(login_status)) {

				JSONObject userinfo = userlogin.optJSONObject("userinfo");
				final String uid = userinfo.optString("uid");
				final String username = userinfo.optString("username");
				final String email = userinfo.optString("email");
				final String activate = userinfo.optString("emailstatus");
				final String regdate = userinfo.optString("regdate");
				final String avatarurl = userinfo.optString("avatarurl");
				final String newpm = userinfo.optString("newpm");
				final String newprompt = userinfo.optString("newprompt");
				final String credits = userinfo.optString("credits");
				final String groupid = userinfo.optString("groupid");
				String grouptitle = userinfo.optString("grouptitle");
				// "mobileID" is stored only in preferences, while the Info's user token gets
				// "access_token".
				final String user_token = userinfo.optString("mobileID");
				final String access_token = userinfo.optString("access_token");
				info = new Info();
				info.setLoginStatus(login_status);
				info.setUserInfo_uid(uid);
				info.setUserInfo_email(email);
				info.setUserInfo_username(username);
				info.setUserInfo_regdate(regdate);
				info.setUserInfo_avatarurl(avatarurl);
				info.setUserInfo_newpm(newpm);
				info.setUserInfo_newprompt(newprompt);
				info.setUserInfo_credits(credits);
				info.setUserInfo_groupid(groupid);
				info.setUserInfo_activate(activate);
				info.setUser_token(access_token);

				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(PrefKeys.ACCESS_TOKEN, access_token);
				editor.putString(PrefKeys.AVATAR_URL, avatarurl);
				editor.putString(PrefKeys.UID, uid);
				editor.putString(PrefKeys.MOBILE_ID, user_token);
				editor.putString(PrefKeys.USERNAME, username);
				// The stored password is overwritten with an empty string on every successful
				// login.
				editor.putString(PrefKeys.PASSWORD, "");
				// Group id "8" stores flag "0", and any other group stores "1"; the commit on
				// either branch also writes every put above it.
				if("8".equals(groupid)){
					editor.putString(PrefKeys.GROUP_FLAG, "0").commit();
				}else{
					editor.putString(PrefKeys.GROUP_FLAG, "1").commit();
				}
				editor.commit();
			} else {
				final String errormsg = userlogin.optString("errormsg");
				info = new Info();
				info.setLoginStatus(login_status);
				info.setErrorMsg(errormsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;

	}

}
