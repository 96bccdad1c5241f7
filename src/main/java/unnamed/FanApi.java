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
}
