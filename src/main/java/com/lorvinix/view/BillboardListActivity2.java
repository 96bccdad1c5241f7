/*
 * Shows a paged list of billboard entries that reloads on pull-to-refresh and appends on
 * load-more. onCreate reads the incoming Info extra, builds the helpers, views and refresh
 * listeners, then asks for page 1 cache-first. requestPage wraps the page and cache names in a
 * request Info and passes it to ArticleUtil. This activity is registered as ArticleUtil's
 * listener, and results arriving in doHandler are posted to messageHandler, whose message code
 * decides whether to replace, append, clear or roll back. The field page is shared by every path:
 * refresh and retry reset it to 1, load-more raises it before asking, and codes 6 and 7 lower it
 * again.
 */
package com.lorvinix.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.mvc.adapter.BillboardAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.SyncStatusStore;
import com.lorvinix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;

public class BillboardListActivity2 extends BaseActivity implements ArticleUtil.ArticleDetailUtil {

	private Activity activity = null;
	private GuideApi shareUtil = null;
	private ResponseParser parseUtil = null;
	private AppUtil colorUtil = null;
	private ArticleUtil articleUtil = null;
	private ArticleHtmlUtil fileUtil = null;
	private EmojiCodec cacheUtil = null;
	private DetailCache pathUtil = null;
	private CryptoUtils versionUtil = null;
	private HomeUtil statUtil = null;
	private SyncStatusStore networkUtil = null;

	private Intent intent = null;

	private int page = 1;
	private int pageSize = 30;
	/**
	 * Stays -1 unless the intent supplies a value; 25 switches initHelpers to the separate "my
	 * list" cache keys.
	 */
	private int typeClass = -1;
	private String idString = "";
	private String classify = "";
	private String origin = "";
	private String customId = "";
	private String customParams = "";

	private TextView backButton = null;
	private ListView listView = null;

	protected List<Info> listInfo = null;
	private BillboardAdapter adapter = null;
	private Info info = null;

	/**
	 * The detail screen receives the customId and customParams from the intent, copied onto the
	 * tapped entry before it opens.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Info infoC = (Info) parent.getItemAtPosition(position);
			if (infoC == null)
				return;
			infoC.setCustomId(customId);
			infoC.setCustomParams(customParams);
			new BillboardDetailActivity();
			articleUtil.startActivityWithInfo(infoC, intent, BillboardDetailActivity.class);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.tv_bla_back:
					finish();
					break;
				// Retry path from the failure layout: page goes back to 1 and the request skips
				// the cache (code 22).
				case R.id.tv_plList_loadAgain:
					showTooltip(activity);
					extraLayout.setVisibility(View.GONE);
					page = 1;
					requestPage(22, page);
					break;
			}
		}
	};

	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The Info given to doHandler, or null; case 0 checks it for null, and cases 1 and 5
			// use it.
			info = (Info) msg.obj;
			// The refresh spinner stops one second after any result, whatever its code.
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(false);
				}
			}, 1000);
			switch (msg.what) {
				case 0:
					hideTooltip();
					if (info != null && !BaseActivity.isNullOrEmpty(info.getMsgAdminInfo())) {
						ToastUtil.getInstance().showToast(info.getMsgAdminInfo());
					}
					// The failure layout appears only if no list was ever built, so an earlier
					// loaded list stays visible after a failed reload.
					if (adapter == null)
						extraLayout.setVisibility(View.VISIBLE);
					else
						extraLayout.setVisibility(View.GONE);
					break;
				case 1:
					hideTooltip();
					extraLayout.setVisibility(View.GONE);
					// An empty first page keeps whatever adapter is already set and only shows a
					// toast.
					if (info.getListInfo() == null || info.getListInfo().size() == 0) {
						ToastUtil.getInstance().showToast("暂无数据");
						return;
					}
					listInfo = info.getListInfo();
					// infoList and listInfo become the same object, which later appends in case 5
					// add to; the cast requires the parsed list to be an ArrayList.
					infoList = (ArrayList<Info>) listInfo;
					adapter = new BillboardAdapter(infoList, activity);
					listView.setAdapter(adapter);
					break;
				case 2:
					hideTooltip();
					// Clears the result: the cached page file is deleted and the shown list is
					// emptied in place.
					if (imageFile.exists()) {
						ArticleHtmlUtil.deleteRecursive(imageFile);
					}
					if (adapter != null && infoList != null) {
						infoList.clear();
					}
					extraLayout.setVisibility(View.GONE);
					break;
				// Load-more result: only the new page is appended, and listInfo now holds just
				// that page.
				case 5:
					finishLoading();
					if (info == null)
						return;
					listInfo = info.getListInfo();
					if (listInfo == null || listInfo.size() == 0)
						return;
					infoList.addAll(listInfo);
					adapter.notifyDataSetChanged();
					break;
				case 4:
					hideTooltip();
					break;
				// Codes 6 and 7 undo the increment from onLoadMore, so the next load-more asks for
				// the same page again; a failed page 3 sets page back to 2, and the next swipe
				// asks for 3.
				case 6:
					page--;
					finishLoading();
					break;
				case 7:
					page--;
					finishLoading();
					break;
			}
		}
	};

	// type: 22 reload, 23 load more, 24 cache first
	private void requestPage(int type, int page) {
		// Cache file names combine the key, the page number as text and idString; page 2 gives
		// cacheName2 "2".
		billboardUrl = page + "";
		billboardTitle = idString;
		imageFile = pathUtil.getLookFile(billboardKey, billboardUrl, billboardTitle);
		tempFile = pathUtil.getLookFile(billboardTimeKey, billboardUrl, billboardTitle);
		loadAccountInfo();
		Info request = new Info();
		request.setCacheName1(billboardKey);
		request.setCacheName2(billboardUrl);
		request.setCacheName3(billboardTitle);
		request.setCacheName1time(billboardTimeKey);
		request.setIdString(idString);
		request.setPagenow(page + "");
		request.setTypeClass(typeClass);
		request.setCode(type);
		request.setTime1(System.currentTimeMillis());
		request.setCacheTime(1);
		request.setCacheTimeType(2);
		request.setUid(userId);
		request.setOrigin_(origin);
		request.setClassify(classify);
		request.setCode_num(pageSize + "");
		imageFile = pathUtil.getLookFile(billboardKey, billboardUrl, billboardTitle);
		tempFile = pathUtil.getLookFile(billboardTimeKey, billboardUrl, billboardTitle);
		// Any other type builds the request but sends nothing.
		switch (type) {
			case 22:
				loadAccountInfo();
				articleUtil.loadWithoutCache(shareUtil, parseUtil, pathUtil, versionUtil, cacheUtil, imageFile, tempFile, request);
				break;
			case 23:
				articleUtil.loadWithoutCache(shareUtil, parseUtil, pathUtil, versionUtil, cacheUtil, imageFile, tempFile, request);
				break;
			case 24:
				articleUtil.judgeCacheAndLoad(shareUtil, parseUtil, pathUtil, versionUtil, cacheUtil, imageFile, tempFile, request);
				break;
		}
	}

	/**
	 * Ends both the refresh and load-more states; the footer view is removed two seconds later.
	 */
	private void finishLoading() {
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.removeFootView();
			}
		}, 2000);
	}

	@Override
	public void doHandler(int type, Info info) {
		// The result travels with its own message, so each message sees the result it was sent
		// with.
		messageHandler.sendMessage(messageHandler.obtainMessage(type, info));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billboard_list_layout2);
		activity = this;
		// Runs before initHelpers because typeClass read here selects the cache keys set there.
		readIntentExtras();
		initHelpers();
		initTooltip(activity);
		initViews();
		initRefresh();
		// With UNSPECIFIED the layout is measured at its natural size before the first
		// request.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		refreshLayout.measure(widthSpec, heightSpec);
		// The first page may come from cache (code 24); later reloads use 22.
		requestPage(24, page);
	}

	private void readIntentExtras() {
		// A missing or malformed extra is only logged, and the fields keep their "" and -1
		// defaults.
		try {
			Info extra = (Info) getIntent().getSerializableExtra("info");
			idString = extra.getIdString();
			classify = extra.getClassify();
			origin = extra.getOrigin_();
			typeClass = extra.getTypeClass();
			customId = extra.getCustomId();
			customParams = extra.getCustomParams();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_bla);
		listView.setOnItemClickListener(itemClickListener);
		backButton = (TextView) findViewById(R.id.tv_bla_back);
		extraLayout = (RelativeLayout) findViewById(R.id.relativeLayout_plList_loadFailed);
		badgeTextView = (TextView) findViewById(R.id.tv_plList_loadAgain);
		badgeTextView.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
	}

	private void initRefresh() {
		AppUtil colorUtil = new AppUtil(activity);
		refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_billboardListActivity);
		refreshLayout.setColorScheme(colorUtil.getBlueColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(colorUtil.getWhiteColor());
		refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoadMore() {
				// When this check fails, a no-network toast is shown and loading stops without
				// changing page; otherwise page rises at once and the request follows a second
				// later.
				if (isNotificationAllowed()) {
					page++;
					refreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							requestPage(23, page);
						}
					}, 1000);
				} else {
					ToastUtil.getInstance().showNoNetworkToast();
					finishLoading();
				}
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Load-more is enabled again on every refresh before page is reset to 1.
						refreshLayout.canBeLoadingMore(true);
						if (isNotificationAllowed()) {
							page = 1;
							requestPage(22, page);
						} else {
							listView.postDelayed(new Runnable() {
								@Override
								public void run() {
									ToastUtil.getInstance().showNoNetworkToast();
									refreshLayout.setRefreshing(false);
								}
							}, 1000);
						}
					}
				}, 1000);
			}
		});
		refreshLayout.canBeLoadingMore(true);
	}

	private void initHelpers() {
		shareUtil = new GuideApi(activity);
		parseUtil = new ResponseParser(activity);
		colorUtil = new AppUtil(activity);
		pathUtil = new DetailCache(activity);
		versionUtil = new CryptoUtils("20141230");
		networkUtil = new SyncStatusStore(activity);
		fileUtil = new ArticleHtmlUtil(activity);
		cacheUtil = new EmojiCodec(activity);
		statUtil = new HomeUtil(activity);

		articleUtil = new ArticleUtil(activity);
		articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil) activity);

		initScreenMetrics(23);

		billboardKey = "billboardlist";
		billboardUrl = "";
		billboardTitle = "";
		billboardTimeKey = "billboardlisttime";

		// Only typeClass 25 uses the "my list" keys, so its pages are cached apart from the
		// general list.
		if (typeClass == 25) {
			billboardKey = "billboardmylist";
			billboardUrl = "";
			billboardTitle = "";
			billboardTimeKey = "billboardmylisttime";
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void setRefresh(boolean enable) {

	}

	@Override
	public void share(int type, String path) {

	}
}
