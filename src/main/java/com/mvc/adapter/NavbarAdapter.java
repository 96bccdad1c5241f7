package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import unnamed.PrefKeys;

/**
 * Home navigation grid. It shows at most 10 entries. Known navbar keys map to bundled icons. "ie"
 * and unknown keys load getImg_path_5s(). The bubble text hides once its id is recorded as read.
 */
public class NavbarAdapter extends BaseAdapter {

	private static String TAG = "NavbarAdapater";
	private Context context;
	SharedPreferences prefs;// 设置
	private List<Info> infos;
	private Info currentInfo = null;

	public NavbarAdapter(List<Info> infos, Context context ) {
		super();
		// Lists over 10 are copied to their first 10 entries. Shorter lists are kept as the same
		// list object, so later changes by the caller show here.
		if (infos.size() > 10) {
			this.infos = new ArrayList<Info>();
			for (int i = 0; i < 10; i++) {
				this.infos.add(infos.get(i));
			}
		} else {
			this.infos = infos;
		}
		this.context = context;
		prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME,
				Context.MODE_PRIVATE);// 设置
	}

	@Override
	public int getCount() {

		return infos.size();
	}

	@Override
	public Object getItem(int position) {

		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NavbarHolder holder = null;

		if (null == convertView || null == convertView.getTag()) {
			holder = new NavbarHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.navbar_item, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.navbar_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.navbar_text);
			holder.bubbleText = (TextView) convertView.findViewById(R.id.popText);

			convertView.setTag(holder);
		} else {
			holder = (NavbarHolder) convertView.getTag();
		}
		currentInfo = infos.get(position);

		if (currentInfo == null) {
			return convertView;
		}

		String title, navbarKey, imageUrl;

		int imgId = 0;
		title = currentInfo.getTitle();
		// A "直播" title is shown as "此刻".
		if (title.equalsIgnoreCase("直播")) {
			title = "此刻";
		}
		navbarKey = currentInfo.getNavbar_key();

		imageUrl = currentInfo.getImg_path_5s();
		holder.nameText.setText(title);

		// "ie" loads the remote icon as RGB_565 fitted to the view. With no URL it uses the gray
		// circle.
		if ("ie".equalsIgnoreCase(navbarKey)) {
			if (!TextUtils.isEmpty(imageUrl)) {

				FanApplication.picasso.load(currentInfo.getImg_path_5s()).config(Bitmap.Config.RGB_565).fit()
						.into(holder.icon, new Callback() {
							@Override
							public void onSuccess() {
							}

							@Override
							public void onError() {
								try {

									if (currentInfo.getImg_path_5s() != null
											&& !"".equalsIgnoreCase(currentInfo
													.getImg_path_5s())) {
										
										Properties properties = new Properties();
										properties.put("金刚", currentInfo.getImg_path_5s());
										
									}

								} catch (Exception e) {
								}

							}

						});

			} else {
				imgId = R.drawable.homepage_top_gray_circle;

			}

		} else if ("showdeal".equalsIgnoreCase(navbarKey)
				|| "rate".equalsIgnoreCase(navbarKey)) // rate
		{

			imgId = R.drawable.navbar_huilv;

		} else if ("metro".equalsIgnoreCase(navbarKey)) // 地铁
		{
			imgId = R.drawable.navbar_ditie;

		} else if ("gold".equalsIgnoreCase(navbarKey)) // 金价
		{
			imgId = R.drawable.navbar_jinjia;

		} else if ("tips".equalsIgnoreCase(navbarKey)) // 攻略
		{
			imgId = R.drawable.navbar_gonglue;

		} else if ("wenda".equalsIgnoreCase(navbarKey)) // 问答
		{
			imgId = R.drawable.navbar_wenda;

		} else if ("poi".equalsIgnoreCase(navbarKey)) // 坐标
		{
			imgId = R.drawable.navbar_zuobiao;

		} else if ("translator".equalsIgnoreCase(navbarKey)) // 翻译
		{
			imgId = R.drawable.navbar_fanyi;

		} else if ("fuli".equalsIgnoreCase(navbarKey)) // 福利
		{
			imgId = R.drawable.navbar_fuli;

		} else if ("weather".equalsIgnoreCase(navbarKey)) // 天气
		{
			imgId = R.drawable.navbar_tianqi;

		} else if ("gamble".equalsIgnoreCase(navbarKey)) // 赌场
		{
			imgId = R.drawable.navbar_duchang;

		} else if ("yueban".equalsIgnoreCase(navbarKey)) // partner
		{
			imgId = R.drawable.navbar_partner;

		} else if ("live".equalsIgnoreCase(navbarKey)) // 直播
		{
			imgId = R.drawable.navbar_live;

		} else if ("shopping".equalsIgnoreCase(navbarKey)) // shop
		{
			imgId = R.drawable.navbar_shop;

		} else if ("hotel".equalsIgnoreCase(navbarKey)) // hotel
		{
			imgId = R.drawable.navbar_hotel;

		} else if ("scenic".equalsIgnoreCase(navbarKey)) // scenic
		{
			imgId = R.drawable.navbar_scenic;

		} else if ("food".equalsIgnoreCase(navbarKey)) // food
		{
			imgId = R.drawable.navbar_food;

		} else if ("article".equalsIgnoreCase(navbarKey) ||
				"thread".equalsIgnoreCase(navbarKey)) {

			imgId = R.drawable.navbar_tiezi;

		} else {
			
			// Unknown keys use the remote icon if there is one, otherwise the gray circle.
			if (!TextUtils.isEmpty(imageUrl)) {
				Picasso.with(context) // context
						.load(currentInfo.getImg_path_5s())
						.into(holder.icon); // imageview

			} else {
				imgId = R.drawable.homepage_top_gray_circle;

			}

		}

		// imgId stays 0 when a remote load was started, so the bundled icon does not replace it.
		if (imgId != 0) {
			Picasso.with(context) // context
					.load(imgId)
					.into(holder.icon); // imageview

		}
		

		String bubble = currentInfo.getBubble_();
		String bubbleID = currentInfo.getBubbleID_();
		String readBubbles = prefs.getString(PrefKeys.READ_BUBBLE_IDS, "");

		// The bubble shows only when its text is not blank and isShowBubble_() is true. Then
		// either it has no id, or its id is not found in the stored read-bubble string.
		if (!HomeUtil.isBlank(bubble)) {
			if (!currentInfo.isShowBubble_()) {
				holder.bubbleText.setVisibility(View.GONE);
			} else {
				if (HomeUtil.isBlank(bubbleID)) {
					holder.bubbleText.setVisibility(View.VISIBLE);
					holder.bubbleText.setText(bubble);
					
					setBubbleLayout(bubble, holder.bubbleText, holder.icon);
				} else {
					if (!readBubbles.contains(bubbleID)) {
						holder.bubbleText.setVisibility(View.VISIBLE);
						holder.bubbleText.setText(bubble);
						setBubbleLayout(bubble, holder.bubbleText, holder.icon);
					} else {
						holder.bubbleText.setVisibility(View.GONE);
					}
				}
			}
		} else {
			holder.bubbleText.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Positions the bubble over one of 5 equal columns. Empty text leaves the layout unchanged.
	 */
	private void setBubbleLayout(String textString,TextView popView, ImageView dropImageView){
		
		if(TextUtils.isEmpty(textString)){
			return;
		}
		
		float textLength = HomeUtil.getVisualLength(textString);
		RelativeLayout.LayoutParams bnmImageLayoutParams = (RelativeLayout.LayoutParams) popView.getLayoutParams();
		DisplayMetrics displayMetrics = popView.getContext().getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		float density = displayMetrics.density;
		
		// Example: widthPixels 1080, density 3.0 gives a 216px column, a (216 - 120) / 2 = 48px
		// left margin and 168px left for the bubble. A text length of 2 then gives a leftMargin of
		// 168 - 40 = 128px.
		float oneImageWidth = (width/5);
		float leftMargin = (oneImageWidth - 40*density)/2;
		float rightMarginInAll = oneImageWidth-leftMargin;
		float ngDistanceIRDro = 0;
		
		// 气泡左边距随文字长度调整，过长则靠右对齐
		if(textLength > 0 && textLength <= 1){
			ngDistanceIRDro = rightMarginInAll-35;
		}else if(textLength > 1 && textLength <= 1.5){
			ngDistanceIRDro = rightMarginInAll-39;
		}else if(textLength > 1.5 && textLength <= 2){
			ngDistanceIRDro = rightMarginInAll-40;
		}else if(textLength > 2 && textLength <= 2.5){
			ngDistanceIRDro = rightMarginInAll-45;
		}else if(textLength > 2.5  && textLength <= 3){
			ngDistanceIRDro = rightMarginInAll-60;
		}else if(textLength > 3  && textLength <= 3.5){
			// Lengths over 3 get 0, which switches to right alignment below. A computed result of
			// exactly 0 does the same.
			ngDistanceIRDro = 0;
		}else if(textLength > 3.5){
			ngDistanceIRDro = 0;
		}
		
		if(ngDistanceIRDro == 0){
			bnmImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
		}else{
			bnmImageLayoutParams.leftMargin = (int)ngDistanceIRDro;
		}
		
		// 15dp - 7dp = 8dp, or 24px at density 3.0.
		bnmImageLayoutParams.topMargin = (int)(15*density - 7*density);
		popView.setLayoutParams(bnmImageLayoutParams);

		
	}

	class NavbarHolder {
		ImageView icon;
		TextView nameText,bubbleText;
	}

}
