/*
 * Supplies popup rows from a list of strings, each showing its text and a divider that is hidden
 * on the last row. A HomepageActivity2 context sets currentTag to the ShaiDan tag, and every row's
 * text is then coloured white. With any other context the text keeps the colour given by its
 * layout.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.HomepageActivity2;

import java.util.List;

public class ArticlePopAdapter extends BaseAdapter {

	private Context context = null;
	private List<String> items = null;
	private LayoutInflater inflater = null;
	private String currentTag = "";
	private String shaiDanTag = "ShaiDan";

	public ArticlePopAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		
		// instanceof is already false for null, so any context that is not a HomepageActivity2
		// leaves currentTag empty.
		if(null==context || !(context instanceof HomepageActivity2)){
			return;
		} 
		currentTag = shaiDanTag;
	}

	@Override
	public int getCount() {
		
		if (null == items) {
			return 0;
		}
		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		if (null == items || 0 == items.size()) {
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
		PopHolder holder=null;
		if(null==convertView|| null==convertView.getTag()){
			holder = new PopHolder();
			convertView = inflater.inflate(R.layout.article_pop_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_apa_des);
			holder.dividerView = (TextView) convertView.findViewById(R.id.tv_apa_divider);
			convertView.setTag(holder);
		}else {
			holder = (PopHolder) convertView.getTag();
		}
		
		holder.textView.setText(items.get(position));
		// The last row is the one where position + 1 equals the size; with three items, position 2
		// hides its divider.
		if(items.size()==position + 1){  //最后一条分割线为空
			holder.dividerView.setVisibility(View.GONE);
		}else {
			holder.dividerView.setVisibility(View.VISIBLE);

		}
		
		// The colour is only set here, never reset. Since currentTag is fixed for the adapter's
		// life, every row gets the same treatment.
		if(shaiDanTag.equalsIgnoreCase(currentTag)){ //晒单文字为白色
			holder.textView.setTextColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	class PopHolder {
		TextView textView;
		TextView dividerView;
	}
}
