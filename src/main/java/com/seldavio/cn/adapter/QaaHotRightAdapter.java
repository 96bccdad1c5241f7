/*
 * Binds hot topics to rows that show a name, a question count and up to two question subjects, and
 * opens screens when these are tapped. getView fills the row's ItemComment holder, trims the
 * topic's questions to the first two, shows or hides the question lines to match, and tags the
 * clickable views with the row position. onClick, implemented by the adapter itself, reads that
 * position back and starts QaaGambitActivity with the whole topic, or QaaQuestionActivity with the
 * first or second question, always under the extra key "info".
 */
package com.seldavio.cn.adapter;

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

/**
 * Acts as the single click listener for every row, telling rows apart by the position tag.
 */
public class QaaHotRightAdapter extends BaseAdapter implements View.OnClickListener {
	
	Info info = null;
	LayoutInflater inflater;
	

	List<Info> listR = null;
	Context context;
	/**
	 * Holds the holder of the row bound most recently.
	 */
	ItemComment itemComment; 
	
	public QaaHotRightAdapter(Context context,List<Info> listR) {
		inflater = LayoutInflater.from(context);
		this.listR = listR;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A view with no tag has no holder to reuse, so it is inflated again.
			if(convertView == null || convertView.getTag() == null){
				 itemComment = new ItemComment();
			
				convertView = inflater.inflate(R.layout.gambit_right_item,null);
				
			    itemComment.gambit_r_tag = (RelativeLayout) convertView.findViewById(R.id.gambit_r_tag);
			    itemComment.gambit_r_name = (TextView) convertView.findViewById(R.id.gambit_r_name);
			    itemComment.gambit_r_count = (TextView) convertView.findViewById(R.id.gambit_r_count);
			    itemComment.gambit_r_qustion1 = (TextView) convertView.findViewById(R.id.gambit_r_qustion1);
			    itemComment.gambit_r_qustion2 = (TextView) convertView.findViewById(R.id.gambit_r_qustion2);
			    itemComment.gambit_r_qustion_line = (TextView) convertView.findViewById(R.id.gambit_r_qustion_line);
		    
				convertView.setTag(itemComment);
			}else{
				itemComment =  (ItemComment) convertView.getTag();
			}
			// Resets visibility first, because a recycled row may have hidden lines left over from
			// the position it showed before.
			itemComment.gambit_r_qustion1.setVisibility(View.VISIBLE);
			itemComment.gambit_r_qustion2.setVisibility(View.VISIBLE);
			itemComment.gambit_r_qustion_line.setVisibility(View.VISIBLE);
			
		    //设置数据
			Info infoR = listR.get(position);
			itemComment.gambit_r_name.setText(infoR.getTagName());
			itemComment.gambit_r_count.setText(infoR.getQcount()+" 个问题");
			
			List<Info> infoRight = new ArrayList<Info>();
			//取出前两个问题
			if(infoR.getListInfo()!=null && infoR.getListInfo().size()>=2){
				infoRight = infoR.getListInfo().subList(0, 2);
			}else{
				infoRight = infoR.getListInfo();
			}
			// One question fills only the first line and hides the second line and its divider.
			if(infoRight != null &&infoRight.size() ==1){
				itemComment.gambit_r_qustion1.setText(infoRight.get(0).getSubject());
				itemComment.gambit_r_qustion2.setVisibility(View.GONE);
				itemComment.gambit_r_qustion_line.setVisibility(View.GONE);
			}else if(infoRight != null &&infoRight.size() ==2){
				itemComment.gambit_r_qustion1.setText(infoRight.get(0).getSubject());
				itemComment.gambit_r_qustion2.setText(infoRight.get(1).getSubject());
				itemComment.gambit_r_qustion2.setVisibility(View.VISIBLE);
				itemComment.gambit_r_qustion_line.setVisibility(View.VISIBLE);
			}else{
				itemComment.gambit_r_qustion1.setVisibility(View.GONE);
				itemComment.gambit_r_qustion2.setVisibility(View.GONE);
				itemComment.gambit_r_qustion_line.setVisibility(View.GONE);
			}
			
			// Tags are reset on every bind so a recycled row reports its new position to onClick.
			itemComment.gambit_r_tag.setTag(position);
			itemComment.gambit_r_qustion1.setTag(position);
			itemComment.gambit_r_qustion2.setTag(position);
			
			itemComment.gambit_r_tag.setOnClickListener(this);
			itemComment.gambit_r_qustion1.setOnClickListener(this);
			itemComment.gambit_r_qustion2.setOnClickListener(this);

		return convertView;
	}
	
	public void updateList(List<Info> listR) {
		this.listR = listR;
	}


	class ItemComment {
	    RelativeLayout gambit_r_tag;
	    TextView gambit_r_name;
	    TextView gambit_r_count;
	    TextView gambit_r_qustion1;
	    TextView gambit_r_qustion2;
	    TextView gambit_r_qustion_line;
	}

	@Override
	public int getCount() {
		return listR.size();
	}

	@Override
	public Object getItem(int position) {
		return listR.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {
		// Relies on the tag set in getView being an Integer position.
		int position = (Integer) v.getTag();
		Intent intent =null;
		switch (v.getId()) {
		case R.id.gambit_r_tag:
			intent = new Intent(context,QaaGambitActivity.class);
			// Passes the whole topic at that position to the topic screen.
			intent.putExtra("info", listR.get(position));
			context.startActivity(intent);
			break;
		case R.id.gambit_r_qustion1:
			 intent = new Intent(context,QaaQuestionActivity.class);
			// Index 0 exists here because the first question line stays visible, and so clickable,
			// only when at least one question was bound.
			intent.putExtra("info", (Serializable) listR.get(position).getListInfo().get(0));
			context.startActivity(intent);
			break;
		case R.id.gambit_r_qustion2:
			 intent = new Intent(context,QaaQuestionActivity.class);
			// Index 1 is reached only when two questions were bound, since otherwise this line is
			// GONE and gets no clicks.
			intent.putExtra("info", (Serializable) listR.get(position).getListInfo().get(1));
			context.startActivity(intent);
			break;

		default:
			break;
		}
	}
	
}
