/*
 * Lets the user edit a list of tags that arrives in the launching Intent's "info" extra, and
 * returns the list as the activity result. onCreate reads the incoming tags, then creates the
 * helpers and wires the views. On first start, onStart binds the list to the TagView3. After
 * onRestart, onStart instead reads a city stored in shared preferences under "article_search_city"
 * and "article_search_guideid" and appends it as a tag. Tapping the issue view sends the current
 * list back in an Info with RESULT_OK and finishes.
 */
package com.selvirix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.OnTagDeleteListener;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView3;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.lorvinix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.FanApi;
import unnamed.PrefKeys;

public class ArticleAddPurposeActivity extends BaseActivity 
	implements OnTagClickListener, OnTagDeleteListener,
						ArticleUtil.ArticleDetailUtil{
	private TagView3 tagView;
	private RelativeLayout searchLayout;
	private TextView issueView;
	/** onRestart后置为1，onStart据此恢复城市标签 */
	private int restartFlag = 0;
	private Context context = null;
	/** 传来的Info */
	private Info info = null;
	private ArticleUtil articleUtil = null;
	private FanApi networkHelper = null;
	private ResponseParser parseHelper = null;
	private DetailCache cacheHelper = null;
	private CryptoUtils dateHelper = null;
	private ArticleHtmlUtil fileUtil = null;
	/** 打开搜索页面的Intent */
	private Intent searchIntent;	
	private android.content.SharedPreferences prefs2 = null;
	private List<Tag> tags = null;
	private List<Info> infos = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_add_purpose_layout);
		context = this;
		readIntentInfo();
		initHelpers();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restartFlag = 1;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A first start binds the whole list and its listeners; after a restart the view is
		// already bound, so only the saved city is merged in.
		if (restartFlag == 1) {
			restartFlag = 0;
			restoreCityTag();
		} else {
			bindTags();
		}
	}
	
	private void initHelpers() {
		networkHelper = new FanApi(context);
		parseHelper = new ResponseParser(context);
		cacheHelper = new DetailCache(this);
		dateHelper = new CryptoUtils("20141230");
		prefs2 = getSharedPreferences(PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE);
		fileUtil = new ArticleHtmlUtil(context);
		articleUtil = new ArticleUtil(context);
		// The cast holds because this activity implements ArticleUtil.ArticleDetailUtil, so
		// ArticleUtil reports back through doHandler, setRefresh and share below.
		articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil) context);	
		tagView = (TagView3) findViewById(R.id.tagView3_aapa);
		searchLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aapa_search);
		issueView = (TextView) findViewById(R.id.tv_aapa_issue);
		searchLayout.setOnClickListener(clickListener);
		issueView.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeLayout_aapa_search:
				// Ten or more tags block opening the search screen: with 10 tags, size() > 9 is
				// true and only the toast is shown.
				if (tags != null && tags.size() > 9) {
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_add_purpose_10));
				} else {
					Info inInfo = new Info();
					// The Intent returned here is kept in searchIntent and passed back in on the
					// next tap.
					searchIntent = articleUtil.startActivityWithInfo(inInfo, searchIntent, new ArticleSearchPurposeActivity().getClass());
				}
				break;
			case R.id.tv_aapa_issue:
				Info outInfo = new Info();
				// If no tags came in and none were added, tags is still null and the result Info
				// carries a null list.
				outInfo.setListTag3(tags);
				Intent intent = new Intent();
				intent.putExtra("info", outInfo);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	private void bindTags() {
		tagView.setLineMarginA((int) getResources().getDimension(R.dimen.dp10));		
		tagView.setOnTagClickListener(this);
		tagView.setOnTagDeleteListener(this);
		tagView.setTagList(tags);
		tagView.drawTagAgain();
		// With no tags left, the saved city and id are cleared, so a later restart does not bring
		// back a city for an empty list.
		if (tags == null || tags.size() == 0) {
			prefs2.edit().putString("article_search_city", "")
			.commit();
			prefs2.edit().putInt("article_search_guideid", 0)
			.commit();
		}
	}
	
	private void restoreCityTag() {
		String cityText = prefs2.getString("article_search_city", "");
		int cityId = prefs2.getInt("article_search_guideid", 0);
		// Nothing saved means nothing to merge; the list and the view stay as they are.
		if (articleUtil.isEmptyString(cityText)) {
			return;
		}
		// Taken once: a city deleted later does not come back on the next restart.
		prefs2.edit().putString("article_search_city", "").commit();
		prefs2.edit().putInt("article_search_guideid", 0).commit();
		if (tags == null) {
			tags = new ArrayList<Tag>();
		}
		boolean existed = false;
		// Duplicates are detected by text only: a saved "Paris" with id 5 is not added when a tag
		// "Paris" with id 3 already exists.
		for (int i = 0; i < tags.size(); i++) {
			if (cityText.equals(tags.get(i).text)) {
				existed = true;
				break;
			}
		}
		if (!existed) {
			Tag city = new Tag(cityId, cityText);
			tags.add(city);
		}
		// The list is set again because it may have just been created above while the view still
		// held null.
		tagView.setTagList(tags);
		tagView.drawTagAgain();
	}
	
	private void readIntentInfo() {
		Intent intent = getIntent();
		if (intent != null) {
			info = (Info) intent.getSerializableExtra("info");
			if (info != null) {
				tags = info.getListTag3();
			}
		}
	}
	
	@Override
	public void doHandler(int msgCode, Info msgInfo) {}

	@Override
	public void onTagClick(Tag tag, int position) {
		// Tapping the tag whose text is pending deletion cancels delete mode for it; tapping any
		// other tag makes that one deletable and records its text as pending.
		if (tagView.getpreDeletePlace().equals(tag.text)) {
			tags.get(position).isDeletable = false;
			tagView.setPlace("");
			tagView.setpreDeletePlace("");
		} else {
			tags.get(position).isDeletable = true;
			tagView.setPlace(tag.text);
			tagView.setpreDeletePlace(tag.text);
		}
		tagView.drawTagAgain();
	}

	@Override
	public void onTagDeleted(Tag tag, int position) {
		tagView.remove(position);	
	}
	
	@Override
	public void setRefresh(boolean refresh) {}

	@Override
	public void share(int key, String msg) {}
}
