/*
 * Shows a profile page either for the signed-in user or for a friend, depending on the flag in the
 * "info" extra. For the user's own profile, fields come from preferences, and the medal list comes
 * from a cached user-info file that is decrypted, parsed by FanParse and rendered as HTML in a
 * WebView. A friend's profile is filled only from preference keys ending in "_". Tapping the
 * microblog row opens the matching profile in the Weibo app if it is installed, otherwise in a
 * browser. Every click on a listened view finishes the activity, and onResume and onPause report
 * to the analytics agent.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;
import com.mvc.activity.ToGetMedal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.seldavio.cn.application.AsyncPhotoView;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.info.Medials;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.DetailCache;
import com.mvc.util.CryptoUtils;
import com.mvc.util.NetworkChecker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击头像，跳转页面
 */
public class ToMeHeadActivity extends BaseActivity {
	FanApi fanApi = null;
	FanParse fanParse = null;
	Context context;
	AsyncPhotoView iv_user_photo;
	TextView tv_user_name, tv_register_time, tv_register_number,
			tv_receive_zan, tv_xun_zhang, tv_weibo, tv_weibo2, tv_meDetail_back, 
			get_medals,tv_get_medal;
	/** 该页面通用 **/
	TextView tv_register_number1;
	RelativeLayout linearLayout_jumpToSina;
	String pathString = Environment.getExternalStorageDirectory().getPath();
	public static final String file_addr = Environment
			.getExternalStorageDirectory() + "/data/data.txt";
	String username = "", registerNum = "", registerTime = "", receiveZan = "",
			xunZhang = "", userPhoto = "", sinabindName = "", sinabind = "",
			description = "", xunZhangPhoto = "", pri = "", priMe = "",friendUid = "";
	SharedPreferences sp;
	List<Medials> medals;
	Info info;
	/**
	 * Decides which stored microblog id toSina reads: the friend's id when false, the user's own
	 * id when true.
	 */
	private boolean isMe = false;
	WebView me_webView;
	String name;
	private CryptoUtils mEncryptCache = null;
	private DetailCache mDetailCache = null;
	private File fileCache = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.me_detail_info);
		mDetailCache = new DetailCache(this);
		// The same key string is passed again to desCbcDecrypt in getNewData; the two must stay
		// identical or the cached profile will not decrypt.
		mEncryptCache = new CryptoUtils("20141230");

		// Views are looked up before the data methods run, because both data methods write
		// straight into them. loadAccountInfo runs before getNewData reads userId.
		init();
		sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		loadAccountInfo();
		friendUid = sp.getString(PrefKeys.FRIEND_UID_KEY, "");
		info = (Info) getIntent().getSerializableExtra("info");
		// Only the flag "是" selects the friend view. A missing extra or any other flag shows the
		// user's own profile.
		if(info != null && info.flag.equals("是")) {
			isMe = false;
			getFriendNewData( friendUid ) ;
		} else {
			isMe = true;
			getNewData(userId);
		}
	}

	@Override
	public void onStart() {// 从后台由不可见状态返回可见状态
		super.onStart();

	}

	protected void onResume() {// 从后台返回到不可见状态到可见状态
		super.onResume();
		// 在onResume方法中(每个Activity的onResume方法中)调用MobclickAgent.onResume(mContext)方法(有且只有一个MobclickAgent.onResume(mContext)方法。)
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();// 包含跳转到另一个Activity，后台进程都会执行。
		// 在onPause方法中(每个Activity的onPause方法中)调用MobclickAgent.onPause(mContext)方法（有且只有一个MobclickAgent.onPause(mContext)方法）
		MobclickAgent.onPause(this);
	}

	/**
	 * Fills the own-profile views. Preferences supply the text fields and the visibility of the
	 * microblog row, and the cache file for user id u supplies the medals.
	 */
	public void getNewData(String u) {
		info = new Info();
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		info.medialList = new ArrayList<Medials>();
		getValues();

		String sinaid_ = sp.getString("sinaid", "");
		Log.i("result4", " ** sinaid_= " + sinaid_);
		// 如果是從用戶登錄情况
		if ("".equals(sinaid_) || sinaid_ == null || "0".equals(sinaid_)) {
			linearLayout_jumpToSina.setVisibility(View.GONE);

		} else {
			linearLayout_jumpToSina.setVisibility(View.VISIBLE);
		}

		// 如果是從用戶登錄情况
		if (Integer.parseInt(sinabind) != 0) {
			linearLayout_jumpToSina.setVisibility(View.VISIBLE);
			// 判斷新浪用戶名是否為空或null
			if (sinabindName.equals("") || sinabindName == null) {
				sinabindName = sp.getString("screen_name", "");
				Log.i("result", "sina" + sinabindName);
				if (sinabindName.equals("") || sinabindName == null)
					sinabindName = getString(R.string.me_sinamicroblog);
			}
			tv_weibo.setText(sinabindName);

		}
		
		// The parse result replaces info, so the empty Info and medal list created above are
		// discarded. A null result leaves the medal views untouched.
		fileCache = mDetailCache.getCacheFile(Config.USER_INFO_RESULT,
				"", u);
		String resultUser = mDetailCache.readFile(fileCache);
		resultUser = mEncryptCache.desCbcDecrypt("20141230", resultUser);
		info = fanParse.parsePerson(resultUser);
		if (info != null) {
			medals = info.medialList;
			// With no medals, neither the WebView nor the "how to get medals" link is made visible
			// here.
			if (medals.size() > 0) {
				me_webView.setVisibility(View.VISIBLE);
				me_webView.loadDataWithBaseURL(null, getHtmlWeb(medals),
						"text/html", "utf-8", null);
				tv_get_medal.setText("如何获取勋章？");
				tv_get_medal.setVisibility(View.VISIBLE);
			} 
		}
		tv_user_name.setText(username);
		// regdate holds epoch seconds, which getTime turns into a date string.
		if (registerTime != null && !"".equals(registerTime)) {
			tv_register_time.setText(getTime(registerTime));
		}

		tv_xun_zhang.setText(xunZhang);
		tv_register_number.setText(priMe);
		tv_receive_zan.setText(receiveZan);
		iv_user_photo.setUrl(userPhoto);
	}

	/**
	 * Reads only the "_" keys, so a friend's profile never shows medals and never changes the
	 * microblog name.
	 */
	public void getFriendNewData(String u) {
		info = new Info();
		getfriValues();
		// In the friend view this label reads "等级", and the grouptitle value goes into
		// tv_register_number next to it.
		tv_register_number1.setText("等级");
		tv_user_name.setText(username);
		String sinaid_atFriend = sp.getString("sinaid_atfriend", "");
		Log.i("result4", " ** sinaid_atfriend= " + sinaid_atFriend);
		// 如果是從用戶登錄情况
		if ("".equals(sinaid_atFriend) || sinaid_atFriend == null
				|| "0".equals(sinaid_atFriend))
			linearLayout_jumpToSina.setVisibility(View.GONE);
		else
			linearLayout_jumpToSina.setVisibility(View.VISIBLE);
		if (registerTime != null || !"".equals(registerTime)) {
			tv_register_time.setText(getTime(registerTime));
		}

		tv_xun_zhang.setText(xunZhang);
		tv_register_number.setText(priMe);
		tv_receive_zan.setText(receiveZan);
		iv_user_photo.setUrl(userPhoto);
	}

	private void init() {// 初始化控件
		tv_meDetail_back = (TextView) this.findViewById(R.id.tv_meDetail_back);
		iv_user_photo = (AsyncPhotoView) this.findViewById(R.id.iv_photo);
		tv_user_name = (TextView) this.findViewById(R.id.tv_user_name);
		tv_register_time = (TextView) this.findViewById(R.id.tv_register_time);
		tv_register_number = (TextView) this
				.findViewById(R.id.tv_register_number);
		tv_receive_zan = (TextView) this.findViewById(R.id.tv_receive_zan);
		tv_xun_zhang = (TextView) this.findViewById(R.id.tv_xun_zhang);
		tv_weibo = (TextView) this.findViewById(R.id.tv_weibo1);
		tv_weibo2 = (TextView) this.findViewById(R.id.tv_weibo2);
		linearLayout_jumpToSina = (RelativeLayout) this
				.findViewById(R.id.linearLayout_jumpToSina);
		me_webView = (WebView) this.findViewById(R.id.me_webView);
		tv_get_medal = (TextView) this.findViewById(R.id.tv_get_medal);
		/** 该页面通用 **/
		tv_register_number1 = (TextView) this
				.findViewById(R.id.tv_register_number1);

		tv_meDetail_back.setOnClickListener(clickListener);
		tv_weibo.setOnClickListener(clickListener);
		tv_weibo2.setOnClickListener(clickListener);
		linearLayout_jumpToSina.setOnClickListener(clickListener);
		tv_get_medal.setOnClickListener(clickListener);
		// JavaScript runs only in the medal page, which getHtmlWeb builds from escaped values.
		me_webView.getSettings().setJavaScriptEnabled(true);

	}

	View.OnClickListener clickListener = new View.OnClickListener() {// 单击监听器

		@Override
		public void onClick(View arg0) {

			switch (arg0.getId()) {
			case R.id.linearLayout_jumpToSina:
			case R.id.tv_weibo1:
			case R.id.tv_weibo2:

				toSina();
				break;
			case R.id.tv_get_medal:

				toGetMedal();
				break;

			}
			// Runs after every case, including toSina and toGetMedal, so this page closes once the
			// next screen is started. tv_meDetail_back has no case of its own and only reaches
			// this line.
			finish();

		}
	};

	/**
	 * Builds a new NetworkChecker on each call and returns its current connection state.
	 */
	public boolean checkNetwork(Context context) {// 判断网络
		NetworkChecker network = new NetworkChecker(context);
		return network.isConnected();
	}

	/**
	 * Reads the same preference key that decided whether the jump row was visible, so a visible
	 * row normally has an id to open.
	 */
	private void toSina() {
		String uidSina;
		if (!isMe) {
			uidSina = sp.getString("sinaid_atfriend", "");
		} else {
			uidSina = sp.getString("sinaid", "");
		}

		// 存在微博客户端
		if (judgeSinaExist()) {
			jumpToSinaApp(uidSina);
		} else {
			jumpToSinaWeb(uidSina);
		}
	}

	/**
	 * Opens the Weibo app's profile screen through a URI intent that carries the id. A
	 * URISyntaxException is only printed.
	 */
	private void jumpToSinaApp(String uidSina) {
		if ("".equals(uidSina) || uidSina == null)
			showToast(getString(R.string.fail_jump_sina));
		else {
			Intent notificationIntent = null;
			try {
				notificationIntent = Intent.parseUri(
						"sinaweibo://userinfo?uid=" + uidSina,
						Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			startActivity(notificationIntent);
		}
	}

	private void jumpToSinaWeb(String uidSina) {

		if ("".equals(uidSina) || uidSina == null)
			showToast(getString(R.string.fail_jump_sina));
		else {
			Uri uri = Uri.parse("http://m.weibo.cn/u/" + uidSina);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

	/**
	 * getLaunchIntentForPackage returns null when the package has no launch entry, so true means
	 * the Weibo app can be opened.
	 */
	private boolean judgeSinaExist() {
		boolean bb = false;
		Intent localIntent = null;
		localIntent = getPackageManager()
				.getLaunchIntentForPackage("com.sina.weibo");
		if (localIntent != null)
			bb = true;

		return bb;
	}

	/**
	 * The keys here match the friend keys in getfriValues minus the "_" suffix. Only sinabind is
	 * normalised, to "0", because getNewData parses it as an int.
	 */
	public void getValues() {
		username = sp.getString("username", "");
		registerTime = sp.getString("regdate", "");
		userPhoto = sp.getString("avatar", "");
		receiveZan = sp.getString("Count_zan", "");
		priMe = sp.getString("Grouptitle", "");
		sinabind = sp.getString("sinabind", "");
		if ("".equals(sinabind) || sinabind == null)
			sinabind = "0";

	}

	public void getfriValues() {
		username = sp.getString("username_", "");
		registerTime = sp.getString("regdate_", "");
		userPhoto = sp.getString("avatar_", "");
		receiveZan = sp.getString("Count_zan_", "");
		priMe = sp.getString("Grouptitle_", "");
	}

	/**
	 * Multiplies seconds by 1000 to get milliseconds and formats the result as yyyy-MM-dd in the
	 * device's time zone. For example, "86400" gives 86400000 ms, which is "1970-01-02" in UTC.
	 * Text that is not a number throws NumberFormatException.
	 */
	private String getTime(String t) {
		String s = null;
		if ("".equals(t) || t == null) {
			s = "";
		} else if (!"".equals(t) || t != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			// 下面这个是格式化时间，把1386823615变为2013-12-12
			s = formatter.format(new Long(Long.parseLong(t) * 1000L));
		}

		return s;
	}

	/**
	 * Writes one inline div per medal, holding its image and description in list order.
	 * String.valueOf turns a null field into the text "null" rather than failing.
	 */
	private String getHtmlWeb(List<Medials> list) {
		String htmlHead = "<html><head></head><body>"
				+ "<style>div{display:inline-block;margin:5pt 10pt 0 12pt}"
				+ "div span{margin-left:3pt;vertical-align:5pt;font-family:Arial;color:#808080}"
				+ "div img{width:30pt;height:20pt;border-radius:3pt}</style>";
		String htmlend = "</body></html>";
		String content = "";
		// <div><img src="http://img.example/logo.png"/><span>通过Android</span></div>
		for (int i = 0; i < list.size(); i++) {
			String name = list.get(i).description;
			String img = list.get(i).imageurl;
			// 转义后再拼入页面，避免服务端数据注入脚本
			content = content + "<div><img src=\""
					+ TextUtils.htmlEncode(String.valueOf(img)) + "\"/><span>"
					+ TextUtils.htmlEncode(String.valueOf(name))
					+ "</span></div>";
		}
		return htmlHead + content + htmlend;
	}

	/**
	 * Sends the user's own id with the flag "否" to ToGetMedal in the "info" extra.
	 */
	public void toGetMedal() {
		Intent intent = new Intent(ToMeHeadActivity.this, ToGetMedal.class);
		info = new Info();
		info.setUserInfo_uid(userId);
		info.flag = "否";
		intent.putExtra("info", info);

		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page only on its first event; held-down repeats and all other keys
		// return false without calling the superclass handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}
}
