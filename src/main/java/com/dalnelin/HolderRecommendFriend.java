/*
 * Binds one recommended-user row in a list: avatar, name with an optional medal icon, optional
 * description, follow or followed button, and optional top and bottom strips chosen by the item's
 * recommend location. Every constructor runs initViews, which looks up the child views and, when
 * the base class holds a click listener, attaches that one listener to each tappable child.
 * bindData tags those children with the row position so the shared listener can tell rows apart.
 * It redraws the row content only when the position differs from the one already tagged on the
 * avatar. setHideClose must be called before bindData for it to affect the close views.
 */
package com.dalnelin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;
import com.mvc.view.CircleImageView;
import com.squareup.picasso.NetworkPolicy;

//展示推荐的好友： 头像，名字，简介，关注
public class HolderRecommendFriend extends BaseViewHolder {

	public ImageView closeImage; // 关闭图标
	public RelativeLayout topLayout; // 上部视图
	public RelativeLayout contentLayout; // 中部主要视图
	public RelativeLayout bottomLayout; // 底部视图

	public TextView topGrayText; // 头部灰色文字
	public TextView bottomGrayText; // 底部灰色文字
	public TextView closeText; // 关闭

	public CircleImageView headImage; // 头像显示
	public TextView nameText; // 姓名显示
	public TextView descriptionText; // 描述显示
	public TextView dividerText; // 分隔线
	public TextView listDividerText; // 分隔线（list显示时）
	
	public RelativeLayout concernLayout; // 关注点击区域
	public RelativeLayout beenConcernedLayout; // 已经关注点击区域

	/**
	 * Read only in the top and top_end layouts; when true, both close views are hidden.
	 */
	private boolean hideClose = false;  //隐藏关闭按钮
	
	public HolderRecommendFriend(View itemView) {
		super(itemView);
		initViews();
	}

	public HolderRecommendFriend(View itemView, Context context) {
		super(itemView, context);
		initViews();
	}

	public HolderRecommendFriend(View itemView, Context context,
			Info currentItem) {
		super(itemView, context, currentItem);
		initViews();
	}

	public HolderRecommendFriend(View itemView, Context context,
			Info currentItem, View.OnClickListener clickListener) {
		super(itemView, context, currentItem, clickListener);
		initViews();
	}

	private void initViews() {
		topGrayText = (TextView) itemView.findViewById(R.id.tv_ddfa_recommendFriendTopGray);
		topLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_ddfa_recommendFriendTop);
		closeText = (TextView) itemView.findViewById(R.id.tv_ddfa_recommendFriendClose);
		closeImage = (ImageView) itemView.findViewById(R.id.img_ddfa_recommendFriendClose);

		contentLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_dca_layout);
		nameText = (TextView) itemView.findViewById(R.id.tv_dcf_name);
		descriptionText = (TextView) itemView.findViewById(R.id.tv_dcf_des);
		concernLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_dcf_concern);
		beenConcernedLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_dcf_beenConcerned);
		headImage = (CircleImageView) itemView.findViewById(R.id.img_dcf_head);
		listDividerText = (TextView) itemView.findViewById(R.id.tv_dcf_divider_forList);
		dividerText = (TextView) itemView.findViewById(R.id.tv_dcf_divider);

		bottomLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_ddfa_recommendFriendBottom);
		bottomGrayText = (TextView) itemView.findViewById(R.id.tv_ddfa_recommendFriendBottomGray);

		// Attached once here; the listener tells rows apart by the position tag that bindData
		// later puts on each of these views.
		if (clickListener != null) {
			headImage.setOnClickListener(clickListener);
			nameText.setOnClickListener(clickListener);
			descriptionText.setOnClickListener(clickListener);
			beenConcernedLayout.setOnClickListener(clickListener);
			concernLayout.setOnClickListener(clickListener);
			bottomLayout.setOnClickListener(clickListener);
			closeText.setOnClickListener(clickListener);
		}

	}

	@SuppressLint("NewApi")
	public void bindData(Info info, int position) {

		// The avatar tag records the last bound position, so binding the same position again skips
		// all layout, text and image work. For example, a second bind at position 4 goes straight
		// to the follow state below, which is refreshed on every call.
		if( headImage.getTag() == null ||  ( (Integer) headImage.getTag()).intValue() != position){
			
			headImage.setTag(Integer.valueOf(position));
			nameText.setTag(Integer.valueOf(position));
			descriptionText.setTag(Integer.valueOf(position));
			beenConcernedLayout.setTag(Integer.valueOf(position));
			concernLayout.setTag(Integer.valueOf(position));
			bottomLayout.setTag(Integer.valueOf(position));
			closeText.setTag(Integer.valueOf(position));
			
			// These are defaults before the location switch: content shown, list divider shown,
			// inner divider hidden. The top_end and end branches then hide the list divider again.
			contentLayout.setVisibility(View.VISIBLE);
			listDividerText.setVisibility(View.VISIBLE);
			dividerText.setVisibility(View.GONE);
			// 按推荐位置显示上部、底部视图
			if( "top".equals(info.getRecommendLocation()) ){
				// The top location shows only the upper strip. Because the constant is on the left
				// of equals, a null location throws nothing; it matches no branch and ends in the
				// final else, which hides both strips.
				topGrayText.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				bottomGrayText.setVisibility(View.GONE);
				
				if( hideClose ){
					closeText.setVisibility(View.GONE);
					closeImage.setVisibility(View.GONE);
				}else{
					closeText.setVisibility(View.VISIBLE);
					closeImage.setVisibility(View.VISIBLE);
				}
				
			}else if("top_end".equals(info.getRecommendLocation())){
				// top_end shows both strips and drops the list divider.
				topGrayText.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				bottomGrayText.setVisibility(View.VISIBLE);
				listDividerText.setVisibility(View.GONE);
				
				if( hideClose ){
					closeText.setVisibility(View.GONE);
					closeImage.setVisibility(View.GONE);
				}else{
					closeText.setVisibility(View.VISIBLE);
					closeImage.setVisibility(View.VISIBLE);
				}
				
			}else if( "end".equals(info.getRecommendLocation()) ){
				
				// end shows only the bottom strip and does not set the close views.
				topGrayText.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				bottomGrayText.setVisibility(View.VISIBLE);
				listDividerText.setVisibility(View.GONE);
			}else{
				topGrayText.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				bottomGrayText.setVisibility(View.GONE);
			}
			
			//描述不为空时显示描述
			if( ! "".equals(info.getDescription()) && info.getDescription() != null){
				// With a description, the name is given new params without CENTER_VERTICAL and
				// with the dp8 top margin, so it no longer sits in the vertical centre.
				descriptionText.setVisibility(View.VISIBLE);
				descriptionText.setText(info.getDescription());
				
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				// removeRule 需要 API 17
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
				// removeRule exists only from API 17; older versions clear ALIGN_PARENT_BOTTOM
				// through addRule with a zero subject instead.
				lp.removeRule( RelativeLayout.CENTER_VERTICAL );
			}else{
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			}
			// getDimension returns pixels as a float, which is truncated to int here; the dp60 and
			// dp100 side margins are the same in both branches.
			lp.leftMargin = (int) context.getResources().getDimension(R.dimen.dp60);
			lp.topMargin = (int) context.getResources().getDimension(R.dimen.dp8);
			lp.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);
			nameText.setLayoutParams(lp);
			
			}else{
				// Without a description, the name is vertically centred and gets no top margin.
				descriptionText.setVisibility(View.GONE);
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				
				lp.leftMargin = (int) context.getResources().getDimension(R.dimen.dp60);
				lp.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);
				
				nameText.setLayoutParams(lp);
			}
		
		
		nameText.setText(info.getUser_name());
		
		if( ! HomeUtil.isEmpty(info.getUser_name()) ){
			// A medal is looked up only for a non-empty name. A result above zero is used as a
			// drawable resource; anything else clears the right-hand drawable, so a recycled row
			// does not keep an earlier medal.
			int resId = HomeUtil.getMedalResId(info.getMedal_level_url());
			
			if( resId > 0 ){
				// setCompoundDrawables draws nothing without explicit bounds. With phoneDensity 3
				// the icon is 36 by 42 px and the padding is 15 px.
				Drawable drawableRight = context.getResources().getDrawable(resId);
				// 这一步必须要做,否则不会显示.
				drawableRight.setBounds(0, 0, (int) (phoneDensity * 12),
				(int) (phoneDensity * 14));

				nameText.setCompoundDrawables(null, null, drawableRight, null);
				// 设置图片和字的间距
				nameText.setCompoundDrawablePadding( (int) (phoneDensity * 5));
			}
			else{
				nameText.setCompoundDrawables(null, null, null, null);
			}
			
		}else{
			nameText.setCompoundDrawables(null, null, null, null);
		}
		
		// Avatar loads skip reading and writing the HTTP disk cache (NO_CACHE, NO_STORE), and the
		// gray circle shows until the image arrives.
		if( !"".equals(info.getAvatarurl()) && info.getAvatarurl() != null){
			picasso.load(info.getAvatarurl()).fit().noFade().placeholder(R.drawable.head_me_graycircle)
			.networkPolicy(NetworkPolicy.NO_CACHE,NetworkPolicy.NO_STORE).into(headImage);
		}else{
			// Cancelling first stops a still-pending load from an earlier position from landing on
			// this recycled view after the placeholder is set.
			picasso.cancelRequest(headImage);
			headImage.setImageResource(R.drawable.head_me_graycircle);
		}
		
		}
		
		//显示是否已关注
		if( info.getCode() == 1 ){
			// This sits outside the position guard, so a follow change at the same position shows
			// on rebind; code 1 selects the already-followed layout.
			concernLayout.setVisibility(View.GONE);
			beenConcernedLayout.setVisibility(View.VISIBLE);
		}else{
			concernLayout.setVisibility(View.VISIBLE);
			beenConcernedLayout.setVisibility(View.GONE);
		}
		
		
	}

	/**
	 * This takes effect only on the next bind of a new position, because the close views are set
	 * inside the guarded block.
	 */
	public void setHideClose(boolean hideClose) {
		this.hideClose = hideClose;
	}	
	

}
