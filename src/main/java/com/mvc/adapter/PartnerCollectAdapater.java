/*
 * Renders a list of PartnerModel posts as list rows, showing the trip date range, the start place
 * with an expired marker, the poster's name with an optional medal icon, a gender icon, the
 * comment count, the relative post time, the content, the avatar and the destination tags. getView
 * inflates a row or reuses a recycled one through a ViewHolder, then fills it from partnerList at
 * that position. It also sets two click handlers. The avatar opens PersionActivity for the poster.
 * The collect checkbox, when the network is connected, calls GuideApi.favorite on a background
 * thread and then notifies the CollectCallBack. The constructor stores the list, width, user key
 * and preferences, and every bind reads them.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.NetworkChecker;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.PersionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.ImageLoadUtils;

public class PartnerCollectAdapater extends BaseAdapter {
    private List<PartnerModel> partnerList;
    private Context context;
    /**
     * Passed to the TagView through setWith on every bind, so the destination tags lay out against
     * this width.
     */
    int width;
    /**
     * Sent as the second argument of each favorite request.
     */
    String userKey;
    /**
     * Read only for the "dm_density" float that scales the medal icon, so it must be non-null
     * whenever a row has a medal.
     */
    private SharedPreferences prefs=null;
    /**
     * Invoked on the worker thread started by the collect click, not on the main thread, after the
     * favorite call returns.
     */
    CollectCallBack callBack;

    public interface CollectCallBack {
        void onCollectDone();
    }

    public PartnerCollectAdapater(Context context,
                                  List<PartnerModel> partnerList, int width,
                                  CollectCallBack callBack, String key,SharedPreferences prefs) {
        this.context = context;
        this.partnerList = partnerList;
        this.width = width;
        this.callBack = callBack;
        this.userKey = key;
        this.prefs=prefs;
    }

    /**
     * Returns only NetworkChecker's connectivity result; no login state is consulted. It gates the
     * favorite request.
     */
    public boolean checkLogin() {
        NetworkChecker networkChecker = new NetworkChecker(context);
        return networkChecker.isConnected();
    }

    @Override
    public int getCount() {
        // partnerList must be non-null; the row count follows its current size.
        return partnerList.size();
    }

    @Override
    public Object getItem(int position) {
        return partnerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView genderIcon;
        TagView tagView;
        TextView goBackText;
        TextView startPlaceText;
        TextView userNameText;
        ImageView userIcon;
        CheckBox collectBox;
        TextView showTimeText;
        TextView commentCountText;
        TextView contentText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.partner_collect_item, null);
            holder.tagView = (TagView) convertView
                    .findViewById(R.id.partner_tagview);
            holder.goBackText = (TextView) convertView
                    .findViewById(R.id.partner_goback);
            holder.startPlaceText = (TextView) convertView
                    .findViewById(R.id.partner_startplace);
            holder.userNameText = (TextView) convertView
                    .findViewById(R.id.partner_usename);
            holder.showTimeText = (TextView) convertView
                    .findViewById(R.id.partner_showtime);
            holder.commentCountText = (TextView) convertView
                    .findViewById(R.id.partner_commit);
            holder.userIcon = (ImageView) convertView
                    .findViewById(R.id.partner_usericon);
            holder.collectBox = (CheckBox) convertView
                    .findViewById(R.id.partner_collect);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.partner_cutcontent);
            holder.genderIcon = (ImageView) convertView
                    .findViewById(R.id.partner_usergender);

            // Stores the holder on the row so the else branch can fetch it when the view is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both times are unboxed with longValue, so a null start or back time throws here.
        holder.goBackText.setText(DateUtils
                .formatDateRange(partnerList.get(position)
                        .getPartner_startTime().longValue(), partnerList
                        .get(position).getPartner_backTime().longValue()));
        String mStartPlaceDateString = "从"
                + partnerList.get(position).getPartner_startPlace() + "出发";
        // A back time before today appends the expired marker to the start-place text.
        if (DateUtils.isBeforeToday(partnerList.get(position)
                .getPartner_backTime().longValue())) {

            mStartPlaceDateString = mStartPlaceDateString + " ( 已过期   )";
        }
        holder.startPlaceText.setText(mStartPlaceDateString);
        holder.userNameText
                .setText(partnerList.get(position).getPartner_userName());
        // Every branch either sets or clears the right-hand drawable, so a recycled row never
        // keeps a previous poster's medal.
        if (!HomeUtil.isBlank(partnerList.get(position).getPartner_userName())) {

            int rightDrawableId = HomeUtil.getMedalRightIcon(partnerList.get(position).getMedalLevelUrl());

            if (rightDrawableId > 0) {
                // Falls back to the application instance so the resource lookup below has a
                // context.
                if (context == null) {
                    context = FanApplication.getInstance();
                }
                Drawable rightDrawable = context.getResources().getDrawable(rightDrawableId);
                //这一步必须要做,否则不会显示.
                float float_dm_density = prefs.getFloat("dm_density", 0.f);
                // Scales the 12x14 icon by the stored density: at 2.0 it gives 24x28 pixels with
                // 10 pixels of padding. If the preference is missing, the density is 0, the bounds
                // are 0x0 and nothing shows.
                rightDrawable.setBounds(0, 0, (int) (12.0F * float_dm_density), (int) (14.0F * float_dm_density));
                holder.userNameText.setCompoundDrawables(null, null, rightDrawable, null);//设置到控件中
                holder.userNameText.setCompoundDrawablePadding((int) (float_dm_density * 5.0F));
            } else {
                holder.userNameText.setCompoundDrawables(null, null, null, null);
            }
        }else {
            holder.userNameText.setCompoundDrawables(null, null, null, null);

        }

        // Gender "1" shows the boy icon and "2" shows the girl icon. Empty or any other value
        // hides the icon.
        if (!TextUtils.isEmpty(partnerList.get(position).getPartner_gender())) {
            String gender = partnerList.get(position).getPartner_gender();
            if ("1".equals(gender)) {
                Drawable drawable = null;
                // Context.getDrawable(int) exists only from API 21, so older versions go through
                // Resources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getDrawable(R.drawable.partner_boy);
                } else {
                    drawable = context.getResources().getDrawable(
                            R.drawable.partner_boy);
                }

                holder.genderIcon.setVisibility(View.VISIBLE);
                holder.genderIcon.setImageDrawable(drawable);
            } else if ("2".equals(gender)) {
                Drawable drawable = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getDrawable(R.drawable.partner_girl);
                } else {
                    drawable = context.getResources().getDrawable(
                            R.drawable.partner_girl);
                }
                holder.genderIcon.setVisibility(View.VISIBLE);
                holder.genderIcon.setImageDrawable(drawable);

            } else {
                holder.genderIcon.setVisibility(View.GONE);
            }

        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }

        // The count is formatted with %s, so a null count renders as the text "null".
        holder.commentCountText.setText(String.format("%s 评论",
                partnerList.get(position).getPartner_commentCount()));
        holder.showTimeText.setText(DateUtils
                .formatTimeAgo(partnerList.get(position).getPartner_dateline()
                        .longValue()));
        holder.contentText
                .setText(partnerList.get(position).getContent());

        final String url = partnerList.get(position).getPartner_avatar();
        // The same gray circle serves as both the placeholder and the error image.
        ImageLoadUtils.loadCircleImage(context, url, holder.userIcon,
                R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);
        // A new listener is set on each bind so it captures this row's final position, not the one
        // from when the view was first created.
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersionActivity.class);
                // The target activity receives an Info carrying the poster's uid and the flag
                // value, under the "info" extra.
                Info med = new Info();
                med.flag = "是";
                med.setUid(partnerList.get(position)
                        .getPartner_uid());
                intent.putExtra("info", med);
                context.startActivity(intent);
            }
        });
        final String destination = "目的地:|"
                + partnerList.get(position).getPartner_destination();
        // Splits on a literal pipe, escaped because split takes a regex. For a destination "A|B"
        // this yields the label plus "A" and "B": three tags with ids 0, 1 and 2, all white.
        String[] temp = destination.split("\\|");
        List<Tag> tags = new ArrayList<Tag>();
        for (int i = 0; i < temp.length; i++) {
            Tag tag = new Tag(i, temp[i], "#ffffff");
            tags.add(tag);
        }
        // drawTagAgain runs after the type, width and list are set, so the recycled TagView is
        // redrawn with this row's tags.
        holder.tagView.setType(2);
        holder.tagView.setWith(width);
        holder.tagView.setTagList(tags);
        holder.tagView.drawTagAgain();
        // Reset on every bind, so a recycled row never shows another post's checked mark.
        holder.collectBox.setChecked(false);

        // The checkbox's checked state is never read; each click sends the same favorite request.
        holder.collectBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    new Thread() {
                        public void run() {
                            GuideApi guideApi = new GuideApi(context);
                            // Concatenating with "" turns the partner id into the string the API
                            // takes; the third argument is always empty.
                            guideApi.favorite(""
                                            + partnerList.get(position).getPartner_id(),
                                    userKey, "");
                            callBack.onCollectDone();
                        }
                    }.start();
                } else {
                    // With no connection, no request is sent and the callback is not called.
                    ToastUtil.getInstance().showNoNetworkToast();
                }

            }
        });

        // The same view is returned whether it was freshly inflated or recycled.
        return convertView;
    }

}
