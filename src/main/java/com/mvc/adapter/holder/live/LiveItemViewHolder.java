/*
 * Binds one live post row in a list: the poster's avatar, name and optional medal, the time,
 * location, post text folded at three lines, hot tags, a nine-cell image grid, like, favorite and
 * comment state, and an optional horizontal strip of related hotels. The caller builds the holder
 * and must call setParams before fillItem, because fillItem reads the source code, coordinate
 * flag, listeners and channel name that setParams stores. fillItem also starts view-time recording
 * for the row, records a list visit and sends analytics events chosen by fromCode. It hands user
 * layout and text folding to private helpers, and expand taps and child clicks go back to the
 * caller's listeners.
 */
package com.mvc.adapter.holder.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.adapter.BaseBaseQuickAdapter;
import com.mvc.adapter.LiveDetailRVAdapter;
import com.mvc.adapter.LiveRelateCoordHotelAdapter;
import com.mvc.adapter.holder.base.AbstractBaseViewHolder;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionUtil;
import com.mvc.util.live.time.InaccuracyTimeUtil;
import com.mvc.util.live.time.ViewTimeEntry;
import com.mvc.view.LiveTextRelativeLayout;
import com.mvc.view.decoration.LiveRelateDecoration;
import com.mvc.widget.CustomLinearLayoutForLiveViewTime;
import com.mvc.widget.ninegrid.ImageInfo;
import com.mvc.widget.ninegrid.NineGridView;
import com.mvc.widget.ninegrid.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelListStats;
import unnamed.ImageLoader2;
import unnamed.LiveItemEntity;
import unnamed.PrefKeys;

public class LiveItemViewHolder extends AbstractBaseViewHolder<BaseViewHolder, LiveItemEntity> {

    /**
     * Set on the shared adapter on every fillItem call, so clicks on the child views registered
     * there reach this listener; each bind replaces whatever listener the adapter had before.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;

    /**
     * Source code from setParams; it picks the analytics events in fillItem, is passed to the tag
     * layout and every ImageInfo, and selects the related-hotel adapter config (42 versus anything
     * else).
     */
    private int fromCode;

    /**
     * Read only when fromCode is 42, to choose config 28 or 42 and the "坐标此刻列表" or "信息节点"
     * view-event label.
     */
    private boolean isCoordinateList;

    /**
     * Called when the expand control is tapped; it is only dereferenced at click time, and only on
     * rows whose text was folded.
     */
    private LiveDetailRVAdapter.LiveDetailRVAdapterListener contentClickListener;

    /**
     * Defaults to empty and is copied into every ImageInfo built for the image grid.
     */
    private String discoveryChannelName = "";

    public LiveItemViewHolder(Context context, BaseBaseQuickAdapter adapter, BaseViewHolder holder, LiveItemEntity item) {
        super(context, adapter, holder, item);
    }

    /**
     * Returns this so it can be chained onto the constructor; without it fromCode stays 0 and both
     * listeners stay null when fillItem runs.
     */
    public LiveItemViewHolder setParams(int fromCode, boolean isCoordinate, LiveDetailRVAdapter.LiveDetailRVAdapterListener contentClickListener,
                                        BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener, String discoverystring) {
        this.fromCode = fromCode;
        this.isCoordinateList = isCoordinate;
        this.contentClickListener = contentClickListener;
        this.onItemChildClickListener = onItemChildClickListener;
        this.discoveryChannelName = discoverystring;
        return this;
    }

    /**
     * 判断文本内容是否超过三行
     */
    private boolean isTextOverLimit(TextView textView){
        // Treats the text as one long line: its measured width is divided by the available width,
        // which is the screen width minus 25dp. Word wrapping is not modelled.
        String textstr = textView.getText().toString();
        float textpx = textView.getPaint().measureText(textstr);
        float textviewpx = screenWidth - context.getResources().getDimension(R.dimen.dp25);

        // Strictly more than three widths counts as over; for example 1000px of text over 320px
        // gives 3.125 and folds, while exactly 960px gives 3.0 and does not.
        return (textpx / textviewpx) > 3 ? true : false;
    }

    /**
     * 0转空字符
     */
    private String zeroAsEmpty(String original){
        // Null (per isNull) and "0" both become empty, so a counter with no likes or comments
        // shows no number instead of 0.
        if (isNull(original))
            return "";

        if ("0".equals(original))
            return "";

        return original;
    }

    /**
     * 设置可展开的文本内容
     * @param textView 一行多少字不确定
     * @param expendView  控制文本显示多少的控件，“全部” / “收起”
     */
    private void bindExpandableText(TextView textView, TextView expendView, String text,BaseViewHolder holder){
        // The text is always set first, so isTextOverLimit measures the new content. When it fits,
        // nothing else here changes, and the caller hides expendView beforehand so it stays
        // hidden.
        textView.setText(text);

        if (isTextOverLimit(textView)){
            textView.setMaxLines(3);
            expendView.setText("全部");
            textView.setEllipsize(TextUtils.TruncateAt.END);
            expendView.setVisibility(View.VISIBLE);
            // Passes the holder along so the listener can find this row when it expands or
            // collapses the text.
            expendView.setOnClickListener(v -> contentClickListener.clickContentText(v,holder));
        }
    }


    /**
     * 绑定用户头像、昵称
     */
    @SuppressLint("NewApi")
    private void bindUserInfo(BaseViewHolder holder, Info liveinfo) {
        // The gray circle drawable serves as both the placeholder and the error image.
        ImageLoader2.loadImage(context, liveinfo.getAvatarurl(), (ImageView) holder.getView(R.id.img_live_user_avatar),
                R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);

        String username = liveinfo.getUser_name();
        String userimg = liveinfo.getMedal_level_url();

        // Without a medal URL the medal is hidden and the name is placed right of the avatar. The
        // else branch builds the same name layout before it tries the medal.
        if (HomeUtil.isEmpty(userimg)) {
            holder.getView(R.id.img_user_medal)
                    .setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // removeRule exists only from API 17; older versions clear a rule by adding it with
            // anchor 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            else params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.RIGHT_OF,
                    holder.getView(R.id.img_live_user_avatar).getId());
            params.leftMargin = (int) context.getResources().getDimension(R.dimen.dp7);
            params.topMargin = (int) context.getResources().getDimension(R.dimen.dp11);
            // The 100dp right margin on the name leaves room for the medal, which is laid out
            // inside that gap.
            params.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);

            holder.getView(R.id.tv_user).setLayoutParams(params);

        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            else params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.RIGHT_OF,
                    holder.getView(R.id.img_live_user_avatar).getId());
            params.leftMargin = (int) context.getResources().getDimension(R.dimen.dp7);
            params.topMargin = (int) context.getResources().getDimension(R.dimen.dp11);
            params.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);

            holder.getView(R.id.tv_user).setLayoutParams(params);

            // The medal URL is mapped to a local drawable, and only a positive id shows the medal.
            // For any other id the medal is hidden, and the name keeps its 100dp right margin.
            int userimgresid = HomeUtil.getMedalResId(userimg);
            if (userimgresid > 0) {
                holder.getView(R.id.img_user_medal)
                        .setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(userimgresid)
                        .into((ImageView) holder.getView(R.id.img_user_medal));
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    params1.removeRule(RelativeLayout.CENTER_VERTICAL);
                else params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                // The medal sits right of the name. Because the name's 100dp right margin comes
                // first, the -95dp left margin puts the medal's left edge 5dp past the end of the
                // name text.
                params1.leftMargin = (int) -context.getResources().getDimension(R.dimen.dp95);
                params1.topMargin = (int) context.getResources().getDimension(R.dimen.dp13);
                params1.addRule(RelativeLayout.RIGHT_OF,
                        holder.getView(R.id.tv_user).getId());
                // Size is 15 times the stored density; for example density 3.0 gives 45×45px. If
                // "phone_density" was never stored, the default 0 makes the medal 0×0.
                params1.width = (int) (15 * prefs.getFloat("phone_density", 0));
                params1.height = (int) (15 * prefs.getFloat("phone_density", 0));

                holder.getView(R.id.img_user_medal)
                        .setLayoutParams(params1);
            } else {
                holder.getView(R.id.img_user_medal)
                        .setVisibility(View.GONE);
            }
        }

        // getAidAll is shown when present (per isNull), otherwise the raw dateline.
        if (isNull(liveinfo.getAidAll()))
            ((TextView)holder.getView(R.id.tv_time)).setText(liveinfo.getDateline());
        else
            ((TextView)holder.getView(R.id.tv_time)).setText(liveinfo.getAidAll());

        ((TextView)holder.getView(R.id.tv_user)).setText(username);
    }

    public void fillItem() {

        // An absent item or info leaves the row exactly as it was last bound.
        if (item == null)
            return;

        Info liveinfo = item.getInfo();

        if (liveinfo == null)
            return;

        CustomLinearLayoutForLiveViewTime mLiveRootLayout = holder.itemView.findViewById(R.id.ll_live);
        // Marks the row for view-time recording: a live-list post, keyed by live id (the layout
        // starts timing when the row scrolls into view).
        mLiveRootLayout.setData(new ViewTimeEntry(liveinfo.getLive_id(),
                InaccuracyTimeUtil.Companion.getLiveListType(),
                "",
                "",
                liveinfo.getDetail_content()));

        // Nothing is tracked when the percent utility is disabled. When it is enabled,
        // trackEventMap fires for every row, and addEvent then depends on fromCode. 3120–3123 and
        // 3121001 add the general event plus a region event. 3134 adds only the general event,
        // 3132 adds its own event, and any other code adds nothing more.
        if (ClickShowPercentUtil.getInstance().isEnabled()) {
            String at = context.getString(R.string.Live_list_view);
            HomeUtil.trackEventMap(context, at, context.getString(R.string.Live_list_view_id), "相关此刻列表");

            Logger.debug(simpleName, "setView：from = " + fromCode);
            switch (fromCode) {
                case 3120:
                case 3121:
                case 3122:
                case 3123:
                    ClickShowPercentUtil.getInstance().addEvent("Live_related_view", "", "");
                    ClickShowPercentUtil.getInstance().addEvent("Live_related_view_region", RegionUtil.getInstance().getRegionName(), "");
                    break;
                case 3134:
                    ClickShowPercentUtil.getInstance().addEvent("Live_related_view", "", "");
                    break;
                case 3121001:
                    ClickShowPercentUtil.getInstance().addEvent("Live_related_view", "", "");
                    ClickShowPercentUtil.getInstance().addEvent("Live_related_view_region", RegionUtil.getInstance().getRegionName(), "");
                    break;
                case 3132:
                    ClickShowPercentUtil.getInstance().addEvent("Dzone_live_related_view", "", "");
                    break;
                default:
                    break;
            }
        }

        // userId is a base-class field, re-read from preferences on every bind so it reflects the
        // current login.
        userId = prefs.getString(PrefKeys.USER_ID, "");

        // BaseViewHolder routes clicks on these ids through the adapter's child-click listener,
        // which is assigned just below.
        holder.addOnClickListener(R.id.tv_user);
        holder.addOnClickListener(R.id.img_live_user_avatar);
        holder.addOnClickListener(R.id.tv_address);
        holder.addOnClickListener(R.id.ll_zan);
        holder.addOnClickListener(R.id.ll_comment);
        holder.addOnClickListener(R.id.ll_collect);
        holder.addOnClickListener(R.id.iv_more);

        adapter.setOnItemChildClickListener(onItemChildClickListener);

        // A visit for this live id is recorded on every bind, so rebinding the same row records it
        // again.
        new HotelListStats(context).recordListVisit(liveinfo.getLive_id());

        // User
        bindUserInfo(holder, liveinfo);


        // Both follow-state controls are always hidden in this list.
        holder.getView(R.id.relativeLayout_live_concern).setVisibility(View.GONE);
        holder.getView(R.id.relativeLayout_live_beenConcerned).setVisibility(View.GONE);


        // address
        String address = liveinfo.getLive_location();

        // An empty location or the "无定位" placeholder hides the whole address area; setGone with
        // false sets it to GONE.
        if (TextUtils.isEmpty(address) || "无定位".equals(address)) {
            holder.setGone(R.id.pl_click_adress, false);
        } else {
            holder.setVisible(R.id.pl_click_adress, true);
            holder.setText(R.id.tv_address, address);
        }

        // The detailed time block is hidden and the bottom divider shown on every row.
        holder.getView(R.id.ll_time_detail).setVisibility(View.GONE);
        holder.getView(R.id.tv_live_item_bottom_divider).setVisibility(View.VISIBLE);

        // content
        TextView contentTextView = (TextView) holder.getView(R.id.tv_live_content);
        contentTextView.setVisibility(View.VISIBLE);
        String content = liveinfo.getDetail_content();
        String newContent = "";
        // Both link markups are replaced by " [网页链接] ". The lazy groups make each link match
        // separately, so "go |a=u|t|/a| now" becomes "go  [网页链接]  now". Null or empty content
        // yields "".
        if (!"".equals(content) && content != null) {
            newContent = content.replaceAll("\\|a=(.+?)\\|(.+?)\\|/a\\|", " [网页链接] ");
            newContent = newContent.replaceAll("\\[texturl=(.+?)\\](.+?)\\[/texturl\\]", " [网页链接] ");
        }
        holder.setText(R.id.tv_live_content, newContent);

        holder.getView(R.id.rl_live_detail_zan_comment_collect).setVisibility(View.VISIBLE);

        // contentbutton
        TextView defaultContent = (TextView) holder.getView(R.id.live_content_click);
        // Hidden first so it stays hidden when the text fits; bindExpandableText shows it again
        // only when the text is folded.
        defaultContent.setVisibility(View.GONE);

        bindExpandableText((TextView) holder.getView(R.id.tv_live_content), defaultContent, newContent, holder);

        // isBooleanAll reapplies the expanded state on rebind. If the fold just set "全部", the text
        // becomes unlimited and the label changes to "收起". Otherwise three lines and the "全部"
        // label are applied while the control keeps whatever visibility it had.
        if (liveinfo.isBooleanAll()) {
            if ("全部".equals(defaultContent.getText().toString())) {
                contentTextView.setMaxLines(java.lang.Integer.MAX_VALUE);
                defaultContent.setText("收起");
            } else {
                contentTextView.setMaxLines(3);
                defaultContent.setText("全部");
            }
        }

        // tag
        List<Info> taglist = liveinfo.getLive_hotTag();

        // Tags show only for a non-empty list, and setData (region, adapter position, fromCode,
        // live id) is applied before the tag text.
        if (taglist != null && taglist.size() != 0) {
            LiveTextRelativeLayout livetagtext = (LiveTextRelativeLayout) holder.getView(R.id.live_tag_text);
            livetagtext.setVisibility(View.VISIBLE);
            livetagtext.setData(RegionUtil.getInstance().getSavedRegionId(), holder.getAdapterPosition(), fromCode, liveinfo.getLive_id(), 0, false);

            livetagtext.setTagText(
                    taglist
            );

        } else {
            holder.getView(R.id.live_tag_text).setVisibility(View.GONE);
        }


        // 9 grid image
        List<String> pathList = liveinfo.getLive_images();
        List<String> originURL = liveinfo.getOrigin_images();
        // The grid area appears whenever the list is non-null, even when it is empty. The casts
        // below require both lists to be ArrayList instances, or a ClassCastException is thrown.
        if (pathList != null) {
            holder.getView(R.id.ll_image).setVisibility(View.VISIBLE);

            ArrayList<String> mImgs = (ArrayList<String>) pathList;
            ArrayList<String> mImgs2 = (ArrayList<String>) originURL;
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();

            // 原图列表缺失或数量不符时，原图地址使用缩略图地址
            if (mImgs2 == null || mImgs2.size() == 0 || mImgs.size() != mImgs2.size()) {
                // For example, with 3 thumbnails and 2 originals the counts differ, so all three
                // entries use their thumbnail URL as the origin.
                for (int i = 0; i < mImgs.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(mImgs.get(i));
                    info.setOriginUrl(mImgs.get(i));
                    info.setLive_id(liveinfo.getLive_id());
                    info.setLiveDetail(false);
                    info.setCodeFromWhere(fromCode);
                    info.setDiscoveryChannelName(discoveryChannelName);
                    imageInfo.add(info);
                }
            } else {
                // Counts match, so the thumbnail and origin at the same index are paired.
                for (int i = 0; i < mImgs.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(mImgs.get(i));
                    info.setOriginUrl(mImgs2.get(i));
                    info.setLive_id(liveinfo.getLive_id());
                    info.setLiveDetail(false);
                    info.setCodeFromWhere(fromCode);
                    info.setDiscoveryChannelName(discoveryChannelName);
                    imageInfo.add(info);
                }
            }

            NineGridView view = (NineGridView) holder.getView(R.id.live_nineGrid);
            // The click adapter gets screenHeight along with the built image list.
            view.setAdapter(new NineGridViewClickAdapter(context, screenHeight, imageInfo));
        } else {
            holder.getView(R.id.ll_image).setVisibility(View.GONE);

        }

        // zan、comment、collect

        holder.setText(R.id.tv_zan, zeroAsEmpty(liveinfo.getZan()));

        // Only "1" counts as liked and shows the blue icon and count; any other value, including
        // null, gets the gray style.
        if (isEquals("1", liveinfo.getIsZan())) {
            ((ImageView) holder.getView(R.id.iv_zan))
                    .setImageResource(R.drawable.live_zaned_0714);
            ((TextView) holder.getView(R.id.tv_zan))
                    .setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
        } else {

            ((ImageView) holder.getView(R.id.iv_zan))
                    .setImageResource(R.drawable.live_zan_0714);
            ((TextView) holder.getView(R.id.tv_zan))
                    .setTextColor(context.getResources().getColor(R.color.gray_666666));
        }

        // Only "1" shows the collected icon.
        if (isEquals("1", liveinfo.getIsFav())) {
            ((ImageView) holder.getView(R.id.iv_collect))
                    .setImageResource(R.drawable.live_collected_0714);
        } else {
            ((ImageView) holder.getView(R.id.iv_collect))
                    .setImageResource(R.drawable.live_collect_0714);
        }

        holder.setText(R.id.tv_comment, zeroAsEmpty(liveinfo.getComment_count()));

        List<Info> coordHotelList = liveinfo.getRelateCoordHotelList();
        // The hotel strip shows only for a non-empty list.
        if (coordHotelList != null && coordHotelList.size() > 0) {
            holder.setVisible(R.id.ll_relate_coord_hotel, true);

            // A -5dp top margin pulls the strip up under the image grid when images exist. It is
            // reset to 0 otherwise, because recycled rows keep their last margin.
            if (liveinfo.getLive_images() != null && liveinfo.getLive_images().size() != 0) {
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_relate_coord_hotel);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                linearLayoutParams.topMargin = HomeUtil.dp2px(-5f);
                linearLayout.setLayoutParams(linearLayoutParams);
            } else {
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_relate_coord_hotel);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                linearLayoutParams.topMargin = 0;
                linearLayout.setLayoutParams(linearLayoutParams);
            }
            RecyclerView relativeRecyclerview = (RecyclerView) holder.getView(R.id.rv_live_relate_coord_hotel);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeRecyclerview.getLayoutParams();
            layoutParams.leftMargin = HomeUtil.dp2px(10f);
            layoutParams.rightMargin = HomeUtil.dp2px(10f);
            relativeRecyclerview.setLayoutParams(layoutParams);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            relativeRecyclerview.setLayoutManager(layoutManager);
            // attachToRecyclerView throws when the RecyclerView already has a fling listener. The
            // old snap helper is therefore detached and the listener cleared before a new one is
            // attached on each rebind.
            if (relativeRecyclerview.getOnFlingListener() instanceof PagerSnapHelper) {
                ((PagerSnapHelper) relativeRecyclerview.getOnFlingListener()).attachToRecyclerView(null);
            }
            relativeRecyclerview.setOnFlingListener(null);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(relativeRecyclerview);
            LiveRelateCoordHotelAdapter mAdapter = new LiveRelateCoordHotelAdapter(context, coordHotelList);
            // fromCode 42 uses config 28 for coordinate lists and 42 otherwise; every other code
            // uses 41.
            if (fromCode == 42) {
                if (isCoordinateList) {
                    mAdapter.setConfig(false, 28, false);
                } else {
                    mAdapter.setConfig(false, 42, false);
                }
            } else {
                mAdapter.setConfig(false, 41, false);
            }
            relativeRecyclerview.setAdapter(mAdapter);

            int lists_num_each_position = coordHotelList.size();
            // The decoration is given the item count so it can space the strip's items.
            LiveRelateDecoration spaceItemDecoration = new LiveRelateDecoration(lists_num_each_position);
            // 此处我们需要清除原有 decoration
            int decorationCount = relativeRecyclerview.getItemDecorationCount();
            if (decorationCount > 0) {
                for (int i = 0; i < decorationCount; i++) {
                    relativeRecyclerview.removeItemDecorationAt(i);
                }
            }

            relativeRecyclerview.addItemDecoration(spaceItemDecoration);
            // The same fromCode and isCoordinateList choice picks which label the view event
            // carries.
            if (fromCode == 42) {
                if (isCoordinateList) {
                    HomeUtil.onViewEvent(context, context.getString(R.string.Live_mentioned_view), context.getString(R.string.Live_mentioned_view_id), "坐标此刻列表");
                } else {
                    HomeUtil.onViewEvent(context, context.getString(R.string.Live_mentioned_view), context.getString(R.string.Live_mentioned_view_id), "信息节点");
                }

            } else {
                HomeUtil.onViewEvent(context, context.getString(R.string.Live_mentioned_view), context.getString(R.string.Live_mentioned_view_id), "相关此刻");
            }
        } else {
            // With no related hotels the strip is set to GONE, which also clears it on recycled
            // rows.
            holder.setGone(R.id.ll_relate_coord_hotel, false);
        }

    }
}
