/*
 * Lists topic tags with their name, question count and up to two sample questions taken from each
 * entry's nested list. The adapter is also the click listener for each row's tag area and both
 * question lines. getView stores the row position in the tag of each clickable view, and onClick
 * reads it back to open QaaGambitActivity with the whole entry, or QaaQuestionActivity with the
 * first or second nested question. On every bind the question views are reset to visible before
 * some are hidden, so recycled rows start from a known state.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.info.Info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GambitRightAdapter extends BaseAdapter implements View.OnClickListener{
	List<Info> infos;
	/**
	 * Refers to the holder of the row bound most recently; each getView call overwrites it.
	 */
	GambitRightHolder holder;
	Info selectedInfo = null;
	Context context;
	LayoutInflater inflater;
	public GambitRightAdapter(Context context, List<Info> infos) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
		this.context = context;
	}
	public void setInfos(List<Info> infos){
		this.infos = infos;
	}
	@Override
	public int getCount() {
		return this.infos.size();
	}
	@Override
	public Object getItem(int position) {
		return this.infos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the reuse branch reads the tag, since the fresh branch already holds the new
		// holder.
		if(convertView == null || convertView.getTag() == null){
			holder = new GambitRightHolder();
			convertView = inflater.inflate(R.layout.gambit_right_item, null);
			holder.tagLayout = (RelativeLayout) convertView.findViewById(R.id.gambit_r_tag);
			holder.nameView = (TextView) convertView.findViewById(R.id.gambit_r_name);
			holder.countView = (TextView) convertView.findViewById(R.id.gambit_r_count);
			holder.question1View = (TextView) convertView.findViewById(R.id.gambit_r_qustion1);
			holder.question2View = (TextView) convertView.findViewById(R.id.gambit_r_qustion2);
			holder.questionLineView  = (TextView) convertView.findViewById(R.id.gambit_r_qustion_line);
			convertView.setTag(holder);
		}else{
			holder = (GambitRightHolder) convertView.getTag();
		}
		holder.question1View.setVisibility(View.VISIBLE);
		holder.question2View.setVisibility(View.VISIBLE);
		holder.questionLineView.setVisibility(View.VISIBLE);
		Info info = infos.get(position);
		holder.nameView.setText(info.getTagName());
		holder.countView.setText(info.getZan()+" 个问题");
		// This empty list is always replaced by one of the branches below.
		List<Info> list = new ArrayList<Info>();
		// Takes the first two nested entries; for example, five questions give subList(0, 2). With
		// fewer than two, or null, the nested list is used as it is.
		if((info.getListInfo() != null) && info.getListInfo().size() >= 2){
			list = info.getListInfo().subList(0, 2);
		}else{
			list = info.getListInfo();
		}
		// One question shows only the first line; two show both lines and the divider; null, empty
		// or any other size hides all three.
		if(list!= null && list.size() == 1){
			holder.question1View.setText(list.get(0).getSubject());
			holder.question2View.setVisibility(View.GONE);
			holder.questionLineView.setVisibility(View.GONE);
		}else if(list != null && list.size() == 2){
			holder.question1View.setText(list.get(0).getSubject());
			holder.question2View.setText(list.get(1).getSubject());
			holder.question2View.setVisibility(View.VISIBLE);
			holder.questionLineView.setVisibility(View.VISIBLE);
		}else{
			holder.question1View.setVisibility(View.GONE);
			holder.question2View.setVisibility(View.GONE);
			holder.questionLineView.setVisibility(View.GONE);
		}
		// Positions are stored in tags so that the one shared listener can tell which entry was
		// clicked.
		holder.tagLayout.setTag(position);
		holder.question1View.setTag(position);
		holder.question2View.setTag(position);
		holder.tagLayout.setOnClickListener(this);
		holder.question1View.setOnClickListener(this);
		holder.question2View.setOnClickListener(this);
		return convertView;
	}
	
	class GambitRightHolder{
		RelativeLayout tagLayout;
		TextView nameView;
		TextView countView;
		TextView question1View;
		TextView question2View;
		TextView questionLineView;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The Integer tag set in getView is unboxed here, and it indexes the current infos, so it
		// only matches what is on screen while the list is unchanged.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		//点击tag
		case R.id.gambit_r_tag:
			intent = new Intent(context, QaaGambitActivity.class);
			intent.putExtra("info", infos.get(position));
			context.startActivity(intent);
			break;
		case R.id.gambit_r_qustion1:
			intent = new Intent(context, QaaQuestionActivity.class);
			// The nested entry is cast to Serializable for the extra; this line is visible only
			// when the nested list has at least one entry.
			intent.putExtra("info", (Serializable)infos.get(position).getListInfo().get(0));
			context.startActivity(intent);
			break;
		case R.id.gambit_r_qustion2:
			Intent intent2 = new Intent(context, QaaQuestionActivity.class);
			// The second question can be clicked only when there are two or more nested entries,
			// because question2View is hidden otherwise.
			intent2.putExtra("info", (Serializable)infos.get(position).getListInfo().get(1));
			context.startActivity(intent2);
			break;
		default:
			break;
		}
	}
}
