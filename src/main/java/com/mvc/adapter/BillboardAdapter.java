/*
 * Shows a list of Info entries as rows with a subject, a description and an optional face image
 * loaded by Picasso. getView reuses the holder of a tagged convertView, or inflates and tags a new
 * row, then fills it from the entry at that position. A null list, an empty list or a null entry
 * returns the row without filling it, so a recycled row keeps what it last showed. Blank text
 * fields go through two helpers before display.
 */
package com.mvc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BillboardAdapter extends BaseAdapter {
    private List<Info> infos = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private ViewHolder holder = null;
    private Info currentInfo = null;

    public BillboardAdapter(List<Info> infos, Context context) {
        this.infos = infos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Treats null, the empty string and "null" in any letter case as missing and returns ""; any
     * other text comes back unchanged.
     */
    private String orEmpty(String s) {
        if("".equals(s) || null == s || "null".equalsIgnoreCase(s)) {
            return "";
        } else {
            return s;
        }
    }

    /**
     * Same test as orEmpty, but a missing subject becomes "..." so the subject line is never
     * blank; for example "NULL" gives "...".
     */
    private String orEllipsis(String s) {
        if ("".equals(s) || null == s || "null".equalsIgnoreCase(s)) {
            return "...";
        } else {
            return s;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, the same as an empty one.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        View view = convertView;
        if (convertView == null || convertView.getTag() == null) {
            view = inflater.inflate(R.layout.viewholder_billboard_list_item, null);
            holder.descView = (TextView) view.findViewById(R.id.tv_blai_des);
            holder.subjectView = (TextView) view.findViewById(R.id.tv_blai_subject);
            holder.faceView = (ImageView) view.findViewById(R.id.img_blai);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (infos == null || infos.size() == 0) {
            return view;
        }
        currentInfo = infos.get(position);
        if (currentInfo == null) {
            return view;
        }

        // 加载图片
        if ("".equals(currentInfo.getFaceImg()) || "null".equalsIgnoreCase(currentInfo.getFaceImg())
                || null == currentInfo.getFaceImg()) {
            // Visibility is set in both branches because a recycled row may still carry GONE or
            // VISIBLE from a previous entry.
            holder.faceView.setVisibility(View.GONE);
        } else {
            holder.faceView.setVisibility(View.VISIBLE);
            // fit() scales the image to the ImageView's size, ARGB_4444 uses half the memory per
            // pixel of ARGB_8888, and the two network policies skip reading from and writing to
            // the disk cache; the gray placeholder shows until loading ends.
            Picasso.with(context)
                    .load(currentInfo.getFaceImg())
                    .fit()
                    .config(Bitmap.Config.ARGB_4444)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .into(holder.faceView);
        }
        holder.subjectView.setText(orEllipsis(currentInfo.getSubject()));
        holder.descView.setText(orEmpty(currentInfo.getDescription()));

        return view;
    }

    class ViewHolder {
        TextView subjectView;
        TextView descView;

        ImageView faceView;
    }
}
