package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * The account, follow and Q&A requests under the name the account screens use; they are the
 * GuideApi requests.
 */
public class FanApi extends GuideApi {

	public FanApi(Context context) {
		super(context);
	}

	/** Whether uid follows fuid. */
	public String checkConcern(String uid, String fuid) {
		return checkFollow(uid, fuid);
	}

	// Old copy's requests (accounts).

	/** Sends the account's activation mail again, to email (ActivateEmail): {"emailstatus","url"}. */
	public String sendActivateApi(String uid, String email) {
		return memberRequest("send_activate", "uid", uid, "email", email);
	}

	/** Moves the account to a new email after its password is checked, and mails the activation there (ActivateNewEmail). */
	public String sendActivateNewApi(String uid, String email, String password) {
		return memberRequest("send_activate_new", "uid", uid, "email", email, "password", password);
	}

	/** Mails a new password to the account of email (FindPasswordActivity): {"status"}, -1 to -5 the reasons it was not sent. */
	public String sendEmail(String email) {
		return memberRequest("find_password", "email", email);
	}

	/** The threads the user posted (MeDetailFragment): {"threadlist":[...]}, as get_home_replylist pages its replies. */
	public String fragmentIssueApi(String uid, String offset, String pageNow) {
		return homeListRequest("get_home_threadlist", uid, offset, pageNow);
	}

	/** The threads the user keeps (MeDetailFragment): {"favlist":[...]}. */
	public String fragmentCollectApi(String uid, String offset, String pageNow) {
		return homeListRequest("get_home_favlist", uid, offset, pageNow);
	}

	private String memberRequest(String command, String... namesAndValues) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("do", command);
		paramsMap.put("mod", "member");
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			paramsMap.put(namesAndValues[i], urlEncode(namesAndValues[i + 1]));
		}
		String result = this.requestWithTimeout("bbs", "", (String[]) null, paramsMap, "member", command);
		paramsMap.clear();
		return result;
	}

	private String homeListRequest(String command, String uid, String offset, String pageNow) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("do", command);
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("offset", urlEncode(offset));
		paramsMap.put("pagenow", urlEncode(pageNow));
		String result = this.requestWithTimeout("bbs", "", (String[]) null, paramsMap, "home", command);
		paramsMap.clear();
		return result;
	}

	// Old copy's requests (messages and dynamics).

	// Old copy's requests (live reports).

	/** The welfare picture of the live list's banner, in the quality the screen density asks for. */
	public String getHomepageWelfareApi(String quality) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("quality", urlEncode(quality));
		String result = this.requestWithTimeout("guide", "app/HomepageWelfare.html?", (String[])null, paramsMap, "HomepageWelfare", "");
		paramsMap.clear();
		return result;
	}

	// Old copy's requests (welfare, places and home).

	/** A destination's home page (CityIndexNew): its threads of one page, sorted by sort ("new", "hot", "week"). */
	public String HomepageRefactorApi(String uid, String destination, String page, String sort, boolean needMaster) {
		java.util.LinkedHashMap<String, String> paramsMap = new java.util.LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("destination", destination);
		paramsMap.put("page", page);
		paramsMap.put("sort", sort);
		if (needMaster) {
			paramsMap.put("master", "1");
		}
		String result = this.requestWithTimeout("guide", "app/CityIndexNew.html?", (String[]) null, paramsMap, "CityIndexNew", "");
		paramsMap.clear();
		return result;
	}

	/** The thread list ("threadlist") of forum fid: one page of pagesize threads in order. */
	public String listApi(String fid, String page, String pagesize, String order, boolean needMaster) {
		java.util.LinkedHashMap<String, String> paramsMap = new java.util.LinkedHashMap<String, String>();
		paramsMap.put("fid", fid);
		paramsMap.put("page", page);
		paramsMap.put("pagesize", pagesize);
		paramsMap.put("order", order);
		if (needMaster) {
			paramsMap.put("master", "1");
		}
		String result = this.requestWithTimeout("guide", "app/list.html?", (String[]) null, paramsMap, "list", "");
		paramsMap.clear();
		return result;
	}

	/** uid takes part in welfare (福利) id: the answer holds the discount or lottery code given. */
	public String getWelfareApi(String id, String uid) {
		java.util.LinkedHashMap<String, String> paramsMap = new java.util.LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/getwelfare.html?", (String[]) null, paramsMap, "getwelfare", "");
		paramsMap.clear();
		return result;
	}
}
