/*
 * Binds a list of partner Info records to rows of partner_collect_item. Each row shows the trip
 * dates, the start place (with an expired suffix when it applies), the poster's name, the comment
 * count, the post's age, an avatar, destination tags and a collect checkbox. getView reuses rows
 * through the Holder stored in the view tag, so every call sets each field and both click
 * listeners again. Tapping the avatar opens DynamicPersionPageActivity with the row's Info.
 * Tapping the checkbox sends collectPartner on a new thread when ForNetWorkConnection reports a
 * connection, and then calls the CollectCallBack.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.application.AsyncPhotoView;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.tag.TagView;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.ForNetWorkConnection;

import java.util.ArrayList;
import java.util.List;

public class PartnerCollectAdapater extends BaseAdapter {
	private Context context;
	private List<Info> list;
	/**
	 * Handed unchanged to each row's TagView as its drawing width.
	 */
	int width;
	CollectCallBack callback;
	/**
	 * Sent as the second argument of every collectPartner request made from any row.
	 */
	String uid;

	public PartnerCollectAdapater(Context context, List<Info> list, int width,
			CollectCallBack callback, String uid) {
		this.context = context;
		this.list = list;
		this.width = width;
		this.callback = callback;
		this.uid = uid;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.partner_collect_item, null);
			mHolder.tagView = (TagView) convertView
					.findViewById(R.id.partner_tagview);
			mHolder.goBackTime = (TextView) convertView
					.findViewById(R.id.partner_goback);
			mHolder.startPlace = (TextView) convertView
					.findViewById(R.id.partner_startplace);
			mHolder.userName = (TextView) convertView
					.findViewById(R.id.partner_usename);
			mHolder.showTime = (TextView) convertView
					.findViewById(R.id.partner_showtime);
			mHolder.commit = (TextView) convertView
					.findViewById(R.id.partner_commit);
			mHolder.userIcon = (AsyncPhotoView) convertView
					.findViewById(R.id.partner_usericon);
			mHolder.collect = (CheckBox) convertView
					.findViewById(R.id.partner_collect);
			// Records the checkbox state straight after inflation, before any row has touched it,
			// so later binds can return the box to this layout default.
			mHolder.collectDefault = mHolder.collect.isChecked();
			convertView.setTag(mHolder);
		} else
			mHolder = (Holder) convertView.getTag();
		mHolder.goBackTime.setText(ChangTime.type2(list.get(position)
				.getPartner_startTime(), list.get(position).getPartner_backTime()));
		String startplace = "从" + list.get(position).getPartner_startPlace()
				+ "出发";
		if(ChangTime.checkTime(list.get(position).getPartner_backTime())) startplace+=" ( 已过期   )";
		mHolder.startPlace.setText(startplace);
		mHolder.userName.setText(list.get(position).getPartner_userName());
		mHolder.commit.setText(list.get(position).getPartner_commentCount()
				+ " 评论");
		mHolder.showTime.setText(ChangTime.FromNowTime(list.get(position)
				.getPartner_dateline()));
		String imageUrl = list.get(position).getPartner_avatar();
		mHolder.userIcon.setUrl(imageUrl);
		// Final copy of the position so the anonymous listener can read it when clicked.
		final int line = position;
		mHolder.userIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						DynamicPersionPageActivity.class);
				Info info = list.get(line);
				// These setters change the Info object held in the list itself, so the flag and
				// uid stay on the list item after the activity is started.
				info.flag = "是";
				info.setUid(info.getPartner_uid());
				intent.putExtra("info", info);
				context.startActivity(intent);
			}
		});

		// The label and a '|' are prepended and the string split on '|', which split takes as a
		// regex and so must be escaped; for example "A|B" gives three tags, the label, "A" and
		// "B", with ids 0, 1 and 2.
		String destination = list.get(position).getPartner_destination();
		String destination_ = "目的地:|" + destination;
		String[] strinfos = destination_.split("\\|");
		List<Tag> listTag = new ArrayList<Tag>();
		for (int i = 0; i < strinfos.length; i++) {
			Tag tag = new Tag(i, strinfos[i], "#ffffff");
			listTag.add(tag);
		}
		// Type, width and tag list are all set before drawTagAgain, which redraws using them.
		mHolder.tagView.setType(2);
		mHolder.tagView.setWith(width);
		mHolder.tagView.setTagList(listTag);
		mHolder.tagView.drawTagAgain();
		// A recycled row may still show the previous row's check state, so each bind resets it to
		// the default captured at inflation.
		mHolder.collect.setChecked(mHolder.collectDefault);
		final int itemIndex = position;
		mHolder.collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (checkNetwork()) {
					// The request runs off the main thread, and collectCallBack is called on that
					// worker thread once the request returns, whatever the response.
					new Thread() {
						public void run() {
							FanApi api = new FanApi(context);
							// The numeric id becomes a string by concatenation with ""; the third
							// argument is always empty here.
							String info = api.collectPartner(list.get(itemIndex)
									.getPartner_id()
									+ "", uid, "");
							Log.i("Hello", info);
							callback.collectCallBack();
						}
					}.start();
				} else {
					// A duration of 1 equals Toast.LENGTH_LONG.
					Toast.makeText(context, "请检查网络", 1).show();
				}
			}
		});
		return convertView;
	}

	/**
	 * View references cached in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	static class Holder {
		TagView tagView;
		TextView goBackTime, startPlace, userName, showTime, commit;
		AsyncPhotoView userIcon;
		CheckBox collect;
		boolean collectDefault;
	}

	/**
	 * Only swaps the list reference; observers are not notified by this method.
	 */
	public void updateList(List<Info> list) {
		this.list = list;
	}

	/**
	 * Builds a new ForNetWorkConnection on each call and returns its connected state.
	 */
	public boolean checkNetwork() {
		ForNetWorkConnection net = new ForNetWorkConnection(context);
		return net.isConnectedOrNot();
	}

	/**
	 * Implemented by the owner to react after a collect request has completed.
	 */
	public interface CollectCallBack {
		public void collectCallBack();
	}
}
