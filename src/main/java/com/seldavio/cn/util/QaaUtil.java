/*
 * Turns the app's pipe-delimited question markup into an HTML page and replaces [attach] tokens
 * with image tags sized against the screen width. Image sizes and paths come from a JSON map of
 * attachment metadata, with epoch-second times turned into path segments. It also builds bottom
 * report dialogs. Every generated link uses the href form saila + kind + lasai + "http:" + ids.
 */
package com.seldavio.cn.util;

import com.mvc.util.ArticleHtmlUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import com.mvc.info.Info;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答页提问内容辅助方法类
 */
public class QaaUtil {

	/**
	 * 标签滑动中状态
	 */
	boolean wheelScrolling = false;

	private String saila = PrefKeys.LINK_PREFIX;
	private String lasai = PrefKeys.LINK_SEPARATOR;
	private SharedPreferences sp;
	private Context context;

	public QaaUtil(Context context) {
		super();
		this.context = context;
		// Mode 0 is Context.MODE_PRIVATE.
		sp = context.getSharedPreferences(
				PrefKeys.SHAREDPREFERENCE_NAME, 0);
	}

	/**
	 * Toast提示
	 * @param str_
	 * @param context_
	 */
	public void toastMes(String str_, Context context_){
		// Uses the context passed in, not the one held by this object.
		Toast.makeText(context_, str_, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取问题content全部超链接,显示
	 */
	public String getQaaQuestionHead(String gambit_, String subject_, String content_,
			ArticleHtmlUtil mDetailUtil, QaaUtil mQaaUtil){
		// The stages run in a fixed order, and each one rewrites the output of the stage before
		// it. The hyphenated guide form is converted before the plain three-field guide form.
		String result = null;
		Pattern mPattern_guide = Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|");
		Pattern mPattern_a = Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|");
		Pattern mPattern_wenda = Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|");
		Pattern mPattern_wenda_guide = Pattern.compile("\\|guide\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|");
		Pattern mPattern_uid = Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|");
		Pattern mPattern_ptid = Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|");
		Pattern mPattern_tid = Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|");
		String result2 = mDetailUtil.replaceGuideLinks(
				content_, mPattern_wenda_guide, 2);
		result = mDetailUtil.replaceGuideTextTags(result2, mPattern_guide);
		result = mDetailUtil.replaceAnchorTags(result, mPattern_a);
		result = mDetailUtil.replaceTidThreadTags(result, mPattern_tid);
		result = mQaaUtil.getDetailPtid(result, mPattern_ptid);
		result = mDetailUtil.replaceHeadImgTags(result, mPattern_uid);
		String str = mDetailUtil.replaceWendaTags(result, mPattern_wenda, 2);
		// Only the subject is HTML-escaped; gambit_ and the converted content go in unescaped. A
		// null subject turns into the literal text "null" through string concatenation, giving
		// "<p>null</p>".
		String result_subject = "<div class='subjectGambit'>" +
				"<p>" + (subject_ == null ? null : TextUtils.htmlEncode(subject_)) + "</p>" +
				"</div>";
		String result_content = "<div class='contentGambit'>" + str + "</div>";
		result = "<div class='outDiv'>" + gambit_ + result_subject +
				result_content + "</div>";
		// Wraps the body in a standalone page that links the bundled stylesheet, blocks zooming
		// and turns off phone-number and address detection.
		result = "<!DOCTYPE html>" +
				"<html><head>" +
				"<meta name='viewport' content='" +
				"minimum-scale=1.0," +
				"initial-scale=1.0," +
				"user-scalable=1.0," +
				"user-scalable=no'>" +
				"<meta content='telephone=no' name='format-detection'/>" +
				"<meta name='format-detection' content='address=no'>" +
				"<link rel='stylesheet' " +
				"href='file:///android_asset/wb/ques.css'>" +
				"</head>" +
				"<body>" + result + "</body>" +
				"</html>";
		return result;
	}

	/**
	 * 问答标签链接List转String
	 * @param listHead
	 * @return
	 */
	@SuppressWarnings("unused")
	private String changeListToString_(List<Info> listHead){
		// A null or empty list gives "". Otherwise one anchor per tag is added in list order
		// inside a single div; two tags give "<div><a…>…</a><a…>…</a></div>".
		String result = "";
		String gambitName_ = null;
		String gambitId_ = null;
		String headHref = null;
		if(listHead==null || listHead.size()==0){
			return result;
		}
		for (int i = 0; i < listHead.size(); i++) {
			gambitName_ = listHead.get(i).getTagName();
			gambitId_ = listHead.get(i).getTagId();
			headHref = "<a class= 'headGambit' " +
					"href='(headGambit*"+gambitId_+"'> " +
					"<span>"+gambitName_+"</span></a>";
			result +=headHref;
		}
		result = "<div>"+result+"</div>";
		return result;
	}

	/**
	 * 提问内容图片链接
	 * @param str
	 * @param pattern
	 * @return
	 */
	public String qaaQuestionPicture(String str, Pattern pattern,
			int phoneWid, JSONObject mJsonObject){
		// The Matcher keeps scanning the original str while str itself is rewritten. Each match's
		// group(1) is used as a key into mJsonObject, and replaceFirst with a fixed [attach] regex
		// replaces the leftmost remaining token. So the passed pattern has to find [attach] tokens
		// in the same order.
		Matcher matcher = pattern.matcher(str);
		while(matcher.find()){
			String key = matcher.group(1);
			try {
				JSONObject objPicUrl= mJsonObject.getJSONObject(key);
				String url = objPicUrl.optString("filePath");
				String width = objPicUrl.optString("width");
				String height = objPicUrl.optString("height");
				objPicUrl.optString("logid");
				String classify = objPicUrl.optString("classify");
				String cTime_ = objPicUrl.optString("cTime");
				// cTime is in epoch seconds and becomes a "yyyyMM/dd" path segment, formatted with
				// the default time zone. The full URL is AppConfig.tertiaryApiUrl + /attachments/
				// + classify + /600/ + yyyyMM/dd + / + filePath.
				String year_month_ = getTime(cTime_, "yyyyMM");
				String y_m_ = getTime(cTime_, "dd");
				year_month_ = year_month_+"/"+y_m_;
				url = AppConfig.tertiaryApiUrl +
						"/attachments/" +classify
						+"/600/" +year_month_
						+"/" +url;
				int wid = Integer.valueOf(width);
				int hei = Integer.valueOf(height);
				int wid_ = phoneWid;
				String url_result;
				String head = "file:///android_asset/pic/";
				if(wid<=30){
					String tail_ = url.substring(url.length()-15);
					String str_tail = url.substring(url.length()-8);
					if("weibo_link1.gif".equalsIgnoreCase(tail_)){
						url_result="weibo_link1.png";
					}else{
						if(("ding.gif").equalsIgnoreCase(str_tail)){
							url_result = "ding.png";
						}else{
							if(("q997.gif").equalsIgnoreCase(str_tail)){
								url_result = "x_72.gif";
							}else{
								if(("sina.gif").equalsIgnoreCase(str_tail)){
									url_result = "sina.gif";
								}else{
									url_result = url;
									head = "";
								}
							}
						}
					}
					url = head + url_result;
					str = str.replaceFirst(
							"\\[attach\\](.+?)\\[\\/attach\\]",
							"<span>" +
									"<img src=\"" +url
									+"\" width='"+width
									+ "' height='' />" +
									"</span>");
				}else{
					// Together the two tests mean width < phoneWid, so the image keeps its natural
					// size. Equal or wider images are set to 100% width. With phoneWid 720, width
					// 500 stays 500, and 720 or 1080 become 100%.
					if(Integer.valueOf(width)<=wid_ && Integer.valueOf(width)!=wid_){
						str = str.replaceFirst(
								"\\[attach\\](.+?)\\[\\/attach\\]",
								"<a class='imgA' " +
										"href='(img*"+url+"'>" +
										"<img class='mainImg'  " +
										"src=\""+url+ "\" " +
										"width='"+width+"' " +
										"height='"+height+ "'" +
										"/></a>");
					}else{
						int height2=0;
						height2=hei*wid_/wid;
						str = str.replaceFirst(
								"\\[attach\\](.+?)\\[\\/attach\\]",
								"<a class='imgA' " +
										"href='(img*"+url+"'>" +
										"<img class='mainImg'  " +
										"src='"+url+ "' " +
										"width='100%'" +
										"/></a>");
					}
				}
				// currentBreak is the key length plus the 17-character token wrapper; key "12"
				// gives 19. The loop carries on only while the rewritten str is longer than that.
				int lengthBreak = "[attach][/attach]".length();
				int currentBreak = matcher.group(1).length()
						+lengthBreak;
				if(currentBreak < str.length()){
					continue;
				}
				break;
			} catch (JSONException | NumberFormatException e) {
				str = str.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]", "");
				e.printStackTrace();
				Log.i("result4", "=====jsonException=QaaQuestionPicture===");
				continue;
			}
		}
		return str;
	}

	/**
	    * 时间戳转化显示
	    * @param t
	    * @param pa_
	    * @return
	    */
	   private String getTime(String t, String pa_) {
		    // Null or empty input returns "". Otherwise t is read as seconds and multiplied by
		    // 1000 for the formatter; non-numeric text throws NumberFormatException.
		    String time = "";
			if(!("".equals(t))&&t!=null){
		    SimpleDateFormat format = new SimpleDateFormat(pa_);
		    time = format.format(Long.parseLong(t) * 1000L);
			}
		    return time;
	   }

	/**
	 * 举报消息弹出框
	 */
	public Dialog showReport(Context context,
			View.OnClickListener dialogListenner){
		// The dialog is shown before it is returned. Both controls use the caller's listener, so
		// the caller tells them apart and dismisses the returned dialog.
		final Dialog dlg  = new Dialog(
				context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.report_dialog, null);
		// 获取自定义Dialog布局中的控件
		LinearLayout ll_report_detail = (LinearLayout) layout
				.findViewById(R.id.ll_report_detail);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		// 添加监听器
		ll_report_detail.setOnClickListener(dialogListenner);
		tv_del.setOnClickListener(dialogListenner);

		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;// 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		// 设置窗口内容
		dlg.setContentView(layout);
		// 显示窗口
		dlg.show();
		return dlg;
	}
	/**
	 * 以传入的布局显示举报详情弹出框
	 * @param context
	 * @param dialogListener
	 * @param layout
	 * @return
	 */
	public Dialog showReportDetail(Context context, 
			View.OnClickListener dialogListener, 
			LinearLayout layout){
		// Uses the same window setup as showReport, but with the caller's layout, so the caller
		// wires its listeners. The layout must not already have a parent.
		final Dialog dlg  = new Dialog(
				context, R.style.MMTheme_DataSheet);
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;// 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		// 设置窗口内容
		dlg.setContentView(layout);
		// 显示窗口
		dlg.show();
		return dlg;
	}

	/**
	 * 举报消息弹出框
	 */
	public Dialog showReport_1(Context context,
			View.OnClickListener dialogListenner){
		// Same as showReport except for the layout, which must also contain ll_report_detail and
		// tv_del.
		final Dialog dlg  = new Dialog(
				context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.question_report_dialog, null);
		// 获取自定义Dialog布局中的控件
		LinearLayout ll_report_detail = (LinearLayout) layout
				.findViewById(R.id.ll_report_detail);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		// 添加监听器
		ll_report_detail.setOnClickListener(dialogListenner);
		tv_del.setOnClickListener(dialogListenner);

		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;// 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		// 设置窗口内容
		dlg.setContentView(layout);
		// 显示窗口
		dlg.show();
		return dlg;
	}

	/**
	 * 设置tid链接
	 * @param str
	 * @param pattern
	 * @return
	 */
	public String getTidLink(String str, Pattern pattern){
		// Each |tid=ID|TITLE|/tid| becomes an anchor; for example "|tid=7|Hi|/tid|" turns into
		// href saila+"tid"+lasai+"http:7" around "Hi". quoteReplacement keeps $ and \ in the text
		// from being read as group references. The loop stops once str is shorter than the
		// 12-character empty tag.
		Matcher matcher = pattern.matcher(str);
		int length;
		while(matcher.find()){
			String tid = matcher.group(1);
			Log.i("result2", "tid"+tid);
			String title = matcher.group(2);
			Log.i("result2", "tid"+title);
			String compare = "\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|";
			length = "|tid=||/tid|".length();
			if(str.length()<length){
				break;
			}
			str = str.replaceFirst(
					"\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|",
					Matcher.quoteReplacement("<a href='" +saila
					+ "tid" +lasai
					+"http:" + tid + "'>"
					+ title +"</a>"));
			if(length>str.length()){
				break;
			}
		}
		Log.i("result", "str"+str);
		return str;
	}

	/**
	 * 具体回帖链接
	 */
	public String getDetailPtid(String str, Pattern pattern){

		// Each |ptid=T&P|K|/ptid| becomes an anchor with href saila+"pid"+lasai+"http:T)P" around
		// K.
		Matcher matcher = pattern.matcher(str);
		while(matcher.find()){
			String tid = matcher.group(1);
			String pid = matcher.group(2);
			String key = matcher.group(3);
			String str_ptid = "\\|ptid\\=(.+?)\\&(.+?)\\|" +
					"(.+?)\\|\\/ptid\\|";
			str = str.replaceFirst(
					str_ptid,
					Matcher.quoteReplacement("<a href='" +saila
					+ "pid" + lasai
					+"http:" + tid + ")" +pid+"'>"
					+ key +"</a>"));
			// len is the 15-character empty tag plus the lengths of the three fields: T="3",
			// P="9", K="see" gives 20, and scanning goes on only while str is longer than 20.
			int len = "|ptid=&||/ptid|".length();
			len+=pid.length();
			len+=tid.length();
			len+=key.length();
			if(len<str.length()){
				continue;
			}else{
				break;
			}
		}
		return str;
	}

}
