/*
 * Lists search purposes from Info entries, one text row each. Entries with code 30 or 64 show a
 * gray string resource in place of a name, and every other entry shows its purpose name in the
 * row's original colours. A null or empty list yields no rows.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class PurposeAdapter extends BaseAdapter {

    private Context context = null;
    private List<Info> infos = null;
    private LayoutInflater inflater = null;
    private Info selectedInfo = null;

    public PurposeAdapter(Context context, List<Info> infos) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return infos != null && infos.size() != 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infos != null && infos.size() != 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null || convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            view = inflater.inflate(
                    R.layout.article_search_purpose_item,
                    null);
            holder.purposeView = (TextView) view.findViewById(R.id.tv_aspi_city);
            // The text colours are saved once, when the row is inflated, so a recycled row that
            // was grayed for code 30 or 64 can be restored to them.
            holder.defaultColors = holder.purposeView.getTextColors();
            view.setTag(holder);
        }
        // The holder is read from the tag in both cases, so a reused convertView must carry one
        // set here.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (infos == null || infos.size() == 0) {
            return view;
        }
        // A null entry returns the row as it was, so a recycled row keeps its previous text and
        // colour.
        selectedInfo = infos.get(position);
        if (selectedInfo == null) {
            return view;
        } else if (30 == selectedInfo.getCode()) {
            holder.purposeView.setTextColor(context.getResources().getColor(R.color.pl_areas_gray));
            holder.purposeView.setText(context.getString(R.string.article_search_purpose_null));
        } else if(64 == selectedInfo.getCode()) {
            holder.purposeView.setTextColor(context.getResources().getColor(R.color.pl_areas_gray));
            holder.purposeView.setText(context.getString(R.string.article_add_destination_searching));
        } else {
            holder.purposeView.setTextColor(holder.defaultColors);
            holder.purposeView.setText(selectedInfo.getPurposeName());
        }

        return view;
    }

    class ViewHolder {
        TextView purposeView;
        ColorStateList defaultColors;
    }
}
