/*
 * Turns incoming push messages into tappable notifications. onMessage loads the shared preferences
 * and the stored notification counter, parses the "body" extra as JSON into a UMessage, and hands
 * it to show. show decides from the text whether the message is about the user's own content, maps
 * the "exttype" and "pushid" extras to a target screen, and posts the notification. It then
 * increments and saves the counter and sends an app broadcast. The preferences object and counter
 * fields set in onMessage must be in place before show runs.
 */
package com.seldavio.cn.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenvabex.app.R;
import com.lorvinix.view.ArticleActivity;
import com.selvirix.ArticleCommentActivity;
import com.mvc.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.CoordCommentDetailActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.InformationActivity;
import com.mvc.activity.PartnerDetail;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.seldavio.cn.activity.WelfareDiscountActivity;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class MUmPushService extends UmengBaseIntentService {

	private String id = "";
	private int key_service = 1;
	private String key_word = "service_keyword";
	private SharedPreferences sp;
	private String uid = "";

	@Override
	protected void onMessage(final Context context, final Intent intent) {
		super.onMessage(context, intent);
		try {
			sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
					Context.MODE_PRIVATE); // MODE_PRIVATE
			// The counter defaults to 0, so the first notification ever posted uses id 0. Each
			// posted notification then saves the next value, so ids and PendingIntent request
			// codes keep increasing across restarts.
			key_service = sp.getInt(key_word, 0);
			String message = intent.getStringExtra("body");
			// A missing body gives new JSONObject(null), which throws. The catch below only logs
			// it, so nothing is shown.
			final UMessage msg = new UMessage(new JSONObject(message));
			if (message == null)
				message = "";
			show(context, msg, message);
			// Set only when show returns without throwing.
			id = msg.msg_id;
		} catch (Exception e) {
			if (e != null)
				Log.i("result2", "push exception=" + e.toString());
		}
	}

	/**
	 * Every path that returns early, or ends in a log-only branch, leaves the notification
	 * unposted; only the final else branch builds the intent and calls notify.
	 */
	private void show(final Context context, final UMessage msg, String message) {
		Bitmap btm = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo_108);
		
		String text_ = msg.text;
		boolean needUid_ = false;
		// needUid_ marks personal messages: those whose text contains one of the listed phrases
		// about likes, comments, replies, recommendations, answers or invitations. An empty or
		// "null" text never counts as personal.
		if (text_ != null && !"".equals(text_) && !"null".equalsIgnoreCase(text_)) {
			if (text_.contains("赞了你的")
					|| text_.contains("评论了你的")
					|| text_.contains("您的评论")
					|| text_.contains("被推荐了")
					|| text_.contains("被加入精华")
					|| text_.contains("回复了你")
					|| text_.contains("回答了该问题")
					|| text_.contains("的评论")
					|| text_.contains("回答有了新的回复")
					|| text_.contains("邀请你回答")
					|| text_.contains("回答有了新的回复")
					|| text_.contains("您的点评有了新的赞")
					|| text_.contains("您有了新的评论")
					|| text_.contains("对你说")
					|| text_.contains("被推荐到了")) {
				needUid_ = true;
			}
		}
		
		uid = sp.getString(PrefKeys.UID_KEY, "");
		// With no stored uid, personal messages are dropped here, while general ones still
		// continue.
		if (uid == null || "".equals(uid) || "null".equalsIgnoreCase(uid)) {
			Log.i("result2", " push uid is null=");
			if (needUid_) {
				return;
			}
		}

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.logo_28)
				.setContentTitle(msg.title).setContentText(msg.text);
		mBuilder.setTicker(msg.ticker);
		mBuilder.setLargeIcon(btm);
		mBuilder.setAutoCancel(true);
		Map<String, String> mp = msg.extra;
		Log.i("result2", "msg.title=" + msg.title
				+ "  msg.text=" + msg.text);
		// With no extras map there is no exttype or pushid, so nothing is posted, only logged.
		if (mp == null) {
			Log.i("result2", "mp is null");
		} else {
			Log.i("result2", "  map=" + mp.toString());
			String pushid_ = "";
			if (mp.get("pushid") != null) {
				pushid_ = mp.get("pushid").toString();
			}
			String exttype = "";
			if (mp.get("exttype") != null) {
				exttype = mp.get("exttype").toString();
			}
			String toUid_ = "";
			if (mp.get("touid") != null) {
				toUid_ = mp.get("touid").toString();
			}
			
			// Both exttype and pushid must be present and not "null"; if either is missing, the
			// message is logged and dropped.
			if ("".equals(exttype) || exttype == null || "null".equalsIgnoreCase(exttype)) {
				Log.i("result2", "exttype==null ");
			} else if ("".equals(pushid_) || pushid_ == null || "null".equalsIgnoreCase(pushid_)) {
				Log.i("result2", "pushid_==null ");
			} else {
				Info info = new Info();
				// The launcher action is only a base; each branch sets an explicit component.
				// NEW_TASK lets the activity start from outside an activity context.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				info.setCodeService(PrefKeys.SERVICE_PUSH_CODE);
				// The raw JSON body travels with the Info so the opened screen gets the whole
				// message.
				info.setMessageUmeng(message);
				if (exttype == null ? false : "article"
						.equalsIgnoreCase(exttype)) {
					// Personal messages open the message centre with code 11 instead of the
					// content page; the same pattern repeats in most branches below.
					if (needUid_) {
						intent.putExtra("code", 11);
						intent.setComponent(new ComponentName(getPackageName(),
								InformationActivity.class.getName()));
					} else {
						info.setIdString(pushid_);
						intent.setComponent(new ComponentName(getPackageName(),
								ArticleActivity.class.getName()));
					}
				} else if (exttype == null ? false : "articlecomment"
						.equalsIgnoreCase(exttype)) {
					if (needUid_) {
						intent.putExtra("code", 11);
						intent.setComponent(new ComponentName(getPackageName(),
								InformationActivity.class.getName()));
					} else {
						info.setIdString(pushid_);
						intent.setComponent(new ComponentName(getPackageName(),
								ArticleCommentActivity.class.getName()));
					}
				} else if ("live".equals(exttype)) {
					if (needUid_) {
						intent.putExtra("code", 11);
						intent.setComponent(new ComponentName(getPackageName(),
								InformationActivity.class.getName()));
					} else {
						info.setLive_id(pushid_);
						intent.setComponent(new ComponentName(getPackageName(),
								PlLiveScanDetailActivity.class.getName()));
					}
				} else if ("yueban".equals(exttype)) {
					if (needUid_) {
						intent.putExtra("code", 11);
						intent.setComponent(new ComponentName(getPackageName(),
								InformationActivity.class.getName()));
					} else {
						info.setPartner_id(pushid_);
						intent.setComponent(new ComponentName(getPackageName(),
								PartnerDetail.class.getName()));
					}
				} else if ("discount".equals(exttype)) {
					// Discount messages ignore needUid_ and always open the discount page.
					info.setWelfareId(pushid_);
					intent.setComponent(new ComponentName(getPackageName(),
							WelfareDiscountActivity.class.getName()));
				} else if ("thread".equals(exttype)) {
					// "thread" messages are never posted.
					return;
				} else if ("tip".equals(exttype)) {
					if (needUid_) {
						intent.putExtra("code", 11);
						intent.setComponent(new ComponentName(getPackageName(),
								InformationActivity.class.getName()));
					} else {
						info.setCoord_commentId(pushid_);
						intent.setComponent(new ComponentName(getPackageName(),
								CoordCommentDetailActivity.class.getName()));
					}
				} else if ("wenda".equals(exttype)) {
					if (needUid_) {
						intent.putExtra("code", 11);
						intent.setComponent(new ComponentName(getPackageName(),
								InformationActivity.class.getName()));
					} else {
						info.setQid_(pushid_);
						intent.setComponent(new ComponentName(getPackageName(),
								QaaQuestionActivity.class.getName()));
					}
				} else if ("pm".equals(exttype)) {
					// Private messages always open the message centre, with code 22.
					intent.putExtra("code", 22);
					intent.setComponent(new ComponentName(getPackageName(),
							InformationActivity.class.getName()));
				} else if ("answer".equals(exttype)) {
					if (needUid_) {
						intent.putExtra("code", 11);
						intent.setComponent(new ComponentName(getPackageName(),
								InformationActivity.class.getName()));
					} else {
						info.setAid_(pushid_);
						intent.setComponent(new ComponentName(getPackageName(),
								AnswerQuestionActivity.class.getName()));
					}
				} else if ("guide".equals(exttype)) {
					// pushid has the form origin_keyid: "abc_123" gives origin "abc" and keyid
					// "123". Without "_", indexOf is -1, so keyid becomes the whole string, and
					// substring(0, -1) then throws. The catch leaves origin unset and still opens
					// the page.
					String req = pushid_;
					try {
						info.setCoord_keyid(req.substring(
								req.indexOf("_") + 1, req.length()));
						info.setCoord_origin(req.substring(0,
								req.indexOf("_")));
					} catch (Exception e) {
					}
					intent.setComponent(new ComponentName(getPackageName(),
							CoordDetailActivity.class.getName()));
				} else if ("url".equals(exttype)) {
					// For "url", pushid itself is the address handed to the browser screen.
					intent.putExtra("url", pushid_);
					intent.setComponent(new ComponentName(getPackageName(),
							FanBrowser.class.getName()));
				}  else {
					// Unknown types post nothing.
					Log.i("result2", "else==null ");
					return;
				}
				// The same Info goes out under both "info" and "coord", for screens that read
				// either key.
				info.setUid(toUid_);
				intent.putExtra("info", info);
				intent.putExtra("coord", info);
				// Using the counter as the request code gives each notification its own
				// PendingIntent. FLAG_UPDATE_CURRENT therefore only refreshes a matching one and
				// does not overwrite earlier notifications' extras.
				PendingIntent p = PendingIntent.getActivity(context,
						key_service, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(p);
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// mId allows you to update the notification later on.
				mNotificationManager.notify(key_service, mBuilder.build());
				// Incremented after notify and committed at once, so the next push (say id 5 now)
				// gets id 6 even if the process dies.
				key_service++;
				sp.edit().putInt(key_word, key_service).commit();
				// 发送广播，通知有新的Push
				Intent broad = new Intent();
				// Listeners learn which user and item the new push concerns.
				broad.putExtra("touid", toUid_);
				broad.putExtra("pushid", pushid_);
				broad.setAction("com.seldavio.cn.BROADCAST_ACTION");
				broad.setAction("com.seldavio.cn.BROADCAST_ACTION");
				sendBroadcast(broad);
			}
		}
	}

}
