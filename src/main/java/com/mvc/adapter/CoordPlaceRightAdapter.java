/*
 * Shows a list of CoordModel entries as rows with each entry's name. The name goes in the blue
 * text view when the entry's collect status is "1" and in the black one otherwise. Each row's
 * click passes its position, its model and the adapter's current list to the RightItemClick
 * callback. setItems and clear swap the list and refresh the view.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.model.CoordModel;

import java.util.ArrayList;
import java.util.List;

public class CoordPlaceRightAdapter extends BaseAdapter {
    List<CoordModel> items;
    RightItemClick itemClickListener;
    Context context;
    String filterText = "";

    public CoordPlaceRightAdapter(Context context, List<CoordModel> items, RightItemClick adapterListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = adapterListener;
    }

    public void clear() {
        // Assigns a new empty list instead of emptying the current one, so a list passed in by the
        // caller keeps its entries.
        items = new ArrayList<CoordModel>();
        notifyDataSetChanged();
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public void setItems(List<CoordModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        int count = 0;
        // A null list makes size() throw; the exception is caught and the count stays 0.
        try {
            count = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        CoordModel item = null;
        // Returns null instead of throwing when the list is null or the position is out of range.
        try {
            item = items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row is
        // inflated and tagged.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.coord_origin_pop_item, null);
            ViewHolder holder = new ViewHolder();
            holder.blueText = (TextView) view.findViewById(R.id.tv_1223_blue);
            holder.blackText = (TextView) view.findViewById(R.id.tv_1223_black);
            holder.dividerView = (TextView) view.findViewById(R.id.tv_divider_1223);
            view.setTag(holder);
        }
        final CoordModel model = items.get(position);
        if (model == null) {
            return view;
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        String statusCollect = model.getStatusCollect();
        // Only the exact string "1" selects the blue text, and null or any other value selects
        // black. Both texts always get the name, so only their visibility changes from row to row.
        if ("1".equals(statusCollect)) {
            viewHolder.blueText.setVisibility(View.VISIBLE);
            viewHolder.blackText.setVisibility(View.GONE);
        } else {
            viewHolder.blueText.setVisibility(View.GONE);
            viewHolder.blackText.setVisibility(View.VISIBLE);
        }

        viewHolder.blackText.setText(model.getName());
        viewHolder.blueText.setText(model.getName());


        // A new listener is set on every bind, so a click reports the position and model the row
        // shows now, not those from an earlier use of the recycled view.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != itemClickListener)
                    itemClickListener.onItemClick(view, position, model, items);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView blueText;
        TextView blackText;
        TextView dividerView;
    }

    public interface RightItemClick {
        public void onItemClick(View v, int position, CoordModel model, List<CoordModel> items);
    }

}
