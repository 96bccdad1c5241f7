package unnamed;

import android.content.Context;

import com.mvc.application.FanApplication;

import java.util.LinkedHashMap;

/**
 * The lazy-map lead window (懒人包引导) of a card: its image and link.
 */
public class URLBuilder extends GuideApi {

	public URLBuilder() {
		this(FanApplication.getInstance());
	}

	public URLBuilder(Context context) {
		super(context);
	}

	/** The lead window data of card id ({"card": {"imgurl", "url"}}). */
	public String buildEmptyUrl(String id) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		String result = this.requestWithTimeout(moduleGuide, "app/LeadWindow.html?", null, paramsMap, "LeadWindow", "");
		paramsMap.clear();
		return result;
	}
}
