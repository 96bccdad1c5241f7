/*
 * Shows a topic page: a header with the topic's name, description and parent/child tag counts
 * above a paged question list, with pull-to-refresh and load more. When a cache file for the tag
 * and page exists, the content is read from it and decrypted. Otherwise it is fetched from the
 * network. Either way the work runs on a background thread. Worker threads store their results in
 * fields and then send numeric codes to `handler`, which updates the views, so each field write
 * must come before its message. The host gets navigation codes through FragmentCallback and share
 * data through GetShareDataDynamic. Most uses of either are skipped while it is null.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.QaaGambitFatherAndChildActivity;
import com.mvc.activity.QaaNewQuestionDesActivity2;
import com.mvc.adapter.QaaFragmentAdapter;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.QaaParse;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.AppUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.mvc.util.NetworkMetrics;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * 话题主页：顶部显示话题信息，下面是该话题的问答列表
 */
public class QaaFragmentGambitDynamic extends FanOptimizeBaseFragment implements QaaFragmentAdapter.QaaAdapterCallback {
	
	 /**
	  * Activity context, set again in onCreateView and handed to the list adapter. mContext holds
	  * the application context for preferences, database, cache and network checks.
	  */
	 private Context contextBug = null;
	 /**
	  * True while animIn is running. Its listener sets it and the scroll handlers clear it when
	  * the direction reverses, so a running slide is not restarted.
	  */
	 private boolean isAnimInShow = false;
	 private boolean isAnimOutShow = false; 
	 private EmojiCodec mFanEmojiUtil = null;
	 private NetworkMetrics mFanLogUtil;
	 private TextView add_new_qst; //添加提问按钮
	 private RelativeLayout qaa_father; //父亲标签 
	 private RelativeLayout qaa_son; //儿子标签
	 private boolean isExpand = false;//是否扩展，加载两行
	 private View mHeadView = null;//加在ListView上的HeadView
	 private View mTabNabigation = null;//共用的Tab导航
	 private QaaFragmentAdapter adapterStandard = null;//标准问答适配器
	 /**
	  * doAdapter handles only value 1, and doInHandler sets it to 1 for the default order.
	  */
	 private int adapterCode = 1;//当前适配器代码
	 private Handler mHandler = null;
	 private List<Info> uidList = null;
	 
	 /**
	  * 对于标准底部问答：listStandardMore     随加载更多改变
	  */
	 private List<Info> listStandard = null;//标准问答列表数据
	 /**
	  * Holds the list handed to the current adapter, and again listStandardMore after a load-more
	  * batch is drawn.
	  */
	 private List<Info> listStandardT = null;//标准问答列表数据
	 /**
	  * After doInHandler this is the same list as listStandard. Replacing it during a refresh
	  * makes a pending load-more copy from an older request be dropped.
	  */
	 private List<Info> listStandardMore = null;//加载更多
	 /**
	  * First visible list position, saved in onLoadMore and restored by message 7.
	  */
	 private int bottomStandard_ = 0;//标准问答底部位置
	  
	 /**
	  * Info
	  */
	 private Info infoQaa = null;
	 /**
	  * Topic parsed from the cache file. It is also the fallback for the new-question button when
	  * no network result exists.
	  */
	 private Info infoQaaCache = null;
	 /**
	  * Result of the latest load-more parse, written on the worker thread.
	  */
	 private Info infoLoadmore = null;//加载更多
	 
	 /**
	  * 用户标识uid
	  */
	 private String uid = "";
	 /**
	  * 城市名称
	  */
	 private String cityName = "";
	 /**
	  * 当前标签tagId
	  */
	 private String tagId_ = "";
	 /**
	  * 排序方式（zan/all，或为 ""）
	  */ 
	private String order_ = "";
	 /**
	  * 加载页码
	  */
	 private int pagenow = 1; 
	 private GuideApi fanApi = null;//服务器接口类 标准问答网络接口
	 private QaaParse mQaaParse = null;//标准问答JSON解析类
	 private CryptoUtils mEncryptCache = null;//缓存数据加密
	 private DetailCache mDetailCache = null;//自定义缓存方案
	 private File fileQaa = null;//缓存文件
	 
	 private int restartCode = 0;//重启Activity标识位
	 private Context mContext = null; //上下文
	 /**
	  * Written by a worker thread just before it sends message 3, then shown by
	  * getRefreshComplete. An empty value shows no toast.
	  */
	 private String toastStr = ""; //Toast内容
	 private String shareUrl = "";//分享网址
	 private String shareImgUrl = "";//分享图片网址
	 private String shareTitle = "";//分享内容
	 /**
	  * tag_dcp_, is_parent_ and is_child_, together with shareTitle, are cleared at the start of
	  * every handler message. Only messages 1 and 2 refill them, just before doInHandler copies
	  * them into the header.
	  */
	 private String tag_dcp_ = "";//话题描述
	 private String is_parent_ = "";//是否有父亲标签
	 private String is_child_ = "";//是否有儿子标签
	 private GetShareDataDynamic shareCallback = null;//分享数据回调
	 /**
	  * When 1, the next adapter rebuild jumps to the top once and resets this to 0.
	  */
	 private int codeScroll = 0;//codeScroll = 1  表示加载后滚动到顶部问答
	 
	 /**
	  * RelativeLayout定义
	  */
	 private RelativeLayout relativeLayout_titleBar = null; //标题栏
	 private RelativeLayout relativeLayout_plList_loadFailed = null;//刷新失败页面
	 RelativeLayout region_animat;//加载动画区域
	 
	 /**
	  * TextView定义
	  */
	 private TextView tv_qaa_cityName_ ;//标准问答  显示当前城市名称
	 private TextView tv_area_left_qaa ;//标准问答  选择城市名称 左边部分
	 private TextView tv_area_qaa ;//标准问答  选择城市名称
	 private TextView tv_qaa_question ;//标准问答  问答输入框
	 
	 private TextView tv_standard_qaaFragment;//标准问答
	 private TextView tv_standard1_qaaFragment;//标准问答
	 
	 private TextView tv_best_qaaFragment;//最热问答
	 private TextView tv_best1_qaaFragment;//最热问答

	 private TextView tv_all_qaaFragment; //所有问答
	 private TextView tv_all1_qaaFragment; //所有问答
	 
	 private TextView tv_gambit_parentRight ;//父亲标签 
	 private TextView tv_gambit_childRight ;//儿子标签
	 
	 private TextView tv_gambit_name ;//话题名称
	 private TextView tv_gambit_describe ;//话题描述
	 
	 private RelativeLayout qaa_relative;
	 
		private SharedPreferences sp = null;
		private ImageView img_qaa_right_; //右侧选择的下拉箭头
		private ListView lv_qaa_standard ;//标准问答的listView
		
		private SQLiteDatabase db;
		
		/**
		 * ImageView定义
		 */
	 private ImageView img_area_qaa ;//选择城市icon
	 
	 private TextView tv_plList_loadAgain;
	 
	 private FragmentCallback callback = null;
	 
	 AnimationDrawable frameAnim;
	 AnimationDrawable frameAnim1;
	 AnimationDrawable frameAnim2;
	 
	 private Animation animIn;
	 private Animation animOut;
	
	 /**
	  * Receives the topic and its share link each time a topic is shown, from the network (message
	  * 1) or the cache (message 2).
	  */
	 public interface GetShareDataDynamic {
		 public void onShareData(Info info, String url);
	 }
	 
		
		/**
		 * Used by the list's touch listener. If onScroll is reported while the qaa_float_bar
		 * preference is 1, that flag is written back to 0. Every callback returns false.
		 */
		GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				return false;
			}

			@Override  
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {

				if(sp.getInt("qaa_float_bar", 0) == 1){
					sp.edit().putInt("qaa_float_bar", 0).commit();
				}

				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

		};
		
		/**
		 * Receives the numeric codes that worker threads send after storing results in fields. It
		 * binds to the looper of the thread that constructs the fragment, and the view updates
		 * here rely on that being the UI thread.
		 */
		Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// These fields are cleared on every message. Only codes 1 and 2 refill them, so
				// after any other message the share data reads empty.
				shareUrl = "";
				shareTitle = "";
				shareImgUrl = "";
				tag_dcp_ = "";
				is_parent_ = "";
				is_child_ = "";
				
				switch (msg.what) {
				// Server code -2 from a network load shows the failure page but leaves the pull
				// spinner as it is.
				case -2://数据错误，请刷新重试
						stopAnimat();
						ToastUtil.getInstance().showShortToastBottom("数据错误，请刷新重试");
						relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
						break;
				// The worker assigned infoQaa before sending 1, so it is set here. The share
				// fields must be filled before doInHandler, which reads them for the header.
				case 1://刷新一个页面，当结果不为空或无数据
					 	stopAnimat();
					 	relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					 	shareUrl = "http://qa.site.example/tags/" + infoQaa.getTagId() + ".html";
					  	if(shareCallback != null)
					 			shareCallback.onShareData(infoQaa, shareUrl);
					 	shareTitle = infoQaa.getTagName();
				 		shareImgUrl = infoQaa.getTag_img();
				 		tag_dcp_ = infoQaa.getTag_dcp();
				 		is_parent_ = infoQaa.getIs_ftag();
				 		is_child_ = infoQaa.getIs_ctag();
				 		doInHandler(infoQaa);
				 		add_new_qst.setVisibility(View.VISIBLE);
					 break;
				// Same as 1, but for the topic parsed from the cache file.
				case 2:
					  stopAnimat();
						relativeLayout_plList_loadFailed.setVisibility(View.GONE);
						shareUrl = "http://qa.site.example/tags/" + infoQaaCache.getTagId() + ".html";
					 	if(shareCallback != null)
					 			shareCallback.onShareData(infoQaaCache, shareUrl);
					 	shareTitle = infoQaaCache.getTagName();
				 		shareImgUrl = infoQaaCache.getTag_img();
				 		tag_dcp_ = infoQaaCache.getTag_dcp();
				 		is_parent_ = infoQaaCache.getIs_ftag();
				 		is_child_ = infoQaaCache.getIs_ctag();
				 		doInHandler(infoQaaCache);
				 		add_new_qst.setVisibility(View.VISIBLE);
					 break;	 
				// Ends any failed load: shows the failure page and stops the spinner.
				// getRefreshComplete then shows toastStr if the worker set one.
				case 3:
					stopAnimat();
					swipeRefreshLayout_saila.setRefreshing(false);
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					getRefreshComplete(order_, toastStr);//刷新结束
					break;
				// Codes 13 and 14 come from the scroll listeners, meaning the list is past the top
				// rows or back at the top. They are passed to the host unchanged.
				case 13:
					if(callback != null)
						callback.setFragment(13, null);
				 	break;
				case 14:
					if(callback != null)
						callback.setFragment(14, null);
				 break;
				// Load more failed. The page counter is stepped back so the next attempt repeats
				// that page, and the footer is removed one second later.
				case 6066://no data
					if(pagenow > 1)
						pagenow--;
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
					swipeRefreshLayout_saila.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        	swipeRefreshLayout_saila.removeFootView();//移除底部视图
                        }
					}, 1000);
					break;
				// Server code 3 on load more. Further loading stays off until a pull-to-refresh
				// calls canBeLoadingMore(true) again.
				case 6://没有更多数据
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					swipeRefreshLayout_saila.canBeLoadingMore(false);
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
					break;
				case 7:
					// After doInHandler, listStandardMore, listStandard and the list given to the
					// current adapter are the same object, and load more copies the parsed rows
					// back into it on this thread. notifyDataSetChanged redraws from it, and setSelection
					// returns to the row that was first visible when loading started.
					if(listStandardMore != null)
						listStandardT = listStandardMore;
					lv_qaa_standard.requestLayout();
					if (adapterStandard != null){
						adapterStandard.notifyDataSetChanged();
					}
					lv_qaa_standard.setSelection(bottomStandard_);
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
					break;
				case 8:
					break;
				case 9:
					break;
				// Sent by RefreshComplete_ after a failed load more with the default order. It
				// arrives right after 6066, so it hides the failure page that 6066 just showed.
				case 17:
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					swipeRefreshLayout_saila.setRefreshing(false);
					break;
				case 18:
					break;
				case 19:
					break;
				default:
					break;
				}
				
				// Runs after every message, including the frequent 13 and 14 from scrolling.
				// commit writes synchronously on this thread.
				sp.edit().putInt("qaa_area", 0).commit();
			}
			
		};
		
    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		
    		/*******全局上下文全局变量*******/
    		mContext = getActivity().getApplicationContext();
    		// The application context outlives the Activity; the Activity itself is kept in
    		// contextBug.
    		contextBug = getActivity();
    		/*******存储系统全局变量*******/
    		sp = mContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    		db = LocalDatabaseUtil.getDatabase(mContext);
    		/*******自定义缓存*******/
    		mEncryptCache = new CryptoUtils("YOUR_KEY");
    		mDetailCache = new DetailCache(mContext);
    		//表情工具
    		mFanEmojiUtil = new EmojiCodec(mContext);
    		//统计工具
    		mFanLogUtil = new NetworkMetrics(mContext);
    		
    		// Slides the button down by btn_hight over 300 ms, and the end listener added in
    		// initial hides it. animOut slides it back up from that offset.
    		animIn = new TranslateAnimation(0,0,0, mContext.getResources().getDimension(R.dimen.btn_hight));
    		animIn.setDuration(300);
    		
    		animOut = new TranslateAnimation(0,0,mContext.getResources().getDimension(R.dimen.btn_hight),0);
    		animOut.setDuration(300);
    		
    		// The fragment is retained across configuration changes, so pagenow, the lists and the
    		// adapter persist while onCreateView builds a new view.
    		setRetainInstance(true);
    	}
    	
    	View view = null;
    	@Override
    	public View onCreateView(LayoutInflater inflater, ViewGroup container,
    			Bundle savedInstanceState) {
    		// showAnimat reads the field view, so it must be set before judgeCacheExistOrNot runs
    		// below. initSwipeRefresh and initial must also come first, because the load touches
    		// the swipe layout and the header views.
    		view = inflater.inflate(R.layout.qaa_fragment_dynamic, null);
    		contextBug = getActivity();
    		
    		/*******刷新初始化*******/
    		initSwipeRefresh(view);
    		/*******初始化视图*******/
    		initial(view, inflater);
    		
    		/**
    		 * set tv_qaa_cityName_  city name 
    		 */
    		tv_qaa_cityName_.setText(sp.getString("city_name", ""));
    		/**
    		 * set qaa gambit id
    		 */
    		tagId_ = sp.getString("qaa_id_gambit", "");
    		
    		/**
    		 * 用户标识  set uid
    		 */
    		uid = sp.getString(PrefKeys.UID, "");
    		/**
    		 * 判断缓存是否存在，并取出存储数据
    		 */
    		judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache, checkNetwork(), order_, tagId_, pagenow, uid);
    		
    		return view;
    	} 
    	
	    /**
	     * 初始化视图
	     * @param view 主视图
		 * @param inflater 视图填充类
	     */
	    private void initial(View view, LayoutInflater inflater){
	    	// 网络不好加载失败后显示重新刷新的提示
	 		relativeLayout_plList_loadFailed = (RelativeLayout)view.findViewById(R.id.relativeLayout_plList_loadFailed);
	 		tv_plList_loadAgain = (TextView)view.findViewById(R.id.tv_plList_loadAgain);//刷新
	 		tv_plList_loadAgain.setOnClickListener(qaaListener);
	 		
	    	// Inflated without a parent and added to the list as a header, so it takes list
	    	// position 0 and scrolls with the rows.
	    	mHeadView = inflater.inflate(R.layout.gambit_head_layout, null);
	    	tv_gambit_parentRight = (TextView)mHeadView.findViewById(R.id.tv_gambit_parentRight);//父亲标签数字
	    	tv_gambit_childRight = (TextView)mHeadView.findViewById(R.id.tv_gambit_childRight);//儿子标签数字
	    	
	    	tv_gambit_name = (TextView)mHeadView.findViewById(R.id.tv_gambit_name);//话题名称
	    	tv_gambit_describe = (TextView)mHeadView.findViewById(R.id.tv_gambit_describe);//话题描述
	    	tv_gambit_describe.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each tap switches between the full description and two lines.
					isExpand = !isExpand;
					if(isExpand)
						tv_gambit_describe.setMaxLines(Integer.MAX_VALUE);
					else
						tv_gambit_describe.setMaxLines(2);
				}
			});
	    	
	    	qaa_father = (RelativeLayout)mHeadView.findViewById(R.id.qaa_father);//父亲标签
	    	
	    	qaa_son = (RelativeLayout)mHeadView.findViewById(R.id.qaa_son);//儿子标签
	    	
	    	tv_gambit_parentRight.setOnClickListener(qaaListener);
	    	tv_gambit_childRight.setOnClickListener(qaaListener);
	    	qaa_father.setOnClickListener(qaaListener);
	    	qaa_son.setOnClickListener(qaaListener);
	    
	    	mTabNabigation = inflater.inflate(R.layout.gambit_tab_navigation, null);
	    	
	     	relativeLayout_titleBar = (RelativeLayout)view.findViewById(R.id.relativeLayout_titleBar); //标题栏
	     	relativeLayout_titleBar.setVisibility(View.GONE);
	     	
	     	tv_qaa_cityName_ = (TextView)view.findViewById(R.id.tv_qaa_cityName_dynamic);
	     	tv_area_left_qaa = (TextView)view.findViewById(R.id.tv_area_left_qaaDynamic);
	     	tv_area_qaa = (TextView)view.findViewById(R.id.tv_area_qaaDynamic);
	     	img_area_qaa = (ImageView)view.findViewById(R.id.img_area_qaaDynamic);
	     	img_qaa_right_ = (ImageView)view.findViewById(R.id.img_qaa_right_dynamic);
	     	tv_qaa_question = (TextView)view.findViewById(R.id.tv_qaa_questionDynamic);
	    	
	    	tv_standard_qaaFragment = (TextView)view.findViewById(R.id.tv_standard_qaaFragment);
	    	tv_best_qaaFragment = (TextView)view.findViewById(R.id.tv_best_qaaFragment);
	    	tv_all_qaaFragment = (TextView)view.findViewById(R.id.tv_all_qaaFragment);
	    	tv_standard1_qaaFragment = (TextView)view.findViewById(R.id.tv_standard1_qaaFragment);
	    	tv_best1_qaaFragment = (TextView)view.findViewById(R.id.tv_best1_qaaFragment);
	    	tv_all1_qaaFragment = (TextView)view.findViewById(R.id.tv_all1_qaaFragment);
	    	/**
	    	 * 发布提问按钮
	    	 */
			qaa_relative = (RelativeLayout)view.findViewById(R.id.qaa_relative);
			add_new_qst = (TextView)view.findViewById(R.id.qaa_btn);
	    	
	    	lv_qaa_standard = (ListView)view.findViewById(R.id.lv_qaa_standard);
	    	// Added here, before doAdapter sets any adapter.
	    	lv_qaa_standard.addHeaderView(mHeadView);
	    	
	    	add_new_qst.setOnClickListener(qaaListener);
	    	tv_area_left_qaa.setOnClickListener(qaaListener);
	    	tv_area_qaa.setOnClickListener(qaaListener);
	    	img_area_qaa.setOnClickListener(qaaListener);
	    	tv_qaa_question.setOnClickListener(qaaListener);
	    	
	    	tv_standard_qaaFragment.setOnClickListener(qaaListener);
	    	tv_best_qaaFragment.setOnClickListener(qaaListener);
	    	tv_all_qaaFragment.setOnClickListener(qaaListener);
	    
	    	setListViewRefresh(lv_qaa_standard);//滑动ListView后，改变问答的切换 
	    	
	    	// These two listeners keep the button's visibility in step with the slide: it is GONE
	    	// once animIn ends and VISIBLE as soon as animOut starts.
	    	animIn.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					isAnimInShow = true;
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					add_new_qst.setVisibility(View.GONE);
					isAnimInShow = false;
				}
			});
	    	
	    	animOut.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					add_new_qst.setVisibility(View.VISIBLE);
					isAnimOutShow = true;
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimOutShow = false;
				}
			});
	    } 
    	 
	    
	    /**
		 * 初始化标准，最热问答的onScrollListener
		 * @param listview
		 */
		private void setListViewRefresh(final ListView listview) {
			// Scroll direction comes from comparing firstVisibleItem with the last recorded value.
			// For example, going from 2 to 3 starts animIn if the button is visible and animIn is
			// not running. Going from 3 to 2 starts animOut if the button is GONE. The recorded
			// value changes only when the position changes.
			listview.setOnScrollListener(new AbsListView.OnScrollListener(){
				int lastFirstVisibleItem = 0;   
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					
					// Past position 1 (the header is 0) the host gets 13, otherwise 14. The Saila
					// scroll listener uses position 0 as its threshold.
					if(firstVisibleItem > 1){
						handler.sendEmptyMessage(13);
					}else{
						handler.sendEmptyMessage(14);
					}
					
					if(lastFirstVisibleItem < firstVisibleItem) {
						isAnimOutShow = false;
						if(add_new_qst.getVisibility() == View.VISIBLE && !isAnimInShow)
							add_new_qst.startAnimation(animIn);
						lastFirstVisibleItem = firstVisibleItem;
					}
					
					if(lastFirstVisibleItem > firstVisibleItem){
						isAnimInShow = false;
						if(add_new_qst.getVisibility() == View.GONE && !isAnimOutShow)
							add_new_qst.startAnimation(animOut);
						lastFirstVisibleItem = firstVisibleItem;
					}
						
				}
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
				}
				
			});
			
			// A new GestureDetector is built for each event. Returning its result leaves the event
			// to the ListView whenever the detector reports false.
			listview.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return new GestureDetector(mContext,
                            mOnGestureListener).onTouchEvent(event);
                }

            });
		}
    	
    	
    	/**
    	 * Click handler shared by the header, tab, retry and new-question views, dispatched by
    	 * view id.
    	 */
    	View.OnClickListener qaaListener = new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View view) {
    			switch(view.getId()){
    			case R.id.qaa_father://父亲标签
    			case R.id.tv_gambit_parentRight://父亲标签 
    				// Opens the parent/child screen with the current tag id and type "f" for
    				// parents or "c" for children.
    				Info infoFather = new Info();
    				infoFather.setTagId(tagId_);
    				infoFather.setType_("f");
    				Intent intentFather = new Intent(getActivity(), QaaGambitFatherAndChildActivity.class);
    				intentFather.putExtra("info", infoFather);
    				startActivity(intentFather);
    				break;
    			case R.id.qaa_son://儿子标签
    			case R.id.tv_gambit_childRight://儿子标签 
    				Info infoSon = new Info();
    				infoSon.setTagId(tagId_);
    				infoSon.setType_("c");
    				Intent intentSon = new Intent(getActivity(), QaaGambitFatherAndChildActivity.class);
    				intentSon.putExtra("info", infoSon);
    				startActivity(intentSon);
    				break;
    			// The three tabs only report codes 21107, 21108 and 21109 to the host; order_ is
    			// not changed here.
    			case R.id.tv_standard_qaaFragment://标准
    				if(callback != null)
    					callback.setFragment(21107, null);
    				break;
    			case R.id.tv_best_qaaFragment://最热
    				if(callback != null)
    					callback.setFragment(21108, null);
    				break;
    			case R.id.tv_all_qaaFragment://所有
    				if(callback != null)
    					callback.setFragment(21109, null);
    				break;
    			case R.id.tv_plList_loadAgain://刷新
    				// Retry starts over from page 1, with the uid and tag id read again from
    				// preferences. The loading overlay stays until the handler stops it.
    				relativeLayout_plList_loadFailed.setVisibility(View.GONE);//按钮消失
    				showAnimat();
    				uid = sp.getString(PrefKeys.UID, "");
    				pagenow = 1;
    				tagId_ = sp.getString("qaa_id_gambit", "");
    				getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
    				break;
    			case R.id.qaa_btn:
    				// Uses the network topic first, then the cached one, and does nothing if
    				// neither has loaded yet.
    				Info infoNew = infoQaa;
    				if(infoNew == null)
    					infoNew = infoQaaCache;
    				if(infoNew == null)
    					break;
    				if(checkUid()){
    					Intent newQuestionIntent = new Intent(getActivity(), QaaNewQuestionDesActivity2.class);
    					newQuestionIntent.putExtra("tag", infoNew);
    					startActivity(newQuestionIntent);
    				}
    				break;
    			default:
    				break;
    			}
    		}
    		
		};//qaaListener
    	
		/**
		 * Maps the order to a completion message: empty or null gives 17, "zan" gives 18 and "all"
		 * gives 19. Any other value sends nothing. Calling equals on the literal lets null reach
		 * the second test without an exception.
		 */
		private void  RefreshComplete_(String result){
			if("".equals(result) || result == null){
					handler.sendEmptyMessage(17);
			}else if("zan".equals(result)){
				handler.sendEmptyMessage(18);
			}else if("all".equals(result)){
				handler.sendEmptyMessage(19);
			}
		}
		
		/**
		 * Same mapping for a successful load more, giving 7, 8 or 9.
		 */
		private void loadmoreWidget(String result){
			if("".equals(result) || result == null){
					handler.sendEmptyMessage(7);
			}else if("zan".equals(result)){
				handler.sendEmptyMessage(8);
			}else if("all".equals(result)){
				handler.sendEmptyMessage(9);
			}
		}
		
		/**
		 * //是否发布问答，第一步检测UID是否存在
		 * @return boolean
		 */
		public boolean checkUid() {
			// There are three outcomes. A stored uid whose activation flag is "1" returns true. A
			// uid without that flag opens RegisterActivity with an Info carrying codes 7 and 1 and
			// returns false. No uid opens LoginActivity and returns false.
			uid = sp.getString(PrefKeys.UID, "");
			
			if (uid != null && !"".equals(uid)) {
				
				activate_email = sp.getString(PrefKeys.ACTIVATE_EMAIL, ""); // 用户激活状态
				
				if ("1".equals(activate_email)) // 已激活
					return true;
				
				else{ // 未激活 
					Intent intent = new Intent();
					intent.setClass(context, RegisterActivity.class);
					Info info = new Info(); // 回传值对象
					info.setCodeActivity(7);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(true);// 有手机
					intent.putExtra("info", info);
					context.startActivity(intent);
					return false;
				}
			} else {
				Intent lout = new Intent(mContext, LoginActivity.class);
				startActivity(lout);
			}
			
			return false;
		}//checkUid
		
		
		/**
		 * 设置数据，首页动态
		 * @param tagId_dynamic tagId
		 */
		public void setDynamicData(String tagId_dynamic){
			// Loads the given tag id from page 1 through the cache-or-network path. tagId_ is not
			// changed, and later load-more calls still use it.
			uid = sp.getString(PrefKeys.UID, "");
			pagenow = 1;
			judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache, checkNetwork(), order_, tagId_dynamic, pagenow, uid);
		}
		
		/**
		 * An empty or missing list keeps the current adapter and only ends the refresh. A
		 * non-empty list gets a new adapter each time, which resets the list's scroll position
		 * unless codeScroll asks for a jump to the top.
		 */
		private void doAdapter(int viewType) {
			// 配置标准问答的adapter
			if (viewType == 1) {
				
				if (listStandard == null || listStandard.size() == 0) {
					if (adapterStandard != null) { // 对数据进行重新复制
						adapterStandard.notifyDataSetChanged();
					}
					getRefreshComplete("", "");//刷新结束
					return;
				}

				// listStandardT, listStandard and listStandardMore now all refer to one list,
				// which the adapter also draws from.
				listStandardT = listStandard; //复制最原始的数据
				
				adapterStandard = new QaaFragmentAdapter(contextBug,
						listStandardT, viewType, 2);
				adapterStandard.setSelectedTab(2);
				lv_qaa_standard.setAdapter(adapterStandard);
				
				if(codeScroll == 1){
					qaaScrollToHead(mContext);
					codeScroll = 0;
				}
				
				// Registers this fragment so that adapter events come back through setTagQaa.
				adapterStandard.setCallback(this);
				
				if(callback != null){
					callback.setFragment(21110, null);
				}
				
				getRefreshComplete("", "");//刷新结束
			}
		}
		
		private void changeTag(){
			if (adapterStandard != null) {
				adapterStandard.notifyDataSetChanged();
			}
		}
		
		/**
		 * 标准
		 */
		public void setStandard(SharedPreferences sp){
			// Only resets the order and the tag id. Nothing reloads until the next refresh, retry
			// or setDynamicData call.
			order_ = "";
			tagId_ = sp.getString("qaa_id_gambit", "");
		}
	    
    	
    	/**
    	 * 向服务器请求数据
    	 */
    	 @SuppressWarnings("static-access")
    	private void getDataFromNet(final boolean hasNetwork, final Context ctx, final String order,final String uid, final String tagId){
    		 Logger.logMessage("QaaFragmentGambitDynamic getDataFromNet...");
    		 // Without a network or a tag id the request is skipped, and message 3 shows the
    		 // failure page with no toast.
    		 if(!hasNetwork){
    			 // 没有可用网络的情况下	
    			 ToastUtil.getInstance().showNoNetworkToast();
    			 toastStr = "";
    			 handler.sendEmptyMessage(3);
    			 return;
    		 }else if("".equals(tagId) || tagId == null){
    			 toastStr = "";
    			 handler.sendEmptyMessage(3);
    			 return;
    		 }
    		 
    		 // The API and the parser are created on first use and then reused by load more and by
    		 // cache parsing.
    		 if(fanApi == null)
    			 fanApi = new GuideApi(ctx);
    		 if(mQaaParse == null)
    			 mQaaParse = new QaaParse();
    		 
    		 // Runs on a new thread. Results come back only as fields plus handler messages.
    		 Runnable runnable = new Runnable() {
  				@Override
  				public void run() {
  				Long start_time = System.currentTimeMillis();
  				
  				 String resultQaa = "";
  				 // 最多请求3次，直到拿到结果
	  	  		 for (int i = 0; i < 3; i++) {
	  	  			if("".equals(resultQaa) || resultQaa == null){
	  	  				resultQaa = fanApi.getQList(order, tagId, uid, pagenow + "");
	  	  			}
	  	  		}
  				

	  	  		String s = "resultQaa = " + resultQaa;

	  	  		if(!"".equals(resultQaa) && resultQaa != null){
	  	  		   
  					/**
	  	  			 * 对服务器返回的数据进行处理
	  	  			 */
	  				Info infoQaa = mQaaParse.parseTagDetail(resultQaa, order, mFanEmojiUtil);
	  				
	  				if(infoQaa == null){
	  					toastStr = "数据错误，请重试";
	  		    		handler.sendEmptyMessage(3);
	  					return;
	  				}
	  				
	  				String codeString = "infoQaa.code  = " + infoQaa.getCode();
	  				
	  				// Result codes: 0 leads to message 3 with a toast. 1 stores and shows the
	  				// topic, then writes the cache. -2 leads to message -2. Anything else leads to
	  				// message 3 without a toast.
	  				if(infoQaa.getCode() == 0){
	  					toastStr = "数据错误，请重试";
	  		    		handler.sendEmptyMessage(3);
	  				}else if(infoQaa.getCode() == 1){
	  					
	  					//判断当前的Fragment是否存在
	  					if (!QaaFragmentGambitDynamic.this.isAdded()) {
	 						Logger.logMessage("Fragment is not added");
	 						return;
	 					}
	  					//用户体验：某页面加载时间 
	  					String mLabel = "话题主页tagId_："+tagId;
	 					// getString needs the fragment to be attached, which is why isAdded is
	 					// checked first.
	 					mFanLogUtil.reportDuration(start_time, getString(R.string.topic_home_load_time), 
	 							getString(R.string.topic_home_load_time_id), mLabel);
	  					
	  					// The local Info shadows the field, so it is copied into the field before
	  					// message 1 tells the handler to read it.
	  					QaaFragmentGambitDynamic.this.infoQaa = infoQaa;
	  					handler.sendEmptyMessage(1);
	  					
	  					//更新缓存
	  					makeCache_(fileQaa, resultQaa, tagId, pagenow + "", order, mEncryptCache, mDetailCache);
	  					
	  				}else if(infoQaa.getCode() == -2){
	  					toastStr = "数据错误，请刷新重试";
	  		    		handler.sendEmptyMessage(-2);
	  				}else{
	  					
	  					// Only codes of three or more characters are reported: 500 ("500") and -10
	  					// ("-10") are, but 5 is not.
	  					String stateCode = infoQaa.getCode() + "";
	 					if (stateCode.length() >= 3 && stateCode != null && !"".equals(stateCode)) {

	 						//判断当前的Fragment是否存在
		  					if (!QaaFragmentGambitDynamic.this.isAdded()) {
		 						Logger.logMessage("Fragment is not added");
		 						return;
		 					}
		 					
	 						//上报错误
	 		 				//用户体验：某页面加载不成功
	 		 				mFanLogUtil.reportError(stateCode, getString(R.string.topic_home_load_time), 
	 		 						getString(R.string.topic_home_load_time_id));
	 					}

	  					toastStr = "";
	  		    		handler.sendEmptyMessage(3);
	  				}
  				
	  	  		}else{
	  	  			toastStr = "数据错误，请重试";
	  	    		handler.sendEmptyMessage(3);
	  	  		}
  			}
  		};
    		 
  			new Thread(runnable).start();
    	}//getDataFromNet
    	
    	
    	/**
    	 * Undoes the page increment from onLoadMore (for example 4 back to 3), stops both spinners
    	 * and removes the footer one second later.
    	 */
    	private void forNoNetwort(){
    		//加载更多
    		if(pagenow > 1)
    			pagenow--;
			 swipeRefreshLayout_saila.setRefreshing(false);
			 swipeRefreshLayout_saila.setLoading(false);
			 swipeRefreshLayout_saila.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                	 swipeRefreshLayout_saila.removeFootView();//移除底部视图
                 }
		     }, 1000);
    	}
    	
    	
    	@SuppressWarnings("static-access")
    	private void loadMoreDataFromNet(final boolean hasNetwork, final Context ctx, final String order,final String uid, final String tagId, final int page){
    		 // onLoadMore has already incremented pagenow before this call, and page carries that
    		 // value.
    		 if(!hasNetwork){
    			 // 没有可用网络的情况下	
    			 forNoNetwort();
      			 ToastUtil.getInstance().showNoNetworkToast();
      			 return;
    		 }else if("".equals(tagId) || tagId == null){
    			 forNoNetwort();
    			 return;
    		 }
    		 
    		 if(fanApi == null)
    			 fanApi = new GuideApi(ctx);
    		 if(mQaaParse == null)
    			 mQaaParse = new QaaParse();
    		 
    		 Runnable runnable = new Runnable() {
    			
 				@Override
 				public void run() {
 						String result = "";
	  	  				
	  	  				// 最多请求3次，直到拿到结果
	  	  				for (int i = 0; i < 3; i++) {
		  	  				if("".equals(result) || result == null){
		  	  					result = fanApi.getQList(order, tagId, uid, page + "");
		  	  				}
		  	  			}
	  	  			
	  	  				if(!"".equals(result) && result != null){
	  	  					/**
		  	  			 * 对服务器返回的数据进行处理(加载更多)
		  	  			 */
	  	  					infoLoadmore = null;
	  	  					// moreTarget captures the list that is live when loading starts. The
	  	  					// parser works on a copy, so the adapter's list changes only on the
	  	  					// handler's thread. If moreTarget is null, nothing is posted.
	  	  					final List<Info> moreTarget = listStandardMore;
	  	  					final List<Info> moreList = moreTarget == null ? null : new ArrayList<Info>(moreTarget);
	  	  					infoLoadmore = mQaaParse.parseQuestionList(result, order, moreList, mFanEmojiUtil);
	  	  					if(moreList != null){
	  	  						// Posted before loadmoreWidget sends message 7, so the handler
	  	  						// copies the rows first and message 7 then redraws them. The
	  	  						// identity check drops the rows if a refresh has replaced
	  	  						// listStandardMore in the meantime.
	  	  						handler.post(new Runnable() {
	  	  							@Override
	  	  							public void run() {
	  	  								if(listStandardMore == moreTarget){
	  	  									moreTarget.clear();
	  	  									moreTarget.addAll(moreList);
	  	  									if(adapterStandard != null)
	  	  										adapterStandard.notifyDataSetChanged();
	  	  								}
	  	  							}
	  	  						});
	  	  					}
	 	  					
	 	  					if(infoLoadmore == null){
	 	  						handler.sendEmptyMessage(6066);
	 		  					RefreshComplete_(order);
	 	  						return;
	 	  					}
	 	  					
	 	  					// Code 1 leads to message 7 for the default order. Code 3 means no
	 	  					// more pages (message 6). Null or any other code sends 6066 and then
	 	  					// 17.
	 	  					if(infoLoadmore.getCode() == 1){
	 	  						loadmoreWidget(order);
	 	  					}else if(infoLoadmore.getCode() == 3){
	 	  						handler.sendEmptyMessage(6);
	 	  					}else{//0和-2在这个if里面
	 	  						handler.sendEmptyMessage(6066);
	 		  					RefreshComplete_(order);
	 	  					}
	  	  				}else{
	  	  					handler.sendEmptyMessage(6066);
		  					RefreshComplete_(order);
	  	  				}
 				}
  			};
    		 
  			new Thread(runnable).start();
    	}//loadMoreDataFromNet
    	

    	/**
    	 *  从缓存文件读取并解析数据
    	 */
    	 private void getDataFromCache(final File fileQaa, final Context ctx, final String order, final DetailCache mDetailCache, final CryptoUtils mEncryptCache){	
    			 new Thread() {
	 					@Override
	 					public void run() {
	 						// Reads the first line of the cache file, decrypts it with the same
	 						// key as makeCache_ and parses it as a topic.
	 						String encryString = mDetailCache.readFirstLine(fileQaa);
	 						String resultCache = mEncryptCache.desCbcDecrypt("YOUR_KEY", encryString);
	 						if(!"".equals(resultCache) && resultCache != null){
	 							
	 						   /**
	 				  			 * 对缓存数据进行处理
	 				  			 */
	 							if(mQaaParse == null)
	 								mQaaParse = new QaaParse();

	 				  			infoQaaCache = null;
	 				  			infoQaaCache = mQaaParse.parseTagDetail(resultCache, order, mFanEmojiUtil);
	 				  			
	 				  			// A parse failure or an unknown code ends with message 3; the
	 				  			// network is not tried from here.
	 				  			if(infoQaaCache == null){
	 				  				toastStr = "";
	 				  				handler.sendEmptyMessage(3);
				  					return;
	 				  			}
	 				  			
	 				  			if(infoQaaCache.getCode() == 1){
	 				  				handler.sendEmptyMessage(2);
	 				  			}else if(infoQaaCache.getCode() == -2){
	 				  				// A -2 result from the cache is parsed a second time and then
	 				  				// shown like code 1. Any other code ends loading with message 3.
	 				  				infoQaaCache = mQaaParse.parseTagDetail(resultCache, order, mFanEmojiUtil);
	 				  				handler.sendEmptyMessage(2);
	 				  			}else{
	 				  				toastStr = "";
	 				  				handler.sendEmptyMessage(3);
	 				  			}
	 						}else{
	 							toastStr = "";
	 							handler.sendEmptyMessage(3);
	 						}
	 					}
					}.start();
    	 }
    	 
    	 private void getRefreshComplete(String order, String toastStr){
    		 // Only an empty or null order stops the pull spinner. A non-empty toastStr is shown
    		 // in every case.
    		 if("".equals(order) || order == null){
    			 swipeRefreshLayout_saila.setRefreshing(false);
    		 }else if("zan".equals(order)){
    			 
    		 }else if("all".equals(order)){

    		 }
    		 
    		 if(!"".equals(toastStr) && toastStr != null)
    			 ToastUtil.getInstance().showShortToastBottom(toastStr);
    	 }
    	 
    	 /**
    	  * 把话题信息填到头部视图，并刷新列表
    	  */
    	 private void doInHandler(final Info infoO){
    		 
    		 // Reads the fields that the handler filled just before this call.
    		 tv_gambit_parentRight.setText(is_parent_);
    		 tv_gambit_childRight.setText(is_child_);
    		 tv_gambit_name.setText(shareTitle);
    		 tv_gambit_describe.setText(tag_dcp_);
    		 
    		 // For the default order, the topic's question list replaces listStandard and
    		 // listStandardMore. For "zan" or "all" the lists are left unchanged.
    		 if(!"all".equals(order_) && !"zan".equals(order_)){
    			 adapterCode = 1;
	    			listStandard = infoO.getListInfo();
	    			listStandardMore = listStandard;
	    			
	    			lv_qaa_standard.setVisibility(View.VISIBLE);
    		 }
    		 
    		 doAdapter(adapterCode);
    	 }
    	 
    	 /**
    	  * 制作缓存
    	  * @param fileQaa
    	  * @param result
    	  * @param tagId
    	  * @param page
    	  * @param orders
    	  * @param mEncryptCache
    	  * @param mDetailCache
    	  */
    	 private void makeCache_(File fileQaa, String result, String tagId, String page,
	                        String orders, CryptoUtils mEncryptCache, DetailCache mDetailCache){
	      	  // Deletes fileQaa if it is set, then writes the encrypted result under the name
	      	  // tagId + orders. With an empty order this is the name judgeCacheExistOrNot looks
	      	  // up, for example tag "42" and page "1".
	      	  if(fileQaa != null)
	      		  ArticleHtmlUtil.deleteRecursive(fileQaa);
	        	 
	          String stringQaa = mEncryptCache.desCbcEncrypt("YOUR_KEY", result);
	        	mDetailCache.writeLookFile(stringQaa, tagId + orders
	        			, page, "qaa");
	     }
    	 
    	 
    	   /**
    	     * 判断是否重启Activity
    	     */
    		public void judgeRestartOrNot(int codeBack){
    			restartCode = codeBack;
    		}
    		
    		/**
    		 * 判断缓存是否存在，如存在则加载缓存，不存在则刷新
    		 */
    		public void judgeCacheExistOrNot(File fileQaa, Context mContext, 
    				DetailCache mDetailCache, CryptoUtils mEncryptCache, 
    				boolean checkNetwork, String order, String tagId, int page, String uid){
    			// Shows the loading overlay. Messages 1, 2, 3 and -2 stop it.
    			showAnimat();
    			
    			// The file is looked up by tag id and page only, so an existing file means no
    			// network request until a refresh or retry. The order argument is not used; "" is
    			// passed on instead.
    			File lookFile = mDetailCache.getLookFile(tagId + "", page + "", "qaa");
    			if(lookFile.exists()){
    				getDataFromCache(lookFile, mContext, "", mDetailCache, mEncryptCache);
    			}else{//缓存不存在
    				// The spinner is cleared later by getRefreshComplete, reached through
    				// doAdapter or message 3.
    				swipeRefreshLayout_saila.setRefreshing(true);
    				getDataFromNet(checkNetwork, mContext, "", uid, tagId);
    			}
    		}
    		
    	/**
    	 * 检测是否有网络
    	 * @return 
    	 */
    	public boolean checkNetwork(){
    		NetworkChecker vNetWorkChecker = new NetworkChecker(mContext);
    		return vNetWorkChecker.isNetworkAvailable();
    	}
		
		@Override
		public void setTagQaa(int id) {
			// Forwards the adapter's id to the host callback.
			callback.setFragment(id, null);
		}
		
		public void qaaScrollToHead(Context ctx){
			// Replaces mContext with ctx; later preference, network and animation calls use that
			// context.
			mContext = ctx;
			lv_qaa_standard.setSelected(true);
			Animation menu_show = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
			
			// Position 0 is the header view, so this selects the very top.
			lv_qaa_standard.setSelection(0);
		}
  	
		@Override
		public void onStart() {
			super.onStart();
			// Redraws the current rows when the fragment starts again.
			changeTag();
		}

		
		@Override
		public void onPause() {
			super.onPause();
		}
	
		/**
		 * 初始化刷新操作
		 * @param view 刷新操作的主视图
		 */
		private void initSwipeRefresh(View view){
			AppUtil vUtil = new AppUtil(mContext);
			swipeRefreshLayout_saila = (Saila)view.findViewById(R.id.swipeRefreshLayout_qaaFragmentDynamic);
			/**
			 * init下拉刷新
			 */
			swipeRefreshLayout_saila.setColorScheme(vUtil.getBlueColors());
			swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(vUtil.getWhiteColor());
			/**
			 * 加载更多中的“加载更多”文本监听器
			 */
			swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

				@Override
				public void onLoadMore() {
					
					
					uid = sp.getString(PrefKeys.UID, "");
					// pagenow is advanced before the request, and the failure handlers step it
					// back.
					pagenow++;					
					// Saved so that message 7 can return to this row after the new page is drawn.
					bottomStandard_ = lv_qaa_standard.getFirstVisiblePosition();
					loadMoreDataFromNet(checkNetwork(), mContext, order_, uid, tagId_, pagenow);
					
				}
			});
			/**
			 * 下拉刷新
			 */
			swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		    	@Override
		        public void onRefresh() {
		    		/**
		    		 * 延时一秒后再执行刷新操作
		    		 */
		    		swipeRefreshLayout_saila.postDelayed(new Runnable() {
		                @Override
		                public void run() {
		                	
		                	// Turns load more back on, since message 6 turns it off when the last
		                	// page is reached.
		                	swipeRefreshLayout_saila.canBeLoadingMore(true);
		                	if(checkNetwork()){
		                		
		                		// A refresh restarts from page 1 with the tag id read again from
		                		// preferences, replacing any id passed to setDynamicData.
		                		uid = sp.getString(PrefKeys.UID, "");
		                		pagenow = 1;
		                		tagId_ = sp.getString("qaa_id_gambit", "");
		     					getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
		                	}else{
		                		ToastUtil.getInstance().showNoNetworkToast();
		                		// Without a network the spinner stops one more second later, two
		                		// seconds after the pull in total.
		                		lv_qaa_standard.postDelayed(new Runnable() {
		                            @Override
		                            public void run() {
		                            	swipeRefreshLayout_saila.setRefreshing(false);
		                            }
		    					}, 1000);
		                	}
		                }
		    		}, 1000);
		        }
		    });
			swipeRefreshLayout_saila.canBeLoadingMore(true);
			
			// Same direction tracking as in setListViewRefresh, but the 13/14 threshold here is
			// position 0.
			swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll() {
				
				int lastFirstVisibleItem = 0;  
				
				@Override
				public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2, int arg3) {
					
					if(firstVisibleItem > 0){
						handler.sendEmptyMessage(13);
					}else{
						handler.sendEmptyMessage(14);
					}
					
					if(lastFirstVisibleItem < firstVisibleItem) {
						isAnimOutShow = false;
						if(add_new_qst.getVisibility() == View.VISIBLE && !isAnimInShow)
							add_new_qst.startAnimation(animIn);
						lastFirstVisibleItem = firstVisibleItem;
					}
					
					if(lastFirstVisibleItem > firstVisibleItem){
						isAnimInShow = false;
						if(add_new_qst.getVisibility() == View.GONE && !isAnimOutShow)
							add_new_qst.startAnimation(animOut);
						lastFirstVisibleItem = firstVisibleItem;
					}
					
				}
			});
		}

		/**
		 * 显示动画效果
		 */
		@SuppressLint("NewApi")
		private void showAnimat(){
			Logger.logMessage("showAnimat()");
			// Looks up the overlay in the field view, so this must not run before onCreateView
			// sets it.
			region_animat = (RelativeLayout) view.findViewById(R.id.home_animat);

			final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
			final ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
			final ImageView imageView3 = (ImageView) view.findViewById(R.id.imageView3);
			region_animat.setVisibility(View.VISIBLE);
			
			 // 动画显示期间拦截触摸事件
			 region_animat.setOnTouchListener(new View.OnTouchListener() {

			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			            // Consumes every touch so the list underneath cannot be used while
			            // loading.
			            return true;
			        }
			    });

			// New frame animations are fetched on each call; stopAnimat stops the three started
			// most recently.
			frameAnim = (AnimationDrawable)mContext.getResources().getDrawable(R.drawable.animpop);
			frameAnim1 = (AnimationDrawable)mContext.getResources().getDrawable(R.drawable.animpop1);
			frameAnim2 = (AnimationDrawable)mContext.getResources().getDrawable(R.drawable.animpop2);
			

			imageView1.setImageDrawable(frameAnim);
			imageView2.setImageDrawable(frameAnim1);
			imageView3.setImageDrawable(frameAnim2);

			frameAnim.start();
			frameAnim1.start();
			frameAnim2.start();

		}
		
		/**
		 * 停止动画效果
		 */
		private void stopAnimat(){
			Logger.logMessage("stopAnimat()");
			// Does nothing before the first showAnimat or once the overlay is hidden. showAnimat
			// sets the frame animations in the same call that shows the overlay, so they exist
			// here.
			if(region_animat != null)
				if(region_animat.getVisibility() == View.VISIBLE){
					frameAnim.stop();
					frameAnim1.stop();
					frameAnim2.stop();
					region_animat.setVisibility(View.GONE);
				}
		}

		@Override
		public String onLoad() {
			// Pattern: month and day, then hours and minutes in 24-hour time.
			SimpleDateFormat vSimpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
			Date vDate = new Date(System.currentTimeMillis());
			return vSimpleDateFormat.format(vDate);
		}

		public void setQaaScroll(int code) {
			this.codeScroll = code;
		}

		public void setCityName(SharedPreferences sp){
			// Ignored until onCreateView has found the city view.
			if(tv_qaa_cityName_ != null && sp != null){
				tv_qaa_cityName_.setText(sp.getString("city_name", ""));
			}
		}

		public void setGetShareDataBack(GetShareDataDynamic callback){
			// Must be set before a load finishes for that load's share data to reach the host.
			this.shareCallback = callback;
		}

		public void doQaaCallback(FragmentCallback callback){
			// The host callback; most calls to it are skipped while it is null.
			this.callback = callback;
		}
}
