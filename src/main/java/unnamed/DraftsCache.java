package unnamed;

import android.content.Context;

import com.mvc.application.FanApplication;

import java.util.LinkedHashMap;

/**
 * The user's counters: drafts, red dots, reminders, posts under review, and whether the user is a
 * manager (管理员).
 */
public class DraftsCache extends GuideApi {

	public DraftsCache() {
		this(FanApplication.getInstance());
	}

	public DraftsCache(Context context) {
		super(context);
	}

	private String requestForUid(String path, String apiName, String uid) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		String result = this.requestWithTimeout(moduleGuide, path, null, paramsMap, apiName, "");
		paramsMap.clear();
		return result;
	}

	/** The user's drafts kept on the server. */
	public String fetchDrafts(String uid) {
		return requestForUid("app/UserDrafts.html?", "UserDrafts", uid);
	}

	/** The red-dot counters of the home screen. */
	public String fetchRedInfo(String uid) {
		return requestForUid("app/UserRedInfo.html?", "UserRedInfo", uid);
	}

	/** How many of the user's posts are under review. */
	public String getAuditCounts(String uid) {
		return requestForUid("app/UserAuditCount.html?", "UserAuditCount", uid);
	}

	/** How many reminders (replies, likes, follows) the user has not read. */
	public String getRemindCounts(String uid) {
		return requestForUid("app/UserRemindCount.html?", "UserRemindCount", uid);
	}

	/** Whether the user is a manager. */
	public String queryGlyStatus(String uid) {
		return requestForUid("app/UserManager.html?", "UserManager", uid);
	}
}
