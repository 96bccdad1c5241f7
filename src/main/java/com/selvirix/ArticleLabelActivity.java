/*
 * Lets the user choose up to ten labels from a list loaded through ArticleUtil, and returns the
 * chosen ones as the activity result. The incoming "info" extra supplies the already selected
 * tags. onCreate sets up the views, reads that selection, binds the "added" TagView3, then calls
 * loadLabels(24). ArticleUtil reports back through doHandler, which posts a message to handler. On
 * code 1, handler rebuilds allTags, marking each label whose id matches a selected tag, and binds
 * the label view. The two views hold the selectedTags and allTags lists themselves, so a tap in
 * either view changes those shared lists and both are redrawn. Tapping the issue view returns
 * selectedTags in an Info with RESULT_OK.
 */
package com.selvirix;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView3;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FanApi;
import unnamed.PrefKeys;

public class ArticleLabelActivity extends BaseActivity implements
		ArticleUtil.ArticleDetailUtil {
	/**
	 * These animations drive the loading tooltip: showTooltip creates and starts them, and
	 * hideTooltip5 stops them.
	 */
	AnimationDrawable animPop, animPop1, animPop2;
	/** 提示框 */
	private RelativeLayout tooltipLayout5;
	private TextView issueView;
	private TextView allDivideView;
	private TagView3 labelsView;
	private TagView3 addedView;
	private RelativeLayout loadFailedLayout;
	private TextView reloadView;
	/** 已经选中的标签 */
	private List<Tag> selectedTags = null; 
	/** 所有的动态标签 */
	private List<Tag> allTags = null;  
	/** 加载到的标签列表 */
	private List<Info> labelInfos = null;
	private Context context = null;
	/** 由之前的页面传过来的tags string字符串 */
	private String tagsText = "";	
	/**
	 * DetailCache.getLookFile combines cacheName1 (or cacheName1Time), the empty cacheName2 and
	 * cacheName3 (the page number) to name the label cache file and its timestamp file.
	 */
	private String cacheName1 = "articlelabels";
	private String cacheName2 = "";
	private String cacheName3 = "";
	private String cacheName1Time = "articlelabelstime";
	/**
	 * Never changed in this class, so cacheName3 is always "1".
	 */
	private int pageNow = 1;	
	private File cacheFile4 = null;
	private File cacheTimeFile = null;
	private ArticleUtil articleUtil = null;
	private DetailCache cacheHelper = null;
	private FanApi networkHelper = null;
	private ResponseParser parseHelper = null;
	private CryptoUtils dateHelper = null;
	private android.content.SharedPreferences prefs7 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_label_layout);
		context = this;
		initViews();
		readIntentLabels();
		// Bound after readIntentLabels so addedView shows the incoming selection; the load runs
		// last so the result can be compared against selectedTags.
		bindAddedTags();		
		loadLabels(24);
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
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void share(int msgCode, String msg) {
		
	}

	@Override
	public void setRefresh(boolean update) {
		
	}

	private void bindAddedTags() {
		if (selectedTags == null) {
			selectedTags = new ArrayList<Tag>();
		}
		if (allTags == null) {
			allTags = new ArrayList<Tag>();
		}		
		addedView.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(Tag tag, int position) {
				boolean isFoundInAllTag = false;
				// Until labels have loaded, taps in the added view do nothing.
				if (allTags.size() == 0) return;
				if (!tag.isAdded) {  
					// 点击更多的标签增加推荐标签时发生，其实不需要处理，因为bindLabelTags()里已处理
				} else {  //添加的标签
					// Removes only the first selected tag with the same text.
					for (int i = 0; i < selectedTags.size(); i++) {  
						if (tag.text.equals(selectedTags.get(i).text)) {
							selectedTags.remove(i);
							break;
						}
					}
					for (int i = 0; i < allTags.size(); i++) {
						if (tag.text.equals(allTags.get(i).text)) {
							isFoundInAllTag = true;
							break;
						}
					}
					// The matching allTags entry is replaced by the tapped tag with isAdded
					// cleared, so the label view shows it as unselected on redraw. Custom tags
					// with no entry in allTags are only removed from selectedTags.
					if (isFoundInAllTag) {  //点击已添加的标签时发生						
						for (int i = 0; i < allTags.size(); i++) {
							if (tag.text.equals(allTags.get(i).text)) {
								tag.isAdded = false;
								allTags.set(i, tag);
								break;
							}
						}
					} //为自定义的标签没有作相应改变
				}
				addedView.drawTagAgainForLabels();
				labelsView.drawTagAgainForLabels();
				refreshSelection();
			}
		});
		// addedView holds the selectedTags list itself, so removals made in either listener appear
		// on its next redraw.
		addedView.setTagList(selectedTags);
		addedView.drawTagAgainForLabels();
	}
	
	private void bindLabelTags() {
		if (selectedTags == null) {
			selectedTags = new ArrayList<Tag>();
		}
		if (allTags == null) {
			allTags = new ArrayList<Tag>();
		}
		// labelsView holds the allTags list itself; handler case 1 clears and refills that same
		// list rather than replacing it.
		labelsView.setTagList(allTags);
		labelsView.drawTagAgainForLabels();
		labelsView.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(Tag tag, int position) {
				// Tapping an already added label deselects it and removes the first selected tag
				// with the same text.
				if (tag.isAdded) {  //在AddedTags中被删除						
					tag.isAdded = false;
					for (int i = 0; i < selectedTags.size(); i++) {   
						if (tag.text.equals(selectedTags.get(i).text)) {
							selectedTags.remove(i);
							break;
						}
					}					
					addedView.drawTagAgainForLabels();
					refreshSelection();
				} else {
					// With 10 already selected, an 11th tap only posts 555 for the toast, and the
					// tag stays unselected.
					if (selectedTags.size() >= 10) {
						addedView.drawTagAgainForLabels();
						handler.sendEmptyMessage(555);
						refreshSelection();
						return;
					}
					// The same Tag object is now in both lists; message 556 redraws addedView with
					// the new selection.
					tag.isAdded = true;
					selectedTags.add(tag);					
					handler.sendEmptyMessage(556);
				}
				labelsView.drawTagAgainForLabels();
			}
		});
	}
	
	// 提交标签，并关闭这个页面
	private void submitLabels() {		
		Info info = new Info();
		info.setListLabel(selectedTags);
		Intent intent = new Intent(context, ArticleInfoActivity.class);
		intent.putExtra("info", info);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 刷新已选择的动态标签的状态。有选择时，显示TagView的同时显示divider，否则，
	 * 隐藏divider。
	 */
	private void refreshSelection() {
		if (selectedTags == null || selectedTags.size() == 0) {
			addedView.setVisibility(View.VISIBLE);
			allDivideView.setVisibility(View.GONE);
		} else {
			addedView.setVisibility(View.VISIBLE);
			allDivideView.setVisibility(View.VISIBLE);
		}
	}
	
	private void readIntentLabels() {
		Intent intent = getIntent();
		if (intent != null) {
			Info labelInfo = (Info) intent.getSerializableExtra("info");
			if (labelInfo != null) {
				// A null list is replaced with an empty one so later size() calls work. If the
				// extra itself is missing, selectedTags stays null until bindAddedTags creates it.
				selectedTags = labelInfo.getListLabel();
                tagsText = labelInfo.getTags();
                if (selectedTags == null) {
                	selectedTags = new ArrayList<Tag>();
                }
			}			
		}
	}
	
	private void initViews() {
		networkHelper = new FanApi(context);
		parseHelper = new ResponseParser(context);
		cacheHelper = new DetailCache(context);
		dateHelper = new CryptoUtils("20141230");
		prefs7 = getSharedPreferences(PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE);
		articleUtil = new ArticleUtil(context);
		articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil) context);		
		issueView = (TextView) findViewById(R.id.tv_ata_issue);
		allDivideView = (TextView) findViewById(R.id.tv_ata_allDivide);		
		labelsView = (TagView3) findViewById(R.id.tagView_ata_labels);			
		addedView = (TagView3) findViewById(R.id.tagView_ata_added);
		labelsView.setLineMarginA((int) getResources().getDimension(R.dimen.dp10));
		addedView.setLineMarginA((int) getResources().getDimension(R.dimen.dp10));
		labelsView.setType(303);
		addedView.setType(303);
		loadFailedLayout = (RelativeLayout) findViewById(R.id.relativeLayout_plList_loadFailed);
		reloadView = (TextView) findViewById(R.id.tv_plList_loadAgain);	
		// The tooltip stays up as a loading indicator until a handler message hides it.
		showTooltip();
		refreshSelection();
		issueView.setOnClickListener(clickListener);
		reloadView.setOnClickListener(clickListener);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_ata_issue:
				submitLabels();
				break;
			case R.id.tv_plList_loadAgain:
				showTooltip();
				// A reload passes 22, which loads without going through the cache.
				loadLabels(22);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * type picks the path: 22 and 23 call loadWithoutCache, 24 calls judgeCacheAndLoad, and any
	 * other value loads nothing. type is also stored in the Info as its code.
	 */
	private void loadLabels(int type) {
		// The cache file fields are set here, before any load result arrives; handler cases 0, 2
		// and 4 read cacheFile4.
		cacheName3 = pageNow + "";
		cacheFile4 = cacheHelper.getLookFile(cacheName1, cacheName2, cacheName3);
		cacheTimeFile = cacheHelper.getLookFile(cacheName1Time, cacheName2, cacheName3);
		Info info = new Info();
		info.setIdString("");
		info.setCacheName1(cacheName1);
		info.setCacheName2(cacheName2);
		info.setCacheName3(cacheName3);
		info.setCacheName1time(cacheName1Time);
		info.setPagenow(pageNow + "");		
		info.setTypeClass(10);
		info.setCode(type);
		switch (type) {
		case 22:
			articleUtil.loadWithoutCache(networkHelper, parseHelper, cacheHelper,
						dateHelper, null, cacheFile4, cacheTimeFile, info);
			break;
		case 23:
			articleUtil.loadWithoutCache(networkHelper, parseHelper, cacheHelper,
					dateHelper, null, cacheFile4, cacheTimeFile, info);
			break;
		case 24:
			articleUtil.judgeCacheAndLoad(networkHelper, parseHelper, cacheHelper,
					dateHelper, null, cacheFile4, cacheTimeFile, info);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void doHandler(int msgCode, Info msgInfo) {
		// The Info travels to the handler as a Serializable in the message's data Bundle under
		// "info".
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", msgInfo);
		msg.setData(bundle);
		msg.what = msgCode;
		handler.sendMessage(msg);
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Codes 0 and 4 hide the tooltip and show the failure layout only when no cache file
			// exists. Code 2 deletes the cache file and hides the failure layout.
			case 0:
				hideTooltip5();
				updateLoadFailed();
				break;
			case 2:
				hideTooltip5();
				if (cacheFile4.exists()) {
					ArticleHtmlUtil.deleteRecursive(cacheFile4);
				}   
				loadFailedLayout.setVisibility(View.GONE);
				break;
			case 4:
				hideTooltip5();
				updateLoadFailed();
				break;				
			case 1:
				hideTooltip5();
				loadFailedLayout.setVisibility(View.GONE);
				Bundle data = msg.getData();
				Info outInfo = (Info) data.getSerializable("info");
				// 加载出所有的动态标签并进行相应处理
				if (outInfo == null) return;
				labelInfos = outInfo.getListInfo();
				if (labelInfos == null || labelInfos.size() == 0) return;
				if (allTags == null) {
					allTags = new ArrayList<Tag>();
				} else {
					allTags.clear();
				}
				for (int i = 0; i < labelInfos.size(); i++) {
					int key = 0;
					try {
						// A non-numeric or null id stays 0; for example "abc" gives key 0, which
						// then matches any selected tag whose id is 0.
						key = Integer.valueOf(labelInfos.get(i).getIdString());
					} catch (Exception e) {}
					Tag tag = new Tag(key, labelInfos.get(i).getTag());
					boolean isFound = false;
					if (selectedTags != null && selectedTags.size() != 0) {
						for (int j = 0; j < selectedTags.size(); j++) {
							// Matching is by id, not text: a selected tag with id 7 marks the
							// loaded label with id 7 as added, whatever its text.
							if (key == selectedTags.get(j).id) {
								isFound = true;
								break;
							}
						}
					}
					tag.isAdded = isFound;
					allTags.add(tag);
				}
				// Each successful load sets the list and the click listener on labelsView again.
				bindLabelTags();
				break;	
			case 555:  // 超过了10个标签限制
				ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_most_labels_10));
				break;
			case 556:  // 加入新的标签
				refreshSelection();
				addedView.setTagList(selectedTags);
				addedView.drawTagAgainForLabels();
				break;
			default:
				break;
			}
		}
	};
	
	private void updateLoadFailed() {
		// When cached data exists on disk, the failure layout stays hidden even though the load
		// failed.
		if (!cacheFile4.exists()) {
			loadFailedLayout.setVisibility(View.VISIBLE);
		} else {
			loadFailedLayout.setVisibility(View.GONE);
		}
	}
	
	private void showTooltip() {
		// Each call looks the views up again and replaces the three animation fields with fresh
		// drawables, which hideTooltip5 later stops.
		tooltipLayout5 = (RelativeLayout) findViewById(R.id.tooltip_layout);
		tooltipLayout5.setVisibility(View.VISIBLE);
		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
		ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
		// 从资源中取得AnimationDrawable
		animPop = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		animPop1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		animPop2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		imageView1.setImageDrawable(animPop);
        imageView2.setImageDrawable(animPop1);
        imageView3.setImageDrawable(animPop2);
		animPop.start();
		animPop1.start();
		animPop2.start();
		tooltipLayout5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideTooltip5();
			}
		});
	}
	
	private void hideTooltip5() {
		if (tooltipLayout5 == null)
			return;	
		if (tooltipLayout5.getVisibility() == View.VISIBLE){
			// Hiding waits 1000 ms and is scheduled only if the tooltip is visible at call time.
			// Several calls in that window queue several runnables, and each stops whichever
			// drawables the fields hold when it runs.
			tooltipLayout5.postDelayed(new Runnable() {
				@Override
				public void run() {
					tooltipLayout5.setVisibility(View.GONE);
					animPop.stop();
					animPop1.stop();
					animPop2.stop();
				}
			}, 1000);
		}	
	}	
}
