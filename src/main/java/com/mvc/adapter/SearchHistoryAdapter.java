/*
 * Shows a search history list in which the final entry is always rendered as a clear-history row,
 * and every other entry shows its content with a category label chosen from its code. getView
 * picks one of three layouts by position: the last row, the second-to-last row, or any other row.
 * They differ only in which divider shows and whether the clear text replaces the content.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

	ArrayList<Info> items = null;
	Context context = null;
	LayoutInflater inflater;
	SearchHistoryHolder holder = null;
	Info currentItem = null;
	/**
	 * code and label are scratch values overwritten on each bind; label keeps the text computed
	 * for the latest row that is not the last.
	 */
	int code = 1;
	String label = "";

	public SearchHistoryAdapter(ArrayList<Info> items, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Null and empty items both give a count of zero, so getView is never asked for a row.
		if (null == items || items.size() == 0) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (null == items || items.size() == 0) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views without a holder tag are inflated fresh and get a new holder stored as their tag.
		if (null == convertView || null == convertView.getTag()) {
			holder = new SearchHistoryHolder();
			convertView = inflater.inflate(R.layout.search_history_item, null);

			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_history_content);
			holder.classifyText = (TextView) convertView
					.findViewById(R.id.tv_history_classify);
			holder.clearText = (TextView) convertView
					.findViewById(R.id.tv_history_clear);
			holder.divider = (TextView) convertView
					.findViewById(R.id.tv_diverline);
			holder.divider2 = (TextView) convertView
					.findViewById(R.id.tv_diverline2);

			convertView.setTag(holder);
		}

		// The item is read before the holder; a null entry returns the view unchanged, so a
		// recycled view keeps the old row's content.
		currentItem = items.get(position);
		if (null == currentItem) {
			return convertView;
		}

		holder = (SearchHistoryHolder) convertView.getTag();

		/**
		 * 各种样式
		 */
		if (position == items.size() - 1) { // 最后一条
			holder.clearText.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.VISIBLE);
			holder.classifyText.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			holder.classifyText.setText("");
			holder.contentText.setText("");
			holder.clearText.setText(context
					.getString(R.string.search_clear));
		} else if (position == items.size() - 2) { // 倒数第二条
			holder.clearText.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.VISIBLE);
			holder.classifyText.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(currentItem.getContent());
			code = currentItem.getCode();
			// Codes 1 to 5 map to category strings; any other value shows "...".
			if (code == 1) {
				label = context.getString(R.string.search_issue);
			} else if (code == 2) {
				label = context.getString(R.string.search_qaa);
			} else if (code == 4) {
				label = context.getString(R.string.search_friend);
			} else if (code == 3) {
				label = context.getString(R.string.search_coord);
			} else if (code == 5) {
				label = context.getString(R.string.search_live);
			} else {
				label = "...";
			}
			holder.classifyText.setText(label);
			holder.clearText.setText("");
		} else {
			holder.clearText.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.divider2.setVisibility(View.GONE);
			holder.classifyText.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(currentItem.getContent());
			code = currentItem.getCode();
			if (code == 1) {
				label = context.getString(R.string.search_issue);
			} else if (code == 2) {
				label = context.getString(R.string.search_qaa);
			} else if (code == 4) {
				label = context.getString(R.string.search_friend);
			} else if (code == 3) {
				label = context.getString(R.string.search_coord);
			} else if (code == 5) {
				label = context.getString(R.string.search_live);
			} else {
				label = "...";
			}
			holder.classifyText.setText(label);
			holder.clearText.setText("");
		}
		return convertView;
	}

	/**
	 * View references of one row, stored as its tag so the row can be reused.
	 */
	class SearchHistoryHolder {
		TextView contentText;
		TextView classifyText;
		TextView clearText;
		TextView divider, divider2;
	}
}
