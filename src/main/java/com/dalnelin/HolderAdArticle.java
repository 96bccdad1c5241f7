/*
 * Article-style ad row holder. bindAd looks up its views on every bind and wires a click that
 * opens the ad URL, notifies the adapter listener and logs a click event that depends on the list
 * type. It then lays out the title depending on whether the ad has an image, and shows the like
 * and comment counts. setType or setTypeClass must be called before binding, because the list type
 * chooses the tracking call and which divider is shown.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.BaseRecyclerViewAdapter1023;
import com.mvc.info.Info;
import com.mvc.util.IntentUtil;
import com.mvc.util.UserInfoManager;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.AdModel;
import com.lorvinix.util.AnalyticsUtil;

import java.util.List;

public class HolderAdArticle extends BaseViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public TextView tagView;
    public ImageView rightImage;
    public ImageView leftImage;
    public TextView commentCountView;
    public TextView zanCountView;
    public TextView sourceView;
    public TextView dividerView;
    public RelativeLayout detailLayout;
    public TextView liveDividerView;
    public RelativeLayout contentLayout;

    public HolderAdArticle(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderAdArticle(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderAdArticle(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderAdArticle(View itemView, Context context, Info info, View.OnClickListener listener) {
        super(itemView, context, info, listener);
        initViews();
    }
	public HolderAdArticle(View itemView, Context context, Info info, View.OnClickListener listener, String groupName) {
		super(itemView, context, info, listener);
		// The group name becomes the prefix of the tracking string sent for discovery (type 15)
		// clicks.
		this.tagPrefix = groupName ;
		initViews();
	}

    /**
     * Empty; every view is found again inside bindAd.
     */
    private void initViews() {}

    /**
     * "0" counts as empty too, so a zero like or comment count is not shown.
     */
    private boolean isEmptyValue(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value) || "0".equalsIgnoreCase(value);
    }

    /**
     * With zan "12" and comment "3" the text is "12 赞     3 评论"; with zan "0" and comment "5" it
     * is "5 评论". When both are empty the view is hidden.
     */
    private void setCountText(String zanCount, String commentCount, String zanLabel, String commentLabel, TextView targetView) {
        targetView.setVisibility(View.VISIBLE);
        if (isEmptyValue(zanCount) && !isEmptyValue(commentCount)) {
            targetView.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(commentCount);
            stringBuilder.append(" ");
            stringBuilder.append(commentLabel);
            targetView.setText(stringBuilder.toString());
        } else if (!isEmptyValue(zanCount) && isEmptyValue(commentCount)) {
            targetView.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(zanCount);
            stringBuilder.append(" ");
            stringBuilder.append(zanLabel);
            targetView.setText(stringBuilder.toString());
        } else if (!isEmptyValue(zanCount) && !isEmptyValue(commentCount)) {
            targetView.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(zanCount);
            stringBuilder.append(" ");
            stringBuilder.append(zanLabel);
            stringBuilder.append("     ");
            stringBuilder.append(commentCount);
            stringBuilder.append(" ");
            stringBuilder.append(commentLabel);
            targetView.setText(stringBuilder.toString());
        } else {
            targetView.setVisibility(View.GONE);
        }
    }

    /**
     * Stays -1 until setType or setTypeClass; only 20, 15 and 38 change the click tracking, and
     * only 38 changes the dividers.
     */
    private int listType = -1;
    private String tagPrefix = "";
    /**
     * Optional; when it is null, clicks still open the URL and log tracking.
     */
    private BaseRecyclerViewAdapter1023.AdapterInterface adapterListener = null;

    public void setAdapterListener(BaseRecyclerViewAdapter1023.AdapterInterface listener) {
        adapterListener = listener;
    }

    public void bindAd(AdModel model, int position, String program, String newusertitle) {
        this.position = position;

        // Only the first image's img400 URL is used; a null or empty list leaves the row without
        // an image.
        List<Info> list = model.getListImg();
        String imageURL = "";
        if (null != list && list.size() > 0) {
            imageURL = list.get(0).getImg400();
        }
        final String url = model.getUrl();

        detailLayout = (RelativeLayout)itemView.findViewById(R.id.rl_detail);
        // Set again on each bind, replacing the listener from the previous row. It captures this
        // bind's url, position and model.
        detailLayout.setOnClickListener(v -> {
            // 跳转至商业链接
            IntentUtil.openUrl(context, url);
            if (null != adapterListener) {
                adapterListener.adapterInterface0("Custom0730", HolderAdArticle.class.getSimpleName(), position);
                adapterListener.adapterInterface0("clickItem0731", HolderAdArticle.class.getSimpleName(), position);
            }
            String dataTrack = "";
            // The tracking string is prefix + "_投放_" + delivery id + "_素材_" + material id; for
            // example, a prefix of "推荐" with ids 12 and 34 gives "推荐_投放_12_素材_34". Type 15 uses
            // tagPrefix; types 20 and 38 use the current feed name. Other types log nothing.
            switch (listType) {
                case 20:
                    dataTrack = UserInfoManager.getInstance().getCurrentFeedShowName().concat("_投放_").concat(model.getTouFangId()).concat("_素材_").concat(model.getSuCaiId());
                    ClickShowPercentUtil.getInstance().logTrackEvent("Feed_list_ad_click", "Feed_list_ad_click", dataTrack);
                    // The two extra new-user events are sent only when program equals "新用户"
                    // (ignoring case) and the ad type is not "remiddle".
                    if ("新用户".equalsIgnoreCase(program)
                            && !"remiddle".equalsIgnoreCase(model.getType_())) {
                        AnalyticsUtil.instance.trackEvent(
                                R.string.Newuser_feed_click2,
                                newusertitle,
                                model.getProgram()
                        );
                        AnalyticsUtil.instance.trackEvent(
                                R.string.Newuser_feed_click3,
                                context.getString(R.string.Newuser_feed_click3),
                                model.getProgram()
                        );

                    }
                    break;
                case 15:
                    dataTrack = tagPrefix.concat("_投放_").concat(model.getTouFangId()).concat("_素材_").concat(model.getSuCaiId());
                    ClickShowPercentUtil.getInstance().logTrackEvent("Discover_list_ad_click", "Discover_list_ad_click", dataTrack);
                    break;
                case 38:
                    // Both branches build the same string; the newest and recent-hot lists differ
                    // only in the event label.
                    if (model.getNewList()) {
                        dataTrack = UserInfoManager.getInstance().getCurrentFeedShowName().concat("_投放_").concat(model.getTouFangId()).concat("_素材_").concat(model.getSuCaiId());
                        ClickShowPercentUtil.getInstance().logTrackEvent("Live_list_ad_click", "最新", dataTrack);
                    } else {
                        dataTrack = UserInfoManager.getInstance().getCurrentFeedShowName().concat("_投放_").concat(model.getTouFangId()).concat("_素材_").concat(model.getSuCaiId());
                        ClickShowPercentUtil.getInstance().logTrackEvent("Live_list_ad_click", "近期热门", dataTrack);
                    }
                    break;
            }

        });


        ImageView rightImageView = (ImageView)itemView.findViewById(R.id.img_right_image);
        tagView = (TextView)itemView.findViewById(R.id.tvArticleAdTag);
        TextView titleText = (TextView)itemView.findViewById(R.id.tv_title);
        TextView countText = (TextView)itemView.findViewById(R.id.tv_count);
        LinearLayout dLayout = (LinearLayout)itemView.findViewById(R.id.llTopLine);
        TextView dividerText = (TextView)itemView.findViewById(R.id.tv_dis_live_divider);

        // The live list (38) shows the top-line layout in place of the divider view.
        if (listType == 38) {
            dLayout.setVisibility(View.VISIBLE);
            dividerText.setVisibility(View.GONE);
        } else {
            dLayout.setVisibility(View.GONE);
            dividerText.setVisibility(View.VISIBLE);
        }

        // The title's params are changed in place. With an image: 18dp top margin, 3 lines, and a
        // 220x150 px center-cropped image in ARGB_8888. Without one: 20dp margin, 2 lines, and the
        // image hidden.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
        if (!isEmptyOrNull(imageURL)) {
            layoutParams.topMargin = HomeUtil.dpToPx(18);
            titleText.setLayoutParams(layoutParams);
            titleText.setMaxLines(3);
            rightImageView.setVisibility(View.VISIBLE);
            setCountText(model.getCount_zan(), model.getCount_comment(), "赞", "评论", countText);
            picasso
                    .load(imageURL)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .error(R.drawable.live_pic_light_gray)
                    .resize(220, 150)
                    .centerCrop()
                    .config(Bitmap.Config.ARGB_8888)
                    .tag(imageTag)
                    .into(rightImageView);

        } else {
            layoutParams.topMargin = HomeUtil.dpToPx(20);
            titleText.setLayoutParams(layoutParams);
            titleText.setMaxLines(2);
            rightImageView.setVisibility(View.GONE);
            setCountText(model.getCount_zan(), model.getCount_comment(), "赞", "评论", countText);
        }
        titleText.setText(model.getCopywriting());
        // Flag "0" hides the ad tag; any other value, including null, shows it.
        if ("0".equals(model.getFlag())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets listType only; the base viewType used by loadAvatar is left as it was.
     */
    public void setType(int type) {
        this.listType = type;
    }

    /** The type class the discovery adapter passes (15) is this row's list type. */
    @Override
    public void setTypeClass(int typeClass) {
        // Overrides the base method without calling it, so the adapter's type class sets listType
        // and viewType stays -1.
        setType(typeClass);
    }

}
