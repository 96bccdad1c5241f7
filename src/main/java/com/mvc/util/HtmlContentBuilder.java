/*
 * Builds the HTML page for an article from tagged markup. buildPage runs a fixed chain of
 * tag-rewriting passes, most on ArticleHtmlUtil and the ptid pass here, then wraps the result in
 * divs and a full document that uses bundled CSS and a lazyload script. replaceAttachments turns
 * attachment tags into image markup from JSON metadata. The rewrite methods share one scheme: a
 * Matcher walks the text as passed in, and each match triggers one replaceFirst on the evolving
 * copy. The dialog helpers show bottom sheets.
 */
package com.mvc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.application.FanApplication;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.PrefKeys;

public class HtmlContentBuilder {
	private Context context;
	private SharedPreferences shardPrefs;
	boolean ready = false;
	private String linkPrefix = PrefKeys.linkPrefix;
	private String linkSeparator = PrefKeys.linkSeparator;
	
	/**
	 * The context argument is not used; the application instance supplies the preferences and the
	 * resources used later.
	 */
	public HtmlContentBuilder(Context context){
		this.context = FanApplication.getInstance();
		shardPrefs = this.context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Treats timeString as Unix seconds and multiplies by 1000 before formatting in the default
	 * time zone. Null or empty input gives an empty string, and non-numeric text throws
	 * NumberFormatException.
	 */
	private String formatTimestamp(String timeString, String pattern) {
		if (!"".equals(timeString) && timeString != null) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			long lcc = Long.valueOf(timeString);
			String times = format.format(lcc * 1000);
			return times;
		} else {
			return "";
		}
	}

	/**
	 * Turns each |tid=ID|TITLE|/tid| tag into a link with TITLE as its text. The pattern argument
	 * only sets how many passes run; each pass replaces the leftmost tag still present using the
	 * fixed tid expression. The loop stops early once the text is shorter than 28 characters.
	 */
	public String replaceTidLinks(String dest, Pattern pattern) {
		Matcher myMatcher = pattern.matcher(dest);
		while (myMatcher.find()) {
			String tid = myMatcher.group(1);
			String tid2 = "tid" + tid;
			String title = myMatcher.group(2);
			String title2 = "tid" + title;
			String url=title;
			if (dest.length() < 28) {
				break;
			}
			// Example: |tid=42|Intro|/tid| becomes an anchor whose href is linkPrefix + "tid" +
			// linkSeparator + "http:42" and whose text is Intro; quoteReplacement keeps $ and \ in
			// the title literal.
			dest = dest.replaceFirst("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|",
					Matcher.quoteReplacement("<a href='" + linkPrefix+"tid"+linkSeparator+"http:" + tid + "'>" + url + "</a>"));
			if (28 > dest.length()) {
				break;
			}
		}
		String test = "str" + dest;
		return dest;
	}

	/**
	 * Rewrites |ptid=TID&PID|TITLE|/ptid| tags the same way. 15 is the number of fixed characters
	 * in one such tag (|ptid= 6, & 1, | 1, |/ptid| 7), so the loop stops once the text is no
	 * longer than a bare tag with these values.
	 */
	public String replacePtidLinks(String dest, Pattern pattern) {
		Matcher myMatcher = pattern.matcher(dest);
		while (myMatcher.find()) {
			String tid = myMatcher.group(1);
			String pid = myMatcher.group(2);
			String title = myMatcher.group(3);
			String url=title;

			dest = dest.replaceFirst("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|",
					Matcher.quoteReplacement("<a href='" + linkPrefix+"pid"+linkSeparator+"http:" + tid + ")" + pid
							+ "'>" + url + "</a>"));
			if (15 + pid.length() + tid.length() + title.length() >= dest.length()) {
				break;
			}
		}
		return dest;
	}
	/**
	 * Runs the content through the passes in a fixed order, then nests source, the title paragraph
	 * and the content inside the outDiv wrapper. Only the ptid pass uses questionarticle, and
	 * width goes to the block and image passes.
	 */
	public String buildPage(String source, String styleTitle, String styleContent,
			ArticleHtmlUtil mSource, HtmlContentBuilder questionarticle,int width,ArticleUtil mArticleUtil) {
		styleContent = mSource.replaceGuideLinks(styleContent,
				Pattern.compile("\\|guide\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 2);
		styleContent = mSource.replaceGuideTextTags(styleContent,
				Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
		styleContent = mSource.replaceAnchorTags(styleContent,
				Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
		styleContent = mSource.replaceTidThreadTags(styleContent,
				Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
		styleContent = questionarticle.replacePtidLinks(styleContent,
				Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
		styleContent = mSource.replaceHeadImgTags(styleContent,
				Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
		styleContent = mSource.replaceWendaTags(styleContent,
				Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 2);
		styleContent = mSource.replaceIeTags(styleContent,
				Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
		// The underscore url form runs before the generic one, whose pattern would also match it.
		styleContent = mSource.replaceUrlTags(styleContent,
				Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]"));
		styleContent = mSource.replaceSimpleUrlTags(styleContent,
				Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
		styleContent = mSource.processBlockTags(styleContent,width,1,ArticleConstants.urlPatternEscaped);
		styleContent = mSource.replaceImageTagsInChunks(styleContent,
				Pattern.compile("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|"),width,1,ArticleConstants.urlPatternEscaped);
		styleContent = mSource.replaceSiteImages(styleContent,
				 ""+width, ArticleConstants.urlPatternEscaped);
		styleContent = mSource.replaceBbcodeTags(styleContent);
		String htmlTitleStart="<div class='subjectGambit'>";
		String htmlTitleEnd="</div>";
		String htmlStart = "<div class='contentGambit'>";
		String htmlEnd="</div>";
		String outModel="<div class='outDiv'>";
		String outModelEnd="</div>";
		styleContent = outModel+source+htmlTitleStart+"<p>"+styleTitle+"</p>"+htmlTitleEnd+htmlStart+styleContent+htmlEnd+outModelEnd;
		String jsCode = "<script type='text/javascript'>var lazyloading = lazyload({id:'',lazyTime:100,lazyRange:200});</script>";
		String headHtml = "<!DOCTYPE html><html lang='zh-CN'><head><meta charset='UTF-8'/><meta name='viewport' content='minimum-scale=1.0,initial-scale=1.0,user-scalable=1.0,user-scalable=no'><meta content='telephone=no' name='format-detection'/><meta name='format-detection' content='address=no'><link rel='stylesheet' href='file:///android_asset/wb/ques.css'>"
				+ "<script type='text/javascript' src='file:///android_asset/wb/lazyload.min.js'></script>"
				+ "</head><body>";
		String tailHtml = "</body></html>";
		return headHtml+styleContent+jsCode+tailHtml;
	}

	/**
	 * Replaces each [attach]KEY[/attach] with an image built from attach.getJSONObject(KEY), at
	 * tertiaryApiUrl/attachments/classify/600/yyyyMM/dd/filePath dated by cTime. hight holds the
	 * JSON width and width1 the height. A missing key or a non-numeric size removes that tag
	 * instead.
	 */
	public String replaceAttachments(String dest, Pattern p, int width,JSONObject attach) {
		Matcher m = p.matcher(dest);
		while (m.find()) {
			String source = m.group(1);
				try {
					JSONObject jobj=attach.getJSONObject(source);
					String filePath=jobj.optString("filePath");
					String hight=jobj.optString("width");
					String width1=jobj.optString("height");
					String logid=jobj.optString("logid");
					String classify=jobj.optString("classify");
					String ctime=jobj.optString("cTime");
					String url="";
					String ctimeNew=formatTimestamp(ctime, "yyyyMM")+"/"+formatTimestamp(ctime, "dd");
					url=AppConfig.tertiaryApiUrl+"/attachments/"+classify+"/600/"+ctimeNew+"/"+filePath;
					int wi=Integer.valueOf(hight);
					int hei=Integer.valueOf(width1);
					String urlReplace="";
					String sinaUrl="file:///android_asset/pic/";
					if(wi<=30){
						// small images: known emoticons are served from bundled assets
						String chars=url.substring(url.length()-15);
						// The 15- and 8-character suffixes match the lengths of the file names
						// compared below. The URL always contains the fixed /attachments/ and
						// /600/ parts, so neither substring goes out of range.
						String chars1=url.substring(url.length()-8);
						if("weibo_link1.gif".equalsIgnoreCase(chars)){
							urlReplace=urlReplace+sinaUrl+"weibo_link1.png";
						}else if("ding.gif".equalsIgnoreCase(chars1)){
							urlReplace=urlReplace+sinaUrl+"ding.png";
						}else if("q997.gif".equalsIgnoreCase(chars1)){
							urlReplace=urlReplace+sinaUrl+"x_72.gif";
						}else if("sina.gif".equalsIgnoreCase(chars1)){
							urlReplace=urlReplace+sinaUrl+"sina.gif";
						}else{
							urlReplace=urlReplace+url;
						}
						dest = dest
								.replaceFirst(
										"\\[attach\\](.+?)\\[\\/attach\\]",
										"<span>"
												+ "<img src=\""
												+ escapeAttribute(urlReplace)
												+ "\" width='"
												+ hight
												+ "' height='' />"+"</span>");
					
					}else{
						// Both tests together mean strictly narrower than width; such an image
						// keeps its own size, e.g. width 360 and a 200x150 image give width='200'
						// height='150'. An image at least as wide is drawn at 100% instead.
						if(Integer.valueOf(hight)<=width&&Integer.valueOf(hight)!=width){
							dest = dest
									.replaceFirst(
											"\\[attach\\](.+?)\\[\\/attach\\]",
											"<a class='imgA' href='(img*"+escapeAttribute(url)+"'>"
													+ "<img class='mainImg'  src=\""
													+ escapeAttribute(url)
													+ "\" width='"
													+ hight
													+ "' height='"
													+ width1
													+ "'/></a>");
						}else{
							hei=hei*width/wi;
								dest = dest
								.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]",
										"<a class='imgA' href='(img*"+escapeAttribute(url)+"'>"
												+ "<img class='mainImg'  src='"
												+ escapeAttribute(url)
												+ "' width='100%"
												+ "'/></a>");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dest = dest.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]", "");
					continue;
				} catch (NumberFormatException e) {
					e.printStackTrace();
					dest = dest.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]", "");
					continue;
				}
			// 17 is the combined length of [attach] and [/attach], so the loop stops once the text
			// is no longer than a bare tag around the current key.
			if (17 + m.group(1).length() >= dest
					.length()) {
				break;
			}
		}
		return dest;
	}
	/**
	 * Replaces the five HTML-special characters with entities so a value cannot end its quoted
	 * attribute, e.g. a&b'c becomes a&amp;b&#39;c.
	 */
	private static String escapeAttribute(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Shows layout as a bottom sheet: gravity BOTTOM pins it to the bottom edge, the 10000 minimum
	 * width stretches it as far as the window allows, and an outside touch cancels it.
	 */
	public Dialog showBottomDialog(Context context, View.OnClickListener lis,LinearLayout layout) {
        Dialog dialog = new Dialog(context,R.style.MMTheme_DataSheet);
        layout.setMinimumWidth(10000);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
	}
	
	/**
	 * Uses the same bottom-sheet setup for the report layout. The detail row and the delete text
	 * share lis, so the listener must tell them apart by view.
	 */
	public Dialog showReportDialog(Context context, View.OnClickListener lis) {
        Dialog dialog = new Dialog(context,R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.question_report_dialog, null);
        LinearLayout ll_report_detail = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
        TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
        ll_report_detail.setOnClickListener(lis);
        tv_del.setOnClickListener(lis);
        layout.setMinimumWidth(10000);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
	}
}
