/*
 * Backs a list of question-and-answer entries, inflating one answer_item row per Info and filling
 * it according to the mode string given at construction. The mode is compared with "answered",
 * "concered" and "questioned"; each picks which Info getters feed the question, answer and two
 * counter labels, and any other value leaves the row's text unset. AppendData adds a page of
 * entries to the same list and asks the list view to redraw.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

/**
 * 问答适配器
 */
public class AnswerAdapter extends BaseAdapter {

	Context context;
	List<Info> list;
	LayoutInflater inflater;
	String flag;

	public AnswerAdapter(Context context, List<Info> list, String flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Adds to the very list passed to the constructor, so the caller's list grows too; that list
	 * must be non-null here.
	 */
	public void AppendData(List<Info> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A fresh holder is built on every call but is replaced by the tagged one when a row is
		// reused, so only newly inflated rows keep it.
		ItemAnswer holder = new ItemAnswer();
		Info info = list.get(position);
		if (v == null || v.getTag() == null) {
			v = inflater.inflate(R.layout.answer_item, null);
			holder.tv_question = (TextView) v.findViewById(R.id.tv_question);
			holder.tv_answer = (TextView) v.findViewById(R.id.tv_answer);
			holder.tv_concer_num = (TextView) v.findViewById(R.id.tv_concer_num);
			holder.tv_answer_num = (TextView) v.findViewById(R.id.tv_answer_num);
			v.setTag(holder);
		} else {
			holder = (ItemAnswer) v.getTag();
		}
		// Only the answered mode makes the answer text visible; its counters read the support and
		// comment counts, e.g. support 5 shows "5 人赞同".
		if ("answered".equals(flag)) {
			holder.tv_answer.setVisibility(View.VISIBLE);
			holder.tv_question.setText(info.getSubject());
			holder.tv_answer.setText(info.getContent());
			holder.tv_concer_num.setText(info.getSupport() + " 人赞同");
			holder.tv_answer_num.setText(info.getComment_count() + " 条评论");
		} else if ("concered".equals(flag)) {
			holder.tv_question.setText(info.getSubject());
			holder.tv_concer_num.setText(info.getFave_count() + " 人关注");
			holder.tv_answer_num.setText(info.getAcount() + " 回答");
		} else if ("questioned".equals(flag)) {
			holder.tv_question.setText(info.getSubject());
			holder.tv_concer_num.setText(info.getSupport() + " 人关注");
			holder.tv_answer_num.setText(info.getComment_count() + " 回答");
		}
		return v;
	}

	class ItemAnswer {
		TextView tv_question, tv_answer, tv_concer_num, tv_answer_num;
	}
}
