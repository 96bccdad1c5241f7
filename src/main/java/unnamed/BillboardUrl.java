package unnamed;

import android.content.Context;

import com.mvc.application.FanApplication;

import java.util.LinkedHashMap;

/**
 * Requests of the top lists (榜单) and of place reviews and tips: a list with its comments, the
 * replies to a comment, and writing or editing a review.
 */
public class BillboardUrl extends GuideApi {

	public BillboardUrl() {
		this(FanApplication.getInstance());
	}

	public BillboardUrl(Context context) {
		super(context);
	}

	private String request(String path, String apiName, LinkedHashMap<String, String> paramsMap) {
		String result = this.requestWithTimeout(moduleGuide, path, null, paramsMap, apiName, "");
		paramsMap.clear();
		return result;
	}

	/** A top list with its first comments. */
	public String requestBillboard(String id, String uid, boolean needMaster) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		if (needMaster) {
			paramsMap.put("master", "1");
		}
		return request("app/TopListInfo.html?", "TopListInfo", paramsMap);
	}

	/** Replies under a comment of an album (list). */
	public String requestReplies(String floor, String albumId, String cid, String page, String emoji, String rootCid) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("fl", urlEncode(floor));
		paramsMap.put("albumid", urlEncode(albumId));
		paramsMap.put("cid", urlEncode(cid));
		paramsMap.put("page", urlEncode(page));
		paramsMap.put("emoji", urlEncode(emoji));
		paramsMap.put("rootcid", urlEncode(rootCid));
		return request("app/TopListCommentReplies.html?", "TopListCommentReplies", paramsMap);
	}

	/** A new review (点评) of place id by uid, with score, text and cost. */
	public String buildCommentUrl(String id, String uid, String mode, String score, String content, String cost) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("mode", urlEncode(mode));
		paramsMap.put("score", urlEncode(score));
		paramsMap.put("content", urlEncode(content));
		paramsMap.put("cost", urlEncode(cost));
		return request("app/AddDianPing.html?", "AddDianPing", paramsMap);
	}

	/** Changes uid's review of place id from origin. */
	public String buildEditUrl(String uid, String id, String origin, String cost, String score, String content) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("origin", urlEncode(origin));
		paramsMap.put("cost", urlEncode(cost));
		paramsMap.put("score", urlEncode(score));
		paramsMap.put("content", urlEncode(content));
		return request("app/EditDianPing.html?", "EditDianPing", paramsMap);
	}

	/** A tip (小贴士) on place id from origin. */
	public String buildTipsSubmit(String uid, String id, String origin, String cost, String score, String word) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("origin", urlEncode(origin));
		paramsMap.put("cost", urlEncode(cost));
		paramsMap.put("score", urlEncode(score));
		paramsMap.put("content", urlEncode(word));
		return request("app/AddTips.html?", "AddTips", paramsMap);
	}
}
