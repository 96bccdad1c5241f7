/*
 * Provides a search screen that looks up articles, questions, people or places, shows the results
 * in a pull-to-refresh list and keeps an encrypted history of past queries on disk. init must run
 * after construction, because it creates the caches, inflates the layout, wires the listeners,
 * loads history through setCach and reads the hosting Activity's "from" extra. Each doSearch
 * method sends its HTTP request on a new thread and stores the parsed results in the shared
 * listSearch or infoQaa fields. It then posts a message code to handlerSearch, which swaps
 * adapters on the view's thread and stops the refresh spinner. searchCode chooses which search the
 * refresh, click and history paths run. History is one comma-joined string of
 * query-plus-type-digit entries, kept most recent first.
 */
package com.seldavio.cn.util;

import com.mvc.util.NetworkChecker;

import com.mvc.util.ArticleHtmlUtil;

import com.mvc.util.CryptoUtils;

import com.mvc.util.DetailCache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DetailActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.seldavio.cn.activity.ToAtFriend;
import com.mvc.adapter.CoordListAdapter;
import com.seldavio.cn.adapter.HomepageAdapter;
import com.mvc.adapter.SearchHistoryAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.list.ViewHolderCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning for handlerSearch, an anonymous Handler subclass that holds a
 * reference to this view.
 */
@SuppressLint("HandlerLeak")
public class SearchView extends LinearLayout {
	
		//搜索
		TextView tv_search_back, tv_search_cancel;
		Button tv_search_article, tv_search_friend, tv_search_qaa, tv_search_coord;
		ImageView tv_search_delete;
		RelativeLayout relativeLayout_search_delete;
		/**
		 * Holds the current query; it is reread from the input box before each search and recorded
		 * in history with a type digit.
		 */
		String srctxt = "";
		PullToRefreshListView lv_search_lv;
		HomepageAdapter adapterSearch;
		Info infoSearch = null;
		/**
		 * bottomSearch keeps the first visible row captured before a load-more, so handler message
		 * 2 can scroll back to it.
		 */
		int offsetSearch = 0, bottomSearch = 0;
		/**
		 * Taken from the first article result in handler message 1 and sent with every load-more
		 * request.
		 */
		String searchId = "";
		/**
		 * Article page number; each pull-up increments it before loadMoreSearchResult builds its
		 * URL.
		 */
		int pagesnowSearch = 1;
		String result = "";
		EditText et_search_input;
		/**
		 * Values 1 to 4 select article, question, friend or place search in the refresh, click and
		 * history code.
		 */
		int searchCode = 1;// 1为默认搜索文章
		LinearLayout linearLayout_search1, relativeLayout_search ;
		RelativeLayout relativeLayout_search_title;
		ListViewDataAdapter<Info> mListViewDataAdapter = null;

		Info infoQaa = null;

		// 缓存视图
		ArrayList<Info> listHistory = new ArrayList<Info>();
		Info infoHistory = null;
		File historyFile;
		SearchHistoryAdapter adapterHistory = null;

		InputMethodManager inputManager;
		FragmentCallback callback;

		FanApi fanApi;
		FanParse fanParse;
		SQLiteDatabase db;
		SharedPreferences sp;
		/**
		 * Written on worker threads by the search methods and read by handlerSearch and the click
		 * listener on the view's thread.
		 */
		ArrayList<Info> listSearch;

		/**
		 * Comma-joined history; each entry is the query followed by one digit for its search type,
		 * e.g. "paris4,tea1".
		 */
		String from = "", history = "";
		Context context;

		public SearchView(Context context) {
			this(context, null);
		}
		
		/**
		 * Opens only the database and preferences; views and caches stay null until init is
		 * called.
		 */
		public SearchView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			db = FanDBOperator.initializeDB(context);
			sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
					Context.MODE_PRIVATE);
		}

		DetailCache mDetailCache ;
		CryptoUtils mEncryptCache ;
		public void init(Context context) {
			mDetailCache = new DetailCache(context);
			mEncryptCache = new CryptoUtils("20141230");
			// The cache file is located from three name parts, and saveCach writes with the same
			// three parts.
			historyFile = mDetailCache.getCacheFile("his", "to", "ry");
			LayoutInflater.from(context).inflate(R.layout.search_fragment_layout,
					this);
			tv_search_back = (TextView) findViewById(R.id.tv_search_back);
			// 搜索
			tv_search_article = (Button) findViewById(R.id.tv_search_article);
			tv_search_friend = (Button) findViewById(R.id.tv_search_friend);
			tv_search_qaa = (Button) findViewById(R.id.tv_search_qaa);
			tv_search_coord = (Button) findViewById(R.id.tv_search_coord);
			tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
			tv_search_delete = (ImageView) findViewById(R.id.tv_search_delete);
			relativeLayout_search_delete = (RelativeLayout) findViewById(R.id.relativeLayout_search_delete);
			et_search_input = (EditText) findViewById(R.id.et_search_input);
			lv_search_lv = (PullToRefreshListView) findViewById(R.id.lv_search_lv);
			linearLayout_search1 = (LinearLayout) findViewById(R.id.linearLayout_search1);
			relativeLayout_search =  (LinearLayout) findViewById(R.id.relativeLayout_search);
			relativeLayout_search_title = (RelativeLayout) findViewById(R.id.relativeLayout_search_title);
			lv_search_lv.setOnItemClickListener(itemSearchListener);
			et_search_input.addTextChangedListener(mTextWatcher);
			linearLayout_search1.setOnClickListener(listenerSearch);
			relativeLayout_search.setOnClickListener(listenerSearch);
			tv_search_cancel.setOnClickListener(listenerSearch);
			tv_search_delete.setOnClickListener(listenerSearch);
			tv_search_article.setOnClickListener(listenerSearch);
			tv_search_back.setOnClickListener(listenerSearch);
			tv_search_qaa.setOnClickListener(listenerSearch);
			tv_search_coord.setOnClickListener(listenerSearch);
			tv_search_friend.setOnClickListener(listenerSearch);
			relativeLayout_search_delete.setOnClickListener(listenerSearch);
			lv_search_lv.setVisibility(View.VISIBLE);
			lv_search_lv.setPullToRefreshOverScrollEnabled(true);
			// BOTH enables pull-down, which runs a new search, and pull-up, which loads the next
			// article page.
			lv_search_lv.setMode(com.mvc.pull.PullToRefreshBase.Mode.BOTH);
			lv_search_lv.setScrollingWhileRefreshingEnabled(true);
			lv_search_lv.setOnItemClickListener(itemSearchListener);
			// History has to be loaded before the size check below decides whether to show it.
			setCach();
			// Message 6235 shows the history list unless it holds only the final empty row from
			// getCach.
			if(listHistory.size() != 1){
			  handlerSearch.sendEmptyMessage(6235);
			}
			// 搜索
			if (((Activity)context).getIntent() != null) {
				from = ((Activity)context).getIntent().getStringExtra("from");
				// Starts in question mode and searches at once; with an empty input, doSearchQaa
				// takes its empty branch and posts 13 to show history.
				if ("qaa".equals(from)) {
					searchCode = 2;
					srctxt = et_search_input.getText().toString();
					tv_search_article.setBackgroundResource(0);
					tv_search_qaa
							.setBackgroundResource(R.drawable.a_search_qaa1);
					tv_search_friend.setBackgroundResource(0);
					tv_search_coord.setBackgroundResource(0);
					doSearchQaa(srctxt, 0);

				} else if ("coord".equals(from)) {
					searchCode = 4;
					srctxt = et_search_input.getText().toString();
					tv_search_article.setBackgroundResource(0);
					tv_search_coord
							.setBackgroundResource(R.drawable.a_search_qaa1);
					tv_search_friend.setBackgroundResource(0);
					tv_search_qaa.setBackgroundResource(0);

				}

			}

			lv_search_lv
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						// Runs the search for the current searchCode; every failure path posts 14
						// so the spinner stops.
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// 下拉刷新
							if (checkNetwork(context)) {
								srctxt = et_search_input.getText().toString();
								if (!"".equals(srctxt)
										&& null != srctxt) {
									switch (searchCode) {
									case 1:
										doSearchArticle(srctxt, 1);
										break;
									case 2:
										doSearchQaa(srctxt, 1);
										break;
									case 3:
										doSearchFriend(srctxt, 1);
										break;
									case 4:
										doSearchCoord(srctxt, 1);
										break;
									default:
										break;
									}
									// inputManager is set only after setTextEditable(true) has
									// run, so the keyboard may not exist yet.
									if (inputManager != null) {
										inputManager
												.hideSoftInputFromWindow(
														getApplicationWindowToken(),
														0);
									}
								} else {
									toastMes("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", context);
									handlerSearch
											.sendEmptyMessage(14);
								}
							} else {
								toastMes(
										context.getString(R.string.no_network),
										context);
								handlerSearch
										.sendEmptyMessage(14);
							}
						}

						// Only article mode pages; the other modes post 14, which just ends the
						// refresh.
						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// 上拉刷新
							if (checkNetwork(context)) {
								pagesnowSearch++;
								bottomSearch = lv_search_lv
										.getRefreshableView()
										.getFirstVisiblePosition();
								if (searchCode == 1)// 只有搜索文章支持上拉加载
									loadMoreSearchResult(srctxt);
								else {
									handlerSearch
											.sendEmptyMessage(14);
								}
							} else {
								toastMes(
										context.getString(R.string.no_network),
										context);
								handlerSearch
										.sendEmptyMessage(14);
							}
						}

					});

		}

		/**
		 * 点击软键盘进行的搜索查询
		 */
		public void hahahahaha() {
			// setOnEditorActionListener点击搜索触发
			et_search_input
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// Reacts both to the keyboard's search action and to a hardware Enter
							// key.
							if (actionId == EditorInfo.IME_ACTION_SEARCH
									|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
								srctxt = et_search_input.getText()
										.toString();
								if (!"".equals(srctxt)
										&& null != srctxt) {
									if (checkNetwork(context)) {
										// Starts the search through the widget's manual refreshing
										// state rather than calling a doSearch method directly.
										lv_search_lv.setCurrentMod();
										lv_search_lv
												.setState(
														com.mvc.pull.PullToRefreshBase.State.MANUAL_REFRESHING,
														true);
									} else {
										toastMes(context.getString(R.string.check_network),
												context);
									}
								}
								// Consumes the search or Enter action even when the query is empty
								// or there is no network.
								return true;
							}
							return false;
						}
					});
		}

		/**
		 * Records the query with its type digit at the front of history; e.g. "tea" with cc 1
		 * becomes "tea1". Only memory changes; saveCach writes the file.
		 */
		private void addHistory(int cc){
			if (!"".equals(srctxt)) {
				history = setHistory(history, srctxt + cc);
				listHistory = (ArrayList<Info>) getCach(history);
			} 
		}

		public void doSearchArticle(final String srctxt,final int code1) {
			if (!"".equals(srctxt) && null != srctxt) {
				addHistory(1);
				new Thread(new Runnable() {
					@Override
					public void run() {
						fanApi = new FanApi((Context) context);
						fanParse = new FanParse((Context) context);
						String resultA = "";
						// Makes up to three GET attempts and sends no more requests once a
						// non-empty response has arrived.
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultA)
									|| null == resultA) {
								resultA = HomepageUtil.resultByGet(
										(AppConfig.mainApiUrl + "&srctxt="
												+ srctxt
												+ "&mod=search"
												+ "&do=search_thread")
										.replaceAll(" ", "%20"));
							}
						}
						if ("".equals(resultA)
								|| null == resultA) {
							handlerSearch
									.sendEmptyMessage(14);
							return;
						}

						// Replaces the result list with the newly parsed one; handler message 1
						// either shows it or, when empty, only ends the refresh.
						listSearch = null;
						listSearch = fanParse
								.parseSearch(resultA);
						handlerSearch.sendEmptyMessage(1);
					}
				}).start();
			} else {
				// code1 is 1 only for calls from pull-down, so taps on type tabs with empty input
				// show no toast.
				if (code1 == 1) {
					toastMes(" the content is null ", context);
				}
				// An empty query falls back to the history list (13) and stops the spinner on the
				// calling thread.
				handlerSearch.sendEmptyMessage(13);
				lv_search_lv.onRefreshComplete();
			}
		}

		public void doSearchFriend(final String srctxt, final int code1) {
			if (!"".equals(srctxt) && null != srctxt) {
				addHistory(3);
				new Thread(new Runnable() {
					@Override
					public void run() {
						fanApi = new FanApi((Context) context);
						fanParse = new FanParse((Context) context);
						String resultF = "";
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultF)
									|| null == resultF) {
								resultF = HomepageUtil.resultByGet(
										(AppConfig.mainApiUrl + "&searchname="
												+ srctxt + "&mod=search"
												+ "&do=search_user")
										.replaceAll(" ", "%20"));
							}
						}
						if ("".equals(resultF)
								|| null == resultF) {
							handlerSearch
									.sendEmptyMessage(14);
							return;
						}

						listSearch = fanParse
								.parseSearchUsername(resultF);

						// No matches posts 5, which sets listSearch to null.
						if (listSearch == null || listSearch.size() == 0)
							handlerSearch.sendEmptyMessage(5);
						else {
							// 搜索好友
							handlerSearch.sendEmptyMessage(3);
						}
					}
				}).start();
			} else {
				if (code1 == 1) {
					toastMes(" the content is null ", context);
				}
				handlerSearch.sendEmptyMessage(13);
				lv_search_lv.onRefreshComplete();
			}
		}

		public void doSearchQaa(final String srctxt, final int code1) {
			if (!"".equals(srctxt) && null != srctxt) {
				addHistory(2);
				new Thread(new Runnable() {
					@Override
					public void run() {
						fanApi = new FanApi((Context) context);
						fanParse = new FanParse((Context) context);
						String resultQaa = "";
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultQaa)
									|| null == resultQaa) {
								// Question search goes to the secondary API with type=question;
								// spaces are encoded as %20.
								resultQaa = HomepageUtil.resultByGet(
										(AppConfig.secondaryApiUrl
												+ "/app/search.html?appcode="
												+ AppConfig.APPCODE + "&keyword="
												+ srctxt + "&type=question")
										.replaceAll(" ", "%20"));
							}
						}
						
						// Old results are cleared and the adapter refreshed (8) before the
						// response is checked, so a failed request also empties the list.
						if (listSearch != null) {
							listSearch.clear();
							handlerSearch.sendEmptyMessage(8);
						}
						if ("".equals(resultQaa)
								|| null == resultQaa) {
							handlerSearch
									.sendEmptyMessage(14);
							return;
						}

						infoQaa = fanParse
								.parseSearchViewQuestion(resultQaa);

						if (null == infoQaa) {
							handlerSearch
									.sendEmptyMessage(14);
							return;
						}

						// Status "0" and "-2" both post 7, which toasts the server's admin
						// message; "1" posts 4 to show the list; other statuses post no message.
						if ("0".equals(infoQaa.getStatus())) {
							handlerSearch.sendEmptyMessage(7);
						} else if ("1".equals(infoQaa.getStatus())) {
							// 解析成功
							handlerSearch.sendEmptyMessage(4);
						} else if ("-2".equals(infoQaa.getStatus())) {
							handlerSearch.sendEmptyMessage(7);
						}

					}
				}).start();
			} else {
				if (code1 == 1) {
					toastMes(" the content is null ", context);
				}
				handlerSearch.sendEmptyMessage(13);
				lv_search_lv.onRefreshComplete();
			}
		}

		CoordListAdapter coordAdapter;

		/**
		 * 搜索旅行地
		 */
		public void doSearchCoord(final String srctxt, final int code1) {
			if (!"".equals(srctxt) && null != srctxt) {
				addHistory(4);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Clears the previous results on the worker thread before the request.
						if (listSearch != null)
							listSearch.clear();
						fanApi = new FanApi((Context) context);
						fanParse = new FanParse((Context) context);
						String resultF = "";
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultF)
									|| null == resultF) {
								// Place search uses the same endpoint as questions, with
								// type=position.
								String url = AppConfig.secondaryApiUrl
										+ "/app/search.html?appcode="
										+ AppConfig.APPCODE + "&keyword="
										+ srctxt + "&type=position";
								resultF = HomepageUtil.resultByGet(url);
							}
						}

						if ("".equals(resultF)
								|| resultF == null) {
							handlerSearch
									.sendEmptyMessage(14);
						} else {
							JuneParse fanJune = new JuneParse(
									(Context) context);
							Info info = fanJune
									.parseCoordMainList(resultF);

							// A null parse result returns without posting any message.
							if (info == null) {
								return;
							}
							// The list is shown only when both the code is 1 and the status is
							// "1"; handler 6236 binds it with a CoordListAdapter.
							if (1 == info.getCode()) {
								// 成功
								if ("1".equals(info.getStatus())) {
									// 解析成功
									listSearch = (ArrayList<Info>) info
											.getListInfo();
									handlerSearch
											.sendEmptyMessage(6236);
								}
							}

						}
					}
				}).start();
			} else {
				if (code1 == 1) {
					toastMes(" the content is null ", context);
				}
				handlerSearch.sendEmptyMessage(13);
				lv_search_lv.onRefreshComplete();
			}

		}

		/**
		 * Requests page pagesnowSearch with searchId and repeats the request until the response is
		 * non-empty. parseSearchLoadmore then fills the existing listSearch, and message 2
		 * refreshes the adapter.
		 */
		public void loadMoreSearchResult(final String srctxt) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					fanApi = new FanApi((Context) context);
					fanParse = new FanParse((Context) context);
					result = "";
					while (("".equals(result) || null == result)) {
						String urlMore = AppConfig.mainApiUrl + "&srctxt="
								+ srctxt + "&mod=search"
								+ "&do=search_thread";
						urlMore = urlMore.replaceAll(" ", "%20");
						result = HomepageUtil.resultByGet(urlMore
								+ "&pagenow=" + pagesnowSearch + "&searchid="
								+ searchId);
					}
					if ("".equals(result) || result == null) {
						handlerSearch.sendEmptyMessage(10);
					} else {
						if (listSearch != null) {
							fanParse.parseSearchLoadmore(result, listSearch);
							// 上拉加载完成
							handlerSearch.sendEmptyMessage(2);
						} else
							handlerSearch.sendEmptyMessage(10);
					}

				}
			}).start();
		}

		/**
		 * Message codes: 6235 history, 6236 places, 1 articles, 3 friends, 4 questions, 5 no
		 * friends, 7 question status, 8 cleared, 2 load-more done, 13 empty query, 14 failure. A
		 * shared no-result check runs after the first switch.
		 */
		Handler handlerSearch = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 6235:
					if (listHistory != null
							&& listHistory.size() != 1) {
						adapterHistory = new SearchHistoryAdapter(
								listHistory, context);
						lv_search_lv.setAdapter(adapterHistory);
					}
					break;
				case 6236:
					coordAdapter = new CoordListAdapter(context, listSearch);
					lv_search_lv.setAdapter(coordAdapter);
					lv_search_lv.onRefreshComplete();
					break;
				default:
					break;
				}

				// Runs for every message code. While the input panel is showing outside question
				// mode, a null listSearch gives a no-data toast and an adapter built from null,
				// and the handler returns early.
				if (null == listSearch && searchCode != 2 && linearLayout_search1.getVisibility() != View.GONE) {
					toastMes(context.getString(R.string.search_result_nodata), context);
					if (listSearch != null)
						listSearch.clear();
					getAdapterSearch(listSearch);
					lv_search_lv.setAdapter(adapterSearch);
					lv_search_lv.onRefreshComplete();
					
					return;
				}

				if (msg.what == 1) {
					if (null != listSearch && listSearch.size() != 0) {
						searchId = "";
						// Keeps the search id of the first article for later load-more requests.
						searchId = listSearch.get(0).getSearchid();
						getAdapterSearch(listSearch);
						lv_search_lv.setAdapter(adapterSearch);
					} else {
						lv_search_lv.onRefreshComplete();
						return;
					}

				} else if (msg.what == 3) {
					if (null != listSearch && listSearch.size() != 0) {
						// Friend results use a generic adapter whose rows are SearchFriendHolder
						// views.
						mListViewDataAdapter = new ListViewDataAdapter<Info>(
								new ViewHolderCreator<Info>() {

									@Override
									public ViewHolderBase<Info> createViewHolder() {
										return new SearchFriendHolder(
												(Context) context);
									}
								});
						mListViewDataAdapter.getDataList().addAll(listSearch);
						lv_search_lv.setAdapter(mListViewDataAdapter);
					} else {
						lv_search_lv.onRefreshComplete();
						return;
					}

				} else if (msg.what == 4) {
					// Takes the question list that the worker thread parsed into infoQaa.
					listSearch = (ArrayList<Info>) infoQaa.getListInfo();
					if (null != listSearch && listSearch.size() != 0) {
						mListViewDataAdapter = new ListViewDataAdapter<Info>(
								new ViewHolderCreator<Info>() {

									@Override
									public ViewHolderBase<Info> createViewHolder() {
										return new SearchFriendHolder(
												(Context) context);
									}
								});
						mListViewDataAdapter.getDataList().addAll(listSearch);
						lv_search_lv.setAdapter(mListViewDataAdapter);

					} else {
						lv_search_lv.onRefreshComplete();

						toastMes(context.getString(R.string.search_result_nodata), context);
						if (listSearch != null){
							getAdapterSearch(listSearch);
							lv_search_lv.setAdapter(adapterSearch);
							lv_search_lv.onRefreshComplete();
							
						}
						
						return;
					}
				} else if (msg.what == 5) {
					listSearch = null;
					if (null != adapterSearch) {
						adapterSearch.notifyDataSetChanged();
					}

				} else if (msg.what == 7) {
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(context, infoQaa.getMsgAdminInfo(), 0)
					.show();
				Toast.makeText(context, " no data qaa! ", 0).show();
				
				} else if (msg.what == 8) {
					if (null != adapterSearch) {
						adapterSearch.notifyDataSetChanged();
					}
				} else if (msg.what == 2) {
					if (null != adapterSearch) {
						adapterSearch.notifyDataSetChanged();
					}
					// Restores the row captured in onPullUpToRefresh so appended results don't
					// jump the list.
					lv_search_lv.getRefreshableView().setSelection(bottomSearch);
				} else if (msg.what == 13) {
					adapterHistory = new SearchHistoryAdapter(listHistory,
							context);
					lv_search_lv.setAdapter(adapterHistory);
				} else if (msg.what == 14) {
					lv_search_lv.onRefreshComplete();
				}

				// Every path that didn't return earlier ends the refresh here.
				lv_search_lv.onRefreshComplete();
			}
		};
		 
		AdapterView.OnItemClickListener itemSearchListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				if(checkNetwork(context)){
					// Treats the list as history when the input panel is hidden or there are no
					// results. Positions count one row before the entries, hence position - 1
					// below.
					if (linearLayout_search1.getVisibility() == View.GONE || null == listSearch || listSearch.size() == 0) {
					//历史记录列表中的情况
						if(position == listHistory.size()){
						    //清除缓存
							ArticleHtmlUtil.deleteRecursive(historyFile);
							listHistory.clear();
							history ="";
							adapterHistory = new SearchHistoryAdapter(listHistory, context);
							lv_search_lv.setAdapter(adapterHistory);
							return;
						}else {
							Info info = listHistory.get(position - 1);
							if (info != null) {
								adapterHistory = new SearchHistoryAdapter(new ArrayList<Info>(), context);
								lv_search_lv.setAdapter(adapterHistory);
								relativeLayout_search.setVisibility(View.GONE);
								linearLayout_search1.setVisibility(View.VISIBLE);
								// Puts the stored query back into the input, then setSearchType
								// reruns it with the stored type digit.
								et_search_input.setText(info.getContent());
								setSearchType(info.getCode());
								return;
							}
						}
						return;
					}

					if (null != listSearch && listSearch.size() != 0) {
						
						// getItemAtPosition applies the same row offset that the history branch
						// handles with position - 1.
						infoSearch = (Info) adapterView.getItemAtPosition(position);
						if (null != infoSearch) {

							switch (searchCode) {
							case 1://搜索文章
								infoSearch.setStatus("2014");
								Intent intent = new Intent(context, DetailActivity.class);
								intent.putExtra("info", infoSearch);
								context.startActivity(intent);
								break;
							case 2://关键字查询问题
								// A code of 2 opens the question list; a code of 1 first stores
								// the tag id in preferences, then opens the topic screen.
								if (infoSearch.getCode() == 2) {// 问题集合
									Intent intentQaaQ = new Intent(context, QaaQuestionActivity.class);
									intentQaaQ.putExtra("info", infoSearch);
									context.startActivity(intentQaaQ);
								} else if (infoSearch.getCode() == 1) {// 问题 话题
									sp.edit().putString("qaa_id_gambit", infoSearch.getTagId()).commit();
									Intent intentQaaG = new Intent(context, QaaGambitActivity.class);
									intentQaaG .putExtra("info", infoSearch);
									context.startActivity(intentQaaG);
								}
								break;
							case 3:
								Intent intentF = new Intent(context, ToAtFriend.class);
								intentF.putExtra("info", infoSearch);
								context.startActivity(intentF);
								break;

							case 4:// 搜索地址
								// Place results only log the clicked item; no screen is opened.
								Info info = (Info) adapterView.getAdapter().getItem(position);
								Log.i("Hello", "click and position = " + position + " ;keyid =  " + info.getCoord_keyid() + ";origin = " + info.getCoord_origin());
								break;
							default:
								break;

							}

						}
					}	
				}else{
					toastMes(context.getString(R.string.check_network), context);
				}
			}

		};

		TextWatcher mTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ("".equals(s) || null == s) {
					tv_search_delete.setVisibility(View.GONE);
				} else
					tv_search_delete.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		};

		OnClickListener listenerSearch = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Tapping the search bar opens the input panel over an empty list and calls
				// setTextEditable(true), which shows the keyboard.
				case R.id.relativeLayout_search:
					relativeLayout_search.setVisibility(View.GONE);
					linearLayout_search1.setVisibility(View.VISIBLE);
					adapterHistory = new SearchHistoryAdapter(new ArrayList<Info>(),
							context);
					lv_search_lv.setAdapter(adapterHistory);
					setTextEditable(true);

					break;
				case R.id.tv_search_back:
					// Back only works after doSearchCallBack2 has supplied a callback.
					if (null != callback) {
						callback.setFragment(1 , null);
					}
					break;
				// Cancel restores the title bar and shows history again through 6235.
				case R.id.tv_search_cancel://取消按钮
					relativeLayout_search_title.setVisibility(View.VISIBLE);
					relativeLayout_search.setVisibility(View.VISIBLE);
					linearLayout_search1.setVisibility(View.GONE);
					handlerSearch.sendEmptyMessage(6235);
					break;
				case R.id.relativeLayout_search_delete:
				case R.id.tv_search_delete:
					et_search_input.setText("");
					tv_search_delete.setVisibility(View.GONE);
					break;
				// Each type tab clears the results, sets searchCode, highlights its own tab and
				// searches only while the input panel is visible.
				case R.id.tv_search_article:// 请求文章
					if (null != listSearch) {
						listSearch.clear();
					}
					searchCode = 1;
					srctxt = et_search_input.getText().toString();
					tv_search_article
							.setBackgroundResource(R.drawable.a_search_qaa1);
					tv_search_qaa.setBackgroundResource(0);
					tv_search_friend.setBackgroundResource(0);
					tv_search_coord.setBackgroundResource(0);
					// 搜索文章
					if (linearLayout_search1.getVisibility() != View.GONE) {
						doSearchArticle(srctxt, 0);
					}
					break;
				case R.id.tv_search_qaa:// 搜索问题
					if (null != listSearch) {
						listSearch.clear();
					}
					searchCode = 2;
					srctxt = et_search_input.getText().toString();
					tv_search_article.setBackgroundResource(0);
					tv_search_qaa.setBackgroundResource(R.drawable.a_search_qaa1);
					tv_search_friend.setBackgroundResource(0);
					tv_search_coord.setBackgroundResource(0);
					if (linearLayout_search1.getVisibility() != View.GONE) {
						doSearchQaa(srctxt, 0);
					}

					break;
				case R.id.tv_search_coord:// 搜索地址
					if (null != listSearch) {
						listSearch.clear();
					}
					searchCode = 4;
					srctxt = et_search_input.getText().toString();
					tv_search_article.setBackgroundResource(0);
					tv_search_qaa.setBackgroundResource(0);
					tv_search_friend.setBackgroundResource(0);
					tv_search_coord.setBackgroundResource(R.drawable.a_search_qaa1);
					if (linearLayout_search1.getVisibility() != View.GONE) {
						doSearchCoord(srctxt, 0);
					}

					break;
				case R.id.tv_search_friend:// 搜索人
					if (null != listSearch) {
						listSearch.clear();
					}
					searchCode = 3;
					srctxt = et_search_input.getText().toString();
					tv_search_article.setBackgroundResource(0);
					tv_search_qaa.setBackgroundResource(0);
					tv_search_coord.setBackgroundResource(0);
					tv_search_friend.setBackgroundResource(
							R.drawable.a_search_qaa1);
					if (linearLayout_search1.getVisibility() != View.GONE) {
						doSearchFriend(srctxt, 0);
					}
					break;
				case R.id.all_search:
					//隐藏软键盘
					if(inputManager != null){
						inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
					break;
				default:
					break;
				}

			}
		};

		/**
		 * This is the only place inputManager is assigned; other methods check it for null.
		 */
		private void setTextEditable(boolean isEditable) {
			if (isEditable) {
				et_search_input.setFocusableInTouchMode(true);
				et_search_input.setFocusable(true);
				et_search_input.requestFocus();
				inputManager = (InputMethodManager) et_search_input.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_search_input, 0);
			} else {
				et_search_input.clearFocus();
				et_search_input.setFocusable(false);

			}
		}

		public void getAdapterSearch(ArrayList<Info> li) {
			adapterSearch = new HomepageAdapter(context, li, 0, 0, 3);
		}

		/**
		 * 返回查询fragment
		 * 
		 * @param callback
		 */
		public void doSearchCallBack2(FragmentCallback callback) {
			this.callback = callback;
		}
	
		/**
		 * 检查网络状态
		 */
		public boolean checkNetwork(Context mContext) {
			// Wraps NetworkChecker.isConnected; every search and click path calls it before
			// acting.
			NetworkChecker manager = new NetworkChecker(mContext);

			if (manager.isConnected()) {
				return true;
			} else {
				return false;
			}
		}

		public void toastMes(String str, final Context context) {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context, str, 0).show();
		}
		
		/**
		 * Splits on commas; each entry's last character is parsed as the type (0 if not a digit)
		 * and the rest becomes the content. E.g. "paris4,tea1" gives {paris,4} and {tea,1}, plus
		 * the empty last row. An empty entry throws on substring(0,-1) and is skipped, so ""
		 * yields only the last row.
		 */
		public  List<Info> getCach  (String str) {
			List<Info> list = new ArrayList<Info>();
			String[] arry = str.split(",");
			for (int i = 0; i < arry.length; i++) {
				Info info = new Info();
				int code = 0;
				try {
					code = Integer.valueOf(arry[i].substring(arry[i].length() - 1, arry[i].length()));
				} catch (Exception e) {
				}
				info.setCode(code);
				
				try {
					info.setContent(arry[i].substring(0, arry[i].length() - 1));
					list.add(info);
				} catch (Exception e) {
				}
			}
			list.add(new Info());
			return list;
		}
		
		/**
		 * Does nothing when history is empty. Otherwise a background thread strips a trailing
		 * comma, encrypts the string and replaces the cache file.
		 */
		public void saveCach () {
			if (!"".equals(history)) {
				new Thread() {
					public void run() {
						if (history.endsWith(","))
							history = history.substring(0, history.length() - 1);
						String utilFile = mEncryptCache.desCbcEncrypt("20141230", history);
						ArticleHtmlUtil.deleteRecursive(historyFile);
						mDetailCache.saveFile(utilFile, "his","to", "ry");
					};
				}.start();		
			}
			
		}
		
		/**
		 * A missing file leaves listHistory empty and history as "". Otherwise the file is read,
		 * decrypted and parsed into listHistory.
		 */
		public void setCach() {
			if (historyFile.exists()) {
				history = mDetailCache.readFile(historyFile);
				history = mEncryptCache.desCbcDecrypt("20141230", history);
				listHistory = (ArrayList<Info>) getCach(history);
			}
			
		}

		/**
		 * Moves str2 to the front and drops its first earlier copy. E.g. str1 "tea1,paris4", str2
		 * "paris4": q=1, so resulte is "tea1", then "paris4,tea1". With an empty str1 the result
		 * is "paris4," with the trailing comma stripped to "paris4". When both are equal, str1
		 * comes back unchanged.
		 */
		public String setHistory(String str1, String str2) {
			String resulte = "";
			int q = -1;
			if (!str1.equals(str2)) {
				if (str1.endsWith(","))
					str1 = str1.substring(0, str1.length() - 1);
				if (str2.endsWith(","))
					str2 = str1.substring(0, str2.length() - 1);
				String[] arry1 = str1.split(",");

				for (int i = 0; i < arry1.length; i++) {
					if (arry1[i].equals(str2)) {
						q = i;
						break;
					}
				}

				for (int i = 0; i < arry1.length; i++) {
					if (q == i)
						continue;
					else {
						if ("".equals(resulte)) {
							resulte = arry1[i];
						} else
							resulte = resulte + "," + arry1[i];
					}
				}

				resulte = str2 + "," + resulte;

				if (resulte.endsWith(","))
					resulte = resulte.substring(0, resulte.length() - 1);

				return resulte;
			} else {
				resulte = str1;
			} 
			return resulte;
			
		}
		
		/**
		 * Clears every tab highlight, trims the query, then selects and runs the mode for code;
		 * any other code, such as 0 from an unparsable history entry, leaves no tab highlighted
		 * and runs no search.
		 */
		public void setSearchType(int code) {
			tv_search_article.setBackgroundResource(0);
			tv_search_qaa.setBackgroundResource(0);
			tv_search_coord.setBackgroundResource(0);
			tv_search_friend.setBackgroundResource(0);
			srctxt = et_search_input.getText().toString().trim();
			
			switch (code) {
			case 1:
				searchCode = 1;
				tv_search_article.setBackgroundResource(R.drawable.a_search_qaa1);
				doSearchArticle(srctxt, 0);
				break;
			case 2:
				searchCode = 2;
				tv_search_qaa.setBackgroundResource(R.drawable.a_search_qaa1);
				doSearchQaa(srctxt, 0);
				break;
			case 3:
				searchCode = 3;
				tv_search_friend.setBackgroundResource(R.drawable.a_search_qaa1);
				doSearchFriend(srctxt, 0);
				break;
			case 4:
				searchCode = 4;
				tv_search_coord.setBackgroundResource(R.drawable.a_search_qaa1);
				doSearchCoord(srctxt, 0);
				
				break;
			default:
				break;
			}
		}

}
