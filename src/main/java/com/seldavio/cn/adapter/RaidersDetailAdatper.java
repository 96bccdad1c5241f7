/*
 * Fills the rows of a list with Info items, showing each row as either a picture layout or a
 * text-only layout depending on whether an image URL is found. getView inflates a row once and
 * caches its views in an Item holder on the row's tag. setData then reads the item's newer fields,
 * falls back to the older ones, and writes through the shared mItem field. Titles have their
 * markup tokens expanded, and timestamps in seconds are formatted as dates.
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

public class RaidersDetailAdatper extends BaseAdapter {

    private Context context;
    private List<Info> list;
    private LayoutInflater inflater;

    /**
     * Scratch state shared between getView and setData. mItem must point at the holder of the row
     * being bound before setData runs.
     */
    private Info info = null;
    private Item mItem = null;

    public RaidersDetailAdatper(Context context, List<Info> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null || list.size() == 0 ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup arg2) {

        // A view with no tag gets a fresh holder; a recycled view reuses the holder already stored
        // on it.
        if (v == null || v.getTag() == null) {
            mItem = new Item();
            v = inflater.inflate(R.layout.raiders_item_layout, null);
            mItem.tv_raidersItem_title = (TextView) v.findViewById(R.id.tv_raidersItem_title);
            mItem.tv_raidersItem_titleNoPic = (TextView) v.findViewById(R.id.tv_raidersItem_titleNoPic);
            mItem.tv_raidersItem_time = (TextView) v.findViewById(R.id.tv_raidersItem_time);
            mItem.tv_raidersItem_timeNoPic = (TextView) v.findViewById(R.id.tv_raidersItem_timeNoPic);
            mItem.img_raidersItem = (ImageView) v.findViewById(R.id.img_raidersItem);
            mItem.relativeLayout_raidersItem_noPic = (RelativeLayout) v.findViewById(R.id.relativeLayout_raidersItem_noPic);
            mItem.relativeLayout_raidersItem = (RelativeLayout) v.findViewById(R.id.relativeLayout_raidersItem);
            v.setTag(mItem);
        }
        if (list != null && list.size() != 0) {
            info = list.get(position);
            if (info != null) {
                // The holder is read again from the tag so that new and recycled rows both bind
                // through the holder that belongs to v.
                mItem = (Item) v.getTag();
                setData(info);
            }
        }
        return v;
    }

    private void setData(Info info) {
        imgUrl = info.getNewdigestimg();
        subject_ = info.getNewsubject();
        timeUpdate = info.getLastupdate();

        // A value counts as missing when it is null, empty, or the text null in any letter case.
        // In that case the older digestimg and subject fields are used instead.
        if ("".equals(imgUrl) || imgUrl == null
                || "null".equalsIgnoreCase(imgUrl)) {
            imgUrl = info.getDigestimg();
        }
        if ("".equals(subject_) || subject_ == null
                || "null".equalsIgnoreCase(subject_)) {
            subject_ = info.getSubject();
        }

        // The layout is chosen after the fallback, so an item whose newer and older image fields
        // are both missing gets the text-only layout.
        if (!"".equals(imgUrl) && imgUrl != null
                && !"null".equalsIgnoreCase(imgUrl)) {

            mItem.relativeLayout_raidersItem.setVisibility(View.VISIBLE);
            mItem.relativeLayout_raidersItem_noPic.setVisibility(View.GONE);

            mItem.tv_raidersItem_title.setText(getString(subject_));
            mItem.tv_raidersItem_time.setText(changeTime(timeUpdate));

            // fit() resizes the image to the ImageView's measured bounds.
            Picasso.with(context).load(imgUrl).fit().into(mItem.img_raidersItem);

        } else {
            mItem.relativeLayout_raidersItem.setVisibility(View.GONE);
            mItem.relativeLayout_raidersItem_noPic.setVisibility(View.VISIBLE);

            mItem.tv_raidersItem_titleNoPic.setText(getString(subject_));
            mItem.tv_raidersItem_timeNoPic.setText(changeTime(timeUpdate));
        }

    }

    private String imgUrl = "";
    private String subject_ = "";
    private String timeUpdate = "";
    private Date date;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Treats lastupdate as seconds since the epoch: for example, 1500 becomes 1500000 ms. That is
     * formatted as yyyy-MM-dd in the default time zone and prefixed with the update_time string
     * and two spaces. Null or empty input gives no time. Input that is not a number makes
     * Long.valueOf throw; the exception is swallowed and the input is returned unchanged.
     */
    private String changeTime(String lastupdate) {
        String lastTempTime = lastupdate;
        if ("".equals(lastTempTime) || lastTempTime == null) {
            lastTempTime = "no time";
        } else {
            try {
                date = new Date(Long.valueOf(lastTempTime) * 1000);
                lastTempTime = df.format(date);
                lastTempTime = context.getString(R.string.update_time) + "  " + lastTempTime;
            } catch (Exception e) {
            }
        }

        return lastTempTime;
    }

    /**
     * Replaces every |space| token with a space and every |enter| token with a newline, so
     * a|space|b becomes a b. Null or empty input gives an empty string.
     */
    private String getString(String string) {
        String newString = "";
        if (!"".equals(string) && string != null) {
            newString = string.replaceAll("\\|space\\|", " ").replaceAll(
                    "\\|enter\\|", "\n");
        }

        return newString;
    }

    /**
     * View holder with a title and a time view for each of the two layouts, plus the picture and
     * both layout containers.
     */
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
