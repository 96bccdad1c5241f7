/*
 * Shows notification rows from Info records: a user name, an optional title and a content line.
 * The content is cut down to a fixed phrase when it contains one of several known phrases. Tapping
 * the user name opens PersionActivity for that entry's U_uid. Rows reuse holders from the view
 * tag. The fields currentInfo, userName, title and content hold the row being bound and are
 * overwritten on every getView call.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.view.PersionActivity;

import java.util.List;

public class RemindAdapter  extends BaseAdapter{
	private LayoutInflater inflater = null;
	private Info currentInfo = null;

	private String userName = "";
	private String title = "";
	private String content = "";
	private Context context = null;
	private List<Info> infos = null;

	public RemindAdapter(Context context, List<Info> infos) {
		this.context = context;
		this.infos = infos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		if (infos == null || infos.size() == 0) {
			return  0;
		}
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		if (infos == null || infos.size() == 0) {
			return  null;
		}
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		RemindViewHolder viewHolder = null;
		// An untagged recycled view cannot give a holder, so a fresh row is inflated.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new RemindViewHolder();
			convertView = inflater.inflate(R.layout.remind_adapter_item, null);

			viewHolder.divider = (TextView) convertView.findViewById(R.id.tv_ra_line);
			viewHolder.userNameText = (TextView) convertView.findViewById(R.id.tv_ra_username);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_ra_title);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_ra_right);
			viewHolder.root = (RelativeLayout) convertView.findViewById(R.id.relativelayout_ra_remind);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RemindViewHolder) convertView.getTag();
		}

		currentInfo = infos.get(position);
		// A null entry returns the row without binding any of its fields.
		if (currentInfo == null) {
			return convertView;
		}
		
		viewHolder.userNameText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Info info = new Info();
				Intent intent=new Intent(context, PersionActivity.class);
				
				info.flag = "是";
				// The uid is read from the list at tap time, using the position captured when the
				// row was bound.
				info.setUid(infos.get(position).getU_uid());
				intent.putExtra("info", info);
				context.startActivity(intent);
				
			}
		});

		// Visibility is forced on every bind, so a recycled row always shows its root and divider.
		viewHolder.root.setVisibility(View.VISIBLE);
		viewHolder.divider.setVisibility(View.VISIBLE);

		userName = "";
		title = "";
		content = "";

		userName = currentInfo.getUser_name();
		content = currentInfo.getUser_content();
		title = currentInfo.getTitle();

		// A null or empty user name hides the name view entirely rather than showing blank text.
		if (!"".equals(userName) && userName != null) {
			viewHolder.userNameText.setVisibility(View.VISIBLE);
			viewHolder.userNameText.setText(userName);
		} else {
			viewHolder.userNameText.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(content)) {
			// The first matching phrase in check order wins, because each replaced value contains
			// none of the later phrases. For example, content holding both "在主题中提到了您" and
			// "回复了您的帖子" becomes "在主题中提到了您".
			if (content.contains("在主题中提到了您")) {
				content = "在主题中提到了您";
			}
			if (content.contains("回复了您的帖子")) {
				content = "回复了您的帖子";
			}
			if (content.contains("赞了您的帖子")) {
				content = "赞了您的帖子";
			}
			if (content.contains("回复了您的回帖")) {
				content = "回复了您的回帖";
			}
			// Only an exact match is shortened here, dropping the trailing "，此刻".
			if(("你有一条此刻被推荐了，此刻".equals(content) || "你有一条此刻被推荐了，此刻".equals(content))){
				content = "你有一条此刻被推荐了";
			}
		}

		viewHolder.contentText.setText(content);

		// The cast depends on contentText sitting inside a RelativeLayout in remind_adapter_item.
		android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.contentText.getLayoutParams();

		if (!"".equals(title) && title != null) {
			viewHolder.titleText.setVisibility(View.VISIBLE);
			viewHolder.titleText.setText(title);
			// With a title present, the content sits flush at the bottom.
			params.bottomMargin = 0;
			viewHolder.contentText.setLayoutParams(params);
		} else {
			viewHolder.titleText.setVisibility(View.GONE);
			// With no title, the content gets a 20-pixel bottom margin instead; LayoutParams
			// margins are raw pixels, not dp.
			params.bottomMargin = 20;
			viewHolder.contentText.setLayoutParams(params);
		}
		return convertView;
	}
	
	class RemindViewHolder {
		RelativeLayout root;
		TextView userNameText;
		TextView titleText;
		TextView contentText;
		TextView divider;
	}

}
