/*
 * Shows the question list for one tag in a ListView, sorted by "zan", under a header that carries
 * the tag's name, description, parent and child counts and image. judgeCacheExistOrNot picks
 * between the encrypted page cache (getDataFromCache) and the network (getDataFromNet). Both parse
 * on a worker thread, store the result in infoQaaCache or infoQaa, and post a code to handler,
 * which fills the header and adapter on the main thread through doInHandler and doAdapter.
 * Load-more raises pagenow, fetches the next page and merges its rows into the list the adapter
 * already shows. Scroll listeners slide the add-question button away or back and report the scroll
 * state to the host through callback.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.QaaGambitFatherAndChildActivity;
import com.seldavio.cn.activity.QaaNewQuestionDesActivity2;
import com.seldavio.cn.adapter.QaaFragmentAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TargetApi(9)
public class QaaFragmentGambitBest extends FanOptimizeBaseFragment implements
		QaaFragmentAdapter.QaaAdapterCallback {
	/**
	 * Stays null until the first doAdapter(2), so changeTag and message 8 check it before
	 * notifying.
	 */
	QaaFragmentAdapter adapterBest = null;// 适配partbest
	LinearLayout include_tabnavigationFragment;// 包着tableview和listview的布局
	/**
	 * doInHandler always sets this to 2, the only code doAdapter handles.
	 */
	int adapterCode = 1;// 请求码
	private Handler mHandler = null;
	FragmentCallback callback;// 自定义chuanzhi
	List<Info> uidList = null;// 登录信息
	/**
	 * After doInHandler and doAdapter, listBest, listBestT and listBestMore all point to one list,
	 * the one handed to the adapter.
	 */
	List<Info> listBest = null;// 标杆
	List<Info> listBestT = null;
	List<Info> listBestMore = null;// loadmore
	SQLiteDatabase db;
	TextView add_new_qst;
	/**
	 * Taken from the first visible position when load-more starts, then restored by message 8 so
	 * the list stays in place after new rows arrive.
	 */
	int bottomBest_ = 0;// 标杆列表bottom的position
	/**
	 * Written by the network worker thread just before message 1 is sent; the handler reads it
	 * when that message runs.
	 */
	Info infoQaa = null;// 全局info
	/**
	 * Written by the cache worker thread just before message 2 is sent.
	 */
	Info infoQaaCache = null;
	Info infoLoadmore = null;
	String uid = "";// 用户id
	String cityName = "";// 城市名字
	String tagId_ = "";// tag id
	String order_ = "";// order
	String resultQaa = "";// 获取到的result
	/**
	 * Reset to 1 by refresh, retry and setDynamicData, raised by load-more, and lowered again by
	 * restorePage when a page fails.
	 */
	int pagenow = 1;// 页面code
	SharedPreferences sp;
	FanApi fanApi = null;
	FanParse fanParse = null;
	EncryptCache mEncryptCache = null;
	DetailCache mDetailCache = null;
	File fileQaa = null;
	int restartCode = 0;// 判断是否从子页返回
	RelativeLayout qaa_relative, relativeLayout_titleBar;// qaa view
	ListView lv_qaa_best;// 标杆frame的listview
	View mHeadView, mTabNabigation;// 获取头部的需要显示titlebar是否显示
	Context mContext = null;
	AnimationDrawable frameAnim, frameAnim1, frameAnim2;
	RelativeLayout region_animat;
	String toastStr = "";// toast msg
	private String shareUrl = "";// 分享连接
	private String shareTitle = "";// 分享标题
	private String tag_dcp_ = "";// 标签titlebar 描述
	private String is_parent_ = "";// 标签titlebar 父标签name
	private String is_child_ = "";// 标签titlebar 子标签name
	/**
	 * When 1, the next doAdapter(2) scrolls the list with qaaScrollToHead and sets it back to 0.
	 */
	int codeScroll = 0;// qaa的listview是否置顶
	Animation animIn, animOut;
	/**
	 * True only while animIn runs; the scroll listeners check it so the hide animation is not
	 * restarted mid-way.
	 */
	boolean isAnimInShow = false;
	boolean isAnimOutShow = false;
	ImageView img_gambit_top;// 头像
	TextView tv_gambit_name, tv_gambit_describe, tv_gambit_childRight,// 名字,标签描述,子标签右边的数字,父标签六遍的数字
			tv_gambit_parentRight;
	TextView tv_qaa_cityName_;// 城市
	RelativeLayout qaa_father, qaa_son;
	TextView tv_area_left_qaa, tv_area_qaa;// 热点关键词定位到全区
	TextView tv_qaa_question;// 目前滚动到热点
	ImageView img_area_qaa, img_qaa_right_;
	TextView tv_standard_qaaFragment, tv_best_qaaFragment,// 标准best ... 左边的textview和质疑
			tv_all_qaaFragment, tv_standard1_qaaFragment,
			tv_best1_qaaFragment, tv_all1_qaaFragment;
	private RelativeLayout relativeLayout_plList_loadFailed;// 加载失败
	private TextView tv_plList_loadAgain;// 重新加载
	private FanEmojiUtil mFanEmojiUtil = null;// 一套表情

	/**
	 * Called from handler messages 1 and 2 with the parsed tag Info and the share URL built from
	 * its tag id.
	 */
	public interface GetShareDataBest {
		public void shareDataBest(Info infoForShare, String shareUrl);
	}

	/**
	 * Must be set before data arrives; a load that finishes while this is null sends no share
	 * data.
	 */
	public void setGetShareDataBack(GetShareDataBest getShareData) {
		shareCallback = getShareData;
	}

	private GetShareDataBest shareCallback = null;// 分享callback

	/**
	 * Sets up the preferences, database, caches and the two button animations that onCreateView
	 * and the loaders rely on, so it has to run first.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sp = mContext.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(mContext);
		mEncryptCache = new EncryptCache("20141230");
		mDetailCache = new DetailCache(mContext);
		mFanEmojiUtil = new FanEmojiUtil(mContext);
		// animIn moves the button from 0 down by btn_hight over 300 ms, and its end listener hides
		// it; animOut moves it from that offset back to 0.
		animIn = new TranslateAnimation(0, 0, 0, mContext.getResources()
				.getDimension(R.dimen.btn_hight));
		animIn.setDuration(300);
		animOut = new TranslateAnimation(0, 0, mContext.getResources()
				.getDimension(R.dimen.btn_hight), 0);
		animOut.setDuration(300);
	}

	/**
	 * Kept so showAnimat can find the loading overlay inside the inflated layout.
	 */
	View view = null;

	/**
	 * The swipe layout and views are bound before the first load, because judgeCacheExistOrNot
	 * uses swipeRefreshLayout_saila and the loading overlay in view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.qaa_fragment_best, null);
		initSwipeRefresh(view);
		initial(view, inflater);
		tv_qaa_cityName_.setText(sp.getString("city_name", ""));
		// The tag id comes from preferences; an empty id makes the network path send message 3
		// without making a request.
		tagId_ = sp.getString("qaa_id_gambit", "");
		// Refreshes uid first so the request carries the current login id, or "" when no one is
		// logged in.
		getUid();
		judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache,
				checkNetwork(), order_, tagId_, pagenow, uid);
		return view;
	}

	/**
	 * changeTag redraws the existing rows so they show changes made on screens opened from this
	 * list.
	 */
	@Override
	public void onStart() {
		super.onStart();
		changeTag();
		if (restartCode == 1) {
		}
	}

	public void changeTag() {
		if (adapterBest != null) {
			adapterBest.notifyDataSetChanged();
		}
	}

	/**
	 * Switches to another tag and starts again from page 1, using the cache for that tag and page
	 * when a cache file exists.
	 */
	public void setDynamicData(String tagId_) {
		getUid();
		this.tagId_ = tagId_;
		pagenow = 1;
		judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache,
				checkNetwork(), order_, tagId_, pagenow, uid);
	}

	/**
	 * Binds the views, routes all clicks to qaaListener, and hooks the animation listeners that
	 * keep the button's visibility and the two running flags in step.
	 */
	private void initial(View v, LayoutInflater inflater) {
		relativeLayout_plList_loadFailed = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) v.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(qaaListener);
		tv_qaa_cityName_ = (TextView) v.findViewById(R.id.tv_qaa_cityName_best);
		tv_area_left_qaa = (TextView) v.findViewById(R.id.tv_area_left_qaaBest);
		tv_area_qaa = (TextView) v.findViewById(R.id.tv_area_qaaBest);
		img_area_qaa = (ImageView) v.findViewById(R.id.img_area_qaaBest);
		img_qaa_right_ = (ImageView) v.findViewById(R.id.img_qaa_right_best);
		tv_qaa_question = (TextView) v.findViewById(R.id.tv_qaa_questionBest);
		mHeadView = inflater.inflate(R.layout.gambit_head_layout, null);
		tv_gambit_parentRight = (TextView) mHeadView
				.findViewById(R.id.tv_gambit_parentRight);
		tv_gambit_childRight = (TextView) mHeadView
				.findViewById(R.id.tv_gambit_childRight);
		tv_gambit_name = (TextView) mHeadView.findViewById(R.id.tv_gambit_name);
		tv_gambit_describe = (TextView) mHeadView
				.findViewById(R.id.tv_gambit_describe);
		img_gambit_top = (ImageView) mHeadView.findViewById(R.id.img_gambit_top);
		qaa_father = (RelativeLayout) mHeadView.findViewById(R.id.qaa_father);
		qaa_son = (RelativeLayout) mHeadView.findViewById(R.id.qaa_son);
		mTabNabigation = inflater.inflate(R.layout.gambit_tab_navigation, null);
		relativeLayout_titleBar = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_titleBar);
		// The title bar in this layout starts hidden and nothing in this class shows it again.
		relativeLayout_titleBar.setVisibility(View.GONE);
		tv_standard_qaaFragment = (TextView) v
				.findViewById(R.id.tv_standard_qaaFragment);
		tv_best_qaaFragment = (TextView) v.findViewById(R.id.tv_best_qaaFragment);
		tv_all_qaaFragment = (TextView) v.findViewById(R.id.tv_all_qaaFragment);
		tv_standard1_qaaFragment = (TextView) v
				.findViewById(R.id.tv_standard1_qaaFragment);
		tv_best1_qaaFragment = (TextView) v.findViewById(R.id.tv_best1_qaaFragment);
		tv_all1_qaaFragment = (TextView) v.findViewById(R.id.tv_all1_qaaFragment);
		qaa_relative = (RelativeLayout) v.findViewById(R.id.qaa_relative);
		add_new_qst = (TextView) v.findViewById(R.id.qaa_btn);
		lv_qaa_best = (ListView) v.findViewById(R.id.lv_qaa_best);
		// The header is added here, before any setAdapter call in doAdapter, so it appears as
		// position 0 of the list.
		lv_qaa_best.addHeaderView(mHeadView);
		include_tabnavigationFragment = (LinearLayout) v
				.findViewById(R.id.include_tabnavigationFragment);
		add_new_qst.setOnClickListener(qaaListener);
		qaa_father.setOnClickListener(qaaListener);
		qaa_son.setOnClickListener(qaaListener);
		tv_area_left_qaa.setOnClickListener(qaaListener);
		tv_area_qaa.setOnClickListener(qaaListener);
		img_area_qaa.setOnClickListener(qaaListener);
		tv_qaa_question.setOnClickListener(qaaListener);
		tv_gambit_childRight.setOnClickListener(qaaListener);
		tv_gambit_parentRight.setOnClickListener(qaaListener);
		tv_standard_qaaFragment.setOnClickListener(qaaListener);
		tv_best_qaaFragment.setOnClickListener(qaaListener);
		tv_all_qaaFragment.setOnClickListener(qaaListener);
		setListViewRefresh(lv_qaa_best);// listview的滚动监听
		animIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				isAnimInShow = true;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Hiding happens only when the slide-down ends, so the button stays visible while
				// it moves.
				add_new_qst.setVisibility(View.GONE);
				isAnimInShow = false;
			}
		});
		animOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				// The button is made visible at the start so the slide-back is seen.
				add_new_qst.setVisibility(View.VISIBLE);
				isAnimOutShow = true;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				isAnimOutShow = false;
			}
		});
	}

	/**
	 * The scroll listener compares the new first visible position with the last one it saw. For
	 * example, item=0 and firstVisibleItem=3 means scrolling down: the button slides away if it is
	 * visible and item becomes 3; a later call with firstVisibleItem=2 slides it back if it is
	 * hidden. It also posts 13 once more than the header and first row are off screen, otherwise
	 * 14.
	 */
	private void setListViewRefresh(ListView mlistView) {
		mlistView.setOnScrollListener(new AbsListView.OnScrollListener() {
			int item = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem > 1) {
					handler.sendEmptyMessage(13);
				} else {
					handler.sendEmptyMessage(14);
				}
				if (item < firstVisibleItem) {
					isAnimOutShow = false;
					if ((add_new_qst.getVisibility() == View.VISIBLE)
							&& !isAnimInShow) {
						add_new_qst.startAnimation(animIn);
					}
					item = firstVisibleItem;

				}
				if (item > firstVisibleItem) {
					isAnimInShow = false;
					if ((add_new_qst.getVisibility() == View.GONE)
							&& !isAnimOutShow) {
						add_new_qst.startAnimation(animOut);
					}
					item = firstVisibleItem;

				}
			}
		});
		// Each touch goes to a new GestureDetector built on mOnGestureListener; the listener's
		// callbacks all return false, so the list keeps handling the touch itself.
		mlistView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return new GestureDetector(mContext, mOnGestureListener)
						.onTouchEvent(event);
			}
		});
	}

	GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			// A drag on the list clears the "qaa_float_bar" flag in preferences when it is set to
			// 1; setTagQaa does the same.
			if (sp.getInt("qaa_float_bar", 0) == 1) {
				sp.edit().putInt("qaa_float_bar", 0).commit();
			}
			return false;

		}

		@Override
		public void onShowPress(MotionEvent arg0) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}
	};
	/**
	 * Created with the fragment, so messages run on the main thread; worker threads post result
	 * codes here instead of touching views themselves.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The share and header fields are cleared for every message, so only codes 1 and 2,
			// which set them again, leave them filled for doInHandler.
			shareUrl = "";
			shareTitle = "";
			tag_dcp_ = "";
			is_parent_ = "";
			is_child_ = "";
			Log.i("result2", "msg.what=" + msg.what);
			if (msg.what == -2) {
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				toastMes("数据错误，请刷新重试");
				relativeLayout_plList_loadFailed
				.setVisibility(View.VISIBLE);
			} else if (msg.what == 1) {
				stopAnimat();
				relativeLayout_plList_loadFailed
				.setVisibility(View.GONE);
				// partBest位置
				shareUrl = "http://qa.example/tags/" + infoQaa.getTagId()
						+ ".html";
				if (shareCallback != null) {
					shareCallback.shareDataBest(infoQaa, shareUrl);
				}
				shareTitle = infoQaa.getTagName();
				tag_dcp_ = infoQaa.getTag_dcp();
				is_parent_ = infoQaa.getIs_ftag();
				is_child_ = infoQaa.getIs_ctag();
				// doInHandler reads shareTitle, tag_dcp_, is_parent_ and is_child_, so they have
				// to be assigned before this call.
				doInHandler(infoQaa);
				add_new_qst.setVisibility(View.VISIBLE);
			} else if (msg.what == 2) {
				stopAnimat();
				relativeLayout_plList_loadFailed
				.setVisibility(View.GONE);
				shareUrl = "http://qa.example/tags/"
						+ infoQaaCache.getTagId() + ".html";
				if (shareCallback != null) {
					shareCallback.shareDataBest(infoQaaCache, shareUrl);
				}
				shareTitle = infoQaaCache.getTagName();
				tag_dcp_ = infoQaaCache.getTag_dcp();
				is_parent_ = infoQaaCache.getIs_ftag();
				is_child_ = infoQaaCache.getIs_ctag();
				doInHandler(infoQaaCache);
				add_new_qst.setVisibility(View.VISIBLE);
			} else if (msg.what == 3) {
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				relativeLayout_plList_loadFailed
				.setVisibility(View.VISIBLE);
				// toastStr was set by the worker thread before it sent 3; getRefreshComplete shows
				// it only when it is not empty.
				getRefreshComplete(order_, toastStr);
			} else if (msg.what == 13) {
				if (callback != null) {
					callback.setFragment(13, null);
				}
			} else if (msg.what == 14) {
				if (callback != null) {
					callback.setFragment(14, null);
				}
			} else if (msg.what == 6066) {
				// Load-more failed: both spinners stop, and the footer is removed one second
				// later.
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.postDelayed(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout_saila.removeFootView();

					}
				}, 1000);

			} else if (msg.what == 6) {
				// No further pages: load-more stays off until a pull-to-refresh turns it back on.
				swipeRefreshLayout_saila.canBeLoadingMore(false);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
			} else if (msg.what == 7) {

			} else if (msg.what == 8) {
				// The rows were merged into listBestMore by a runnable posted just before this
				// message, so the adapter sees them when notified here.
				if (listBestMore != null) {
					listBestT = listBestMore;
				}
				lv_qaa_best.requestLayout();
				if (adapterBest != null) {
					adapterBest.notifyDataSetChanged();
				}
				// Returns to the position saved when load-more started.
				lv_qaa_best.setSelection(bottomBest_);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
			} else if (msg.what == 9) {

			} else if (msg.what == 17) {
			} else if (msg.what == 18) {
				swipeRefreshLayout_saila.setRefreshing(false);
			}
			// Every message, whatever its code, resets the "qaa_area" preference to 0.
			sp.edit().putInt("qaa_area", 0).commit();
		}
	};
	View.OnClickListener qaaListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Info info = null;
			Intent intent = null;
			switch (v.getId()) {
			case R.id.tv_area_left_qaaBest:// 全区
			case R.id.tv_area_qaaBest:
			case R.id.img_area_qaaBest:
				if (callback != null) {
					callback.setFragment(1, null);
				}
				break;
			// Uses the network result if there is one, else the cached one; checkUid may open the
			// login or activation screen instead and block the new-question screen.
			case R.id.qaa_btn:// 新增知识
				info = null;
				info = infoQaa;
				if (info == null) {
					info = infoQaaCache;
				}
				if (info != null) {
					if (checkUid()) {
						intent = new Intent(getActivity(),
								QaaNewQuestionDesActivity2.class);
						intent.putExtra("tag", info);
						startActivity(intent);
					}
				}
				break;
			// Both parent controls open the same screen with type "f" and the current tag id; the
			// child controls below use type "c".
			case R.id.qaa_father:// father tag
			case R.id.tv_gambit_parentRight:
				Info infoF = new Info();
				infoF.setTagId(tagId_);
				infoF.setType_("f");
				Intent intentF = new Intent(mContext,
						QaaGambitFatherAndChildActivity.class);
				intentF.putExtra("info", infoF);
				startActivity(intentF);
				break;
			case R.id.qaa_son:// son tag
			case R.id.tv_gambit_childRight:
				Info infoC = new Info();
				infoC.setTagId(tagId_);
				infoC.setType_("c");
				Intent intentC = new Intent(mContext,
						QaaGambitFatherAndChildActivity.class);
				intentC.putExtra("info", infoC);
				startActivity(intentC);
				break;
			// These three tabs only forward their codes to the host callback, when one is set.
			case R.id.tv_standard_qaaFragment:
				if (callback != null) {
					callback.setFragment(21107, null);
				}
				break;
			case R.id.tv_best_qaaFragment:
				if (callback != null) {
					callback.setFragment(21108, null);
				}
				break;
			case R.id.tv_all_qaaFragment:
				if (callback != null) {
					callback.setFragment(21109, null);
				}
				break;
			// Retry hides the failure panel and reloads page 1 for the tag in preferences straight
			// from the network, skipping the cache.
			case R.id.tv_plList_loadAgain:
				relativeLayout_plList_loadFailed
						.setVisibility(View.GONE);
				showAnimat();
				getUid();
				pagenow = 1;
				tagId_ = sp.getString("qaa_id_gambit", "");
				order_ = "zan";
				getDataFromNet(checkNetwork(), mContext, order_, uid,
						tagId_);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 获取加载时间
	 */
	@Override
	public String onLoad() {
		// The pattern gives month and day with Chinese unit characters, then 24-hour time, e.g.
		// 14:07.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String date = formatter.format(curDate);
		return date;

	}

	/**
	 * 标杆的listview
	 */
	private void getListView(int code) {

	}

	/**
	 * Unlike setDynamicData this neither stores tagId_ nor resets pagenow, so it loads whatever
	 * page is current for the given tag.
	 */
	public void setBestData(String tagId_) {
		// 请求网络，并且解析
		getUid();
		judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache,
				checkNetwork(), order_, tagId_, pagenow, uid);
	}

	/**
	 * 告诉全区城市
	 * 
	 * @param sp
	 */
	public void setCityName(SharedPreferences sp) {
		// The view exists only after onCreateView and the caller may pass null, hence the guard.
		if (tv_qaa_cityName_ != null && sp != null) {
			tv_qaa_cityName_.setText(sp.getString("city_name", ""));
		}
	}

	/**
	 * toast msg
	 * 
	 * @param message
	 */
	private void toastMes(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 判断是否从子页面调回来
	 */
	public void judgeRestartOrNot(int code) {
		// Only stores the code; onStart reads it.
		restartCode = code;
	}

	/**
	 * 判断是否有Cache存在
	 */
	public void judgeCacheExistOrNot(File fileQaa, Context context,
			DetailCache mDetailCache, EncryptCache mEncryptCache,
			boolean netWork, String order_, String tagId_, int pagenow,
			String uid) {
		showAnimat();
		// The cache key uses the fixed order "zan". For tag "12" on page 1 the file is looked up
		// under "12zan" with page "1" in the "qaa" area.
		String order = "zan";
		// 创建缓存目录对象
		fileQaa = mDetailCache.getFileOfDetailCache(tagId_ + order, pagenow
				+ "", "qaa");
		// 读取缓存
		if (fileQaa.exists()) {
			getDataFromCache(fileQaa, context, order, mDetailCache,
					mEncryptCache);
		} else {
			swipeRefreshLayout_saila.setRefreshing(true);
			getDataFromNet(netWork, context, order, uid, tagId_);
		}
	}

	/**
	 * 从cache中获取
	 */

	private void getDataFromCache(final File fileQaa, final Context context,
			final String order_, final DetailCache mDetailCache,
			final EncryptCache mEncryptCache) {
		// Reads, decodes and parses on a worker thread. Only parse codes 1 and -2 post message 2;
		// -2 parses the same text a second time first. Empty text, a null parse or any other code
		// posts nothing.
		new Thread() {
			@Override
			public void run() {
				String resultCache = mDetailCache
						.getContentFromFile(fileQaa);
				resultCache = mEncryptCache.decode("20141230",
						resultCache);
				if (!"".equals(resultCache) && resultCache != null) {
					if (fanParse == null) {
						fanParse = new FanParse(context);
					}
					infoQaaCache = null;
					infoQaaCache = fanParse.parseQaa(resultCache, order_,
							mFanEmojiUtil);
					if (infoQaaCache != null && infoQaaCache.getCode() != 0) {
						if (infoQaaCache.getCode() == 1) {
							handler.sendEmptyMessage(2);
						} else if (infoQaaCache.getCode() == -2) {
							infoQaaCache = fanParse.parseQaa(resultCache,
									order_, mFanEmojiUtil);
							handler.sendEmptyMessage(2);
						}
					}
				}
			}
		}.start();
	}

	/**
	 * 从网络获取数据
	 * 
	 * @param netWork
	 * @param context
	 * @param order_
	 * @param uid
	 * @param tagId_
	 */
	private void getDataFromNet(boolean netWork, final Context context,
			final String order_, final String uid, final String tagId_) {
		if (!netWork) {
			toastMes(context.getString(R.string.no_network));
			toastStr = "";
			handler.sendEmptyMessage(3);
		} else {
			if (!"".equals(tagId_) && tagId_ != null) {
				if (fanApi == null) {
					fanApi = new FanApi(context);
				}
				if (fanParse == null) {
					fanParse = new FanParse(context);
				}
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						String resultQaa = "";
						// Up to three attempts, and once a non-empty reply arrives the remaining
						// rounds make no call; e.g. an empty first reply and a good second one
						// lead to exactly two requests.
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultQaa) || resultQaa == null) {
								resultQaa = fanApi.qaaApi(order_, tagId_, uid,
										pagenow + "");
							}
						}
						if ("".equals(resultQaa) || resultQaa == null) {
							toastStr = "";
							handler.sendEmptyMessage(3);
						} else {
							Info infoQaa = null;
							infoQaa = fanParse.parseQaa(resultQaa, order_,
									mFanEmojiUtil);
							if (infoQaa == null) {
								toastStr = "数据错误，请重试";
								handler.sendEmptyMessage(3);
							} else {
								if (infoQaa.getCode() == 0) {
									toastStr = "数据错误，请重试";
									handler.sendEmptyMessage(3);
								} else if (infoQaa.getCode() == 1) {
									// The field is set before the message is sent so the handler
									// reads this result, not an older one.
									QaaFragmentGambitBest.this.infoQaa = infoQaa;
									handler.sendEmptyMessage(1);
									// The cache for this tag and page is rewritten after the
									// message is posted, so the next cold start shows this reply.
									makeCache_(fileQaa, resultQaa, tagId_,
											pagenow + "", order_, mEncryptCache,
											mDetailCache);
								} else if (infoQaa.getCode() == -2) {
									toastStr = "数据错误，请刷新重试";
									handler.sendEmptyMessage(-2);
								} else {
									toastStr = "";
									handler.sendEmptyMessage(3);
								}
							}
						}
					}
				};
				new Thread(mRunnable).start();
			} else {
				toastStr = "";
				handler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * 从网络loadmore获取数据
	 * 
	 * @param netWork
	 * @param context
	 * @param order_
	 * @param uid
	 * @param tagId_
	 */
	private void loadMoreDataFromNet(boolean netWork, final Context context,
			final String order_, final String uid, final String tagId_,
			final int pagenow) {
		if (!netWork) {
			forNoNetwort();
			// Without a network the page counter is stepped back, so the next load-more asks for
			// the same page.
			restorePage(pagenow);
			toastMes(context.getString(R.string.no_network));
		} else {
			if (!"".equals(tagId_) && tagId_ != null) {
				if (fanApi == null) {
					fanApi = new FanApi(context);
				}
				if (fanParse == null) {
					fanParse = new FanParse(context);
				}
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						String resultLoadmore_ = "";
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultLoadmore_)
									|| resultLoadmore_ == null) {
								resultLoadmore_ = fanApi.qaaApi(order_, tagId_,
										uid, pagenow + "");
							}
						}
						if ("".equals(resultLoadmore_)
								|| resultLoadmore_ == null) {
							handler.sendEmptyMessage(6066);
							RefreshComplete_(order_);
							restorePage(pagenow);
						} else {
							infoLoadmore = null;
							// A copy of listBestMore is passed to the load-more parser, and its
							// rows are put back into listBestMore on the main thread before
							// message 8 points listBestT at listBestMore. doInHandler makes
							// listBestMore the same list the adapter shows, so the new rows are
							// expected to end up in that list.
							final List<Info> listTarget = listBestMore;
							final List<Info> listCopy = listTarget == null ? null
									: new ArrayList<Info>(listTarget);
							infoLoadmore = fanParse.parseQaaLoadmore(
									resultLoadmore_, order_, listCopy,
									mFanEmojiUtil);
							if (infoLoadmore == null) {
								handler.sendEmptyMessage(6066);
								RefreshComplete_(order_);
								restorePage(pagenow);
							} else {
								if (infoLoadmore.getCode() == 1) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											// The merge is skipped when a refresh has replaced
											// listBestMore in the meantime, so old page rows never
											// land in the new list. The posted runnable and
											// message 8 from loadmoreWidget go to the same queue
											// in order, so the merge runs first.
											if (listTarget != null
													&& listTarget == listBestMore) {
												listTarget.clear();
												listTarget.addAll(listCopy);
											}
										}
									});
									loadmoreWidget(order_);
									// Each page is cached under its own page number, so page 2
									// does not overwrite page 1.
									makeCache_(fileQaa, resultLoadmore_,
											tagId_, pagenow + "", order_,
											mEncryptCache, mDetailCache);
								} else if (infoLoadmore.getCode() == 3) {
									handler.sendEmptyMessage(6);
								} else {
									handler.sendEmptyMessage(6066);
									RefreshComplete_(order_);
									restorePage(pagenow);
								}
							}
						}
					}
				};
				new Thread(mRunnable).start();
			} else {
				forNoNetwort();
				restorePage(pagenow);
			}
		}
	}

	/**
	 * 适配器
	 * 
	 * @param code
	 *            adapter码
	 */
	private void doAdapter(int code) {
		switch (code) {
		case 2:
			if (listBest == null) {
				if (adapterBest != null) {
					adapterBest.notifyDataSetChanged();
				}
				getRefreshComplete("zan", "");
			} else {
				Log.i("233", "listBest == " + listBest.size());
				listBestT = listBest;
				adapterBest = new QaaFragmentAdapter(mContext, listBestT,
						2, 2);
				adapterBest.from(1);
				lv_qaa_best.setAdapter(adapterBest);
				if (codeScroll == 1) {
					qaaScrollToHead(mContext);
					codeScroll = 0;
				}
				adapterBest.setQaaAdapterCallback(QaaFragmentGambitBest.this);
				if (callback != null) {
					// Tells the host that list content is ready.
					callback.setFragment(21110, null);
				}
				getRefreshComplete("zan", "");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 生产cache文件
	 * 
	 * @param result
	 */
	private void makeCache_(File fileqaa, String result, String tagId_,
			String pagenow, String order_, EncryptCache en_,
			DetailCache detailCache) {
		if (fileqaa != null) {
			DetailUtil.deletePicFile(fileqaa);
		}
		detailCache.saveJsonToFileTxt(en_.encode("20141230", result),
				tagId_ + order_, pagenow, "qaa");
	}

	/**
	 * 结束进度条
	 * 
	 * @param order_
	 */
	private void getRefreshComplete(String order_, String str) {
		if ("".equals(order_) || order_ == null) {
		} else if ("zan".equals(order_)) {
			swipeRefreshLayout_saila.setRefreshing(false);
		}
		if ("".equals(str) || str == null) {
		} else {
			toastMes(str);
		}
	}

	/**
	 * Called from worker threads, so it posts codes instead of touching views: "zan" gives 18,
	 * which stops the spinner. 17 and 19 match no handler branch, so they only run the shared
	 * field clearing and the "qaa_area" reset.
	 */
	private void RefreshComplete_(String order_) {
		if ("".equals(order_) || order_ == null) {
			handler.sendEmptyMessage(17);
		} else if ("zan".equals(order_)) {
			handler.sendEmptyMessage(18);
		} else if ("all".equals(order_)) {
			handler.sendEmptyMessage(19);
		}
	}

	/**
	 * 关闭listview的footer
	 */
	private void loadmoreWidget(String order_) {
		if ("".equals(order_) || order_ == null) {
			handler.sendEmptyMessage(7);
		} else if ("zan".equals(order_)) {
			handler.sendEmptyMessage(8);
		} else if ("all".equals(order_)) {
			handler.sendEmptyMessage(9);
		}
	}

	/**
	 * Only sets the order and tag id; it starts no load.
	 */
	public void setStandard(SharedPreferences sp) {
		order_ = "zan";
		tagId_ = sp.getString("qaa_id_gambit", "");
	}

	/**
	 * Fills the header from the fields the handler set just before, loads the tag image only for a
	 * non-empty URL, replaces a null row list with an empty one, and makes listBestMore the same
	 * list so load-more appends to what is shown.
	 */
	private void doInHandler(Info infoHandler) {
		tv_gambit_parentRight.setText(is_parent_);
		tv_gambit_childRight.setText(is_child_);
		tv_gambit_name.setText(shareTitle);
		tv_gambit_describe.setText(tag_dcp_);
		if (infoHandler != null && !"".equals(infoHandler.getTag_img())
				&& infoHandler.getTag_img() != null) {
			Picasso.with(mContext).load(infoHandler.getTag_img())
					.into(img_gambit_top);
		}
		listBest = infoHandler.getListInfo();
		if (listBest == null) {
			listBest = new ArrayList<Info>();
		}
		listBestMore = listBest;
		adapterCode = 2;
		lv_qaa_best.setVisibility(View.VISIBLE);
		doAdapter(adapterCode);// 填充partbest
	}

	/**
	 * 获取uid
	 */
	public void getUid() {
		uidList = null;
		uidList = FanDBOperator.queryLoginAndRegisterInfo(db,
				"tb_fan_login");
		Info info = null;
		if (uidList == null || uidList.size() == 0) {
			uid = "";
		} else {
			info = uidList.get(0);
			uid = info.getUserInfo_uid();
		}
	}

	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(mContext);
		return network.isConnectedOrNot();
	}

	/**
	 * 自定义callback
	 */
	public void doQaaCallback(FragmentCallback callback) {
		this.callback = callback;
	}

	/**
	 * listview置顶
	 */
	public void qaaScrollToHead(Context mContext) {
		this.mContext = mContext;
		lv_qaa_best.setSelected(true);
		AnimationUtils.loadAnimation(this.mContext, R.anim.in_animation);
		lv_qaa_best.setSelection(2);
	}

	/**
	 * listview是否置顶
	 */
	public void setQaaScroll(int code) {
		codeScroll = code;
	}

	/**
	 * 判断是否有登录及登录是否有用
	 * 
	 * @return
	 */
	public boolean checkUid() {
		boolean result = false;
		getUid();
		if (uid != null && !"".equals(uid)) {
			activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if ("1".equals(activate_email)) {
				result = true;
			} else {
				Intent intent = new Intent(mContext, ActivateEmail.class);
				startActivity(intent);
			}
		} else {
			Intent logIntent = new Intent(mContext,
					LoginAndRegisterActivity.class);
			startActivity(logIntent);
		}
		return result;
	}

	/**
	 * Called by the adapter; clears the "qaa_float_bar" flag and passes the code on to the host.
	 */
	@Override
	public void setTagQaa(int code) {
		if (sp.getInt("qaa_float_bar", 0) == 1) {
			sp.edit().putInt("qaa_float_bar", 0).commit();
		}
		callback.setFragment(code, null);
	}

	/**
	 * Runs on the main thread and lowers pagenow only if it still equals the failed page. If page
	 * 3 fails while pagenow is 3, it becomes 2; if a refresh has already set it to 1, it is left
	 * alone.
	 */
	private void restorePage(final int failedPage) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (pagenow == failedPage) {
					pagenow = failedPage - 1;
				}
			}
		});
	}

	// 无网络
	private void forNoNetwort() {
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {

			@Override
			public void run() {
				swipeRefreshLayout_saila.removeFootView();

			}
		}, 1000);
	}

	/**
	 * 刷新
	 */
	private void initSwipeRefresh(View view) {
		// 刷新样式
		JuneUtil mJuneUtil = new JuneUtil(mContext);
		swipeRefreshLayout_saila = (Saila) view
				.findViewById(R.id.swipeRefreshLayout_qaaFragmentBest);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila
				.setProgressBackgroundColorSchemeColor(mJuneUtil
						.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				getUid();
				// pagenow goes up before the request and is lowered again when the request fails,
				// so a later load-more asks for the failed page again.
				pagenow++;
				order_ = "zan";
				// Saved here and restored by message 8 after the rows are merged.
				bottomBest_ = lv_qaa_best.getFirstVisiblePosition();
				loadMoreDataFromNet(checkNetwork(), mContext, order_, uid,
						tagId_, pagenow);
			}
		});
		swipeRefreshLayout_saila
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						swipeRefreshLayout_saila.postDelayed(new Runnable() {

							@Override
							public void run() {
								swipeRefreshLayout_saila
										.canBeLoadingMore(true);
								if (checkNetwork()) {
									getUid();
									pagenow = 1;
									order_ = "zan";
									tagId_ = sp.getString("qaa_id_gambit", "");
									getDataFromNet(checkNetwork(), mContext,
											order_, uid, tagId_);
								} else {
									toastMes(mContext
											.getString(R.string.no_network));
									swipeRefreshLayout_saila.postDelayed(
											new Runnable() {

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
		// Load-more starts enabled; message 6 turns it off and each refresh turns it on again.
		swipeRefreshLayout_saila.canBeLoadingMore(true);
		swipeRefreshLayout_saila
				.setOnListScrollListener(new Saila.OnListScroll() {
					int item = 0;

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						// This listener reports 13 as soon as the header scrolls off (position
						// above 0), one row earlier than the list's own scroll listener.
						if (firstVisibleItem > 0) {
							handler.sendEmptyMessage(13);
						} else {
							handler.sendEmptyMessage(14);
						}
						if (item < firstVisibleItem) {
							isAnimOutShow = false;
							if ((add_new_qst.getVisibility() == View.VISIBLE)
									&& !isAnimInShow) {
								add_new_qst.startAnimation(animIn);
							}
							item = firstVisibleItem;
						}
						if (item > firstVisibleItem) {
							isAnimInShow = false;
							if ((add_new_qst.getVisibility() == View.GONE)
									&& !isAnimOutShow) {
								add_new_qst.startAnimation(animOut);
							}
							item = firstVisibleItem;
						}
					}
				});
	}

	/**
	 * 加载动画
	 */
	@SuppressLint("NewApi")
	private void showAnimat() {
		Print.LogPrint("showAnimat()");
		region_animat = (RelativeLayout) view.findViewById(R.id.home_animat);
		ImageView img1 = (ImageView) view.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) view.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) view.findViewById(R.id.imageView3);
		region_animat.setVisibility(View.VISIBLE);
		region_animat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		frameAnim = (AnimationDrawable) mContext.getResources().getDrawable(
				R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) mContext.getResources().getDrawable(
				R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) mContext.getResources().getDrawable(
				R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}

	/**
	 * 消失动画
	 */
	private void stopAnimat() {
		Print.LogPrint("stopAnimat()");
		// The guard lets this run before showAnimat or when the overlay is already hidden, without
		// touching the animations.
		if (region_animat != null
				&& region_animat.getVisibility() == View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			region_animat.setVisibility(View.GONE);
		}
	}
}
