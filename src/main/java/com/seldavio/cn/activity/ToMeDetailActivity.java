/*
 * Shows one of the signed-in user's personal lists (published articles, replies, likes, collected
 * articles, welfare items, collected partners, collected coordinates or collected answers), chosen
 * by the numeric code of the Info passed in the launch intent. On first start it reads that Info,
 * sets the title, and either decodes a per-user cache file or fetches page one on a worker thread.
 * The worker threads hand parsed rows to the main-thread handler by message number, and the
 * handler builds or notifies the matching adapter. The intent code (69, 79, 89 and so on) is
 * mapped to an internal code (112 to 120) kept in `code`, and the handler, item clicks and
 * load-more all branch on it. Pull-to-refresh resets paging and fetches again, while pull-up
 * load-more increases pagenow and appends rows; fields such as list, result and pagenow are shared
 * between worker threads and the handler.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.seldavio.cn.adapter.ArticleListAdapter;
import com.seldavio.cn.adapter.CollectCoordAdapter;
import com.seldavio.cn.adapter.MeFragmentAdapter;
import com.seldavio.cn.adapter.PartnerCollectAdapater;
import com.seldavio.cn.adapter.QaaFragmentAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.JuneUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class ToMeDetailActivity extends BaseActivity implements PartnerCollectAdapater.CollectCallBack {
	/**
	 * Adapter for the reply, like and welfare lists; messages 2, 4 and 6 rebuild it and message 5
	 * only notifies it after rows are appended.
	 */
	MeFragmentAdapter adapter;
	Info info;
	ListView lv_meDetail_lv;
	/**
	 * Rows of the current list. A first-page load replaces it, and load-more appends to it,
	 * sometimes from a worker thread, so it may change while a worker is still running.
	 */
	ArrayList<Info> list;
	FanParse fanParse;
	TextView tv_meDetail_title;
	TextView tv_meDetail_back;
	FanApi fanApi;
	/**
	 * Raw response text from the last request. The retry loops keep calling while it is empty or
	 * null, and after a first-page fetch it is overwritten with its encoded form before being
	 * saved.
	 */
	String result = "";
	/**
	 * Internal screen code set from the intent code: 112 articles, 113 replies, 114 likes, 115
	 * collected articles, 117 welfare, 118 partners, 119 answers, 120 coordinates. It stays 0
	 * until the first load.
	 */
	int code = 0;
	/**
	 * Page size sent to the reply, like and welfare APIs; pull-to-refresh puts it back to 20.
	 */
	int offset = 20;
	String titleContent = "";
	String username = "";
	/**
	 * Page number, counting from 1. Load-more raises it before the request, and the coordinate and
	 * answer branches lower it again when a page comes back empty, so the next pull asks for the
	 * same page.
	 */
	int pagenow = 1;
	/**
	 * Set to the first visible row each time load-more starts.
	 */
	int bottom;
	ImageView tv_title_left_pic;
	View.OnClickListener meDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_left_pic:
			case R.id.tv_meDetail_back:
				//清空原项目需要的数据
				sp.edit().putString("pid_pid", "").commit();
				sp.edit().putString("from_remindOrMeview", "").commit();
				ToMeDetailActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Adapter for internal code 118 only; message 7 builds it and message 8 notifies it.
	 */
	PartnerCollectAdapater mPartnerListAdapater = null;// 个人收藏约伴

	/**
	 * Routes a tapped row by internal code: 119 does nothing, 117 opens the welfare screen with
	 * the mine field cleared, 118 opens partner detail, 120 opens coordinate detail, 112 and 115
	 * open the article screen, and 113 and 114 fall through to the generic detail screen.
	 */
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long arg3) {
			infoItem = null;
			infoItem = (Info) adapterView.getItemAtPosition(position);
			if (infoItem != null) {
				if (code == 119) {// 收藏的提问问题不可打开具体帖
					return;
				} else if (code == 117) {
					Intent intent = new Intent(ToMeDetailActivity.this,
							WelfareDiscountCheck.class);
					infoItem.setMine_("");
					infoItem.setPlaceCode(1 );
					intent.putExtra("info", infoItem);
					startActivity(intent);
				} else if (code == 118) {
					Intent intent = new Intent(ToMeDetailActivity.this,
							PartnerDetail.class);
					infoItem.setPlaceCode(1 );
					intent.putExtra("info", infoItem);
					startActivity(intent);
				}else if(code == 120){
					 Intent intent = new Intent(ToMeDetailActivity.this,
					 CoordDetailActivity.class);
					 // Coordinate detail reads its row under the key "coord", not "info" like the
					 // other targets.
					 intent.putExtra("coord", infoItem);
					 startActivity(intent);
				} else {
					if (code == 112 || code == 115) {
						Intent intent = new Intent(ToMeDetailActivity.this,
								ArticleActivity.class);
						intent.putExtra("info", infoItem);
						startActivity(intent);
					} else {
						// This sets the place code and source on the tapped item before it is
						// passed to the detail screen.
						infoItem.setPlaceCode(1 );
						infoItem.setFromMeview("meview");
						Intent intent = new Intent(ToMeDetailActivity.this,
								DetailActivity.class);
						intent.putExtra("info", infoItem);
						startActivity(intent);
					}

				}
			}
		}
	};
	/**
	 * Set to 1 by onRestart so that the following onStart skips reloading; onStart and onPause
	 * both reset it to 0.
	 */
	private int restartCode = 0;
	/**
	 * Screen width in pixels, filled by getUiWidth and passed to the partner adapter.
	 */
	int width_ = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
				// Fresh first page for the list adapter. An empty or null list only shows the
				// no-data toast, and any adapter already set stays in place.
				if (list != null && list.size() != 0) {
					getAdapter(list);
					lv_meDetail_lv.setAdapter(adapter);
				} else {
					toastMes("没有相关数据");
				}

				lv_meDetail_lv.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setRefreshing(false);
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case 5:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					toastMes("没有相关数据");
				}
				lv_meDetail_lv.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				break;
			case 7:
				// Refreshes uid before it is passed to the partner adapter.
				getUid();
				if (list != null && list.size() != 0) {
					mPartnerListAdapater = new PartnerCollectAdapater(
							ToMeDetailActivity.this, list, width_,
							ToMeDetailActivity.this, uid);
					lv_meDetail_lv.setAdapter(mPartnerListAdapater);
				} else {
					if (mPartnerListAdapater != null) {
						mPartnerListAdapater.notifyDataSetChanged();
					}
					toastMes("没有相关数据");
					// Even with no rows, an adapter is installed over a new empty list, so
					// loadmorePartner later has a non-null list to measure and append to.
					list = new ArrayList<Info>();
					mPartnerListAdapater = new PartnerCollectAdapater(
							ToMeDetailActivity.this, list, width_,
							ToMeDetailActivity.this, uid);
					lv_meDetail_lv.setAdapter(mPartnerListAdapater);
				}
				lv_meDetail_lv.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setRefreshing(false);
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case 8:
				if (mPartnerListAdapater != null) {
					mPartnerListAdapater.notifyDataSetChanged();
				} else {
					toastMes("没有相关数据");
				}
				lv_meDetail_lv.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.removeFootView();
				break;
			case 9:
				qaaList();
				break;
			case 10:
				// Q&A load-more page. Rows are appended to list, which is the same list the Q&A
				// adapter was built over in qaaList.
				Info infoQaaMore = (Info) msg.getData().getSerializable("info");
				if (infoQaaMore.getListInfo() != null
						&& infoQaaMore.getListInfo().size() != 0) {
					list.addAll(infoQaaMore.getListInfo());
					if (adapterQaa != null) {
						adapterQaa.notifyDataSetChanged();
					} else {
						toastMes("没有相关数据");
					}
					lv_meDetail_lv.setVisibility(View.VISIBLE);
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
					break;
				} else {
					toastMes("没有更多数据");
				}
				return;
			case 11:
				if (dialog != null) {
					dialog.dismiss();
				}
				toastMes("没有相关数据");
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 20:
				// With no coordinate rows, only the refresh spinner is stopped.
				if (listCoord == null) {
					swipeRefreshLayout_saila.setRefreshing(false);
					return;
				}
				adapterCoord = new CollectCoordAdapter(listCoord,
						ToMeDetailActivity.this);
				lv_meDetail_lv.setVisibility(View.VISIBLE);
				lv_meDetail_lv.setAdapter(adapterCoord);
				swipeRefreshLayout_saila.setRefreshing(false);
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case 21:
				// Coordinate load-more page, appended to listCoord, which the coordinate adapter
				// holds.
				Info infoCoordMore = (Info) msg.getData().getSerializable(
						"info");
				if (infoCoordMore.getListInfo() != null
						&& infoCoordMore.getListInfo().size() != 0) {
					listCoord.addAll(infoCoordMore.getListInfo());
					if (adapterCoord != null) {
						adapterCoord.notifyDataSetChanged();
					} else {
						toastMes("没有相关数据");
					}
					lv_meDetail_lv.setVisibility(View.VISIBLE);
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
					break;
				} else {
					toastMes("没有更多数据");
				}
				return;
			case 30:// 在没有加载完数据的时候 或者 没有数据的时候 让footview拉上去，防止footview一直存在
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.removeFootView();
				break;
			case 101:// 没有更多数据
				toastMes("没有更多数据");
				lv_meDetail_lv.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				break;
			//文章列表第一页，需要时写入缓存
			case 111:
				// First article page, from network or cache. A status other than "1" shows the
				// server message and returns before any cache write.
				Info info = (Info) msg.getData().getSerializable("info");
				lv_meDetail_lv.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setRefreshing(false);
				if (dialog != null) {
					dialog.dismiss();
				}
				if(info != null){
					if(!"1".equals(info.getStatus())){//1成功进行数据加载；其他提示信息
						toastMes(info.getMsgAdminInfo());//提示信息
						return ;
					}
					if(info.getListInfo() != null && info.getListInfo().size() != 0){
						list = (ArrayList<Info>) info.getListInfo();

						adapterArticle = new ArticleListAdapter(list,context);
						lv_meDetail_lv.setAdapter(adapterArticle);

						// Only a network fetch of page one sets needSaveCache. The raw result is
						// encoded and saved under the intent code plus uid, which matches the name
						// getData looks for. For example, with uid "42", 69+user_uid is string
						// concatenation and gives "6942", the same as info.getCode()+""+uid.
						if(needSaveCache){
							if(fileCollect.exists()){//缓存文件已经存在 就删除之
								DetailUtil.deletePicFile(fileCollect);
							}
							result = mEncryptCache.encode("20141230", result);
							if(code == 112){
								mDetailCache.saveJsonToFileTxt(result, 69+user_uid, "myCollect", "collectCache");
							}else if(code == 115 ){
								mDetailCache.saveJsonToFileTxt(result, 89+user_uid, "myCollect", "collectCache");
							}
							// Cleared so a later message 111 in the same session does not write
							// the file again unless a refresh sets it.
							needSaveCache = false;
						}
						break;
					}else{
						// An empty first page deletes any cached file, so the next start fetches
						// from the network instead of showing stale rows.
						if(fileCollect.exists()){//缓存文件已经存在 就删除之
							DetailUtil.deletePicFile(fileCollect);
						}
						list = null;
						adapterArticle = new ArticleListAdapter(list, context);
						lv_meDetail_lv.setAdapter(adapterArticle);
						toastMes("没有相关数据");
					}
				}
				
				return;
			case 112:
				// Article load-more page. The spinner and loading state are cleared first, because
				// the failed-status and empty-page paths return early.
				Info infoMore = (Info) msg.getData().getSerializable("info");
				lv_meDetail_lv.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				if(infoMore != null && "1".equals(infoMore.getStatus())){//1成功进行数据加载；其他提示信息
					if(infoMore.getListInfo() != null && infoMore.getListInfo().size() != 0){
						list.addAll(infoMore.getListInfo());
						if(adapterArticle != null){
							adapterArticle.notifyDataSetChanged();
						}else{
							toastMes("没有相关数据");
						}
					}else{
						return ;
					}
				}else{
					return ;
				}
				
				break;
			}
			// Shared tail for cases that break.
			if (swipeRefreshLayout_saila != null) {
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.removeFootView();
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_detail_fragment_layout);
		getDialog(this);
		context = this;
		
		mDetailCache = new DetailCache(this);
		mEncryptCache = new EncryptCache("20141230");
		mFanEmojiUtil = new FanEmojiUtil(ToMeDetailActivity.this);
		mJuneParse = new JuneParse(this);
		
		initSwipeRefresh();
		initi();// 只要初始化一次视图，所以初始化放在OnCreat中
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1;
		getIntentData();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (restartCode == 1) {
			restartCode = 0;
		} else {
			getUid();
			getIntentData();
			judgeTitleContent();// 根据收藏的code判断title
			getData();
		}

	}

	/**
	 * Reads the intent code, not the internal code in the field `code`, which the local variable
	 * hides. An unknown code leaves the title empty.
	 */
	private void judgeTitleContent() {// 根据数字判断收藏的title
		int code = info.getCode();
		String title = "";
		switch (code) {
		case 69:
			title = "游记/文章";
			break;
		case 79:
			title = "赞过";
			break;
		case 89:
			title = "收藏的文章";
			break;
		case 99:
			title = "回帖";
			break;
		case 179:
			title = "我的福利";
			break;
		case 199:
			title = "收藏的约伴";
			break;
		case 200:
			title = "收藏的坐标";
			break;
		case 509:
			title = "收藏的答案";
			break;
		}
		tv_meDetail_title.setText(title);
	}

	private void getData() {
		// Cache name is the intent code followed by the owner uid, for example code 89 and uid
		// "42" give "8942", inside the "myCollect" and "collectCache" folders.
		fileCollect = mDetailCache.getFileOfDetailCache(info.getCode()+""+info.getUserInfo_uid(), "myCollect", "collectCache");
		// An existing file is used whatever its age; only a network load of page one or a
		// pull-to-refresh writes it again.
		if(fileCollect.exists()){
			needSaveCache = false;
			//从缓存中解析并显示数据
			getListFromCache();
		}else{
			//没有缓存，则从网络获取
			needSaveCache = true;
			getList(info);
		}
	}

	/**
	 * 从缓存中解析并显示数据
	 */
	public void getListFromCache() {
		// Uses the same code-to-internal-code mapping and message numbers as getList, but parses
		// on the calling thread. Posting the messages still defers the UI work until after onStart
		// returns.
		String resultContent = mDetailCache.getContentFromFile(fileCollect);
		resultContent = mEncryptCache.decode("20141230", resultContent);
		// "".equals(null) is false, so a null result reaches the second check and also returns.
		if("".equals(resultContent) || resultContent == null){
			return ;
		}
		fanParse = new FanParse(this);
		if(mJuneParse == null){
			mJuneParse = new JuneParse(this);
		}
		list = new ArrayList<Info>();
		username = info.getUserInfo_username();
		switch (info.getCode()) {
		case 69:// 游记文章
			code = 112;
			
			Info infoArticle = mJuneParse.parsePublishArticleList(resultContent);
			
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", infoArticle);
			message.what = 111;
			message.setData(bundle);
			handler.sendMessage(message);
			
			
			break;
		case 99:// 回帖
			code = 113;
			list = fanParse.parseMeFragmentReply(resultContent);
			handler.sendEmptyMessage(2);
			break;

		case 79:// 赞过
			code = 114;
			list = fanParse.parseMeFragmentZan(resultContent);
			handler.sendEmptyMessage(4);
			break;
		case 89:// 收藏的文章
			code = 115;
		
			Info infoCollect = mJuneParse.parseCollectArticleList(resultContent);
			Message messageCollect = new Message();
			Bundle bundleCollect = new Bundle();
			bundleCollect.putSerializable("info", infoCollect);
			messageCollect.what = 111;
			messageCollect.setData(bundleCollect);
			handler.sendMessage(messageCollect);
		
			break;
		case 179:// 我的福利
			code = 117;
			list = fanParse.parseMeWelfare(resultContent);
			
			// A null list still sends message 6, whose handler shows the no-data toast; status "1"
			// on the first row shows the list.
			if(list == null){
				handler.sendEmptyMessage(6);
			}else if("-2".equals(list.get(0).getStatus())){
				//重新解析数据
				list = fanParse.parseMeWelfare(resultContent);
				
			}else if("1".equals(list.get(0).getStatus())){
				handler.sendEmptyMessage(6);
			}
			
			break;
		case 199:
			code = 118;
			list = fanParse.parseCollectParnter(resultContent);
			handler.sendEmptyMessage(7);
			break;
		case 200:// 收藏的坐标
			code = 120;
			listCoord = mJuneParse.parseCollectCoord(resultContent).getListInfo();
			handler.sendEmptyMessage(20);
			break;
		case 509:// 收藏的提问问题
			code = 119;
			infoQaa = fanParse.parseQaaCollect(resultContent,mFanEmojiUtil);

			handler.sendEmptyMessage(9);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session start, paired with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Cleared when leaving so the flag only covers the onRestart and onStart pair that
		// follows.
		restartCode = 0;
	}

	private void getUiWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Read once, from initi, so it does not change if the screen is rotated later.
		width_ = metric.widthPixels; // 屏幕宽度（像素）
	}

	private void getIntentData() {
		// Reads the Info that selects which list is shown; onRestart reads it again from the same
		// intent.
		info = (Info) getIntent().getSerializableExtra("info");
		if (info == null) {
		}
	}

	/**
	 * Runs once from onCreate; finds the views and attaches the click and item listeners.
	 */
	public void initi() {
		getUiWidth();
		lv_meDetail_lv = (ListView) findViewById(R.id.lv_meDetail_lv);
		tv_meDetail_title = (TextView) findViewById(R.id.tv_meDetail_title1);
		tv_meDetail_back = (TextView) findViewById(R.id.tv_meDetail_back);
		tv_title_left_pic = (ImageView) findViewById(R.id.tv_title_left_pic);
		tv_title_left_pic.setOnClickListener(meDetailListener);
		tv_meDetail_back.setOnClickListener(meDetailListener);
		lv_meDetail_lv.setOnItemClickListener(itemListener);

	}
	public void getAdapter(ArrayList<Info> list) {
		// The adapter gets the current internal code and username, so `code` must be set before
		// messages 2, 4 or 6 arrive.
		adapter = new MeFragmentAdapter(this, list, code, username);
	}
	
	/*
	 * 以下是请求网络部分
	 */

	/**
	 * 得到收藏列表
	 */
	public void getList(Info info) {
		// First-page fetch. On the calling thread it sets the owner uid and username, replaces
		// list with a new empty list and sets pagenow to 1, then starts one worker thread for the
		// intent code.
		int infoCode = info.getCode();

		user_uid = info.getUserInfo_uid();
		username = info.getUserInfo_username();
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if(mJuneParse == null){
			mJuneParse = new JuneParse(this);
		}
		list = new ArrayList<Info>();
		pagenow = 1;

		switch (infoCode) {
		case 69:// 游记文章
			code = 112;
			titleContent = getString(R.string.me_detail_issue);
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					// Up to three calls: once a call returns non-empty text, the remaining rounds
					// skip the request. For example, "" then a body means the third round makes no
					// call.
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							// The owner uid and the signed-in uid are both passed; "mylist"
							// selects published articles here, and "myflist" in the
							// collected-article branch.
							result = fanApi.articleMine("mylist", user_uid, uid,pagenow + "");
						}
					}

					Log.i("result2", " article =" + result);
					Info infoA = mJuneParse
							.parsePublishArticleList(result);
					
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", infoA);
					message.what = 111;
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}).start();
			break;
		case 99:// 回帖
			titleContent = getString(R.string.me_detail_reply);
			code = 113;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.fragmentReplyApi(user_uid, offset
									+ "", pagenow + "");
						}
					}
					// Reply, like, welfare, partner, coordinate and answer branches write the
					// cache after sending their message, whatever needSaveCache holds; the two
					// article branches write it only in the handler, when the flag is set.
					list = fanParse.parseMeFragmentReply(result);
					handler.sendEmptyMessage(2);
					//创建数据缓存时保存
					if(fileCollect.exists()){//缓存文件已经存在 就删除之
						DetailUtil.deletePicFile(fileCollect);
					}
					result = mEncryptCache.encode("20141230", result);
					mDetailCache.saveJsonToFileTxt(result, 99+user_uid, "myCollect", "collectCache");
				}
			}).start();
			break;
		case 79:// 赞过
			titleContent = getString(R.string.me_detail_zan);
			code = 114;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.fragmentZanApi(user_uid, offset
									+ "", pagenow + "");
						}
					}
					list = fanParse.parseMeFragmentZan(result);
					handler.sendEmptyMessage(4);
					if (fileCollect.exists()) {
						DetailUtil.deletePicFile(fileCollect);//缓存文件已经存在 就删除之
					}
					result = mEncryptCache.encode("20141230", result); 

					mDetailCache.saveJsonToFileTxt(result, 79+user_uid, "myCollect", "collectCache");
				}
			}).start();
			break;
		case 89:// 收藏的文章
			titleContent = getString(R.string.me_detail_collect);
			code = 115;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.articleMine("myflist", user_uid, uid,pagenow + "");
						}
					}

					Log.i("result2", "  collect article=" + result);
					Info infoA = mJuneParse
							.parseCollectArticleList(result);
						
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", infoA);
						message.what = 111;
						message.setData(bundle);
						handler.sendMessage(message);
				}
			}).start();
			break;
		case 179:// 我的福利
			titleContent = getString(R.string.me_detail_welfare);
			code = 117;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.getMeWelfareApi(user_uid, offset
									+ "", pagenow + "");
						}
					}
					list = fanParse.parseMeWelfare(result);
					if(list == null){
						handler.sendEmptyMessage(6);
					}else if("-2".equals(list.get(0).getStatus())){
						//重新解析数据
						list = fanParse.parseMeWelfare(result);
						
					}else if("1".equals(list.get(0).getStatus())){
						handler.sendEmptyMessage(6);
					}
					//创建数据缓存时保存
					if(fileCollect.exists()){//缓存文件已经存在 就删除之
						DetailUtil.deletePicFile(fileCollect);
					}
					result = mEncryptCache.encode("20141230", result);
					mDetailCache.saveJsonToFileTxt(result, 179+user_uid, "myCollect", "collectCache");
					
				}
			}).start();
			break;
		case 199:// 收藏的约伴
			titleContent = getString(R.string.me_detail_collect);
			code = 118;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					// Set again on the worker thread, as well as before the thread starts.
					pagenow = 1;
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.partnerCollectApi(user_uid, pagenow
									+ "");
						}
					}
					list = fanParse.parseCollectParnter(result);
					handler.sendEmptyMessage(7);
					//创建数据缓存时保存
					if(fileCollect.exists()){//缓存文件已经存在 就删除之
						DetailUtil.deletePicFile(fileCollect);
					}
					result = mEncryptCache.encode("20141230", result);
					mDetailCache.saveJsonToFileTxt(result, 199+user_uid, "myCollect", "collectCache");
				}
			}).start();
			break;
		case 200:// 收藏的坐标
			titleContent = getString(R.string.me_detail_collect);
			code = 120;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.coordCollectApi(user_uid, pagenow + "");
						}
					}
					Info info = mJuneParse.parseCollectCoord(result);
					// Status "0" or code -1 counts as no data. Only the no-data message is shown and
					// the cache is left untouched.
					if(info != null && !"0".equals(info.getStatus())){
						if(info.getCode() != -1){
							listCoord = info.getListInfo();
							handler.sendEmptyMessage(20);
							
							//创建数据缓存时保存
							if(fileCollect.exists()){//缓存文件已经存在 就删除之
								DetailUtil.deletePicFile(fileCollect);
							}
							result = mEncryptCache.encode("20141230", result);
							mDetailCache.saveJsonToFileTxt(result, 200+user_uid, "myCollect", "collectCache");
						}else{
							handler.sendEmptyMessage(11);
						}
					}else{
						handler.sendEmptyMessage(11);
					}
				}
			}).start();
			break;
		case 509:// 收藏的提问问题
			titleContent = getString(R.string.me_detail_collect);
			code = 119;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.qaaCollectApi(user_uid, pagenow
									+ "");
						}
					}
					// A null parse sends message 11 and writes no cache.
					infoQaa = fanParse.parseQaaCollect(result,mFanEmojiUtil);
					if(infoQaa == null){
						handler.sendEmptyMessage(11);
					}else{
						if("-2".equals(infoQaa.getStatus())){
							//重新解析数据
							infoQaa = fanParse.parseQaaCollect(result,mFanEmojiUtil);
							
						}
						handler.sendEmptyMessage(9);
						
						//创建数据缓存时保存
						if(fileCollect.exists()){//缓存文件已经存在 就删除之
							DetailUtil.deletePicFile(fileCollect);
						}
						result = mEncryptCache.encode("20141230", result);
						mDetailCache.saveJsonToFileTxt(result, 509+user_uid, "myCollect", "collectCache");
					}

				}
			}).start();

			break;
		}
	}

	/**
	 * 加载更多数据
	 * @param info
	 */
	public void getListLoadmore(Info info) {
		// Later-page fetch. Unlike getList it keeps list and pagenow, using the page number the
		// load listener has already raised, and it writes no cache. Code 118 does not come here;
		// the load listener sends it to loadmorePartner.
		int infoCode = info.getCode();
		user_uid = info.getUserInfo_uid();
		username = info.getUserInfo_username();
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if(mJuneParse == null){
			mJuneParse = new JuneParse(this);
		}
		
		switch (infoCode) {
		case 69:// 游记文章
			code = 112;
			titleContent = getString(R.string.me_detail_issue);
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.articleMine("mylist", user_uid, uid,pagenow + "");
						}
					}

						Log.i("result2", " pagenow=" + pagenow + " article load=" + result);
						Info infoA = mJuneParse
								.parsePublishArticleList(result);
						
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", infoA);
						message.what = 112;
						message.setData(bundle);
						handler.sendMessage(message);
				}
			}).start();
			break;
		case 99:// 回帖
			titleContent = getString(R.string.me_detail_reply);
			code = 113;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.fragmentReplyApi(user_uid, offset
									+ "", pagenow + "");
						}
					}
					// Reply rows are parsed into a separate list, then added to list on the main
					// thread through handler.post, right before message 5 notifies the adapter.
					final ArrayList<Info> more = new ArrayList<Info>();
					fanParse.parseMeFragmentReplyLoadmore(result, more);
					handler.post(new Runnable() {
						@Override
						public void run() {
							list.addAll(more);
							handler.sendEmptyMessage(5);
						}
					});
				}
			}).start();
			break;
		case 79:// 赞过
			titleContent = getString(R.string.me_detail_zan);
			code = 114;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.fragmentZanApi(user_uid, offset
									+ "", pagenow + "");
						}
					}
					// Like rows are parsed straight into the shared list on this worker thread
					// before message 5 is sent.
					fanParse.parseMeFragmentZan(result, list);
					 handler.sendEmptyMessage(5);
				}
			}).start();
			break;
		case 89:// 收藏的文章
			titleContent = getString(R.string.me_detail_collect);
			code = 115;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.articleMine("myflist", user_uid, uid,pagenow + "");
						}
					}

						Log.i("result2", " pagenow=" + pagenow + " article collect load=" + result);
						Info infoA = mJuneParse
								.parseCollectArticleList(result);
						
							Message message = new Message();
							Bundle bundle = new Bundle();
							bundle.putSerializable("info", infoA);
							message.what = 112;
							message.setData(bundle);
							handler.sendMessage(message);
				}
			}).start();
			break;
		case 179:// 我的福利
			titleContent = getString(R.string.me_detail_welfare);
			code = 117;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.getMeWelfareApi(user_uid, offset
									+ "", pagenow + "");
						}
					}
					
					// Welfare rows are appended to list by the parser, which returns the response
					// status.
					String status = fanParse.parseMeWelfareLoadMore(result, list);
					if("-2".equals(status)){
						fanParse.parseMeWelfareLoadMore(result, list);//重新解析一次
					}else{
						handler.sendEmptyMessage(5);
					}
				}
			}).start();
			break;
		case 200:// 收藏的坐标
			titleContent = getString(R.string.me_detail_collect);
			code = 120;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.coordCollectApi(user_uid, pagenow
									+ "");
						}
					}
					Info infoCoordMore = new Info();
					// Replaces the new Info at once; only a non-"0" status, a code other than -1
					// and at least one row count as a page.
					infoCoordMore = mJuneParse.parseCollectCoord(result);
					if(infoCoordMore != null && !"0".equals(infoCoordMore.getStatus())
							&& infoCoordMore.getCode() != -1 && infoCoordMore.getListInfo() != null
							&& infoCoordMore.getListInfo().size() != 0){
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", infoCoordMore);
						message.what = 21;
						message.setData(bundle);
						handler.sendMessage(message);
					}else{
						// Undoes the increment made by the load listener. For example, page 3
						// empty brings pagenow back to 2, so the next pull asks for page 3 again.
						pagenow--;
						handler.sendEmptyMessage(101);//没有了更多数据
					}
					
				}
			}).start();
			break;
		case 509:// 收藏的提问问题
			titleContent = getString(R.string.me_detail_collect);
			code = 119;
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.qaaCollectApi(user_uid, pagenow
									+ "");
						}
					}
					Info infoQaaMore = new Info();
					infoQaaMore = fanParse.parseQaaCollect(result,mFanEmojiUtil);
					if(infoQaaMore != null && infoQaaMore.getListInfo() != null && infoQaaMore.getListInfo().size() != 0){
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", infoQaaMore);
						message.what = 10;
						message.setData(bundle);
						handler.sendMessage(message);
					}else{
						pagenow--;
						handler.sendEmptyMessage(101);//没有更多数据
					}

				}
			}).start();

			break;
		}
	}
	
	/**
	 * Partner load-more. It relies on fanParse and user_uid from the first-page load that set code
	 * to 118, and on list being non-null, which message 7 ensures.
	 */
	private void loadmorePartner() {// 加载更多收藏的约伴
		titleContent = getString(R.string.me_detail_collect);
		code = 118;
		if (fanApi == null) {
			fanApi = new FanApi(ToMeDetailActivity.this);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = "";
				for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
					if ("".equals(result) || result == null) {
						result = fanApi.partnerCollectApi(user_uid, pagenow
								+ "");
					}
				}
				int size = list.size();
				fanParse.parseCollectPartnerLoadmore(result, list);
				// Parsing appends to list, so an unchanged size means no new rows. For example, 20
				// before and 20 after sends 30 to end loading, and 8 is sent either way to refresh
				// the list.
				if (size == list.size()) {
					handler.sendEmptyMessage(30);// 不能加载更多数据了
				}

				handler.sendEmptyMessage(8);// 更新列表数据显示

			}
		}).start();

	}

	/**
	 * Parse result for the answer list, passed from the worker to qaaList through this field.
	 */
	private Info infoQaa = null;
	private QaaFragmentAdapter adapterQaa = null;
	private CollectCoordAdapter adapterCoord = null;// 收藏的坐标
	DetailCache mDetailCache = null;
	EncryptCache mEncryptCache = null;
	/**
	 * Cache file chosen in getData; worker threads and message 111 delete it and write it again.
	 */
	File fileCollect = null;
	private Info infoItem = null;//每次有点击事件就存储这个
	private FanEmojiUtil mFanEmojiUtil = null;
	/**
	 * Coordinate rows, kept apart from list because the coordinate adapter holds this list.
	 */
	List<Info> listCoord;
	/**
	 * True after a cache miss or a refresh; message 111 uses it to decide whether to write the
	 * article cache.
	 */
	private boolean needSaveCache = false;
	JuneParse mJuneParse;
	/**
	 * Owner uid from the intent Info, used in API calls and cache names; uid is a separate value
	 * refreshed by getUid.
	 */
	private String user_uid = "";
	private ArticleListAdapter adapterArticle = null;
	private Context context = null;

	private void qaaList() {
		// Called only for message 9, after infoQaa has been filled by a parse.
		list = (ArrayList<Info>) infoQaa.getListInfo();
		adapterQaa = new QaaFragmentAdapter(this, list, 1, 1);
		lv_meDetail_lv.setAdapter(adapterQaa);
		lv_meDetail_lv.setVisibility(View.VISIBLE);
		swipeRefreshLayout_saila.setRefreshing(false);
		if (dialog != null) {
			dialog.dismiss();
		}

	}

	/**
	 * Used by collectCallBack: with a network it reloads page one through getList, otherwise it
	 * only shows a toast.
	 */
	public void getNotify(Info info) {// 下拉刷新
		if (checkNetwork()) {
			getList(info);
			onLoad();
		} else {
			toastMes(getString(R.string.check_network));
		}
	}

	/**
	 * Sets the page size, then reloads through getList, which starts again at page 1.
	 */
	public void loadMoreDataNotify(Info info, int newOffset) {
		offset = newOffset;
		if (checkNetwork()) {
			getList(info);
			onLoad();
		} else {
			toastMes(getString(R.string.check_network));
		}
	}

	@Override
	public String onLoad() {
		// Label of the current time as month, day, hour and minute, using the device's default
		// locale.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press finishes; unlike the on-screen back controls, it leaves the
		// two preference entries as they are.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}


	@Override
	public void collectCallBack() {//用来刷新收藏列表
		getNotify(info);
	}
	private void forNoNetwort(){
		// With no network, both indicators stop at once and the footer is removed one second
		// later.
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}
	
	private void initSwipeRefresh() {
		JuneUtil mJuneUtil = new JuneUtil(ToMeDetailActivity.this);
		// The layout is the Saila type, which adds load-more and a footer on top of the
		// pull-to-refresh layout.
		swipeRefreshLayout_saila = (Saila)findViewById(R.id.swipeRefreshLayout_toMeDetailActivity);
		// 设置下拉进度的主题颜色
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil
				.getRefreshColors());

		// 设置下拉进度的背景颜色
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				if (!checkNetwork()) {
					forNoNetwort();
					toastMes(getString(R.string.no_network));
					return ;
				}
				
				// Load-more: checks the network, then raises pagenow before the request, so the
				// worker asks for the next page.
				bottom = lv_meDetail_lv.getFirstVisiblePosition();
				pagenow = pagenow + 1;
				// Partners have their own load-more path; every other code goes through
				// getListLoadmore.
				if(code != 118){
					getListLoadmore(info);
				}else{
					loadmorePartner();
				}

			}
		});
		swipeRefreshLayout_saila
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The reload starts one second after the pull, and it resets the page
						// size, the page number and load-more before fetching.
						swipeRefreshLayout_saila.postDelayed(new Runnable() {

							@Override
							public void run() {
								swipeRefreshLayout_saila
										.canBeLoadingMore(true);
								offset = 20;
								pagenow = 1;
								if (checkNetwork()) {
									// Set so a first article page from this refresh replaces the
									// cache file.
									needSaveCache = true;
									getList(info);
								} else {
									toastMes(getString(R.string.no_network));
									// Offline, the spinner is stopped one second after the toast.
									lv_meDetail_lv.postDelayed(new Runnable() {
										@Override
										public void run() {
											swipeRefreshLayout_saila
													.setRefreshing(false);
										}
									}, 1000);
								}

							}
						}, 1000);
					}
				});
		// Load-more is on from the start; the refresh handler turns it on again each time.
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}

}
