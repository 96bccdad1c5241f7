package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.DetailIUiListener;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.util.SoftKeyBoardUtils;
import com.seldavio.cn.util.WeiXinUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 直播详情页面
 *
 */

@SuppressLint({ "NewApi", "InflateParams", "ShowToast" })
public class PlLiveScanDetailActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, ShareWidget.DetailShare{
	private LinearLayout layout_=null;
	private IWXAPI api = null;
	private String shareWeiboTitle = "";
	private String shareQQTitle = "";
	private String shareUrl = "";
	private String shareImgUrl = "";
	private String shareWxUrl="";
	private DetailUtil mDetailUtil;
	private Tencent mTencent;
	private int friendCode = 1;
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private String live_id= "";
	private String publish_uid="";
	private String publish_uid_="";
	private Dialog comment_dialog = null ;
	private EditText et_live_comment;
	private Dialog more = null ;
	private Dialog mInformReasonsDialog = null;
	private Dialog mDialog =  null ;
	private String live_content="";
	private String type = "";
	private String type_id = "";
	private String comment_id = "";
	private String replyUser="";
	private String email_activate1="0";
	private String reply_touid="";
	@SuppressLint("NewApi")
	public Dialog  showReplyReport(final Context context,final Info info) {

		// The reply/delete row doubles as a delete button when the comment belongs to the current
		// user. Its click handler tells the two cases apart only by the label text, so the default
		// "回复" label must be set before the ownership check may replace it with the delete string.
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.report_dialog, null);
		LinearLayout ll_report_detail = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		final ImageView iv_report = (ImageView) layout.findViewById(R.id.iv_report);
		final TextView tv_reply= (TextView) layout.findViewById(R.id.tv_report);
		LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);
		TextView line = (TextView) layout.findViewById(R.id.tv_line);
		TextView report_line = (TextView) layout.findViewById(R.id.report_line);
		line.setVisibility(View.VISIBLE);
		ll_del.setVisibility(View.VISIBLE);
		tv_reply.setText("回复");
		iv_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_reply));
		// Refreshes uid before the comparison below. Comparing against a stale uid would offer
		// delete on someone else's comment, or hide it on one's own.
		getUid();
		publish_uid = info.getUid();
		if(publish_uid.equals(uid)){
			ll_del.setVisibility(View.VISIBLE);
			ll_report_detail.setVisibility(View.GONE);
			tv_reply.setText(getString(R.string.del_));
			iv_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_scan_delete));
			report_line.setVisibility(View.GONE);
		}
		ll_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Activation is re-read from preferences on every click, so activating email
				// elsewhere takes effect without reopening the sheet. Only the exact value "1"
				// counts as activated; an empty or missing value sends the user to activation.
				email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "");
				if("1".equals(email_activate1)){
					if(getString(R.string.del_).equals(tv_reply.getText().toString())){
						deleteLiveComment(info.getIdString(),"comments");
						if (comment_dialog!= null ) {
							comment_dialog.dismiss();
						}
					}else{
						// comment_id and reply_touid are left set after this, so the next comment
						// sent from et_live_comment is treated as a reply to this user until
						// something clears them.
						comment_id = info.getIdString();
						if (comment_dialog!= null ) {
							comment_dialog.dismiss();
						}
						et_live_comment.setHint("回复"+info.getUser_name()+"："); 
						reply_touid = info.getUid();
						replyUser = info.getUser_name();
						et_live_comment.requestFocus();
						SoftKeyBoardUtils.showSoftInput(context);
					}
				}else{
					if (comment_dialog!= null ) {
						comment_dialog.dismiss();
					}
					toActivateEmailActivity();
				}
			}
		});
		ll_report_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// type and type_id must be set before the report-reasons dialog opens, because
				// that dialog is shared by comment and live reports and these fields are the only
				// thing that tells them apart.
				type = "comments";
				type_id = info.getIdString();
				if (comment_dialog!= null ) {
					comment_dialog.dismiss();
				}
				
				email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "");
				if("1".equals(email_activate1)){
					// The reasons dialog is built once on layout_ and reused afterwards. Building
					// it again would try to attach the same layout_ view to a second window.
					if (mInformReasonsDialog != null) {
						mInformReasonsDialog.show();
					}else{
						mInformReasonsDialog = showReportDetail(PlLiveScanDetailActivity.this, layout_);
					}
				}else{
					toActivateEmailActivity();
				}
				
				
			}
		});
		tv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		// A very large minimum width makes the sheet fill the screen width, whatever the dialog
		// theme sizes it to.
		layout.setMinimumWidth(10000);
		android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置window外可取消
		dlg.setContentView(layout);
		dlg.show();
		// Kept so the row handlers above can dismiss this sheet after acting. It is replaced each
		// time the sheet is shown.
		comment_dialog = dlg;
		return dlg;
	}
	public Dialog showMore(Context context) {

		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.report_dialog, null);
		LinearLayout ll_report_detail = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);
		TextView line = (TextView) layout.findViewById(R.id.tv_line);
		TextView report_line = (TextView) layout.findViewById(R.id.report_line);
		line.setVisibility(View.VISIBLE);
		// publish_uid_ is the live's author. Only the author sees delete instead of report for the
		// live itself.
		if(publish_uid_.equals(uid)){
			ll_del.setVisibility(View.VISIBLE);
			ll_report_detail.setVisibility(View.GONE);
			report_line.setVisibility(View.GONE);
		}
		ll_report_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Report target is the live rather than a comment, using the same shared reasons
				// dialog as comment reports.
				type = "live";
				type_id = live_id;
				if (more!= null ) {
					more.dismiss();
				}
				email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "");
				if("1".equals(email_activate1)){
					if (mInformReasonsDialog != null) {
						mInformReasonsDialog.show();
					}else{
						mInformReasonsDialog = showReportDetail(PlLiveScanDetailActivity.this, layout_);
					}
				}else{
					toActivateEmailActivity();
				}
			}
		});
		ll_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "");
				if("1".equals(email_activate1)){
					deleteLive(live_id,"live");
				}else{
					toActivateEmailActivity();
				}
				
			}
		});
		tv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置window外可取消
		dlg.setContentView(layout);
		dlg.show();
		more = dlg;
		return dlg;
	}
	/**
	 * 举报原因
	 * 
	 * @param context
	 * @return
	 */
	public Dialog showReportDetail(Context context,LinearLayout view) {

		// The caller owns the view; it is reused, so this is expected to be called once per view.
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		view.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置window外可取消
		dlg.setContentView(view);
		dlg.show();
		return dlg;
	}
	/**
	 * 保存提示
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog showAlert(Context context) {

		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.edit_save_layout, null);
		TextView tv_title_ok = (TextView) layout.findViewById(R.id.tv_title_ok);
		TextView popup_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		popup_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				dlg.dismiss();
			}
		});
		// The context must implement View.OnClickListener, or this cast throws ClassCastException.
		// The confirm action is therefore handled by the calling screen.
		tv_title_ok.setOnClickListener((View.OnClickListener) context);
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = Gravity.CENTER; // 新位置Y坐标
		lp.gravity = Gravity.CENTER;

		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置window外可取消

		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	// 友盟分享
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // Umeng picks the SSO handler by request code. It is null for results that did not come
	    // from a social login, and those are left alone.
	    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
	    if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}
	@Override
	public int getScreenWidth() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	/**
	 * 分享到微博
	 */
	private void shareWeibo() {
		//友盟
		String title = shareWeiboTitle;
		// 设置分享内容
		mController.setShareContent(title);
		// 设置分享图片, 参数2为图片的url地址
		mController.setShareImage(new UMImage(this, shareImgUrl));

		// Suppresses the SDK's own toasts, so the only feedback is the success toast below, shown
		// only when the code is 200.
		mController.getConfig().closeToast();

		mController.postShare(this, SHARE_MEDIA.SINA,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							Toast.makeText(PlLiveScanDetailActivity.this, "分享成功",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void setback(int code) {
		
		// Share codes: 1 Weibo, 2 WeChat chat, 3 WeChat Moments, 4 QQ zone, 5 QQ, 6 copy link. The
		// Tencent instance is created lazily and then reused for both QQ targets.
		switch (code) {
		case 1:
			shareWeibo();
			break;
		case 2:
			shareToWX(1);
			break;
		case 3:
			shareToWX(0);
			break;
		case 4:
			 // QQ空间
					if (mTencent == null) {
						mTencent = Tencent
								.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
					}	
			shareToQQSpace(PlLiveScanDetailActivity.this, mTencent, shareUrl,
					shareImgUrl);
			break;
		case 5:
			// QQ
			if (mTencent == null) {
				mTencent = Tencent
						.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			}	
			shareToQQ(PlLiveScanDetailActivity.this, mTencent, shareUrl,
					shareImgUrl);
			break;
		case 6:
			if (mDetailUtil != null) {
				toastMes(getString(R.string.copy_successful));
				mDetailUtil.copy(shareUrl);
				
			}else {
				toastMes(getString(R.string.error_out_in));
			}
			if (mDialog!= null ) {
				mDialog.dismiss();
			}
			break;
		}
	
	}
	/**
	 * 
	 * 分享到微信
	 * 
	 */
	private void shareToWX(int friendScene) {
		
		// friendScene 0 means Moments; any other value keeps the SDK's default scene.
		friendCode = friendScene;
		ShareWX(shareQQTitle,live_content, shareUrl, shareWxUrl, friendCode);
	}
	/**
	 * 
	 * 分享到微信，friend为0时分享到朋友圈
	 * 
	 * imgUrl为web地址
	 */
	public void ShareWX(String title, final String content, String url,
			final String imgUrl,final int friend) {
		// Only a missing title has a fallback, the stored "share_subject". If the title is present
		// but content or url is empty, the share is aborted with an error toast.
		if (title == null || content == null || url == null
				|| "".equals(title) || "".equals(content) || "".equals(url)) {
			if (title == null || "".equals(title)) {
				title = sp.getString("share_subject", "");
					if (title == null || "".equals(title)) {
						toastMes(getString(R.string.share_without_title));
						return;
					}
			}else {
				toastMes(getString(R.string.share_exception));
				return;
			}
		}
		// Strips the "|enter|" marker and turns "|space|" into a space. For example,
		// "a|space|b|enter|" becomes "a b".
		title = title.replaceAll("\\|enter\\|", "").replaceAll(
				"\\|space\\|", " ");
		final String desc = content.replaceAll("\\|enter\\|", "").replaceAll(
				"\\|space\\|", " ");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;

		// The thumbnail is fetched from the network, so this runs off the main thread. The request
		// is sent only after the thumbnail is set; if the download fails, nothing is sent and no
		// message is shown.
		if (!"".equals(imgUrl)&&imgUrl!=null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(new URL(imgUrl).openStream());
						msg.thumbData = WeiXinUtil.bmpToByteArray(bitmap, true);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						// As in the branch below, a friend value other than 0 leaves the SDK's
						// default scene.
						if (friend == 0) {
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
						}
						boolean sent = api.sendReq(req);
						Log.i("result", "8787" + sent);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();

		} else {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			if (friend == 0) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		}
	}

	private String buildTransaction(final String type) {
		// Prefixes the type to the current millis, for example "webpage1700000000000". Two
		// requests in the same millisecond with the same type get the same transaction id.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// Button 1 shares to a WeChat chat, button 2 to Moments.
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 1:
			shareToWX(1);
			break;
		case 2:
			shareToWX(0);
			break;
		default:
			break;
		}
	}
	/**
	 * 
	 * 分享到QQ空间
	 * 
	 */
	public void shareToQQSpace(Activity acti, Tencent mTencent, String url,String imgUrl) {
		// The title comes from shareQQTitle, not from a parameter. An empty title aborts before
		// content is checked.
		String shareTitle = shareQQTitle;
		String shareContent = getShareContent(url, live_content);
	
			if ("".equals(shareTitle) || shareTitle == null) {
				toastMes("未获取到分享标题信息，刷新页面再试吧~");
				return;
			}
				Log.i("resultpic", "live_content--" + live_content+url);
				if (!"".equals(shareContent) && shareContent != null) {
					if (!"".equals(shareTitle) && shareTitle != null) {
						shareTitle = shareTitle.replaceAll("\\|enter\\|", "")
								.replaceAll("\\|space\\|", " ");
					}
					if (!"".equals(shareContent) && shareContent != null) {
						shareContent = shareContent
								.replaceAll("\\|enter\\|", "").replaceAll(
										"\\|space\\|", " ");
					}
					ArrayList<String> imgUrlList  = new ArrayList<String>();
					// Qzone takes a list of image URLs; here it always holds exactly the single
					// share image.
					imgUrlList.add(imgUrl);
					Bundle params = new Bundle();
					// req_type 1 is passed to the Tencent SDK as the share type for this Qzone
					// post.
					params.putInt("req_type", 1);
					params.putString("title",shareTitle);
					params.putString("summary",shareContent);
					params.putString("targetUrl", url);
					params.putStringArrayList("imageUrl",imgUrlList);
					params.putString("appName", "示例应用");
					mTencent.shareToQzone(acti, params, new DetailIUiListener());
				}else {
					toastMes("未获取到分享内容信息，刷新页面再试吧~");
					return;
				}
		
	}
}
