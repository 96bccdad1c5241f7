/*
 * Shows one review post and its comment list. The post body and the comments are each loaded on a
 * worker thread, from an encrypted local cache or from the network, and parsed; the result reaches
 * the main thread as an mHandler message code. Code 100 runs setHead, which splits the body into
 * text and image segments in three regex passes (parseContent, parseContent1, parseContent2)
 * ending in listInfo2; code 101 fills listComment. Code 99 builds the CoordDetailHeadAdapter and
 * stops the loading animation, but only once both condition1 and condition2 are set. Favoring,
 * deleting and reporting also run on worker threads and report back through the same handler.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;
import com.mvc.activity.CoordWriteCommentActivity;
import com.mvc.activity.PartnerReportActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CoordDetailHeadAdapter;
import unnamed.BillboardUrl;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.bean.HistoryBean;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 采风详情，攻略，点评
 */
public class CoordCommentDetailActivity extends BaseActivity implements
		CoordDetailHeadAdapter.CoordCommentOnclick {
	/**
	 * Origin code read from the intent's Info; toHomeFromPush and the click tracking in
	 * getIntentData both compare it with PrefKeys.SERVICE_PUSH_CODE.
	 */
	int codeService = 0;

	/** The old activity base's return from a pushed screen, done as the current BaseFragmentActivity.toHomeFromPush does it. */
	protected void toHomeFromPush() {
		// Only when the screen came from a push and the main activity is not alive does it start
		// the main activity and finish; in every other case nothing happens here.
		if (codeService == PrefKeys.SERVICE_PUSH_CODE && !PrefKeys.isMainActivityAlive) {
			com.mvc.application.AppContextHolder.getInstance().toMainActivity(this);
			finish();
		}
	}
	Context context;
	TextView back;
	LinearLayout coord_zan, coord_comment, ccd_btn;
	ImageView zan_img;

	TextView zan_txt;

	ListView comment;
	CoordDetailHeadAdapter adapter;
	/**
	 * infoHeadDetail holds the parsed post head and infoHeadComment the parsed comment page. Both
	 * are written on worker threads and read on the main thread only after the matching handler
	 * message arrives.
	 */
	Info infoHeadDetail, infoHeadComment, infoSimple, infoZan,
			infoIntent;

	Dialog dialogInform, dialogReply;

	FanApi fanApi;
	JuneParse juneParse;
	SharedPreferences sp;
	PtrClassicFrameLayout refresh;
	RelativeLayout coord_animat;
	AnimationDrawable frameAnim, frameAnim1, frameAnim2;

	DetailCache mDetailCache;
	CryptoUtils mEncryptCache;
	/**
	 * Cache files for this post's head and comments; getIntentData sets them only when commentId
	 * is non-empty.
	 */
	File headCache, commentCache;

	/**
	 * json keeps the raw head response text, because getUrl looks up attachment image data in it
	 * by key while setHead runs.
	 */
	String json, commentId, filterKey,content;
	/**
	 * width is the display width in pixels, used to scale image sizes. favored is 1 when the post
	 * is favored and 0 when it is not.
	 */
	int width, favored;
	long cacheTime, currenTime;
	List<String> listString;
	List<Info> listInfo2, listComment;
	/**
	 * Index in listComment that handler code 104 removes; the delete thread writes it just before
	 * posting that message.
	 */
	int deletePosition = 0;
	final int type_head = 0, type_comment = 1;
	/**
	 * condition1 becomes true once the head is laid out and condition2 once the comments are
	 * parsed. Code 99 builds the list only when both hold, so the two loads may finish in either
	 * order.
	 */
	boolean condition1 = false, condition2 = false;

	/**
	 * regex1 matches an HTML img tag, regex2 a |imgurl=...| token whose last character before the
	 * closing bar is a digit, and regex3 an [attach]...[/attach] tag. They are used by
	 * parseContent1, parseContent2 and parseContent respectively.
	 */
	final String regex1 = "\\<img[^\\>]+\\>",regex2="\\|imgurl\\=(.+?)[0-9]\\|",regex3="\\[attach\\](.+?)\\[\\/attach\\]";
	
	/**
	 * Segment kinds stored through Info.setCode: txt marks text held in coord_head, img marks an
	 * image whose URL is in coord_head. They serve as switch case labels, so they must stay
	 * compile-time constants.
	 */
	final int txt = 0, img = 1;
	/**
	 * listInfo1 holds the output of the attach pass and listInfo the output of the img-tag pass.
	 * The imgurl pass builds listInfo2, the final segment list given to the adapter.
	 */
	List<Info> listInfo = new ArrayList<Info>(), listInfo1 = new ArrayList<Info>();
	List<String> listUrl = new ArrayList<String>();
	private FanEmojiUtil mFanEmojiUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, or
		// requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_comment_detail_layout);

		context = this;

		mFanEmojiUtil = new FanEmojiUtil(CoordCommentDetailActivity.this);

		// initUtil must run first: the handlers in initView use fanApi and sp, and getIntentData
		// uses mDetailCache to build the cache paths that getDataFromWhere then checks.
		initUtil();
		initView();
		getIntentData();
		getDataFromWhere();
	}

	private void initUtil() {
		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);
		sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);

		mDetailCache = new DetailCache(context);
		// Every cache decrypt and encrypt call below passes the same key string, so the cache
		// files can only be read back with that key.
		mEncryptCache = new CryptoUtils("20141230");

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// getUrl and getUrl2_size scale image sizes by this pixel width.
		width = wm.getDefaultDisplay().getWidth();
	}

	private void initView() {
		back = (TextView) findViewById(R.id.coord_back);
		comment = (ListView) findViewById(R.id.cdc_comment_list);
		refresh = (PtrClassicFrameLayout) findViewById(R.id.coord_refresh);
		coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);
		ccd_btn = (LinearLayout) findViewById(R.id.ccd_btn);
		// Stays hidden until setHead shows it, so favor and comment actions are not offered before
		// infoHeadDetail exists.
		ccd_btn.setVisibility(View.GONE);

		coord_zan = (LinearLayout) findViewById(R.id.ccd_zan);
		coord_comment = (LinearLayout) findViewById(R.id.ccd_comment);
		zan_img = (ImageView) findViewById(R.id.ccd_zan_img);
		zan_txt = (TextView) findViewById(R.id.ccd_zan_txt);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toHomeFromPush();	
				finish();
			}
		});

		coord_zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon and favored are flipped before the request is sent. If the server
				// answers with status "0", handler code 4 flips them back.
				if (checkUid()) {
					if (isNotificationAllowed()) {
						if (favored == 1) {
							zan_img.setBackgroundResource(R.drawable.coord_commentdetail_n);
							zan_txt.setText(R.string.coord_zan);
							favored = 0;
						} else {
							zan_img.setBackgroundResource(R.drawable.coord_commentdetail_p);
							zan_txt.setText(R.string.coord_zaned);
							favored = 1;
						}
						zan();
					} else {
						mHandler.sendEmptyMessage(0);
					}
				}
			}
		});

		coord_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkUid()) {
					Intent intentWrite = new Intent(context,
							CoordWriteCommentActivity.class);
					intentWrite.putExtra("info", infoHeadDetail);
					// Request code 9. onActivityResult reloads the comments from the network
					// whatever the result.
					startActivityForResult(intentWrite, 9);
				}
			}
		});

		refresh.setLastUpdateTimeRelateObject(this);
		refresh.setDurationToClose(1000);
		refresh.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, the refresh starts when the user releases the pull, not as
		// soon as the pull distance is reached.
		refresh.setPullToRefresh(false);
		refresh.setKeepHeaderWhenRefresh(true);
		refresh.setKeepScreenOn(true);
		refresh.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// After a 1000 ms delay both ready flags are cleared and the head and comments are
				// fetched again from the network, skipping the cache. Code 99 rebuilds the adapter
				// once both have arrived again.
				refresh.postDelayed(new Runnable() {
					@Override
					public void run() {
						condition1 = false;
						condition2 = false;
						getDataFromNet();
						getCommentFromNet();

					}
				}, 1000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
		// The loading animation runs until handler code 99 builds the list and calls stopAnimat.
		showAnimat();
	}

	private void showAnimat() {
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);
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
		// Hides the loading overlay so the list behind it shows.
		coord_animat.setVisibility(View.GONE);
	}

	/**
	 * 获取intent 传过来的数据
	 */
	private void getIntentData() {
		pendingIntent = getIntent();
		if (pendingIntent != null) {
			infoIntent = (Info) pendingIntent.getSerializableExtra("info");
			if(infoIntent!=null){
				commentId = infoIntent.getCoord_commentId();
				codeService=infoIntent.getCodeService();//推送的信息中，获取服务端传过来的codeService ,用于区分跳转
				// When the screen was opened from a push, the push message JSON carried in the
				// Info is reported as clicked. A parse or tracking failure is only printed.
				if(PrefKeys.SERVICE_PUSH_CODE==codeService){
					try {
					  String messageUm=infoIntent.getMessageUmeng();
					   UMessage msg = new UMessage(new JSONObject(messageUm));
					   UTrack.getInstance(context).trackMsgClick(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Log.i("result2", " iid 2 "+commentId);
			}
			
			// The cache files and the prefs key for the cache time are set only for a non-empty
			// id.
			if (commentId != null && !"".equals(commentId)) {
				headCache = mDetailCache.getCacheFile("tips",
						commentId, "head");
				commentCache = mDetailCache.getCacheFile("tips",
						commentId, "comment");
				// Prefs key holding the time the head was last saved; only saveHeadCache writes
				// it.
				filterKey = commentId+"tips";
			}
		}
	}

	/**
	 * 确定数据的来源以及是否需要更新数据
	 */
	private void getDataFromWhere() {
		// With no stored time the default 0 makes the elapsed value large, so a first visit always
		// loads from the network.
		cacheTime = sp.getLong(filterKey, 0);
		currenTime = System.currentTimeMillis() / 1000;
		// currenTime is in seconds, and the limit is ChangTime.DAYOFMILLISECOND times three. Data
		// is read from cache only while the elapsed value stays within that limit.
		if (currenTime - cacheTime > ChangTime.DAYOFMILLISECOND * 3) {
			getDataFromNet();
			getCommentFromNet();
		} else {
			// The head and the comments are each read from cache independently. Each one falls
			// back to the network on its own if its file is missing.
			getDataFromCache();
			getCommentFromCache();
		}
	}

	/**
	 * 从缓存获取数据
	 */
	private void getDataFromCache() {
		if (headCache.exists()) {
			new Thread() {
				public void run() {
					String result = mDetailCache
							.readFile(headCache);
					// Cached text is stored encrypted, so it must be decrypted before parsing.
					// json gets the decrypted text so getUrl can use it.
					result = mEncryptCache.desCbcDecrypt("20141230", result);
					json = result;
					infoHeadDetail = juneParse.parseCoordCommentDetailHead(
							result, mFanEmojiUtil);
					// Status "0" posts code 1 to show the server's message, and code 1 posts 100
					// to lay out the head. Any other result posts nothing.
					if (infoHeadDetail != null) {
						if ("0".equals(infoHeadDetail
								.getStatus())) {
							mHandler.sendEmptyMessage(1);
						} else if (infoHeadDetail.getCode() == 1) {
							mHandler.sendEmptyMessage(100);
						}
					}
				}
			}.start();
		} else {
			getDataFromNet();
		}
	}

	/**
	 * 从网络获取头部详情数据
	 */
	private void getDataFromNet() {
		if (isNotificationAllowed()) {
			new Thread() {
				public void run() {
					// loadAccountInfo runs first so that userId is current for the request.
					loadAccountInfo();
					String result = new BillboardUrl(context).requestBillboard(commentId, userId, false);
					Log.i("result2", " commentId="+commentId+"  uid="+userId+" result2="+result);
					json = result;
					infoHeadDetail = juneParse.parseCoordCommentDetailHead(
							result, mFanEmojiUtil);
					if (infoHeadDetail != null) {
						if ("0".equals(infoHeadDetail
								.getStatus())) {
							mHandler.sendEmptyMessage(1);
						} else if (infoHeadDetail.getCode() == 1) {
							// Only a successful network result is written back to the cache;
							// saveHeadCache also refreshes the cache time.
							mHandler.sendEmptyMessage(100);
							saveHeadCache(result);
						}
					}
				}
			}.start();
		} else {
			// Code 0 shows a no-network toast and ends any pull-to-refresh in progress.
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 从缓存中获取数据
	 */
	private void getCommentFromCache() {
		if (commentCache.exists()) {
			new Thread() {
				public void run() {
					String result = mDetailCache
							.readFile(commentCache);
					// The same decrypt-then-parse steps as the head cache; a success posts code
					// 101.
					result = mEncryptCache.desCbcDecrypt("20141230", result);
					infoHeadComment = juneParse.parseCoordHeadComment(result, mFanEmojiUtil);
					if (infoHeadComment != null) {
						if ("0".equals(infoHeadComment
								.getStatus())) {
							mHandler.sendEmptyMessage(1);
						} else if (infoHeadComment.getCode() == 1) {
							mHandler.sendEmptyMessage(101);
						}
					}
				}
			}.start();
		} else {
			getCommentFromNet();
		}
	}

	/**
	 * 从网络获取评论数据
	 */
	private void getCommentFromNet() {
		if (isNotificationAllowed()) {
			new Thread() {
				public void run() {
					loadAccountInfo();
					// Requests the first page ("1") of comments.
					String result = fanApi
							.getTipComments(commentId, false, "1", "");
					infoHeadComment = juneParse.parseCoordHeadComment(result, mFanEmojiUtil);
					if (infoHeadComment != null) {
						if ("0".equals(infoHeadComment
								.getStatus())) {
							mHandler.sendEmptyMessage(1);
						} else if (infoHeadComment.getCode() == 1) {
							mHandler.sendEmptyMessage(101);
							// Cached comments have no time of their own; getDataFromWhere judges
							// their freshness by the head's key.
							saveCommentCache(result);
						}
					}
				}
			}.start();
		} else
			mHandler.sendEmptyMessage(0);
	}

	/**
	 * 设置头部数据
	 */
	private void setHead() {
		ccd_btn.setVisibility(View.VISIBLE);
		// 3 means no favor state is stored locally, and then the server's coord_collect value is
		// used. zan() stores 1 or 0 under this key after each favor request.
		favored = sp.getInt(commentId + "zaned", 3);
		if (favored == 3) {
			favored = infoHeadDetail.getCoord_collect();
		}
		if (favored == 1) {
			zan_img.setBackgroundResource(R.drawable.coord_commentdetail_p);
			zan_txt.setText(R.string.coord_zaned);
		} else {
			zan_img.setBackgroundResource(R.drawable.coord_commentdetail_n);
			zan_txt.setText(R.string.coord_zan);
		}
		content = infoHeadDetail.getCoord_commentContent();
		parseContent();
		// The head is ready. Code 99 builds the list now if the comments have already arrived;
		// otherwise code 101 posts 99 again later.
		condition1 = true;
		mHandler.sendEmptyMessage(99);
	}

	/**
	 * Splits content on [attach]...[/attach] tags into text and image Info items in listInfo1,
	 * then runs the next two passes. For "abc[attach]7[/attach]" it yields the text "abc" and an
	 * image looked up by key "7". The match ends at the end of the string, so no tail text is
	 * added.
	 */
	private void parseContent() {
		listInfo1=new ArrayList<Info>();
		Pattern p = Pattern.compile(regex3);
		Matcher m = p.matcher(content);
		int index = 0;// 当前在字符串中的起始位置
		while (m.find()) {
			String con = content.substring(index, m.start());
			String url = content.substring(m.start(), m.end());
			con = con.trim();
			// One leading and one trailing "<br/>" (5 characters) are stripped, but only from
			// pieces at least that long.
			if (con.length() >= 5) {
				if (con.startsWith("<br/>")) {
					con = con.replaceFirst("<br/>", "");
				}
				if (con.endsWith("<br/>"))
					try {
						con = con.substring(0, con.length() - 5);
					} catch (Exception e) {
					}
			}
			Info infoStr = new Info();
			infoStr.setCode(txt);
			infoStr.setCoord_head(con);
			// Text is kept only if something remains after removing all tags and all spaces, so
			// pieces made of markup or blanks alone are dropped.
			if (!"".equals(con.replaceAll("\\<(.+?)\\>", ""))
					&& !"".equals(con.replaceAll(" ", "")))
				listInfo1.add(infoStr);
			Info infoImg = new Info();
			infoImg.setCode(img);
			getUrl(url, infoImg);
			listInfo1.add(infoImg);
			index = m.end();
		}
		// The tail is added when no tag matched at all, making the whole content one text item, or
		// when text follows the last tag.
		if (index == 0 || index != content.length()) {
			Info infoStr = new Info();
			infoStr.setCode(txt);
			infoStr.setCoord_head(content.substring(index,
					content.length()));
			listInfo1.add(infoStr);
		}
		parseContent1();
	}
	
	/**
	 * Second pass: each text item from listInfo1 is split again on HTML img tags. The src value
	 * becomes an image item unless it ends in "gif", and image items from the first pass are
	 * copied as they are.
	 */
	private void parseContent1(){
		listInfo=new ArrayList<Info>();
		for(int i=0;i<listInfo1.size();i++){
			switch (listInfo1.get(i).getCode()) {
			case txt:
				String str=listInfo1.get(i).getCoord_head();
				Pattern p = Pattern.compile(regex1);
				Matcher m = p.matcher(str);
				int index = 0;// 当前在字符串中的起始位置
				while (m.find()) {
					String con = str.substring(index, m.start());
					String url = str.substring(m.start(), m.end());
					con = con.trim();
					if (con.length() >= 5) {
						if (con.startsWith("<br/>")) {
							con = con.replaceFirst("<br/>", "");
						}
						if (con.endsWith("<br/>"))
							try {
								con = con.substring(0, con.length() - 5);
							} catch (Exception e) {
							}
					}
					Info infoStr = new Info();
					infoStr.setCode(txt);
					infoStr.setCoord_head(con);
					if (!"".equals(con.replaceAll("\\<(.+?)\\>", ""))
							&& !"".equals(con.replaceAll(" ", "")))
						listInfo.add(infoStr);
					Info infoImg = new Info();
					infoImg.setCode(img);
					infoImg.setCoord_head(getUrl1(url));
					if(!infoImg.getCoord_head().endsWith("gif")){
						listInfo.add(infoImg);
					}
					index = m.end();
				}
				if (index == 0 || index != str.length()) {
					Info infoStr = new Info();
					infoStr.setCode(txt);
					infoStr.setCoord_head(str.substring(index,
							str.length()));
					listInfo.add(infoStr);
				}
				break;
			case img:
				listInfo.add(listInfo1.get(i));
				break;
			default:
				break;
			}
		}
		parseContent2();
	}
	
	/**
	 * Third pass: each text item is split on |imgurl=...| tokens. The .thumb.jpg URL and the width
	 * and height read from the token form an image item, again dropping URLs that end in "gif".
	 * The result, listInfo2, is what the adapter shows.
	 */
	private void parseContent2() {
		listInfo2 = new ArrayList<Info>();
		for (int i = 0; i < listInfo.size(); i++) {
			Info info = listInfo.get(i);
			switch (info.getCode()) {
			case txt:
				String str = info.getCoord_head();
				Pattern p = Pattern.compile(regex2);
				Matcher m = p.matcher(str);
				int index = 0;// 当前在字符串中的起始位置
				while (m.find()) {
					Info infoStr = new Info();
					Info infoImg = new Info();

					String con = str.substring(index, m.start());
					String url = str.substring(m.start(), m.end());
					con = con.trim();

					if (con.length() >= 5) {
						if (con.startsWith("<br/>")) {
							con = con.replaceFirst("<br/>", "");
						}
						if (con.endsWith("<br/>"))
							try {
								con = con.substring(0, con.length() - 5);
							} catch (Exception e) {
							}
					}
					infoStr = new Info();
					infoStr.setCode(txt);
					infoStr.setCoord_head(con);
					if (!"".equals(con.replaceAll("\\<(.+?)\\>", ""))
							&& !"".equals(con.replaceAll(" ", ""))) {
						listInfo2.add(infoStr);
					}
					infoImg = new Info();
					infoImg.setCode(img);
					infoImg.setCoord_head(getUrl2(url));
					getUrl2_size(url, infoImg);
					if (!infoImg.getCoord_head().endsWith("gif")) {
						listInfo2.add(infoImg);
					}
					index = m.end();
				}
				if (index == 0 || index != str.length()) {
					Info infoStr = new Info();
					infoStr.setCode(txt);
					infoStr.setCoord_head(str.substring(index, str.length()));
					listInfo2.add(infoStr);
				}
				break;
			case img:
				listInfo2.add(info);
				break;
			default:
				break;
			}
		}
	}
	
	private void getUrl(String url, Info info) {
		String key;
		try {
			// Drops the 8-character "[attach]" and the 9-character "[/attach]", so
			// "[attach]123[/attach]" gives the key "123". A shorter string throws, and the image
			// item is left with no URL or size.
			key = url.substring(8, url.length() - 9);
		} catch (Exception e) {
			return;
		}
		// 解析json(头部数据)中的图片地址
		Info infoUrl = juneParse.parseCoordCommentDetailHeadURL(json, key);
		// The image URL is built from the attachment's classify, logid and filePath values found
		// in the head JSON, with a 600 size segment.
		info.setCoord_head("http://cdn.tripnotes.example/attachments/"
				+ infoUrl.getCoord_head_classify() + "/600/"
				+ infoUrl.getCoord_head_logid() + "/"
				+ infoUrl.getCoord_head_filePath());
		int w = infoUrl.getCoord_head_w();
		int h = infoUrl.getCoord_head_h();
		
		// Sizes are scaled against a reference width of 720. An image of 360x240 on a 1080-pixel
		// display gives coe 0.5, so w becomes 540 and h becomes 540 × 0.667 = 360, keeping the
		// aspect ratio.
		float coe = w / 720F;
		float coeWH = ((float) h) / ((float) w);
		w = (int) (width * coe);
		h = (int) (w * coeWH);

		info.setCoord_head_w(w);
		info.setCoord_head_h(h);
	}

	private String getUrl1(String url) {
		// A greedy match runs from src=" up to the last "zoom" before '>'. The substring skips the
		// 5 characters of src=" and drops "zoom", then quotes are removed, so src="a.jpg" zoom
		// yields a.jpg. With no match the whole tag is returned unchanged; with several matches
		// the last one wins.
		String re = "src=\"[^\\>]+zoom";
		Pattern p = Pattern.compile(re);
		Matcher m = p.matcher(url);
		while (m.find()) {
			url = url.substring(m.start() + 5, m.end() - 4).trim();
			url = url.replaceAll("\"", "");
		}
		return url;
	}

	private String getUrl2(String url) {
		String str = "";
		// Returns the last http...thumb.jpg URL in the token, or an empty string when there is
		// none.
		String re = "http[^\\>]+\\.thumb\\.jpg";
		Pattern p = Pattern.compile(re);
		Matcher m = p.matcher(url);
		while (m.find()) {
			str = url.substring(m.start(), m.end()).trim();
		}
		return str;
	}

	private void getUrl2_size(String url, Info info) {
		String str_w = "", str_h = "";
		// Greedy patterns run from "width=" to the last '-' and from "height=" to the last '|'.
		// Skipping the 6 or 7 prefix characters and the final delimiter, a token ending
		// width=300-height=200| gives "300" and "200".
		String re1 = "width=[^\\>]+\\-";
		Pattern p1 = Pattern.compile(re1);
		Matcher m1 = p1.matcher(url);
		String re2 = "height=[^\\>]+\\|";
		Pattern p2 = Pattern.compile(re2);
		Matcher m2 = p2.matcher(url);
		while (m1.find()) {
			str_w = url.substring(m1.start() + 6, m1.end() - 1).trim();
		}
		while (m2.find()) {
			str_h = url.substring(m2.start() + 7, m2.end() - 1).trim();
		}

		int w, h;
		try {
			w = Integer.valueOf(str_w);
			h = Integer.valueOf(str_h);
		} catch (Exception e) {
			// If either number is missing or not an integer, the item is left with no size.
			return;
		}
		// The reference width here is 360. A width of 300 and height of 200 on a 1080-pixel
		// display give coe 0.833, so w becomes 900 and h becomes 600.
		float coe = w / 360F;
		float coeWH = ((float) h) / ((float) w);
		w = ((int) (width * coe));
		h = (int) (w * coeWH);

		info.setCoord_head_w(w);
		info.setCoord_head_h(h);
	}

	/**
	 * A click on the post head opens the reply dialog as type 0; onCoordCommentClick does the same
	 * as type 1 and passes the comment's position.
	 */
	@Override
	public void onCoordHeadClick(Info info) {
		if (checkUid()) {
			String userId = info.getCoord_commentUserId();
			// One reply dialog is created on first use and reused. setReplyView rebinds its
			// buttons each time it opens, so they act on the latest info and position.
			if (dialogReply == null)
				dialogReply = getReplyDialog();
			dialogReply.show();
			setReplyView(userId, dialogReply, 0, info, 0);
		}
	}

	@Override
	public void onCoordCommentClick(Info info, int position) {
		if (checkUid()) {
			String userId = info.getCoord_commentUserId();
			if (dialogReply == null)
				dialogReply = getReplyDialog();
			dialogReply.show();
			setReplyView(userId, dialogReply, 1, info, position);
		}
	}

	private boolean checkUid() {
		// Every action that needs an account passes through this login check first.
		return checkLoginAndRegister(context);
	}

	/**
	 * 获取回复的对话框
	 * 
	 * @return
	 */
	@SuppressLint("InflateParams")
	private Dialog getReplyDialog() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.partner_popwindow, null);
		Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Dialog window features must be requested before setContentView, so the no-title request
		// comes first. Bottom gravity places the sheet at the foot of the screen.
		w.requestFeature(Window.FEATURE_NO_TITLE);
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * 给dialog 布局
	 * 
	 * @param userId
	 *            发布者id
	 * @param dialog
	 * @param type
	 *            0 头部，1 评论
	 * @param info
	 *            如果是本人的可以删除
	 * @param position
	 *            评论的位置
	 */
	private void setReplyView(String userId, Dialog dialog, int type,
			Info info, int position) {
		RelativeLayout bianji = (RelativeLayout) dialog
				.findViewById(R.id.partner_popbianji);
		RelativeLayout reply = (RelativeLayout) dialog
				.findViewById(R.id.partner_popreply);
		RelativeLayout delete = (RelativeLayout) dialog
				.findViewById(R.id.partner_popdelet);
		RelativeLayout inform = (RelativeLayout) dialog
				.findViewById(R.id.partner_popinform);
		TextView cancel = (TextView) dialog.findViewById(R.id.partner_cancel);
		// The author of the item sees only Delete, and anyone else sees only Report. Type 1 (a
		// comment) also forces Edit hidden.
		if (userId.equals(this.userId)) {
			bianji.setVisibility(View.GONE);
			reply.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
			inform.setVisibility(View.GONE);
		} else {
			reply.setVisibility(View.GONE);
			bianji.setVisibility(View.GONE);
			inform.setVisibility(View.VISIBLE);
			delete.setVisibility(View.GONE);
		}
		if (1 == type) {
			bianji.setVisibility(View.GONE);
		}

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialogReply.dismiss();
			}
		});
		bianji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the delete starts; the result arrives later as handler
				// codes 3, 104 or 105, and 102.
				dialogReply.dismiss();
				delete(type, info, position);
			}
		});

		inform.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialogReply != null)
					dialogReply.dismiss();
				if (dialogInform == null) {
					dialogInform = getInformDialog();
				}
				// The item id is passed both as the report id and as typeId. The type string is
				// "comments" for a comment and "tips" for the post head.
				setInformView(dialogInform, info.getCoord_commentId(),
						type == 1 ? "comments" : "tips",
						info.getCoord_commentId());
				dialogInform.show();
			}
		});
	}

	/**
	 * 获取举报的对话框
	 * 
	 * @return
	 */
	@SuppressLint("InflateParams")
	private Dialog getInformDialog() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.report_detail_dialog, null);
		Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.requestFeature(Window.FEATURE_NO_TITLE);
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * 对举报的dialog 布局
	 * 
	 * @param dialog
	 * @param commentId
	 */
	public void setInformView(final Dialog dialog, final String commentId,
			final String type, final String typeId) {
		// The first three entries are preset reasons whose label text is sent as the report
		// description. The fourth opens PartnerReportActivity for a detailed report.
		final TextView text1 = (TextView) dialog.findViewById(R.id.tv_reort_1);
		final TextView text2 = (TextView) dialog.findViewById(R.id.tv_reort_2);
		final TextView text3 = (TextView) dialog.findViewById(R.id.tv_reort_3);
		TextView text4 = (TextView) dialog.findViewById(R.id.tv_reort_4);

		TextView textCancel = (TextView) dialog.findViewById(R.id.tv_reort_cancle);
		textCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(dialog!=null)dialog.dismiss();
			}
		});
		
		text4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentInform = new Intent(context,
						PartnerReportActivity.class);
				intentInform.putExtra("id", commentId);
				intentInform.putExtra("uid", userId);
				intentInform.putExtra("type", type);
				startActivity(intentInform);
			}
		});

		OnClickListener click = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String reason = "";
				switch (v.getId()) {
				case R.id.tv_reort_1:
					reason = text1.getText().toString();
					break;
				case R.id.tv_reort_2:
					reason = text2.getText().toString();
					break;
				case R.id.tv_reort_3:
					reason = text3.getText().toString();
					break;
				}
				final String desc = reason;
				// The report is sent on a worker thread, and any non-null parse result posts code
				// 2. The dialog closes right away, whether or not the request was sent.
				if (isNotificationAllowed()) {
					new Thread() {
						public void run() {
							String str = fanApi.reportById(typeId, type, userId,
									desc);
							FanParse mFanParse = new FanParse(context);
							Info check = mFanParse.parseAddQuestion(str);
							if (check != null) {
								mHandler.sendEmptyMessage(2);
							}
						}
					}.start();
				} else {
					Toast.makeText(context, "请检查网络", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		};

		text1.setOnClickListener(click);
		text2.setOnClickListener(click);
		text3.setOnClickListener(click);
	}

	/**
	 * 
	 * @param type
	 *            是 评论还是文章
	 * @param info
	 *            评论使用
	 */
	private void delete(final int type, final Info info, final int position) {
		// Type 1 deletes a comment; any other value deletes the post itself ("tips").
		if (isNotificationAllowed()) {
			new Thread() {
				public void run() {
					String result;
					if (type == 1)
						result = fanApi.deleteByType(info.getCoord_commentId(),
								userId, "comments");
					else
						result = fanApi.deleteByType(info.getCoord_commentId(),
								userId, "tips");
					infoSimple = juneParse.parseSimpleParse(result);
					// Status "0" posts code 3 with the server's message. Otherwise a comment
					// delete sets deletePosition and posts 104 to remove that comment from the
					// list, while a post delete posts 105 to close the screen. Either way, 102
					// follows with a success toast, and because messages are handled in order the
					// removal happens first.
					if ("0".equals(infoSimple.getStatus())) {
						mHandler.sendEmptyMessage(3);
					} else {
						if (type == 1) {
							deletePosition = position;
							mHandler.sendEmptyMessage(104);
						} else {
							mHandler.sendEmptyMessage(105);
						}
						mHandler.sendEmptyMessage(102);
					}
				}
			}.start();
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 赞
	 */
	private void zan() {
		// No network check is done here; the favor click handler checks isNotificationAllowed
		// before calling.
		new Thread() {
			public void run() {
				String result = fanApi.favorSth(
						infoHeadDetail.getCoord_commentId(),
						"favorCom", userId);
				infoZan = juneParse.parseSimpleZan(result);
				// Status "0" posts code 4, which shows the message and undoes the early toggle.
				// Otherwise the server's answer sets favored and is saved under commentId +
				// "zaned", so setHead uses it instead of coord_collect on the next visit.
				if ("0".equals(infoZan.getStatus())) {
					mHandler.sendEmptyMessage(4);
				} else if ("1".equals(infoZan.getZan())) {
					favored = 1;
					sp.edit().putInt(commentId + "zaned", 1).commit();
				} else {
					favored = 0;
					sp.edit().putInt(commentId + "zaned", 0).commit();
				}
			}
		}.start();
	}

	/**
	 * 缓存头部内容
	 * 
	 * @param resulte
	 */
	private void saveHeadCache(final String resulte) {
		new Thread() {
			public void run() {
				String str = resulte;
				str = mEncryptCache.desCbcEncrypt("20141230", str);
				// The old file is removed before the new one is saved. The cache time is written
				// after the file, and only the head save updates it.
				ArticleHtmlUtil.deleteRecursive(headCache);
				mDetailCache.saveFile(str, "tips",
						commentId, "head");
				sp.edit().putLong(filterKey, System.currentTimeMillis() / 1000)
						.commit();
			}
		}.start();
	}

	/**
	 * 缓存评论
	 * 
	 * @param resulte
	 */
	private void saveCommentCache(final String resulte) {
		new Thread() {
			public void run() {
				String str = resulte;
				str = mEncryptCache.desCbcEncrypt("20141230", str);
				ArticleHtmlUtil.deleteRecursive(commentCache);
				mDetailCache.saveFile(str, "tips",
						commentId, "comment");
			}
		}.start();
	}

	/**
	 * Runs on the main thread. The worker threads above report through these codes instead of
	 * touching views directly.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showToast(context.getString(R.string.no_network));
				refresh.refreshComplete();
				break;
			case 1:
				if (infoHeadDetail != null) {
					showToast(infoHeadDetail.getMsgAdminInfo());
				}
				break;
			case 2:
				showToast("已举报");
				break;
			case 3:
				showToast(infoSimple.getMsgAdminInfo());
				break;
			case 4:
				showToast(infoZan.getMsgAdminInfo());
				if (favored == 1) {
					zan_img.setBackgroundResource(R.drawable.coord_commentdetail_n);
					zan_txt.setText(R.string.coord_zan);
					favored = 0;
				} else {
					zan_img.setBackgroundResource(R.drawable.coord_commentdetail_p);
					zan_txt.setText(R.string.coord_zaned);
					favored = 1;
				}
				break;
			case 99:
				// Both flags are needed: the adapter takes listInfo2 and infoHeadDetail from the
				// head load, and listComment and the comment total from the comment load.
				if (condition1 && condition2) {
					adapter = new CoordDetailHeadAdapter(context, listInfo2,
							infoHeadDetail, listComment,
							infoHeadComment.getCoord_commentTotal());
					adapter.setClick(CoordCommentDetailActivity.this);
					comment.setAdapter(adapter);

					refresh.refreshComplete();
					stopAnimat();
				}
				break;
			case 100:
				setHead();
				// Each loaded post is recorded in the browsing history, keyed by the history type
				// constant plus the post id. The title comes from the Info the screen was opened
				// with.
				Info historyInfo = new Info();
				historyInfo.setTypeDetail(HistoryBean.HISTORY_COORDCOMMENTDETAILACTIVITY
						+ infoHeadDetail.getCoord_commentId());
				historyInfo.setFrom_(HistoryBean.currentFragment + "");
				historyInfo.setIdString(infoIntent.getCoord_commentId());
				historyInfo.setTitle(infoIntent.getTitle());
				historyInfo.setContent(infoHeadDetail.getCoord_commentContent());
				historyInfo.setType(HistoryBean.HISTORY_TYPE_REVIEW);
				new HomepageUtil(context)
						.insertDataIntoHistoryDB(historyInfo);
				break;
			case 101:
				listComment = infoHeadComment.getListInfo();
				condition2 = true;
				mHandler.sendEmptyMessage(99);
				break;
			case 102:
				showToast("删除成功");
				break;
			case 104:
				// Removes the comment locally and lowers the shown total by one instead of
				// reloading the list.
				listComment.remove(deletePosition);
				infoHeadComment.setCoord_commentTotal(infoHeadComment
						.getCoord_commentTotal() - 1);
				adapter.notifyDataSetChanged();
				break;
			case 105:
				// 回调结束当前页面
				finish();
			}
		};
	};

	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any open dialogs so they do not outlive the activity's window.
		if (dialogInform != null)
			dialogInform.dismiss();
		if (dialogReply != null)
			dialogReply.dismiss();
	};

	@Override
	public void onBackPressed() {
		toHomeFromPush();
		super.onBackPressed();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Runs for every request code and result, including a cancelled write. The new comment
		// page replaces listComment and rebuilds the adapter through codes 101 and 99.
		getCommentFromNet();
	};
}
