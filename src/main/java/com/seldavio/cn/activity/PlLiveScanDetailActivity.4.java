package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.PlLiveCommentAdapter;
import com.seldavio.cn.adapter.PlLiveScanImageAdapter;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.tablepic.ImagePagerActivity;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.PlUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.view.FanGridView;
import com.seldavio.cn.view.LiveTextRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint({ "NewApi", "InflateParams", "ShowToast" })
public class PlLiveScanDetailActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, ShareWidget.DetailShare {

	private Saila sv_detail;
	private ListView lv_live_comment;
	private LinearLayout ll_image;
	private FanGridView gv_live_image;
	private LinearLayout ll_bottom;
	private EditText et_live_comment;

	private PlLiveScanImageAdapter adapter;
	private int codeWhere = 0;
	private String shareWeiboTitle = "", shareQQTitle = "", shareUrl = "",
			shareImgUrl = "";
	private String shareWxUrl = "";

	private String live_uid = "", live_id = "";
	private Info info = null, infoComment = null;
	private String publish_uid_ = "";

	private String live_content = "";

	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private File fileLiveDetail = null;
	private String to_uid = "";

	private PlUtil plUtil;

	
	private SpannableString spanStr;

	private String flag = "";
	private int zan = 0;
	private String c_id = "";
	private ImageView live_image;
	private TextView tv_live_zaned_count, tv_live_count;
	private TextView tv_live_detail_zan_hint, tv_live_detail_follow_hint;
	private boolean showComment = false;
	private HashMap<String, String> maphome = new HashMap<String, String>();
	private HomepageUtil mHomepageUtil = null;
	private DisplayImageOptions options = null;
	private FanEmojiUtil mFanEmojiUtil = null;

	private int codeLiveList = 0;
	private Info backInfo = null;
	private String concernOrNot = "0";
	private boolean isWebIntent = false;
	
	private Context context = null;
	private ImageView iv_fave;
	private ImageView iv_zan;
	private LinearLayout ll_not_login;
	private DetailUtil mDetailUtil;
	private LiveTextRelativeLayout mLiveText;
	private TextView tv_comment;
	private TextView tv_content;
	private TextView tv_location;
	private TextView tv_time_detail;
	private TextView tv_zan;

	@SuppressLint("NewApi")
	private void newLive() {
		publish_uid_ = infoComment.getUid();

		tv_location.setText(infoComment.getLive_location()); // 显示位置信息

		tv_time_detail.setVisibility(View.VISIBLE);

		tv_time_detail.setText(infoComment.getDateline());

		showHead_Avatar_Signature(infoComment);
		
		String deContent = infoComment.getDetail_content();
		if ("".equals(deContent) || deContent==null) {
			deContent = "";
		}else{
			// Link markup in both forms, |a=...|...|/a| and [texturl=...]...[/texturl], is shown
			// as a plain "[网页链接]" placeholder. The text is replaced below by clickable spans when
			// content exists.
			deContent = deContent.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ")
					.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]",
							" [网页链接] ");
		}
		tv_content.setText(deContent);

		if (!"".equals(infoComment.getAvatarurl()) && infoComment.getAvatarurl()!=null) {
			ImageLoader.getInstance().displayImage(infoComment.getAvatarurl(),
					live_image, options, new SimpleImageLoadingListener());
		}

		tv_comment.setText(infoComment.getComment_count());
		tv_zan.setText(infoComment.getZan());
		tv_live_zaned_count.setText(infoComment.getZan());
		tv_live_count.setText(infoComment.getComment_count());

		if ("0".equals(tv_comment.getText().toString())) {
			et_live_comment.setHint("赶快来抢第一条评论吧");
		} else {
			et_live_comment.setHint("浏览精彩内容，别忘评论哦");
		}
		live_content = infoComment.getDetail_content();
		List<Info> listTag = infoComment.getLive_hotTag();
		if (listTag != null && listTag.size() != 0) {
			mLiveText.setVisibility(View.VISIBLE);
			mLiveText.setTagText(listTag);
		} else {
			mLiveText.setVisibility(View.GONE);
		}
		to_uid = infoComment.getUid();
		live_uid = infoComment.getUid();
		shareUrl = "http://live.travelapp.example/info/" + live_id + ".html";

		if (!"".equals(infoComment.getDetail_content()) && infoComment.getDetail_content() != null) {

			spanStr = new SpannableString(infoComment.getDetail_content());
			
			// Only the |a=...| form is turned into clickable spans here. The spans need
			// LinkMovementMethod, set just below, before taps are delivered.
			spanStr = plUtil.replaceInterlinkageOutside(spanStr,Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"),PlLiveScanDetailActivity.this);
			tv_content.setText(spanStr);
			// The share title keeps at most 15 characters of content plus "...". The second check
			// below also handles null content, so re-truncating an already shortened 18-character
			// string leaves it unchanged.
			if (live_content.length() > 15) {
				live_content = live_content.subSequence(0, 15) + "...";
			}
		}
		
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());

		if (live_content != null) {
			if (live_content.length() > 15) {
				live_content = live_content.subSequence(0, 15) + "...";
			}
		} else {
			live_content = "";
		}
		shareQQTitle = "番友" + infoComment.getUser_name() + "正在分享「此刻」";
		shareWeiboTitle = "#十六番#番友" + infoComment.getUser_name()
				+ "正在分享「此刻」：" + live_content + " " + shareUrl
				+ "来自十六番APP @十六番";

		// Empty share image URLs fall back to the app logo. The same check runs again at the end,
		// after the image list may have set shareImgUrl.
		if ("".equals(shareImgUrl) || shareImgUrl == null) {
			shareImgUrl = "http://www.travelapp.example/o/logo.png";
			shareWxUrl = "http://www.travelapp.example/o/logo.png";
		}
		// 收藏按钮的显示

		if ("1".equals(infoComment.getIsFav())) {

			iv_fave.setImageResource(R.drawable.live_collected);
			iv_fave.setTag(1);
			// 系统提示，弹出一次。
			if (sp.getBoolean("live_have_follow_hint", true)) {
				if (tv_live_detail_zan_hint.getVisibility() == View.GONE) {
					if(uid == null || !uid.equals(live_uid)){
						if ("0".equals(concernOrNot)) {
							tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
							sp.edit().putBoolean("live_have_follow_hint", false).commit();
						}
					}
				}
			}
		} else {
			iv_fave.setImageResource(R.drawable.live_collect);
			iv_fave.setTag(0);
		}

		if ("1".equals(infoComment.getIsZan())) {
			zan = 1;
			iv_zan.setImageResource(R.drawable.live_zaned);
			iv_zan.setTag(1);
			tv_zan.setTextColor(getResources().getColor(R.color.location));
			// 系统提示，弹出一次。
			if (tv_live_detail_zan_hint.getVisibility() == View.VISIBLE) {
				tv_live_detail_zan_hint.setVisibility(View.GONE);
			}
			if (sp.getBoolean("live_have_follow_hint", true)) {
				if (tv_live_detail_zan_hint.getVisibility() == View.GONE) {
					if(uid == null || !uid.equals(live_uid)){
						if ("0".equals(concernOrNot)) {
							tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
							sp.edit().putBoolean("live_have_follow_hint", false).commit();
						}
					}
				}
			}

		} else {
			zan = 0;
			iv_zan.setImageResource(R.drawable.live_zan);
			iv_zan.setTag(0);
			tv_zan.setTextColor(getResources().getColor(R.color.futi_gray));
		}

		if (infoComment.getLive_images() != null) {
			ll_image.setVisibility(View.VISIBLE);

			// Every branch of this density ladder is empty, so it has no effect; the sizes that
			// matter are chosen again inside the single-image case below.
			if (getPhoneWidth() > 1.5 && getPhoneWidth() < 2.5) {
				// 2倍屏
			} else if (getPhoneWidth() >= 3) {
				// 3倍屏
			} else if (getPhoneWidth() > 1.0f && getPhoneWidth() <= 1.5) {
			} else if (getPhoneWidth() <= 1.0f) {
			} else if (getPhoneWidth() >= 2.5 && getPhoneWidth() < 3) {
			} else {
			}

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int phoneWid = dm.widthPixels;// 手机屏幕的宽度
			float phoneDensity = dm.density;

			// Width of one cell in the multi-image grid: the screen width minus 65dp of margins
			// and gaps, split three ways. For example, 1080 px at density 3 gives (1080 - 195) / 3
			// = 295 px.
			int lotPicWidth = (int) (phoneWid - 65 * phoneDensity) / 3;

			List<String> listt = infoComment.getLive_images();

			// One image gets a square box in raw pixels that grows with density, at 175 px per
			// density unit (about 2 gives 350, 3 or more gives 525). A density strictly between
			// 1.5 and 2.5 falls into the first branch.
			if (infoComment.getLive_images().size() == 1) {
				gv_live_image.setNumColumns(1);
				LinearLayout.LayoutParams liner = null;

				// a single image gets a fixed square size by screen density
				if (getPhoneWidth() > 1.5 && getPhoneWidth() < 2.5) {
					liner = new LinearLayout.LayoutParams(350, 350);
				} else if (getPhoneWidth() >= 3) {
					liner = new LinearLayout.LayoutParams(525, 525);
				} else if (getPhoneWidth() > 1.0f && getPhoneWidth() <= 1.5) {
					liner = new LinearLayout.LayoutParams(262, 262);
				} else if (getPhoneWidth() <= 1.0f) {
					liner = new LinearLayout.LayoutParams(175, 175);
				} else if (getPhoneWidth() >= 2.5 && getPhoneWidth() < 3) {
					liner = new LinearLayout.LayoutParams(437, 437);
				}
				gv_live_image.setLayoutParams(liner);
				adapter = new PlLiveScanImageAdapter(this,
						infoComment.getLive_images());
				gv_live_image.setAdapter(adapter);
			} else {
				// Four images are laid out as a 2x2 grid. The width is two cells plus one 5dp gap,
				// so the grid does not stretch to three columns.
				if (infoComment.getLive_images().size() == 4) {
					gv_live_image.setNumColumns(2);
					LinearLayout.LayoutParams liner = new LinearLayout.LayoutParams(
							(int) (lotPicWidth * 2 + (5 * phoneDensity)),
							LinearLayout.LayoutParams.WRAP_CONTENT// 高度为自动填充，自适应大小
					);
					gv_live_image.setLayoutParams(liner);
					adapter = new PlLiveScanImageAdapter(this,
							infoComment.getLive_images());
					gv_live_image.setAdapter(adapter);
				} else {
					gv_live_image.setNumColumns(3);
					LinearLayout.LayoutParams liner = new LinearLayout.LayoutParams(
							(int) (lotPicWidth * 3 + (10 * phoneDensity)),
							LinearLayout.LayoutParams.WRAP_CONTENT// 高度为自动填充，自适应大小
					);
					gv_live_image.setLayoutParams(liner);
					adapter = new PlLiveScanImageAdapter(this,
							infoComment.getLive_images());
					gv_live_image.setAdapter(adapter);
				}
			}
			
			// The first thumbnail becomes the share image. With an empty list, the logo fallback
			// applied after this block stays in place.
			if(listt.size() != 0)shareImgUrl = listt.get(0);
			
			// Both branches make the detail view visible and check the login state. The only
			// difference is that the comment view opens with a scroll, delayed 200 ms so the
			// layout exists before it moves.
			if (showComment == true) {
				this.handler.postDelayed(mScrollView, 200);
				sv_detail.setVisibility(View.VISIBLE);
				judgeLogin();
			} else {
				sv_detail.setVisibility(View.VISIBLE);
				judgeLogin();
			}

			gv_live_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The pager receives the original-size URLs, not the thumbnails, together with
					// the tapped position. The cast assumes getOrigin_images returns an ArrayList.
					ArrayList<String> urls = (ArrayList<String>) infoComment
							.getOrigin_images();
					Intent in = new Intent(PlLiveScanDetailActivity.this,
							ImagePagerActivity.class);
					in.putExtra("image_index", arg2);
					in.putExtra("image_urls", urls);
					startActivity(in);

				}
			});
		} else {
			if (showComment == true) {
				handler.postDelayed(mScrollView, 200);
				sv_detail.setVisibility(View.VISIBLE);
				judgeLogin();
			} else {
				sv_detail.setVisibility(View.VISIBLE);
				judgeLogin();
			}
		}

		if ("".equals(shareImgUrl) || shareImgUrl == null) {
			shareImgUrl = "http://www.travelapp.example/o/logo.png";
			shareWxUrl = "http://www.travelapp.example/o/logo.png";
		}
	}

	@SuppressLint("NewApi")
	private void getIntentData() {
		info = new Info();
		if (getIntent() != null) {
			
			Intent intentWeb = getIntent();
			String action_ = intentWeb.getAction();
			// A VIEW intent with a data URI means the page was opened from a web link. Then
			// live_id comes from the info_id query parameter and the visit is recorded as a web
			// launch. codeLiveList is set to 2 even when the URI is null.
			if(Intent.ACTION_VIEW.equals(action_)){
			    Uri uri = intentWeb.getData();
			    if(uri != null){
			    	isWebIntent = true;
			    	live_id = uri.getQueryParameter("info_id");
				    codeService = Config.SERVICE_PUSH_CODE;
				    
				    String host_ = uri.getHost();
				    Log.i("result2", " host_=" + host_);
				    mHomepageUtil.setCustomIncidentTimes(maphome,
						context.getString(R.string.Web_launch_app_id), "直播详情页面"+host_, context,
						context.getString(R.string.Web_launch_app_id));
			    }
			    codeLiveList = 2;
			}
			
			codeWhere = sp.getInt("codeWhere", 0);
			// Web launches usually carry no "info" extra. In that case the error toast is
			// suppressed and only live_id from the URI is available.
			info = (Info) getIntent().getSerializableExtra("info");

			if (info != null) {
				backInfo = info;

				try {
					// isZan is expected to be a numeric string. A missing or malformed value is
					// treated as not liked (0).
					zan = Integer.valueOf(info.getIsZan());

				} catch (NumberFormatException e) {
					e.printStackTrace();
					zan = 0;
				}
				codeService = info.getCodeService();
				
				// For pushed messages, the stored message JSON is rebuilt and reported as clicked.
				// Any parse or tracking failure is logged and ignored so the page still opens.
				if (Config.SERVICE_PUSH_CODE == codeService) {
					try {
						String messageUm = info.getMessageUmeng();
						UMessage msg = new UMessage(new JSONObject(messageUm));
						UTrack.getInstance(context).trackMsgClick(msg);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				live_id = info.getLive_id();
				live_uid = info.getUid();
				Log.i("result2", "  live_id** " + live_id);
				codeLiveList = info.getCodeLiveList();
				flag = info.getCode() + "";
				c_id = info.getComment();

				String defaultOption = info.getTag();
				// When coming from a comment with a nonzero count, the detail and bottom bars stay
				// hidden until the comment view is shown. With zero comments, the normal layout is
				// kept.
				if ("fromComment".equals(defaultOption)) {
					if("0".equals(info.getComment_count())||info.getComment_count()=="0"){
						showComment = false;
						ll_bottom.setFocusable(false);
						ll_bottom.setFocusableInTouchMode(false);
					}else{
						showComment = true;
						sv_detail.setVisibility(View.GONE);
						ll_bottom.setVisibility(View.GONE);
						ll_not_login.setVisibility(View.GONE);
						ll_bottom.setFocusable(true);
						ll_bottom.setFocusableInTouchMode(true);
					}
					firstTime = true;
				} else {
					showComment = false;
					ll_bottom.setFocusable(true);
					ll_bottom.setFocusableInTouchMode(true);
				}

				// The list is filled from the passed Info at once, so the page shows content
				// before any network or cache load. The comment list starts empty.
				infoComment = info;
				newLive();
				List<Info> listInfo = new ArrayList<Info>();
				PlLiveCommentAdapter listAdapter = new PlLiveCommentAdapter(
						this, listInfo, null);
				lv_live_comment.setAdapter(listAdapter);
			} else {
				if(!isWebIntent){
					toastMes("获取数据错误");
				}
			}
		}
	}
	
	public void getDataFromCache() {

		Print.LogPrint("PlLiveScanDetail--->getDataFromCache");
		// Cached detail text is stored encoded and must be decoded with the same key used when it
		// was written. An empty or null result leaves the current state untouched.
		String resultDetail = mDetailCache.getContentFromFile(fileLiveDetail);
		resultDetail = mEncryptCache.decode("20141230", resultDetail);
		if (!"".equals(resultDetail) && resultDetail != null) {
			infoComment = fanParse.parseLiveDetail(resultDetail, mDetailUtil,mFanEmojiUtil);
			Log.i("result2", "getDataFromCache infoComment="+ infoComment);
			Log.i("result2", "getDataFromCache getPagenow="+ infoComment.getPagenow());
			if(infoComment.getFollows()!=null){
				concernOrNot = infoComment.getFollows();
			}
			// Message 1 is sent only when the cached detail is on page "1"; any other page value,
			// including null, sends message 0.
			if(!"1".equals(infoComment.getPagenow())){
				handler.sendEmptyMessage(0);
				Print.LogPrint("PlLiveScanDetail--->getDataFromCache.handler.sendEmptyMessage(0);");
			}else{
				handler.sendEmptyMessage(1);
				Print.LogPrint("PlLiveScanDetail--->getDataFromCache.handler.sendEmptyMessage(1);");
			}

		}
	} 

	boolean firstTime = true;
	Handler handler;
	private Runnable mScrollView;

}
