/*
 * Backs a dialog list of Info entries, showing each entry's name in one TextView. The list arrives
 * after construction through setInfos; until then getCount catches the null-list failure and
 * reports zero rows, so the list requests no rows. getView records the entry it is binding in a
 * shared field, reuses a row that already carries a NameHolder tag, and otherwise inflates the
 * item layout and tags it.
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

public class CoordMapDialogAdapter extends BaseAdapter {
	private Context context = null;
	private List<Info> infos = null;
	private Info selectedInfo = null;
	private LayoutInflater inflater = null;
	
	public CoordMapDialogAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setInfos(List<Info> infos){
		this.infos = infos;
	}
	
	@Override
	public int getCount() {
		// Any exception, including a null list before setInfos is called, is printed and counted
		// as an empty list.
		try{
			return this.infos.size();
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
	}
	@Override
	public Object getItem(int position) {
		// An out-of-range position or a null list yields null instead of throwing.
		try{
			return this.infos.get(position);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null entry returns a passed-in convertView as is and binds nothing; without one, a blank row is made.
		selectedInfo = infos.get(position);
		if(selectedInfo == null && convertView != null){
			return convertView;
		}
		NameHolder holder = new NameHolder();
		// A row without a holder tag is inflated fresh, and the holder built above is attached to
		// it.
		if(convertView == null || convertView.getTag() == null){
			convertView = inflater.inflate(R.layout.coord_map_dialog_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_cmdi_name);
			convertView.setTag(holder);
		}
		// The holder is always read back from the tag, so on a reused row the object created above
		// is discarded.
		holder = (NameHolder) convertView.getTag();
		holder.nameView.setText(selectedInfo == null ? "" : selectedInfo.getName());
		return convertView;
	}
	
	class NameHolder{
		TextView nameView;
	}
}
