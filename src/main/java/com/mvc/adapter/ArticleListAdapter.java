/*
 * Binds a list of Info records to article rows. Each row shows a subject, a user name, a
 * description, two badge labels and an optional thumbnail loaded with Picasso. getView reuses rows
 * through an ArticleHolder kept as the view tag and switches between the image and no-image
 * layouts. When ClickShowPercentUtil allows scroll events, each bound row goes to recordTid, which
 * reports a view under the current sourceTag unless the row's tid is among the last ten distinct
 * ids already reported. Call setSourceTag before rows are bound so the reports carry the intended
 * tag.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

	/**
	 * Held by reference. getCount, getItem and getView all treat null or empty as having no rows.
	 */
	private List<Info> infos = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Overwritten on every getView call, so it only describes the row being bound at that moment.
	 */
	private Info currentInfo = null;
	private int maxWidth = 220,maxHeight = 150;	
	private String sourceTag = "";
	/**
	 * Holds at most ten tids, oldest at index 0. It is used only to suppress repeat reports.
	 */
	private List<String> recentTids = new ArrayList<String>();
	private boolean isShowRecentTid = false;
	private SharedPreferences sharePrefs = null;
	
	public ArticleListAdapter(List<Info> infos, Context context) {
		this.infos = infos;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		recentTids.clear();
	}
	
	/**
	 * 判断字符串是否为空，为空则返回约定的默认显示字符串
	 */
	private String requireNotNull(String string){
		String result = "...";
		
		if(!"".equals(string) 
				&& (null != string) 
				&& !"null".equalsIgnoreCase(string)){
			result = string;
		}
		return result;
	}
	
	/**
	 * A tid already in the list returns early with no report. A new tid is appended and then
	 * reported; only sourceTag is sent, not the tid. A null tid is stored and matched like any
	 * other value.
	 */
	private void recordTid(String sourceTag,String tid){
		
		if(recentTids.contains(tid)){
			Logger.debug("setCustomIncident", "！！！最近10条已经传过这个id == " + tid);
			return;
		}else{
			Logger.debug("setCustomIncident", "最近10条没有传过这个id == " + tid);
			// Evicts the oldest entry first, so after an eleventh new tid the list still holds
			// ten, the first one gone.
			if(recentTids.size() >= 10){	
				recentTids.remove(0);
			}
			recentTids.add(tid);
		}
		ClickShowPercentUtil.getInstance().reportArticleListView(sourceTag);
		
	}
	
	/**
	 * 设置是否显示最近10次 点击的tid 统计；
	 */
    public void setRecordOptions(boolean isShow,SharedPreferences preferences){
    	this.isShowRecentTid = isShow;
    	this.sharePrefs = preferences;
	}
	
	
	/**
	 * Defaults to an empty string until set. It is read at report time, so a change affects only
	 * rows bound afterwards.
	 */
	public void setSourceTag(String sourceTag){
		this.sourceTag = sourceTag;
	}
	

	@Override
	public int getCount() {
		
		if (null == infos || 0==infos.size()) {
			return 0;
		}
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		if (null==infos || 0==infos.size()) {
			return null;
		}
		Logger.debug("文章列表 getItem", "文章列表 getItem ---> " + position);
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ArticleHolder holder=null;
		// A recycled view without a holder tag is treated like no view and inflated again.
		if(convertView==null || convertView.getTag()==null ){
			holder = new ArticleHolder();
			convertView = inflater.inflate(R.layout.article_list_fragment_item, null);
			
			holder.dividerLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_alfi_threadDivider);
			holder.dividerNoImg = (LinearLayout) convertView.findViewById(R.id.linearLayout_alfi_threadDividerNoImg);
			
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_alfi_title);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_alfi_name);
			holder.replyText = (TextView) convertView.findViewById(R.id.tv_alfi_reply);
			
			holder.king1Text = (TextView) convertView.findViewById(R.id.tv_alfi_king1);
			holder.king2Text = (TextView) convertView.findViewById(R.id.tv_alfi_king2);
			holder.image = (ImageView) convertView.findViewById(R.id.img_alfi);
			
			convertView.setTag(holder);
		}else {
			holder = (ArticleHolder) convertView.getTag();
		}

		// With no data, the returned row keeps whatever content it last showed.
		if(null==infos || 0 == infos.size()){
			return convertView;
		}
		
		currentInfo = infos.get(position);
		
		if(currentInfo == null){
			return convertView;
		}
		
		//照片
		if ("".equals(currentInfo.getImg200()) || "null".equalsIgnoreCase(currentInfo.getImg200()) || null==currentInfo.getImg200()) {
			holder.image.setVisibility(View.GONE);
			holder.dividerNoImg.setVisibility(View.VISIBLE);
			holder.dividerLayout.setVisibility(View.GONE);
			// Both branches set the name width and divider visibility, because a recycled row may
			// carry the other layout state. The layout params object is changed in place.
			ViewGroup.LayoutParams urlLayoutParams = holder.nameText.getLayoutParams();
	        urlLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.nameText.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.dp200) );
			
		} else {
			holder.image.setVisibility(View.VISIBLE);
			
			holder.dividerNoImg.setVisibility(View.GONE);
			holder.dividerLayout.setVisibility(View.VISIBLE);
			
			ViewGroup.LayoutParams urlLayoutParams = holder.nameText.getLayoutParams();
	        urlLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.nameText.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.dp100));
		
			
			// The same gray drawable serves as placeholder and error image. fit() sizes the bitmap
			// to the ImageView, and ARGB_4444 stores two bytes per pixel.
			Picasso.with(context)
					.load(currentInfo.getImg200())
					.error(R.drawable.live_pic_light_gray).placeholder(R.drawable.live_pic_light_gray).fit()
					.config(Bitmap.Config.ARGB_4444).into(holder.image);
			
		}

		// 精华
		if (!"0".equals(currentInfo.getDigest())) {
			holder.king1Text.setVisibility(View.VISIBLE);
		} else {
			holder.king1Text.setVisibility(View.GONE);
		}
		//置顶
		if ("1".equals(currentInfo.getDisplayorder())) {
			holder.king2Text.setVisibility(View.VISIBLE);
		} else {
			holder.king2Text.setVisibility(View.GONE);
		}

		//标题
		holder.titleText.setText(requireNotNull(currentInfo.getSubject()));
		//用户名
		holder.nameText.setText(requireNotNull(currentInfo.getUser_name()));

		//回复
		holder.replyText.setText(currentInfo.getDescription());
		
		//========================上报数据========================
		if(ClickShowPercentUtil.getInstance().canSendScrollEvent()){
			recordTid(sourceTag, currentInfo.getTid());
		}
		
	

		return convertView;
	}

	class ArticleHolder {
		LinearLayout dividerLayout,dividerNoImg;
		RelativeLayout extraLayout;
		TextView titleText, nameText, replyText, king1Text, king2Text;
		ImageView image;
	
	}

}
