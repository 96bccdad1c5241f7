/*
 * Fills a popup grid with Info names and draws each cell as highlighted or plain according to the
 * entry's getBooleanPl flag. A null or empty list counts as zero cells. getView inflates a cell
 * when needed and caches its name and underline views in a GridHolder tag, then sets text and
 * colours. The holder and the current entry are kept in fields that every getView call overwrites.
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

import java.util.List;

/** 发现界面弹窗网格列表*/
public class DiscoveryGridAdapter extends BaseAdapter {
	private Context context = null;
	private List<Info> infos = null;
	private LayoutInflater inflater = null;
	private  Info currentInfo = null;
	/**
	 * Refers only to the holder of the cell bound most recently; it is not per-cell state.
	 */
	private GridHolder holder =  null;
	
	public DiscoveryGridAdapter(Context context, List<Info> infos){
		this.context = context;
		this.infos = infos;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		if(this.infos == null || this.infos.size() == 0){
			return 0;
		}
		return this.infos.size();
	}

	@Override
	public Object getItem(int position) {
		if(this.infos == null || this.infos.size() == 0){
			return null;
		}
		return this.infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null || convertView.getTag() == null){
			holder = new GridHolder();
			convertView = inflater.inflate(R.layout.discovery_popwindow_gridview_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_dpgi_name);
			holder.lineView = (TextView) convertView.findViewById(R.id.tv_dpgi_line);
			convertView.setTag(holder);
		}
		holder = (GridHolder) convertView.getTag();
		
		// Without data the cell is returned unbound.
		if(this.infos == null || this.infos.size() == 0){
			return convertView;
		}
		
		final Info info = this.infos.get(position);
		currentInfo = info;
		// A null entry leaves a reused cell with the text and colours it had before.
		if(currentInfo == null){
			return convertView;
		}
		
		holder.nameView.setText(info.getName());
		// Both branches set the line and text colours, so a reused cell never keeps the previous
		// entry's highlight.
		if(currentInfo.getBooleanPl()){
			holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.blue_27a0c9));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
		}else{
			holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.destination));
		}
		
		return convertView;
	}
	
	class GridHolder{
		TextView nameView;
		TextView lineView;
	}

}
