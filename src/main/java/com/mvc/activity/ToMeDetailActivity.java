/*
 * Shows one of several per-user lists (replies, welfare, own articles, and collected articles,
 * partners, coordinates or answers), chosen by the code of the Info passed in the intent extra
 * "info". onStart reads that extra on a pool thread and posts message 200. The handler then sets
 * the title and calls loadFromCacheOrNetwork, which either decrypts the cache file or fetches
 * through loadData. Worker threads request, parse and post numbered messages to uiHandler, which
 * builds adapters for first pages or appends and notifies for later pages; network first pages
 * also rewrite the encrypted cache. Fields such as responseBody, pageNum, pageType and the data
 * lists are written on worker threads and read on the main thread.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.ArticleListAdapter;
import com.mvc.adapter.CoordListAdapter;
import com.mvc.adapter.PartnerCollectAdapater;
import com.mvc.adapter.PostAdapter;
import com.mvc.adapter.QaaFragmentAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.CoordParser;
import com.mvc.parse.QaaParse;
import com.mvc.parse.ResponseParser;
import com.mvc.rx.RxTasks;
import com.mvc.util.AppUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.FileUtil;
import com.mvc.util.ThreadPool;
import com.lorvinix.model.CoordModel;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.CoordDetailActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/** 每一项的详情Activity*/

public class ToMeDetailActivity extends BaseActivity implements PartnerCollectAdapater.CollectCallBack{
	//列表种类（Info.getCode()）
	 public static final int CODE_REPLY = 99;
	 /**
	  * These codes and CODE_REPLY are matched against Info.getCode() in showTitle, loadData,
	  * loadFromCache and loadNextPage. A code that matches none gets an empty title, and no
	  * request is made.
	  */
	 public static final int CODE_ARTICLE = 69;
	 public static final int CODE_WELFARE = 179;
	public static final int CODE_COLLECT_ARTICLE = 89;
	 public static final int CODE_COLLECT_PARTNER = 199;
	 public static final int CODE_COLLECT_COORD = 200;	
	 public static final int CODE_COLLECT_ANSWER = 509;	
	
	//页面种类
	 public static final int TYPE_ARTICLE = 112;
	 /**
	  * The TYPE_ values are stored in pageType. pageType routes load-more (TYPE_PARTNER goes to
	  * loadPartnerPage), picks the item-click target and is passed to PostAdapter.
	  */
	 public static final int TYPE_REPLY = 113;
	 public static final int TYPE_COLLECT_ARTICLE = 115;
	 public static final int TYPE_WELFARE = 117;
	 public static final int TYPE_PARTNER = 118;
	 public static final int TYPE_ANSWER = 119;
	 public static final int TYPE_COORD = 120;
	  
	/**
	 * Shared by every worker Runnable. It holds the raw response until it is reassigned to the
	 * encrypted text that gets cached. loadFromCache declares its own local of the same name.
	 */
	private String responseBody = "";
	/**
	 * Stays 0 until a load branch or the cache reader sets one of the TYPE_ values.
	 */
	private int pageType = 0;//item种类
	/**
	 * Sent only with reply and welfare requests; pull-to-refresh sets it back to 20.
	 */
	private int pageSize = 20;
	private String userName = "";
	/**
	 * Page numbers start at 1. Load-more increments this before the worker reads it. The
	 * empty-page paths for answers and coordinates decrement it, so after an empty page 3 it
	 * returns to 2 and the next load-more asks for page 3 again.
	 */
	private int pageNum = 1;
	private int screenWidth = 0;
	private Info incomingInfo;
	private ApiResponseParser listParser;
	private ResponseParser infoListParser;
	private CoordParser coordParser;
	private QaaParse infoParser;
	private GuideApi requestBuilder;
	private ListView listView;
	private TextView titleView,backTextView;
	private ImageView backPicView;
	/**
	 * Set to 1 in onRestart, which runs before onStart, so onStart can skip reloading when the
	 * activity comes back into view. onPause and onStart clear it.
	 */
	private int restarted = 0;
	private ArrayList<PartnerModel> partnerList;
	PartnerCollectAdapater partnerAdapter = null;
	/**
	 * Holds the answer-list result that showArticleAdapter turns into the QaaFragmentAdapter list.
	 */
	private Info collectInfo = null;
	private QaaFragmentAdapter qaAdapter = null;
	private CoordListAdapter coordAdapter = null;
	private List<CoordModel> coordList;
	/**
	 * The cache file is resolved once in loadFromCacheOrNetwork, and the load branches delete and
	 * rewrite it. Each branch writes under the same key, the code plus the uid.
	 */
	private DetailCache cacheStore = null;
	private CryptoUtils crypto = null;
	private File cacheFile = null;
	private Info selectedInfo = null;
	private EmojiCodec contextHelper = null;
	/**
	 * Set when a network load is requested. Only the collected-article branch checks it, rewriting
	 * the cache and then clearing the flag.
	 */
	private boolean needsFreshLoad = false;
	private String userUid = "";
	private ArrayList<Info> infoList;
	private PostAdapter listInfoAdapter;
	private ArticleListAdapter infoAdapter = null;
	/**
	 * Kept so that code inside Runnables can pass the activity as a Context.
	 */
	private Context appContext = null;
	/**
	 * Written by the coordinate worker from getMsgError and shown by handler case -20.
	 */
	private String errorMessage = "";
	
	/** 获取屏幕宽度 */
	private void initScreenWidth() {
		// The pixel width is later passed to PartnerCollectAdapater.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}
	
	/** 下拉刷新、上拉加载 */
	private void initRefreshLayout() {
		// Wires load-more and pull-to-refresh on the shared refreshLayout field. Both paths check
		// isNotificationAllowed before requesting.
		AppUtil appUtil = new AppUtil(this);
		refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_toMeDetailActivity);
		refreshLayout.setColorScheme(appUtil.getBlueColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
		// 加载更多
		refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoadMore() {
				// When the check fails, the footer is stopped and a no-network toast is shown, and
				// pageNum is left unchanged.
				if (!isNotificationAllowed()) {
					finishLoadMore();
					ToastUtil.getInstance().showNoNetworkToast();//网络没打开，打开去
					return;
				}
				// Incremented before dispatch because the worker reads pageNum when it builds the
				// request.
				pageNum = pageNum + 1;
				// Partner pages take their own path because they append into partnerList rather
				// than infoList.
				if(pageType != TYPE_PARTNER){
					loadNextPage(incomingInfo);
				}else{
					loadPartnerPage();
				}
			}
		});
		// 正在下拉刷新
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Posted with a delay of 0, so the body runs on the main thread after the current
				// refresh callback returns.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Re-enables load-more and resets paging, so a refresh always starts again
						// from page 1 with 20 items.
						refreshLayout.canBeLoadingMore(true);
						pageSize = 20;
						pageNum = 1;
						if (!isNotificationAllowed()) {
							ToastUtil.getInstance().showNoNetworkToast();
							// When the check fails, the spinner is stopped one second later rather
							// than at once.
							listView.postDelayed(new Runnable() {
								@Override
								public void run() {
									refreshLayout.setRefreshing(false);
								}
							}, 1000);
							return;
						}
						// Marks the load as fresh so the collected-article branch rewrites its
						// cache with the new response.
						needsFreshLoad = true;
						loadData(incomingInfo);
					}
				}, 0);
			}
		});
		refreshLayout.canBeLoadingMore(true);
	}
	
	private void showTitle(){
		// Maps the code to a fixed Chinese title. Any other code leaves the title empty.
		int code = incomingInfo.getCode();
		String title = "";
		switch (code) 
    	{ 
	        case CODE_COLLECT_COORD: 
	            title = "收藏的坐标";
	             	break; 
	         case CODE_COLLECT_PARTNER: 
	        	title = "收藏的约伴";
	            break;
	          case CODE_REPLY: 
	         	title = "回帖";
	              		break; 
	          case CODE_WELFARE: 
	            title = "我的福利";//179
	               break;
	          case CODE_ARTICLE: 
	            title = "游记/文章";
	           	  	 break; 
	        case CODE_COLLECT_ARTICLE:
	              title = "收藏的文章";
	                break;
	        case CODE_COLLECT_ANSWER: 
	              title = "收藏的答案";
	                  break;
	         default: 
	          break;  		
    	} 
		titleView.setText(title);
	}
	
	/**
	 * Fetches partner page pageNum on a pool thread and parses it into a new list. The list is
	 * merged into partnerList on the main thread through RxTasks.runOnUi.
	 */
	private void loadPartnerPage(){
		pageType = TYPE_PARTNER;
		// Created only if no earlier load has set requestBuilder.
		if(requestBuilder==null){
			requestBuilder = new GuideApi(this);
		}
		ThreadPool.getInstance().execute(new Runnable() {
			public void run() {
				responseBody = "";
				responseBody = requestBuilder.getFavorYueBans(userUid, ""+pageNum);
				final ArrayList<PartnerModel> page = new ArrayList<PartnerModel>();
				listParser.parsePartnerListInto(responseBody, page,  contextHelper);
				// Appending on the main thread keeps the list that partnerAdapter holds from
				// changing off the UI thread.
				RxTasks.runOnUi(() -> {
					if(partnerList == null){
						partnerList = new ArrayList<PartnerModel>();
					}
					partnerList.addAll(page);
					// An empty page sends 30, which stops loading and removes the footer, and then
					// 8, which notifies the adapter. A non-empty page sends only 8.
					if(page.isEmpty()){
						uiHandler.sendEmptyMessage(30);
					}
					uiHandler.sendEmptyMessage(8);
				});
			}
		});
	}
	
	/**
	 * Expects collectInfo to be non-null. The network answer branch sends 11 instead of 9 when
	 * parsing returns null. infoList is made the adapter's own list, so the appends done by
	 * handler case 10 show up after notifyDataSetChanged.
	 */
	private void showArticleAdapter() {
		infoList = (ArrayList<Info>)collectInfo.getListInfo();
		qaAdapter = new QaaFragmentAdapter(this, infoList, 1, 1);
		listView.setAdapter(qaAdapter);
		listView.setVisibility(View.VISIBLE);
		refreshLayout.setRefreshing(false);
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	
	/** 完成加载更多 */
	private void finishLoadMore() {
		// Ends both the refresh and load-more states, then removes the footer view one second
		// later.
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		// 1秒后移除底部加载视图
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.removeFootView();
			}
		}, 1000);
	}	
		
	/** 装载缓存数据或者网络数据 */
	private void loadFromCacheOrNetwork(){
		// The cache key is the int code concatenated with the uid string. For example, code 509
		// and uid "123" give "509123". Coordinates and welfare always go to the network even when
		// a cache file exists.
		cacheFile = cacheStore.getLookFile(incomingInfo.getCode() + incomingInfo.getUserInfo_uid(), "myCollect", "collectCache");
		if (cacheFile.exists()&&incomingInfo!=null&&CODE_COLLECT_COORD!=incomingInfo.getCode()&&CODE_WELFARE!=incomingInfo.getCode()) { //坐标和福利数据不读缓存
			needsFreshLoad = false;
			loadFromCache(); //读取cache数据
		}else{
			// needsFreshLoad is set before loadData so that the collected-article branch caches
			// its first response.
			needsFreshLoad = true;
			loadData(incomingInfo);//读取网络数据
		}
	}
	
	/**
	 * Reads the serialized Info on a pool thread. A missing extra sends 0, which shows the "no
	 * data" toast. Otherwise it sends 200 to continue on the main thread.
	 */
	private void readIntentInfo(){
		ThreadPool.getInstance().execute(new Runnable() {
			public void run() {
				Intent i = getIntent();
				incomingInfo = (Info) i.getSerializableExtra("info");
				if (null == incomingInfo) {
					uiHandler.sendEmptyMessage(0);}
				else{
					uiHandler.sendEmptyMessage(200);
				} 
			}
		});
	}
	
	/** 加载数据*/
	public void loadData(Info i) {
		// Sets up the requester and parsers, resets infoList and pageNum to 1, and starts one
		// worker for the code. Each worker posts a message telling uiHandler which first-page view
		// to build.
		int code = i.getCode();
		userUid = i.getUserInfo_uid();
		userName = i.getUserInfo_username();
		requestBuilder = new GuideApi(this);
		listParser = new ApiResponseParser(this);
		if (null == infoListParser) {infoListParser = new ResponseParser(this);}
		infoList = new ArrayList<Info>();
		pageNum = 1;
		switch (code) {
		// The reply list is parsed before responseBody is reused for the ciphertext. Message 2 is
		// sent before the cache write, so display does not wait on file I/O.
		case CODE_REPLY://回帖
			pageType = TYPE_REPLY;
			ThreadPool.getInstance().execute(new Runnable() {
				public void run() {
					responseBody = "";
					responseBody = requestBuilder.getHomeReplyList(userUid, ""+pageSize, ""+pageNum);
					infoList = listParser.parseReplyList(responseBody);
					uiHandler.sendEmptyMessage(2);
					if (cacheFile.exists()) {FileUtil.deleteFile(cacheFile);}
					responseBody = crypto.desCbcEncrypt("CACHEKEY", responseBody);
				    cacheStore.writeLookFile(responseBody, CODE_REPLY + userUid, 
								"myCollect", "collectCache");
				}
			});
			break;
			// The welfare response is not parsed here. infoList is cleared and message 6 is sent,
			// then the raw body is cached.
			case CODE_WELFARE://我的福利179
				pageType = TYPE_WELFARE;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getMyDiscounts(userUid, ""+pageSize, ""+pageNum);
						if(infoList != null){infoList.clear();}
						uiHandler.sendEmptyMessage(6);
						if (cacheFile.exists()) {
							FileUtil.deleteFile(cacheFile);
						}
						responseBody = crypto.desCbcEncrypt("CACHEKEY", responseBody);
					    cacheStore.writeLookFile(responseBody, CODE_WELFARE + userUid,
									"myCollect", "collectCache");
					}
				});
				break;
			// The thread list is passed to the handler as a Serializable in the message bundle.
			// Message 111 replaces the adapter, and this branch writes no cache.
			case CODE_ARTICLE:
				pageType = TYPE_ARTICLE;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getMyArticleListByFuid("mylist",userUid, userId, ""+pageNum);
						Info threadInfo = infoListParser.parseThreadList3(responseBody);
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", threadInfo);
						message.what=111;
						message.setData(bundle);
						uiHandler.sendMessage(message);
					}
				});
				
				break;		 
			case CODE_COLLECT_ARTICLE://89
				pageType = TYPE_COLLECT_ARTICLE;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getMyArticleListByFuid("myflist",userUid, userId, ""+pageNum);
						// A null parse result sends 0. A status other than "1" shows the server's
						// admin message, or "无数据" when it is empty, on the main thread and stops
						// here.
						Info article_info = infoListParser.parseForumList(responseBody);
						if (null == article_info) {
							uiHandler.sendEmptyMessage(0);
							return;
						}
						if (!"1".equals(article_info.getStatus())) {
							RxTasks.runOnUi(() -> {
								if(loadingDialog!=null){ loadingDialog.dismiss();}
								refreshLayout.setRefreshing(false);
								String items = article_info.getMsgAdminInfo();
								items = isNullOrEmpty(items) ? "无数据" : items;
								showToast(items);
							});
							return;
						}
						// An empty list only deletes the cache. A non-empty list rewrites it only
						// while needsFreshLoad is set, and the flag is then cleared so later loads
						// keep the file.
						if(article_info.getListInfo() == null
								|| article_info.getListInfo().size() == 0){			
							if (cacheFile.exists()) {
								FileUtil.deleteFile(cacheFile);
							}
						}else{
							if(needsFreshLoad){
								if (cacheFile.exists()) {
									FileUtil.deleteFile(cacheFile);
								}
								responseBody = crypto.desCbcEncrypt("CACHEKEY", responseBody);
								if(pageType == TYPE_ARTICLE){
									cacheStore.writeLookFile(responseBody, CODE_ARTICLE + userUid,
											"myCollect", "collectCache");
								}else if(pageType == TYPE_COLLECT_ARTICLE){
									cacheStore.writeLookFile(responseBody, CODE_COLLECT_ARTICLE + userUid,
											"myCollect", "collectCache");
								}
								needsFreshLoad = false;
							}
						}
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", article_info);
						message.what=111;
						message.setData(bundle);
						uiHandler.sendMessage(message);
					}
				});
				break;	
			// A null parse result sends 11. Otherwise 9 builds the answer adapter from
			// collectInfo, and the response is then cached.
			case CODE_COLLECT_ANSWER://509
				pageType = TYPE_ANSWER;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getUserFollowList(userUid,""+pageNum);
						collectInfo = infoParser.parseAnswerList(responseBody, contextHelper); 
						if(null==collectInfo){
							uiHandler.sendEmptyMessage(11);
							return;
						}
						if("-2".equals(collectInfo.getStatus())){
							collectInfo = infoParser.parseAnswerList(responseBody, contextHelper);
						}
						uiHandler.sendEmptyMessage(9);
						if (cacheFile.exists()) {
							FileUtil.deleteFile(cacheFile);
						}
						responseBody = crypto.desCbcEncrypt("CACHEKEY", responseBody);
						cacheStore.writeLookFile(responseBody, CODE_COLLECT_ANSWER + userUid,
								"myCollect", "collectCache");
					}
				});
				break;	
			// pageNum is reset on the worker as well, and partnerList is replaced as a whole. This
			// differs from loadPartnerPage, which appends.
			case CODE_COLLECT_PARTNER://收藏的约伴199
				pageType = TYPE_PARTNER;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						pageNum=1;
						responseBody = requestBuilder.getFavorYueBans(userUid, ""+pageNum);
						String result = responseBody;
						result = " - 老版本 ： result： " + result;
						partnerList = listParser.parsePartnerList(responseBody,contextHelper);
						uiHandler.sendEmptyMessage(7);
						if (cacheFile.exists()) {
							FileUtil.deleteFile(cacheFile);
						}
						responseBody = crypto.desCbcEncrypt("CACHEKEY", responseBody);
						cacheStore.writeLookFile(responseBody, CODE_COLLECT_PARTNER + userUid,
								"myCollect", "collectCache");
					}
				});
				break;	
			// Status "0" or a null result sends -20, so the error is shown even when data is
			// present. Only a success stores coordList, sends 20 and writes the cache.
			case CODE_COLLECT_COORD://收藏的坐标200
				pageType = TYPE_COORD;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getMyFavoriteCoordinate(userUid, ""+pageNum);
						CoordModel info2 = coordParser.parseCategoryList(responseBody, "", "",false);
						if (null == info2 || "0".equals(info2.getStatus())) {
							uiHandler.sendEmptyMessage(-20); // 为0 ，即使有data 也要提醒
							if (info2 != null) {
								errorMessage = info2.getMsgError();
							}
						} else {
							coordList=info2.getList();
							uiHandler.sendEmptyMessage(20);
							if (cacheFile.exists()) {
								FileUtil.deleteFile(cacheFile);
							}
							responseBody = crypto.desCbcEncrypt("CACHEKEY", responseBody);
							cacheStore.writeLookFile(responseBody, CODE_COLLECT_COORD + userUid,
									"myCollect", "collectCache");
							}
					}
					});
				break;
			default:
			break;
		}
	}
	
	/** 读取缓存里的数据*/
	public void loadFromCache() {
		// Reads the first line of the cache file and decrypts it with the same key used for
		// writing. A non-empty result goes through the same parsers and message numbers as
		// loadData. An empty result switches to a network load on the main thread.
		ThreadPool.getInstance().execute(new Runnable() {
			public void run() {
				String rawXml = cacheStore.readFirstLine(cacheFile);
				String responseBody = crypto.desCbcDecrypt("CACHEKEY", rawXml);
				if (!"".equals(responseBody) && null != responseBody) {
				// appContext is used because `this` here is the Runnable and not a Context.
				listParser = new ApiResponseParser(appContext);
				if (null == infoListParser) {
					infoListParser = new ResponseParser(appContext);
				}
				infoList = new ArrayList<Info>();
				userName = incomingInfo.getUserInfo_username();
				int code = incomingInfo.getCode();
				
				switch (code) {
					case CODE_REPLY://回帖
						pageType = TYPE_REPLY;
						infoList = listParser.parseReplyList(responseBody);
						uiHandler.sendEmptyMessage(2);
						break;
					case CODE_WELFARE://我的福利179
						pageType = TYPE_WELFARE;
						uiHandler.sendEmptyMessage(6);
						break;
					case CODE_ARTICLE:
						pageType = TYPE_ARTICLE;
						Info info = infoListParser.parseThreadList3(responseBody);
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", info);
						message.what=111;
						message.setData(bundle);
						uiHandler.sendMessage(message);
						break;
					case CODE_COLLECT_ARTICLE://文章
						pageType = TYPE_COLLECT_ARTICLE;
						Info info2 = infoListParser.parseForumList(responseBody);
						Message message2 = new Message();
						Bundle bundle2 = new Bundle();
						bundle2.putSerializable("info", info2);
						message2.what=111;
						message2.setData(bundle2);
						uiHandler.sendMessage(message2);
						break;
					// Cached answers go through the same parser and message 9 as the network path.
					case CODE_COLLECT_ANSWER:
						collectInfo = infoParser.parseAnswerList(responseBody, contextHelper);
						uiHandler.sendEmptyMessage(9);
						break;
					case CODE_COLLECT_COORD://200
						pageType = TYPE_COORD;
						CoordModel info22 = coordParser.parseCategoryList(responseBody, "", "",false);
						coordList = info22.getList();
						uiHandler.sendEmptyMessage(20);						break;
					case CODE_COLLECT_PARTNER://约伴199
						pageType = TYPE_PARTNER;
						partnerList = listParser.parsePartnerList(responseBody,contextHelper);
						uiHandler.sendEmptyMessage(7);
						break;
					}
				}else{
					RxTasks.runOnUi(() -> {
						needsFreshLoad = true;
						loadData(incomingInfo);
					});
				}
			}
		});
	}
	
	/** 加载下一页*/
	public void loadNextPage(final Info i) {
		// Works like loadData but does not reset infoList or pageNum. Each branch fetches the
		// pageNum that load-more has already advanced, and the handler appends the result.
		int code = i.getCode();
		userUid = i.getUserInfo_uid();
		userName = i.getUserInfo_username();
		requestBuilder = new GuideApi(this);
		listParser = new ApiResponseParser(this);
		if (null == infoListParser) {
			infoListParser = new ResponseParser(this);
		}
		switch (code) {
			// Parses into a fresh list, appends it to infoList on the main thread, then sends 5 to
			// notify listInfoAdapter.
			case CODE_REPLY:
				pageType = TYPE_REPLY;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getHomeReplyList(userUid, ""+pageSize, ""+pageNum);
						final ArrayList<Info> page = new ArrayList<Info>();
						listParser.parseReplyListInto(responseBody, page);
						RxTasks.runOnUi(() -> {
							if(infoList == null){
								infoList = new ArrayList<Info>();
							}
							infoList.addAll(page);
							uiHandler.sendEmptyMessage(5);
						});
					}
				});
			break;
			// Sends 5 without parsing the response, so the handler only notifies the existing
			// adapter.
			case CODE_WELFARE://我的福利179
				pageType = TYPE_WELFARE;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getMyDiscounts(userUid, ""+pageSize, ""+pageNum);
						uiHandler.sendEmptyMessage(5);
					}
				});
				break;
			// Message 112 appends only when the status is "1" and the list is non-empty.
			case CODE_ARTICLE:
				pageType = TYPE_ARTICLE;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getMyArticleListByFuid("mylist",
								userUid, userId, ""+pageNum);
						String result = responseBody;
						result = " pagenow="+ pageNum+" article load="+responseBody;
						Info threadInfo = infoListParser.parseThreadList3(responseBody);
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", threadInfo);
						message.what=112;
						message.setData(bundle);
						uiHandler.sendMessage(message);
					}
				});
				break;
			case CODE_COLLECT_ARTICLE://89
				pageType = TYPE_COLLECT_ARTICLE;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getMyArticleListByFuid("myflist",
								userUid, userId, ""+pageNum);
						String result = " pagenow="+ pageNum+" article collect load="+responseBody;
						Info article_info = infoListParser.parseForumList(responseBody);
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", article_info);
						message.what=112;
						message.setData(bundle);
						uiHandler.sendMessage(message);
					}
				});
				break;
			// An empty or missing list rolls pageNum back and sends 101 to stop the footer.
			// Otherwise message 10 carries the page for appending.
			case CODE_COLLECT_ANSWER://509
				pageType = TYPE_ANSWER;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getUserFollowList(userUid,""+pageNum);
						Info info222=new Info();
						info222 = infoParser.parseAnswerList(responseBody, contextHelper); 
						if(null==info222|| info222.getListInfo()==null
								|| info222.getListInfo().size()==0){
							pageNum = pageNum - 1;
							uiHandler.sendEmptyMessage(101);
							return;
						}
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", info222);
						message.what=10;
						message.setData(bundle);
						uiHandler.sendMessage(message);
					}
				});
				break;			
			// Besides an empty list, status "0" or code -1 also counts as no next page and rolls
			// pageNum back.
			case CODE_COLLECT_COORD://200
				pageType = TYPE_COORD;
				ThreadPool.getInstance().execute(new Runnable() {
					public void run() {
						responseBody = "";
						responseBody = requestBuilder.getMyFavoriteCoordinate(userUid, ""+pageNum);
						CoordModel info222 = coordParser.parseCategoryList(responseBody, "", "",false);
						if (null==info222 || "0".equals(info222.getStatus()) || info222.getCode() == -1
								|| info222.getList()==null|| info222.getList().size()==0) {
							pageNum = pageNum - 1;
							uiHandler.sendEmptyMessage(101);
							return;
						}
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", info222);
						message.what=21;
						message.setData(bundle);
						uiHandler.sendMessage(message);
					}
				});
				break;
		}
	}
	/** 刷新实时数据*/
	public void refreshData(Info info){
		// Reloads from page 1 only when isNotificationAllowed returns true; otherwise it shows the
		// no-network toast.
		if (isNotificationAllowed()) {
			loadData(info);
			getCurrentTimeText();
		} else {
			ToastUtil.getInstance().showNoNetworkToast();
		}
	}
	
	/** 初始化View */
	public void initViews(){
		// Binds the list, the title and both back controls. itemClickListener and
		// backClickListener are field initializers, so they already exist here.
		initScreenWidth();
		listView = (ListView) findViewById(R.id.lv_meDetail_lv);
		titleView= (TextView)findViewById(R.id.tv_meDetail_title1);
		backTextView= (TextView)findViewById(R.id.tv_meDetail_back);
		backPicView = (ImageView) findViewById(R.id.tv_title_left_pic);
		backPicView.setOnClickListener(backClickListener);
		backTextView.setOnClickListener(backClickListener);
        listView.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void onCollectDone() {
		refreshData(incomingInfo);
	}
	
	
	@Override
	public String getCurrentTimeText() {
		// Formats the current time as month and day with Chinese markers, followed by 24-hour
		// hours and minutes.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
		// 获取当前时间
		Date date = new Date(System.currentTimeMillis());
		String timeText = dateFormat.format(date);
		return timeText;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Creates the cache, crypto, codec and parsers before the views. The first load is started
		// later by onStart, and the loading dialog stays up until a handler case dismisses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_detail_fragment_layout);
		showLoadingDialog(this);
		appContext = this;
		cacheStore = new DetailCache(this);
		crypto = new CryptoUtils("CACHEKEY");
		contextHelper = new EmojiCodec(this);
		infoListParser = new ResponseParser(this);
		coordParser = new CoordParser();
		infoParser = new QaaParse();
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		initRefreshLayout();
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the activity, since held-key repeats have a
		// repeat count above 0. All other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			ToMeDetailActivity.this.finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		restarted = 0;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		restarted = 1;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// On a first start it loads account info and reads the intent. After onRestart it only
		// clears the flag, keeping the list already shown.
		if (restarted == 1) {
			restarted = 0;
		}else{
			loadAccountInfo();
			readIntentInfo();		
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Stops the spinner after one second and shows errorMessage if the coordinate
				// worker set one.
				case -20:	//坐标加载失败
					refreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshLayout.setRefreshing(false);
						}
					}, 1000);
					if(loadingDialog!= null){
						loadingDialog.dismiss();
					}
					if (!isNullOrEmpty(errorMessage)) {
						// A message longer than 30 characters is cut to its first 29. For example,
						// a 40-character message shows characters 0 through 28.
						if (errorMessage.length() > 30) {
							errorMessage = errorMessage.substring(0, 29);
						}
						showToast(errorMessage);
					}
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				// These cases share the first-page PostAdapter path. Of them, only 2 (replies) and
				// 6 (welfare) are sent.
				case 6:		//第一页列表
					if(infoList==null || infoList.size()==0){
						ToastUtil.getInstance().showShortToastBottom("没有相关数据");
					}
					else{
						createInfoAdapter(infoList);
						listView.setAdapter(listInfoAdapter);
					}
					listView.setVisibility(View.VISIBLE);
					refreshLayout.setRefreshing(false);
					if(loadingDialog!=null){ loadingDialog.dismiss();}
					break;
					// A later page has been appended to infoList, so the existing adapter is
					// refreshed instead of replaced.
					case 5://加载更多
						if(listInfoAdapter!=null){
							listInfoAdapter.notifyDataSetChanged();
						}
						else{
							ToastUtil.getInstance().showShortToastBottom("没有相关数据");
						}
						listView.setVisibility(View.VISIBLE);
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoading(false);
						break;
					// loadAccountInfo runs before userId and prefs are passed to the adapter. An
					// empty result still gets a new empty list and adapter, so loadPartnerPage has
					// a list to append into.
					case 7://约伴第一页
						loadAccountInfo();
						if(partnerList==null || partnerList.size()==0){
							if(partnerAdapter != null){
								partnerAdapter.notifyDataSetChanged();
							}
							ToastUtil.getInstance().showShortToastBottom("没有相关数据");
							partnerList = new ArrayList<PartnerModel>();
							partnerAdapter = new PartnerCollectAdapater(ToMeDetailActivity.this, partnerList, screenWidth, ToMeDetailActivity.this, userId, prefs);
							listView.setAdapter(partnerAdapter);
						}
						else{
							partnerAdapter = new PartnerCollectAdapater(ToMeDetailActivity.this, partnerList, screenWidth, ToMeDetailActivity.this, userId, prefs);
							listView.setAdapter(partnerAdapter);
						}
						listView.setVisibility(View.VISIBLE);
						refreshLayout.setRefreshing(false);
						if(loadingDialog!=null){ loadingDialog.dismiss();}
						break;
					// loadPartnerPage has already appended to partnerList on the main thread, so
					// only a notify is needed.
					case 8://加载下一页
						if(partnerAdapter!=null){
							partnerAdapter.notifyDataSetChanged();
						}
						else{
							ToastUtil.getInstance().showShortToastBottom("没有相关数据");
						}
						listView.setVisibility(View.VISIBLE);
						refreshLayout.setRefreshing(false);
						refreshLayout.removeFootView();
						break;
					// Builds the answer list from collectInfo.
					case 9://答案第一页
					    showArticleAdapter();
						break;
					case 10://答案下一页
						// Appends to infoList, which showArticleAdapter made the qaAdapter's list.
						// An empty page returns and skips the trailing cleanup.
						Bundle b9 = msg.getData();
						Info info9 = (Info)b9.getSerializable("info");			
						if(info9.getListInfo()==null || info9.getListInfo().size()==0){
							ToastUtil.getInstance().showShortToastBottom("没有更多数据");
							return;
						}			
						infoList.addAll(info9.getListInfo());				
						if (qaAdapter != null) {
							qaAdapter.notifyDataSetChanged();
						} else {
							ToastUtil.getInstance().showShortToastBottom("没有相关数据");
						}
						listView.setVisibility(View.VISIBLE);
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoading(false);
						break;
					case 21:	//坐标下一页
						// Appends to coordList, the same list given to coordAdapter in case 20.
						Bundle b6 = msg.getData();
						CoordModel info6 = (CoordModel)b6.getSerializable("info");			
						if(info6.getList()==null || info6.getList().size()==0){
							return;
						}			
						coordList.addAll(info6.getList());				
						if (coordAdapter != null) {
							coordAdapter.notifyDataSetChanged();
						} 
						listView.setVisibility(View.VISIBLE);
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoading(false);
						break;
					case 20://坐标第一页
						 // Builds a new CoordListAdapter over coordList and stops the spinner
						 // after one second.
						 refreshLayout.postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshLayout.setRefreshing(false);
							}
						}, 1000);
						if(loadingDialog!=null){
							loadingDialog.dismiss();
						}	
						coordAdapter = new CoordListAdapter(ToMeDetailActivity.this, coordList);
						coordAdapter.setCacheKeys("", "");
						listView.setVisibility(View.VISIBLE);
						listView.setAdapter(coordAdapter);
						break;
					// Sent when the answer list could not be parsed.
					case 11:
					    if(loadingDialog!=null){loadingDialog.dismiss();}
						ToastUtil.getInstance().showShortToastBottom("没有相关数据");
					    refreshLayout.setRefreshing(false);
					    break;						
					// Sent by loadPartnerPage for an empty page, before message 8.
					case 30:
						refreshLayout.setLoading(false);
						refreshLayout.removeFootView();
						break;		    
					// Sent after pageNum has been rolled back for an empty answer or coordinate
					// page.
					case 101:	//没有下一页
						listView.setVisibility(View.VISIBLE);
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoading(false);
						break;
					// The intent Info is now set, so the title and the first load can both use
					// incomingInfo.
					case 200:	//已读取Intent数据
						showTitle();
						loadFromCacheOrNetwork();
						break;
					case  111:	//文章列表第一页
						// An empty result installs an empty ArticleListAdapter, replacing any old
						// list, and returns before the trailing cleanup.
						Bundle b112 = msg.getData();
						Info info112 = (Info)b112.getSerializable("info");			
						listView.setVisibility(View.VISIBLE);
						refreshLayout.setRefreshing(false);
						if(loadingDialog != null){
							loadingDialog.dismiss();
						}			
						if(info112.getListInfo() == null || info112.getListInfo().size() == 0){
							infoList = new ArrayList<Info>();
							infoAdapter = new ArticleListAdapter(infoList,appContext);
							listView.setAdapter(infoAdapter);
							ToastUtil.getInstance().showShortToastBottom("没有相关数据");
							return;
						}else{
							infoList = (ArrayList<Info>)info112.getListInfo();
							infoAdapter = new ArticleListAdapter(infoList,appContext);
							listView.setAdapter(infoAdapter);
						}
						break;	
					case  112:	//文章列表下一页
						// Appends only a status "1", non-empty result to the current infoList.
						Bundle b1111 = msg.getData();
						Info info1111= (Info)b1111.getSerializable("info");			
						listView.setVisibility(View.VISIBLE);
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoading(false);
						if(info1111 == null){
							return;
						}else{	
							if(!"1".equals(info1111.getStatus())){
								return;
							}
							if(info1111.getListInfo() == null || info1111.getListInfo().size() == 0){
								return;
							}
							infoList.addAll(info1111.getListInfo());				
							if (infoAdapter != null) {
								infoAdapter.notifyDataSetChanged();
							} else {
								ToastUtil.getInstance().showShortToastBottom("没有相关数据");
							}
						}
						break;
					// Sent when the intent has no Info or a collected-article response cannot be
					// parsed.
					case 0: //没有数据
						if(loadingDialog != null){
							loadingDialog.dismiss();
						}
						ToastUtil.getInstance().showShortToastBottom("没有相关数据");
						break;
					default:
						break;
	        	}
					// Runs after every case that breaks, including unknown message numbers.
					if(refreshLayout != null){
						refreshLayout.setRefreshing(false);
						refreshLayout.removeFootView();
					}
	}
	};

	/**
	 * pageType and userName must already be set, because PostAdapter receives them when it is
	 * constructed.
	 */
	public void createInfoAdapter(ArrayList<Info> list) {
		listInfoAdapter = new PostAdapter(ToMeDetailActivity.this, list, pageType, userName);
	}
	
	/**
	 * Clears the two preference entries before finishing. commit writes them synchronously.
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_meDetail_back:
			case R.id.tv_title_left_pic:
			    	prefs.edit().putString("pid_pid", "").commit();
					prefs.edit().putString("from_remindOrMeview", "").commit();
					ToMeDetailActivity.this.finish();
					break;
			}
		}
	};

	/**
	 * A PartnerModel item opens PartnerDetail directly. Info items open a screen chosen by
	 * pageType, and answer and welfare items open nothing.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() { 
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position,long id) {
			selectedInfo = null;
			Object localObject = parent.getItemAtPosition(position);
			if(localObject == null){
				return;}
			if(localObject instanceof Info){
				selectedInfo = (Info)localObject;}
			else if(localObject instanceof PartnerModel){
				PartnerModel lModel = (PartnerModel)localObject;
				Intent intent3 = new Intent(ToMeDetailActivity.this, PartnerDetail.class);
				intent3.putExtra("info", lModel);
				startActivity(intent3);
				return;
			}			
			if (selectedInfo == null || pageType == TYPE_ANSWER){
				return;}
			if(pageType == TYPE_WELFARE){return;}
				
		   if(pageType == TYPE_PARTNER){
			    Intent intent3 = new Intent(ToMeDetailActivity.this, PartnerDetail.class);
			    // For partner pages the Info is marked with place code 1 before it is passed on.
			    selectedInfo.setPlaceCode(1);
			    intent3.putExtra("info", selectedInfo);
			    startActivity(intent3);
		    }
		   else if(pageType == TYPE_COORD){
				// Reuses the inherited pendingIntent, creating it only if it is null.
				if(pendingIntent == null){
					pendingIntent = new Intent();
				}
				pendingIntent.setClass(ToMeDetailActivity.this, CoordDetailActivity.class);
				pendingIntent.putExtra("info", selectedInfo);
				startActivity(pendingIntent);
			}else if(pageType == TYPE_ARTICLE||pageType == TYPE_COLLECT_ARTICLE) {
				final Intent intent4 = new Intent(ToMeDetailActivity.this,ArticleActivity.class);
				intent4.putExtra("info", selectedInfo);
				startActivity(intent4);
			}  
		}
	};

}
