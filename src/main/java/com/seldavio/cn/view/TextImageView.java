/*
 * Renders text with inline images as a run of child views. setText splits the content in two
 * passes, first on img tags, then on |imgurl=…=NNN| markers inside the text, into ordered Info
 * entries coded 0 for text and 1 for an image URL. setDataIntoView adds a TextView per text entry
 * and a CubeImageView per usable URL, then loads each image through the shared ImageLoader.
 */
package com.seldavio.cn.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextImageView extends LinearLayout{
	List<List<String>> listData;//文本和String
	
	String content;
	final String regex1 = "\\<img[^\\>]+\\>";
	final String regex2 = "\\|imgurl\\=(.+?)\\=[0-9][0-9][0-9]\\|";
	final String regex3 = "";
	final int txt = 0;
	final int img = 1;

	List<Info> listInfo = new ArrayList<Info>();
	List<Info> listInfo2;
	List<String> listString;
	List<String> listUrl = new ArrayList<String>();;

	ImageLoader mImageLoader;
	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImageLoader = ImageLoaderFactory.create(context);
	}
	public TextImageView(Context context) {
		super(context);
		mImageLoader = ImageLoaderFactory.create(context);
	}


	TextImageViewClick listener;
	public void setListner(TextImageViewClick listener) {
		this.listener = listener;
	}

	public interface TextImageViewClick {
		void onTImageClikc(View v, int index);
	}

	public List<String> getListUrl() {
		return listUrl;
	}
	/**
	 * Null content is treated as empty; an empty string still yields one empty text entry and so
	 * one empty TextView.
	 */
	public void setText(String content) {
		this.content = content == null ? "" : content;
		// A new text replaces the last one: its entries and child views go first.
		listInfo.clear();
		removeAllViews();
		parseContent1();
	}

	/***
	 * 解析规则：将String解析为<String,Image>数据
	 */

	private void parseContent1() {
		// Each match of regex1 emits the text before it, then an image entry whose URL getUrl1
		// extracts; index then moves to the match end.
		Pattern p = Pattern.compile(regex1);
		Matcher m = p.matcher(content);
		int index = 0;
		while (m.find()) {
			Info infoStr;
			String con = content.substring(index, m.start());
			String url = content.substring(m.start(), m.end());
			
			infoStr = new Info();
			infoStr.setCode(txt);
			infoStr.setCoord_head(con);
			
			Info infoImg = new Info();
			infoImg.setCode(img);
			infoImg.setCoord_head(getUrl1(url));
			
			listInfo.add(infoStr);
			listInfo.add(infoImg);
			index = m.end();
		}
		// index stays 0 only when no tag matched, so the whole content becomes one text entry;
		// otherwise trailing text is added only if some follows the last tag.
		if (index == 0|| index != content.length()) {
			Info infoStr = new Info();
			infoStr.setCode(txt);
			infoStr.setCoord_head(content.substring(index, content.length()));
			listInfo.add(infoStr);
		}
		parseContent2();
	}
	
	//取值，拆包
	private void parseContent2() {
		// Image entries from the first pass are copied unchanged; text entries are split again on
		// markers such as |imgurl=…=123|, keeping document order in listInfo2.
		listInfo2 = new ArrayList<Info>();
		for(int i = 0;i<listInfo.size();i++){
			Info info = listInfo.get(i);
			switch (info.getCode()) {
			case 0:
				String str = info.getCoord_head();
				Pattern p = Pattern.compile(regex2);
				Matcher m = p.matcher(str);
				int index = 0;
				while (m.find()) {
					Info infoStr = new Info();
					Info infoImg = new Info();
					String con = str.substring(index, m.start());
					String url = str.substring(m.start(), m.end());
					Log.i("Hello", url);
					
					infoStr = new Info();
					infoStr.setCode(txt);
					infoStr.setCoord_head(con);
					
					infoImg = new Info();
					infoImg.setCode(img);
					infoImg.setCoord_head(getUrl2(url));
					
					listInfo2.add(infoStr);
					listInfo2.add(infoImg);
					index = m.end();
				}
				if (index == 0|| index != str.length()) {
					Info infoStr = new Info();
					infoStr.setCode(txt);
					infoStr.setCoord_head(str.substring(index, str.length()));
					listInfo2.add(infoStr);
				}
				break;
			case 1:
				listInfo2.add(info);
				break;
			}
		}
		setDataIntoView();
	}
	
	//获取图片URL
	private String getUrl1(String url) {
		// Example: for <img src="a.jpg" zoom="x">, the match is src="a.jpg" zoom; dropping 5 chars
		// at the start and 4 at the end leaves a.jpg" plus a space, which trim and quote removal
		// reduce to a.jpg. With no match the whole tag is returned.
		String re = "src=\"[^\\>]+zoom";
		Pattern p = Pattern.compile(re);
		Matcher m = p.matcher(url);
		while (m.find()) {
			url = url.substring(m.start() + 5, m.end() - 4).trim().replaceAll("\"", "");			
		}
		return url;
	}
	private String getUrl2(String url) {
		// Keeps only the span from http through .thumb.jpg, dropping the |imgurl= prefix and the
		// =NNN| suffix; with no match the marker is returned as is.
		String re = "http[^\\>]+\\.thumb\\.jpg";
		Pattern p = Pattern.compile(re);
		Matcher m = p.matcher(url);
		while (m.find()) {
			url = url.substring(m.start(), m.end()).trim();			
		}
		return url;
	}
	
	public void setDataIntoView() {
		// If called before any parse, falls back to the first-pass entries.
		if (listInfo2 == null) {
			listInfo2 = listInfo;
		}
		TextView textView;
		
		for (int i = 0; i < listInfo2.size(); i++) {
			switch (listInfo2.get(i).getCode()) {
			case txt:
				textView = new TextView(getContext());
				textView.setTextColor(getContext().getResources().getColor(R.color.destination));
				textView.setTextSize(getContext().getResources().getDimension(
						R.dimen.textsize_tiview));
				
				textView.setText(Html.fromHtml(listInfo2.get(i)
						.getCoord_head()));
				addView(textView);
				break;
			case img:
				String url = listInfo2.get(i).getCoord_head();
				// Empty URLs and ones ending in none.gif get no view at all.
				if (url == null || "".equals(url) || url.endsWith("none.gif")) {
				} else {
					CubeImageView imgview = new CubeImageView(getContext());
					imgview.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					// The entry index becomes the tag so the second loop can find this view again;
					// text views carry no tag.
					imgview.setTag(i);
					addView(imgview);
				}
				break;
			}
		}
		// Loading starts only after every view has been added; findViewWithTag matches the boxed
		// index by equals.
		for (int i = 0; i < listInfo2.size(); i++) {
			switch (listInfo2.get(i).getCode()) {
			case img:
				String url = listInfo2.get(i).getCoord_head();
				if (url == null || "".equals(url) || url.endsWith("none.gif")) {
				} else {
					CubeImageView imgview = (CubeImageView) findViewWithTag(i);
					imgview.loadImage(mImageLoader, url);
				}
				break;
			}
		}
	}
}
