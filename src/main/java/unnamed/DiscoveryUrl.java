package unnamed;

import android.content.Context;

import com.mvc.application.FanApplication;

import java.util.LinkedHashMap;

/**
 * Requests of the discovery (D圈) lists: a channel (cid) and list type, page by page.
 */
public class DiscoveryUrl extends GuideApi {

	public DiscoveryUrl() {
		this(FanApplication.getInstance());
	}

	public DiscoveryUrl(Context context) {
		super(context);
	}

	/** One page of the list type of channel cid, for uid. */
	public String requestList(String cid, String type, boolean needMaster, String uid, String page) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("cid", urlEncode(cid));
		paramsMap.put("type", urlEncode(type));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("page", urlEncode(page));
		if (needMaster) {
			paramsMap.put("master", "1");
		}
		String result = this.requestWithTimeout(moduleGuide, "app/Discovery.html?", null, paramsMap, "Discovery", "");
		paramsMap.clear();
		return result;
	}

	public String fetchChannelData(String cid, String type, boolean needMaster, String uid, String page) {
		return requestList(cid, type, needMaster, uid, page);
	}

	public String fetchMixture(String cid, String type, boolean needMaster, String uid, String page) {
		return requestList(cid, type, needMaster, uid, page);
	}
}
