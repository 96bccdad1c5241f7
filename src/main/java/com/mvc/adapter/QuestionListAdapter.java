/*
 * Shows each Info's subject in a single TextView, using the inflater and infoList inherited from
 * BaseInfoAdapter.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class QuestionListAdapter extends BaseInfoAdapter {

	public QuestionListAdapter(Context context, List<Info> infoList) {
		super(context, infoList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder holder = new QuestionViewHolder();
		// A holder is built on every call but stored only when a new row is inflated; the tagged
		// holder is the one bound below.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.qaa_question_list_adapter, null);
			holder.questionText = (TextView) convertView.findViewById(R.id.tv_question_);
			convertView.setTag(holder);
		}

		Info info = infoList.get(position);
		// A null entry returns the row unchanged.
		if (info == null) {
			return convertView;
		}
		
		QuestionViewHolder vh = (QuestionViewHolder)convertView.getTag();
		vh.questionText.setText(info.getSubject());

	
		return convertView;
	}
	
	class QuestionViewHolder {
		TextView questionText;
		
	}

}
