/*
 * Shows a list of question-and-answer entries ordered by "zan" for one tag or city, inside a
 * pull-to-refresh layout that also supports load-more. When the view is created it looks for an
 * encrypted cached first page. If one exists, a worker thread decrypts and parses it; otherwise
 * the first page is fetched from GuideApi. Worker threads store their results in fields and post
 * integer codes to a main-thread Handler, which builds or extends the adapter, switches the
 * failure and empty views, and dismisses the loading popup. Reply drafts from the local database
 * appear as list header views, and pagenow is shared by refresh (reset to 1), load-more (plus 1)
 * and failed load-more (minus 1).
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.DraftsListActivity;
import com.mvc.adapter.QaaFragmentAdapter;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.QaaParse;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.AnimPopupWindow;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.NetworkChecker;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class QaaFragmentBest extends FanOptimizeBaseFragment
{
	RelativeLayout relativeLayout_titleBar;
	TextView tv_qaa_cityName_;
	TextView tv_area_left_qaa;
	TextView tv_area_qaa;
	ImageView img_area_qaa;
	ImageView img_qaa_right_;
	TextView tv_qaa_question;
	TextView tv_empty_view;
	ListView lv_qaa_best;
	QaaFragmentAdapter adapterBest = null;
	/**
	 * Only the value 2 makes doAdapter build an adapter; doInHandler sets it before every build.
	 */
	int adapterCode = 1;
	List<Info> uidList = null;
	List<Info> listBest = null;
	List<Info> listBestT = null;
	List<Info> listBestMore = null;
	/**
	 * First visible list position, captured when load-more starts, so that message 8 can scroll
	 * back to it once rows are appended.
	 */
	int bottomBest_ = 0;
	RelativeLayout qaa_relative;
	AnimPopupWindow animPop;
	LinearLayout include_tabnavigationFragment;
	private RelativeLayout all;
	Info infoQaa = null;
	Info infoQaaCache = null;
	Info infoLoadmore = null;
	List<Info> listLoadmoreTemp = null;
	String resultCache = "";
	/**
	 * Starts true and becomes false once any result handler dismisses the loading popup; while it
	 * is still true, onHiddenChanged shows the popup again when the fragment becomes visible.
	 */
	boolean done = true;
	SQLiteDatabase db;// 数据库
	String uid = "";// 用户id
	String cityName = "";// 城市名
	String tagId_ = "";// 城市id
	String order_ = "";
	String resultQaa = "";// 服务端返回的数据
	/**
	 * Page requested from the server. getDataFromNet reads this field directly rather than a
	 * parameter, so it must be set before that call.
	 */
	int pagenow = 1;
	GuideApi fanApi = null;
	QaaParse mQaaParse = null;
	CryptoUtils mEncryptCache = null;
	DetailCache mDetailCache = null;
	private AnalyticsUtil mHomepageUtil = null;
	private EmojiCodec mFanEmojiUtil = null;
	File fileQaa = null;
	SharedPreferences sp;
	/**
	 * When judgeRestartOrNot has set this to 1, onStart returns before the city-change check.
	 */
	int restartCode = 0;
	Context mContext = null;
	FragmentCallback callback;
	String toastStr = "";
	Animation mInRightAnimation = null;
	/**
	 * When true, tagId_ and cityName come from the constructor, and the shared preferences never
	 * overwrite them.
	 */
	private boolean isWebIntent = false;// 是否从网页传来的参数
	/**
	 * Decides in message 3 whether the failure view replaces the list; showLoadingFailedViewOrNot
	 * recomputes it from the current adapter data.
	 */
	private boolean haveCache = false;
	/**
	 * Set in onDetach before the release, so that the Handler drops messages that worker threads
	 * post after the references are nulled.
	 */
	private boolean isDetach_ = false;
	/**
	 * The fallback timer from forBugCdt; only one exists at a time because each new one cancels
	 * the previous one.
	 */
	private CountDownTimer cdt = null;

	public void doQaaCallback(FragmentCallback fragmentCallback)
	{
		callback = fragmentCallback;
	}

	public AnimPopupWindow getpop()
	{
		return animPop;
	}

	public QaaFragmentBest()
	{
	}

	/**
	 * Values set here exist only on instances built through this constructor; the no-arg
	 * constructor leaves isWebIntent false and both strings empty.
	 */
	@SuppressLint("ValidFragment")
	public QaaFragmentBest(boolean isWebIntent, String tagId, String cityOrTagName)
	{
		this.isWebIntent = isWebIntent;
		tagId_ = tagId;
		cityName = cityOrTagName;
	}

	/**
	 * Fixes the sort order to "zan" and, unless the values came from a web intent, takes the tag
	 * id from the stored city.
	 */
	public void setStandard(SharedPreferences sp)
	{
		order_ = "zan";
		if (!isWebIntent)
		{
			tagId_ = sp.getString("city_tagid", "");
		}
	}

	/**
	 * Does nothing until initial has bound the title TextView, or when sp is null.
	 */
	public void setCityName(SharedPreferences sp)
	{
		if (tv_qaa_cityName_ != null)
		{
			if (sp != null)
			{
				if (!isWebIntent)
				{
					tv_qaa_cityName_.setText(sp.getString("city_name", ""));
				} else
				{
					tv_qaa_cityName_.setText(cityName);
				}
			}
		}
	}

	public void judgeRestartOrNot(int ifRestart)
	{
		restartCode = ifRestart;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sp = mContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		db = LocalDatabaseUtil.getDatabase(mContext);
		mInRightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.in_from_right);
		// The same key string is passed to desCbcEncrypt in makeCache_ and to desCbcDecrypt in
		// getDataFromCache, so all three must stay equal or cached pages will not decrypt.
		mEncryptCache = new CryptoUtils("20141230");
		mDetailCache = new DetailCache(null);
		mHomepageUtil = new AnalyticsUtil(mDetailCache, mEncryptCache);
		mFanEmojiUtil = new EmojiCodec(mDetailCache);
		fanApi = new GuideApi(mHomepageUtil);
		mQaaParse = new QaaParse();
		animPop = new AnimPopupWindow(mContext);
		// The loading popup is shown before any view exists; message handlers 1, 2, 3, 6, 6066 and
		// 18 dismiss it.
		animPop.showLoadingAnimation();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// initSwipeRefresh must run before judgeCacheExistOrNot, because the cache-miss path calls
		// setRefreshing on the swipe layout.
		View view = inflater.inflate(R.layout.qaa_fragment_best, null);

		initSwipeRefresh(view);

		relativeLayout_plList_loadFailed = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) view.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(qaaListener);

		// initial anchors the popup and binds tv_qaa_cityName_, which the next lines use.
		initial(view);
		if (!isWebIntent)
		{
			tv_qaa_cityName_.setText(sp.getString("city_name", ""));
			tagId_ = sp.getString("city_tagid", "");
		} else
		{
			tv_qaa_cityName_.setText(cityName);
		}
		uid = sp.getString(PrefKeys.USER_ID, "");
		// fileQaa is only a slot here: judgeCacheExistOrNot replaces its parameter with the file
		// for tagId_ + "zan" and page pagenow.
		judgeCacheExistOrNot(fileQaa, getActivity(), mDetailCache, mEncryptCache, checkNetwork(), order_,
				tagId_, pagenow, uid);

		return view;
	}

	/**
	 * Configures the custom swipe layout: pull-down reloads page 1, and the load-more listener
	 * requests the next page.
	 */
	private void initSwipeRefresh(View view)
	{
		AppUtil appUtil = new AppUtil(mContext);
		swipeRefreshLayout_saila = (Saila) view.findViewById(R.id.swipeRefreshLayout_qaaFragmentBest);
		swipeRefreshLayout_saila.setColorScheme(appUtil.getBlueColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener()
		{
			@Override
			public void onLoadMore()
			{
				uid = sp.getString(PrefKeys.USER_ID, "");
				// Advanced before the request, so a failed load-more must undo it; forNoNetwort
				// and message 6066 subtract 1 again. Example: pagenow 2 becomes 3, the request
				// fails, and it returns to 2.
				pagenow = pagenow + 1;
				order_ = "zan";
				bottomBest_ = lv_qaa_best.getFirstVisiblePosition();
				loadMoreDataFromNet(checkNetwork(), mContext, order_, uid, tagId_, pagenow);
			}
		});
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// The reload runs 1 s after the pull. The draft headers are rebuilt a further 1 s
				// later, so they are removed and added again after the new adapter may have been
				// set.
				swipeRefreshLayout_saila.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						swipeRefreshLayout_saila.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								removeDraftsFromDraftsList();
								addDrafts(mContext);
							}
						}, 1000);
						// Re-enables load-more, which message 6 switches off when the server
						// reports no more data.
						swipeRefreshLayout_saila.canBeLoadingMore(true);
						if (checkNetwork())
						{
							uid = sp.getString(PrefKeys.USER_ID, "");
							pagenow = 1;
							order_ = "zan";
							if (!isWebIntent)
							{
								tagId_ = sp.getString("city_tagid", "");
							}
							getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
						} else
						{
							ToastUtil.getInstance().showNoNetworkToast();
							// Without network no handler message ends the refresh, so the spinner
							// is stopped here after 1 s.
							swipeRefreshLayout_saila.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									swipeRefreshLayout_saila.setRefreshing(false);
								}
							}, 1000);
						}
					}
				}, 1000);
			}
		});
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}

	/**
	 * Fetches page pageNow_ on a new thread and posts 8 (rows appended), 6 (no more data) or 6066
	 * (failure, page rolled back). After 6066 it also posts 18 through RefreshComplete_, because
	 * the order is always "zan" here.
	 */
	private void loadMoreDataFromNet(final boolean isHaveNet_, final Context context_,
			final String order_, final String uid_, final String tagId_, final int pageNow_)
	{
		if (!isHaveNet_)
		{
			forNoNetwort();
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		// An empty or null tag id is treated like having no network: the page counter is rolled
		// back and the spinners are stopped.
		if (!"".equals(tagId_) && tagId_ != null)
		{
			if (fanApi == null)
			{
				fanApi = new GuideApi(mHomepageUtil);
			}
			if (mQaaParse == null)
			{
				mQaaParse = new QaaParse();
			}
			Runnable runnable = new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						String result = "";
						// Up to three attempts; once a non-empty result arrives, the remaining
						// iterations skip the call.
						for (int i = 0; i < 3; i++)
						{
							if ("".equals(result) || result == null)
							{
								result = fanApi.getQList(order_, tagId_, uid_, pageNow_ + "");
							}
						}
						if (!"".equals(result) && result != null)
						{
							infoLoadmore = null;
							// The parser fills listTemp with the new page only when a list is
							// already showing; with no current list, listTemp is null and message
							// 8 appends nothing.
							List<Info> listTemp = listBestMore == null ? null : new ArrayList<Info>();
							infoLoadmore = mQaaParse.parseQuestionList(result, order_, listTemp,
									mFanEmojiUtil);
							listLoadmoreTemp = listTemp;
							if (infoLoadmore == null)
							{
								handler.sendEmptyMessage(6066);
								RefreshComplete_(order_);
								return;
							}
							// Code 1 appends the page and code 3 means the end of the data; any
							// other code counts as failure.
							if (infoLoadmore.getCode() == 1)
							{
								loadmoreWidget(order_);
							} else if (infoLoadmore.getCode() == 3)
							{
								handler.sendEmptyMessage(6);
							} else
							{
								handler.sendEmptyMessage(6066);
								RefreshComplete_(order_);
							}
						} else
						{
							handler.sendEmptyMessage(6066);
							RefreshComplete_(order_);
						}
					} catch (Exception e)
					{
						handler.sendEmptyMessage(6066);
						RefreshComplete_(order_);
					}
				}
			};
			Thread thread = new Thread(runnable);
			thread.start();
		} else
		{
			forNoNetwort();
			return;
		}
	}

	/**
	 * Runs on the main thread for both network (infoQaa) and cache (infoQaaCache) results.
	 * listBest and listBestMore become the same list object, so load-more appends reach the
	 * adapter's data.
	 */
	private void doInHandler(Info info)
	{
		listBest = info.getListInfo();
		listBestMore = listBest;
		adapterCode = 2;
		relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		lv_qaa_best.setVisibility(View.VISIBLE);
		doAdapter(adapterCode);
	}

	/**
	 * A 4-second fallback that stops the refresh spinner even if no handler message does.
	 */
	private void forBugCdt()
	{
		if (cdt != null)
		{
			cdt.cancel();
		}
		cdt = new CountDownTimer(1000 * 4, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
			}

			@Override
			public void onFinish()
			{
				if (swipeRefreshLayout_saila != null)
				{
					swipeRefreshLayout_saila.setRefreshing(false);
				}
			}
		}.start();
	}

	/**
	 * Rolls back the page advanced by onLoadMore and stops both spinners. The footer is removed 1
	 * s later.
	 */
	private void forNoNetwort()
	{
		pagenow = pagenow - 1;
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}

	public void doOnRefreshComplete()
	{
		if (swipeRefreshLayout_saila != null)
		{
			swipeRefreshLayout_saila.setRefreshing(false);
		}
	}

	/**
	 * Maps the order to a message: "zan" gives 18, which stops refreshing and dismisses the popup;
	 * "" or null gives 17, which changes nothing; "all" gives 19, which falls to default.
	 */
	private void RefreshComplete_(final String order)
	{
		if ("".equals(order) || order == null)
		{
			handler.sendEmptyMessage(17);
		} else if ("zan".equals(order))
		{
			handler.sendEmptyMessage(18);
		} else if ("all".equals(order))
		{
			handler.sendEmptyMessage(19);
		}
	}

	/**
	 * Chooses between cache and network for the first page. The cache file is keyed by tagId_ +
	 * "zan" and the page number; for example, tag "12" and page 1 look up "12zan", "1", "qaa",
	 * matching what makeCache_ writes for order "zan".
	 */
	@SuppressWarnings("unchecked")
	public void judgeCacheExistOrNot(File file, final Context context_,
			final DetailCache detailCache_, final CryptoUtils encryptUtil_, final boolean isHaveNet_,
			final String order_, final String tagId_, final int pagenow_, final String uid_)
	{
		file = detailCache_.getLookFile(tagId_ + "zan", "" + pagenow_, "qaa");
		if (file.exists())
		{
			haveCache = true;
			getDataFromCache(file, context_, "zan", detailCache_, encryptUtil_);
		} else
		{
			// With no cache, the old rows are cleared and shown empty while the network request
			// runs.
			if (listBestT != null)
			{
				listBestT.clear();
			}
			if (adapterBest != null)
			{
				adapterBest.notifyDataSetChanged();
			}
			haveCache = false;
			swipeRefreshLayout_saila.setRefreshing(true);
			getDataFromNet(isHaveNet_, context_, "zan", uid_, tagId_);
		}
	}

	private CountDownTimer cdtDrafts = null;
	private int ii = 0;

	/**
	 * When the preference flag is 1, a 20 s timer checks every second whether drafts changed; it
	 * rebuilds the headers and clears the flag at the first change, or clears the flag when the
	 * timer ends. The headers are rebuilt once immediately in every case.
	 */
	private void checkQaaDrafts()
	{
		if (sp.getInt(PrefKeys.CHECK_QAA_DRAFTS, 0) == 1)
		{
			if (cdtDrafts != null)
			{
				cdtDrafts.cancel();
			}
			cdtDrafts = new CountDownTimer(20000, 1000)
			{
				@Override
				public void onTick(long mill)
				{
					if ("1".equals(sp.getString(PrefKeys.DRAFTS_CHANGED, "0")))
					{
						removeDraftsFromDraftsList();
						addDrafts(mContext);
						sp.edit().putInt(PrefKeys.CHECK_QAA_DRAFTS, 0).commit();
						cdtDrafts.cancel();
					}
					ii++;
				}

				@Override
				public void onFinish()
				{
					if ("1".equals(sp.getString(PrefKeys.DRAFTS_CHANGED, "0")))
					{
						removeDraftsFromDraftsList();
						addDrafts(mContext);
					}
					sp.edit().putInt(PrefKeys.CHECK_QAA_DRAFTS, 0).commit();
				}
			}.start();
		}
		removeDraftsFromDraftsList();
		addDrafts(mContext);
	}

	/**
	 * Loads page pagenow on a worker thread. Results arrive as message 91109 (service status)
	 * followed by 1 (success, list rebuilt and page cached) or 3 (failure view or keep the list).
	 * The isHaveNet_ argument gates the request, while the separate checkNetwork call only hides
	 * the failure view.
	 */
	private void getDataFromNet(final boolean isHaveNet_, final Context context_, final String order_,
			final String uid_, final String tagId_)
	{
		// Started before any early return, so the spinner stops after 4 s even if the request path
		// never ends it.
		forBugCdt();

		if (checkNetwork())
		{
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		}
		if (!isHaveNet_)
		{
			handler.sendEmptyMessage(3);
			toastStr = "";
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		if (!"".equals(tagId_) && tagId_ != null)
		{
			if (fanApi == null)
			{
				fanApi = new GuideApi(mHomepageUtil);
			}
			if (mQaaParse == null)
			{
				mQaaParse = new QaaParse();
			}
			Runnable runnable = new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						resultQaa = "";
						// Cleared before each request, so that message 91109 never reports a
						// previous response's status.
						serviceCode = "";
						serviceMsg = "";
						for (int i = 0; i < 3; i++)
						{
							if ("".equals(resultQaa) || resultQaa == null)
							{
								resultQaa = fanApi.getQList(order_, tagId_, uid_, pagenow + "");
							}
						}
						if (!"".equals(resultQaa) && resultQaa != null)
						{
							infoQaa = mQaaParse.parseTagDetail(resultQaa, order_, mFanEmojiUtil);
							if (infoQaa == null)
							{
								toastStr = "infoQaa=null";
								handler.sendEmptyMessage(3);
								return;
							}
							serviceCode = infoQaa.getCode() + "";
							serviceMsg = infoQaa.getMessage();
							// Posted before the code is checked, so the service status is handled
							// for every parsed response, ahead of message 1 or 3.
							handler.sendEmptyMessage(91109);
							// Code 0 is treated as failure, and codes 1 and -2 as success. For -2
							// the response is parsed a second time before being shown; only these
							// two codes are written to the cache.
							if (infoQaa.getCode() == 0)
							{
								handler.sendEmptyMessage(3);
							} else if (infoQaa.getCode() == 1)
							{
								handler.sendEmptyMessage(1);
								makeCache_(fileQaa, resultQaa, tagId_, pagenow + "", order_, mEncryptCache,
										mDetailCache);
							} else if (infoQaa.getCode() == -2)
							{
								infoQaa = mQaaParse.parseTagDetail(resultQaa, order_, mFanEmojiUtil);
								handler.sendEmptyMessage(1);
								makeCache_(fileQaa, resultQaa, tagId_, pagenow + "", order_, mEncryptCache,
										mDetailCache);
							} else
							{
								toastStr = "";
								handler.sendEmptyMessage(3);
							}
						} else
						{
							toastStr = "";
							handler.sendEmptyMessage(91109);
							handler.sendEmptyMessage(3);
						}
					} catch (Exception e)
					{
						toastStr = "";
						handler.sendEmptyMessage(3);
					}
				}
			};
			Thread thread = new Thread(runnable);
			thread.start();
		} else
		{
			toastStr = "";
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * 加密服务端返回的数据并写入缓存
	 */
	private void makeCache_(File file, String result, String tagId, String page, String order,
			CryptoUtils encryptUtil, DetailCache detailCache)
	{
		// Deletes the given file when one is passed, then writes the encrypted response under
		// tagId + order and the page, the key that judgeCacheExistOrNot reads when the order is
		// "zan".
		if (file != null)
		{
			ArticleHtmlUtil.deleteFile(file);
		}
		detailCache.saveCache(encryptUtil.desCbcEncrypt("20141230", result), tagId + order, page, "qaa");
	}

	/**
	 * 读取并解密缓存数据，解析后通知界面刷新
	 */
	private void getDataFromCache(final File file, final Context context_, final String order_,
			final DetailCache detailCache_, final CryptoUtils encryptUtil_)
	{
		// The file is read and decrypted on a new thread; an empty result or a null parse ends the
		// thread without posting any message.
		resultCache = "";
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				resultCache = detailCache_.readFirstLine(file);
				resultCache = encryptUtil_.desCbcDecrypt("20141230", resultCache);

				if ("".equals(resultCache) || resultCache == null)
				{
					return;
				}
				if (mQaaParse == null)
				{
					mQaaParse = new QaaParse();
				}
				infoQaaCache = mQaaParse.parseTagDetail(resultCache, order_, mFanEmojiUtil);
				if (infoQaaCache == null)
				{
					return;
				} else if (infoQaaCache.getCode() == 0)
				{
					if (callback != null)
					{
						callback.setFragment(21110, null);
					}
				} else if (infoQaaCache.getCode() == 1)
				{
					handler.sendEmptyMessage(2);
				} else if (infoQaaCache.getCode() == -2)
				{
					infoQaaCache = mQaaParse.parseTagDetail(resultCache, order_, mFanEmojiUtil);
					handler.sendEmptyMessage(2);
				}
			}
		};
		thread.start();
	}

	/**
	 * Only "zan" leads to real work (message 8, append rows); "" gives 7 and "all" gives 9, which
	 * the handler ignores.
	 */
	private void loadmoreWidget(final String order_)
	{
		if ("".equals(order_) || order_ == null)
		{
			handler.sendEmptyMessage(7);
		} else if ("zan".equals(order_))
		{
			handler.sendEmptyMessage(8);
		} else if ("all".equals(order_))
		{
			handler.sendEmptyMessage(9);
		}
	}

	@SuppressWarnings("unchecked")
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Every message is dropped once isDetach_ is set. This also keeps the preference write
			// at the end of the handler from using sp after releaseInFragment nulled it.
			if (isDetach_)
			{
				return;
			}
			switch (msg.what)
			{
			case 1:
				if (infoQaa != null)
				{
					doInHandler(infoQaa);
				}
				if (callback != null)
				{
					callback.setFragment(21110, null);
				}
				if (animPop != null)
				{
					animPop.dismiss();
					done = false;
				}
				break;
			// On the first status message the dialog is only created; on later messages AppUtil
			// decides from the service code whether to show it or dismiss it. Errors from show or
			// dismiss are swallowed.
			case 91109:
				if (dialogErrorService == null)
				{
					dialogErrorService = AppUtil.createServiceErrorDialog(mContext, serviceCode,
							serviceMsg);
				} else
				{
					boolean b = AppUtil.showServiceErrorToast(mContext, serviceCode);
					try
					{
						if (b)
						{
							dialogErrorService.show();
						} else
						{
							dialogErrorService.dismiss();
						}
					} catch (Exception e)
					{
					}
				}
				break;
			case 2:
				if (infoQaaCache != null)
				{
					doInHandler(infoQaaCache);
				}
				if (callback != null)
				{
					callback.setFragment(21110, null);
				}
				if (animPop != null)
				{
					animPop.dismiss();
					done = false;
				}
				break;
			// Network failure. Whether the failure view replaces the list depends on whether an
			// adapter with rows already exists, so a failed refresh keeps earlier cached or
			// fetched rows on screen.
			case 3:
				showLoadingFailedViewOrNot("zan");
				getRefreshComplete(order_, toastStr);
				if (callback != null)
				{
					callback.setFragment(21110, null);
				}
				if (animPop != null)
				{
					animPop.dismiss();
					done = false;
				}
				String haveCacheStr = " ** haveCache=" + haveCache;
				if (!haveCache)
				{
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					lv_qaa_best.setVisibility(View.GONE);
				} else
				{
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					lv_qaa_best.setVisibility(View.VISIBLE);
				}
				break;
			// Load-more failed: the page is rolled back, both spinners stop, and the footer is
			// removed 1 s later.
			case 6066:
				pagenow = pagenow - 1;
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.postDelayed(new Runnable()
				{
					public void run()
					{
						swipeRefreshLayout_saila.removeFootView();
					}
				}, 1000);
				if (animPop != null && animPop.isShowing())
				{
					animPop.dismiss();
					done = false;
				}
				break;
			// Server reported no more pages; load-more stays disabled until a pull-to-refresh
			// enables it again.
			case 6:
				ToastUtil.getInstance().showShortToastBottom("没有更多数据");
				swipeRefreshLayout_saila.canBeLoadingMore(false);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				if (callback != null)
				{
					callback.setFragment(21110, null);
				}
				if (animPop != null)
				{
					animPop.dismiss();
					done = false;
				}
				break;
			case 8:
				// listBestMore is the same list object doInHandler gave the adapter. The load-more
				// parse filled a page of its own, which is appended here before the adapter is notified.
				if (listBestMore != null)
				{
					if (listLoadmoreTemp != null)
					{
						listBestMore.addAll(listLoadmoreTemp);
						listLoadmoreTemp = null;
					}
					listBestT = listBestMore;
				}
				lv_qaa_best.requestLayout();
				if (adapterBest != null)
				{
					adapterBest.notifyDataSetChanged();
				}
				// Returns the list to the position recorded in onLoadMore, because
				// notifyDataSetChanged after appending could otherwise move it.
				lv_qaa_best.setSelection(bottomBest_);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				if (callback != null)
				{
					callback.setFragment(21110, null);
				}
				break;
			case 7:
			case 9:
			case 17:
				break;
			case 18:
				swipeRefreshLayout_saila.setRefreshing(false);
				if (callback != null)
				{
					callback.setFragment(21110, null);
				}
				if (animPop != null)
				{
					animPop.dismiss();
					done = false;
				}
				break;
			default:
				break;
			}
			// Runs after every handled message that was not dropped, resetting this stored int to
			// 0.
			sp.edit().putInt("qaa_area_best", 0).commit();
		}
	};

	/**
	 * Only "zan" stops the refresh spinner. A non-empty toastStr is shown as a toast, while
	 * message 3 passes toastStr, which is usually "" but is "infoQaa=null" when parsing returned
	 * null.
	 */
	@SuppressLint("DefaultLocale")
	private void getRefreshComplete(String order_, String toastStr)
	{
		if ("".equals(order_) || order_ == null)
		{
		} else if ("zan".equals(order_))
		{
			swipeRefreshLayout_saila.setRefreshing(false);
		} else if ("all".equals(order_))
		{
		}
		if (!"".equals(toastStr) && toastStr != null)
		{
			ToastUtil.getInstance().showShortToastBottom(toastStr);
		}
	}

	/**
	 * Besides setting order_, this recomputes haveCache: it becomes true only when listBestT has
	 * rows and an adapter exists.
	 */
	private void showLoadingFailedViewOrNot(String order_)
	{
		this.order_ = order_;
		haveCache = true;
		if (listBestT == null || listBestT.size() == 0 || adapterBest == null)
		{
			haveCache = false;
		}
	}

	/**
	 * 根据服务器返回的数据封装listview的适配器
	 */
	private void doAdapter(int adapterCode)
	{
		// An empty or null result clears the old rows, shows the empty view and stops the spinner.
		// Otherwise a new adapter is built on listBest, replacing the previous one.
		if (adapterCode == 2)
		{
			if (listBest == null || listBest.size() == 0)
			{
				tv_empty_view.setVisibility(View.VISIBLE);
				if (listBestT != null)
				{
					listBestT.clear();
				}
				if (adapterBest != null)
				{
					adapterBest.notifyDataSetChanged();
				}
				getRefreshComplete("zan", "");
				return;
			} else
			{
				tv_empty_view.setVisibility(View.GONE);
			}

			listBestT = listBest;
			adapterBest = new QaaFragmentAdapter(mContext, listBestT, adapterCode, 1);
			lv_qaa_best.setAdapter(adapterBest);
			if (callback != null)
			{
				callback.setFragment(21110, null);
			}
			getRefreshComplete("zan", "");
		}
	}

	/** 页面初始化 */
	private void initial(View view)
	{
		relativeLayout_titleBar = (RelativeLayout) view.findViewById(R.id.relativeLayout_titleBar);
		relativeLayout_titleBar.setVisibility(View.GONE);
		tv_qaa_cityName_ = (TextView) view.findViewById(R.id.tv_qaa_cityName_best);
		tv_area_left_qaa = (TextView) view.findViewById(R.id.tv_area_left_qaaBest);
		tv_area_qaa = (TextView) view.findViewById(R.id.tv_area_qaaBest);
		img_area_qaa = (ImageView) view.findViewById(R.id.img_area_qaaBest);
		img_qaa_right_ = (ImageView) view.findViewById(R.id.img_qaa_right_best);
		tv_qaa_question = (TextView) view.findViewById(R.id.tv_qaa_questionBest);
		tv_empty_view = (TextView) view.findViewById(R.id.tv_empty_view);
		lv_qaa_best = (ListView) view.findViewById(R.id.lv_qaa_best);
		qaa_relative = (RelativeLayout) view.findViewById(R.id.qaa_relative);
		include_tabnavigationFragment = (LinearLayout) view
				.findViewById(R.id.include_tabnavigationFragment);
		all = (RelativeLayout) view.findViewById(R.id.qaa_all);

		// The loading popup is anchored once the title view exists, which is why initial must run
		// after onCreate created animPop.
		animPop.showBelowAnchorWithTitle(tv_qaa_cityName_, all);

		tv_area_left_qaa.setOnClickListener(qaaListener);
		tv_area_qaa.setOnClickListener(qaaListener);
		img_area_qaa.setOnClickListener(qaaListener);
		tv_qaa_question.setOnClickListener(qaaListener);
		qaa_relative.setOnClickListener(qaaListener);
		lv_qaa_best.setOnItemClickListener(itemListener);
	}

	/** 刷新按钮的点击事件监听器 */
	View.OnClickListener qaaListener = new View.OnClickListener()
	{
		// Only the reload button is handled here; the other views registered with this listener
		// fall to default and do nothing.
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.tv_plList_loadAgain:// 点击刷新的监听器
				if (checkNetwork())
				{
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				if (animPop != null)
				{
					animPop.showAnchored();
				}
				uid = sp.getString(PrefKeys.USER_ID, "");
				// Reload always starts again from page 1 with order "zan", using the user id and
				// city tag read now from preferences.
				pagenow = 1;
				order_ = "zan";
				if (!isWebIntent)
				{
					tagId_ = sp.getString("city_tagid", "");
				}
				showLoadingFailedViewOrNot(order_);
				getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
				break;
			default:
				break;
			}
		}
	};

	private ArrayList<Info> listDrafts;// 草稿列表
	/**
	 * The draft header views, kept in the same order as listDrafts, so that index i removes the
	 * header for draft i.
	 */
	ArrayList<View> mHeadView = new ArrayList<View>();

	private void checkListDrafts()
	{
		listDrafts = LocalDatabaseUtil.getDraftsByType(db, "tb_drafts_headview", "qaa", uid);
	}

	/**
	 * Uses the listDrafts from the last query. mHeadView must hold at least as many views as
	 * listDrafts has entries for get(i) to succeed.
	 */
	public void removeDraftsFromDraftsList()
	{
		if (listDrafts != null && listDrafts.size() != 0)
		{
			for (int i = 0; i < listDrafts.size(); i++)
			{
				lv_qaa_best.removeHeaderView(mHeadView.get(i));
			}
		}
	}

	/**
	 * Queries the drafts again before removing headers, so the count used comes from the database
	 * now.
	 */
	public void removeDrafts()
	{
		checkListDrafts();
		if (listDrafts != null && listDrafts.size() != 0)
		{
			for (int i = 0; i < listDrafts.size(); i++)
			{
				lv_qaa_best.removeHeaderView(mHeadView.get(i));
			}
		}
	}

	/**
	 * 添加答问草稿到头部
	 */
	public void addDrafts(final Context context)
	{
		checkListDrafts();
		if (listDrafts == null || listDrafts.size() == 0)
		{
			return;
		}
		// Old views are dropped from mHeadView here. They are still attached to the list unless
		// removeDraftsFromDraftsList ran first, which is why every caller runs it first.
		mHeadView.clear();
		for (int i = 0; i < listDrafts.size(); i++)
		{
			View dr = LayoutInflater.from(context).inflate(R.layout.drafts_layout, null);
			TextView tv_draft_title = (TextView) dr.findViewById(R.id.tv_drafts_title);
			tv_draft_title.setText(context.getString(R.string.drafts_qaa_reply_fail));
			mHeadView.add(dr);
			lv_qaa_best.addHeaderView(dr);
		}
	}

	/**
	 * Reads the new user id before rebuilding, because checkListDrafts queries drafts by uid.
	 */
	public void checkDraftsWhileChangeUid(final Context context)
	{
		uid = sp.getString(PrefKeys.USER_ID, "");
		removeDraftsFromDraftsList();
		addDrafts(context);
	}

	/**
	 * Each call builds a new NetworkChecker with mContext, so it must not run after
	 * releaseInFragment has nulled mContext.
	 */
	public boolean checkNetwork()
	{
		return new NetworkChecker(mContext).isNetworkAvailable();
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
		{
			checkListDrafts();
			if (listDrafts == null || listDrafts.size() == 0)
			{
				return;
			}
			// Header views take positions 0 to n-1, so a position below the draft count means a
			// draft header was tapped; any other row does nothing here.
			if (pos < listDrafts.size())
			{
				Intent intent = new Intent(mContext, DraftsListActivity.class);
				mContext.startActivity(intent);
			}
		}
	};

	/**
	 * Clears and nulls lists, caches, timers, popup and dialog. listBest, listBestT and
	 * listBestMore may be the same object, so the first clear empties them all.
	 */
	@Override
	public void releaseInFragment()
	{
		if (adapterBest != null)
		{
			adapterBest.release();
			adapterBest = null;
		}
		if (uidList != null)
		{
			uidList.clear();
			uidList = null;
		}
		if (listBest != null)
		{
			listBest.clear();
			listBest = null;
		}
		if (listBestT != null)
		{
			listBestT.clear();
			listBestT = null;
		}
		if (listBestMore != null)
		{
			listBestMore.clear();
			listBestMore = null;
		}
		infoQaa = null;
		infoQaaCache = null;
		infoLoadmore = null;
		resultQaa = null;
		serviceMsg = null;
		if (animPop != null)
		{
			animPop.dismiss();
			animPop = null;
		}
		sp = null;
		fanApi = null;
		mEncryptCache = null;
		mDetailCache = null;
		mHomepageUtil = null;
		mFanEmojiUtil = null;
		fileQaa = null;
		mContext = null;
		callback = null;
		toastStr = null;
		if (mInRightAnimation != null)
		{
			mInRightAnimation.cancel();
			mInRightAnimation = null;
		}
		if (cdt != null)
		{
			cdt.cancel();
			cdt = null;
		}
		if (listDrafts != null)
		{
			listDrafts.clear();
			listDrafts = null;
		}
		if (mHeadView != null)
		{
			mHeadView.clear();
			mHeadView = null;
		}
		if (cdtDrafts != null)
		{
			cdtDrafts.cancel();
			cdtDrafts = null;
		}
		if (dialog != null)
		{
			if (dialog.isShowing())
			{
				dialog.cancel();
			}
			dialog = null;
		}
	}

	@Override
	public void onDetach()
	{
		// The flag is set before release, so handler messages arriving after this point return
		// before touching the nulled fields.
		isDetach_ = true;
		super.onDetach();
		releaseInFragment();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		uid = sp.getString(PrefKeys.USER_ID, "");
		checkQaaDrafts();
		// After a restart signal the city check is skipped; the draft check above still runs.
		if (restartCode == 1)
		{
			return;
		}

		// A changed stored city reloads the first page; when isWebIntent is set, tagId_ keeps its
		// constructor value but the reload still runs for it.
		if (tagId_.equals(sp.getString("city_tagid", "")))
		{
			// 现在的城市没有变
		} else
		{
			if (!isWebIntent)
			{
				// 现在的城市变了
				tagId_ = sp.getString("city_tagid", "");
			}
			judgeCacheExistOrNot(fileQaa, getActivity(), mDetailCache, mEncryptCache, checkNetwork(),
					order_, tagId_, pagenow, uid);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		if (hidden)// 结束显示
		{
			if (animPop != null)
			{
				animPop.dismiss();
			}
		} else
		// 从停止状态开始显示
		{
			// Until the first result handler sets done to false, showing the fragment again
			// re-anchors the loading popup.
			if (done)
			{
				animPop.showAnchored();
			}
		}
	}

	/**
	 * Time text for the refresh header, built with the pattern "MM月dd日 HH:mm" from the current
	 * system time.
	 */
	@Override
	public String onLoad()
	{
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
		Date date = new Date(System.currentTimeMillis());
		return format.format(date);
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
	{
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	/**
	 * Dismissing on pause keeps the popup from staying over another screen; onHiddenChanged shows
	 * it again only while done is still true.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if (animPop != null)
		{
			animPop.dismiss();
		}
	}

}
