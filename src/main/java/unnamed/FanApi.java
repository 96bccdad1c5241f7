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

	// Old copy's requests (messages and dynamics).

	// Old copy's requests (live reports).

	/** The threads a user started, a page at a time (the "threadlist" the old person page lists). */
	public String fragmentIssueApi(String uid, String offset, String pageNow) {
		return homeThreadList("get_home_threadlist", uid, offset, pageNow);
	}

	/** The threads a user collected (the "favlist"). */
	public String fragmentCollectApi(String uid, String offset, String pageNow) {
		return homeThreadList("get_home_favlist", uid, offset, pageNow);
	}

	private String homeThreadList(String command, String uid, String offset, String pageNow) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("do", command);
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("offset", urlEncode(offset));
		paramsMap.put("pagenow", urlEncode(pageNow));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", command);
		paramsMap.clear();
		return result;
	}

	/** The welfare picture of the live list's banner, in the quality the screen density asks for. */
	public String getHomepageWelfareApi(String quality) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("quality", urlEncode(quality));
		String result = this.requestWithTimeout("guide", "app/HomepageWelfare.html?", (String[])null, paramsMap, "HomepageWelfare", "");
		paramsMap.clear();
		return result;
	}

	// Old copy's requests (welfare, places and home).
}
