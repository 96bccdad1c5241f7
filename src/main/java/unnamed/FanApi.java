package unnamed;

import android.content.Context;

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
