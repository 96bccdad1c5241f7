/*
 * Lists collected coordinates, each row showing an Info's coord title above its coord name. The
 * list must be non-null, since every method indexes it directly.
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

public class CollectCoordAdapter extends BaseAdapter {
    Context context;
    List<Info> infos;
    public CollectCoordAdapter(List<Info> infos, Context context){
        this.context = context;
        this.infos = infos;
    }
    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing from another
        // row carries over; with a null root, the layout params of the XML root are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.collect_coord_item, null);
        TextView title = (TextView) view.findViewById(R.id.collect_coord_title);
        TextView place = (TextView) view.findViewById(R.id.collect_coord_place);
        title.setText(infos.get(position).getCoord_title());
        place.setText(infos.get(position).getCoord_name());
        return view;
    }
}
