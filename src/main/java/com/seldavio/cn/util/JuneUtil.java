/*
 * Bundles helpers for an Android content app: URL encoding and hand-built JSON strings, clipboard
 * and toast, several styled dialogs (two of which map server error codes to messages and report an
 * analytics event through HomepageUtil), and a view height animation. A group of string routines
 * rewrites post bodies between an editable image tag of the form |imgurl=…-width=…-height=…-aid=…|
 * and an [attach]…[/attach] form, loading each image through Universal Image Loader and recording
 * URL-to-cache-name pairs in a caller's map so a later call can map them back. Other methods turn
 * notification types, banner module codes and in-app browser URLs into Intents that open detail
 * screens with an Info extra. Static factories configure the image loader singleton and its
 * display options. Each instance holds a Context and the app's SharedPreferences, which the
 * routing methods read and write.
 */
package com.seldavio.cn.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.lorvinix.view.ArticleActivity;
import com.mvc.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.CoordCommentDetailActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.mvc.activity.DynamicConcernAndFansActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.PartnerDetail;
import com.lorvinix.view.LiveListActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.mvc.activity.PlLiveTagActivity;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.mvc.application.FanApplication;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells lint to check this class's API use against Honeycomb; copy relies on the content-package
 * ClipboardManager, which exists from that level on.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class JuneUtil {

	/**
	 * Context captured by the constructor; copy, toastMes via copy, and getProgerssBackgoundColor
	 * use it, while most other methods take their own Context argument.
	 */
	Context context = null;
	int numMatcher = 0;
	int numDownload = 0;

	boolean forPic = false;
	
	/**
	 * Shared preferences opened in the constructor; backToAppFromFanBrowser writes the tag flags
	 * and toWhichActivityInBanner reads the fallback city id from it.
	 */
	private SharedPreferences sp;
	

	/**
	 * Mode 0 is Context.MODE_PRIVATE, so the preference file is private to the app; context must
	 * be non-null or the constructor throws.
	 */
	public JuneUtil(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
	}
	
	/**
	 * 要发送的服务器参数进行编码处理
	 * 
	 * @param str
	 * @return
	 */
	public String toUrlEncode(String str) {
		// Returned as is when the input is null or empty, so callers receive "" rather than an
		// encoded empty string.
		String strRe = "";
		if ("".equals(str) || null == str) {
			return "";
		}
		try {
			// The string is first round-tripped through the platform default charset decoded as
			// UTF-8, then percent-encoded as UTF-8; for example "a b" becomes "a+b" because
			// URLEncoder turns spaces into plus signs.
			str = new String(str.getBytes(), "utf-8");
			strRe = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// "-2" is a sentinel the caller must test for; it is returned for the encoding
			// exception and for any other exception alike.
			strRe = "-2";
			e.printStackTrace();
		} catch (Exception e) {
			strRe = "-2";
			e.printStackTrace();
		}
		return strRe;
	}

	/**
	 * 把对象转换成字符串
	 * 
	 * @param o
	 * @return
	 */
	public String objToJsonString(Object o) {
		// "str_empty" is the result for a null object, so callers can tell null apart from an
		// object without public fields, which yields "[{}]".
		String s = "str_empty";
		if (o != null) {
			StringBuilder buff = new StringBuilder();
			// getFields returns only public fields, inherited ones included; private and protected
			// state is not written.
			Field[] fs = o.getClass().getFields();
			try {
				// generate json data
				buff.append("[").append("{");
				int i = 0;
				for (Field f : fs) {
					// field separator
					if (i != 0) {
						buff.append(",");
					}
					// Keys are written bare and values in double quotes, e.g. an object with
					// public fields a=1 and b=null gives [{a:"1",b:""}]; values are appended by
					// their string form.
					buff.append(f.getName()).append(":");
					buff.append("\"")
							.append(f.get(o) == null ? "" : f.get(o))
							.append("\"");
					i++;
				}
				buff.append("}").append("]");
				s = buff.toString();
			} catch (Exception e) {
				// Reflection failures are rethrown unchecked with the cause text, so a field that
				// cannot be read aborts the whole conversion.
				throw new RuntimeException("cause:" + e.toString());
			}
		}
		return s;
	}
	

	/**
	 * Writes exactly three quoted key/value pairs; for name "x", orc "2", purpose "y" the result
	 * is {"name":"x","orc":"2","purpose":"y"}, and a null argument is written as the text null
	 * inside quotes.
	 */
	public String stringToJsonString(String name, String orc, String purpose, String status) {
		String[] varStr = {
				"name", "orc", "purpose"
		};// 名字 等级 用途
		String[] value = {
				name, orc, purpose
		};
		StringBuilder builder = new StringBuilder();
		try {
			builder.append("{");
			// The bound 3 and the separator test i != 2 both assume the two arrays above hold
			// three entries; adding a key means changing both.
			for (int i = 0; i < 3; i++) {
				builder.append("\"");
				builder.append(varStr[i]);
				builder.append("\":");
				builder.append("\"");
				builder.append(value[i]);
				builder.append("\"");
				if (i != 2) {
					builder.append(",");
				}
			}
			builder.append("}");
		} catch (Exception e) {
		}
		return builder.toString();
	}


	/**
	 * 拷贝内容到粘贴板
	 * 
	 * @param str
	 * @param message
	 */
	public void copy(String str, String message) {
		// Null is copied as an empty clip, and the trim below strips leading and trailing
		// whitespace before it reaches the clipboard.
		if (str == null) {
			str = "";
		}
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(str.trim());
		toastMes(message, context);
	}
	
	/**
	 * Duration 0 is Toast.LENGTH_SHORT.
	 */
	public void toastMes(String message, Context context) {
		Toast.makeText(context, message, 0).show();
	}
	
	/**
	 * 无标题的输入框显示全部内容
	 * @param context
	 * @param mLisnter
	 * @param text
	 */
	public Dialog showbigCanvas(Context context, View.OnClickListener mLisnter ,String text) {
		// Builds a full-screen dialog that shows text in an EditText; the dialog cannot be
		// cancelled by back or outside touch, so mLisnter on the cancel image, or the caller
		// holding the returned dialog, must dismiss it.
		Dialog dlg = new Dialog(context, R.style.Dialog_Fullscreen);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.interpret_display_big_purpose, null);
		EditText et_interpret_displayAll = (EditText) layout.findViewById(R.id.et_interpret_displayAll);
		ImageView img_interpret_cancel = (ImageView) layout.findViewById(R.id.img_interpret_cancel);
		img_interpret_cancel.setOnClickListener(mLisnter);
		et_interpret_displayAll.setText(text);
		// context must be an Activity, otherwise the cast throws ClassCastException before the
		// dialog is shown.
		WindowManager manager = ((Activity) context).getWindowManager();
		int height = manager.getDefaultDisplay().getHeight();// 屏幕高
		layout.setMinimumHeight(height);
		// Minimum height equals the screen height, and a minimum width of 10000 px makes the
		// layout as wide as the window allows.
		layout.setMinimumWidth(10000);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		int mm = 1000;
		// Gravity is BOTTOM with y -1000; gravity, offsets and the style together decide where the
		// window lands.
		lp.y = -mm;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	/**
	 * 底部显示dialog
	 * 
	 * @param viewToLoad
	 */
	public Dialog ShowBottomDialog(Context context, View viewToLoad) {
		// Same bottom placement as showbigCanvas, but the caller supplies the view, and an outside
		// touch dismisses the dialog.
		Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		viewToLoad.setMinimumWidth(10000);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		int mm = 1000;
		lp.y = -mm;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(viewToLoad);
		dlg.show();
		return dlg;
	}
	
	/**
	 * 错误说明
	 * 
	 * @param output
	 */
	public static Dialog showDialogWithServiceError(Context mContext,String output, String theMessage) {
		// errorMessage starts as the caller's text and is cleared for -1011, 404, 502, -502/-503
		// and the empty case, so the small message line only appears for the other known codes.
		String title = "";// 标题
		String contentMe = "";// 错误
		String errorMessage = theMessage;
		String umengLabel = "";
		String id = "";
		if (null != output && ! "".equals(output)) {
			// -1011 has its own content string and sets no analytics label or id, so the event
			// below is reported with empty values.
			if ("-1011".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_code1011);
				errorMessage = "";
			} else if ("404".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_code404);
				errorMessage = "";
				umengLabel = mContext.getString(R.string.custom_serviceerror_404);
				id = mContext.getString(R.string.custom_serviceerror_404_id);
			} else if ("502".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_code502);
				errorMessage = "";
				umengLabel = mContext.getString(R.string.custom_serviceerror_502);
				id = mContext.getString(R.string.custom_serviceerror_502_id);
			} else if ("504".equals(output)) {
				// From 504 on, the content is a generic string with the code appended, e.g.
				// "…504", and theMessage is kept as the small text.
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_codeelse)
						+ "504";
				umengLabel = mContext.getString(R.string.custom_serviceerror_504);
				id = mContext.getString(R.string.custom_serviceerror_504_id);
			} else if ("400".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_codeelse)
						+ "400";
				umengLabel = mContext.getString(R.string.custom_serviceerror_400);
				id = mContext.getString(R.string.custom_serviceerror_400_id);
			} else if ("408".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_codeelse)
						+ "408";
				umengLabel = mContext.getString(R.string.custom_serviceerror_408);
				id = mContext.getString(R.string.custom_serviceerror_408_id);
			} else if ("403".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_codeelse)
						+ "403";
				umengLabel = mContext.getString(R.string.custom_serviceerror_403);
				id = mContext.getString(R.string.custom_serviceerror_403_id);
			} else if ("500".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_codeelse)
						+ "500";
				umengLabel = mContext.getString(R.string.custom_serviceerror_500);
				id = mContext.getString(R.string.custom_serviceerror_500_id);
			} else if ("402".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_codeelse)
						+ "402";
				umengLabel = mContext.getString(R.string.custom_serviceerror_402);
				id = mContext.getString(R.string.custom_serviceerror_402_id);
			} else if ("401".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_codeelse)
						+ "401";
				umengLabel = mContext.getString(R.string.custom_serviceerror_401);
				id = mContext.getString(R.string.custom_serviceerror_401_id);
			} else if ("503".equals(output)) {
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_codeelse)
						+ "503";
				umengLabel = mContext.getString(R.string.custom_serviceerror_503);
				id = mContext.getString(R.string.custom_serviceerror_503_id);
			} else if ("-808".equals(output)) {// 返回值为null
				title = mContext.getString(R.string.service_error_code_title);
				contentMe = mContext.getString(R.string.service_error_codeelse)
						+ "-808";
				umengLabel = mContext.getString(R.string.custom_serviceerror_null);
				id = mContext.getString(R.string.custom_serviceerror_null_id);
			} else if ("-502".equals(output)|| "-503".equals(output)) {
				title = mContext.getString(R.string.service_error_timeout);
				contentMe = "";
				errorMessage = "";
				umengLabel = mContext.getString(R.string.custom_serviceerror_f502);
				id = mContext.getString(R.string.custom_serviceerror_f502_id);
			} else {
				// Any other non-empty code returns null without reporting or showing anything, so
				// callers must handle a null dialog.
				return null;
			}
		} else {// 什么原因也没有
			// A null or empty code is treated as an empty server reply and still shows a dialog.
			title = mContext.getString(R.string.service_error_null_title);
			contentMe = mContext.getString(R.string.service_error_null);
			errorMessage = "";
			umengLabel = mContext.getString(R.string.custom_serviceerror_null);
			id = mContext.getString(R.string.custom_serviceerror_null_id);
		}
		// The analytics event is sent before the dialog is built, so it is reported even when
		// showing fails later.
		HomepageUtil.setCustomIncidentParamsNoCity(mContext, umengLabel, id);
		final Dialog dialog = new Dialog(mContext,
				R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.service_error_layout, null);
		TextView service_error_title = (TextView) layout
				.findViewById(R.id.service_error_title);//标题
		TextView service_error_content = (TextView) layout.findViewById(R.id.service_error_content);//内容
		TextView service_error_message = (TextView) layout.findViewById(R.id.service_error_message);//小字部分
		TextView service_error_ensure = (TextView) layout.findViewById(R.id.service_error_ensure);
		service_error_title.setText(title);
		
		//-502和-503超时
		service_error_content.setText(contentMe);
		// The timeout codes hide both text lines, leaving only the title and confirm button.
		if("-502".equals(output) || "-503".equals(output)){
			service_error_message.setVisibility(View.GONE);
			service_error_message.setText("");
			service_error_content.setVisibility(View.GONE);
			service_error_content.setText("");
		}else{
			service_error_message.setVisibility(View.VISIBLE);
			service_error_content.setVisibility(View.VISIBLE);
		}
		// Runs after the block above and decides the message line's final visibility, overriding
		// the VISIBLE set there.
		if(null != errorMessage && ! "".equals(errorMessage)){
			service_error_message.setVisibility(View.VISIBLE);
			service_error_message.setText(errorMessage);
		}else{
			service_error_message.setVisibility(View.GONE);
			service_error_message.setText("");
		}
		service_error_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// mContext must be an Activity for the cast; width is read from the default display.
		WindowManager manager = ((Activity) mContext).getWindowManager();
		int width = manager.getDefaultDisplay().getWidth();// 屏幕宽
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		// The dialog takes eight ninths of the screen width, e.g. 1080 px gives 960 px.
		lp.width = width * 8 / 9;
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		// show failures are swallowed, so the returned dialog may never have been displayed.
		try{
			dialog.show();
		}catch(Exception e){
		}
		return dialog;
	}
	
	/**
	 * Uses the same code table as showDialogWithServiceError but shows nothing: it returns true
	 * for every code that method would display (and for null or empty) and reports the same
	 * analytics event; keep the two tables in step.
	 */
	public static boolean showDialogWithServiceCode(Context mContext,String output) {
		boolean show_ = false;
		String umengLabel = "";
		String id = "";
		// A null context returns false before any string lookup.
		if(mContext == null){
			return false;
		}
		if (null != output && ! "".equals(output)) {
			if ("-1011".equals(output)) {
				show_=true;
			} else if ("404".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_404);
				id = mContext.getString(R.string.custom_serviceerror_404_id);
			} else if ("502".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_502);
				id = mContext.getString(R.string.custom_serviceerror_502_id);
			} else if ("504".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_504);
				id = mContext.getString(R.string.custom_serviceerror_504_id);
			} else if ("400".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_400);
				id = mContext.getString(R.string.custom_serviceerror_400_id);
			} else if ("408".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_408);
				id = mContext.getString(R.string.custom_serviceerror_408_id);
			} else if ("403".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_403);
				id = mContext.getString(R.string.custom_serviceerror_403_id);
			} else if ("500".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_500);
				id = mContext.getString(R.string.custom_serviceerror_500_id);
			} else if ("402".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_402);
				id = mContext.getString(R.string.custom_serviceerror_402_id);
			} else if ("401".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_401);
				id = mContext.getString(R.string.custom_serviceerror_401_id);
			} else if ("503".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_503);
				id = mContext.getString(R.string.custom_serviceerror_503_id);
			} else if ("-808".equals(output)) {// 返回值为null
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_null);
				id = mContext.getString(R.string.custom_serviceerror_null_id);
			} else if ("-502".equals(output)|| "-503".equals(output)) {
				show_=true;
				umengLabel = mContext.getString(R.string.custom_serviceerror_f502);
				id = mContext.getString(R.string.custom_serviceerror_f502_id);
			} else {
				show_=false;
			}
		} else {// 什么原因也没有
			show_=true;
			umengLabel = mContext.getString(R.string.custom_serviceerror_null);
			id = mContext.getString(R.string.custom_serviceerror_null_id);
		}
		// Unknown codes report no event; -1011 returns true but reports with an empty label and
		// id.
		if(show_){
			HomepageUtil.setCustomIncidentParamsNoCity(mContext, umengLabel, id);
		}
		return show_;
	}
	

	/**
	 * Convenience overload that animates without a listener.
	 */
	public void startHeightAnimation(final View view,int startHeight,int endHeight) {
		startHeightAnimation(view,startHeight,endHeight,null);
	}
	
	/**
	 * Animates the view's layout height from startHeight to endHeight over 150 ms on a linear
	 * curve, updating layout params on every frame.
	 */
	private void startHeightAnimation(final View view,int startHeight, int endHeight,
			Animator.AnimatorListener aniListener) {
		// Skips the animation when the target already equals the measured height, so an unmeasured
		// view (height 0) animated to 0 does nothing.
		if (endHeight == view.getMeasuredHeight()) {
			return;
		}

		// With 0 to 300, the halfway frame sets a height of 150.
		ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, endHeight);
		heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Integer value = (Integer) valueAnimator.getAnimatedValue();
				if (null != value) {
					changeViewHeight(view, value);
				}
			}
		});
		if (aniListener != null) {
			heightAnimator.addListener(aniListener);
		}
		heightAnimator.setInterpolator(new LinearInterpolator());
		heightAnimator.setDuration(150);
		heightAnimator.start();
	}

	/**
	 * Writes height into the view's existing layout params and reassigns them so a layout pass is
	 * requested; the view must already have layout params.
	 */
	private void changeViewHeight(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = height;
		view.setLayoutParams(lp);
	}
	
	/**
	 * 界面提示框
	 */
	public Dialog getDraftsDialog(Context context) {
		// Centered dialog with the drafts layout, shifted by y 17, dismissible by outside touch;
		// the caller dismisses it through the returned Dialog.
		Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.drafts_progress_dialog, null);
		layout.setMinimumWidth(10000);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		int mm = 17;
		lp.y = mm;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	

	/**
	 * 匹配编辑图片  内容带显示框  以infoEdit对象返回值
	 * @param context
	 * @param strEdit
	 * @param mPatternImgEdit
	 * @param imgLp
	 * @param picWidEdit
	 * @param img_issue_edit
	 * @param options
	 * @param mEditImageLoaderListener
	 * @param mImageLoader
	 * @param mPicUrlMap
	 * @return
	 */
	public Info getEditImg(Context context, String strEdit,
			Pattern mPatternImgEdit, ViewGroup.LayoutParams imgLp, 
			int picWidEdit, ImageView img_issue_edit, 
			DisplayImageOptions options,
			ImageLoadingListener mEditImageLoaderListener,
			ImageLoader mImageLoader,
			HashMap<String, String> mPicUrlMap) {
		// Status "1" means at least one image tag was found; content is the rewritten text and
		// listInfo holds one Info per image only when there was any.
		Info infoEdit = new Info();
		ArrayList<Info> listUrl = new ArrayList<Info>();
		String status = "0";

		// mPatternImgEdit must have four groups (url, width, height, aid) and match the same tags,
		// in the same order, as the fixed pattern in replaceFirst below, because the nth find is
		// paired with the nth replacement.
		Matcher matcher = mPatternImgEdit.matcher(strEdit);
		String picUrl = "";
		String picWid = "";
		String picHei = "";
		String aid_ = "";
		int i = 0;
		while (matcher.find()) {
			status = "1";
			picUrl = matcher.group(1);
			picWid = matcher.group(2);
			picHei = matcher.group(3);
			aid_ = matcher.group(4);
			
			// Width and height must be decimal integers; otherwise Integer.valueOf throws
			// NumberFormatException out of this method.
			int wid = Integer.valueOf(picWid);
			int hei = Integer.valueOf(picHei);
			// The fixed tag text "|imgurl=-width=-height=-aid=|" is 29 characters, so num is the
			// length of the whole matched tag; e.g. url "u", width "10", height "20", aid "5"
			// gives 29+1+2+2+1 = 35.
			int num = "|imgurl=-width=-height=-aid=|".length() + matcher.group(1).length() + 
					matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length();

			// The loop stops when the text the matcher is scanning is shorter than one full tag.
			// This check uses the matcher's input length, not strEdit, which is rewritten after
			// each match.
			if(num > matcher.regionEnd()){
				break;
			}
			
			// Images wider than picWidEdit are scaled down preserving aspect ratio, e.g. 1200×800
			// with picWidEdit 600 becomes 600×400; narrower images keep their size.
			if(wid>picWidEdit){//原图宽大于当前手机宽,按长宽比缩放
				wid = picWidEdit;
				hei = wid*hei/Integer.valueOf(picWid);
			}
			
			ImageView img = new ImageView(context);
			// The same imgLp instance is mutated and assigned to every ImageView created in this
			// loop.
			imgLp.width = wid;
			imgLp.height = hei;
			img.setLayoutParams(imgLp);
			// Cache names are current millis plus a running index, so images in one call get
			// distinct names, e.g. 1700000000000 and 1700000000001 with ".jpg".
			String picUrlCache = (System.currentTimeMillis()+i)+".jpg";
			i++;
			Log.i("result4","** w: "+wid+"  **  h: "+hei);

			Info infoUrl = new Info();
			infoUrl.setUrl(picUrl);
			infoUrl.setUrlCache(picUrlCache);
			infoUrl.setAid_(aid_);
			listUrl.add(infoUrl);

			// Records original URL to cache name; getEditImgWileCanceled reads this map in reverse
			// to recover the URL.
			mPicUrlMap.put(picUrl, picUrlCache);
			
			// The ImageView is never added to a layout; the load result reaches the caller only
			// through mEditImageLoaderListener.
			mImageLoader.displayImage(picUrl, img, options, mEditImageLoaderListener);
			// Replaces the first remaining tag with "\n[attach]aid=cacheName[/attach]\n"; the
			// matcher keeps scanning the original input, so these replacements do not shift its
			// positions.
			strEdit = strEdit.replaceFirst("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-aid\\=(.+?)\\|", 	"\n"+"[attach]"+aid_+"="+picUrlCache+"[/attach]"+"\n");
			// Stops after replacing a tag that spans the matcher's whole input, since nothing can
			// follow it.
			if(num >= matcher.regionEnd()){
				break;
			}
		}
		infoEdit.setStatus(status);
		if(listUrl.size()>0){
			infoEdit.setListInfo(listUrl);
		}
		infoEdit.setContent(strEdit);
		return infoEdit;
	}

	/**
	 * 替换图片后的正则表达式
	 * @param context
	 * @param strEdit
	 * @param mPatternImgEdit
	 * @return
	 */
	public String changeEditImgPattern(Context context, String strEdit, Pattern mPatternImgEdit){
		// Turns each image tag into "[attach]aid[/attach]", e.g.
		// "|imgurl=u-width=10-height=20-aid=5|" becomes "[attach]5[/attach]"; the matcher reads
		// the unpadded input.
		Matcher matcher = mPatternImgEdit.matcher(strEdit);

		String aid_ = "";
		// The padding is appended only after the matcher was created, so it is never matched. It
		// only makes strEdit longer; the num comparisons below use the matcher's input length. It
		// is stripped again before returning.
		strEdit += "fanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfan";
		while (matcher.find()) {
			matcher.group(1);
			matcher.group(2);
			matcher.group(3);
			aid_ = matcher.group(4);
			
			// num is the full tag length (29 fixed characters plus the four groups), compared with
			// the matcher's input length below.
			int num = "|imgurl=-width=-height=-aid=|".length() + matcher.group(1).length() + 
					matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length();
			if(num > matcher.regionEnd()){
				break;
			}
			
			// Only group 4 survives; URL, width and height are dropped from the text.
			strEdit = strEdit.replaceFirst("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-aid\\=(.+?)\\|", 	"[attach]"+aid_+"[/attach]");
			if(num >= matcher.regionEnd()){
				break;
			}
		}
		// Removes the padding appended above; it is plain letters, so replaceAll treats it
		// literally.
		strEdit = strEdit.replaceAll("fanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfanfan", "");
		return strEdit;
	}
	
	
	/**
	 * 匹配编辑图片  取消后调用  以infoEdit 对象返回值
	 * @param context
	 * @param strEdit
	 * @param mPatternImgEdit
	 * @param picWidEdit
	 * @param img_issue_edit
	 * @param options
	 * @param mEditImageLoaderListener
	 * @param mImageLoader
	 * @param mPicUrlMap
	 * @return
	 */
	public Info getEditImgWileCanceled(Context context, String strEdit,
			Pattern mPatternImgEdit, int picWidEdit, 
			ImageView img_issue_edit, 
			DisplayImageOptions options,
			ImageLoadingListener mEditImageLoaderListener,
			ImageLoader mImageLoader,
			HashMap<String, String> mPicUrlMap) {
		// Rebuilds the image list from text already in "[attach]aid=name[/attach]" form; the
		// pattern must capture aid as group 1 and the name as group 2, and the content is returned
		// unchanged.
		Info infoEdit = new Info();
		ArrayList<Info> listUrl = new ArrayList<Info>();
		String status = "0";

		Matcher matcher = mPatternImgEdit.matcher(strEdit);
		String picUrl = "";
		String aid_ = "";
		String picUrlCache = "";
		
		// Clears the image loader's whole memory cache, not only entries for this text, before
		// images are displayed again.
		mImageLoader.getMemoryCache().clear();
		Set<String> keySet = mPicUrlMap.keySet();
		while (matcher.find()) {
			status = "1";
			// The group order here (aid first, then URL or cache name) is the reverse of the
			// imgurl tag's order used in getEditImg.
			aid_ = matcher.group(1);
			picUrl = matcher.group(2);
			
			// "[attach][/attach]=" is 18 characters, so num is the length of one full attach
			// block; it is compared with strEdit, which this method never rewrites.
			int num = "[attach][/attach]=".length() + matcher.group(1).length() + 
					matcher.group(2).length();
			Log.i("result4","** cancel  11 **  picUrlCache: "+picUrlCache);
			if(num > strEdit.length()){
				break;
			}
			ImageView img = new ImageView(context);
			Log.i("result4","** cancel  22 **  picUrlCache: "+picUrlCache);
			// Finds the original URL whose cache name equals the matched text; when no key maps to
			// it, picUrl stays as matched and picUrlCache keeps the previous match's value (empty
			// on the first).
			for(String ks:keySet){
				if(picUrl.equals(mPicUrlMap.get(ks))){
					picUrlCache = picUrl;
					picUrl = ks;
					break;
				}
			}

			// One Info per matched block carries the resolved URL, the cache name and the aid.
			Info infoUrl = new Info();
			infoUrl.setUrl(picUrl);
			infoUrl.setUrlCache(picUrlCache);
			infoUrl.setAid_(aid_);
			listUrl.add(infoUrl);
			
			// Display runs with the resolved URL, so cached names written by getEditImg load from
			// their original source.
			mImageLoader.displayImage(picUrl, img, options, mEditImageLoaderListener);
			if(num >= strEdit.length()){
				break;
			}
		}
		infoEdit.setStatus(status);
		if(listUrl.size()>0){
			infoEdit.setListInfo(listUrl);
		}
		// status stays "0" when nothing matched, and listInfo is left unset for an empty list.
		infoEdit.setContent(strEdit);
		return infoEdit;
	}
	
	/**
	 * 返回file图片文件
	 * @param uri
	 * @return
	 */
	public File getFileOfImgCache(String uri){
		// Wraps the given path in a File without checking or creating it.
		File fileCache = new File(uri);
		return fileCache;
	}
	
	
	/**
	 * 动态设置图片路径
	 */
	public String getImgPathCache(String fileName) {
		// Picks a myImage folder on external storage when it is mounted, else under the app cache
		// dir; e.g. "a.jpg" gives ".../myImage/a.jpg". The folder is not created here.
		String rootDir;
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			rootDir = Environment.getExternalStorageDirectory() + "/myImage/";
		} else {
			rootDir = FanApplication.getInstance().getApplicationContext().getCacheDir() + "/myImage/";
		}
		return rootDir+fileName;
	}
	
	/**
	 * 匹配图片的个数
	 * @param str
	 * @return
	 */
	public int getPicCount(String str){
		// Counts both image forms, case-insensitively: "[attach]5[/attach]" plus one imgurl tag
		// gives 2; null or empty gives 0.
		int num = 0;
		if(! "".equals(str) && null != str){
			Pattern pp = Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pp.matcher(str);
			while (matcher.find()) {
				num++;
			}
			Pattern ppEdit = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-aid\\=(.+?)\\|", Pattern.CASE_INSENSITIVE);
			Matcher matcherEdit = ppEdit.matcher(str);
			while (matcherEdit.find()) {
				num++;
			}
		}
		return num;
	}
	
	/**
	 * 获取文章草稿中所有图片去的图片ID
	 * @param str
	 * @return
	 */
	
	public StringBuffer getPicAidString(String str){
		// Joins the contents of every attach block with commas, e.g.
		// "[attach]a[/attach]x[attach]b[/attach]" gives "a,b"; a block written as "aid=name"
		// contributes "aid=name" whole.
		StringBuffer mSb = new StringBuffer();
		Pattern pp = Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pp.matcher(str);
		while (matcher.find()) {
			String key_ = matcher.group(1);
			mSb.append(key_+",");//166abb737e9d.,166abb737e9d...
		}
		// Drops the trailing comma left by the loop; with no blocks the buffer stays empty.
		if(mSb.length()>0){
			mSb.deleteCharAt(mSb.length() - 1);
		}
		return mSb;
	}
	
	/**
	 * 正则规则添加空格
	 * @param strm
	 * @return
	 */
	public String insertPatternWithSpace(String strm){
		// Appends a literal "$" after each "[attach]aid=url[/attach]" block and each imgurl tag;
		// insertPatternWithoutSpace removes it again. Null or empty input is returned unchanged.
		if(! "".equals(strm) && null != strm){
			// Padding is appended before the matcher is created, so it is part of the scanned
			// text; it is stripped after both loops.
			strm += "fanfanfanfanfanfanfanfafnaffffafaafafafafafaffafafafaf";
			 Pattern p_ = Pattern.compile("\\[attach\\](.+?)\\=(.+?)\\[\\/attach\\]", Pattern.CASE_INSENSITIVE);
			 Matcher m_ = p_.matcher(strm);
			 String strPre = "";
			 String aidOfPic = "";
			 String urlOfPic = "";
			 String strReplace = "";
			 while(m_.find()){
				strPre = m_.group();
				aidOfPic = m_.group(1);
				urlOfPic = m_.group(2);
				// In a replacement string, "\$" stands for a literal dollar sign, so e.g.
				// "[attach]5=a.jpg[/attach]" becomes "[attach]5=a.jpg[/attach]$".
				strReplace = strPre+"\\$";//空格
				// The matched block is quoted, so any regex metacharacters in aid and url are
				// matched literally.
				strm = strm.replaceFirst(Pattern.quote(strPre), strReplace);
			 }
			 
			 Pattern pDetailPic = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-aid\\=(.+?)\\|", Pattern.CASE_INSENSITIVE);
			 Matcher matcherDetailPic = pDetailPic.matcher(strm);
			 // This second matcher runs on the text already rewritten by the first loop, so attach
			 // blocks carry their "$" before imgurl tags are handled.
			 while(matcherDetailPic.find()){
				strPre = matcherDetailPic.group();
				urlOfPic = matcherDetailPic.group(1);
				String wid_ = matcherDetailPic.group(2);
				String hei_ = matcherDetailPic.group(3);
				aidOfPic = matcherDetailPic.group(4);
				strReplace = strPre+"\\$";//空格
				strm = strm.replaceFirst(Pattern.quote(strPre), strReplace);
			 }
			 
			// Removes the padding added above; it is plain letters, so replaceAll treats it
			// literally.
			strm = strm.replaceAll("fanfanfanfanfanfanfanfafnaffffafaafafafafafaffafafafaf", "");
		}
		return strm;
	}
	
	/**
	 * 正则规则删除空格 !!!!!!!!!!!!!!!!保存内容里没有空格
	 * @param strm
	 * @return
	 */
	public String insertPatternWithoutSpace(String strm){
		// Inverse of insertPatternWithSpace: blocks and tags followed by "$" get every "$" in the
		// matched text removed, e.g. "[attach]5=a.jpg[/attach]$" becomes
		// "[attach]5=a.jpg[/attach]".
		if(! "".equals(strm) && null != strm){
			strm += "fanfanfanfanfanfanfanfafnaffffafaafafafafafaffafafafaf";
			 // The trailing \$ in the pattern means blocks without the marker are not matched and
			 // stay as they are.
			 Pattern p_ = Pattern.compile("\\[attach\\](.+?)\\=(.+?)\\[\\/attach\\]\\$", Pattern.CASE_INSENSITIVE);
			 Matcher m_ = p_.matcher(strm);
			 String strPre = "";
			 String aidOfPic = "";
			 String urlOfPic = "";
			 String strReplace = "";
			 while(m_.find()){
				strPre = m_.group();
				aidOfPic = m_.group(1);
				urlOfPic = m_.group(2);
				// replace works on characters, so any "$" inside the aid or URL of the matched
				// block is removed too.
				strReplace = strPre.replace("$", "");//去掉空格
				strm = strm.replaceFirst(Pattern.quote(strPre), strReplace);
			 }
			 
			 Pattern pDetailPic = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-aid\\=(.+?)\\|\\$", Pattern.CASE_INSENSITIVE);
			 Matcher matcherDetailPic = pDetailPic.matcher(strm);
			 while(matcherDetailPic.find()){
				strPre = matcherDetailPic.group();
				urlOfPic = matcherDetailPic.group(1);
				String wid_ = matcherDetailPic.group(2);
				String hei_ = matcherDetailPic.group(3);
				aidOfPic = matcherDetailPic.group(4);
				strReplace = strPre.replace("$", "");
				strm = strm.replaceFirst(Pattern.quote(strPre), strReplace);
			 }
			 
			strm = strm.replaceAll("fanfanfanfanfanfanfanfafnaffffafaafafafafafaffafafafaf", "");
		}
		return strm;
	}
	
	/**
	 * 将正文内容中的空格和回车标记还原
	 * @return
	 */
	public String cancelSpaceAndEnter(String content){
		// Turns the |space| and |enter| markers and <br/> into a space and newlines, e.g.
		// "a|space|b|enter|c" gives "a b\nc"; null or empty gives "".
		if(! "".equals(content) && null != content){
			String str = content;
			// The prefix is added before the replacements and removed by a literal replace
			// afterwards.
			str = "fanfanfanfanfanfanfan" + str;
			try{
				str = str.replaceAll("\\|space\\|", " ");
			}catch(Exception e){
			}
			try{
				str = str.replaceAll("\\|enter\\|", "\n");
			}catch(Exception e){
			}
			try{
				str = str.replaceAll("\\<br\\/\\>", "\n");
			}catch(Exception e){
			}
			// replace removes every occurrence of the prefix text, not only the one added at the
			// start.
			str = str.replace("fanfanfanfanfanfanfan","");
			return str;
		}
		return "";
	}
	
	/**
	 * 回车比图片晚一行的情况
	 * 回车放到图片的上面
	 * @param strEdit
	 * @param mPatternImgEdit
	 * @return
	 */
	public String enterBeforePic(String strEdit, Pattern mPatternImgEdit){
		// Deletes a newline directly in front of an imgurl tag, e.g. "text\n|imgurl=…" becomes
		// "text|imgurl=…"; null or empty gives "".
		if(! "".equals(strEdit) && null != strEdit){
			String strTem = strEdit;
			strTem = "fanfanfanfanfanfanfan" + strTem;
			// Only a single newline right before "|imgurl" is removed per occurrence; a blank line
			// leaves one newline in place.
			strTem = strTem.replaceAll("\n\\|imgurl", "|imgurl");
			strTem = strTem.replace("fanfanfanfanfanfanfan", "");
			return strTem;
		}
		return "";
	}

	
	/**
	 * 将正文内容中的空格和回车标记转换为HTML
	 * @return
	 */
	public static String spaceAndEnterQaaQuestionHead(String content){
		// HTML variant: |space| becomes &nbsp; and |enter| becomes <br/>, e.g. "a|enter|b" gives
		// "a<br/>b"; null or empty gives "". Static, so no instance is needed.
		if(! "".equals(content) && null != content){
			String str = content;
			str = "fanfanfanfanfanfanfan" + str;
			try{
				str = str.replaceAll("\\|space\\|", "&nbsp;");
			}catch(Exception e){
			}
			try{
				str = str.replaceAll("\\|enter\\|", "<br/>");
			}catch(Exception e){
			}
			str = str.replace("fanfanfanfanfanfanfan","");
			return str;
		}
		return "";
	}
	
	/**
	 * 将正文内容中的空格和回车标记还原
	 * @return
	 */
	public static String cancelSpaceAndEnter1(String content){
		// Static counterpart of cancelSpaceAndEnter with the same three replacements and the same
		// empty-input result.
		if(! "".equals(content) && null != content){
			String str = content;
			str = "fanfanfanfanfanfanfan" + str;
			try{
				str = str.replaceAll("\\|space\\|", " ");
			}catch(Exception e){
			}
			try{
				str = str.replaceAll("\\|enter\\|", "\n");
			}catch(Exception e){
			}
			try{
				str = str.replaceAll("\\<br\\/\\>", "\n");
			}catch(Exception e){
			}
			str = str.replace("fanfanfanfanfanfanfan","");
			return str;
		}
		return "";
	}
	
	
	/**
	 * 问答链接
	 * @param strDetail
	 * @param mPatternQaaUrl
	 * @return
	 */
	public String getQaaLink(String strDetail, Pattern mPatternQaaUrl){
		// Turns each question link tag into an HTML anchor whose href is a fixed prefix plus the
		// tag's third group and whose text is that group; mPatternQaaUrl must have three groups.
		Matcher matcher = mPatternQaaUrl.matcher(strDetail);
		String qaaUrl = "";
		// The padding is appended after the matcher was created, so it is never scanned; it only
		// lengthens strDetail for the length checks and is stripped before returning.
		strDetail += "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
		while (matcher.find()) {
			matcher.group(1);
			matcher.group(2);
			qaaUrl = matcher.group(3);
			
			// "|wenda=-||/wenda|" is 17 characters, so num is the tag length with its three
			// groups; it is compared with strDetail, which includes the padding.
			int num = "|wenda=-||/wenda|".length() + matcher.group(1).length() + 
					matcher.group(2).length() + matcher.group(3).length();
			if(num > strDetail.length()){
				break;
			}
			
			// quoteReplacement keeps any "$" or "\" in the URL literal in the replacement;
			// replaceFirst rewrites the earliest remaining tag each time.
			strDetail = strDetail.replaceFirst("\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|",	Matcher.quoteReplacement("<a href='(guide*"+qaaUrl+"'>"+qaaUrl+"</a>"));
			if(num >= strDetail.length()){
				break;
			}
		}
		// Strips the padding added above; it is plain letters, so replaceAll treats it literally.
		strDetail = strDetail.replaceAll("fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf", "");
		return strDetail;
	}
	
	/**
	 * 问答界面header取qid
	 * @param questionUrl
	 * @return
	 */
	public String getQaaQid(String questionUrl){
		// Returns the segment between "/question/" and "/answer/", e.g.
		// ".../question/12/answer/34.html" gives "12"; "" when the input is null, empty or has no
		// such segment.
		String qid = "";
		Log.i("result4","  ** matcher=str="+questionUrl);
		if(! "".equals(questionUrl) && null != questionUrl){
			// The lazy group stops at the first "/answer/" after "/question/", so only the first
			// pair is used.
			Pattern p_ = Pattern.compile("\\/question\\/(.+?)\\/answer\\/", Pattern.CASE_INSENSITIVE);
			Matcher m_ = p_.matcher(questionUrl);
			if(m_.find()){
				qid = m_.group(1);
				Log.i("result4","  ** matcher=qid="+qid);
			}
		}
		return qid;
	}
	
	/**
	 * 刷新控件颜色
	 * @return
	 */
	public int[] getRefreshColors(){
		// Returns color resource ids, not resolved colors; all four entries are the same id.
		return new int[]{
			R.color.blue_top,
			R.color.blue_top,
			R.color.blue_top,
			R.color.blue_top,
		};
	}
	
	/**
	 * 进度条背景色
	 * @return
	 */
	public int getProgerssBackgoundColor(){
		// Resolves the white color through the Context captured in the constructor.
		int mm = context.getResources().getColor(R.color.white);
		return mm;
	}
	
	/**
	 * 定制跳转至目标activity
	 * @param type
	 * @param infoF
	 * @param subjectOrContent
	 * @param intentActivity
	 * @param context
	 */
	public void toWhichActivityByType(String type, final Info infoF, String subjectOrContent,
			Intent intentActivity, final Context context){
		// Routes a notification item to its detail screen: type picks the Activity and
		// subjectOrContent picks between the question or tip itself and the answer or comment;
		// infoA is sent as the "info" extra except where noted.
		Info infoA = new Info();
		// A null Intent is replaced with a new one; a supplied Intent keeps its existing extras
		// and flags.
		if(intentActivity == null){
			intentActivity = new Intent();
		}
		// Null or empty type starts nothing.
		if(! "".equals(type) && null != type){
			if("newfollow".equals(type)){//收听
				intentActivity.setClass(context, DynamicConcernAndFansActivity.class);//DynamicConcernAndFansActivity   ..
				infoA.setUidQlist(infoF.getUid());
				infoA.setContent(infoF.getCount_concern());//收听
				infoA.setFollows(infoF.getCount_follow());//粉丝
				infoA.setCode(1);//初始化数据
			}else if("newquestion".equals(type)){//问答——问题被采纳
				intentActivity.setClass(context, QaaQuestionActivity.class);//QaaQuestionActivity   ...
				infoA.setQid_(infoF.getIdString());
			}else if("newanswer".equals(type)){//问答——答案被采纳
				if("subject".equals(subjectOrContent)){
					intentActivity.setClass(context, QaaQuestionActivity.class);//QaaQuestionActivity ... 
					infoA.setQid_(infoF.getQid_());
				}else if("content".equals(subjectOrContent)){
					intentActivity.setClass(context, AnswerQuestionActivity.class);//AnswerQuestionActivity  ..
					infoA.setQid_(infoF.getQid_());
					infoA.setAid_(infoF.getIdString());
				}
			}else if("newlive".equals(type)){//晒活动——被评论
				intentActivity.setClass(context, PlLiveScanDetailActivity.class);//PlLiveScanDetailActivity   .. 
				infoA.setLive_id(infoF.getIdString());
				infoA.setUid(infoF.getUid());
			}else if("newthread".equals(type)){//文章   被评论
				// For the thread and article types infoA is infoF itself, so the caller's object
				// is changed by the setters that follow.
				infoA = infoF;
				infoA.setCodeActivity(0);//初始化化
				intentActivity.setClass(context, ArticleActivity.class);//ArticleActivity   ..
			}else if("newarticle".equals(type)){//投稿——发表悬赏文章成功
				infoA = infoF;
				infoA.setCodeActivity(0);//初始化化
				intentActivity.setClass(context, ArticleActivity.class);//ArticleActivity   ..
			}else if("newtip".equals(type)){//一起游	攻略被赞	赞了你的2条攻略内容
				if("subject".equals(subjectOrContent)){//攻略
					intentActivity.setClass(context, CoordDetailActivity.class);//CoordDetailActivity   ..
					infoA.setCoord_keyid(infoF.getCoord_scenicid());
					infoA.setCoord_origin(checkTipType(infoF.getClassify()));
					// Tip items opened by subject go out under the "coord" extra and return early,
					// skipping the shared "info" put below.
					intentActivity.putExtra("coord", infoA);
					 context.startActivity(intentActivity);
					return;
				}else if("content".equals(subjectOrContent)){//评论
					intentActivity.setClass(context, CoordCommentDetailActivity.class);//CoordCommentDetailActivity  .. 
					infoA.setCoord_commentId(infoF.getIdString());
				}
			}else if("newyueban".equals(type)){//约伴
				intentActivity.setClass(context, PartnerDetail.class);//PartnerDetail  ..
				infoA.setPartner_id(infoF.getIdString());
			}else if("favequestion".equals(type)){//问答	收藏	有人收藏了你的问题
				intentActivity.setClass(context, QaaQuestionActivity.class);//QaaQuestionActivity
				infoA.setQid_(infoF.getIdString());
			}else if("zananswer".equals(type)){//	答案被赞	赞了你的2条答案回复
				if("subject".equals(subjectOrContent)){
					intentActivity.setClass(context, QaaQuestionActivity.class);//QaaQuestionActivity ..
					infoA.setQid_(infoF.getQid_());
				}else if("content".equals(subjectOrContent)){
					intentActivity.setClass(context, AnswerQuestionActivity.class);//AnswerQuestionActivity
					infoA.setQid_(infoF.getQid_());
					infoA.setAid_(infoF.getIdString());
				}
			}else if("zanlive".equals(type)){//爆活动	被赞	赞了你的2条活动
				intentActivity.setClass(context, PlLiveScanDetailActivity.class);//PlLiveScanDetailActivity  ..
				infoA.setLive_id(infoF.getIdString());
				infoA.setUid(infoF.getUid());
			}else if("zanthread".equals(type)){//文章	被赞	赞了你的2条文章
				// The liked-thread and liked-article types overwrite uid and user name on the
				// caller's infoF with the liker's and clear its avatar URL.
				infoA = infoF;
				infoA.setUid(infoF.getZanUid());
				infoA.setUser_name(infoF.getZanUser());
				infoA.setAvatarurl("");
				infoA.setCodeActivity(0);
				intentActivity.setClass(context, ArticleActivity.class);//ArticleActivity  ..
			}else if("zanarticle".equals(type)){//投稿	稿件被赞	赞了你2篇稿件
				infoA = infoF;
				infoA.setUid(infoF.getZanUid());
				infoA.setUser_name(infoF.getZanUser());
				infoA.setAvatarurl("");
				infoA.setCodeActivity(0);
				intentActivity.setClass(context, ArticleActivity.class);//ArticleActivity  ..
			}else if("zantip".equals(type)){//	一起游	攻略被赞	赞了你的2条攻略内容
				if("subject".equals(subjectOrContent)){//攻略
					intentActivity.setClass(context, CoordDetailActivity.class);//CoordDetailActivity .. 
					infoA.setCoord_keyid(infoF.getCoord_scenicid());
					infoA.setCoord_origin(checkTipType(infoF.getClassify()));
					intentActivity.putExtra("coord", infoA);
					 context.startActivity(intentActivity);
					return;
				}else if("content".equals(subjectOrContent)){//评论
					intentActivity.setClass(context, CoordCommentDetailActivity.class);//CoordCommentDetailActivity  .. 
					infoA.setCoord_commentId(infoF.getIdString());
				}
			}else{
				// Unknown types return without starting anything.
				return;
			}
			// All remaining branches meet here and start with infoA as the "info" extra.
			intentActivity.putExtra("info", infoA);
			context.startActivity(intentActivity);
		}
		
	}
	
	
	/**
	 * Maps a tip category to an origin code: scenic "1", hotel "2", restaurant "3", shopping "4";
	 * anything else, null included, gives "11".
	 */
	public String checkTipType(String type){
		String mm = "11";
		if("scenic".equals(type)){
			mm = "1";
		}else if("hotel".equals(type)){
			mm = "2";
		}else if("restaurant".equals(type)){
			mm = "3";
		}else if("shopping".equals(type)){
			mm = "4";
		}
		return mm;
	}
	
	/**
	 * 图片初始化缓存
	 * @param context
	 * @param options
	 * @return
	 */
	public static ImageLoaderConfiguration initImageLoader(Context context,DisplayImageOptions options) {
		//set the cache file of pic
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, Config.FILE_DETAIL_PATH_SDCARD+"imageloader/Cache");
		// Configures an unlimited disk cache in the app folder under imageloader/Cache, 480×800 as
		// the memory decode bound, three loader threads at NORM_PRIORITY - 2 (3), one size per
		// image in memory, a weak-reference memory cache and the caller's default options; the
		// result is installed on the ImageLoader singleton and returned.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration
		   .Builder(context)
		   .diskCache(new UnlimitedDiskCache(cacheDir))
		   .memoryCacheExtraOptions(480, 800) // default = device screen dimensions
		   .threadPoolSize(3) // default ......可以根据图片较多的时候改大
		   .threadPriority(Thread.NORM_PRIORITY - 2) // default
		   .denyCacheImageMultipleSizesInMemory() 
		   .memoryCacheSize(2 * 1024 * 1024)//memory cache
		   .diskCacheSize(50 * 1024 * 1024)
		   .writeDebugLogs()//................实际运行时应该注释掉
		   .defaultDisplayImageOptions(options)
		   .memoryCache(new WeakMemoryCache())
		   .build();
		
		//init imageloader ,default or configuration
		ImageLoader.getInstance().init(config);
		return config;
	}
	
	/**
	 * 一般用法
	 * @return
	 */
	public static DisplayImageOptions getOptionsNormal(){
		// Caches in memory and on disk, honours EXIF rotation, decodes to RGB_565 at 2 bytes per
		// pixel and stretches to the exact target size.
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)//set memory cache
		   .cacheOnDisk(true)//set disk cache
		   .considerExifParams(true)
		   .bitmapConfig(Bitmap.Config.RGB_565)  // default
		   .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		   .build();
		return options;
	}
	
	/**
	 * 设置一个圈里面那个头像均可调用这个
	 * @return
	 */
	public static DisplayImageOptions getOptionsCircle(){
		// Samples down by an integer factor and draws through CircleBitmapDisplayer, for round
		// avatars.
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)  // default
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)			
			.displayer(new CircleBitmapDisplayer())
		   .build();
		return options;
	}
	public static DisplayImageOptions getOptionsCircleNoCache(){
		// Despite its name, this set caches in memory and on disk; it adds a gray circle
		// placeholder for empty URI, failure and loading.
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.head_me_graycircle) // resource or drawable
			.showImageOnFail(R.drawable.head_me_graycircle) // resource or drawable
			.showImageOnLoading(R.drawable.head_me_graycircle) // resource or drawable
			.bitmapConfig(Bitmap.Config.RGB_565)  // default
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)			
			.displayer(new CircleBitmapDisplayer())
		   .build();
		return options;
	}
	public static DisplayImageOptions getOptionsCircleNoCacheMeFragment(){
		// Caches neither in memory nor on disk and ignores EXIF, so every display fetches the
		// image again.
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(false).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)  // default
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)			
			.displayer(new CircleBitmapDisplayer())
		   .build();
		return options;
	}
	
	/**
	 * if empty or failed ,set errorpic
	 * @return
	 */
	public static DisplayImageOptions getOptionsWithFailedPic(){
		// Uses the failed-picture drawable as placeholder in all three states and decodes to
		// ARGB_8888 at 4 bytes per pixel.
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
		   .cacheOnDisk(true)
		   .considerExifParams(true)
		   .showImageForEmptyUri(R.drawable.article_list_failed_pic) 			// resource or drawable
		   .showImageOnFail(R.drawable.article_list_failed_pic) 				// resource or drawable
		   .showImageOnLoading(R.drawable.article_list_failed_pic) 				// resource or drawable
		   .bitmapConfig(Bitmap.Config.ARGB_8888)
		   .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		   .build();
		return options;
	}


	/**
	 * 本地
	 * @param code
	 */
	public void clearOldMemory1(int code ,String mImageUrl , Bitmap memoryBitmap, ImageView mImageView) {
		// Replaces the cached copy of mImageUrl: code 1 also drops it from the disk cache, then
		// the memory entry for the view's target size is overwritten with memoryBitmap.
		ImageSize targetSize = null;
		
		// Only code 1 touches the disk cache; other codes act on memory alone.
		if (code ==1  ){
			String fileDisk = ImageLoader.getInstance().getDiskCache().getDirectory().getPath();
			boolean bb = DiskCacheUtils.removeFromCache(mImageUrl, ImageLoader.getInstance().getDiskCache());
			Log.i("result2","  ddd  boolean bb="+bb);
			Log.i("result2","  ddd  fileDisk fileDisk="+fileDisk);
		}
		
		ImageAware mImageAware = new ImageViewAware(mImageView);
		if (targetSize == null) {
			// The target size is derived from the ImageView, with 80×80 as the fallback when the
			// view has no size yet, so the key matches what the loader uses when displaying into
			// that view.
			targetSize =  ImageSizeUtils.defineTargetSizeForView(mImageAware, new ImageSize(80, 80));
		}
		
		// Builds the same memory-cache key the loader uses for this URL at this size.
		String memoryPath = MemoryCacheUtils.generateKey(mImageUrl, targetSize);
		MemoryCache memory = ImageLoader.getInstance().getMemoryCache();
		Log.i("result2","  ddd  memoryPath memoryPath 2="+memory.get(memoryPath));
		memory.toString();
		
		// A null bitmap clears the whole memory cache, not just this key; otherwise the bitmap is
		// stored under the key and put failures are ignored.
		if (("".equals(memoryPath)||null == memoryPath)|| null == memoryBitmap) {
			memory.clear();
		} else {
			try{
				memory.put(memoryPath, memoryBitmap);
			}catch(Exception e){
			}
		}
		Log.i("result2","  ddd  memoryPath memoryPath 3="+memory.get(memoryPath));
	}	
	
	/* 星级评分转换为整数分值(以半星为单位)
	 * 小数部分大于0.5进一, 为0不变, 其余按半星计
	 */
	public int getRatingBarValue(float rating) {
		// Turns a star rating into a count of half stars: 3.0 gives 6, 3.5 gives 7, and 4.8 gives
		// 10 because the first decimal 8 is above 5 and rounds up to a whole star.
		float rat = (rating * 10) % 10;//取到小数点后一位
		int ratValue =(int)rating*10;
		int mm = 0;
		int m_f = (int)rat;
		ratValue = ratValue / 10;
		// The first decimal picks the case: above 5 rounds up to the next whole star, 0 keeps the
		// whole stars, and 1 to 5 add one half star.
		if(m_f > 5){
			mm = (ratValue+1)*2;
		}else if(m_f == 0){
			mm = ratValue*2;
		}else{
			mm = ratValue*2 + 1;
		}
		return mm;
	}


	public boolean judgeShouldBackToApp(String url){
		// Returns true when the URL contains any prefix that backToAppFromFanBrowser handles,
		// leaving the empty branches to reach the true below; null, empty or unmatched URLs give
		// false. Keep its list in step with that method.
		if(! "".equals(url) && null != url){
			if(url.contains("http://partner.site.example/info/")){
			}else if(url.contains("http://forum.site.example/forum.php?mod=viewthread&tid=")){
			}else if(url.contains("http://welfare.site.example/")){
			}else if(url.contains("http://qa.site.example/question/") && url.contains("/answer/")){
			}else if(url.contains("http://qa.site.example/question/")){
			}else if(url.contains("http://qa.site.example/tags/")){
			}else if(url.contains("http://live.site.example/info/")){
			}else if(url.contains("http://guide.site.example/restaurant/") 
					|| url.contains("http://guide.site.example/position/") 
					|| url.contains("http://guide.site.example/hotel/")
					|| url.contains("http://guide.site.example/shopping/")){
			}else if(url.contains("http://forum.site.example/thread-") && url.contains("-1-1.html")){
			}else{
				return false;
			}
			// Reached by every branch except the final else.
			return true;
		}
		return false;
	}

	public void backToAppFromFanBrowser(Context context,String url){
		// Opens the app screen for a known site URL, taking the id out of the URL by stripping its
		// prefix and suffix; URLs matching no prefix do nothing.
		if(! "".equals(url) && null != url){
			String strTem = "";
			Info info ;
			Intent intentWeb;
			// E.g. a partner URL ending "info/123.html" gives partner id "123".
			if(url.contains("http://partner.site.example/info/")){
				strTem = url;
				strTem = strTem.replace("http://partner.site.example/info/", "");
				strTem = strTem.replace(".html","");
				info = new Info();
				info.setPartner_id(strTem);
				intentWeb = new Intent(context, PartnerDetail.class);
				intentWeb.putExtra("info", info);
				context.startActivity(intentWeb);
			}else if(url.contains("http://forum.site.example/forum.php?mod=viewthread&tid=")){
				strTem = url;
				strTem = strTem.replace("http://forum.site.example/forum.php?mod=viewthread&tid=", "");
				strTem = strTem.replace("&mobile=yes","");
				info = new Info();
				info.setIdString(strTem);
				intentWeb = new Intent(context, ArticleActivity.class);
				intentWeb.putExtra("info", info);
				context.startActivity(intentWeb);
			}else if(url.contains("http://welfare.site.example/")){
				intentWeb = new Intent(context, WelfareActivity.class);
				context.startActivity(intentWeb);
			}else if(url.contains("http://qa.site.example/question/") && url.contains("/answer/")){
				// This answer branch comes before the plain question branch because answer URLs
				// also contain the question prefix.
				try{
					strTem = url.replace("http://qa.site.example/question/", "");
					strTem = strTem.replace(".html", "");
					strTem = strTem.replace("/answer", "");
					// "12/answer/34.html" becomes "12/34", and the text after the first slash,
					// "34", is the answer id; without a slash indexOf is -1 and the whole string
					// is kept.
					int mm = strTem.indexOf('/');
					strTem = strTem.substring(mm+1);
				}catch(Exception e){
					return;
				}
				info = new Info();
				info.setAid_(strTem);
				Intent inteAns = new Intent(context, AnswerQuestionActivity.class);
				inteAns.putExtra("info", info);
				context.startActivity(inteAns);
			}else if(url.contains("http://qa.site.example/question/")){
				// "…/question/12.html" gives question id "12".
				strTem = url.replace("http://qa.site.example/question/", "");
				strTem = strTem.replace(".html", "");
				info = new Info();
				info.setQid_(strTem);
				Intent inteQuestion = new Intent(context, QaaQuestionActivity.class);
				inteQuestion.putExtra("info", info);
				context.startActivity(inteQuestion);
			}else if(url.contains("http://qa.site.example/tags/")){
				strTem = url.replace("http://qa.site.example/tags/", "");
				strTem = strTem.replace(".html", "");
				// The float-bar flag and the tag id are committed to preferences before the tag
				// screen starts.
				sp.edit().putInt("qaa_float_bar", 1).commit();
				sp.edit().putString("qaa_id_gambit", strTem).commit();
				info = new Info();
				info.setTagId(strTem);
				intentWeb = new Intent(context, QaaGambitActivity.class);
				intentWeb.putExtra("info", info);
				context.startActivity(intentWeb);
				
			}else if(url.contains("http://live.site.example/info/")){
				strTem = url.replace("http://live.site.example/info/", "");
				strTem = strTem.replace(".html", "");
				info = new Info();
				info.setLive_id(strTem);
				intentWeb = new Intent(context, PlLiveScanDetailActivity.class);
				intentWeb.putExtra("info", info);
				context.startActivity(intentWeb);
			}else if(url.contains("http://guide.site.example/restaurant/") 
					|| url.contains("http://guide.site.example/position/") 
					|| url.contains("http://guide.site.example/hotel/")
					|| url.contains("http://guide.site.example/shopping/")){
				// E.g. "restaurant/597.html" leaves "restaurant/597": the part before the slash
				// gives origin "3" and the part after gives keyid "597".
				strTem = url.replace("http://guide.site.example/", "");
				strTem = strTem.replace(".html", "");
				int mm;
				String origin = "1";
				try{
					// Without a slash, substring(0, -1) throws and the catch keeps origin "1".
					mm = strTem.indexOf('/');
					String strT = strTem.substring(0, mm);//restaurant/597
					if("position".equals(strT)){
						origin = "1";
					}else if("hotel".equals(strT)){
						origin = "2";
					}else if("restaurant".equals(strT)){
						origin = "3";
					}else if("shopping".equals(strT)){
						origin = "4";
					}else{
						origin = "1";
					}
				}catch(Exception e){
				}
				// Without a slash, indexOf is -1 and substring(0) keeps the whole string as the
				// key id.
				try{
					mm = strTem.indexOf('/');
					strTem = strTem.substring(mm+1);
				}catch(Exception e){
					return;
				}
				Info  infoCoord = new Info();
				infoCoord.setCoord_keyid(strTem);
				infoCoord.setCoord_origin(origin);
				intentWeb = new Intent(context, CoordDetailActivity.class);
				intentWeb.putExtra("coord", infoCoord);
				context.startActivity(intentWeb);
			}else if(url.contains("http://forum.site.example/thread-") && url.contains("-1-1.html") ){
				// E.g. "thread-88-1-1.html?utm_source=shouye" becomes "88?utm_source=shouye", and
				// the query check below cuts it to "88".
				strTem = url.replace("http://forum.site.example/thread-", "");
				strTem = strTem.replace("-1-1.html", "");
				// The query is cut only when that exact source marker is present; other queries
				// stay in the id.
				if(url.contains("?utm_source=shouye")){
					try{
						int mm = strTem.indexOf('?');
						strTem = strTem.substring(0, mm);
					}catch(Exception e){
						return;
					}
				}
				info = new Info();
				try{
					// Cuts at "#" when present; with no "#", substring(0, -1) throws and the id is
					// kept unchanged.
					int mm = strTem.indexOf('#');
					strTem = strTem.substring(0, mm);
				}catch(Exception e){
				}
				info.setIdString(strTem);
				intentWeb = new Intent(context, ArticleActivity.class);
				intentWeb.putExtra("info", info);
				context.startActivity(intentWeb);
			}
		}
	}
	
	public void toWhichActivityInBanner(Context context, Info infoIntent,  
			String url, String module_, String info_id, String disclaimerType){
		// Opens a banner target: a null infoIntent does nothing; an empty module or id, module
		// "ie", or a module without "_" opens the URL in the in-app browser; otherwise the part
		// after the first "_" picks the screen.
		if(null != infoIntent){
			Intent intentPic = new Intent();
			// Null checks come before the equals calls on module_ and info_id below, so those
			// values are non-null past this point.
			if(null == module_ || "".equals(module_) || "ie".equals(module_)
					|| null == info_id || "".equals(info_id)){
				intentToHttp(context, intentPic, url, disclaimerType);
			}else{
				if(module_.indexOf("_") == -1){
					intentToHttp(context, intentPic, url, disclaimerType);
				}else{
					// Splits at the first underscore, e.g. "live_info" gives mod1 "live" and mod2
					// "info", and "a_b_c" gives "a" and "b_c".
					String mod1 = module_.substring(0, module_.indexOf("_"));
					String mod2 = module_.substring(module_.indexOf("_") + 1, module_.length());
					if("thread".equals(mod2)){//文章
						intentPic.setClass(context, ArticleActivity.class);//ArticleActivity
						infoIntent.setCodeActivity(3);
						infoIntent.setIdString(info_id);
						intentPic.putExtra("info", infoIntent);
					}else if("home".equals(mod2)){//人
						intentPic.setClass(context, DynamicPersionPageActivity.class);//DynamicPersionPageActivity
						infoIntent.flag = "是";
						infoIntent.setUid(info_id);
						intentPic.putExtra("info", infoIntent);
					}else if("tips".equals(mod2)){//攻略	评论
						intentPic.setClass(context, CoordCommentDetailActivity.class);//CoordCommentDetailActivity
						infoIntent.setCoord_commentId(info_id);
						intentPic.putExtra("info", infoIntent);
					}else if("position".equals(mod2)){//攻略	景点
						intentPic.setClass(context, CoordDetailActivity.class);//CoordDetailActivity
						infoIntent.setCoord_keyid(info_id);
						infoIntent.setCoord_origin("1");
						intentPic.putExtra("coord", infoIntent);
					}else if("hotel".equals(mod2)){//酒店
						intentPic.setClass(context, CoordDetailActivity.class);//CoordDetailActivity
						infoIntent.setCoord_keyid(info_id);
						infoIntent.setCoord_origin("2");
						intentPic.putExtra("coord", infoIntent);
					}else if("restaurant".equals(mod2)){//饭店
						intentPic.setClass(context, CoordDetailActivity.class);//CoordDetailActivity
						infoIntent.setCoord_keyid(info_id);
						infoIntent.setCoord_origin("3");
						intentPic.putExtra("coord", infoIntent);
					}else if("shopping".equals(mod2)){//购物
						intentPic.setClass(context, CoordDetailActivity.class);//CoordDetailActivity
						infoIntent.setCoord_keyid(info_id);
						infoIntent.setCoord_origin("4");
						intentPic.putExtra("coord", infoIntent);
					}else if("question".equals(mod2)){//问答
						intentPic.setClass(context, QaaQuestionActivity.class);//QaaQuestionActivity
						infoIntent.setQid_(info_id);
						intentPic.putExtra("info", infoIntent);
					}else if("answer".equals(mod2)){//回答
						// The question id comes from the URL text between "question/" and
						// "/answer", e.g. ".../question/12/answer/34" gives "12"; a URL without
						// both markers makes substring throw.
						String qid = url.substring(url.indexOf("question/") + 9, url.indexOf("/answer"));
						intentPic.setClass(context, AnswerQuestionActivity.class);//AnswerQuestionActivity
						infoIntent.setQid_(qid);
						infoIntent.setAid_(info_id);
						intentPic.putExtra("info", infoIntent);
					}else if("tags".equals(mod2)){//话题
						intentPic.setClass(context, QaaGambitActivity.class);//QaaGambitActivity .. 
						infoIntent.setTagId(info_id);
						intentPic.putExtra("info", infoIntent);
					}else if("region".equals(mod2)){//晒活动 地点
						intentPic.setClass(context, LiveListActivity.class);//PlLivePlaceActivity
						String id_;
						String fid_;
						if("".equals(info_id) || null == info_id){
							toastMes("没有id", context);
							return;
						}
						// An id like "5_9" gives fid "5" and id "9"; an id without "_" uses the
						// stored city_colid preference as fid.
						if(info_id.indexOf("_") == -1){
							id_ = info_id;
							fid_ = sp.getString("city_colid", "");
						}else{
							id_ = info_id.substring(info_id.indexOf("_") + 1, info_id.length());
							fid_ = info_id.substring(0, info_id.indexOf("_"));
						}
						infoIntent.setLive_hr_id(id_);
						infoIntent.setFid(fid_);
						intentPic.putExtra("info", infoIntent);
					}else if("tag".equals(mod2)){//晒活动  标签
						intentPic.setClass(context, PlLiveTagActivity.class);//PlLiveTagActivity
						String id_;
						String fid_;
						if("".equals(info_id) || null == info_id){
							toastMes("没有id", context);
							return;
						}
						if(info_id.indexOf("_") == -1){
							id_ = info_id;
							fid_ = sp.getString("city_colid", "");
						}else{
							id_ = info_id.substring(info_id.indexOf("_") + 1, info_id.length());
							fid_ = info_id.substring(0, info_id.indexOf("_"));
						}
						infoIntent.setLive_ht_id(id_);
						infoIntent.setFid(fid_);
						intentPic.putExtra("info", infoIntent);
					}else if("live".equals(mod2)){//晒活动  个人主页
						// The user id is passed both on the Info and as a separate "uid" extra.
						intentPic.setClass(context, PlMeLiveActivity.class);//PlMeLiveActivity
						infoIntent.setUid(info_id);
						intentPic.putExtra("uid", info_id);
						intentPic.putExtra("info", infoIntent);
					}else if("info".equals(mod2)){//晒活动(节目)  一起约
						// The "info" suffix is split further by mod1: live goes to the live
						// detail, yiqi to the partner detail, anything else to the browser.
						if("live".equals(mod1)){//live_info_1627
							intentPic.setClass(context, PlLiveScanDetailActivity.class);//PlLiveScanDetailActivity
							infoIntent.setLive_id(info_id);
							intentPic.putExtra("info", infoIntent);
						}else if("yiqi".equals(mod1)){//yiqi_info_309668
							intentPic.setClass(context, PartnerDetail.class);//PartnerDetail
							infoIntent.setPartner_id(info_id);
							intentPic.putExtra("info", infoIntent);
						}else{
							intentToHttp(context, intentPic, url, disclaimerType);
							return;
						}
					}else if("detail".equals(mod2)){//投稿
						intentPic.setClass(context, WelfareActivity.class);//WelfareActivity
						intentPic.putExtra("info", infoIntent);
					}else if("wenzhang_a".equals(module_)){//投稿 H5
						// Matched on the full module "wenzhang_a", only after every suffix above
						// failed, and sends a new Info rather than infoIntent.
						Info infoArticleItem = new Info();
						infoArticleItem.setCodeActivity(3);
						infoArticleItem.setIdString(info_id);
						intentPic.setClass(context, ArticleActivity.class);//ArticleActivity
						intentPic.putExtra("info", infoArticleItem);
					}else{
						intentToHttp(context, intentPic, url, disclaimerType);
						return;
					}
					if(null != intentPic){
						context.startActivity(intentPic);
					}
				}
			}
		}
	}
	
	/**
	 * Reuses the caller's Intent, setting the browser class and adding the URL and disclaimer type
	 * extras before starting it.
	 */
	public void intentToHttp(Context context, Intent intentPic, String url, String disclaimerType){
		intentPic.setClass(context, FanBrowser.class);//FanBrowser
		intentPic.putExtra("url", url);
		intentPic.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
		context.startActivity(intentPic);
	}
}
