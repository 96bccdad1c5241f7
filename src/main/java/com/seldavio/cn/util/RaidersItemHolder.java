/*
 * Binds one guide-list row. createView inflates the row and caches its child views, and showData
 * fills them. Newer fields are preferred, with older ones as fallback, and the row switches
 * between an image layout and a text-only layout. The URL, subject, time and date fields are
 * overwritten on every bind of this holder.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.list.ViewHolderBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 攻略列表条目视图类
 */
public class RaidersItemHolder extends ViewHolderBase<Info>{

	private ImageView img_raidersItem;
	private TextView tv_raidersItem_title;
	private TextView tv_raidersItem_titleNoPic;
	private TextView tv_raidersItem_time;
	private TextView tv_raidersItem_timeNoPic;
	private RelativeLayout relativeLayout_raidersItem;
	private RelativeLayout relativeLayout_raidersItem_noPic;
	private String imgUrl = "";
	private String subject_ = "";
	private String timeUpdate = "";
	private Date date;
	/**
	 * One formatter per holder, reused by changeTime on every bind.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	private Context context;
	
	public RaidersItemHolder(Context context) {
		this.context = context;
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		View v = layoutInflater
				.inflate(R.layout.raiders_item_layout, null);
		tv_raidersItem_title = (TextView) v.findViewById(R.id.tv_raidersItem_title);
		tv_raidersItem_titleNoPic = (TextView) v.findViewById(R.id.tv_raidersItem_titleNoPic);
		tv_raidersItem_time = (TextView) v.findViewById(R.id.tv_raidersItem_time);
		tv_raidersItem_timeNoPic = (TextView) v.findViewById(R.id.tv_raidersItem_timeNoPic);
		img_raidersItem = (ImageView) v.findViewById(R.id.img_raidersItem);
		relativeLayout_raidersItem_noPic = (RelativeLayout) v.findViewById(R.id.relativeLayout_raidersItem_noPic);
		relativeLayout_raidersItem = (RelativeLayout) v.findViewById(R.id.relativeLayout_raidersItem);
		return v;
	}

	@Override
	public void showData(int position, Info itemData) {
		// A null item leaves the recycled row showing its previous contents.
		if (itemData != null) {
			setData(itemData, position);
		}
	}

	/**
	 * 设置攻略条目数据
	 */
	private void setData(Info info, int p) {
		imgUrl = info.getNewdigestimg();
		subject_ = info.getNewsubject();
		timeUpdate = info.getLastupdate();
		// Empty, null or the literal text "null" in a newer field falls back to the older digest
		// image or subject. The image test below uses the same three cases to choose a layout.
		if ("".equals(imgUrl) || imgUrl == null) {
			imgUrl = info.getDigestimg();
		}else if("null".equalsIgnoreCase(imgUrl)){
			imgUrl = info.getDigestimg();
		}
		if ("".equals(subject_) || subject_ == null) {
			subject_ = info.getSubject();
		}else if("null".equalsIgnoreCase(subject_)){
			subject_ = info.getSubject();
		}
		//首先判断是否有图片
		if("".equals(imgUrl) || imgUrl==null || "null".equalsIgnoreCase(imgUrl)){
			//攻略条目无图   显示没有图片资源的布局
			relativeLayout_raidersItem.setVisibility(View.GONE);
			relativeLayout_raidersItem_noPic.setVisibility(View.VISIBLE);
			tv_raidersItem_titleNoPic.setText(getString(subject_));
			tv_raidersItem_timeNoPic.setText(changeTime(timeUpdate));
		}else if(!("".equals(imgUrl) || imgUrl==null || "null".equalsIgnoreCase(imgUrl))){
			//攻略条目有图   显示有图片资源的布局
			relativeLayout_raidersItem.setVisibility(View.VISIBLE);
			relativeLayout_raidersItem_noPic.setVisibility(View.GONE);

			tv_raidersItem_title.setText(getString(subject_));
			tv_raidersItem_time.setText(changeTime(timeUpdate));
			// fit() waits until the ImageView has been measured and then scales the image to its
			// bounds.
			Picasso.with(context).load(imgUrl)
			.fit().into(img_raidersItem);
		}
		
		
	}

	/**
	 * Null or empty gives ""; otherwise |space| becomes a space and |enter| a newline, so
	 * "a|space|b" gives "a b".
	 */
	public String getString(String str){
		if("".equals(str) || str==null){
			str ="";
		}else{
			str = str.replaceAll("\\|space\\|", " ");
			str = str.replaceAll("\\|enter\\|", "\n");
		}
		return str;
	}

	/**
	 * Null or empty gives "no time". Epoch seconds are multiplied by 1000, formatted as yyyy-MM-dd
	 * and prefixed with the update_time string and two spaces. Non-numeric input is caught and
	 * returned unchanged.
	 */
	private String changeTime(String ds) {
		String result = ds;
		if("".equals(ds)||ds==null){
			result = "no time";
		}else {
			try {
                  long l = Long.valueOf(ds);
                  date = new Date(l * 1000);
                  result = df.format(date);
                  result = context.getString(R.string.update_time)+"  " + result;
             } catch (Exception e) {
		   }
		}
		return result;
	}

}
