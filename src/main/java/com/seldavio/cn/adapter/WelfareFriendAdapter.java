/*
 * Shows each record's friend span in one text view per row, and hides the view when the record has
 * no span. Rows are reused when a recycled view is supplied, with the text view found again on
 * every bind.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class WelfareFriendAdapter extends FanBaseAdapter {

	public WelfareFriendAdapter(Context context, List<Info> list) {
		super(context, list);
	}

	Info info = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		info = null;
		info = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.welfare_friend_item, null);
		}
		if (info != null) {
			TextView tv = ((TextView) convertView.findViewById(R.id.wv_welfare_friendItem));
			// LinkMovementMethod lets clickable spans in the text respond to taps; without it they
			// would show but not react.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			// Visibility is set in both branches, so a recycled row hidden for a null span is
			// shown again when it gets a span.
			if (info.getFriendSpan() != null) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(info.getFriendSpan());
			} else {
				tv.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
