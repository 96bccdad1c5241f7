/*
 * Lists guide entries, showing each row in either a picture layout or a text-only layout depending
 * on whether any image URL can be found for the record. getView inflates a row and its holder once
 * and stores the holder in mItem; setData then fills that holder, so setData depends on getView
 * setting mItem just before it. Text goes through getString, which turns |space| and |enter|
 * markers into spaces and line breaks. Timestamps go through changeTime.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RaidersDetailAdatper2 extends BaseAdapter {

    private Context context;
    private List<Info> list;
    private Item mItem = null;
    private Info info = null;
    private LayoutInflater inflater;

    public RaidersDetailAdatper2(Context context, List<Info> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem returns null and getView skips binding instead
        // of indexing into it.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return (list == null || list.size() == 0) ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        if (convertView == null || convertView.getTag() == null) {
            mItem = new Item();
            convertView = inflater.inflate(R.layout.raiders_item_layout, null);
            mItem.tv_raidersItem_title = (TextView) convertView.findViewById(R.id.tv_raidersItem_title);
            mItem.tv_raidersItem_titleNoPic = (TextView) convertView.findViewById(R.id.tv_raidersItem_titleNoPic);
            mItem.tv_raidersItem_time = (TextView) convertView.findViewById(R.id.tv_raidersItem_time);
            mItem.tv_raidersItem_timeNoPic = (TextView) convertView.findViewById(R.id.tv_raidersItem_timeNoPic);
            mItem.img_raidersItem = (ImageView) convertView.findViewById(R.id.img_raidersItem);
            mItem.relativeLayout_raidersItem_noPic = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_raidersItem_noPic);
            mItem.relativeLayout_raidersItem = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_raidersItem);
            convertView.setTag(mItem);
        }
        if (list != null && list.size() != 0) {
            info = list.get(position);
            if (info != null) {
                // mItem is taken from the tag each time so that setData, which reads the field,
                // fills this row's views and not those of the last inflated row.
                mItem = (Item) convertView.getTag();
                setData(info);
            }
        }
        return convertView;

    }

    private String imgUrl = "";
    private String subject_ = "";
    private String timeUpdate = "";
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private Date date;

    /**
     * Falls back from the region image to digestimg and then to newdigestimg, and from the new
     * subject to the region subject. At each step, an empty, null or literal "null" value counts
     * as missing.
     */
    private void setData(Info info) {
        imgUrl = info.getRegion_imgurl();
        subject_ = info.getRegion_newsubject();
        timeUpdate = info.getRegion_lasttime();
        if ("".equals(imgUrl) || imgUrl == null || "null".equalsIgnoreCase(imgUrl)) {
            imgUrl = info.getDigestimg();
        }
        if ("".equals(imgUrl) || imgUrl == null || "null".equalsIgnoreCase(imgUrl)) {
            imgUrl = info.getNewdigestimg();
        }

        if ("".equals(subject_) || subject_ == null || "null".equalsIgnoreCase(subject_)) {
            subject_ = info.getRegion_subject();
        }

        // With no usable image, the picture layout is hidden and the text-only layout shows, and
        // no image load is started for the row.
        if ("".equals(imgUrl) || imgUrl == null || "null".equalsIgnoreCase(imgUrl)) {
            mItem.relativeLayout_raidersItem.setVisibility(View.GONE);
            mItem.relativeLayout_raidersItem_noPic.setVisibility(View.VISIBLE);
            mItem.tv_raidersItem_titleNoPic.setText(getString(subject_));
            mItem.tv_raidersItem_timeNoPic.setText(changeTime(timeUpdate));
        } else {
            mItem.relativeLayout_raidersItem.setVisibility(View.VISIBLE);
            mItem.relativeLayout_raidersItem_noPic.setVisibility(View.GONE);
            mItem.tv_raidersItem_title.setText(getString(subject_));
            mItem.tv_raidersItem_time.setText(changeTime(timeUpdate));
            Picasso.with(context).load(imgUrl).placeholder(R.drawable.live_pic_light_gray).into(mItem.img_raidersItem);
        }
    }

    private String getString(String str) {
        // Example: "a|space|b|enter|c" becomes "a b", then a line break, then "c".
        return ("".equals(str) || str == null) ? "" : str.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");
    }

    /**
     * Reads the value as whole seconds since the epoch, scales it to milliseconds and formats it
     * as yyyy-MM-dd in the device zone, prefixed by the update_time string and two spaces. A
     * non-numeric value makes Long.valueOf throw and is returned unchanged. Empty or null gives
     * "no time".
     */
    private String changeTime(String ds) {
        if (!("".equals(ds) || ds == null)) {
            try {
                date = new Date(Long.valueOf(ds) * 1000);
                ds = df.format(date);
                ds = context.getString(R.string.update_time) + "  " + ds;
            } catch (Exception e) {
            }
        } else {
            ds = "no time";
        }
        return ds;
    }

    class Item {
        TextView tv_raidersItem_title;
        TextView tv_raidersItem_titleNoPic;
        TextView tv_raidersItem_time;
        TextView tv_raidersItem_timeNoPic;
        ImageView img_raidersItem;
        RelativeLayout relativeLayout_raidersItem_noPic;
        RelativeLayout relativeLayout_raidersItem;
    }
}
