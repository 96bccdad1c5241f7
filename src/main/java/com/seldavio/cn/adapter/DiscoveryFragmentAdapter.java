/*
 * Builds one row per Info record by its classify value: "wenzhang", "question", "answer" and
 * "live" each use their own layout and show the record's content as the subject. A null record
 * gets the article layout with the fixed text "god like", and any other classify gets the article
 * layout with "sun like". convertView is never reused, so every getView call inflates a new row.
 * The info and subject-view fields are shared across calls and only hold the row bound most
 * recently.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class DiscoveryFragmentAdapter extends BaseAdapter {

	private Context context = null;
	private List<Info> list = null;
	private LayoutInflater inflater = null;
	/**
	 * Set on each getView call to the record being bound.
	 */
	private Info info = null;
	/**
	 * One view is inflated for each classify type when the adapter is created. getView inflates a
	 * new view for every row, so rows of the same type never share a View instance.
	 */
	private View vArticle = null;
	private View vQuestion = null;
	private View vAnswer = null;
	private View vLive = null;
	/**
	 * Points at the subject view of the most recent article, null-record or fallback row.
	 */
	private TextView tv_dfa_artilce_subject;
	/**
	 * Points at the subject view of the most recent question, answer or live row.
	 */
	private TextView tv_discovery_fragment_subject;

	public DiscoveryFragmentAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Inflates the four type views once, when the adapter is built.
		initVariousView(context, inflater);
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, so getView is never asked for a position.
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the list is null or empty.
		return list == null || list.size() == 0 ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The three lookups all assign the same field, so after this only the live view's subject view
	 * remains in it.
	 */
	private void initVariousView(Context context, LayoutInflater inflater) {
		vArticle = inflater.inflate(R.layout.discovery_item_article, null);
		vQuestion = inflater.inflate(R.layout.discovery_item_question, null);
		vAnswer = inflater.inflate(R.layout.discovery_item_answer, null);
		vLive = inflater.inflate(R.layout.discovery_item_live, null);
		tv_discovery_fragment_subject = (TextView) vQuestion.findViewById(R.id.tv_discovery_fragment_subject);
		tv_discovery_fragment_subject = (TextView) vAnswer.findViewById(R.id.tv_discovery_fragment_subject);
		tv_discovery_fragment_subject = (TextView) vLive.findViewById(R.id.tv_discovery_fragment_subject);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = null;

		// Safe to index because getCount is 0 whenever the list is null.
		info = list.get(position);

		if (info == null) {
			// A null record is inflated without a parent, unlike the other branches, so the root's
			// layout attributes are not applied.
			itemView = inflater.inflate(R.layout.discovery_item_article, null);
			tv_dfa_artilce_subject = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
			tv_dfa_artilce_subject.setText("god like");
		} else if ("wenzhang".equals(info.getClassify())) {
			Log.i("result2", "  1111 ");
			itemView = inflater.inflate(R.layout.discovery_item_article, parent, false);
			tv_dfa_artilce_subject = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
			tv_dfa_artilce_subject.setText(info.getContent());
		} else if ("question".equals(info.getClassify())) {
			Log.i("result2", "  2222 ");

			itemView = inflater.inflate(R.layout.discovery_item_question, parent, false);

			// The subject view is looked up again in the newly inflated view, because the field may
			// still point into another type's view.
			tv_discovery_fragment_subject = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
			tv_discovery_fragment_subject.setText(info.getContent());
		} else if ("answer".equals(info.getClassify())) {
			Log.i("result2", "  3333 ");
			itemView = inflater.inflate(R.layout.discovery_item_answer, parent, false);
			tv_discovery_fragment_subject = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
			tv_discovery_fragment_subject.setText(info.getContent());
		} else if ("live".equals(info.getClassify())) {
			Log.i("result2", "  4444 ");
			itemView = inflater.inflate(R.layout.discovery_item_live, parent, false);
			tv_discovery_fragment_subject = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
			tv_discovery_fragment_subject.setText(info.getContent());
		} else {
			// Any classify not matched above ends here with the article layout.
			itemView = inflater.inflate(R.layout.discovery_item_article, parent, false);
			tv_dfa_artilce_subject = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
			tv_dfa_artilce_subject.setText("sun like");
		}

		return itemView;
	}

	class Item {
		private TextView tv_dfa_artilce_subject;
		private TextView tv_discovery_fragment_subject;
	}
}
