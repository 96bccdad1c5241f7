package unnamed;

import android.content.Context;

import com.mvc.application.FanApplication;

import java.util.LinkedHashMap;

/**
 * Requests of the live (实况) module: lists, details, likes and tags. Deleting goes through
 * GuideApi.deleteByType, under the names the callers use.
 */
public class LiveApi extends GuideApi {

	public LiveApi() {
		this(FanApplication.getInstance());
	}

	public LiveApi(Context context) {
		super(context);
	}

	/** One page of the live list of a destination (page, sort order, fid), for the user token. */
	public String buildLiveUrl(int page, String sort, String fid, String token, String schemeId, String startNum,
							   String signTop, String signNew, boolean needMaster) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("page", page + "");
		paramsMap.put("sort", urlEncode(sort));
		paramsMap.put("fid", urlEncode(fid));
		paramsMap.put("token", urlEncode(token));
		paramsMap.put("scheme_id", urlEncode(schemeId));
		paramsMap.put("start", urlEncode(startNum));
		paramsMap.put("sign_top", urlEncode(signTop));
		paramsMap.put("sign_new", urlEncode(signNew));
		if (needMaster) {
			paramsMap.put("master", "1");
		}
		String result = this.requestWithTimeout(moduleGuide, "app/LiveList.html?", null, paramsMap, "LiveList", "");
		paramsMap.clear();
		return result;
	}

	public String deleteContent(String id, String uid, String type) {
		return deleteByType(id, uid, type);
	}

	public String deleteLive(String id, String uid, String type) {
		return deleteByType(id, uid, type);
	}

	public String deleteTask(String id, String uid, String type) {
		return deleteByType(id, uid, type);
	}

	public String requestDelete(String id, String uid, String type) {
		return deleteByType(id, uid, type);
	}

	/** A live report with one page of its comments. */
	public String getLiveDetailInfo(String id, String uid, String start, boolean needMaster, String page) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("start", urlEncode(start));
		paramsMap.put("page", urlEncode(page));
		if (needMaster) {
			paramsMap.put("master", "1");
		}
		String result = this.requestWithTimeout(moduleGuide, "app/LiveInfo.html?", null, paramsMap, "LiveInfo", "");
		paramsMap.clear();
		return result;
	}

	/** The hotel channel shown under a live report. */
	public String getLiveHotelInfo(String id) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		String result = this.requestWithTimeout(moduleGuide, "app/LiveHotel.html?", null, paramsMap, "LiveHotel", "");
		paramsMap.clear();
		return result;
	}

	/** Users who liked a live report, page by page. */
	public String getLiveZanUsers(String id, int page) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("page", page + "");
		String result = this.requestWithTimeout(moduleGuide, "app/LiveZanUser.html?", null, paramsMap, "LiveZanUser", "");
		paramsMap.clear();
		return result;
	}

	/** Whether the user has liked and collected the live report, and follows its author. */
	public String likeAndCollect(String liveId, String liveUid, String uid) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(liveId));
		paramsMap.put("fuid", urlEncode(liveUid));
		paramsMap.put("uid", urlEncode(uid));
		String result = this.requestWithTimeout(moduleGuide, "app/LiveUserStatus.html?", null, paramsMap, "LiveUserStatus", "");
		paramsMap.clear();
		return result;
	}

	/** A live tag action ("tagselect"...) for a destination and tag. */
	public String request(String action, String fid, String uid, String tag) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("do", urlEncode(action));
		paramsMap.put("fid", urlEncode(fid));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("tag", urlEncode(tag));
		String result = this.requestWithTimeout(moduleGuide, "app/LiveTag.html?", null, paramsMap, "LiveTag", "");
		paramsMap.clear();
		return result;
	}

	/** A live tag list ("taglist"...) for an id (destination or user). */
	public String requestList(String action, String id, String page, String tag) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("do", urlEncode(action));
		paramsMap.put("fid", urlEncode(id));
		paramsMap.put("page", urlEncode(page));
		paramsMap.put("tag", urlEncode(tag));
		String result = this.requestWithTimeout(moduleGuide, "app/LiveTag.html?", null, paramsMap, "LiveTag", "");
		paramsMap.clear();
		return result;
	}
}
