/*
 * Renders browse-history entries as rows with a type icon, a title, a content line and a type
 * label, each drawn from the Info at that position. The Context comes from the current activity in
 * AppContextHolder when one exists, and from FanApplication otherwise, so the adapter takes no
 * Context argument. getView reuses the ViewHolder of a tagged convertView and, because rows are
 * recycled, sets every view's visibility and the title's line limit on each call rather than
 * relying on the inflated defaults.
 */
package com.mvc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BrowseHistoryAdapter extends BaseAdapter {

    private List<Info> infos;
    private Context context;
    private Info current;

    /**
     * The list must be non-null, since getCount and getItem call it directly with no guard.
     */
    public BrowseHistoryAdapter(List<Info> infos) {
        this.infos = infos;
        this.context = AppContextHolder.getInstance().currentActivity();
        if (null == context) {
            context = FanApplication.getInstance();
        }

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
        View view = convertView;
        ViewHolder holder;
        // A convertView without a tag is treated like no view at all, and a fresh row is inflated
        // and tagged.
        if (null != view && null != view.getTag()) {
            holder = (ViewHolder) view.getTag();
        } else {
            // 设置视图
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.browsed_history_activity_items, null);
            holder.iconView = (ImageView) view.findViewById(R.id.img_icon);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.typeView = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(holder);
        }

        // 加载UI
        current = new Info();
        // The entry at the position replaces the new Info at once; a null entry returns the row
        // unchanged, so it keeps whatever a recycled row last showed.
        current = infos.get(position);
        if (current == null) {
            return view;
        }

        String type = current.getType();
        // Icons are loaded from drawable resources through Picasso, which replaces any image a
        // recycled row still holds.
        if (TextUtils.isEmpty(type)) {
            Picasso.with(context).load(R.drawable.history_article).into(holder.iconView);
            holder.titleView.setMaxLines(2);
        } else {
            // Each type sets the title's max lines; the default branch and an empty type take
            // the article's, as they take its icon.
            switch (type) {
                case "游记/文章":
                    Picasso.with(context).load(R.drawable.history_article).into(holder.iconView);
                    holder.titleView.setMaxLines(2);
                    break;
                case "问题":
                    Picasso.with(context).load(R.drawable.history_qaa).into(holder.iconView);
                    holder.titleView.setMaxLines(2);
                    break;
                case "回答":
                    Picasso.with(context).load(R.drawable.history_qaa).into(holder.iconView);
                    holder.titleView.setMaxLines(1);
                    break;
                case "坐标":
                    Picasso.with(context).load(R.drawable.history_coord).into(holder.iconView);
                    holder.titleView.setMaxLines(2);
                    break;
                case "点评":
                    Picasso.with(context).load(R.drawable.history_review).into(holder.iconView);
                    holder.titleView.setMaxLines(1);
                    break;
                case "懒人地图":
                    Picasso.with(context).load(R.drawable.history_coord).into(holder.iconView);
                    holder.titleView.setMaxLines(1);
                    break;
                default:
                    Picasso.with(context).load(R.drawable.history_article).into(holder.iconView);
                    holder.titleView.setMaxLines(2);
                    break;
            }
        }
        // Title and content are each hidden when empty, so a row with neither shows only the icon
        // and, if a type is set, the type label.
        if (!TextUtils.isEmpty(current.getTitle())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(current.getTitle());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(current.getContent())) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(current.getContent());
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(current.getType())) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(current.getType());
            // For the type "懒人地图" the content line is hidden and folded into the label, so content
            // "A" gives "A · 懒人地图" and a null content gives "null · 懒人地图". This must follow the
            // content block above, which would otherwise leave the content line visible.
            if ("懒人地图".equalsIgnoreCase(type)) {
                holder.contentView.setVisibility(View.GONE);
                holder.typeView.setText(current.getContent() + " · " + current.getType());
            }
        } else {
            holder.typeView.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView typeView;

        ImageView iconView;
    }
}
