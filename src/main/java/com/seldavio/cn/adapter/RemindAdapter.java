/*
 * Feeds a list of notices, one row per Info, each showing a user name, a notice phrase and an
 * optional title. getView reuses rows through the Item holder, makes the row visible on each bind,
 * shortens long notice texts to a fixed phrase, and hides the name or title when it is empty.
 * Tapping the name opens a profile screen with a new Info that carries only flag and the item's
 * getU_uid.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.info.Info;

import java.util.List;

public class RemindAdapter extends BaseAdapter {

	private List<Info> list;
	private Context context;
	private LayoutInflater inflater = null;
	private Info info = null;
	private String username = "";
	private String title = "";
	private String right = "";
	private String rightUrl = "";

	public RemindAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list gives no rows, so getView is not asked for any index in that case.
		int count = 0;
		if (this.list != null && this.list.size() != 0) {
			count = this.list.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		if (this.list != null && this.list.size() != 0) {
			object = this.list.get(position);
		} 
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null || v.getTag() == null) {
			Item mItem = new Item();
			v = inflater.inflate(R.layout.remind_adapter_item, null);
			mItem.tv_ra_line = (TextView) v.findViewById(R.id.tv_ra_line);
			mItem.tv_ra_username = (TextView) v.findViewById(R.id.tv_ra_username);
			mItem.tv_ra_title = (TextView) v.findViewById(R.id.tv_ra_title);
			mItem.tv_ra_right = (TextView) v.findViewById(R.id.tv_ra_right);
			mItem.relativelayout_ra_remind = (RelativeLayout) v.findViewById(R.id.relativelayout_ra_remind);
			v.setTag(mItem);
		}
		
		
		Item mItem = (Item) v.getTag();
		 // The shared info field is overwritten on every bind; the click listener below reads list
		 // again by position instead of using it.
		 info = list.get(position);
		
		// A null item leaves the recycled row's texts and visibility untouched.
		if (info != null) {
			
			mItem.tv_ra_username.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Info infoFriend = new Info();
					Intent intent = new Intent(context, DynamicPersionPageActivity.class);
					
					infoFriend.flag = "是";
					// position is captured per bind, so the uid is read from the list at tap time.
					infoFriend.setUid(list.get(position).getU_uid());
					intent.putExtra("info", infoFriend);
					context.startActivity(intent);
				}
			});
			
			mItem.relativelayout_ra_remind.setVisibility(View.VISIBLE);
			mItem.tv_ra_line.setVisibility(View.VISIBLE);
			
			username = "";
			title = "";
			right = "";
			
			username = info.getUser_name();
			right = info.getUser_content();
			title = info.getTitle();
			if (!"".equals(username) && username != null) {
				mItem.tv_ra_username.setVisibility(View.VISIBLE);
				mItem.tv_ra_username.setText(username);
			} else {
				mItem.tv_ra_username.setVisibility(View.GONE);
			}
			
			// shorten the notice text to its fixed phrase
			if (!"".equals(right) && right != null) {
				
				// The checks run in order, and each one replaces right with a shorter phrase that
				// contains none of the later phrases, so the first match wins. For example, a text
				// containing both the mention phrase and the reply phrase ends as the mention
				// phrase.
				if (right.contains("在主题中提到了您")) {
					right = "在主题中提到了您";
				}
				if (right.contains("回复了您的帖子")) {
					right = "回复了您的帖子";
				}
				if (right.contains("赞了您的帖子")) {
					right = "赞了您的帖子";
				}
				if (right.contains("回复了您的回帖")) {
					right = "回复了您的回帖";
				}
				// Only an exact match of this longer notice is cut down to its first clause.
				if ("你有一条此刻被推荐了，此刻".equals(right) || "你有一条此刻被推荐了，此刻".equals(right)) {

					right = "你有一条此刻被推荐了";
				}
			}

			mItem.tv_ra_right.setText(right);

			if (!"".equals(title) && title != null) {
				
				// The title becomes the fixed text when right contains this phrase. The shortening
				// above never produces it, so only texts left unshortened can match.
				if (right != null && right.contains("回复了该回答的评论")) {
					title = "查看"; 
				}
				
				mItem.tv_ra_title.setVisibility(View.VISIBLE);
				mItem.tv_ra_title.setText(title);
				
			} else {
				mItem.tv_ra_title.setVisibility(View.GONE);
			}
		}

		return v;
	}

	/**
	 * Row view holder, stored as the row view's tag.
	 */
	class Item {
		TextView tv_ra_line;
		TextView tv_ra_username;
		TextView tv_ra_title;
		TextView tv_ra_right;
		RelativeLayout relativelayout_ra_remind;
	}
}
