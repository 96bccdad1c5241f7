/*
 * Shows the detail page for one place, identified by keyId and an origin code "1" to "4", which
 * come from a VIEW deep link or from a serialized Info in the "coord" extra. onCreate builds
 * helpers, reads the intent, binds views and calls getData. getData either reads the encrypted
 * file cache, when the timestamp stored under filterKey is recent enough, or goes to the network.
 * Background threads parse results into infoDetailCoord and infoMessageCoord, then post codes to
 * mHandler, which fills the UI on the main thread. The loading overlay is hidden only after both
 * checkInfo and checkMessage are true. The collect state is mirrored in SharedPreferences under
 * collectKey, is flipped before the server replies, and is restored through message 2 on failure.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CoordBookAdapter;
import com.seldavio.cn.adapter.CoordListAdapter;
import com.seldavio.cn.adapter.CoordTicketAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.Share;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.view.CommonData;
import com.seldavio.cn.view.MListView;
import com.seldavio.cn.widget.tagview.Tag;
import com.seldavio.cn.widget.tagview.TagView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles taps on every page button through onClick, and receives the chosen share target from
 * ShareWidget through setback.
 */
public class CoordDetailActivity extends BaseActivity implements
		View.OnClickListener, ShareWidget.DetailShare {
	/**
	 * Preference key holding the uid saved when detail was last requested from the network;
	 * message 100 compares it with the current uid to decide whether to re-check the collect
	 * state.
	 */
	private static final String KEYUID = "currentUid";
	private TextView back;// 返回
	private TextView share;// 分享
	private RelativeLayout allIimg;// 原始大图
	private CubeImageView topImg;// 图
	private TextView numImg;// 图片张数
	private TextView title_cn_name;// 中文名字
	private TextView title_en_name;// 英文名字
	private TextView title_less;//当评分为0分时，显示评分不足

	private RatingBar title_rating;// 总评
	private TextView title_score;// 评分
	private TextView title_price;// 价格
	private MListView title_hotel_listView;// 订酒店的listview
	private RelativeLayout title_information;// 訊息
	private RelativeLayout title_location;// 位置
	private TextView title_text_info;// 信息的TextView
	private TextView title_adress;// 地址
	private LinearLayout ll_tag_all;
	private TagView tag_describe;
	private LinearLayout play_tickes;// 玩转订票布局
	private MListView play_listView;// 玩转订票的listview
	private RelativeLayout comment_detail;// 总评布局
	private TextView comment_num;// 评论条数
	private TextView comment_content;// 评论内容
	private TextView comment_username;// 评论名字
	private TextView comment_zan;// zan
	private RatingBar comment_score;// 评论星级
	private TextView comment_diver;
	private MListView nearly_listView;// 附近的listview
	private ImageView collect_img;// 收藏图标,收藏的图片
	private TextView collect_text;// 收藏状态,
	private LinearLayout collect;// 收藏
	private LinearLayout upImg;// 上传图片
	private LinearLayout writComment;// 写评论
	private Share shareUtil;

	/**
	 * Wait dialog shown while checkTips runs; closed by message 102 or in onDestroy.
	 */
	private Dialog d_wait;
	private Dialog dialogShare;// 分享弹窗
	private RelativeLayout coord_animat;// 动画
	/**
	 * The three frame animations of the loading overlay; started in showAnimat and stopped in
	 * stopAnimat, so stopAnimat needs showAnimat to have run first.
	 */
	private AnimationDrawable frameAnim;
	private AnimationDrawable frameAnim1;
	private AnimationDrawable frameAnim2;

	private DetailCache mDetailCache;
	/**
	 * Encodes cached JSON before writing and decodes it after reading; every call passes the same
	 * key string as the constructor, so reads and writes stay consistent.
	 */
	private EncryptCache mEncryptCache;
	private JuneParse juneParse;
	private SharedPreferences sp;
	private Context context;
	private ImageLoader mImageLoader;
	private FanApi fanApi;

	private CoordListAdapter adapterNearBy;
	private CoordBookAdapter adapterBook;
	private CoordTicketAdapter adapterTicket;

	/**
	 * Parsed detail, written by a background thread and read on the main thread after message 100;
	 * null until the first parse, and handler cases 2 and 103 to 104 dereference it.
	 */
	private Info infoDetailCoord;
	private Info infoSimple;// 判断当前用户是否填过小提示的实体类
	/**
	 * Intro response; only its message string is used, copied into message.
	 */
	private Info infoMessageCoord;

	/**
	 * Base share URL; initView appends a type segment and keyId plus ".html", so origin "2" and
	 * keyId "57" give base + "hotel/57.html".
	 */
	private String shareUrl = "http://guide.travel.example/";// 分享的URL
	private String shareImgUrl = "http://www.travel.example/o/logo.png";// 分享的图标
	private String appkeyWx = "YOUR_WX_APP_ID";// 微信的key
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Tencent mTencent;

	private String keyId;// ke的id
	private String origin;// origin
	private String collectKey;// 判断是否收藏的key ,这个key 要包括用户id和 坐标id
	private String filterKey;// 缓存时间存储,来源位置信息的id+接口
	/**
	 * Per-place cache files: fileCache holds the detail JSON and fileCache_info holds the intro
	 * JSON, both encoded.
	 */
	private File fileCache;//缓存的文件
	private File fileCache_info;

	/**
	 * Intro text handed to CoordMessageActivity; stays null until a cache or network intro load
	 * finishes.
	 */
	private String message;
	/**
	 * The two loading flags: checkInfo is set by setData or an error path, checkMessage by the
	 * intro load or an error path, and message 101 hides the overlay only when both are true.
	 */
	private boolean checkMessage = false;
	private boolean checkInfo = false;

	private List<String> describeList = null;
	private String strCollect;// 判断是否收藏成功的字段

	private Saila scroll;// 刷新

	private String shareTitle = "";// 分享的标题
	private long cacheTime;// 在caheToo 缓存获取的时间数
	private long currenTime;// 请求数据的当前时间

	// 微信接口
	private IWXAPI api;
	/**
	 * Field used by setData for rating conversion; initView declares a local of the same name for
	 * the refresh colours.
	 */
	private JuneUtil mJuneUtil = null;
	private DetailUtil mDetailUtil = null;
	private HomepageUtil mHomepageUtil = null;
	// 统计参数
	HashMap<String,String> maphome = new HashMap<String, String>();

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message, including errors, first stops the pull-to-refresh spinner.
			scroll.setRefreshing(false);
			switch (msg.what) {
			case 0:// 无网络
				toastMes(getString(R.string.no_network));
				// Error paths set both flags so the following 101 is sure to hide the overlay even
				// though no data arrived.
				checkInfo = true;
				checkMessage = true;
				mHandler.sendEmptyMessage(101);
				break;

			case 1:// 请求数据异常的情况
				toastMes("请刷新重试");
				checkInfo = true;
				checkMessage = true;
				mHandler.sendEmptyMessage(101);
				break;

			case 2:// 收藏操作失败
				toastMes("操作失败");
				// collectCoord already flipped the state before the request, so flipping it again
				// here restores the state from before the tap, and the preference is rewritten to
				// match.
				if (infoDetailCoord.getCoord_collect() == 1) {// 处于收藏状态
					collect_img
							.setBackgroundResource(R.drawable.coord_detail_collect);
					collect_text.setText(R.string.me_detail_collect);
					infoDetailCoord.setCoord_collect(0);
				} else {
					collect_img
							.setBackgroundResource(R.drawable.coord_detail_collected);
					collect_text.setText(R.string.me_detail_collected);
					infoDetailCoord.setCoord_collect(1);
				}
				sp.edit()
						.putInt(collectKey, infoDetailCoord.getCoord_collect())
						.commit();
				break;

			case 100:// 显示信息
				
				// On the cache path KEYUID may come from an earlier session; if it differs from
				// the current uid, for example "" before and "u1" now, the collect state is
				// fetched again.
				String user = sp.getString(KEYUID, "");// 进入当前页面判断当前用户是否和之前是一个用户
				getUid();
				if (!user.equals(uid)) {
					checkCollect();
				}

				setData();
				//添加历史
				Info historyInfo = new Info();
				historyInfo.setTypeDetail(CommonData.HISTORY_COORDDETAILACTIVITY+""+infoDetailCoord.getCoord_keyid());
				historyInfo.setFrom_(CommonData.currentFragment+"");
				historyInfo.setIdString(infoDetailCoord.getCoord_keyid()+","+infoDetailCoord.getCoord_origin());
				historyInfo.setTitle(infoDetailCoord.getCoord_title_cn());
				historyInfo.setContent("");
				historyInfo.setType(CommonData.HISTORY_TYPE_COORD);
				new HomepageUtil(context).insertDataIntoHistoryDB(historyInfo);
				break;

			case 101:
				// Whichever of the detail load and the intro load finishes second triggers the
				// removal of the overlay.
				if (checkInfo && checkMessage) {
					stopAnimat();
				}
				break;

			case 102:// 是否填写过
				if (d_wait != null) {
					d_wait.dismiss();
				}
				break;
			// 填写过---》进入评论详情
			case 103:
				// The check-tips response carries an id in msgAdminInfo, which is copied into
				// coord_commentId before the Info is passed to the comment detail page.
				String msgAdminInfo = infoSimple.getMsgAdminInfo();
				
				Intent intentComment = new Intent(context,
						CoordCommentDetailActivity.class);
				infoSimple.setCoord_commentId(msgAdminInfo);
					intentComment.putExtra("info", infoSimple);
					startActivity(intentComment);
				break;
			// 没填过---》进入写小提示页面
			case 104:
				// Location and place name are read from the views that setData filled, so they
				// match what the user sees.
				Intent intentWrite = new Intent(context,
						CoordWriteTipsActivity.class);
				intentWrite.putExtra("url", infoDetailCoord.getCoord_url());
				intentWrite.putExtra("id", keyId);
				intentWrite.putExtra("origin", origin);
				intentWrite.putExtra("location", title_adress.getText().toString());
				intentWrite.putExtra("placename", title_cn_name.getText().toString());
				startActivity(intentWrite);
				
				break;
			
			case 105://填充网络数据  
				// Value written by checkCollect: 0 or missing means not collected, and any other
				// value is shown as collected and stored as 1 in the model; the null checks cover
				// 105 arriving before the detail has loaded.
				int statu = sp.getInt(collectKey, 0);
				if(statu == 0){
					collect_img.setBackgroundResource(R.drawable.coord_detail_collect);
					collect_text.setText(R.string.me_detail_collect);
					if(infoDetailCoord != null)
						infoDetailCoord.setCoord_collect(0);
				}else{
					collect_img.setBackgroundResource(R.drawable.coord_detail_collected);
					collect_text.setText(R.string.me_detail_collected);
					if(infoDetailCoord != null)
						infoDetailCoord.setCoord_collect(1);
				}
				break;
			case 1102:
				String status = infoSimple.getStatus();
				// Shows the server status text unless it is empty, null or the literal string
				// "null"; the "" test comes first so a null status cannot throw before the null
				// test.
				if(!("".equals(status) || status == null || "null".equalsIgnoreCase(status)))
					toastMes(status);
			break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content view is set, so it comes first in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_detail_activity);
		context = this;
		mHomepageUtil = new HomepageUtil(context);
		mDetailUtil = new DetailUtil(this);
		// Order matters: getDataFromIntent uses mDetailCache and mHomepageUtil, initView needs
		// origin and keyId for shareUrl, and getData needs filterKey and the cache files.
		initUtil();
		getDataFromIntent();
		initView();
		getData();
	}

	private void initUtil() {
		mJuneUtil = new JuneUtil(context);
		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Activity.MODE_PRIVATE);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new EncryptCache("20141230");
		mImageLoader = ImageLoader.createDefault(context);
		// The app id is registered with the WX API here so later sendReq calls in ShareWX can go
		// through.
		api = WXAPIFactory.createWXAPI(context, appkeyWx, true);
		api.registerApp(appkeyWx);
		shareUtil = new Share(context);

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());
	}

	private void getDataFromIntent() {
		intent = getIntent();
		if (intent != null) {
			String action_ = intent.getAction();
			// Deep link: info_id becomes keyId, and the origin word maps to a code, so
			// "?info_id=57&origin=hotel" gives keyId "57" and origin "2"; a missing or unknown
			// word gives "4".
			if("android.intent.action.VIEW".equals(action_)){
				Uri uri = intent.getData();
				if(uri != null){
					keyId = uri.getQueryParameter("info_id");
					String key_web = uri.getQueryParameter("origin");
					if("position".equals(key_web))
						origin = "1";
					else if("hotel".equals(key_web))
						origin = "2";
					else if("restaurant".equals(key_web))
						origin = "3";
					else
						origin = "4";
					// Marks the launch as external, then logs the link host and counts it as a
					// custom event.
					codeService = Config.SERVICE_PUSH_CODE;
					String host_ = uri.getHost();
					Log.i("result2", " host_=" + host_);
					mHomepageUtil.setCustomIncidentTimes(maphome,
							context.getString(R.string.Web_launch_app_id), "坐标详情页面"+host_,context,
							context.getString(R.string.Web_launch_app_id));
				}
			}
			// The "coord" extra is read after the deep link, so when both are present its keyId
			// and origin win.
			Info info = (Info)intent.getSerializableExtra("coord");
			if(info != null){
				codeService = info.getCodeService();
				// For push launches the stored notification JSON is rebuilt to report the click;
				// any parse failure only prints a stack trace.
				if(Config.SERVICE_PUSH_CODE == codeService){
 					try {
 						String messageUm = info.getMessageUmeng();
 						UMessage msg = new UMessage(new JSONObject(messageUm));
 						UTrack.getInstance(context).trackMsgClick(msg);
 					} catch (Exception e) {
 							e.printStackTrace();
 					}
 				}
				keyId = info.getCoord_keyid();
				origin = info.getCoord_origin();
			}
			// Cache files are chosen by keyId, a kind name and origin, so detail and intro are
			// stored separately for each place.
			fileCache = mDetailCache.getFileOfDetailCache(keyId, "coorddetail", origin);
			fileCache_info = mDetailCache.getFileOfDetailCache(keyId, "coorddetailinfo", origin);
			filterKey = keyId + origin;
			getUid();
			// Collect state is kept per user when logged in: uid "u1", keyId "57" and origin "2"
			// give "u157collect2", and an anonymous user gets "57collect2".
			if (uid != null && !"".equals(uid))
				collectKey = uid + keyId + "collect" + origin;
			else
				collectKey = keyId + "collect" + origin;
			shareTitle = "我分享了一个坐标@示例旅行";
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the share dialog when the page leaves the foreground.
		if(dialogShare != null)
			dialogShare.dismiss();
	}

	private void initView() {

		// 动画显示
		coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);
		back = (TextView) findViewById(R.id.tv_coord_back);
		share = (TextView) findViewById(R.id.coord_share);

		allIimg = (RelativeLayout) findViewById(R.id.cd_rela_img);
		topImg = (CubeImageView) findViewById(R.id.rela_img);
		numImg = (TextView) findViewById(R.id.rela_text);

		title_cn_name = (TextView) findViewById(R.id.cd_cn_name);
		title_en_name = (TextView) findViewById(R.id.cd_en_name);
		title_less = (TextView) findViewById(R.id.cd_commenttooless);
		
		title_rating = (RatingBar) findViewById(R.id.cd_rating);
		title_score = (TextView) findViewById(R.id.cd_score);
		title_price = (TextView) findViewById(R.id.cd_price);
		title_hotel_listView = (MListView) findViewById(R.id.cd_hotel);

		title_information = (RelativeLayout) findViewById(R.id.cd_rela_info);
		title_location = (RelativeLayout) findViewById(R.id.cd_rela_lacation);
		title_adress = (TextView) findViewById(R.id.cd_location);
		title_text_info = (TextView) findViewById(R.id.cd_text_info);
		ll_tag_all = (LinearLayout) findViewById(R.id.ll_tag_all);
		tag_describe = (TagView) findViewById(R.id.tag_describe);

		play_tickes = (LinearLayout) findViewById(R.id.cd_linear_play);
		play_listView = (MListView) findViewById(R.id.cd_play);

		comment_detail = (RelativeLayout) findViewById(R.id.cd_rela_comment);
		comment_num = (TextView) findViewById(R.id.cd_comment);
		comment_content = (TextView) findViewById(R.id.cd_comment_content);
		comment_username = (TextView) findViewById(R.id.cd_comment_name);
		comment_zan = (TextView) findViewById(R.id.cd_comment_zan);
		comment_score = (RatingBar) findViewById(R.id.cd_coment_rating);
		comment_diver = (TextView) findViewById(R.id.cd_comment_diver);

		nearly_listView = (MListView) findViewById(R.id.cd_nearby);
		collect_img = (ImageView) findViewById(R.id.cd_collect_star);
		collect_text = (TextView) findViewById(R.id.cd_collect_text);

		collect = (LinearLayout) findViewById(R.id.cd_collect);
		upImg = (LinearLayout) findViewById(R.id.cd_up_img);
		writComment = (LinearLayout) findViewById(R.id.cd_write_comment);

		scroll = (Saila) findViewById(R.id.swipeRefreshLayout_meFragment);
		JuneUtil mJuneUtil = new JuneUtil(context);
		scroll.setColorScheme(mJuneUtil.getRefreshColors());
		scroll.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());
		scroll.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 刷新操作
				scroll.postDelayed(new Runnable() {
					@Override
					public void run() {
						getDataFromNet();
					}
				}, 1000);
			}
		});

		scroll.canBeLoadingMore(false);

		// The overlay stays visible until message 101 finds both flags set.
		showAnimat();// 显示动画
		setListener();
		
		String type = "";
		// Path segment for the share link; any origin other than "1" to "3" falls to "shopping/".
		if("1".equals(origin)){
			type = "position/";
		}else if("2".equals(origin)){
			type = "hotel/";
		}else if("3".equals(origin)){
			type = "restaurant/";
		}else{
			type = "shopping/";
		}
		
		shareUrl = shareUrl+type+keyId+".html";
	}

	private void setListener() {
		// An empty listener makes the overlay consume taps, so the views underneath cannot be
		// clicked while it is shown.
		coord_animat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		share.setOnClickListener(this);
		back.setOnClickListener(this);
		allIimg.setOnClickListener(this);
		title_information.setOnClickListener(this);
		title_location.setOnClickListener(this);
		comment_detail.setOnClickListener(this);
		comment_num.setOnClickListener(this);
		collect.setOnClickListener(this);
		upImg.setOnClickListener(this);
		writComment.setOnClickListener(this);

		// A nearby item opens another instance of this activity, with the tapped Info passed as
		// the "coord" extra.
		nearly_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(context,
								CoordDetailActivity.class);
						Info info = (Info) parent.getAdapter().getItem(position);
						intent.putExtra("coord", info);
						startActivity(intent);
					}
				});

		
		// Ticket rows and booking rows each open their own item URL in the in-app browser.
		play_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Info info = (Info) parent.getAdapter().getItem(position);
						String url = info.getCoord_ticketUrl();

						Intent intent = new Intent(context, FanBrowser.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				});

		title_hotel_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Info info = (Info) parent.getAdapter()
								.getItem(position);
						String url = info.getCoord_bookUrl();

						Intent intent = new Intent(context, FanBrowser.class);
						intent.putExtra("url", url);
						startActivity(intent);

					}
				});
	}

	private void showAnimat() {
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);
		// The casts need these drawables to be frame-animation resources; any other drawable type
		// throws ClassCastException.
		frameAnim = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}

	private void stopAnimat() {
		frameAnim.stop();
		frameAnim1.stop();
		frameAnim2.stop();
		coord_animat.setVisibility(View.GONE);
	}

	private void getData() {
		// cacheTime is 0 if nothing was saved, which forces the network path; saved timestamps and
		// currenTime are both in seconds, and the difference is compared with
		// ChangTime.DAYOFMILLISECOND * 3.
		cacheTime = sp.getLong(filterKey, 0);
		currenTime = System.currentTimeMillis() / 1000;
		if ((currenTime - cacheTime) < (ChangTime.DAYOFMILLISECOND * 3)) {
			getDataFromCache();
			getInfoFromCache();
		} else {
			getDataFromNet();
			getInfoFromNet();
		}
	}

	private void getDataFromCache() {
		// With no cache file, only the detail falls back to the network; the intro makes its own
		// choice in getInfoFromCache.
		if (fileCache.exists()) {
			new Thread() {
				public void run() {
					String result = mDetailCache.getContentFromFile(fileCache);
					result = mEncryptCache.decode("20141230", result);
					infoDetailCoord = juneParse.parseDetailCoord(result);
					// A parse counts as valid only when the result is non-null, its status is not
					// "0" and its code is not -1; anything else posts message 1.
					if (infoDetailCoord != null
							&& !"0".equals(infoDetailCoord.getStatus())
							&& infoDetailCoord.getCode() != -1)
						mHandler.sendEmptyMessage(100);
					else
						mHandler.sendEmptyMessage(1);
				}
			}.start();
		} else {
			getDataFromNet();
		}
	}

	private void getInfoFromCache() {
		if (fileCache_info.exists()) {
			new Thread() {
				public void run() {
					String result = mDetailCache
							.getContentFromFile(fileCache_info);
					result = mEncryptCache.decode("20141230", result);
					infoMessageCoord = juneParse.parseCoordInfo(result);
					// Sets message and checkMessage, then posts 101 so the overlay can close once
					// the detail is also done.
					message = infoMessageCoord.getMessage();
					checkMessage = true;
					mHandler.sendEmptyMessage(101);
				}
			}.start();
		} else {
			getInfoFromNet();
		}
	}

	private void getDataFromNet() {
		// 获取用户ID
		getUid();
		// Without a network, message 0 sets both flags so the overlay still closes.
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					// Saves the uid that this request uses, so a later message 100 compares
					// against it.
					if (uid != null)
						sp.edit().putString(KEYUID, uid).commit();// 设置当前的用户名
					String result = fanApi.coordDetail(keyId, origin, uid);
					
					infoDetailCoord = juneParse.parseDetailCoord(result);
					if (infoDetailCoord != null
							&& !"0".equals(infoDetailCoord.getStatus())
							&& infoDetailCoord.getCode() != -1) {
						// Only valid responses are cached, and the write runs on its own thread
						// before the UI is filled.
						textCache(result);
						mHandler.sendEmptyMessage(100);
					} else {
						mHandler.sendEmptyMessage(1);
					}

				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	private void getInfoFromNet() {
		// checkMessage is set before the request, so the overlay does not wait for the intro;
		// until it arrives, a tap on the info row passes a null message.
		checkMessage = true;
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					String result = fanApi.coordDetailSimpleInfo(keyId, origin);
					infoMessageCoord = juneParse.parseCoordInfo(result);
					if (infoMessageCoord != null
							&& !"0".equals(infoMessageCoord.getStatus())
							&& infoMessageCoord.getCode() != -1) {
						infoCache(result);
						message = infoMessageCoord.getMessage();
					}
				};
			}.start();
		}
	}

	/**
	 * Encodes the response, deletes the old file, saves the new one and stamps filterKey with the
	 * current time in seconds; infoCache stamps the same key, so the detail and intro caches share
	 * one age.
	 */
	private void textCache(final String result) {
		new Thread() {
			public void run() {
				String encoded = result;
				encoded = mEncryptCache.encode("20141230", encoded);
				DetailUtil.deletePicFile(fileCache);
				mDetailCache.saveJsonToFileTxt(encoded, keyId, "coorddetail",
						origin);
				sp.edit()
						.putLong(filterKey, System.currentTimeMillis() / 1000)
						.commit();
			}
		}.start();
	}

	private void infoCache(final String result) {
		new Thread() {
			public void run() {
				String encoded = result;
				encoded = mEncryptCache.encode("20141230", encoded);
				DetailUtil.deletePicFile(fileCache_info);
				mDetailCache.saveJsonToFileTxt(encoded, keyId,
						"coorddetailinfo", origin);
				sp.edit()
						.putLong(filterKey, System.currentTimeMillis() / 1000)
						.commit();
			}
		}.start();
	}

	private void setData() {
		// The info row label depends on origin, with any value other than "1" to "3" using the
		// shopping label.
		if("1".equals(origin))
			title_text_info.setText(getString(R.string.coord_sicen_info));
		else if("2".equals(origin))
			title_text_info.setText(getString(R.string.coord_hotel_info));
		else if("3".equals(origin))
			title_text_info.setText(getString(R.string.coord_resterun_info));
		else
			title_text_info.setText(getString(R.string.coord_shopping_info));
			
		topImg.loadImage(mImageLoader, infoDetailCoord.getCoord_url());
		numImg.setText(infoDetailCoord.getCoord_imgCount() + "张");
		comment_num.setText("点评 (" + infoDetailCoord.getCoord_commentCount()
				+ ")");

		// A stored state overrides the server's collect flag, with -1 meaning none is stored: a
		// stored 1 and a server 0 show the place as collected.
		int code = sp.getInt(collectKey, -1);
		if (code != -1)
			infoDetailCoord.setCoord_collect(code);

		if (infoDetailCoord.getCoord_collect() == 1) {
			collect_img.setBackgroundResource(R.drawable.coord_detail_collected);
			collect_text.setText(R.string.me_detail_collected);
		} else {
			collect_img.setBackgroundResource(R.drawable.coord_detail_collect);
			collect_text.setText(R.string.me_detail_collect);
		}

		// 显示名字
		title_cn_name.setText(infoDetailCoord.getCoord_title_cn());
		// The English name is hidden only when it is exactly the empty string.
		if("".equals(infoDetailCoord.getCoord_title_en()))
			title_en_name.setVisibility(View.GONE);
		else
			title_en_name.setText(infoDetailCoord.getCoord_title_en());

		// 总体评分
		String score = infoDetailCoord.getCoord_score();
		// A score of zero, or one that fails to parse (null or not numeric), shows the
		// too-few-ratings label and hides the number and the stars; any other value is converted
		// by getRatingBarValue.
		try{
			float scoreValue = Float.valueOf(score);
			if(scoreValue != 0.0f){
				title_score.setText(infoDetailCoord.getCoord_score());
				title_rating.setRating(mJuneUtil.getRatingBarValue(scoreValue));
			}else{
				title_less.setVisibility(View.VISIBLE);
				title_score.setVisibility(View.GONE);
				title_rating.setVisibility(View.GONE);
				title_rating.setRating(0.00f);
			}	
		}catch(Exception e){
			title_less.setVisibility(View.VISIBLE);
			title_score.setVisibility(View.GONE);
			title_rating.setVisibility(View.GONE);
			title_rating.setRating(0.00f);
		}

		// 地址
		title_adress.setText(infoDetailCoord.getCoord_location());

		// Tags are cleared first so a refresh does not add the same tags twice.
		tag_describe.removeAllTags();
		if (infoDetailCoord.getDescribeList() == null
				|| infoDetailCoord.getDescribeList().size() <= 0) {
			Print.LogPrint("infodetail == null");
			ll_tag_all.setVisibility(View.GONE);
		} else {
			ll_tag_all.setVisibility(View.VISIBLE);
			int phoneWid = HomepageUtil.getPhoneWid();
			// Tag rows wrap at the screen width minus 30 dp.
			tag_describe
					.setMaxWith(phoneWid - HomepageUtil.dp2px((float) (30.0)));
			tag_describe.removeAllTags();
			describeList = infoDetailCoord.getDescribeList();
			List<Tag> tagList = new ArrayList<Tag>();
			if (describeList != null && describeList.size() > 0) {
				ll_tag_all.setVisibility(View.VISIBLE);
				for (int i = 0; i < describeList.size(); i++) {
					Tag tag = new Tag(describeList.get(i));
					tag.tagTextColor = Color.parseColor("#F0A800");
					tag.layoutColor = Color.parseColor("#FFF8DE");
					tag.layoutColorPress = Color.parseColor("#FFF8DE");
					tag.radius = 8.0f;
					tag.tagTextSize = 12.0f;
					tag.layoutBorderSize = 0.5f;
					tag.layoutBorderColor = Color.parseColor("#FFD97F");
					tag.isDeletable = false;
					tagList.add(tag);
					Print.LogPrint("tag.add--->" + describeList.get(i));
				}
				tag_describe.addTags(tagList);
			} else {
				tag_describe.removeAllTags();
				ll_tag_all.setVisibility(View.GONE);
			}
		}

		// 评论评分
		String coord_commentUserScore = infoDetailCoord.getCoord_commentUserScore();
		// The commenter's rating is converted only when above zero; zero, negative or unparsable
		// values give an empty bar.
		try{
			float commentScoreValue = Float.valueOf(coord_commentUserScore);
			if(commentScoreValue > 0.0f){
				comment_score.setRating(mJuneUtil.getRatingBarValue(commentScoreValue));
			}else{
				comment_score.setRating(0.0f);
			}	
		}catch(Exception e){
			comment_score.setRating(0.0f);
		}

		// Without a comment id, the count, the comment block and its divider are all hidden.
		if (infoDetailCoord.getCoord_commentId() == null
				|| "".equals(infoDetailCoord.getCoord_commentId())) {
			comment_num.setVisibility(View.GONE);
			comment_detail.setVisibility(View.GONE);
			comment_diver.setVisibility(View.GONE);
		} else {
			comment_content.setText(infoDetailCoord.getCoord_commentContent());
			comment_username.setText(infoDetailCoord.getCoord_commentUserName());
			comment_zan.setText(infoDetailCoord.getCoord_commentUserZan()+"赞");
			// A medal icon is drawn right of the name only for a non-empty name and a positive
			// resource id; with density 2.0 it is 24 by 28 px with 10 px padding, and a missing
			// "dm_density" gives 0 and a zero-size icon.
			if(!HomepageUtil.isNullString_(infoDetailCoord.getCoord_commentUserName())){
				String medal_level = infoDetailCoord.getMedal_level_url();
				int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
				if(imgID>0){
					Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
					float density = sp.getFloat("dm_density",0);
					dr_right_img.setBounds(0, 0, (int)(12*density), (int)(14*density));
					comment_username.setCompoundDrawables(null, null, dr_right_img, null);
					comment_username.setCompoundDrawablePadding((int)(5*density));
				}else{
					comment_username.setCompoundDrawables(null, null, null, null);
				}
			}else{
				comment_username.setCompoundDrawables(null, null, null, null);
			}
		}

		// The nearby list is bound without a null check; hotels are shown for any non-null list,
		// while tickets and price need non-empty values.
		adapterNearBy = new CoordListAdapter(context,
				infoDetailCoord.getCoord_nearList());
		nearly_listView.setAdapter(adapterNearBy);

		// 酒店
		if (infoDetailCoord.getCoord_bookList() != null) {
			adapterBook = new CoordBookAdapter(
					infoDetailCoord.getCoord_bookList(), context);
			title_hotel_listView.setVisibility(View.VISIBLE);
			title_hotel_listView.setAdapter(adapterBook);
		}

		// 玩转 ----票务
		if (infoDetailCoord.getCoord_ticketList() == null
				|| infoDetailCoord.getCoord_ticketList().size() == 0) {
		} else {
			play_tickes.setVisibility(View.VISIBLE);
			adapterTicket = new CoordTicketAdapter(
					infoDetailCoord.getCoord_ticketList(), context);
			play_listView.setAdapter(adapterTicket);
		}

		// 价格
		if (infoDetailCoord.getCoord_cost() == null
				|| "".equals(infoDetailCoord.getCoord_cost())) {
		} else {
			title_price.setVisibility(View.VISIBLE);
			title_price.setText(infoDetailCoord.getCoord_cost());
		}

		// Writes the resolved collect state back so the preference and the model agree.
		sp.edit().putInt(collectKey, infoDetailCoord.getCoord_collect()).commit();

		numImg.setFocusable(true);
		numImg.setFocusableInTouchMode(true);
		numImg.requestFocus();
		// Marks the detail as done so the next 101 can hide the overlay.
		checkInfo = true;
		mHandler.sendEmptyMessage(101);
		
	}// 数据填充

	/**
	 * Gate for login-only actions; it delegates to the inherited getUid(Context) check.
	 */
	private boolean checkUid() {
		return getUid(context);
	}
	/**
	 * Flips the icon, text, model and preference at once, then sends the toggle in the background.
	 * A parse result of "", "2" or "4" counts as failure, and the same response is parsed up to
	 * three times before message 2 restores the earlier state.
	 */
	private void collectCoord() {
		if (checkNetwork()) {
			if (infoDetailCoord.getCoord_collect() == 1) {// 处于收藏状态
				collect_img
						.setBackgroundResource(R.drawable.coord_detail_collect);
				collect_text.setText(R.string.me_detail_collect);
				infoDetailCoord.setCoord_collect(0);
			} else {
				collect_img
						.setBackgroundResource(R.drawable.coord_detail_collected);
				collect_text.setText(R.string.me_detail_collected);
				infoDetailCoord.setCoord_collect(1);
			}
			sp.edit()
					.putInt(collectKey, infoDetailCoord.getCoord_collect())
					.commit();

			new Thread() {
				public void run() {
					// One call serves both collect and uncollect, so the local flip above must
					// stay in step with the server.
					String result = fanApi.sendLiveCollect(keyId, uid, origin);// 收藏/取消收藏
					strCollect = new FanParse(context).parseCoordCollect(result);
					if ("".equals(strCollect) || "2".equals(strCollect)|| "4".equals(strCollect)) {// 解析失败时再解析两次,仍失败则还原收藏状态
						strCollect = new FanParse(context).parseCoordCollect(result);
						if ("".equals(strCollect)|| "2".equals(strCollect)|| "4".equals(strCollect)) {
							strCollect = new FanParse(context).parseCoordCollect(result);
							if ("".equals(strCollect)|| "2".equals(strCollect)|| "4".equals(strCollect)) {
								mHandler.sendEmptyMessage(2);
							}
						}
					}
				}
			}.start();
		} else {
			toastMes(getString(R.string.no_network));
		}

	}

	/**
	 * Shows the wait dialog and asks whether this user has a tip for this place. Status "1" leads
	 * to 103, "0" to 104, and any other status to 1102; 102 is posted first so the dialog closes
	 * before any navigation, and a null parse only closes it.
	 */
	private void checkTips() {
		if (checkNetwork()) {
			d_wait = getDialogQQAndSina(context);
			new Thread() {
				public void run() {
					String result = fanApi.coordCheckTips(uid, keyId, origin);
					infoSimple = juneParse.parseSimpleParse(result);
					mHandler.sendEmptyMessage(102);
					if(infoSimple != null){
						if("1".equals(infoSimple.getStatus()))
							mHandler.sendEmptyMessage(103);
						else if("0".equals(infoSimple.getStatus()))
							mHandler.sendEmptyMessage(104);
						else
							mHandler.sendEmptyMessage(1102);
					}
					
				}
			}.start();
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_coord_back: // 返回
			toHomeFromPush();
			finish();
			break;
		case R.id.coord_share: // 分享
			// The share dialog is created once; later taps show it again only if it is hidden.
			if(dialogShare == null){
				dialogShare = DetailUtil.showShareWindowNew(this, sharedListener);
				((TextView)dialogShare.findViewById(R.id.popup_cancel)).setText("取消");
			}else if(!dialogShare.isShowing()){
				dialogShare.show();
			}
			break;
		case R.id.cd_rela_img: // 图片查看
			Intent imageIntent = new Intent(context,CoordSelectMoreImageActivity.class);
			imageIntent.putExtra("origin", origin);
			imageIntent.putExtra("id", keyId);
			startActivity(imageIntent);
			break;
		case R.id.cd_rela_info: // 介绍
			Intent intent = new Intent(context, CoordMessageActivity.class);
			// message may still be null if the intro has not loaded yet.
			intent.putExtra("content", message);
			intent.putExtra("title", title_text_info.getText().toString().trim());
			startActivity(intent);
			break;

		case R.id.cd_rela_lacation: // 位置

			Intent mapIntent = new Intent(this, CoordMapActivity.class);
			mapIntent.putExtra("info", infoDetailCoord);
			startActivity(mapIntent);
			break;

		// No break: the comment block falls through to the same comment-list launch as the count.
		case R.id.cd_rela_comment: // 评论

		case R.id.cd_comment: // 评论页
			Intent commentIntent = new Intent(context,CoordCommentListActivity.class);
			commentIntent.putExtra("id", keyId);
			commentIntent.putExtra("origin", origin);
			commentIntent.putExtra("title_cn", infoDetailCoord.getCoord_title_cn());
			startActivity(commentIntent);
			break;

		// Writing a tip, collecting and uploading images all need checkUid to pass first.
		case R.id.cd_write_comment: // 小提示判断页
			if(checkUid())
				checkTips();
			break;

		case R.id.cd_collect: // 收藏操作
			if(checkUid())
				collectCoord();
			break;

		case R.id.cd_up_img: // 上传图片

			if(checkUid()){
				Intent upImageIntent = new Intent(this, CoordUpImageActivity.class);
				upImageIntent.putExtra("origin", origin);
				upImageIntent.putExtra("id", keyId);
				// Request code 1; onActivityResult gives it no special handling and forwards
				// results to the share SDKs only.
				startActivityForResult(upImageIntent, 1);
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the overlay animation and closes any open dialogs so none outlives the activity.
		stopAnimat();
		if(d_wait != null)
			d_wait.dismiss();
		if(dialogShare != null)
			dialogShare.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler is looked up by request code, and only a matching handler gets the
		// authorize callback.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void setback(int code) {
		// Codes from ShareWidget: 1 Weibo, 2 and 3 WX, 4 QQ zone, 5 QQ friend, 6 copy link.
		switch (code) {
		case 1:// 分享新浪
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
			shareUtil.shareWeibo(shareTitle, mController, null);
			break;

		case 2:// 分享微信
			// shareToWX(0) targets the timeline scene; 1 keeps the request's default scene.
			shareToWX(1);
			break;
		case 3:// 分享微信
			shareToWX(0);
			break;
		case 4:// 分享QQ空间
			// Recreates the QQ instance when it is missing before sharing.
			if (mTencent == null)
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
						getApplicationContext());
			shareUtil.shareToQQSpace(this, mTencent, shareUrl, shareImgUrl,
					shareTitle, shareTitle + shareUrl);
			break;
		case 5:// 分享QQ好友
			if (mTencent == null)
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
						getApplicationContext());
			shareUtil.shareToQQ(this, mTencent, shareUrl, shareImgUrl,
					shareTitle, shareTitle);
			break;
		case 6:// 复制
			Log.i("result2"," *** copy ");
			if(mDetailUtil != null){
				// The success toast is shown before the copy call itself.
				toastMes(getString(R.string.copy_successful));
				mDetailUtil.copy(shareUrl);
			}else{
				toastMes(getString(R.string.error_out_in));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Listener for the share dialog buttons; only cancel is handled here, by closing the dialog.
	 */
	View.OnClickListener sharedListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.popup_cancel:// 取消
				if (dialogShare != null) {
					dialogShare.dismiss();
				}
				break;
			}
		}
	};

	private void shareToWX(int friend) {
		ShareWX(shareTitle, "", shareUrl, null, friend);
	}

	/**
	 * Wraps the URL in a webpage object with the title and description, then sends it through the
	 * registered WX API.
	 */
	public void ShareWX(String title, String content, String url, Bitmap bm,
			int friend) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A timestamp suffix gives each request its own transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Only friend == 0 sets the timeline scene; any other value leaves the request's default
		// scene.
		if (friend == 0)
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

		api.sendReq(req);
	}

	/**
	 * Scales to exactly 99 by 99 without keeping the aspect ratio: 198 by 396 uses factors 0.5 and
	 * 0.25. A null input returns null.
	 */
	public Bitmap createBitmapThumbnail(Bitmap bitMap) {
		if (bitMap == null)
			return null;
		int WIDTH = 99;
		int HEIGHT = 99;
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) WIDTH) / width;
		float scaleHeight = ((float) HEIGHT) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		bitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
		return bitMap;
	}

	@Override
	protected void onRestart() {
		// Coming back, for example after logging in, re-checks the collect state whenever a uid is
		// present.
		super.onRestart();
		// 已登录时重新检查收藏状态
		getUid();
		if (uid != null && !"".equals(uid)) {
			checkCollect();
		}
	}
	
	/**
	 * Rebuilds collectKey with the current uid, since the user may have logged in after
	 * getDataFromIntent. optInt reads "msg" as 0 when it is absent, the value is stored, and 105
	 * updates the view; a failure is only logged.
	 */
	private void checkCollect(){
		if (checkNetwork()) {
			getUid();
			if (uid != null && !"".equals(uid)) {
				collectKey = uid + keyId + "collect" + origin;
				new Thread() {
					public void run() {
						String result = fanApi.coordDetailCollect(keyId, uid,origin, "check");
						try {
							int type = new JSONObject(result).optInt("msg");
							sp.edit().putInt(collectKey, type).commit();// 这个是判断是否收藏
							mHandler.sendEmptyMessage(105);
						} catch (Exception e) {e.printStackTrace();}
					};
				}.start();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Runs the same step as the back button before the default back handling.
		toHomeFromPush();
		super.onBackPressed();
	}

}
