package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.PlUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.view.FanGridView;
import com.seldavio.cn.view.LiveTextRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.io.File;

@SuppressLint({"NewApi", "InflateParams", "ShowToast"})
public class PlLiveScanDetailActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,ShareWidget.DetailShare {

    private MyGridView grid_zaned_user;
    

    private LinearLayout dynamic_dppa_cancel_dialog;// 取关的Dialog
    private RelativeLayout relativeLayout_live_concern,  relativeLayout_live_beenConcerned;//关注，取消关注
    private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern ,relativeLayout_ddpa_dialog_cancel;
    private LinearLayout layout_ = null;
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private TextView  more_line,more_comment;
    private PlUtil plUtil ;
    private TextView tv_nologin_hint;
    private String live_id="" ;
    private DetailUtil mDetailUtil;
    private Dialog mDialog = null;
    private int page = 1;// 评论分页
    private DetailCache mDetailCache = null;//文件缓存
    
    private LinearLayout ll_each_live_comment;
    private ImageView live_image; // 图片
    private ImageView img_user_medal;// 勋章
    private TextView tv_zan, tv_comment,tv_live_zaned_count; // 赞
    private RelativeLayout rl_each_live_zaned_user;
    private LinearLayout ll_zaned_all_view;
    private TextView tv_live_detail_zan_hint,tv_live_detail_follow_hint,tv_live_follow_hint;// 點贊提示
	private ImageView iv_fave,iv_zan;// 赞和喜欢
    private LinearLayout ll_zan,ll_collect,ll_more; // 赞和喜欢
    private EditText et_live_comment;// 评论
    private TextView tv_time_detail;// 时间
    private TextView tv_live_count;// 直播条数
    private View header; // 头布局	
	private FanGridView gv_live_image;
	private TextView tv_location,tv_signature; // 位置、签名
	private LinearLayout ll_location,ll_bottom;
	private LinearLayout ll_comment, ll_image;
	private TextView tv_content;// 内容正文
    private ListView lv_live_comment; //直播评论
    private TextView tv_user ;// 发直播的人
    private JuneUtil mJuneUtil;
    private TextView tv_iv_votting;
    private LinearLayout ll_share, ll_back;
    private Saila sv_detail; // 下拉刷新布局
    private RelativeLayout rl_live_comment;// 评论的整体布局
    private LiveTextRelativeLayout  mLiveText;// 标签
    private LinearLayout ll_not_login,ll_top;
    private TextView tv_reort_1, tv_reort_2, tv_reort_3, tv_reort_4, tv_reort_cancle; // live页的弹框举报
    private File fileLiveDetail = null; // 详情缓存文件
	private String c_id = "";
	private boolean showComment = false;
	private int comment = 0; 
	private boolean withCache = false; //是否有缓存
	private HomepageUtil mHomepageUtil;
	private DisplayImageOptions options = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private EncryptCache mEncryptCache;//加密
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache;
	private int codeLiveList = 0;
	private int phoneWidMedal = 0;
	private float densityMedal = 0;
	private Context context = null;
	AdapterView.OnItemClickListener commentItem;
	TextWatcher mTextWatcher;
	AdapterView.OnItemClickListener zanedUserClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_detail);
		context = this;
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().setDefaultShareLocation(false);
		mDetailUtil = new DetailUtil(this);
		mDetailCache = new DetailCache(this);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		plUtil = new PlUtil(this);
		mJuneUtil = new JuneUtil(this);
		juneParse = new JuneParse(this);		
		mFanEmojiUtil = new FanEmojiUtil(this);
		mHomepageUtil = new HomepageUtil(this);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(this);
		// The key passed here is fixed, so any cache written with EncryptCache elsewhere must use
		// the same value to be readable by this screen.
		mEncryptCache = new EncryptCache("20141230"); 
		options = JuneUtil.getOptionsCircle();
        JuneUtil.initImageLoader(this, options);
        initView();
        getUid();
        getIntentData();
        getDialog(this);
        // Order matters: views must exist (initView) before the uid and intent extras are read,
        // and live_id, c_id and codeLiveList from the intent must be set before setDataFirst picks
        // between cache and network.
        setDataFirst();
	}
	
	/**
	 * 加载数据
	 */
	private void setDataFirst() {
		Print.LogPrint("PlLiveScanDetail--->setDataFirst()");
		// getUid() already ran in onCreate; it is called again because the pull-to-refresh path
		// reaches the data loading through this class as well.
		getUid();
		more_comment.setVisibility(View.GONE);
		more_line.setVisibility(View.GONE);
		String sdState = Environment.getExternalStorageState();
		// The result of this comparison is discarded, so the storage state has no effect on which
		// branch below runs.
		sdState.equals(Environment.MEDIA_MOUNTED);
		fileLiveDetail = mDetailCache.getFileOfDetailCache(live_id, "detail", "liveInfo");
		
		// Cache is skipped and the live is fetched from the network when no detail cache file
		// exists for live_id yet, or when codeLiveList is 2, which forces a fresh load even if a
		// file is present.
		if (!fileLiveDetail.exists() || codeLiveList == 2) {
			withCache = false;
			getDataFromNet();
		} else {
			// A non-empty c_id means a specific comment was targeted, so the cached copy is
			// bypassed and the network is used; only an empty c_id lets the cache be read. The
			// equals call is written on the literal so it does not throw when c_id is null.
			if ("".equals(c_id) || c_id == null) {
				withCache = true;
				// With codeLiveList equal to 1 the cached body is not rendered here, but withCache
				// stays true and the like and comment counts are still refreshed.
				if (codeLiveList != 1) {
					Print.LogPrint("PlLiveScanDetail--->setDataFirst().getDataFromCache()");
					getDataFromCache();
				}
				Print.LogPrint("PlLiveScanDetail--->setDataFirst().refreshZanAndCommentNum()");
				refreshZanAndCommentNum();
			} else {
				withCache = false;
				Print.LogPrint("PlLiveScanDetail--->setDataFirst().getDataFromNet()");
				getDataFromNet();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onResume(this);
		judgeLogin();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resetting these flags on pause means a comment prompt requested earlier is not reopened
		// when the activity returns.
		showComment = false;
		comment = 0;
		// The dialog is dismissed on pause so it is not left attached to a window that is going to
		// the background.
		if (mDialog != null) mDialog.dismiss();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 初始化布局
	 */
	private void initView() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		header = inflater.inflate(R.layout.pllive_detail_header, null, false);
		header.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The follow hint is hidden, and the preference cleared so it never shows again,
				// only when the user touches the header while the hint is actually on screen;
				// returning false lets the touch continue to the list and its children.
				if (tv_live_detail_follow_hint.getVisibility() == View.VISIBLE && isVisibleOnScreen(tv_live_detail_follow_hint)) {
					tv_live_detail_follow_hint.setVisibility(View.GONE);
					sp.edit().putBoolean("live_have_follow_hint", false).commit();
				}
				return false;
			}
		});
		relativeLayout_live_concern = (RelativeLayout) header.findViewById(R.id.relativeLayout_live_concern);
		relativeLayout_live_beenConcerned = (RelativeLayout) header.findViewById(R.id.relativeLayout_live_beenConcerned);
		relativeLayout_live_concern.setOnClickListener(this);
		relativeLayout_live_beenConcerned.setOnClickListener(this);
		
		dynamic_dppa_cancel_dialog = (LinearLayout)getLayoutInflater().inflate(R.layout.dynamic_dppa_cancel_dialog, null);
		relativeLayout_ddpa_dialog_cancelConcern = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
		relativeLayout_ddpa_dialog_cancel = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
		relativeLayout_ddpa_dialog_cancelConcern.setOnClickListener(this);
		relativeLayout_ddpa_dialog_cancel.setOnClickListener(this);
       
		mLiveText = (LiveTextRelativeLayout) header.findViewById(R.id.live_tag_text);
		tv_user = (TextView) header.findViewById(R.id.tv_user);
    	tv_signature = (TextView) header.findViewById(R.id.tv_signature);
    	tv_time_detail = (TextView) header.findViewById(R.id.tv_time_detail);
    	tv_time_detail.setVisibility(View.VISIBLE);
    	tv_location = (TextView) header.findViewById(R.id.tv_address);
    	tv_content = (TextView) header.findViewById(R.id.tv_live_content);
    	ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
    	ll_comment = (LinearLayout) header.findViewById(R.id.ll_comment);
    	ll_location = (LinearLayout) header.findViewById(R.id.pl_click_adress);
    	ll_zan = (LinearLayout) header.findViewById(R.id.ll_zan);
    	ll_collect = (LinearLayout) header.findViewById(R.id.ll_collect);
    	ll_more = (LinearLayout) header.findViewById(R.id.ll_more);
    	live_image = (ImageView) header.findViewById(R.id.live_image);
    	gv_live_image = (FanGridView) header.findViewById(R.id.gv_live_image);
    	tv_comment = (TextView) header.findViewById(R.id.tv_comment);
    	ll_image = (LinearLayout) header.findViewById(R.id.ll_image);
    	tv_zan = (TextView) header.findViewById(R.id.tv_zan);
    	tv_live_zaned_count = (TextView) header.findViewById(R.id.tv_live_zaned_count);
    	iv_fave = (ImageView) header.findViewById(R.id.iv_collect);
    	iv_zan = (ImageView) header.findViewById(R.id.iv_zan);
    	rl_each_live_zaned_user = (RelativeLayout) header.findViewById(R.id.rl_each_live_zaned_user);
    	lv_live_comment = (ListView) findViewById(R.id.lv_live_comment);
    	
    	img_user_medal = (ImageView)header.findViewById(R.id.img_user_medal);
    	img_user_medal.setOnClickListener(this);
    	phoneWidMedal = sp.getInt("dm_widthpixels", 0);
    	densityMedal = sp.getFloat("dm_density", 0);
    	
    	ll_zaned_all_view = (LinearLayout) header.findViewById(R.id.ll_zaned_all_view);
    	grid_zaned_user = (MyGridView) header.findViewById(R.id.grid_zaned_user);
    	// zanedUserClickListener is still null at this point in initView, so this registers no
    	// listener unless it is reassigned before use.
    	grid_zaned_user.setOnItemClickListener(zanedUserClickListener);
    	
    	tv_zan.setVisibility(View.GONE);
    	tv_comment.setVisibility(View.GONE);
    	rl_each_live_zaned_user.setOnClickListener(this);
    	lv_live_comment.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Unlike the header handler, any touch on the list dismisses the hint, even if it
				// is scrolled out of view.
				if (tv_live_detail_follow_hint.getVisibility() == View.VISIBLE) {
					tv_live_detail_follow_hint.setVisibility(View.GONE);
					sp.edit().putBoolean("live_have_follow_hint", false).commit();
				}
				return false;
			}
		});
    	
    	ll_top = (LinearLayout) header.findViewById(R.id.ll_top);
    	tv_live_count = (TextView) header.findViewById(R.id.live_count);
    	ll_each_live_comment = (LinearLayout) header.findViewById(R.id.each_live_comment);
		et_live_comment = (EditText) findViewById(R.id.et_live_comment);
		// tv_live_follow_hint and tv_live_detail_follow_hint are looked up from the same view id,
		// so hiding one hides the view both refer to.
		tv_live_follow_hint = (TextView) header.findViewById(R.id.tv_live_detail_follow_hint);
		tv_live_follow_hint.setVisibility(View.GONE);
		tv_live_detail_zan_hint = (TextView) header.findViewById(R.id.tv_live_detail_zan_hint);
		tv_live_detail_zan_hint.setOnClickListener(this);
		tv_live_detail_follow_hint = (TextView) header.findViewById(R.id.tv_live_detail_follow_hint);
		tv_live_detail_follow_hint.setOnClickListener(this);
		rl_live_comment = (RelativeLayout) findViewById(R.id.rl_live_comment);
		tv_iv_votting = (TextView) findViewById(R.id.iv_votting);
		sv_detail = (Saila) findViewById(R.id.sv_detail);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		layout_ = (LinearLayout) inflater.inflate(R.layout.report_detail_dialog, null);
		ll_not_login = (LinearLayout) findViewById(R.id.ll_not_login);
        tv_nologin_hint = (TextView) findViewById(R.id.tv_nologin_hint);
		more_line = (TextView) header.findViewById(R.id.more_line);
		more_comment = (TextView) header.findViewById(R.id.more_comment);
		tv_reort_1 = (TextView) layout_.findViewById(R.id.tv_reort_1);
		tv_reort_2 = (TextView) layout_.findViewById(R.id.tv_reort_2);
		tv_reort_3 = (TextView) layout_.findViewById(R.id.tv_reort_3);
		tv_reort_4 = (TextView) layout_.findViewById(R.id.tv_reort_4);
		tv_reort_cancle = (TextView) layout_.findViewById(R.id.tv_reort_cancle);
		// The header must be added before the list is given an adapter, otherwise older ListView
		// versions throw.
		lv_live_comment.addHeaderView(header);
				
		tv_reort_1.setOnClickListener(this);
		tv_reort_2.setOnClickListener(this);
		tv_reort_3.setOnClickListener(this);
		tv_reort_4.setOnClickListener(this);
		tv_reort_cancle.setOnClickListener(this);
		tv_user.setOnClickListener(this);
		live_image.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		rl_live_comment.setOnClickListener(this);
		// commentItem and mTextWatcher are passed as they are at this moment; assigning those
		// fields later does not update the list or the edit text.
		lv_live_comment.setOnItemClickListener(commentItem);
		ll_zan.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		ll_share.setOnClickListener(this);
		ll_bottom.setOnClickListener(this);
		ll_location.setOnClickListener(this);
		more_comment.setOnClickListener(this);
		et_live_comment.setOnClickListener(this);
		et_live_comment.addTextChangedListener(mTextWatcher);
		ll_not_login.setOnClickListener(this);
		// mDetailUtil was already created in onCreate; this replaces that instance.
		mDetailUtil = new DetailUtil(this);
		// The refresh layout and bottom bar stay hidden until content is loaded, so no empty
		// detail screen is shown.
		sv_detail.setVisibility(View.GONE);
    	ll_bottom.setVisibility(View.GONE);
		
		initListView();
	}

	/**
	 * 下拉刷新与上拉加载更多评论
	 */
	private void initListView() {
		JuneUtil mJuneUtil = new JuneUtil(this);
		sv_detail.setColorScheme(mJuneUtil.getRefreshColors());
        sv_detail.setProgressBackgroundColorSchemeColor(mJuneUtil
                .getProgerssBackgoundColor());
        sv_detail.setOnLoadListener(new Saila.OnLoadListener() {
			
			@Override
			public void onLoad() {
				// Loading more advances to the next comment page; page starts at 1 and is only
				// reset by a pull-to-refresh, so repeated loads go 2, 3, 4 and so on.
				page++;
				liveComment();
			}
		});
        sv_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The reload is delayed by one second, so the refresh spinner stays visible for at
				// least that long before the request starts.
				sv_detail.postDelayed(new Runnable() {

					@Override
					public void run() {
						// A manual refresh always ignores the cache, re-enables load-more,
						// restarts paging at page 1 and clears c_id so no targeted comment is kept
						// from the intent.
						withCache = false;
						sv_detail.canBeLoadingMore(true);
						page = 1;
						c_id = "";
						getDataFromNet();
					}
				}, 1000);
			}
		});
        sv_detail.canBeLoadingMore(true);
	}
}
