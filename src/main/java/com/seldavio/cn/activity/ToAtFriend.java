/*
 * Shows another user's profile. onCreate reads the friend's uid from the "info" extra, and each
 * onStart starts a worker thread that fetches and parses that user's space info, saves selected
 * fields to prefs, and posts message 5 to the handler. The handler fills the header counts, avatar
 * and a medal WebView. One click listener sends each tap either to a detail screen keyed by
 * friendUid or to messaging, which first checks the current login. The fields info, username and
 * result are written by worker threads and read on the main thread through the handler.
 */
package com.seldavio.cn.activity;
import com.seldavio.cn.loader.GlideUtils;

import com.mvc.activity.BaseActivity;
import com.mvc.activity.CoordMyCommentActivity;
import com.mvc.activity.InformationDetail;
import com.mvc.activity.PartnerMine;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.ToGetMedal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.seldavio.cn.info.Medials;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.LoginAndRegisterView;
import com.mvc.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 戳好友界面
 */
public class ToAtFriend extends BaseActivity implements FragmentCallback {

	/**
	 * Shared by toMeDetailFragment and the partner and live cases of the listener; the coord case
	 * uses a local Intent instead.
	 */
	Intent intent;
	// 个人基本信息头部，发消息
	LinearLayout linearLayout_me_head, ll_send_info;
	CircleImageView img_me_head;
	TextView tv_title_left, tv_me_myissue, tv_me_reply, tv_me_reply1,
			tv_me_reply11, tv_me_zan, tv_me_zan1, tv_me_zan11, tv_me_coord,
			tv_me_myissue1, tv_me_myissue11, tv_me_partner1, tv_me_live1,
			tv_get_medal, tv_me_username, tv_me_beiZan, tv_me_degree;
	ImageView to_information;
	WebView at_friend_webView;
	LinearLayout ll_friend_partner, ll_friend_live, ll_friend_coord,
			ll_issue, ll_friend_zan, ll_friend_reply;
	// 第三方显示个人信息
	String result = "";
	/**
	 * friendUid stays empty unless getIntentData finds an Info extra. username stays empty until
	 * parsed data arrives, and it is what the detail and messaging screens receive.
	 */
	String friendUid = "", count_zan = "", count_thread = "",
			count_post = "", count_favorite = "", count_zaned = "",
			username = "";
	// 全程调用一个info对象
	Info info;
	// 请求网络时要用到的相关对象
	ArrayList<Info> list;
	/**
	 * Both API and parser objects are created again for every request rather than once.
	 */
	FanApi fanApi;
	FanParse fanParse;
	List<Medials> medals;

	LoginAndRegisterView view_toAtFriend_login;
	LinearLayout linearLayout_to_atFriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getIntentData must run here, before onStart, because onStart closes the screen when
		// friendUid is still empty.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_at_friend_layout);
		// 获取intent传来的Info对象
		getIntentData();
		// 查找控件
		initialize();
		// 获取用户uid
		loadAccountInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, so after a login elsewhere the login overlay is
		// hidden again and the profile data is refetched.
		loadAccountInfo();
		HomepageUtil.hideView(view_toAtFriend_login);
		HomepageUtil.showView(linearLayout_to_atFriend);
		Log.i("result4","&&   friendUid  &&"+friendUid);
		// 判断UID是否存在，存在就发网络请求获取数据，不存在则提示并关闭界面
		if (!"".equals(friendUid)&&friendUid!=null) {
			// 重新请求数据进行刷新
			getNewData(friendUid);
		} else {
			// No uid means nothing can be requested, so the user gets a toast and the activity
			// closes.
			this.showToast(getString(R.string.check_network));
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; each onResume call is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取intent传过来的info对象
	 */
	private void getIntentData() {
		// 根据intent传过来的Info对象取得好友uid
		Info infoFriend = (Info) getIntent().getSerializableExtra("info");
		// A missing extra leaves friendUid as "", which makes onStart finish the activity.
		if (infoFriend != null) {
			friendUid = infoFriend.getUid();
		}
	}

	/**
	 * 控件初始化
	 */
	public void initialize() {
		// 登录注册布局
		view_toAtFriend_login = (LoginAndRegisterView) findViewById(R.id.view_toAtFriend_login);
		linearLayout_to_atFriend = (LinearLayout) findViewById(R.id.linearLayout_to_atFriend);
		// Hands this activity, which implements FragmentCallback, to the login view.
		view_toAtFriend_login.doLoginAndAtFriendBack(this);
		at_friend_webView = (WebView) findViewById(R.id.at_friend_webView);

		tv_me_degree = (TextView) findViewById(R.id.tv_me_degree);
		tv_me_myissue = (TextView) findViewById(R.id.tv_me_myissue);
		tv_me_myissue1 = (TextView) findViewById(R.id.tv_me_myissue1);
		tv_me_myissue11 = (TextView) findViewById(R.id.tv_me_myissue11);
		tv_me_reply = (TextView) findViewById(R.id.tv_me_reply);
		tv_me_reply1 = (TextView) findViewById(R.id.tv_me_reply1);
		tv_me_reply11 = (TextView) findViewById(R.id.tv_me_reply11);
		tv_me_zan = (TextView) findViewById(R.id.tv_me_zan);
		tv_me_zan1 = (TextView) findViewById(R.id.tv_me_zan1);
		tv_me_zan11 = (TextView) findViewById(R.id.tv_me_zan11);
		tv_me_partner1 = (TextView) findViewById(R.id.tv_me_partner1);
		tv_me_live1 = (TextView) findViewById(R.id.tv_me_live1);
		img_me_head = (CircleImageView) findViewById(R.id.me_head);
		tv_me_username = (TextView) findViewById(R.id.tv_me_username);
		tv_me_beiZan = (TextView) findViewById(R.id.tv_me_beiZan);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		// 消息图标
		to_information = (ImageView) findViewById(R.id.to_information);
		tv_get_medal = (TextView) findViewById(R.id.tv_get_medal_1);
		linearLayout_me_head = (LinearLayout) findViewById(R.id.linearLayout_me_head);
		ll_send_info = (LinearLayout) findViewById(R.id.ll_send_info);
		ll_issue = (LinearLayout) findViewById(R.id.ll_issue);
		// ll_issue gets its listener here, and every other clickable view is wired in the block
		// below.
		ll_issue.setOnClickListener(settingListener);
		ll_friend_zan = (LinearLayout) findViewById(R.id.ll_friend_zan);
		ll_friend_reply = (LinearLayout) findViewById(R.id.ll_friend_reply);
		ll_friend_partner = (LinearLayout) findViewById(R.id.ll_friend_partner);
		ll_friend_live = (LinearLayout) findViewById(R.id.ll_friend_live);
		ll_friend_coord = (LinearLayout) findViewById(R.id.ll_friend_coord);
		tv_me_coord = (TextView) findViewById(R.id.tv_me_coord);

		to_information.setOnClickListener(settingListener);
		tv_title_left.setOnClickListener(settingListener);
		tv_me_myissue.setOnClickListener(settingListener);
		tv_me_myissue1.setOnClickListener(settingListener);
		tv_me_myissue11.setOnClickListener(settingListener);
		tv_me_reply.setOnClickListener(settingListener);
		tv_me_reply1.setOnClickListener(settingListener);
		tv_me_reply11.setOnClickListener(settingListener);
		tv_me_zan.setOnClickListener(settingListener);
		tv_me_zan1.setOnClickListener(settingListener);
		tv_me_zan11.setOnClickListener(settingListener);
		tv_get_medal.setOnClickListener(settingListener);
		linearLayout_me_head.setOnClickListener(settingListener);
		ll_send_info.setOnClickListener(settingListener);
		ll_friend_zan.setOnClickListener(settingListener);
		ll_friend_reply.setOnClickListener(settingListener);
		ll_friend_partner.setOnClickListener(settingListener);
		ll_friend_live.setOnClickListener(settingListener);
		ll_friend_coord.setOnClickListener(settingListener);
	}

	/**
	 * 跳转到MeDetailFragment
	 * 
	 * @param code
	 */
	public void toMeDetailFragment(int code) {

		// 判断uid是否为空，不为空就传到下一个界面
		if (!"".equals(friendUid)&&friendUid!=null) {
			// The code tells ToAtFriendDetail which list to show; per the listener's case labels,
			// 69 is topics, 99 is replies and 79 is likes.
			info = new Info();
			info.setCode(code);
			info.setUserInfo_uid(friendUid);
			// If the profile has not loaded yet, this is still "".
			info.setUserInfo_username(username);

			intent = new Intent(this, ToAtFriendDetail.class);
			intent.putExtra("info", info);
			startActivity(intent);
		}
	}

	/*
	 * #########################################################################
	 * ##############头布局的监听事件######################################
	 * ################################
	 * #############################################################
	 */

	View.OnClickListener settingListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each stat has number, label and row views, and all of them map to the same target,
			// so a tap anywhere on the stat opens the same screen.
			switch (v.getId()) {
			case R.id.tv_title_left:// 退出本界面
				ToAtFriend.this.finish();
				overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
				break;
			case R.id.tv_me_myissue:
			case R.id.tv_me_myissue1:
			case R.id.tv_me_myissue11:
			case R.id.ll_issue:// 我的主题
				toMeDetailFragment(69);
				break;
			case R.id.tv_me_reply1:// 我的回帖
			case R.id.tv_me_reply11:
			case R.id.tv_me_reply:
			case R.id.ll_friend_reply:// 我的回帖
				toMeDetailFragment(99);
				break;
			case R.id.tv_me_zan:
			case R.id.tv_me_zan1:
			case R.id.tv_me_zan11:
			case R.id.ll_friend_zan:// 我的赞
				toMeDetailFragment(79);
				break;
			case R.id.linearLayout_me_head:// 个人信息
				toMeHeadInfo();
				break;
			case R.id.tv_get_medal_1:// 获取勋章教程
				toGetMedal();
				break;
			case R.id.ll_friend_coord:// 跳转到坐标点评
				// Only this case checks the uid; the partner and live cases pass friendUid
				// unchecked.
				if (!"".equals(friendUid)&&friendUid!=null) {
					Intent intent = new Intent(ToAtFriend.this,
							CoordMyCommentActivity.class);
					intent.putExtra("uid", friendUid);
					ToAtFriend.this.startActivity(intent);
				}
				break;
			case R.id.ll_friend_partner:// TA的搭伙
				intent = new Intent(ToAtFriend.this, PartnerMine.class);
				intent.putExtra("uid", friendUid);
				ToAtFriend.this.startActivity(intent);
				break;
			case R.id.ll_friend_live:// TA的直播
				intent = new Intent(ToAtFriend.this, PlMeLiveActivity.class);
				intent.putExtra("uid", friendUid);
				ToAtFriend.this.startActivity(intent);
				break;
			case R.id.ll_send_info:// 给TA发消息
			case R.id.to_information:// 跳转到登录或者信息列表页面
				// The send-message row and the information icon both go through the login check in
				// toLoginOrInformation.
				toLoginOrInformation();

				break;
			default:
				break;
			}
		}
	};
	/**
	 * 根据请求结果刷新界面
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 服务器返回后更新界面
			if (msg.what == 1) {
				// Message 1 reads the info field that the worker in showPersonInfo assigned, and
				// it updates views only if at least one of the four counts is non-empty.
				if (!"".equals(info.getCount_thread())
						|| !"".equals(info.getCount_post())
						|| !"".equals(info.getCount_zan())
						|| !"".equals(info.getCount_zaned())) {

					tv_me_myissue1.setText(info.getCount_thread());
					tv_me_reply1.setText(info.getCount_post());
					tv_me_zan1.setText(info.getCount_zaned());
					tv_me_coord.setText(info.getCount_comment());
					// The partner count is an int, and appending "" turns it into text, because
					// setText(int) would treat the number as a resource id.
					tv_me_partner1.setText(info.getPartner_num() + "");
					tv_me_live1.setText(info.getLive_num());
					tv_me_beiZan.setText(info.getCount_zan() + " 赞");
					GlideUtils.loadImage(ToAtFriend.this, info.getUserInfo_avatarurl(), img_me_head);
					tv_me_username.setText(info.getUser_name());
					tv_me_degree.setText(info.getGrouptitle());
				}

			}
			// 存储之后更新界面
			else if (msg.what == 5) {
				// Message 5 carries the parsed Info in obj and replaces the field. If it is null
				// the parse failed, and the screen keeps its previous values.
				info = (Info) msg.obj;
				if (info != null) {
					username = info.getUser_name();
					medals = info.medialList;

					tv_me_myissue1.setText(info.getCount_thread());
					tv_me_coord.setText(info.getCount_comment());
					tv_me_reply1.setText(info.getCount_post());
					tv_me_zan1.setText(info.getCount_zaned());
					tv_me_partner1.setText(info.getPartner_num() + "");
					tv_me_live1.setText(info.getLive_num());
					tv_me_beiZan.setText(info.getCount_zan() + " 赞");
					GlideUtils.loadImage(ToAtFriend.this, info.getUserInfo_avatarurl(), img_me_head);
					tv_me_username.setText(info.getUser_name());
					tv_me_degree.setText(info.getGrouptitle());
					// The medal WebView and the how-to link are made visible only when at least
					// one medal exists; otherwise they keep the layout's initial state.
					if (medals != null && medals.size() > 0) {
						at_friend_webView.setVisibility(View.VISIBLE);
						// 加载并显示勋章页面
						at_friend_webView.loadDataWithBaseURL(null,
								getHtmlWeb(medals), "text/html", "utf-8", null);
						tv_get_medal.setText("如何获取勋章？");
						tv_get_medal.setVisibility(View.VISIBLE);
					}
				}
			}
		}

	};

	/**
	 * 发送网络请求获取第三方的信息
	 * 
	 * @param uid
	 *            第三方uid
	 */
	public void showPersonInfo(final String uid) {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 清空之前获取的数据
				result = "";
				// 开始请求数据,没有拿到结果时重复请求
				while ("".equals(result) || result == null) {
					result = fanApi.getSpaceInfo(uid);
				}
				info = null;
				Log.i("Hello", result + " = resulte");

				info = fanParse.parsePerson(result);
				username = info.getUser_name();
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * 分支判断跳转
	 */
	private void toLoginOrInformation() {
		// 判断用户是否登录
		// 1.判断本地的uid是否有值
		loadAccountInfo();
		// userId is an inherited field, read here after loadAccountInfo() has been called.
		if (!"".equals(userId)&&userId!=null) {
			info = null;
			info = new Info();
			Intent intent = new Intent(this, InformationDetail.class);
			// Touid is the friend to message and UserInfo_uid is the logged-in sender.
			info.setTouid(friendUid);
			info.setUserInfo_uid(userId);
			info.setUser_name(username);
			intent.putExtra("info", info);
			startActivity(intent);
		} else {
			// 未登录时显示登录布局
			HomepageUtil.showView(view_toAtFriend_login);
			HomepageUtil.hideView(linearLayout_to_atFriend);
		}
	}

	/**
	 * 点击进入，查看TA的个人信息
	 */
	public void toMeHeadInfo() {

		if (!"".equals(friendUid)&&friendUid!=null) {

			info = new Info();
			// 获得用户uid
			info.setUserInfo_uid(friendUid);
			Log.i("result", "朋友id" + friendUid);
			// flag 区别TA这个界面
			info.flag = "是";
			Intent intent = new Intent(this, ToMeHeadActivity.class);
			intent.putExtra("info", info);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		}
	}

	/**
	 * 发送网络请求，并存储到本地，并刷新界面
	 * 
	 * @param uid
	 */
	public void getNewData(final String uid) {
		// The worker below shadows this field, so this empty Info is only read if a click arrives
		// before message 5 replaces it.
		info = new Info();
		info.medialList = new ArrayList<Medials>();
		// The request runs only when isNotificationAllowed() returns true; otherwise nothing is
		// fetched and the header keeps its layout text.
		if (isNotificationAllowed()) {
			// 开启子线程数据存储到本地

			fanApi = new FanApi(this);
			fanParse = new FanParse(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					result = fanApi.getSpaceInfo(uid);
					Log.i("Hello", "resulte = " + result);
					// The handler replaces the Info created in getNewData with this one, including its
					// empty medal list, so it reads whatever the parser returned, which may be null.
					final Info info = fanParse.parsePerson(result);
					//保存数据
					if (info != null) {
						// Profile fields are written to prefs under fixed keys with commit(),
						// which writes synchronously on this worker thread rather than the UI
						// thread.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("Count_thread_", info.getCount_thread())
								.putString("Count_zan_", info.getCount_zan())
								.putString("count_comment", info.getCount_comment())
								.putString("Count_zaned_", info.getCount_zaned())
								.putString("Grouptitle_", info.getGrouptitle())
								.putString("avatar_", info.getAvatarurl())
								.putInt("Count_partner_", info.getPartner_num())
								.putString("Count_live_", info.getLive_num())
								.putInt("Count_have_comed", 100)
								.putString("regdate_", info.getRegdate())
								.putString("username_", info.getUser_name())
								.commit();
					}
					// Message 5 is posted even when parsing returned null, and the handler checks
					// for that.
					handler.obtainMessage(5, info).sendToTarget();
				}
			}).start();
		}

	}

	/**
	 * Builds a complete HTML page with one inline-block div per medal, each holding an image and
	 * its description; for example, two medals give two divs between htmlHead and htmlend.
	 */
	private String getHtmlWeb(List<Medials> medialList) {
		String htmlHead = "<html><head></head><body><style>div{display:inline-block;margin:5pt 10pt 0 12pt}div span{margin-left:3pt;vertical-align:5pt;font-family:Arial;color:#808080}div img{width:30pt;height:20pt;border-radius:3pt}</style>";
		String htmlend = "</body></html>";

		String content = "";
		for (int i = 0; i < medialList.size(); i++) {

			// Both values are HTML-escaped before being placed in markup, so a description like
			// a<b becomes a&lt;b and cannot break the tags.
			String name = htmlText(medialList.get(i).description);
			String img = htmlText(medialList.get(i).imageurl);
			content += "<div><img src=\"" + img + "\"/><span>" + name
					+ "</span></div>";
		}

		return htmlHead + content + htmlend;
	}

	private static String htmlText(String value) {
		// A null description or image URL becomes "" instead of the text "null".
		return value == null ? "" : TextUtils.htmlEncode(value);
	}

	@Override
	public void setFragment(int code, Info info) {
		
		// This callback ignores its code and info arguments and just restores the profile layout
		// over the login view.
		HomepageUtil.hideView(view_toAtFriend_login);
		HomepageUtil.showView(linearLayout_to_atFriend);

	}

	/**
	 * 获取勋章
	 */
	public void toGetMedal() {
		Intent intent = new Intent(this, ToGetMedal.class);
		// The Info passed on carries only the flag, with no uid set.
		info = new Info();
		Log.i("result", "info" + info);
		Log.i("result", "friendUid" + friendUid);
		// flag 区别TA这个界面
		info.flag = "是";
		intent.putExtra("info", info);
		startActivity(intent);
	}
}
