/*
 * Binds up to nine cells of a horizontal RecyclerView of regions. Each of the first eight cells
 * shows a region's rounded image and name; when more than eight regions exist, the ninth cell is a
 * "more" tile that opens RegionListActivity. configure sets the source label, the city id and the
 * cell size that each view holder copies when created, so it must run before any holder is built.
 * Tapping a region logs analytics events, saves the chosen region and its relation, and starts the
 * home page for that region.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.RegionListActivity;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionUtil;
import com.lorvinix.model.RegionModel;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import unnamed.PrefKeys;
import unnamed.RoundedCornersTransform;

public class HotRegionHorizontalAdapter extends RecyclerView.Adapter<HotRegionHorizontalAdapter.RegionViewHolder> {

    private Context context = null;
    private List<RegionModel> regions = null;
    private LayoutInflater inflater = null;
    private String source = "";
    /**
     * History preferences map a region id to its code order and are written when a region is
     * tapped.
     */
    private SharedPreferences historyPrefs = null;
    private SharedPreferences prefs = null;
    /**
     * One Intent is kept and reused by every "more" click; its class and extras are set again each
     * time.
     */
    private Intent intent = null;
    /**
     * Corner radius for region images, taken from the dp5 dimension.
     */
    private int spacing = 0;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int screenWidth = 0;
    private float scale = 1.0F;
    private String cityId = "";

    public HotRegionHorizontalAdapter(Context context, List<RegionModel> regions) {
        this.context = context;
        this.regions = regions;
        inflater = LayoutInflater.from(this.context);
        this.historyPrefs = this.context.getSharedPreferences("sharedpreferences_history_", Context.MODE_PRIVATE);
        this.prefs = this.context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        this.spacing = (int) this.context.getResources().getDimension(R.dimen.dp5);
    }

    @Override
    public int getItemCount() {
        // More than eight regions gives nine cells, the last being the "more" tile; eight or fewer
        // give one cell each and no tile. Example: 20 regions give 9 cells, and 5 regions give 5.
        if (this.regions == null) {
            return 0;
        } else if (this.regions.size() > 8) {
            return 9;
        } else {
            return this.regions.size();
        }
    }

    /**
     * Width is the screen width minus five 8 dp gaps, divided by 4.5 so four and a half cells fit
     * across; height is width / 1.5. Example: a 1080 px screen where 8 dp is 24 px gives (1080 −
     * 120) / 4.5 = 213 px wide and 213 / 1.5 = 142 px high.
     */
    public void configure(String source, String cityId) {
        this.source = source;
        this.cityId = cityId;
        screenWidth = HomeUtil.getScreenWidth();
        int paddings = HomeUtil.dpToPx(8.0F);
        this.itemWidth = (int) ((double) (this.screenWidth - 5 * (paddings)) / 4.5D);
        this.itemHeight = (int) ((double) this.itemWidth / 1.5D);
        scale = HomeUtil.getDensity();
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        try {
            holder.nameText.setTag(null);
            // Any exception thrown while binding is caught and dropped, which leaves the cell as
            // it was last drawn.
            holder.bind(this.regions.get(position), position);
        } catch (Exception e) {
            String exception_msg = " e = " + e.toString();
        }
    }

    @Override
    @NonNull
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView attaches item views
        // itself.
        return new RegionViewHolder(this.inflater.inflate(R.layout.horizontal_hot_region_item, parent, false));
    }

    class RegionViewHolder extends RecyclerView.ViewHolder {
        ImageView image = null;
        TextView nameText = null;
        TextView moreText = null;
        RelativeLayout itemLayout = null;

        public RegionViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.img_hhi);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_hhi_name);
            this.moreText = (TextView) itemView.findViewById(R.id.tv_hhi_more);
            this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_hhri_item);
            // Replaces the image's layout params, which drops any positioning rules from the
            // layout file and fixes its size from itemWidth and itemHeight. A holder built before
            // configure keeps a size of 0 by 0.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.width = HotRegionHorizontalAdapter.this.itemWidth;
            imageParams.height = HotRegionHorizontalAdapter.this.itemHeight;
            this.image.setLayoutParams(imageParams);
        }

        public boolean isBlank(String text) {
            // Treats null, empty and the text "null" in any letter case as blank.
            return text == null ? true : ("".equalsIgnoreCase(text) || "null".equalsIgnoreCase(text));
        }

        public void reportEvent(String key, String event, String value) {
            // Sends one analytics event through MobclickAgent with a single key/value property.
            HashMap<String, String> props = new HashMap<String, String>();
            props.put(key, value);
            MobclickAgent.onEvent(context, event, props);
        }

        public void bind(RegionModel model, int position) {
            // The tag records the last bound position. onBindViewHolder clears it, so every
            // adapter bind runs all of the work below.
            if (this.nameText.getTag() == null
                    || !((String) this.nameText.getTag()).equalsIgnoreCase("" + position)) {
                this.nameText.setTag("" + position);
                // Position 8 is always the "more" tile. The image and name are hidden, and the
                // more text takes the cell size with a gray rounded background.
                if (position == 8) {
                    this.moreText.setVisibility(View.VISIBLE);
                    this.image.setVisibility(View.GONE);
                    this.nameText.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams moreTextParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    moreTextParams.width = HotRegionHorizontalAdapter.this.itemWidth;
                    moreTextParams.height = HotRegionHorizontalAdapter.this.itemHeight;
                    this.moreText.setLayoutParams(moreTextParams);
                    this.moreText.setBackgroundResource(R.drawable.bg_radius_gray10);
                    this.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            HomeUtil.logPropertyWithId(context, HotRegionHorizontalAdapter.this.source,
                                    HotRegionHorizontalAdapter.this.context.getString(R.string.Home_part2_click),
                                    "\u66f4\u591a\u5730\u533a");
                            // The intent is created on the first click and reused after that; its
                            // extras carry code 1 and the configured cityId.
                            if (null == intent) {
                                intent = new Intent();
                            }

                            //更多地区
                            intent.setClass(context, RegionListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("code", 1);
                            bundle.putString("cityId", cityId);
                            intent.putExtras(bundle);
                            HotRegionHorizontalAdapter.this.context.startActivity(intent);
                        }
                    });
                } else {
                    this.moreText.setVisibility(View.GONE);
                    this.image.setVisibility(View.VISIBLE);
                    this.nameText.setVisibility(View.VISIBLE);
                    // The first URL in the model's list, if there is one, is the cell image. A
                    // blank URL cancels any pending load for this recycled view and clears the
                    // image, so an earlier region's picture does not stay.
                    String imgUrl = "";
                    if (null != model.getListStr() && model.getListStr().size() !=0) {
                        imgUrl = model.getListStr().get(0);
                    }

                    if (!isBlank(imgUrl)) {
                        // Resized to the cell size and center-cropped, with corners rounded by the
                        // spacing radius.
                        Picasso.with(HotRegionHorizontalAdapter.this.context)
                                //加载url
                                .load(imgUrl)
                                //设定优先级
                                .priority(Picasso.Priority.HIGH)
                                //用高质量解码器解析文件
                                .config(Bitmap.Config.ARGB_8888)
                                //切圆角
                                .transform(new RoundedCornersTransform(spacing))
                                //重置大小
                                .resize(HotRegionHorizontalAdapter.this.itemWidth,
                                        HotRegionHorizontalAdapter.this.itemHeight)
                                //居中
                                .centerCrop()
                                //加载到view
                                .into(image);
                    } else {
                        Picasso.with(HotRegionHorizontalAdapter.this.context).cancelRequest(image);
                        this.image.setImageDrawable(null);
                    }

                    // The show name is used unless it is null, empty or "0"; in those cases the
                    // title is shown.
                    if (null != model.getShowName() && !"".equalsIgnoreCase(model.getShowName()) && !"0".equalsIgnoreCase(
                            model.getShowName())) {
                        this.nameText.setText((model.getShowName()));
                    } else {
                        this.nameText.setText((model.getTitle()));
                    }

                    this.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            //点击单个热门地区量
                            HomeUtil.logPropertyWithId(context, HotRegionHorizontalAdapter.this.source,
                                    HotRegionHorizontalAdapter.this.context.getString(R.string.Home_part2_click),
                                    "\u5355\u4e2a\u70ed\u95e8\u5730\u533a");
                            if (null == HotRegionHorizontalAdapter.this.historyPrefs) {
                                HotRegionHorizontalAdapter.this.historyPrefs = HotRegionHorizontalAdapter.this.context
                                        .getSharedPreferences("sharedpreferences_history_",
                                                Context.MODE_PRIVATE);
                            }
                            // Looks the region up again by position at click time instead of using
                            // the model passed to bind.
                            RegionModel model = HotRegionHorizontalAdapter.this.regions.get(position);
                            String id = model.getIdString();
                            String name = model.getTitle();
                            String apiname = model.getShowName();
                            int code = model.getCodeOrder();
                            String gid = model.getGid();
                            String gname = model.getGname();
                            reportEvent(getOuter().context.getString(R.string.home_district),
                                    HotRegionHorizontalAdapter.this.context.getString(R.string.home_district_id),
                                    apiname);
                            // The current relation region supplies the gid and gname saved with
                            // the tapped region's id and code; the tapped region's own gid and
                            // gname go to saveParentInfo instead.
                            RegionModel relation = HomeUtil.getRelationRegion();
                            HomeUtil.saveRelation(id, relation.getGid(), relation.getGname(), code);
                            // commit writes synchronously, so the stored code is saved before the
                            // home page is started.
                            HotRegionHorizontalAdapter.this.historyPrefs.edit().putInt(id, code).commit();
                            // The name passed on is the show name, or the title when the show name
                            // is null or empty.
                            RegionUtil.getInstance().saveParentInfo(id, TextUtils.isEmpty(apiname) ? name : apiname,
                                    gid, gname);
                            IntentUtil
                                    .saveCityAndStartHomepage(HotRegionHorizontalAdapter.this.context, id,
                                            TextUtils.isEmpty(apiname) ? name : apiname, code);
                        }
                    });
                }
            }
        }

        /**
         * Gives the holder's code a named reference to the enclosing adapter.
         */
        final HotRegionHorizontalAdapter getOuter() {
            return HotRegionHorizontalAdapter.this;
        }
    }
}
