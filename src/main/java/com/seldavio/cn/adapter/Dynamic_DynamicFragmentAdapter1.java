/*
 * Binds a list of Info records to feed rows. Each row is either an ordinary post (author, subject,
 * body, like line, location, tags and up to three thumbnails) or a follow-recommendation card,
 * chosen by the record's type string. getView inflates a row once, keeps its views in an Item
 * holder stored as the row's tag, writes the row position into the tag of every clickable view and
 * wires them all to one shared click listener. That listener reads the position back, looks the
 * record up in the list and dispatches by view id to image paging, profile pages, the map or the
 * callbacks the host registers. Unfollow goes through a bottom dialog inflated once in the
 * constructor: the click that opens it stores the target record and position, and the dialog's
 * confirm button later sends them as a "del" request.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.PlLiveMapActivity;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.mvc.tablepic.ImagePagerActivity;
import com.mvc.util.MyGridView;
import com.mvc.tag.TagView;
import com.mvc.util.NetworkChecker;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.view.CircleImageView;
import com.mvc.bean.HistoryBean;
import com.mvc.util.ImageUtil;
import com.mvc.view.LiveTextRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The NewApi suppression covers calls such as RelativeLayout.LayoutParams.removeRule in getView,
 * which the platform added in API level 17.
 */
@SuppressLint("NewApi")
public class Dynamic_DynamicFragmentAdapter1 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Scratch field that getView overwrites with the record for the position it is binding, so it
	 * only means something during a getView call.
	 */
	private Info info = null;
	private String headUrl = "";
	private String imgStr1 = "";
	private String imgStr2 = "";
	private String imgStr0 = "";
	private int imgCount = 0;
	/**
	 * picList holds the record's image entries whose getImg200 URLs become thumbnails; strList
	 * holds the live_images URL strings that are later handed to the full-size pager.
	 */
	private List<Info> picList = null;
	private List<String> strList = null;
	private List<Info> list = null;
	/**
	 * One Intent is shared by every navigation path in this adapter; each path calls setClass on
	 * it again before starting an activity.
	 */
	private Intent intentActivity = new Intent();
	private int currentPosition = -1;
	private boolean isException;// 是否此用户异常
	/**
	 * Holder of whichever row getView bound most recently; forChangeHeadImg uses its head
	 * ImageView as the target for the refreshed avatar.
	 */
	private Item mItem;
	/**
	 * positionClick and infoClick are set at the start of every click in listener, and
	 * toFriendActivity reads infoClick from there instead of taking it as a parameter.
	 */
	private int positionClick = 0;// 记录点击的position
	private Info infoClick = null;// 记录点击某条动态的信息
	private JuneUtil mJuneUtil = null;
	private SharedPreferences sp;
	/**
	 * Read from the "phone_wid_origin" preference with a default of 0, so it is only meaningful
	 * once another part of the app has stored the screen width.
	 */
	private int width = 0;// 屏幕的宽度
	private float dp45 = 0;
	private DisplayImageOptions options = null;
	/**
	 * Target edge in pixels for every Picasso thumbnail, so each thumbnail is decoded at 240x240
	 * and center-cropped.
	 */
	private int resize = 240;//缩放成240px
	/**
	 * 
	 * @param list
	 * @param isException
	 *            若此用户异常，则isException==true
	 * @param context
	 */
	public Dynamic_DynamicFragmentAdapter1(Context context, List<Info> list,
			boolean isException) {
		// Everything that doesn't depend on a row is done once here: preferences, screen width,
		// the dp45 dimension, the shared image-loader options and the unfollow dialog views.
		super();
		this.context = context;
		this.list = list;
		this.isException = isException;
		this.inflater = LayoutInflater.from(context);
		this.mJuneUtil = new JuneUtil(context);
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		width = sp.getInt("phone_wid_origin", 0);
		dp45 = context.getResources().getDimension(R.dimen.dp45);
		options = JuneUtil.getOptionsCircleNoCacheMeFragment();
		JuneUtil.initImageLoader(context, options);
		
		// The unfollow dialog content is inflated a single time with no parent, and its two
		// buttons are bound to cancelListener, so the same view is reused every time the dialog is
		// shown.
		dynamic_dppa_cancel_dialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dynamic_dppa_cancel_dialog, null);
		relativeLayout_ddpa_dialog_cancelConcern = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
		relativeLayout_ddpa_dialog_cancel = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
		relativeLayout_ddpa_dialog_cancelConcern.setOnClickListener(cancelListener);
		relativeLayout_ddpa_dialog_cancel.setOnClickListener(cancelListener);
	}
	// 刷新界面的头像
	public boolean forChangeHeadImg(JuneUtil mJuneUtil, Context context) {
		// Returns true whenever the avatar-changed flag was 1, even if no stored path or URL let
		// the image actually be replaced.
		boolean haveBeenChanged = false;
		// 修改头像后更新头像
		if (sp.getInt(Config.CHANGE_HEAD_IMG_DYNAMIC, 0) == 1) {
			haveBeenChanged = true;
			// The flag is reset to 0 and committed before any work, so a new avatar is applied at
			// most once per change, even if decoding or the update below does nothing.
			sp.edit().putInt(Config.CHANGE_HEAD_IMG_DYNAMIC, 0).commit();
			String path = sp.getString(Config.CHANGE_HEAD_IMG_PATH, "");
			// Both the local file path and the old avatar URL must be non-empty; clearOldMemory1
			// receives the old URL and the decoded bitmap so it can update the image tied to that
			// URL.
			if (!"".equals(path) && path != null) {
				Bitmap memoryBitmap = ImageUtil.decodeBitmapForDisplay(path);
				if (mJuneUtil == null) {
					mJuneUtil = new JuneUtil(context);
				}
				String ss = sp
						.getString(Config.HEAD_IMG_DYNAMIC_URL, "");
				if (!"".equals(ss) && ss != null) {
					// mItem is null until getView has created a holder; getView calls this only
					// after assigning mItem, so there it always points at the row just inflated.
					if (mItem != null) {
						mJuneUtil.clearOldMemory1(1, ss,
								memoryBitmap, mItem.img_ddfa_head);
					}
				}
			}
		}
		return haveBeenChanged;
	}
	/**
	 * Host callback for the recommendation card's two buttons; the Info passed carries an action
	 * code (2 for close, 1 for the bottom link) rather than a feed record.
	 */
	public interface ForDynamicCallback {
		public void setOnCallbackClick(Info info);
	}
	public ForDynamicCallback forDynamicCallback;
	public void setDynamicCallback(ForDynamicCallback forDynamicCallback) {
		this.forDynamicCallback = forDynamicCallback;
	}
	
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so the list shows nothing instead of throwing.
		return list != null && list.size() != 0 ? list.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; for any other list an index outside 0..size-1
		// still throws from List.get.
		return list != null && list.size() != 0 ? list.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it carries an Item tag; otherwise a new row is
		// inflated and all child views are looked up once, so later binds skip findViewById.
		if (null != convertView && convertView.getTag() != null) { 
			mItem = (Item) convertView.getTag();
		} else {
			mItem = new Item(); 
			convertView = inflater.inflate(R.layout.dynamic_dynamic_adapter_layout, null);
			mItem.relativeLayout_ddfa_normalDynamic = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_ddfa_normalDynamic);
			mItem.tv_ddfa_divider = (TextView) convertView
					.findViewById(R.id.tv_ddfa_divider);
			mItem.tv_ddfa_username = (TextView) convertView
					.findViewById(R.id.tv_ddfa_username);
			mItem.tv_ddfa_type = (TextView) convertView
					.findViewById(R.id.tv_ddfa_type);
			mItem.tv_ddfa_subject = (TextView) convertView
					.findViewById(R.id.tv_ddfa_subject);
			mItem.tv_ddfa_content = (TextView) convertView
					.findViewById(R.id.tv_ddfa_content);
			mItem.img_ddfa_head = (ImageView) convertView
					.findViewById(R.id.img_ddfa_head);
			mItem.tv_ddfa_time = (TextView) convertView
					.findViewById(R.id.tv_ddfa_time);
			mItem.relativeLayout_ddfa_user = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_ddfa_user);
			mItem.relativeLayout_ddfa_typeZan = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_ddfa_typeZan);
			mItem.tv_ddfa_typeZan = (TextView) convertView
					.findViewById(R.id.tv_ddfa_typeZan);
			mItem.tv_ddfa_zanEnd = (TextView) convertView
					.findViewById(R.id.tv_ddfa_zanEnd);
			mItem.tag_ddfa_newFollow = (TagView) convertView
					.findViewById(R.id.tag_ddfa_newFollow);
			// Clicks on the lucky-draw tag strip go to mDynamicTagListener, which opens the tapped
			// user's profile page.
			mItem.tag_ddfa_newFollow.setDynamicTagListener(mDynamicTagListener);
			mItem.gridview = (MyGridView) convertView
					.findViewById(R.id.gridview);
			mItem.relativeLayout_ddfa_livePic = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_ddfa_livePic);
			mItem.img_ddfa_img1 = (ImageView) convertView
					.findViewById(R.id.img_ddfa_img1);
			mItem.img_ddfa_img2 = (ImageView) convertView
					.findViewById(R.id.img_ddfa_img2);
			mItem.img_ddfa_img3 = (ImageView) convertView
					.findViewById(R.id.img_ddfa_img3);
			mItem.tv_ddfa_picNum = (TextView) convertView
					.findViewById(R.id.tv_ddfa_picNum);
			mItem.linearLayout_ddfa_location = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_ddfa_location);
			mItem.tv_ddfa_location = (TextView) convertView
					.findViewById(R.id.tv_ddfa_location);
			mItem.tag_ddfa_liveTag = (LiveTextRelativeLayout) convertView
					.findViewById(R.id.tag_ddfa_liveTag);
			mItem.tv_ddfa_recommendFriendTopGray = (TextView) convertView
					.findViewById(R.id.tv_ddfa_recommendFriendTopGray);
			mItem.relativeLayout_ddfa_recommendFriendTop = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_ddfa_recommendFriendTop);
			mItem.tv_ddfa_recommendFriendClose = (TextView) convertView
					.findViewById(R.id.tv_ddfa_recommendFriendClose);
			mItem.img_ddfa_recommendFriendClose = (ImageView) convertView
					.findViewById(R.id.img_ddfa_recommendFriendClose);
			mItem.relativeLayout_dca_layout = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_dca_layout);
			mItem.tv_dcf_name = (TextView) convertView
					.findViewById(R.id.tv_dcf_name);
			mItem.tv_dcf_des = (TextView) convertView
					.findViewById(R.id.tv_dcf_des);
			mItem.relativeLayout_dcf_concern = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_dcf_concern);
			mItem.relativeLayout_dcf_beenConcerned = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_dcf_beenConcerned);
			mItem.img_dcf_head = (CircleImageView) convertView
					.findViewById(R.id.img_dcf_head);
			mItem.tv_dcf_divider_forList = (TextView) convertView
					.findViewById(R.id.tv_dcf_divider_forList);
			mItem.tv_dcf_divider = (TextView) convertView
					.findViewById(R.id.tv_dcf_divider);
			mItem.relativeLayout_ddfa_recommendFriendBottom = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_ddfa_recommendFriendBottom);
			mItem.tv_ddfa_recommendFriendBottomGray = (TextView) convertView
					.findViewById(R.id.tv_ddfa_recommendFriendBottomGray);

			// Every clickable child shares the single listener; it tells them apart by view id and
			// learns the row from the position tag set on each bind below.
			mItem.img_ddfa_img1.setOnClickListener(listener);
			mItem.img_ddfa_img2.setOnClickListener(listener);
			mItem.img_ddfa_img3.setOnClickListener(listener);
			mItem.relativeLayout_ddfa_typeZan.setOnClickListener(listener);
			mItem.img_ddfa_head.setOnClickListener(listener);
			mItem.relativeLayout_ddfa_user.setOnClickListener(listener);
			mItem.tv_ddfa_subject.setOnClickListener(listener);
			mItem.tv_ddfa_content.setOnClickListener(listener);
			mItem.linearLayout_ddfa_location.setOnClickListener(listener);
			mItem.tv_ddfa_recommendFriendClose.setOnClickListener(listener);
			mItem.img_dcf_head.setOnClickListener(listener);
			mItem.tv_dcf_name.setOnClickListener(listener);
			mItem.tv_dcf_des.setOnClickListener(listener);
			mItem.relativeLayout_dcf_beenConcerned.setOnClickListener(listener);
			mItem.relativeLayout_dcf_concern.setOnClickListener(listener);
			mItem.relativeLayout_ddfa_recommendFriendBottom
					.setOnClickListener(listener);
			
			convertView.setTag(mItem); 
			// Runs only when a new row is inflated, so a pending avatar change reaches the head
			// view of that newly created row.
			forChangeHeadImg(mJuneUtil, context);
		}
		info = list.get(position);
		if (info != null) {
			// Positions are re-tagged on every bind, because a recycled view may have belonged to
			// a different row; a missing update would make a click open the wrong record.
			currentPosition = position;
			mItem.tv_ddfa_zanEnd.setTag(position);
			mItem.img_ddfa_img1.setTag(position);
			mItem.img_ddfa_img2.setTag(position);
			mItem.img_ddfa_img3.setTag(position);
			mItem.relativeLayout_ddfa_typeZan.setTag(position);
			mItem.relativeLayout_ddfa_user.setTag(position);
			mItem.img_ddfa_head.setTag(position);
			mItem.tv_ddfa_subject.setTag(position);
			mItem.tv_ddfa_content.setTag(position);
			mItem.linearLayout_ddfa_location.setTag(position);
			mItem.tv_ddfa_recommendFriendClose.setTag(position);
			mItem.img_dcf_head.setTag(position);
			mItem.tv_dcf_name.setTag(position);
			mItem.tv_dcf_des.setTag(position);
			mItem.relativeLayout_dcf_beenConcerned.setTag(position);
			mItem.relativeLayout_dcf_concern.setTag(position);
			mItem.relativeLayout_ddfa_recommendFriendBottom
					.setTag(position);

			// 标题
			if ("newyueban".equals(info.getType_())) {
				mItem.tv_ddfa_subject.setVisibility(View.VISIBLE);
				mItem.tv_ddfa_subject.setText(info.getPartner_cutcontent());
			} else {
				if (!"".equals(info.getSubject())
						&& info.getSubject() != null) {
					mItem.tv_ddfa_subject.setVisibility(View.VISIBLE);
					mItem.tv_ddfa_subject.setText(info.getSubject());
				} else {
					mItem.tv_ddfa_subject.setVisibility(View.GONE);
					mItem.tv_ddfa_subject.setText("");
				}
			}
			if (!"".equals(info.getContent()) && info.getContent() != null) {
				mItem.tv_ddfa_content.setText(info.getContent());
				mItem.tv_ddfa_content.setVisibility(View.VISIBLE);
			} else {
				mItem.tv_ddfa_content.setText("");
				mItem.tv_ddfa_content.setVisibility(View.GONE);
			}
			mItem.tv_ddfa_username.setText(info.getUser_name());
			mItem.tv_ddfa_time.setText(info.getDateOld());

			// 判断是否要让tv_ddfa_typeZan可见
			if (info.getBooleanZan()) {
				mItem.relativeLayout_ddfa_typeZan
						.setVisibility(View.VISIBLE);
				mItem.tv_ddfa_type.setText("");
				mItem.tv_ddfa_typeZan.setText(info.getZanUser());
				mItem.tv_ddfa_zanEnd.setText(info.getTypeBehavior());
			} else {
				mItem.relativeLayout_ddfa_typeZan.setVisibility(View.GONE);
				mItem.tv_ddfa_type.setText(info.getTypeBehavior());
				mItem.tv_ddfa_typeZan.setText("");
				mItem.tv_ddfa_zanEnd.setText("");
			}

			// 头像
			headUrl = info.getAvatarurl();
			// The avatar is requested only for a non-empty URL, through Universal Image Loader
			// with the options built in the constructor.
			if (!"".equals(headUrl) && headUrl != null) {
				ImageLoader.getInstance().displayImage(headUrl, mItem.img_ddfa_head, options, new SimpleImageLoadingListener());
			}
			// Location and activity tags belong only to "newlive" and "zanlive" records; for any
			// other type both are hidden and the location text is cleared.
			if (("newlive".equals(info.getType_())
					|| "zanlive".equals(info.getType_()))) {
				// 地理位置
				if (!"".equals(info.getLive_location())
						&& info.getLive_location() != null) {
					mItem.linearLayout_ddfa_location.setVisibility(View.VISIBLE);
					mItem.tv_ddfa_location.setText(info.getLive_location());
				} else {
					mItem.linearLayout_ddfa_location.setVisibility(View.GONE);
				}
				// 活动标签tag
				if (info.getListTag() == null || info.getListTag().size() == 0) {
					mItem.tag_ddfa_liveTag.setVisibility(View.GONE);
				} else {
					mItem.tag_ddfa_liveTag.setVisibility(View.VISIBLE);
					if ("newlive".equals(info.getType_())
							|| "zanlive".equals(info.getType_())) {
						mItem.tag_ddfa_liveTag.setTagText(info.getListTag()); // 动态活动标签
					}
				}
			} else {
				mItem.linearLayout_ddfa_location.setVisibility(View.GONE);
				mItem.tv_ddfa_location.setText("");
				mItem.tag_ddfa_liveTag.setVisibility(View.GONE);
			}

			// 中奖标签
			if (info.getListLucky() == null || info.getListLucky().size() == 0) {
				mItem.tag_ddfa_newFollow.setVisibility(View.GONE);
			} else {
				mItem.tag_ddfa_newFollow.setType(11);
				mItem.tag_ddfa_newFollow.setVisibility(View.VISIBLE);
				mItem.tag_ddfa_newFollow.setWith((int) (width - dp45));
				mItem.tag_ddfa_newFollow.setDynamicList(info.getListLucky());
				mItem.tag_ddfa_newFollow.drawTagsDynamic(); // 画出标签
			}

			// 动态中的图片
			picList = info.getListImg();
			strList = info.getLive_images();
			// Without image entries the whole picture block is hidden; otherwise the count label
			// starts hidden and only the branch for more than three images turns it back on.
			if (picList == null || picList.size() == 0) {
				mItem.gridview.setVisibility(View.GONE);
				mItem.relativeLayout_ddfa_livePic.setVisibility(View.GONE);
			} else {
				mItem.relativeLayout_ddfa_livePic.setVisibility(View.VISIBLE);
				mItem.tv_ddfa_picNum.setVisibility(View.GONE);

				imgCount = info.getImgCount();
				// Reads the first three thumbnail URLs in order; if picList has fewer than three
				// entries, the first get past the end throws and the empty catch ends the reads
				// there.
				try {
					imgStr0 = picList.get(0).getImg200();
					imgStr1 = picList.get(1).getImg200();
					imgStr2 = picList.get(2).getImg200();
				} catch (Exception e) {
				}

				// The number of visible thumbnails comes from getImgCount, not from picList.size:
				// for example a count of 5 shows three thumbnails plus the label "5", counts of 3,
				// 2 and 1 show that many, and 0 or less hides the block.
				if (imgCount > 3) {
					mItem.img_ddfa_img1.setVisibility(View.VISIBLE);
					mItem.img_ddfa_img2.setVisibility(View.VISIBLE);
					mItem.img_ddfa_img3.setVisibility(View.VISIBLE);
					mItem.tv_ddfa_picNum.setVisibility(View.VISIBLE);
					if (!"".equals(imgStr0) && imgStr0 != null) {
						// Only this branch sets a light gray placeholder, so the three slots have
						// a filled background while a row with extra images is loading.
						Picasso.with(context).load(imgStr0).resize(resize, resize).centerCrop().placeholder(R.drawable.live_pic_light_gray).into(mItem.img_ddfa_img1);
					}
					if (!"".equals(imgStr1) && imgStr1 != null) {
						Picasso.with(context).load(imgStr1).resize(resize, resize).centerCrop().placeholder(R.drawable.live_pic_light_gray).into(mItem.img_ddfa_img2);
					}
					if (!"".equals(imgStr2) && imgStr2 != null) {
						Picasso.with(context).load(imgStr2).resize(resize, resize).centerCrop().placeholder(R.drawable.live_pic_light_gray).into(mItem.img_ddfa_img3);
					}
					mItem.tv_ddfa_picNum.setText(imgCount + "");
				} else if (imgCount == 3) {
					mItem.img_ddfa_img1.setVisibility(View.VISIBLE);
					mItem.img_ddfa_img2.setVisibility(View.VISIBLE);
					mItem.img_ddfa_img3.setVisibility(View.VISIBLE);
					if (!"".equals(imgStr0) && imgStr0 != null) {
						Picasso.with(context).load(imgStr0).resize(resize, resize).centerCrop().into(mItem.img_ddfa_img1);
					}
					if (!"".equals(imgStr1) && imgStr1 != null) {
						Picasso.with(context).load(imgStr1).resize(resize, resize).centerCrop().into(mItem.img_ddfa_img2);
					}
					if (!"".equals(imgStr2) && imgStr2 != null) {
						Picasso.with(context).load(imgStr2).resize(resize, resize).centerCrop().into(mItem.img_ddfa_img3);
					}
				} else if (imgCount == 2) {
					mItem.img_ddfa_img1.setVisibility(View.VISIBLE);
					mItem.img_ddfa_img2.setVisibility(View.VISIBLE);
					mItem.img_ddfa_img3.setVisibility(View.GONE);
					if (!"".equals(imgStr0) && imgStr0 != null) {
						Picasso.with(context).load(imgStr0).resize(resize, resize).centerCrop().into(mItem.img_ddfa_img1);
					}
					if (!"".equals(imgStr1) && imgStr1 != null) {
						Picasso.with(context).load(imgStr1).resize(resize, resize).centerCrop().into(mItem.img_ddfa_img2);
					}
				} else if(imgCount==1){
					mItem.img_ddfa_img1.setVisibility(View.VISIBLE);
					mItem.img_ddfa_img2.setVisibility(View.GONE);
					mItem.img_ddfa_img3.setVisibility(View.GONE);
					if (!"".equals(imgStr0) && imgStr0 != null) {
						Picasso.with(context).load(imgStr0).resize(resize, resize).centerCrop().into(mItem.img_ddfa_img1);
					}
				}else {
					mItem.relativeLayout_ddfa_livePic.setVisibility(View.GONE);
				}
			}

			// A "recommendfriend" record hides the normal post layout and shows the follow card
			// instead; the else branch at the end undoes every one of these visibility changes for
			// ordinary rows.
			if ("recommendfriend".equals(info.getType_())) { // 推荐好友
				mItem.relativeLayout_ddfa_normalDynamic.setVisibility(View.GONE);
				mItem.tv_ddfa_divider.setVisibility(View.GONE);
				mItem.relativeLayout_dca_layout.setVisibility(View.VISIBLE);
				mItem.tv_dcf_divider_forList.setVisibility(View.VISIBLE);
				mItem.tv_dcf_divider.setVisibility(View.GONE);
				// The recommend location decides the card's chrome: "top" shows only the header,
				// "top_end" shows header and footer for a card that is both first and last, "end"
				// shows only the footer, and any other value shows neither.
				if ("top".equals(info.getRecommendLocation())) {
					mItem.tv_ddfa_recommendFriendTopGray.setVisibility(View.VISIBLE);
					mItem.relativeLayout_ddfa_recommendFriendTop.setVisibility(View.VISIBLE);
					mItem.relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.GONE);
					mItem.tv_ddfa_recommendFriendBottomGray.setVisibility(View.GONE);
					// For a flagged user the header's close text and icon are hidden, so no close
					// callback can be sent from that card.
					if (isException) { // 异常用户
						mItem.tv_ddfa_recommendFriendClose.setVisibility(View.GONE);
						mItem.img_ddfa_recommendFriendClose.setVisibility(View.GONE);
					} else {
						mItem.tv_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
						mItem.img_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
					}
				} else if ("top_end".equals(info.getRecommendLocation())) {
					mItem.tv_ddfa_recommendFriendTopGray.setVisibility(View.VISIBLE);
					mItem.relativeLayout_ddfa_recommendFriendTop.setVisibility(View.VISIBLE);
					mItem.relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.VISIBLE);
					mItem.tv_ddfa_recommendFriendBottomGray.setVisibility(View.VISIBLE);
					// Both "top_end" and "end" hide the list divider, because the footer closes
					// the recommendation group.
					mItem.tv_dcf_divider_forList.setVisibility(View.GONE);
					if (isException) { // 异常用户
						mItem.tv_ddfa_recommendFriendClose.setVisibility(View.GONE);
						mItem.img_ddfa_recommendFriendClose.setVisibility(View.GONE);
					} else {
						mItem.tv_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
						mItem.img_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
					}
				} else if ("end".equals(info.getRecommendLocation())) {
					mItem.tv_ddfa_recommendFriendTopGray.setVisibility(View.GONE);
					mItem.relativeLayout_ddfa_recommendFriendTop.setVisibility(View.GONE);
					mItem.relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.VISIBLE);
					mItem.tv_ddfa_recommendFriendBottomGray.setVisibility(View.VISIBLE);
					mItem.tv_dcf_divider_forList.setVisibility(View.GONE);
				} else {
					mItem.tv_ddfa_recommendFriendTopGray.setVisibility(View.GONE);
					mItem.relativeLayout_ddfa_recommendFriendTop.setVisibility(View.GONE);
					mItem.relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.GONE);
					mItem.tv_ddfa_recommendFriendBottomGray.setVisibility(View.GONE);
				}

				// 设置dcf_layout
				if (!"".equals(info.getDescription()) && info.getDescription() != null) {
					mItem.tv_dcf_des.setVisibility(View.VISIBLE);
					mItem.tv_dcf_des.setText(info.getDescription());
					// tv_dcf_name去除vertical
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The new params have no CENTER_VERTICAL rule yet, so removeRule only makes
					// the intent explicit.
					lp.removeRule(RelativeLayout.CENTER_VERTICAL);
					lp.leftMargin = (int) context.getResources().getDimension(R.dimen.dp60);
					lp.topMargin = (int) (context.getResources().getDimension(R.dimen.dp8));
					lp.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);
					mItem.tv_dcf_name.setLayoutParams(lp);
				} else {
					mItem.tv_dcf_des.setVisibility(View.GONE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.leftMargin = (int) context.getResources().getDimension(R.dimen.dp60);
					lp.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);
					mItem.tv_dcf_name.setLayoutParams(lp);
				}
				mItem.tv_dcf_name.setText(info.getUser_name());
				// 修改勋章
				if (!HomepageUtil.isNullString_(info.getUser_name())) {
					String medal_level = info.getMedal_level_url();
					// 设置图片大小的标签
					int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
					if (imgID > 0) {
						Drawable dr_right_img = HistoryBean.mNowContext.getResources().getDrawable(imgID);
						// Badge size is scaled by the "dm_density" preference: a density of 3.0
						// gives a 36x42 px badge with 15 px padding, while a missing value (0.0)
						// gives zero-size bounds.
						float density = new HomepageUtil(context).sp.getFloat("dm_density", 0.0F);
						dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density)); // 可以改变图片的大小
						mItem.tv_dcf_name.setCompoundDrawables(null, null, dr_right_img, null);
						mItem.tv_dcf_name.setCompoundDrawablePadding((int) (5 * density));
					} else {
						mItem.tv_dcf_name.setCompoundDrawables(null, null, null, null);
					}
				} else {
					mItem.tv_dcf_name.setCompoundDrawables(null, null, null, null);
				}
				// Code 1 means the user is already followed, so the "followed" button is shown
				// (tapping it offers unfollow); any other code shows the follow button.
				if (info.getCode() == 1) {
					mItem.relativeLayout_dcf_concern.setVisibility(View.GONE);
					mItem.relativeLayout_dcf_beenConcerned.setVisibility(View.VISIBLE);
				} else {
					mItem.relativeLayout_dcf_concern.setVisibility(View.VISIBLE);
					mItem.relativeLayout_dcf_beenConcerned.setVisibility(View.GONE);
				}
				if (!"".equals(info.getAvatarurl()) && info.getAvatarurl() != null) {
					Picasso.with(context).load(info.getAvatarurl()).fit().into(mItem.img_dcf_head);
				}
			} else {
				mItem.relativeLayout_ddfa_normalDynamic.setVisibility(View.VISIBLE);
				mItem.tv_ddfa_divider.setVisibility(View.VISIBLE);
				mItem.tv_ddfa_recommendFriendTopGray.setVisibility(View.GONE);
				mItem.relativeLayout_ddfa_recommendFriendTop.setVisibility(View.GONE);
				mItem.relativeLayout_dca_layout.setVisibility(View.GONE);
				mItem.relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.GONE);
				mItem.tv_ddfa_recommendFriendBottomGray.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the Integer position written in getView; a position no longer in the list
			// (for example after items were removed without a rebind) throws, and the click is
			// ignored.
			positionClick = (Integer) v.getTag();
			try {
				infoClick = list.get(positionClick);
			} catch (Exception e) {
				return;
			}
			
			switch (v.getId()) {
			case R.id.img_ddfa_img1: // 动态图片1
				// Each of the three thumbnails opens the full-size pager at its own index 0, 1 or
				// 2.
				toOriginPic1(0,infoClick);
				break;
			case R.id.img_ddfa_img2:
				toOriginPic1(1,infoClick);
				break;
			case R.id.img_ddfa_img3:
				toOriginPic1(2,infoClick);
				break;
				
			case R.id.relativeLayout_ddfa_typeZan: // 赞
				// Code 1 opens the profile of the user who liked the post; code 2 opens the post
				// author's profile.
				toFriendActivity(1);
				break;
			case R.id.img_ddfa_head: // 头像
			case R.id.relativeLayout_ddfa_user: // 动态的用户头像的所在整个区域
				toFriendActivity(2);
				break;
			case R.id.tv_ddfa_subject: // 标题
				// The subject and content clicks pass the record, a label for the tapped area and
				// the shared Intent to JuneUtil, which picks the target activity from the record
				// type.
				mJuneUtil.toWhichActivityByType(infoClick.getType_(), infoClick, "subject", intentActivity, context);
				break;
			case R.id.tv_ddfa_content: // 内容
				mJuneUtil.toWhichActivityByType(infoClick.getType_(), infoClick, "content", intentActivity, context);
				break;
			case R.id.linearLayout_ddfa_location: // 地理位置整个区域
				if (intentActivity == null) {
					intentActivity = new Intent();
				}
				intentActivity.setClass(context, PlLiveMapActivity.class);
				intentActivity.putExtra("info", infoClick);
				((Activity) context).startActivity(intentActivity);
				break;
			case R.id.tv_ddfa_recommendFriendClose: // 推荐好友的关闭
				if (forDynamicCallback != null) {
					Info infoC = new Info();
					// Closing the card sends code 2 and puts the row position in codeActivity, so
					// the host knows which row to remove.
					infoC.setCode(2);
					infoC.setCodeActivity(positionClick);
					forDynamicCallback.setOnCallbackClick(infoC);
				}
				break;
			case R.id.relativeLayout_ddfa_recommendFriendBottom: // 推荐好友的底部
				if (forDynamicCallback != null) {
				    Info infoC = new Info();
				    // The footer sends code 1 without a position, since it refers to the whole
				    // recommendation group rather than one row.
				    infoC.setCode(1);
				    forDynamicCallback.setOnCallbackClick(infoC);
				}
				break;
				
			// 解决推荐好友点击事件冲突，代理了每个的点击事件
			case R.id.img_dcf_head: // 被关注人的头像（推荐好友）
			case R.id.tv_dcf_name: // 被关注人的名字（推荐好友）
			case R.id.tv_dcf_des: // 被关注人的描述（推荐好友）
				toFriendActivity(2);
				break;
			case R.id.relativeLayout_dcf_concern: // 关注（推荐好友）
				// The follow request is sent only when the device reports a connection; otherwise
				// a no-network toast is shown and nothing is sent.
				if (!checkNetwork(context)) {
					toastMes(context.getString(R.string.no_network), context);
					return;
				}
				if (mConcernOrCancelListener != null) {
					Log.i("result4", "'  关注* 1");
					mConcernOrCancelListener.setConcernOrCancel("add", infoClick, positionClick);
				}
				break;
			case R.id.relativeLayout_dcf_beenConcerned: // 取消关注（推荐好友）
				// The dialog is built lazily with the shared inflated content on the first tap and
				// re-shown on later taps; the target row is stored in positionDialog and
				// infoDialog for cancelListener to use on confirm.
				if (mCancelConcernDialog != null) {
					mCancelConcernDialog.show();
				} else {
					mCancelConcernDialog = mJuneUtil.ShowBottomDialog(context, dynamic_dppa_cancel_dialog);
				}
				positionDialog = positionClick;
				infoDialog = infoClick;
				break;
			default:
				break;
			}
		}
	};
	private void toOriginPic(int numItem, ArrayList<String> arrayList) {
		Intent in = new Intent(context, ImagePagerActivity.class);
		in.putExtra("image_index", numItem);
		in.putExtra("image_urls", arrayList);
		context.startActivity(in);
	}
	/**
	 * The pager receives the record's live_images URL list instead of the thumbnail entries,
	 * starting at the tapped index; an empty or null list only shows a toast.
	 */
	private void toOriginPic1(int position,Info infoClick) {
		if (infoClick != null) {
			strList = infoClick.getLive_images();
			if(strList==null || strList.size()==0){
				Toast.makeText(context, "strList=null", 1000).show();
			}else {
				Intent in = new Intent(context, ImagePagerActivity.class);
				in.putExtra("image_index", position);
				in.putExtra("image_urls", (ArrayList<String>)strList);
				context.startActivity(in);
			}
		}
	}
	/**
	 * Builds a fresh Info carrying only a uid and the flag "是", and sends it as the "info" extra
	 * to the personal page.
	 */
	private void toFriendActivity(int code) {
		Info infoFriend = new Info();
		if (intentActivity == null) {
			intentActivity = new Intent();
		}
		intentActivity.setClass(context,
				DynamicPersionPageActivity.class);

		if (code == 1) {
			infoFriend.setUid(infoClick.getZanUid());
		} else {
			infoFriend.setUid(infoClick.getUid());
		}
		infoFriend.flag = "是";
		intentActivity.putExtra("info", infoFriend);
		context.startActivity(intentActivity);
	}

	/**
	 * Returns the current connectivity state, which gates both follow and unfollow requests.
	 */
	public boolean checkNetwork(Context context) { // 检测网络连接
		NetworkChecker network = new NetworkChecker(context);
		boolean b = network.isConnected();
		return b;
	}
	public void toastMes(String str, Context context) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	// 设置监听关注或取消关注
	public interface ConcernOrCancelListener {
		public void setConcernOrCancel(String string, Info infoClick,
				int positionClick);
	}
	private ConcernOrCancelListener mConcernOrCancelListener;

	public void setCCListener(ConcernOrCancelListener concernOrCancelListener) {
		this.mConcernOrCancelListener = concernOrCancelListener;
	}
	
	/**
	 * View holder for one row; getView stores an instance as the row's tag and refills it on every
	 * bind, and it covers both the post layout and the recommendation card.
	 */
	class Item {
		private RelativeLayout relativeLayout_ddfa_user;
		private RelativeLayout relativeLayout_ddfa_typeZan;
		private TextView tv_ddfa_zanEnd;
		private TextView tv_ddfa_typeZan;
		private TextView tv_ddfa_time;
		private ImageView img_ddfa_head;
		private TextView tv_ddfa_content;
		private TextView tv_ddfa_subject;
		private TextView tv_ddfa_type;
		private TextView tv_ddfa_username;
		private TextView tv_ddfa_divider;
		private RelativeLayout relativeLayout_ddfa_normalDynamic;
		private RelativeLayout relativeLayout_dca_layout;
		private TextView tv_dcf_name;
		private TextView tv_dcf_des;
		private RelativeLayout relativeLayout_dcf_concern;
		private RelativeLayout relativeLayout_dcf_beenConcerned;
		private CircleImageView img_dcf_head;
		private TagView tag_ddfa_newFollow;
		private MyGridView gridview;
		private TextView tv_dcf_divider_forList;
		private TextView tv_dcf_divider;
		private RelativeLayout relativeLayout_ddfa_livePic;
		private ImageView img_ddfa_img1;
		private ImageView img_ddfa_img2;
		private ImageView img_ddfa_img3;
		private TextView tv_ddfa_picNum;
		private LinearLayout linearLayout_ddfa_location;
		private TextView tv_ddfa_location;
		private LiveTextRelativeLayout tag_ddfa_liveTag;
		private TextView tv_ddfa_recommendFriendTopGray;
		private RelativeLayout relativeLayout_ddfa_recommendFriendTop;
		private TextView tv_ddfa_recommendFriendClose;
		private ImageView img_ddfa_recommendFriendClose;
		private RelativeLayout relativeLayout_ddfa_recommendFriendBottom;
		private TextView tv_ddfa_recommendFriendBottomGray;
	}
	
	/**
	 * Content and buttons of the unfollow confirmation dialog, inflated once in the constructor
	 * and reused for every showing.
	 */
	private LinearLayout dynamic_dppa_cancel_dialog;
	private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern;
	private RelativeLayout relativeLayout_ddpa_dialog_cancel;
	View.OnClickListener cancelListener = new View.OnClickListener() { // 取消关注
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Confirm dismisses first, then checks the network, so the dialog closes even when the
			// request can't be sent; the "del" call uses the record and position stored when the
			// dialog was opened.
			case R.id.relativeLayout_ddpa_dialog_cancelConcern: // 取消关注
				if (mCancelConcernDialog != null) {
					mCancelConcernDialog.dismiss();
				}
				if (!checkNetwork(context)) { // 检测网络连接
					toastMes(context.getString(R.string.no_network), context);
					return;
				}
				Log.i("result4", "'  取消关注* ");
				if (mConcernOrCancelListener != null) {
					Log.i("result4", "'  取消关注* 1");
					mConcernOrCancelListener.setConcernOrCancel("del",infoDialog,positionDialog);
				}
				break;
			case R.id.relativeLayout_ddpa_dialog_cancel: // 取消
				if (mCancelConcernDialog != null) {
					mCancelConcernDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Created on first use in listener; positionDialog and infoDialog are set on every open, so a
	 * confirm always refers to the last row that opened the dialog.
	 */
	private Dialog mCancelConcernDialog = null;
	private int positionDialog = 0;
	private Info infoDialog = null;

	TagView.DynamicTagListener mDynamicTagListener = new TagView.DynamicTagListener() {
		
		@Override
		public void onItemTagClick(int tagIndex, Info info) {
			if (info != null) {
				// Tags whose uid is "newfollow" do nothing on tap; any other tag opens that user's
				// profile page through the shared Intent.
				if (!"newfollow".equals(info.getUid())) {
					Info infoFriend = new Info();
					if (intentActivity == null) {
						intentActivity = new Intent();
					}
					intentActivity.setClass(context, DynamicPersionPageActivity.class);
					infoFriend.setUid(info.getUid());
					infoFriend.flag = "是";
					intentActivity.putExtra("info", infoFriend);
					context.startActivity(intentActivity);
				}
			}
		}
	};
}
