package unnamed;

import android.content.Context;

/**
 * The merchandise (Taobao, JD) data of an article card: GuideApi.getThirdPartyUrl.
 */
public class ThirdPartyDataApi extends GuideApi {

	public ThirdPartyDataApi(Context context) {
		super(context);
	}

	public String fetchThirdPartyJson(String id, String type, String origin) {
		return getThirdPartyUrl(id, type, origin);
	}
}
