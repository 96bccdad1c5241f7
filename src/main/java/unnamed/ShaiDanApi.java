package unnamed;

import android.content.Context;

import com.mvc.application.FanApplication;

import java.util.LinkedHashMap;

/**
 * Requests of the deals module (晒单/爆料) and of the D圈 id lists.
 */
public class ShaiDanApi extends GuideApi {

	public ShaiDanApi() {
		this(FanApplication.getInstance());
	}

	public ShaiDanApi(Context context) {
		super(context);
	}

	private String request(String path, String apiName, LinkedHashMap<String, String> paramsMap) {
		String result = this.requestWithTimeout(moduleGuide, path, null, paramsMap, apiName, "");
		paramsMap.clear();
		return result;
	}

	/** A comment on a deal, or a reply to commentId. */
	public String addComment(String id, String uid, String commentId, String content) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("tocommentid", urlEncode(commentId));
		paramsMap.put("content", urlEncode(content));
		return request("app/ShowDealComment.html?", "ShowDealComment", paramsMap);
	}

	public String postComment(String id, String uid, String commentId, String content) {
		return addComment(id, uid, commentId, content);
	}

	public String deleteShaiDan(String id, String uid) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		return request("app/ShowDealDelete.html?", "ShowDealDelete", paramsMap);
	}

	/** The deal as its author wrote it, for editing. */
	public String getEditInfo(String id, String uid) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		return request("app/ShowDealEditInfo.html?", "ShowDealEditInfo", paramsMap);
	}

	/** The experience (体验) part of a deal. */
	public String getExperienceInfo(String id, String uid) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		return request("app/ShowDealExperience.html?", "ShowDealExperience", paramsMap);
	}

	public String getRelatedList(String uid, String id, String type, String page) {
		return getShowAndBrokeRelated(uid, id, type, page);
	}

	/** A deal's detail, seen from a city, or one of its comments (comid). */
	public String getShowDealUrl(String id, String uid, String cityId, String comid) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("cid", urlEncode(cityId));
		paramsMap.put("comid", urlEncode(comid));
		paramsMap.put("master", "1");
		return request("app/ShowDealInfo.html?", "ShowDealInfo", paramsMap);
	}

	/**
	 * The D圈 feed: the deals asked for by id, with the ids of the disclosures, finds and promotions
	 * already sent (DQuanData's recent caches), since a time, in an area, up to a count.
	 */
	public String fetchShaiDanList(String uid, String showDeal, String disclose, String find, String promotion,
								   String time, String timePage, String areaId, String areaParent, String limit) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("showdeal", urlEncode(showDeal));
		paramsMap.put("disclose", urlEncode(disclose));
		paramsMap.put("find", urlEncode(find));
		paramsMap.put("promotion", urlEncode(promotion));
		paramsMap.put("time", urlEncode(time));
		paramsMap.put("timepage", urlEncode(timePage));
		paramsMap.put("area_id", urlEncode(areaId));
		paramsMap.put("area_parent", urlEncode(areaParent));
		paramsMap.put("limit", urlEncode(limit));
		return request("app/DQuanList.html?", "DQuanList", paramsMap);
	}

	/** The ids of D圈 items the user has read. */
	public String queryReadIds(String uid) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		return request("app/DQuanReadIds.html?", "DQuanReadIds", paramsMap);
	}

	/** Stores the ids of D圈 items the user has read. */
	public String uploadIds(String uid, String ids, String type) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("ids", urlEncode(ids));
		paramsMap.put("type", urlEncode(type));
		return request("app/DQuanUploadIds.html?", "DQuanUploadIds", paramsMap);
	}

	/** The ids of D圈 items of a city and province. */
	public String queryRegionIds(String city, String province) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("city", urlEncode(city));
		paramsMap.put("province", urlEncode(province));
		return request("app/DQuanRegionIds.html?", "DQuanRegionIds", paramsMap);
	}
}
