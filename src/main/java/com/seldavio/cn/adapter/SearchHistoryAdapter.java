/*
 * Lists search history entries, each with a type label, and uses the last list entry as a row for
 * the clear action rather than a history item. Rows are cached in a HistoryItem tag. Each bind
 * sets the text and visibility of the views its branch uses, because rows are recycled across
 * positions. The label comes from the entry's code: 1, 2, 3, 4 and 5 map to the issue, qaa, coord,
 * friend and live strings, and any other code maps to "...". The second-to-last row also hides the
 * first divider and shows the second.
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

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

	ArrayList<Info> list = null;
	Context context = null;
	LayoutInflater inflater;
	/**
	 * item, info, classify and classifySearch are scratch fields shared across getView calls. Each
	 * holds only what the latest bind set.
	 */
	HistoryItem item = null;
	Info info = null;
	int classify = 1;
	String classifySearch = "";

	public SearchHistoryAdapter(ArrayList<Info> list, Context context) {

		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so getView is never asked to read a null list.
		if(list == null || list.size() == 0)
			return 0;
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if(list == null || list.size() == 0)
			return null;
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null || v.getTag() == null) {
			item = new HistoryItem();
			v = inflater.inflate(R.layout.search_history_item, null);
			item.tv_history_content = (TextView) v.findViewById(R.id.tv_history_content);
			item.tv_history_classify = (TextView) v.findViewById(R.id.tv_history_classify);
			item.tv_history_clear = (TextView) v.findViewById(R.id.tv_history_clear);
			item.tv_diverline = (TextView) v.findViewById(R.id.tv_diverline);
			item.tv_diverline2 = (TextView) v.findViewById(R.id.tv_diverline2);
			v.setTag(item);
		}
		info = list.get(position);
		if (info != null) {
			// If the entry at a position is null, the row is not rebound and keeps what an earlier
			// bind set.
			item = (HistoryItem) v.getTag();
			// With four entries, positions 0 and 1 are plain history rows, 2 is the second-to-last
			// row and 3 is the clear row. A list with one entry shows only the clear row.
			if (position == list.size() - 1) {
				item.tv_history_clear.setVisibility(View.VISIBLE);
				item.tv_diverline.setVisibility(View.GONE);
				item.tv_diverline2.setVisibility(View.VISIBLE);
				item.tv_history_classify.setVisibility(View.GONE);
				item.tv_history_content.setVisibility(View.GONE);
				item.tv_diverline.setVisibility(View.GONE);
				// The texts are cleared so a recycled history row shows none of its old content.
				item.tv_history_classify.setText("");
				item.tv_history_content.setText("");
				
				item.tv_history_clear.setText(context.getString(R.string.search_clear));
			} else if (position == list.size() - 2) {
				item.tv_history_clear.setVisibility(View.GONE);
				item.tv_diverline.setVisibility(View.GONE);
				item.tv_diverline2.setVisibility(View.VISIBLE);
				item.tv_history_classify.setVisibility(View.VISIBLE);
				item.tv_history_content.setVisibility(View.VISIBLE);
				item.tv_history_content.setText(info.getContent());
				
				// The same mapping as the plain-row branch below; changing one requires changing
				// the other.
				classify = info.getCode();
				if (classify == 1) {
					classifySearch = context.getString(R.string.search_issue);
				} else if (classify == 2) {
					classifySearch = context.getString(R.string.search_qaa);
				} else if (classify == 4) {
					classifySearch = context.getString(R.string.search_friend);
				} else if (classify == 3) {
					classifySearch = context.getString(R.string.search_coord);
				} else if(classify == 5)
					classifySearch = context.getString(R.string.search_live);
				else {
					classifySearch = "...";
				}
				item.tv_history_classify.setText(classifySearch);
				// Emptied because this recycled view may have shown the clear label before.
				item.tv_history_clear.setText("");
			} else {
				item.tv_history_clear.setVisibility(View.GONE);
				item.tv_history_classify.setVisibility(View.VISIBLE);
				item.tv_history_content.setVisibility(View.VISIBLE);
				item.tv_history_content.setText(info.getContent());
				
				classify = info.getCode();
				if (classify == 1) {
					classifySearch = context.getString(R.string.search_issue);
				} else if (classify == 2) {
					classifySearch = context.getString(R.string.search_qaa);
				} else if (classify == 4) {
					classifySearch = context.getString(R.string.search_friend);
				} else if (classify == 3) {
					classifySearch = context.getString(R.string.search_coord);
				} else if(classify == 5)
					classifySearch = context.getString(R.string.search_live);
				else {
					classifySearch = "...";
				}
				item.tv_history_classify.setText(classifySearch);
				item.tv_history_clear.setText("");
			}
		}
		return v;
	}

	class HistoryItem {
		TextView tv_history_content;
		TextView tv_history_classify;
		TextView tv_history_clear;
		TextView tv_diverline;
		TextView tv_diverline2;
	}

}
