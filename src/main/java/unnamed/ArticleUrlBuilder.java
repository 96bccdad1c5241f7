package unnamed;

import android.content.Context;

import com.mvc.application.FanApplication;

/**
 * The article requests (publish, draft, tags, destination) that the article screens send through
 * ArticleUtil.submitArticle; they are the GuideApi requests.
 */
public class ArticleUrlBuilder extends GuideApi {

	public ArticleUrlBuilder() {
		this(FanApplication.getInstance());
	}

	public ArticleUrlBuilder(Context context) {
		super(context);
	}
}
