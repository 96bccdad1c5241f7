/*
 * Shows a list of Info records as tip rows with two title texts, a like count, a comment count and
 * a relative comment time, reusing rows through a Holder stored in the view tag.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;

import java.util.List;

/**
 * @description 我的领队服务贴士 适配器
 */
public class CoordMyTipsAdapter extends BaseAdapter {

	Context context;
	List<Info> list;
	/**
	 * Created once from the constructor's context and used for every row inflation.
	 */
	LayoutInflater inflater;

	public CoordMyTipsAdapter(Context c, List<Info> ls) {
		this.context = c;
		this.list = ls;
		this.inflater = LayoutInflater.from(c);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder = null;
		// A view without a Holder tag is inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			mHolder = new Holder();
			convertView = inflater.inflate(R.layout.coord_mytips_item, parent, false);
			mHolder.leftPl = (TextView) convertView.findViewById(R.id.my_tips_leftpl);
			mHolder.rightPl = (TextView) convertView.findViewById(R.id.my_tips_rightpl);
			mHolder.zan = (TextView) convertView.findViewById(R.id.my_tips_zan);
			mHolder.comment = (TextView) convertView.findViewById(R.id.my_tips_comment);
			mHolder.time = (TextView) convertView.findViewById(R.id.my_tips_time);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		Info info = list.get(position);
		mHolder.leftPl.setText(info.getCoord_title());
		mHolder.rightPl.setText(info.getCoord_title_cn());
		mHolder.zan.setText(info.getCoord_commentUserZan());
		mHolder.comment.setText(info.getCoord_commentCount());
		// ChangTime.FromNowTime turns the stored comment time into the text shown; the row shows
		// whatever it returns.
		mHolder.time.setText(ChangTime.FromNowTime(info.getCoord_commentUserTime()));

		return convertView;
	}

	class Holder {
		TextView leftPl;
		TextView rightPl;
		TextView zan;
		TextView comment;
		TextView time;
	}

}
