/*
 * Shows labels as a one-row grid of tabs with one selected index. setData sets one column per
 * label and installs TypeAdapter, which holds the selected index and, in getView, colors the
 * selected label and shows its bottom view while graying and hiding the others. A tap updates that
 * selection, then forwards the event to the BottomClick listener if one is set.
 */
package com.seldavio.cn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvabex.app.R;

import java.util.List;

public class TypeView extends GridView{

	private TypeAdapter adapter;
	
	public TypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TypeView(Context context) {
		super(context);
	}

	public void setData(List<String> list){
		if(list != null){
			// One column per item keeps all labels in one row; a null list leaves the grid
			// unchanged.
			setNumColumns(list.size());
			adapter = new TypeAdapter(list, getContext());
			setAdapter(adapter);
			setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Selection changes before the listener runs, so getType inside the callback
					// already returns position.
					TypeAdapter adapter = (TypeAdapter) getAdapter();
					adapter.setType(position);
					if(click != null){
						click.onButtomClick(parent, view, position, id);
					}
				}
			});
		}
	}
	
	public void setType(int position){
		// Before setData there is no adapter and the call does nothing.
		if(adapter != null){
			adapter.setType(position);
		}
	}
	
	public int getType(){
		// Reads from the adapter installed by setData, so setData must have run first.
		TypeAdapter adapter = (TypeAdapter) getAdapter();
		return adapter.getType();
	}
	
	class TypeAdapter extends BaseAdapter{
		class Holder{
			TextView text ;
			TextView bottom;
		}
		private Context context;
		private Holder holder;
		private List<String> list;
		private LayoutInflater inflater;
		
		/**
		 * Selected position; 0 until changed, so the first label starts highlighted.
		 */
		private int type = 0;
		public TypeAdapter(List<String> list,Context context) {
			super();
			this.list = list;
			this.context = context;
			inflater = LayoutInflater.from(this.context);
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
		public void setType(int type) {
			this.type = type;
			// Redraws the items so the highlight moves to the new position.
			notifyDataSetChanged();
		}
		public int getType() {
			return type;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it carries a Holder tag; otherwise title_type is
			// inflated and its two TextViews are cached in a new Holder.
			if(convertView == null || convertView.getTag() == null){
				holder = new Holder();
				convertView = inflater.inflate(R.layout.title_type, null);
				holder.text = (TextView) convertView.findViewById(R.id.type_title);
				holder.bottom= (TextView) convertView.findViewById(R.id.type_bottom);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			holder.text.setText(list.get(position));
			if(type == position){
				holder.text.setTextColor(getResources().getColor(R.color.type_title));
				holder.bottom.setVisibility(View.VISIBLE);
			}else{
				holder.text.setTextColor(getResources().getColor(R.color.pl_areas_gray));
				holder.bottom.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
	private BottomClick click;
	public void setOnBottomClickListener(BottomClick click){
		this.click = click;
	}
	
	public interface BottomClick{
		public void onButtomClick(AdapterView<?> parent, View view,
				int position, long id);
	}
}
