/*
 * Shows a user's profile detail page: registration date, city, signature, a linked microblog row
 * and two grids of medals. onCreate reads shared preferences and builds the network, parse, cache
 * and decrypt helpers. onCreateView binds the views and then takes one of two paths, chosen by a
 * stored flag. For the user's own profile, getNewData fills fields from preferences and a
 * decrypted cache file. For a friend, getFriendFromNet fetches on a worker thread and posts
 * message 5 to handler, whose setViewData fills the same views on the main thread. Both paths end
 * in goneOrVisible, which hides empty rows and dividers, and tapping a medal opens a bubble popup
 * above the tapped cell.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.ToGetMedal;
import com.mvc.adapter.MedalAdapter;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.persionpage.BaseFragment;
import com.mvc.sw.MScrollView;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.Logger;
import com.mvc.util.MyGridView;
import com.mvc.widget.bubblelayout.ArrowDirection;
import com.mvc.widget.bubblelayout.BubbleLayout;
import com.mvc.widget.bubblelayout.BubblePopupUtil;
import com.lorvinix.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.CacheKeys;
import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * Both profile paths write into the same instance fields, so the text and medal fields hold
 * whichever user the last fill came from.
 */
@SuppressLint("NewApi")
public class DynamicPersionInformationFragment extends BaseFragment {

	/**
	 * Set from getActivity() in onCreate; later methods use it for resources, preferences and
	 * starting activities, so they rely on onCreate having run.
	 */
	private Context context = null;

	/**
	 * Private preferences holding the viewer's own profile, the friend uid to show, the is-me flag
	 * and the screen metrics read by the medal popup.
	 */
	private SharedPreferences sp;
	private String friendUid = "";// 好友发过来的uid
	private boolean isMe = false;// 是否是用户自己
	/**
	 * Network helper, used only by getFriendFromNet on its worker thread.
	 */
	private GuideApi fanApi = null;
	/**
	 * Turns both the fetched friend response and the decrypted cached text into an Info via
	 * parseUserSpaceInfo.
	 */
	private ApiResponseParser fanParse = null;
	private ResponseParser juneParse = null;

	private TextView tv_dpif_divider01, tv_dpif_divider02;// 分界线
	private MScrollView scrollView_dpif;
	private TextView tv_dpif_time, tv_dpif_signature, tv_dpif_city, tv_dpif_weibo1, tv_dpif_weibo2;
	private RelativeLayout relativeLayout_dpif_city, relativeLayout_dpif_signature;
	private RelativeLayout relativeLayout_dpif_registerTime, relativeLayout_dpif_jumpToSina;
	private TextView tv_divider_sina_top;
	private ListView lv_dpif;
	private LinearLayout ll_medal_all;// 勋章布局，两种勋章都不存在时隐藏
	
	private RelativeLayout rl_country_medal_all, rl_identity_medal_all;
	private TextView tv_medal_diverline_identity;// 两个勋章之间的分隔线
	private TextView tv_how_to_get_country_medal;// 国家勋章的获得方式
	private TextView tv_how_to_get_identity_medal;// 身份勋章的获得方式
	private TextView tv_identity_medal_title;// 标题
	private ImageView img_medal_level;//勋章等级
	
	private MyGridView gv_my_country_medal;// 我的国家级勋章gridview
	private MyGridView gv_my_identity_medal;// 我的身份级勋章gridview
	
	/**
	 * Profile text fields filled by getValues for the own profile or getfriValues for a friend,
	 * then read by the view-filling code; reCity and signature_ also drive goneOrVisible.
	 */
	String username = "";
	String registerNum = "";
	String registerTime = "";
	String receiveZan = "";
	String xunZhang = "";
	String userPhoto = "";
	String sinabindName = "";
	String sinabind = "";
	String description = "";
	String xunZhangPhoto = "";
	String pri = "";
	String reProvince = "";
	String reCity = "";// 所在城市
	String signature_ = "";// 签名
	/**
	 * Friend's linked id from getfriValues; toSina uses it when isMe is false.
	 */
	private String sinaid_atFriend = "";
	private String sinaid_ = "";

	/**
	 * Built with a fixed key string in onCreate; getNewData passes the same string again to
	 * desCbcDecrypt when reading the cached profile.
	 */
	private CryptoUtils 					mEncryptCache = null;
	/**
	 * Locates the cached profile file that getNewData reads.
	 */
	private DetailCache 					mDetailCache = null;
	private File							fileCache = null;// 缓存资料的文件
	private String user_medal_level = "";//勋章等级

	@Override
	public boolean canScrollVertically(int direction) {
	  // Returns false until onCreateView has bound scrollView_dpif, then defers to the inner
	  // scroll view.
	  return scrollView_dpif != null && scrollView_dpif.canScrollVertically(direction);
	}
	
	public static final String TAG = "tag.ListViewFragment";
	@Override
	public String getSelfTag() {
	  return TAG;
	}
	@Override
	public CharSequence getTitle(Resources res) {
	  // Returns a fixed title and ignores res.
	  return ("persion");
	}

	public static DynamicPersionInformationFragment newInstance() {
	  return new DynamicPersionInformationFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getActivity();
		sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		// Called before onCreateView passes the inherited uid to getNewData.
		getUid(sp);
		fanApi = new GuideApi(context);
		fanParse = new ApiResponseParser(context);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new CryptoUtils("20141230");
		// The is-me flag is read only here, so changing it in preferences later has no effect
		// until the fragment is created again.
		isMe = sp.getBoolean(PrefKeys.IS_ME_KEY, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	  // Inflated without a parent, so the root's layout parameters are not resolved against
	  // container.
	  View view = inflater.inflate(R.layout.dynamic_persioninformation_fragment, null);
	  // Views must be bound before either data path runs, because both write to them.
	  init(view);
	  // The friend path is asynchronous and the views stay empty until handler receives message 5;
	  // the own-profile path fills them before this method returns.
	  if(!isMe){
		  friendUid = sp.getString(PrefKeys.FRIEND_UID_KEY, "");
			// An empty friend uid only shows a toast and leaves the page unfilled.
			if("".equals(friendUid) || friendUid == null){
				ToastUtil.getInstance().showShortToastBottom(	" 未得到番友id " );
			}else{
				getFriendFromNet(friendUid);
			}
	  }else{
		  getNewData(uid);
	  }
	  
	  return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	  // The owner is notified once the activity exists; a callback registered after this point is
	  // not called for this creation.
	  if (mDynamicCallback != null) {
	    mDynamicCallback.onDynamicUpdate();
	  }
	}

	@Override
	public void onStart() {
	  super.onStart();
	}
	

	private FragmentCallback.DynamicCallback mDynamicCallback;

	/**
	 * Must be called before onActivityCreated for the update notification to reach the callback.
	 */
	public void setDynamicCallback(FragmentCallback.DynamicCallback callback) {
	  mDynamicCallback = callback;
	}

	/**
	 * Binds every view field and attaches the shared click and item listeners; both medal grids
	 * use itemListener, so the popup logic serves taps from either grid.
	 */
	private void init(View view) {
		tv_dpif_divider01 = (TextView) view.findViewById(R.id.tv_dpif_divider01);
		tv_dpif_divider02 = (TextView) view.findViewById(R.id.tv_dpif_divider02);
		scrollView_dpif = (MScrollView) view.findViewById(R.id.scrollView_dpif);

		tv_dpif_time = (TextView) view.findViewById(R.id.tv_dpif_time);
		tv_dpif_signature = (TextView) view.findViewById(R.id.tv_dpif_signature);
		tv_dpif_city = (TextView) view.findViewById(R.id.tv_dpif_city);
		tv_dpif_weibo1 = (TextView) view.findViewById(R.id.tv_dpif_weibo1);//微博昵称
		tv_dpif_weibo2 = (TextView) view.findViewById(R.id.tv_dpif_weibo2);
		
		relativeLayout_dpif_city = (RelativeLayout) view.findViewById(R.id.relativeLayout_dpif_city);
		relativeLayout_dpif_signature = (RelativeLayout) view.findViewById(R.id.relativeLayout_dpif_signature);
		relativeLayout_dpif_registerTime = (RelativeLayout) view.findViewById(R.id.relativeLayout_dpif_registerTime);
		relativeLayout_dpif_jumpToSina = (RelativeLayout) view.findViewById(R.id.relativeLayout_dpif_jumpToSina);
		tv_divider_sina_top = (TextView)view.findViewById(R.id.tv_divider_sina_top);//绑定微博顶部divider;

		relativeLayout_dpif_signature.setOnClickListener(listener);
		relativeLayout_dpif_city.setOnClickListener(listener);
		relativeLayout_dpif_registerTime.setOnClickListener(listener);
		relativeLayout_dpif_jumpToSina.setOnClickListener(listener);

		ll_medal_all = (LinearLayout)view.findViewById(R.id.ll_medal_all);
		
		rl_country_medal_all = (RelativeLayout)view.findViewById(R.id.rl_country_medal_all);
		rl_identity_medal_all = (RelativeLayout)view.findViewById(R.id.rl_identity_medal_all);
		tv_medal_diverline_identity = (TextView)view.findViewById(R.id.tv_medal_diverline_identity);
		
		tv_how_to_get_country_medal = (TextView)view.findViewById(R.id.tv_how_to_get_country_medal);
		tv_how_to_get_identity_medal = (TextView)view.findViewById(R.id.tv_how_to_get_identity_medal);
		
		// The level image sits in the country medal section and is shown only when that list is
		// non-empty.
		img_medal_level = (ImageView)view.findViewById(R.id.img_country_medal_level);
		
		tv_identity_medal_title = (TextView)view.findViewById(R.id.tv_identity_medal_title);
		
		gv_my_country_medal = (MyGridView)view.findViewById(R.id.gv_my_country_medal);
		gv_my_identity_medal = (MyGridView)view.findViewById(R.id.gv_my_identity_medal);

		gv_my_country_medal.setOnItemClickListener(itemListener);
		gv_my_identity_medal.setOnItemClickListener(itemListener);
		
		tv_how_to_get_country_medal.setOnClickListener(listener);
		tv_how_to_get_identity_medal.setOnClickListener(listener);
	}

	/**
	 * Reassigned by getNewData and toGetMedal; the click listener builds its own local Info
	 * instead.
	 */
	private Info info;

	// 跳转到新浪客户端 或 新浪网页
	private void toSina() {
		
		// The own profile reads the id from preference key sinaid; a friend's comes from
		// sinaid_atFriend, set by getfriValues.
		String theSinaId = "";

		if (!isMe) {
			theSinaId = sinaid_atFriend;
		} else {

			theSinaId = sp.getString("sinaid", "");
		}

		// Both targets show a toast instead of navigating when the id is empty.
		if (judgeSinaExist()) {

			jumpToSinaApp(theSinaId);
		} else {

			jumpToSinaWeb(theSinaId);
		}

	}

	/**
	 * One listener serves the clickable views bound in init; the signature, city and register-time
	 * rows are registered too but have no case, so clicks on them do nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeLayout_dpif_jumpToSina:
				// 点击跳转到点击新浪客户端
				toSina();
				break;
			case R.id.tv_how_to_get_country_medal:

				// 国家勋章
				Info info = new Info();
				// Both medal help links open AnswerQuestionActivity with an Info carrying only a
				// fixed aid_ value; the two cases differ only in that value.
				info.setAid_("175189");
				Intent intent = new Intent();
				intent.setClass(context, AnswerQuestionActivity.class);
				intent.putExtra("info", info);
				context.startActivity(intent);
				break;
			
				
			case R.id.tv_how_to_get_identity_medal:
				// 身份勋章

				Info info1 = new Info();
				info1.setAid_("175186");
				Intent intent1 = new Intent();
				intent1.setClass(context, AnswerQuestionActivity.class);
				intent1.putExtra("info", info1);
				context.startActivity(intent1);
				break;
			}

		}
	};

	// 是否安装了新浪客户端，目前总是返回false
	private boolean judgeSinaExist() {

		context.getPackageManager();
		return false;
	}

	// 这个方法是带入用户sinaid 非sina昵称
	private void jumpToSinaApp(String theSinaId) {

		if ("".equals(theSinaId) || theSinaId == null) {
			ToastUtil.getInstance().showShortToastBottom(getString(R.string.fail_jump_sina));
		} else {

			Intent intent = null;

			try {
				// URI_INTENT_SCHEME lets the string carry intent fields, so the component, and the
				// selector where setSelector exists (from ICE_CREAM_SANDWICH_MR1), are cleared,
				// leaving it unable to name a specific component.
				intent = Intent.parseUri("sinaweibo://userinfo?uid=" + theSinaId, Intent.URI_INTENT_SCHEME);
				intent.setComponent(null);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					intent.setSelector(null);
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			startActivity(intent);

		}
	}

	// 这个方法是带入用户sinaid 非sina昵称
	private void jumpToSinaWeb(String theSinaId) {
		if ("".equals(theSinaId) || theSinaId == null) {
			ToastUtil.getInstance().showShortToastBottom(getString(R.string.fail_jump_sina));
		} else {

			// The web target is a plain view intent for the mobile profile URL with the id
			// appended.
			Uri uri = Uri.parse("http://m.weibo.cn/u/" + theSinaId);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	// 跳转到获取勋章页
	public void toGetMedal() {
		Intent intent = new Intent(context,ToGetMedal.class);
		info = new Info();
		// Only the inherited uid and a fixed flag string travel in the Info extra under key info.
		info.setUserInfo_uid(uid);//只需要uid
		info.flag = "否";//标记一下传过去
		intent.putExtra("info", info);
		context.startActivity(intent);
	}

	// 加签名 所在城市后 重新 gone visible
	public void setResidePlaceAndSignature(Context context, String signature, String residePlace) {
		try {
			// Re-applies edited values and rechecks both rows with goneOrVisible; any exception,
			// such as views not yet bound, is caught and ignored.
			tv_dpif_signature.setText(signature);


			// This local shadows the reCity field, so the field keeps its earlier value.
			String reCity = forCccccc(context, residePlace);
			tv_dpif_city.setText(reCity);

			goneOrVisible(signature, reCity);
		} catch(Exception e){}
	}

	// 读取自己的资料: <注册时间> <身份勋章和国家勋章> <所在城市> <签名> <绑定新浪微博>
	public void getNewData(String fileName) {

		info = new Info();
		// Must run first: it loads registerTime, reCity, signature_ and sinabind, turning an empty
		// sinabind into "0" so the parseInt below gets a number.
		getValues();
		String sinaid_ = sp.getString("sinaid", "");
		String 	sina = " ** sinaid_= " + sinaid_;
		// The row is visible for any stored id other than empty or "0".
		if (!"".equals(sinaid_) && sinaid_ != null && !"0".equals(sinaid_)) {

			this.relativeLayout_dpif_jumpToSina.setVisibility(View.VISIBLE);
			this.tv_divider_sina_top.setVisibility(View.VISIBLE);
		} else {
			this.relativeLayout_dpif_jumpToSina.setVisibility(View.GONE);
			this.tv_divider_sina_top.setVisibility(View.GONE);
		}

		// A non-zero bind state shows the row even without a stored id and picks the name: the
		// field, else preference sinabindName, else the default string. Non-numeric text throws
		// NumberFormatException here.
		int nub = Integer.parseInt(sinabind);//有过绑定状态
		if (nub != 0) {
			relativeLayout_dpif_jumpToSina.setVisibility(View.VISIBLE);
			tv_divider_sina_top.setVisibility(View.VISIBLE);

			if (this.sinabindName.equals("") || this.sinabindName == null) {
				this.sinabindName = sp.getString("sinabindName", "");
				String 		sinaName = "sina" + this.sinabindName;
				if ("".equals(this.sinabindName) || this.sinabindName == null) {
					this.sinabindName = getString(R.string.me_sinamicroblog);
				}
			}
			tv_dpif_weibo1.setText(this.sinabindName);
		}

		// Only the first line of the cache file is read; its DES-CBC text is decrypted and parsed
		// like a network response, and a null result skips the whole medal section.
		fileCache = mDetailCache.getLookFile(CacheKeys.userInfoResultKey, "", fileName);
		String 	aliusctNEW	  = mDetailCache.readFirstLine(fileCache);
		String dataNEW = mEncryptCache.desCbcDecrypt("20141230" , aliusctNEW);
			info =  fanParse.parseUserSpaceInfo(dataNEW);
			if(info != null){
				this.country_medal_list = new ArrayList<Info>();
				this.identity_medal_list = new ArrayList<Info>();
				
			 this.country_medal_list = info.getCountryListInfo();
			 this.identity_medal_list = info.getListLucky();
			 
			 // The medal container hides only when both lists are null or empty; zero country
			 // medals and two identity medals keeps it visible.
			 if(country_medal_list == null || country_medal_list.size() == 0){
				 if(identity_medal_list == null || identity_medal_list.size() == 0){
					 ll_medal_all.setVisibility(View.GONE);
				 }else{
					 ll_medal_all.setVisibility(View.VISIBLE);
				 }
			 }else{
				 ll_medal_all.setVisibility(View.VISIBLE);
			 }
			
			//国家级勋章列表
			 if(this.country_medal_list != null && this.country_medal_list.size()>0){
				// The identity divider shows with the country section but is hidden again below
				// when the identity list is empty, so it only appears between two visible
				// sections.
				rl_country_medal_all.setVisibility(View.VISIBLE);
				tv_medal_diverline_identity.setVisibility(View.VISIBLE);
				
				// Mode 1 is passed for the country grid and 2 for the identity grid;
				// medalListAdapter ends up holding whichever was built last.
				medalListAdapter = new MedalAdapter(context, this.country_medal_list, 1);
				gv_my_country_medal.setAdapter(medalListAdapter);
				
				//勋章等级
				user_medal_level = info.getMedal_url();
				
				// The level string names a drawable: level "3" looks up medal_level_3 in this
				// package, and getIdentifier returns 0 when no such resource exists, which hides
				// the image.
				if (!TextUtils.isEmpty(user_medal_level)) {
					img_medal_level.setVisibility(View.VISIBLE);
					String imgName = "medal_level_" + user_medal_level;
					Logger.logMessage("Fragment imgName--->" + imgName);
					int imgId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
					if (imgId > 0) {
						Logger.logMessage("Fragment Picasso--->into(img_user_medal)");
						 Picasso.with(context)
						    .load(imgId)
						    .into(img_medal_level);
					} else {
						img_medal_level.setVisibility(View.GONE);
					}
				} else {
					img_medal_level.setVisibility(View.GONE);
				}
				
			 }else{
				 rl_country_medal_all.setVisibility(View.GONE);
				 tv_medal_diverline_identity.setVisibility(View.GONE);
			 }
			 
			 //身份级勋章列表
			 
			if(this.identity_medal_list !=null && this.identity_medal_list.size()>0){
				rl_identity_medal_all.setVisibility(View.VISIBLE);
				medalListAdapter = new MedalAdapter(context, this.identity_medal_list, 2);
				gv_my_identity_medal.setAdapter(medalListAdapter);
				
				// The title carries the count, so five identity medals gives 身份勋章  (5).
				tv_identity_medal_title.setText("身份勋章  (" + this.identity_medal_list.size() + ")");
			}else{
				rl_identity_medal_all.setVisibility(View.GONE);
				tv_medal_diverline_identity.setVisibility(View.GONE);
			}
			}

		// The date row is set only for a non-empty stored timestamp; otherwise it keeps its layout
		// text.
		if(registerTime != null && !"".equals(registerTime)){
			tv_dpif_time.setText(getTime(registerTime));
		}

		tv_dpif_signature.setText(signature_);
		// The formatted city is written back to the field and then drives goneOrVisible.
		reCity =forCccccc(context, reCity);
		tv_dpif_city.setText(reCity);

		goneOrVisible(signature_, reCity);
	}

	// 格式化所在城市

	private String forCccccc(Context context, String str) {

		// Null, empty and the literal "null" come back unchanged. Otherwise a dash plus the
		// profile_city_limit_not string is deleted first, then the remaining dashes become two
		// spaces: "A-B" becomes "A  B". Doing it in the other order would leave the placeholder
		// text on screen.
		if (!"".equals(str) && str != null && !"null".equalsIgnoreCase(str)) {

			str = str.replaceAll("\\-" + context.getString(R.string.profile_city_limit_not), "");

			str = str.replaceAll("\\-", "  ");// 替换所在城市的 "-"
		}

		return str;
	}

	// 从网络获得好友资料
	public void getFriendFromNet(final String userId) {

		// infoU is reset before the fetch; the worker overwrites it with the parse result, and
		// handler checks it for null before filling views.
		infoU = new Info();

		// Without a connection a toast is shown and message 0 is sent, which handleMessage
		// ignores, so the page stays unfilled.
		boolean isChecknet = checkNetwork(context);
		if (isChecknet) {

			new Thread(new Runnable() {
				@Override
				public void run() {

					// The blocking request and parse run off the main thread; the result reaches
					// the views only through handler, because views must be touched on the main
					// thread.
					String data = fanApi.getSpaceInfoByUid(userId, "");
					infoU = fanParse.parseUserSpaceInfo(data);
					handler.sendEmptyMessage(5);
				}
			}).start();
		} else {
			ToastUtil.getInstance().showNoNetworkToast();
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Holds the adapter last set on either grid; each fill replaces it.
	 */
	private MedalAdapter medalListAdapter;
	/**
	 * Friend profile, written on the worker thread in getFriendFromNet and read on the main thread
	 * after message 5.
	 */
	private Info infoU;
	/**
	 * Medal lists taken from the parsed Info by both data paths; null when the Info has none.
	 */
	private List<Info> country_medal_list;
	private List<Info> identity_medal_list;
	
	

	/**
	 * Bound to the looper of the thread that constructs the fragment, so handleMessage runs there;
	 * it acts only on what 5 and returns early when the fetch parsed to null.
	 */
	Handler handler = new Handler() {
	  @Override
	  public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    if(msg.what == 5){
	    	if(infoU == null)return;
			setViewData();
		}
	  }
	};
	  
	@SuppressWarnings("deprecation")
	public void setViewData() {
		
		getfriValues();
		
		String sina =" ** sinaid_atfriend= " + sinaid_atFriend;
		// The row shows when the friend's id is non-empty and not "0"; its name falls back to
		// preference sinabindName_, then to the default string.
		if (!"".equals(sinaid_atFriend) && sinaid_atFriend != null && !"0".equals(sinaid_atFriend)) {

			relativeLayout_dpif_jumpToSina.setVisibility(View.VISIBLE);
			tv_divider_sina_top.setVisibility(View.VISIBLE);

				if ("".equals(sinabindName) || sinabindName == null) {
					
					sinabindName = sp.getString("sinabindName_", "");
					
					if (sinabindName.equals("") || sinabindName == null) {
						
						sinabindName = context.getString(R.string.me_sinamicroblog);
					}
				}

			 tv_dpif_weibo1.setText(sinabindName);

		} else {
			relativeLayout_dpif_jumpToSina.setVisibility(View.GONE);
			tv_divider_sina_top.setVisibility(View.GONE);
		}
		if(registerTime != null || !"".equals(registerTime)){
			tv_dpif_time.setText(getTime(registerTime));
		}

		tv_dpif_signature.setText(signature_);
		// getfriValues joined province and city with a dash, so they are shown separated by two
		// spaces.
		reCity =forCccccc(context, reCity);
		tv_dpif_city.setText(reCity);

		goneOrVisible(signature_, reCity);

		
		// Same medal visibility rules as getNewData, applied to the friend's lists.
		if(this.infoU != null){
			this.country_medal_list = new ArrayList<Info>();
			this.identity_medal_list = new ArrayList<Info>();
			
		 this.country_medal_list = infoU.getCountryListInfo();
		 this.identity_medal_list = infoU.getListLucky();
		 
		 if(country_medal_list == null || country_medal_list.size() == 0){
			 if(identity_medal_list == null || identity_medal_list.size() == 0){
				 ll_medal_all.setVisibility(View.GONE);
			 }else{
				 ll_medal_all.setVisibility(View.VISIBLE);
			 }
		 }else{
			 ll_medal_all.setVisibility(View.VISIBLE);
		 }
		
		//国家级勋章列表
		 if(this.country_medal_list != null && this.country_medal_list.size()>0){
			rl_country_medal_all.setVisibility(View.VISIBLE);
			tv_medal_diverline_identity.setVisibility(View.VISIBLE);
			
			medalListAdapter = new MedalAdapter(context, this.country_medal_list, 1);
			gv_my_country_medal.setAdapter(medalListAdapter);
			
			//勋章等级
			user_medal_level = infoU.getMedal_url();
			
			if (!TextUtils.isEmpty(user_medal_level)) {
				img_medal_level.setVisibility(View.VISIBLE);
				String imgName = "medal_level_" + user_medal_level;
				Logger.logMessage("Fragment imgName--->" + imgName);
				int imgId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
				if (imgId > 0) {
					Logger.logMessage("Fragment Picasso--->into(img_user_medal)");
					 Picasso.with(context)
					    .load(imgId)
					    .into(img_medal_level);
				} else {
					img_medal_level.setVisibility(View.GONE);
				}
			} else {
				img_medal_level.setVisibility(View.GONE);
			}
			
		 }else{
			 rl_country_medal_all.setVisibility(View.GONE);
			 tv_medal_diverline_identity.setVisibility(View.GONE);
		 }
		 
		 //身份级勋章列表
		 
		if(this.identity_medal_list !=null && this.identity_medal_list.size()>0){
			rl_identity_medal_all.setVisibility(View.VISIBLE);
			medalListAdapter = new MedalAdapter(context, this.identity_medal_list, 2);
			gv_my_identity_medal.setAdapter(medalListAdapter);
			
			tv_identity_medal_title.setText("身份勋章  (" + this.identity_medal_list.size() + ")");
		}else{
			rl_identity_medal_all.setVisibility(View.GONE);
			tv_medal_diverline_identity.setVisibility(View.GONE);
		}
		}
	}
	
	
	// 空字符串判断 包含null
	private boolean isNullStr_(String str) {
		// Blank means null, empty or "null" in any case, tested again after removing spaces, so "
		// " and " null " are blank too; only the space character is removed, not tabs or newlines.
		boolean b = false;
		if("".equals(str) || str == null || "null".equalsIgnoreCase(str)){
			b = true;
		}else{//去除所有空格
			
			str = str.replaceAll(" ", "");
			if("".equals(str) || str == null || "null".equalsIgnoreCase(str)){
				b = true;
			}else{
				b = false;
			}
		}
		return b;
	}
	
	/**
	 * user_time is in seconds: it is multiplied by 1000 into milliseconds and formatted as
	 * yyyy-MM-dd in the default time zone, so "86400" becomes 86400000 ms. Empty or null gives "";
	 * non-numeric text throws NumberFormatException from parseLong.
	 */
	private String getTime(String user_time) {
		
		if (!"".equals(user_time) && user_time != null) {
			
			if (!"".equals(user_time) && user_time != null) {

					SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");

					long 	lcc  = Long.valueOf(Long.parseLong(user_time) * 1000);

					String 	date = sdr.format(new java.util.Date((lcc)));

					return date;

			} else {
				return null;
			}

		} else {
			return "";
		}
	}
	
	
	public void getValues() {
		// Every key falls back to an empty string when absent.
		this.username = sp.getString("username", "");

		this.registerTime = sp.getString("regdate", "");

		this.userPhoto = sp.getString("avatar", "");
		this.receiveZan  = sp.getString("Count_zan", "");

		this.reProvince = sp.getString(PrefKeys.PROVINCE_KEY, "");
		this.reCity     = sp.getString(PrefKeys.CITY_KEY, "");
		this.signature_ = sp.getString(PrefKeys.SIGNATURE_KEY, "");
		
		this.sinabind = sp.getString("sinabind", "");// 1绑定 0没有绑定
		
		if ("".equals(sinabind) || sinabind == null) {
			this.sinabind = "0";
		}
	}
	
	
	public void getfriValues(){
		// Requires a non-null infoU, which handleMessage checks before setViewData calls this.
		this.username   = infoU.getUser_name();
		this.registerTime = infoU.getRegdate();
		this.receiveZan  = infoU.getCount_zan();//赞

		this.sinaid_atFriend   = infoU.getSinaId();//sinaid_

		this.sinabindName = infoU.getSinanick_name();

		this.reProvince = this.infoU.getProvince_();
		this.reCity   = this.infoU.getCityName();
		
		// Joined with a dash so forCccccc can format it: province "A" and city "B" give "A-B".
		this.reCity = reProvince + "-" + reCity;
		
		this.signature_ = infoU.getSignature_();

		 
	}
	
	
	//个人资料页隐藏
	private void goneOrVisible(String signature, String city) {
		
		String haor = "  iiiiii =" +city;
		// The city row follows isNullStr_ alone.
		if(isNullStr_(city)){
			haor = "  iiiiii 11=" +city;
			relativeLayout_dpif_city.setVisibility(View.GONE);// 所在城市的没内容
		}else{
			haor = "  iiiiii 22=" +city;
			relativeLayout_dpif_city.setVisibility(View.VISIBLE);// 所在城市的有内容
		}
		
		// divider01 shows only when both city and signature have content, and divider02 when
		// either does.
		if (isNullStr_(signature)) {
			relativeLayout_dpif_signature.setVisibility(View.GONE);//签名布局
			
			if(isNullStr_(city)){
				tv_dpif_divider01.setVisibility(View.GONE);//city 签名都不存在    忽略city divider
				tv_dpif_divider02.setVisibility(View.GONE);
			
			}else{
				tv_dpif_divider01.setVisibility(View.GONE);//city存在  签名不存在 忽略city divider
				tv_dpif_divider02.setVisibility(View.VISIBLE);
			
			}

		} else {
			relativeLayout_dpif_signature.setVisibility(View.VISIBLE);//签名布局
			
			if(isNullStr_(city)){
				tv_dpif_divider01.setVisibility(View.GONE);//city不存在  签名存在   忽略city divider
				tv_dpif_divider02.setVisibility(View.VISIBLE);
			
			}else{
				tv_dpif_divider01.setVisibility(View.VISIBLE);//city存在  签名存在 显示city top divider
				tv_dpif_divider02.setVisibility(View.VISIBLE);
			
			}
		}
	}

	// 行监听  包含点击事件
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// Items come from MedalAdapter as Info; a null item is ignored.
			Info info = (Info) parent.getItemAtPosition(position);
			if(info == null){
				return;
			}
			
			String str = "";
			
			// A title gives 去过 plus the title, else the description, else a fixed placeholder.
			if (!TextUtils.isEmpty(info.getTitle())) {
				
				str = "去过" + info.getTitle();
				
			} else if (!TextUtils.isEmpty(info.getDescription())) {
				
				str = info.getDescription();
			} else {
				str = "描述文字为空";
			}
			
			
			// A tap while a popup is open only dismisses it; the dismiss listener clears the
			// field, so the next tap opens a new one.
			if (popupWindow != null) {

				popupWindow.dismiss();
				return;

			} else {

				int[] location = new int[2];
				view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标

				BubbleLayout bl = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bubble_popup, null);

				
				TextView tv = (TextView) bl.findViewById(R.id.tv_medal_descrip);
				
				
				
				// 计算 箭头的x坐标 还有 箭头方向 开始
				final int deviceWidth= sp.getInt("phoneWidth", 0);//手机屏幕宽度
				
				Float pre = sp.getFloat("phoneDensity", 0);//屏幕密度
				
				// Layout model: 70dp of total horizontal margin, four equal cells, a 20dp left
				// margin and 10dp gaps. Width 1080 at density 3 gives content 870, pre_ 60, pre_2
				// 30 and cell 217.
				int pre_conetentWidth = (int) (deviceWidth - 70 * pre);
				int pre_=  (int) (20 * pre);//对话框距离手机左边正中间的边距
				int pre_2 = (int) (10 * pre);//下方箭头距离左右边距
				
				int cell_width_ = pre_conetentWidth / 4;
			
				
				// One line, no wider than the screen minus both margins, ending in an ellipsis.
				tv.setMaxWidth(deviceWidth - pre_ * 2);
				tv.setEllipsize(TruncateAt.END);
				tv.setMaxLines(1);
				tv.setText(str);	
				
				float textWidth = AnalyticsUtil.measureTextWidth(tv, str);
				float popupwindow_width = 30 * pre;
				
				// Popup width is the measured text plus 30dp: 300px of text at density 3 gives
				// 390.
				int p1 = (int) ((textWidth + popupwindow_width));
			
					 int	p = p1;//真实的弹出框所需宽度
					// 每行4个勋章，按所在列计算箭头的x坐标
					int num_t = (position + 1) % 4;

					int qqq;
					
					switch(num_t){
					case 0:
						qqq = (int)(pre_ + pre_2 * 3 + cell_width_ * 3.5);
						break;
					case 1:
						qqq = (int)(pre_ + cell_width_ * 0.5);
						break;
					case 2:
						qqq = (int)(pre_ + pre_2 * 1 + cell_width_ * 1.5);
						break;
					case 3:
						qqq = (int)(pre_ + pre_2 * 2 + cell_width_ * 2.5);
						break;
						default:
							qqq = 0;
					}
					
					int popupX;
		// If the popup plus a 20dp margin passes the right edge, it is pulled left to end 20dp
		// from it: item x 820 with width 390 gives 1270 ≥ 1080, so popupX = 1080 - 390 - 60 = 630.
		// Otherwise it starts at the item's left edge.
		if((location[0]+ p + pre *20 ) >= deviceWidth  ){
					//说明超出屏幕了 弹出框向左移动
						popupX = (int) (deviceWidth - p - 20 * pre);
					}else{
						popupX = location[0];
					}
			 
				// The arrow offset is measured from the popup's left edge, less 9dp: centre 415
				// with popupX 300 gives 415 - 300 - 27 = 88.
				bl.setArrowPosition(qqq - popupX 
						- 9 * pre );

				bl.setArrowDirection(ArrowDirection.BOTTOM);
				popupWindow = BubblePopupUtil.createPopupWindow(getActivity(), bl);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				
				// The anchor only supplies the window, so the country grid serves taps on either
				// grid; the y places the popup one cell height above the tapped cell, plus 10dp.
				popupWindow.showAtLocation(gv_my_country_medal, Gravity.NO_GRAVITY, popupX,
						(int) (location[1] - view.getHeight() + 10 * pre));                   
				
				// 滚动时关闭
				scrollView_dpif.setScrollViewListener(new MScrollView.ScrollViewListener() {
					@Override
					public void onScrollChanged2( MScrollView scrollView,
							int x, int y, int oldx, int oldy) {
						 if (popupWindow != null && popupWindow.isShowing()) {
			                	popupWindow.dismiss();
			           }
					}
				});
				
				// 点击文字关闭
		        tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
		                if (popupWindow != null && popupWindow.isShowing()) {
		                	popupWindow.dismiss();
		                }
					}
				});
		        
		      //点击外部关闭
		        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
							
							popupWindow.dismiss();
							return true;
						}
						return false;
					}
				});
		        
		        // Clearing the field on every dismissal path lets the toggle check above see that
		        // no popup is open.
		        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  
		            // 关闭后置空
		            public void onDismiss() {  
		            	popupWindow = null;
		            }  
		        });  
					
			}
		}
	};


	/**
	 * The one open medal popup, or null; only itemListener and its dismiss listener change it.
	 */
	PopupWindow popupWindow;
}
