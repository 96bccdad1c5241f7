/*
 * Fills list rows for several profile screens from Info records, with each row's layout chosen by
 * the code given at construction. getView inflates me_detail_item once per recycled view and keeps
 * its text views in an ItemInfo tag. A single switch on code, from 112 to 117, then sets text and
 * visibility. Time fields hold seconds and are formatted by getTime, and message and content text
 * pass through replaceAllForString.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.application.AsyncImageView;
import com.mvc.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.bean.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MeFragmentAdapter extends FanBaseAdapter {

	/**
	 * Chooses the row style in getView; values other than 112 to 117 bind no data and leave the
	 * inflated views as they are.
	 */
	int code;
	/**
	 * Shown as the author in every row when code is 113.
	 */
	String username = "";

	public MeFragmentAdapter(Context context, ArrayList<Info> list, int code,
			String username) {
		super(context, list);
		this.code = code;
		this.username = username;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		// This fresh holder is used only when a view is inflated; for a recycled view it is
		// replaced by the tag below.
		ItemInfo iItem = new ItemInfo();

		if (v == null || v.getTag() == null) {
			v = inflater.inflate(R.layout.me_detail_item, null);

			iItem.tv_item_authorTop = (TextView) v
					.findViewById(R.id.tv_item_authorTop);
			iItem.tv_item_subject = (TextView) v
					.findViewById(R.id.tv_item_subject);
			iItem.tv_item_authorBottom = (TextView) v
					.findViewById(R.id.tv_item_authorBottom);
			iItem.tv_item_reply = (TextView) v.findViewById(R.id.tv_item_reply);
			iItem.tv1 = (TextView) v.findViewById(R.id.textView1);

			iItem.tv_item_essence = (TextView) v
					.findViewById(R.id.tv_item_essence);
			iItem.tv_item_fave = (TextView) v.findViewById(R.id.tv_item_fave);

			v.setTag(iItem);

		}

		// Fields set by one code are not reset by another, but code is fixed for the adapter, so
		// each recycled row is rebound the same way.
		if (list != null) {
			Info info = list.get(position);
			iItem = (ItemInfo) v.getTag();
			switch (code) {

			case 112:
				iItem.tv_item_authorTop.setVisibility(View.GONE);
				
				// A verify value of "2" prefixes the subject with an under-review marker.
				if ("2".equals(info.getVerify_())) {
					
					iItem.tv_item_subject.setText("[审核中]" + info.getSubject());
				} else {
					iItem.tv_item_subject.setText(info.getSubject());
				}

				iItem.tv_item_reply.setText(info.getReply() + " 评论");
				iItem.tv_item_authorBottom.setText(info.getZan() + " 赞");

				// Any Digest value other than "0", including null, shows the essence tag; the
				// IsFav check below works the same way.
				if (!"0".equals(info.getDigest())) {
					iItem.tv_item_essence.setVisibility(View.VISIBLE);
				} else {
					iItem.tv_item_essence.setVisibility(View.GONE);
				}

				if (!"0".equals(info.getIsFav())) {
					iItem.tv_item_fave.setVisibility(View.VISIBLE);
				} else {
					iItem.tv_item_fave.setVisibility(View.GONE);
				}
				break;

			case 113:

				iItem.tv_item_authorTop.setVisibility(View.VISIBLE);
				iItem.tv_item_authorBottom.setVisibility(View.VISIBLE);
				iItem.tv_item_subject.setVisibility(View.VISIBLE);
				iItem.tv_item_reply.setVisibility(View.GONE);

				iItem.tv_item_authorTop.setText(this.username);

				iItem.tv1.setText("  回复了帖子");
				iItem.tv1.setTextColor(Color.GRAY);
				iItem.tv_item_subject.setText(info.getSubject());
				iItem.tv_item_authorBottom.setText(replaceAllForString(info
						.getMessage()));

				break;
			case 114:
				iItem.tv_item_subject.setText(info.getSubject());
				iItem.tv_item_reply.setText(getTime(info.getDateline()));
				iItem.tv_item_authorBottom.setText(info.getAuthor());
				iItem.tv_item_authorBottom.setVisibility(View.VISIBLE);
				iItem.tv_item_authorTop.setVisibility(View.GONE);
				iItem.tv_item_subject.setVisibility(View.VISIBLE);
				iItem.tv_item_reply.setVisibility(View.VISIBLE);
				Log.i("result", "====meadapter=3==code==" + code);

				break;

			case 115:

				iItem.tv_item_subject.setText(info.getSubject());
				// Creation time comes first, and the text "null" counts as missing. Next
				// Q_dateline is tried, and "···" is shown if both are missing.
				if("".equals(info.getcTime()) || info.getcTime() == null || "null".equalsIgnoreCase(info.getcTime())){
					
					if(!"".equals(info.getQ_dateline()) && info.getQ_dateline() != null && !"null".equalsIgnoreCase(info.getQ_dateline()))
						iItem.tv_item_authorBottom.setText(getTime(info.getQ_dateline()));
					else
						iItem.tv_item_authorBottom.setText("···");
				} else
					iItem.tv_item_authorBottom.setText(getTime(info.getcTime()));
				
				iItem.tv_item_authorBottom.setVisibility(View.VISIBLE);
				iItem.tv_item_authorTop.setVisibility(View.GONE);
				iItem.tv_item_subject.setVisibility(View.VISIBLE);
				iItem.tv_item_reply.setVisibility(View.GONE);
				break;

			case 116:
				iItem.tv_item_authorTop.setVisibility(View.VISIBLE);
				iItem.tv_item_authorBottom.setVisibility(View.GONE);
				iItem.tv_item_subject.setVisibility(View.VISIBLE);
				iItem.tv_item_reply.setVisibility(View.GONE);

				iItem.tv_item_authorTop.setText(info.getUser_name());
				// Only the text "null" becomes "···"; a null or empty cTime goes through getTime
				// and comes back unchanged.
				iItem.tv1.setText("   " + ("null".equalsIgnoreCase(info.getcTime()) ? "···" : getTime(info.getcTime())));
				iItem.tv1.setTextColor(Color.GRAY);
				iItem.tv_item_subject.setText(replaceAllForString(info
						.getContent()));
				
				// The medal icon appears only for rows with a user name and a medal level that
				// maps to a resource id above 0. Otherwise any icon left by an earlier binding is
				// cleared.
				if(!HomepageUtil.isNullString_(info.getUser_name())){
					String medal_level = info.getMedal_level_url();
					int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
					if(imgID > 0){
						Drawable dr_right_img = HistoryBean.mNowContext.getResources().getDrawable(imgID);
						HomepageUtil homepageUtil = new HomepageUtil(context);
						// The size in dp is scaled by the stored density: at 2.0 the icon is 24 by
						// 28 pixels with 10 pixels of padding. A missing density reads as 0 and
						// gives zero-size bounds.
						float density = homepageUtil.sp.getFloat("dm_density", 0);
						dr_right_img.setBounds(0, 0, (int)(12 * density), (int)(14 * density));
						iItem.tv_item_authorTop.setCompoundDrawables(null, null, dr_right_img, null);
						iItem.tv_item_authorTop.setCompoundDrawablePadding((int)(5 * density));
					} else
						iItem.tv_item_authorTop.setCompoundDrawables(null, null, null, null);
				} else
					iItem.tv_item_authorTop.setCompoundDrawables(null, null, null, null);

				break;

			case 117:

				iItem.tv_item_subject.setText(info.getTitle());
				iItem.tv_item_reply.setText(info.getMine_());
				if ("discount".equals(info.getClassify())) {
					iItem.tv_item_authorBottom.setText("您的福利代码:");
				} else if ("lottery".equals(info.getClassify())) {
					iItem.tv_item_authorBottom.setText("您的抽奖号码:");
				}

				iItem.tv_item_authorBottom.setVisibility(View.VISIBLE);
				iItem.tv_item_authorTop.setVisibility(View.GONE);
				iItem.tv_item_subject.setVisibility(View.VISIBLE);
				iItem.tv_item_reply.setVisibility(View.VISIBLE);
				Log.i("result", "====meadapter=3==code==" + code);

				break;
			}
		}

		return v;
	}

	/**
	 * Replaces every "|space|" token with one space, e.g. "a|space|b" becomes "a b"; the pipes are
	 * escaped because they are regex metacharacters. Null and empty input are returned as they
	 * are.
	 */
	public String replaceAllForString(String str) {
		if (!"".equals(str) && str != null) {
			str = str.replaceAll("\\|space\\|", " ");
		}
		return str;
	}

	/**
	 * Takes seconds since the epoch and multiplies by 1000 to get the milliseconds that format
	 * expects, then prints year-month-day hour:minute in the default time zone. Null or empty
	 * input is returned unchanged, and non-numeric text makes parseLong throw.
	 */
	private String getTime(String t) {
		String s = t;
		if (!"".equals(t) && t != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			s = simpleDateFormat.format(Long.parseLong(t) * 1000);
		}

		return s;
	}

	class ItemInfo {
		AsyncImageView img;
		TextView tv_item_subject;
		TextView tv_item_authorTop;
		TextView tv1;
		TextView tv_item_authorBottom;
		TextView tv_item_reply;
		TextView tv_item_essence;
		TextView tv_item_fave;
	}

}
