/*
 * Binds article and advertisement rows of a RecyclerView list, picking one of nine registered
 * layouts from each item's type and filling it from the item's Info or, for ad types 6 to 8, from
 * the AdModel inside that Info. convert sends each row to a bind method. Most bind methods branch
 * on gridMode and on whether an image URL exists, and from that set margins, line limits, image
 * loading and the count line. Each bind method that fills views ends, when exposure tracking is
 * on, in reportItemExposure. That method keeps the last ten counted ids in recentIds and forwards
 * counts and reports to the ClickShowPercentUtil singleton. gridMode and reportEnabled are read at
 * bind time, so set them before rows are bound.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvabex.app.R;
import com.mvc.fragment.ArticleRecentHotListFragment;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.VersionUtil;
import com.lorvinix.model.AdModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleItem;
import unnamed.ImageLoadUtils;

/**
 * 文章列表
 */
public class ArticleNewListAdapter extends BaseBaseQuickAdapter<ArticleItem, BaseViewHolder> {
    /**
     * Log tag used by the Logger.debug calls in reportItemExposure.
     */
    private static final String TAG = "ArticleNewListAdapter";
    /**
     * Context from the constructor, kept for image loading and for color and dimension lookups in
     * every bind method.
     */
    private Context context2;
    private int displayMode;
    /**
     * When true, article rows show lastupdate and the views/fave_count line instead of user names
     * and badges, and card rows get margins that depend on adapter position.
     */
    private boolean gridMode = false;
    /**
     * Gates only the reports sent from reportItemExposure; local channel and total counters are
     * still updated when this is false.
     */
    private boolean reportEnabled = false;
    /**
     * Channel key passed to ClickShowPercentUtil for show reports, type reports and ad show
     * reports.
     */
    private String channel;
    /**
     * Handed to ClickShowPercentUtil.setPage on every exposure that passes the duplicate check.
     */
    private String pageId;
    /**
     * Sliding window of at most ten ids already counted by reportItemExposure, oldest at index 0;
     * it belongs to this adapter instance, so a new adapter counts every id again.
     */
    private List<String> recentIds = new ArrayList<>();
    private String separator = "split";


    /**
     * Both the layout chosen here and the bind method chosen in convert come from
     * ArticleItem.getItemType, so a new row type has to be registered here and handled in convert.
     */
    public ArticleNewListAdapter(Context context, @Nullable List<ArticleItem> data, String channel, String pageId) {
        super(context, data);
        this.context2 = context;
        this.channel = channel;
        this.pageId = pageId;
        recentIds.clear();
        // The delegate returns the item's own type, so the order and content of the data list
        // alone decide which layout each row inflates.
        setMultiTypeDelegate(new MultiTypeDelegate<ArticleItem>() {
            @Override
            protected int getItemType(ArticleItem articleItem) {
                return articleItem.getItemType();
            }
        });
        // Types 6, 7 and 8 are the ad layouts whose data comes from AdModel; type 0 has a layout
        // but no case in convert, so its row is shown as inflated with no data bound.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_article_list_hint_cardview_0611)
                .registerItemType(1, R.layout.item_article_list_0529)
                .registerItemType(2, R.layout.item_article_list_refresh_0529)
                .registerItemType(3, R.layout.item_article_list_cardview_0611)
                .registerItemType(4, R.layout.item_article_list_refresh_cardview_0611)
                .registerItemType(5, R.layout.item_article_list_0629_old_uil)
                .registerItemType(6, R.layout.item_article_list_0529_ad)
                .registerItemType(7, R.layout.item_article_list_0629_old_ui_ad)
                .registerItemType(8, R.layout.item_article_list_cardview_0611_ad);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Affects only binds after the call; rows already on screen are not reported again until they
     * are bound again.
     */
    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }


    /**
     * 瀑布流
     */
    public void setGridMode(boolean gridMode) {
        // Read on every bind, so rows already on screen keep their old arrangement until they are
        // bound again.
        this.gridMode = gridMode;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }


    /**
     * Called by the base quick adapter each time a row is bound or rebound, with the holder for
     * the layout that matches the item's type. Type 0 and any unknown type reach default and bind
     * nothing.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ArticleItem dataBean) {
        // 根据不同数据 定制不同样式或操作
        switch (dataBean.getItemType()) {
            case 1:
                bindUserItem(helper, dataBean);
                break;
            case 2:
                bindRefreshItem(helper, dataBean);
                break;
            case 5:
                bindThreadItem(helper, dataBean);
                break;
            case 3:
                bindCardItem(helper, dataBean);
                break;
            case 4:
                bindRefreshCardItem(helper, dataBean);
                break;
            case 6:
                bindAdThumb(helper, dataBean);
                break;

            case 7:
                bindSmallAd(helper, dataBean);
                break;

            case 8:
                bindCardAd(helper, dataBean);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the small ad row (type 7) from the item's AdModel, so info and its AdModel must be
     * non-null. The first image's 400 URL decides whether the image and its divider are shown. The
     * like and comment counts go through buildStatsLineWithLabels with the labels 赞 and 评论, and
     * the copywriting becomes the title.
     */
    private void bindSmallAd(BaseViewHolder helper, ArticleItem dataBean) {
        LinearLayout threadDivider = helper.getView(R.id.linearLayout_alfi_threadDivider);
        LinearLayout threadDividerNoImg = helper.getView(R.id.linearLayout_alfi_threadDividerNoImg);
        TextView tvTitle = helper.getView(R.id.tv_alfi_title);
        TextView tvName = helper.getView(R.id.tv_alfi_reply);
        TextView tvTag = helper.getView(R.id.tvArticleAdTag);

        ImageView imgAlfiThread = helper.getView(R.id.img_alfi);
        Info info = dataBean.getInfo();
        AdModel adModel = info.getAdModel();

        //设置图片url
        List<Info> listImg = adModel.getListImg();
        String imgUrl = "";
        // Only the first entry of listImg is used; a null or empty list leaves imgUrl as the empty
        // string.
        if (listImg != null && listImg.size() > 0) {
            //默认获取第一个并赋值给url
            Info in = listImg.get(0);
            imgUrl = in.getImg400();
        }
        // Holders are recycled, so each branch sets the image and both dividers. Exactly one
        // divider is visible: the plain one next to an image, the no-image one otherwise.
        if (!isNull(imgUrl)) {
            imgAlfiThread.setVisibility(View.VISIBLE);
            threadDividerNoImg.setVisibility(View.GONE);
            threadDivider.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageAsBitmap(context2, imgUrl, imgAlfiThread, true);
        } else {
            imgAlfiThread.setVisibility(View.GONE);
            threadDividerNoImg.setVisibility(View.VISIBLE);
            threadDivider.setVisibility(View.GONE);
        }

        // getCount_zan feeds viewsCount and getCount_comment feeds faveCountValue; both strings
        // are parsed with stringToInt before formatting.
        String views = adModel.getCount_zan();
        String faveCount = adModel.getCount_comment();
        int viewsCount = stringToInt(views);
        int faveCountValue = stringToInt(faveCount);
        // 设置 回复  评论数
        tvName.setVisibility(View.GONE);
        String countText = HomeUtil.buildStatsLineWithLabels(faveCountValue, viewsCount, "", "赞", "评论");
        if (isNull(countText)) {
            tvName.setText("");
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(countText);
        }

        // 设置title
        tvTitle.setText(forNullString_(adModel.getCopywriting()));
        // 设置 广告标识

        if ("0".equals(adModel.getFlag())) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
        }
        // 上报曝光
        if (ClickShowPercentUtil.getInstance().isExposureEnabled()) {
            reportItemExposure(channel, info, helper, dataBean);
        }
    }

    /**
     * Fills the right-thumbnail ad row (type 6) from the AdModel. The image URL decides the title
     * layout: 20 dp top margin and two lines without an image, 21 dp and three lines with a
     * rounded image of radius 8. Grid and list mode build the count text differently.
     */
    private void bindAdThumb(BaseViewHolder helper, ArticleItem dataBean) {
        Info info = dataBean.getInfo();
        AdModel adModel = info.getAdModel();

        //设置图片url
        List<Info> listImg = adModel.getListImg();
        String imgUrl = "";
        if (listImg != null && listImg.size() > 0) {
            //默认获取第一个并赋值给url
            Info in = listImg.get(0);
            imgUrl = in.getImg400();
        }

        ImageView imageView = helper.getView(R.id.img_right_image);
        TextView textViewContent = helper.getView(R.id.tv_title);
        TextView textViewCount = helper.getView(R.id.tv_count);
        TextView textFlag = helper.getView(R.id.tvArticleAdTag);
        // The cast requires the title's parent in this layout to be a RelativeLayout; any other
        // parent throws ClassCastException here.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) textViewContent.getLayoutParams();

        // Grid mode builds the count line from the AdModel counts: buildStatsLineWithLabels when
        // there is no image, buildFavViewText when there is one.
        if (gridMode) {
            // 设置 收藏 点赞  评论数
            String views = adModel.getCount_zan();
            String faveCount = adModel.getCount_comment();
            int viewsCount = stringToInt(views);
            int faveCountValue = stringToInt(faveCount);

            // With no image the title takes the freed space, so it starts 20 dp down and is
            // limited to two lines.
            if (isNull(imgUrl)) {
                // topMargin
                int topMargin = HomeUtil.dpToPx(20.0F);
                titleParams.topMargin = topMargin;
                textViewContent.setLayoutParams(titleParams);
                // maxlines
                textViewContent.setMaxLines(2);

                imageView.setVisibility(View.GONE);

                String favViewText = HomeUtil.buildStatsLineWithLabels(faveCountValue, viewsCount, "", "赞", "评论");
                if (isNull(favViewText)) {
                    textViewCount.setText("");
                    textViewCount.setVisibility(View.GONE);
                } else {
                    textViewCount.setVisibility(View.VISIBLE);
                    textViewCount.setText(favViewText);
                }
            } else {
                // topMargin
                int topMargin = HomeUtil.dpToPx(21.0F);
                titleParams.topMargin = topMargin;
                textViewContent.setLayoutParams(titleParams);
                // maxlines
                textViewContent.setMaxLines(3);

                imageView.setVisibility(View.VISIBLE);

                ImageLoadUtils.loadRoundedImage(context2, imgUrl, imageView, 8);

                String countText = HomeUtil.buildFavViewText(faveCountValue, viewsCount);
                if (isNull(countText)) {
                    textViewCount.setVisibility(View.GONE);
                    textViewCount.setText("");
                } else {
                    textViewCount.setVisibility(View.VISIBLE);
                    textViewCount.setText(countText);
                }
            }
            textViewContent.setText(adModel.getCopywriting());
        } else {
            // The count view is cleared before setPairedTextWithDot so that a recycled holder
            // cannot keep the previous row's text.
            textViewCount.setText("");
            setPairedTextWithDot(adModel.getCount_zan(), adModel.getCount_comment(), "赞", "评论", textViewCount);
            if (isNull(imgUrl)) {
                // topMargin
                int topMargin = HomeUtil.dpToPx(20.0F);
                titleParams.topMargin = topMargin;
                textViewContent.setLayoutParams(titleParams);
                // maxlines
                textViewContent.setMaxLines(2);

                imageView.setVisibility(View.GONE);
            } else {
                // topMargin
                int topMargin = HomeUtil.dpToPx(21.0F);
                titleParams.topMargin = topMargin;
                textViewContent.setLayoutParams(titleParams);
                // maxlines
                textViewContent.setMaxLines(3);

                imageView.setVisibility(View.VISIBLE);

                setPairedTextWithDot("", "", "赞", "评论", textViewCount);
                ImageLoadUtils.loadRoundedImage(context2, imgUrl, imageView, 8);
            }
            textViewContent.setText(adModel.getCopywriting());
        }

        // 设置 广告标识
        if ("0".equals(adModel.getFlag())) {
            textFlag.setVisibility(View.GONE);
        } else {
            textFlag.setVisibility(View.VISIBLE);
        }
        // 上报曝光
        if (ClickShowPercentUtil.getInstance().isExposureEnabled()) {
            reportItemExposure(channel, info, helper, dataBean);
        }
    }


    /**
     * Fills the plain article row (type 1) from Info. In grid mode the row shows lastupdate and
     * view/favourite stats and hides both badges. In list mode it shows the user name, the
     * like/reply pair, and the top and digest badges. An image moves the title to 21 dp and three
     * lines, as in the ad thumbnail row.
     */
    private void bindUserItem(BaseViewHolder helper, ArticleItem dataBean) {
        Info info = dataBean.getInfo();
        String imgUrl = info.getImg200();
        ImageView imageView = helper.getView(R.id.img_right_image);
        TextView textViewName = helper.getView(R.id.tv_username);
        TextView textViewCount = helper.getView(R.id.tv_count);
        TextView textViewContent = helper.getView(R.id.tv_title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) textViewContent.getLayoutParams();

        // setGone with false makes both badge views GONE, so grid rows never show the top or
        // digest marks.
        if (gridMode) {
            helper.setGone(R.id.tv_alfi_king2, false);
            helper.setGone(R.id.tv_alfi_king1, false);
            // 设置 收藏 点赞  评论数
            String views = info.getViews();
            String faveCount = info.getFave_count();
            int viewsCount = stringToInt(views);
            int faveCountValue = stringToInt(faveCount);
            // Despite the variable name, this holds the lastupdate value, which later goes to
            // buildStatsLine or formatUpdateTime.
            String userName = info.getLastupdate();


            // Without an image the name view is hidden, and buildStatsLine merges favourites,
            // views and lastupdate into the single count line.
            if (isNull(imgUrl)) {
                // topMargin
                int topMargin = HomeUtil.dpToPx(20.0F);
                titleParams.topMargin = topMargin;
                textViewContent.setLayoutParams(titleParams);
                // maxlines
                textViewContent.setMaxLines(2);

                imageView.setVisibility(View.GONE);
                textViewName.setVisibility(View.GONE);

                String favViewText = HomeUtil.buildStatsLine(faveCountValue, viewsCount, userName);
                if (isNull(favViewText)) {
                    textViewCount.setText("");
                    textViewCount.setVisibility(View.GONE);
                } else {
                    textViewCount.setVisibility(View.VISIBLE);
                    textViewCount.setText(favViewText);
                }
            } else {
                // topMargin
                int topMargin = HomeUtil.dpToPx(21.0F);
                titleParams.topMargin = topMargin;
                textViewContent.setLayoutParams(titleParams);
                // maxlines
                textViewContent.setMaxLines(3);

                imageView.setVisibility(View.VISIBLE);

                // Prefers the 400 URL and falls back to the 200 URL when isNull reports the 400
                // one missing; for example, an empty img400 with img200 "u" loads "u".
                String img4001200 = isNull(info.getImg400()) ? info.getImg200() : info.getImg400();
                ImageLoadUtils.loadRoundedImage(context2, img4001200, imageView, 8);

                // With an image, the formatted lastupdate goes into the name view in dark gray,
                // and the view is hidden when the formatted text is empty.
                String userName2 = HomeUtil.formatUpdateTime(userName);
                if (isNull(userName2)) {
                    textViewName.setText("");
                    textViewName.setVisibility(View.GONE);
                } else {
                    textViewName.setTextColor(context2.getResources().getColor(R.color.black_474747));
                    textViewName.setVisibility(View.VISIBLE);
                    textViewName.setText(userName2);
                }

                String countText = HomeUtil.buildFavViewText(faveCountValue, viewsCount);
                if (isNull(countText)) {
                    textViewCount.setVisibility(View.GONE);
                    textViewCount.setText("");
                } else {
                    textViewCount.setVisibility(View.VISIBLE);
                    textViewCount.setText(countText);
                }
            }
            textViewContent.setText(info.getSubject());
        } else {
            // Cleared so that the empty check below sees only what setPairedTextWithDot writes for
            // this item, not a recycled row's text.
            textViewCount.setText("");
            setPairedTextWithDot(info.getZan(), info.getReply(), "赞", "评论", textViewCount);
            if (isNull(imgUrl)) {
                // topMargin
                int topMargin = HomeUtil.dpToPx(20.0F);
                titleParams.topMargin = topMargin;
                textViewContent.setLayoutParams(titleParams);
                // maxlines
                textViewContent.setMaxLines(2);

                imageView.setVisibility(View.GONE);
                textViewName.setVisibility(View.GONE);
                // Reads back the text the paired-count call left. If empty, the user name alone
                // fills the count view; otherwise the name is put in front with a dot separator,
                // so name "a" and count text "x" give "a  ·  x".
                if (isNull(textViewCount.getText().toString())) {
                    textViewCount.setVisibility(View.VISIBLE);
                    textViewCount.setText(info.getUser_name());
                } else {
                    textViewCount.setText(forNullString_(info.getUser_name()).concat("  ·  ")
                            .concat(textViewCount.getText().toString()));
                }
            } else {
                // topMargin
                int topMargin = HomeUtil.dpToPx(21.0F);
                titleParams.topMargin = topMargin;
                textViewContent.setLayoutParams(titleParams);
                // maxlines
                textViewContent.setMaxLines(3);

                imageView.setVisibility(View.VISIBLE);

                // With an image the user name gets its own view rather than being merged into the
                // count line.
                textViewName.setVisibility(View.VISIBLE);
                textViewName.setText(info.getUser_name());

                setPairedTextWithDot(info.getZan(), info.getReply(), "赞", "评论", textViewCount);
                String img4001200 = isNull(info.getImg400()) ? info.getImg200() : info.getImg400();
                ImageLoadUtils.loadRoundedImage(context2, img4001200, imageView, 8);
            }
            textViewContent.setText(info.getSubject());

            // The top badge shows for signature "top" or "bigtop", ignoring case; setVisible with
            // true makes it VISIBLE, and setGone with false removes it from layout.
            if ("bigtop".equalsIgnoreCase(info.getSignature_()) || "top".equalsIgnoreCase(info.getSignature_())) {
                helper.setVisible(R.id.tv_alfi_king2, true);
            } else {
                helper.setGone(R.id.tv_alfi_king2, false);
            }
            // The digest badge shows for any digest other than exactly "0", including null.
            if (!"0".equals(info.getDigest())) {
                helper.setVisible(R.id.tv_alfi_king1, true);
            } else {
                helper.setGone(R.id.tv_alfi_king1, false);
            }
        }

        // 上报曝光
        if (ClickShowPercentUtil.getInstance().isExposureEnabled()) {
            reportItemExposure(channel, info, helper, dataBean);
        }

    }

    /**
     * Fills the staggered-grid card article row (type 3). VersionUtil.isHighVersion picks between
     * two looks: a white background with 3 dp elevation, or a rounded white drawable with 1 dp
     * elevation. The image is sized from the screen width, and card margins are set by mode and,
     * in grid mode, by adapter position.
     */
    private void bindCardItem(BaseViewHolder helper, ArticleItem dataBean) {
        final RelativeLayout rlCountContainer = helper.getView(R.id.rl_count_container);
        RelativeLayout rlDetail = helper.getView(R.id.rl_detail);

        if (VersionUtil.isHighVersion()) {
            rlDetail.setBackgroundColor(context2.getResources().getColor(R.color.white));
        } else {
            rlDetail.setBackgroundResource(R.drawable.white_square_circle_8px);
        }

        final ImageView imageView = helper.getView(R.id.img_right_image);
        // Width is half the screen after subtracting 60 px, and height keeps a 3:2 ratio; on a
        // 1080 px screen, (1080 - 60) / 2 = 510 wide and (int)(510 / 1.5) = 340 high.
        final int imageWidth = (HomeUtil.getScreenWidth() - 60) / 2;

        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = (int) (imageWidth / 1.5);
        imageView.setLayoutParams(lp);

        CardView cardView = helper.getView(R.id.card_view);
        // The cast requires the list to use a StaggeredGridLayoutManager; any other layout manager
        // throws ClassCastException here.
        final StaggeredGridLayoutManager.LayoutParams cardLayoutParams =
                (StaggeredGridLayoutManager.LayoutParams) cardView.getLayoutParams();
        if (VersionUtil.isHighVersion()) {
            cardView.setCardElevation(HomeUtil.dpToPx(3.0F));
        } else {
            cardView.setCardElevation(HomeUtil.dpToPx(1.0f));
        }


        Info info = dataBean.getInfo();

        String imgUrl = info.getImg200();
        TextView textViewName = helper.getView(R.id.tv_username);
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) textViewName.getLayoutParams();
        textViewName.setTextColor(context2.getResources().getColor(R.color.gray_666666));

        TextView textViewCount = helper.getView(R.id.tv_count);
        textViewCount.setTextColor(context2.getResources().getColor(R.color.gray_666666));

        TextView textViewContent = helper.getView(R.id.tv_title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) textViewContent.getLayoutParams();

        if (gridMode) {
            helper.setGone(R.id.tv_alfi_king2, false);
            helper.setGone(R.id.tv_alfi_king1, false);
            // 设置 收藏 点赞  评论数
            String views = info.getViews();
            String faveCount = info.getFave_count();
            int viewsCount = stringToInt(views);
            int faveCountValue = stringToInt(faveCount);
            String userName = info.getLastupdate();


            // The title top margin is 11 dp without an image and 10 dp with one, and it is applied
            // once after both branches.
            if (isNull(imgUrl)) {
                imageView.setVisibility(View.GONE);

                // topMargin
                int topMargin = HomeUtil.dpToPx(11.0F);
                titleParams.topMargin = topMargin;

            } else {
                imageView.setVisibility(View.VISIBLE);

                // topMargin
                int topMargin = HomeUtil.dpToPx(10.0F);
                titleParams.topMargin = topMargin;

                // On high versions the image is raised 2 dp and loaded as a plain bitmap, relying
                // on the card's own corners. Otherwise it is raised 1 px and loaded with only the
                // top corners rounded, radius 4 dp.
                if (VersionUtil.isHighVersion()) {
                    lp.topMargin = -HomeUtil.dpToPx(2.0F);
                    imageView.setLayoutParams(lp);
                    ImageLoadUtils.loadBitmapImage(context2, imgUrl, imageView);
                } else {
                    lp.topMargin = -1;
                    imageView.setLayoutParams(lp);

                    int radius = HomeUtil.dpToPx(4.0F);
                    ImageLoadUtils.loadRoundedTopImage(context2, imgUrl, imageView, radius);
                }
            }
            textViewContent.setLayoutParams(titleParams);
            // maxlines
            textViewContent.setMaxLines(2);

            // In grid mode the name view shows the formatted lastupdate, and it is hidden when
            // that text is empty.
            String userName2 = HomeUtil.formatUpdateTime(userName);
            if (isNull(userName2)) {
                textViewName.setText("");
                textViewName.setVisibility(View.GONE);
            } else {
                textViewName.setVisibility(View.VISIBLE);
                textViewName.setText(userName2);
            }

            String countText = HomeUtil.buildFavViewText(faveCountValue, viewsCount);
            if (isNull(countText)) {
                textViewCount.setVisibility(View.GONE);
                textViewCount.setText("");
            } else {
                textViewCount.setVisibility(View.VISIBLE);
                textViewCount.setText(countText);
            }


            textViewContent.setText(info.getSubject());

            // setMargin
            int topMargin = 0;
            int leftMargin = 0;

            if (VersionUtil.isHighVersion()) {
                topMargin = HomeUtil.dpToPx(5.0F);
                leftMargin = HomeUtil.dpToPx(10.0F);
            } else {
                topMargin = HomeUtil.dpToPx(3.0F);
                leftMargin = HomeUtil.dpToPx(6.0F);
            }

            // Positions 0 and 1 get the larger margin on top, and the last two positions get it on
            // the bottom. With ten items on a high version, position 0 gets 10 dp above and 5 dp
            // below, and position 8 gets 5 dp above and 10 dp below. A position of -1
            // (NO_POSITION) also takes the first branch.
            if (helper.getAdapterPosition() <= 1) {
                cardLayoutParams.topMargin = leftMargin;
                cardLayoutParams.bottomMargin = topMargin;
            } else if (helper.getAdapterPosition() >= mData.size() - 2) {
                cardLayoutParams.topMargin = topMargin;
                cardLayoutParams.bottomMargin = leftMargin;
            } else {
                cardLayoutParams.topMargin = topMargin;
                cardLayoutParams.bottomMargin = topMargin;
            }
            // The side margins always use the smaller value, whatever the position.
            cardLayoutParams.rightMargin = topMargin;
            cardLayoutParams.leftMargin = topMargin;
            cardView.setLayoutParams(cardLayoutParams);
        } else {
            // setMargin
            int topMargin = 0;
            int leftMargin = 0;

            if (VersionUtil.isHighVersion()) {
                topMargin = HomeUtil.dpToPx(5.0F);
                leftMargin = HomeUtil.dpToPx(5.0F);
            } else {
                topMargin = HomeUtil.dpToPx(2.0F);
                leftMargin = HomeUtil.dpToPx(3.0F);
            }

            cardLayoutParams.topMargin = topMargin;
            cardLayoutParams.bottomMargin = topMargin;
            cardLayoutParams.rightMargin = leftMargin;
            cardLayoutParams.leftMargin = leftMargin;
            cardView.setLayoutParams(cardLayoutParams);

            textViewCount.setText("");
            setPairedTextWithDot(info.getZan(), info.getReply(), "赞", "评论", textViewCount);

            if (isNull(imgUrl)) {
                imageView.setVisibility(View.GONE);

                // topMargin
                int topMargin2 = HomeUtil.dpToPx(11.0F);
                titleParams.topMargin = topMargin2;

            } else {
                imageView.setVisibility(View.VISIBLE);

                // topMargin
                int topMargin2 = HomeUtil.dpToPx(10.0F);
                titleParams.topMargin = topMargin2;

                if (VersionUtil.isHighVersion()) {
                    lp.topMargin = -HomeUtil.dpToPx(2.0F);
                    imageView.setLayoutParams(lp);
                    ImageLoadUtils.loadBitmapImage(context2, imgUrl, imageView);
                } else {

                    lp.topMargin = 0;
                    imageView.setLayoutParams(lp);

                    int radius = HomeUtil.dpToPx(4.0F);
                    ImageLoadUtils.loadRoundedTopImage(context2, imgUrl, imageView, radius);
                }
            }
            textViewContent.setLayoutParams(titleParams);
            // maxlines
            textViewContent.setMaxLines(2);

            textViewName.setVisibility(View.VISIBLE);
            textViewName.setText(info.getUser_name());


            setPairedTextWithDot(info.getZan(), info.getReply(), "赞", "评论", textViewCount);
            textViewContent.setText(info.getSubject());

            // The name's bottom margin depends on the count view's visibility after
            // setPairedTextWithDot, so this check must stay after that call: 4 dp when counts are
            // visible, 0 otherwise.
            if (textViewCount.getVisibility() == View.VISIBLE) {
                nameParams.bottomMargin = HomeUtil.dpToPx(4.0F);
            } else {
                nameParams.bottomMargin = 0;
            }
            textViewName.setLayoutParams(nameParams);


            if ("bigtop".equalsIgnoreCase(info.getSignature_()) || "top".equalsIgnoreCase(info.getSignature_())) {
                helper.setVisible(R.id.tv_alfi_king2, true);
            } else {
                helper.setGone(R.id.tv_alfi_king2, false);
            }
            if (!"0".equals(info.getDigest())) {
                helper.setVisible(R.id.tv_alfi_king1, true);
            } else {
                helper.setGone(R.id.tv_alfi_king1, false);
            }

            // Reads the badge visibility set just above, so it must follow the badge code; the
            // count container sits 7 dp from the bottom when either badge shows and 10 dp when
            // neither does.
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) rlCountContainer
                    .getLayoutParams();
            // bottomMargin
            if (helper.getView(R.id.tv_alfi_king1).getVisibility() == View.VISIBLE
                    || helper.getView(R.id.tv_alfi_king2).getVisibility() == View.VISIBLE) {
                int bottomMargin = HomeUtil.dpToPx(7.0F);
                containerParams.bottomMargin = bottomMargin;
                rlCountContainer.setLayoutParams(containerParams);
            } else {
                int bottomMargin = HomeUtil.dpToPx(10.0F);
                containerParams.bottomMargin = bottomMargin;
                rlCountContainer.setLayoutParams(containerParams);
            }
        }

        // 上报曝光
        if (ClickShowPercentUtil.getInstance().isExposureEnabled()) {
            reportItemExposure(channel, info, helper, dataBean);
        }
    }

    /**
     * Fills the thread row (type 5), which uses a divider pair like the small ad row. The name
     * view's width rule depends on grid mode and on whether there is an image. In grid mode the
     * name view carries the buildStatsLine text and the description is hidden. In list mode it
     * carries the user name, with the description and badges shown.
     */
    private void bindThreadItem(BaseViewHolder helper, ArticleItem dataBean) {
        LinearLayout threadDivider = helper.getView(R.id.linearLayout_alfi_threadDivider);
        LinearLayout threadDividerNoImg = helper.getView(R.id.linearLayout_alfi_threadDividerNoImg);

        TextView tvTitle = helper.getView(R.id.tv_alfi_title);
        TextView tvName = helper.getView(R.id.tv_alfi_name);
        TextView tvDescription = helper.getView(R.id.tv_alfi_reply);
        TextView tvKing1 = helper.getView(R.id.tv_alfi_king1);
        TextView tvKing2 = helper.getView(R.id.tv_alfi_king2);

        ImageView imgAlfiThread = helper.getView(R.id.img_alfi);

        Info info = dataBean.getInfo();

        // The null check comes last but cannot be reached with a null that breaks the earlier
        // calls, because "".equals(null) and "null".equalsIgnoreCase(null) both return false; the
        // literal text "null" in any case counts as no image.
        if (!"".equals(info.getImg200()) && !"null".equalsIgnoreCase(info.getImg200()) && info.getImg200() != null) {
            imgAlfiThread.setVisibility(View.VISIBLE);
            threadDividerNoImg.setVisibility(View.GONE);
            threadDivider.setVisibility(View.VISIBLE);
            String imgUrl = isNull(info.getImg400()) ? info.getImg200() : info.getImg400();
            ImageLoadUtils.loadImageAsBitmap(context2, imgUrl, imgAlfiThread, true);

            // In grid mode the name fills the row; in list mode it wraps its content, capped at
            // dp100 beside an image and dp200 without one.
            if (gridMode) {
                tvName.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                tvName.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                tvName.setMaxWidth(context2.getResources().getDimensionPixelSize(R.dimen.dp100));
            }
        } else {
            imgAlfiThread.setVisibility(View.GONE);
            threadDividerNoImg.setVisibility(View.VISIBLE);
            threadDivider.setVisibility(View.GONE);

            if (gridMode) {
                tvName.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                tvName.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                tvName.setMaxWidth(context2.getResources().getDimensionPixelSize(R.dimen.dp200));
            }
        }


        // Grid rows drop both badges and the description, and the name view carries the merged
        // favourites/views/lastupdate line instead of a user name.
        if (gridMode) {
            helper.setGone(R.id.tv_alfi_king2, false);
            helper.setGone(R.id.tv_alfi_king1, false);
            // 设置 收藏 点赞  评论数
            String views = info.getViews();
            String faveCount = info.getFave_count();
            int viewsCount = stringToInt(views);
            int faveCountValue = stringToInt(faveCount);
            String userName = info.getLastupdate();

            tvDescription.setVisibility(View.GONE);

            String countText = HomeUtil.buildStatsLine(faveCountValue, viewsCount, userName);
            if (isNull(countText)) {
                tvName.setText("");
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(countText);
            }
        } else {
            // The same badge rules as the other article rows: top or bigtop shows the top badge,
            // and any digest other than "0" shows the digest badge.
            if ("bigtop".equalsIgnoreCase(info.getSignature_()) || "top".equalsIgnoreCase(info.getSignature_())) {
                helper.setVisible(R.id.tv_alfi_king2, true);
            } else {
                helper.setGone(R.id.tv_alfi_king2, false);
            }
            if (!"0".equals(info.getDigest())) {
                helper.setVisible(R.id.tv_alfi_king1, true);
            } else {
                helper.setGone(R.id.tv_alfi_king1, false);
            }

            tvName.setVisibility(View.VISIBLE);
            tvName.setText(forNullString_(info.getUser_name()));
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(info.getDescription());
        }

        // The title is set in both modes after the mode-specific views.
        tvTitle.setText(forNullString_(info.getSubject()));

        // 上报曝光
        if (ClickShowPercentUtil.getInstance().isExposureEnabled()) {
            reportItemExposure(channel, info, helper, dataBean);
        }
    }


    private void bindRefreshItem(BaseViewHolder helper, ArticleItem dataBean) {

    }


    private void bindRefreshCardItem(BaseViewHolder helper, ArticleItem dataBean) {

    }

    /**
     * Fills the card ad row (type 8), following the card article row's size, elevation, image and
     * margin rules but reading the first listImg URL and the copywriting from AdModel. Ad cards
     * never show badges and end with the ad tag and the exposure report. info and its AdModel must
     * be non-null.
     */
    private void bindCardAd(BaseViewHolder helper, ArticleItem dataBean) {
        TextView textFlag = helper.getView(R.id.tvArticleAdTag);
        final RelativeLayout rlCountContainer = helper.getView(R.id.rl_count_container);
        RelativeLayout rlDetail = helper.getView(R.id.rl_detail);

        if (VersionUtil.isHighVersion()) {
            rlDetail.setBackgroundColor(context2.getResources().getColor(R.color.white));
        } else {
            rlDetail.setBackgroundResource(R.drawable.white_square_circle_8px);
        }

        final ImageView imageView = helper.getView(R.id.img_right_image);
        final int imageWidth = (HomeUtil.getScreenWidth() - 60) / 2;

        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = (int) (imageWidth / 1.5);
        imageView.setLayoutParams(lp);

        CardView cardView = helper.getView(R.id.card_view);
        final StaggeredGridLayoutManager.LayoutParams cardLayoutParams =
                (StaggeredGridLayoutManager.LayoutParams) cardView.getLayoutParams();
        if (VersionUtil.isHighVersion()) {
            cardView.setCardElevation(HomeUtil.dpToPx(3.0F));
        } else {
            cardView.setCardElevation(HomeUtil.dpToPx(1.0f));
        }


        Info info = dataBean.getInfo();
        AdModel adModel = info.getAdModel();
        List<Info> listImg = adModel.getListImg();
        String imgUrl = "";
        if (listImg != null && listImg.size() > 0) {
            //默认获取第一个并赋值给url
            Info in = listImg.get(0);
            imgUrl = in.getImg400();
        }

        TextView textViewCount = helper.getView(R.id.tv_count);
        textViewCount.setTextColor(context2.getResources().getColor(R.color.gray_666666));

        TextView textViewContent = helper.getView(R.id.tv_title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) textViewContent.getLayoutParams();

        if (gridMode) {
            // 设置 收藏 点赞  评论数
            String views = adModel.getCount_zan();
            String faveCount = adModel.getCount_comment();
            int viewsCount = stringToInt(views);
            int faveCountValue = stringToInt(faveCount);

            if (isNull(imgUrl)) {
                imageView.setVisibility(View.GONE);

                // topMargin
                int topMargin = HomeUtil.dpToPx(11.0F);
                titleParams.topMargin = topMargin;

            } else {
                imageView.setVisibility(View.VISIBLE);

                // topMargin
                int topMargin = HomeUtil.dpToPx(10.0F);
                titleParams.topMargin = topMargin;

                if (VersionUtil.isHighVersion()) {
                    lp.topMargin = -HomeUtil.dpToPx(2.0F);
                    imageView.setLayoutParams(lp);
                    ImageLoadUtils.loadBitmapImage(context2, imgUrl, imageView);
                } else {
                    lp.topMargin = -1;
                    imageView.setLayoutParams(lp);

                    int radius = HomeUtil.dpToPx(4.0F);
                    ImageLoadUtils.loadRoundedTopImage(context2, imgUrl, imageView, radius);
                }
            }
            textViewContent.setLayoutParams(titleParams);
            // maxlines
            textViewContent.setMaxLines(2);

            // Unlike the card article row, an empty stats line hides the whole count container,
            // not just the text.
            String countText = HomeUtil.buildStatsLineWithLabels(faveCountValue, viewsCount, "", "赞", "评论");
            if (isNull(countText)) {
                rlCountContainer.setVisibility(View.GONE);
                textViewCount.setText("");
            } else {
                rlCountContainer.setVisibility(View.VISIBLE);
                textViewCount.setText(countText);
            }

            textViewContent.setText(adModel.getCopywriting());

            // setMargin
            int topMargin = 0;
            int leftMargin = 0;

            if (VersionUtil.isHighVersion()) {
                topMargin = HomeUtil.dpToPx(5.0F);
                leftMargin = HomeUtil.dpToPx(10.0F);
            } else {
                topMargin = HomeUtil.dpToPx(3.0F);
                leftMargin = HomeUtil.dpToPx(6.0F);
            }

            // Same position rule as the card article row: the larger margin goes on top for the
            // first two positions and at the bottom for the last two.
            if (helper.getAdapterPosition() <= 1) {
                cardLayoutParams.topMargin = leftMargin;
                cardLayoutParams.bottomMargin = topMargin;
            } else if (helper.getAdapterPosition() >= mData.size() - 2) {
                cardLayoutParams.topMargin = topMargin;
                cardLayoutParams.bottomMargin = leftMargin;
            } else {
                cardLayoutParams.topMargin = topMargin;
                cardLayoutParams.bottomMargin = topMargin;
            }
            cardLayoutParams.rightMargin = topMargin;
            cardLayoutParams.leftMargin = topMargin;
            cardView.setLayoutParams(cardLayoutParams);
        } else {
            // setMargin
            int topMargin = 0;
            int leftMargin = 0;

            if (VersionUtil.isHighVersion()) {
                topMargin = HomeUtil.dpToPx(5.0F);
                leftMargin = HomeUtil.dpToPx(5.0F);
            } else {
                topMargin = HomeUtil.dpToPx(2.0F);
                leftMargin = HomeUtil.dpToPx(3.0F);
            }

            cardLayoutParams.topMargin = topMargin;
            cardLayoutParams.bottomMargin = topMargin;
            cardLayoutParams.rightMargin = leftMargin;
            cardLayoutParams.leftMargin = leftMargin;
            cardView.setLayoutParams(cardLayoutParams);

            textViewCount.setText("");
            setPairedTextWithVisibility("", "", "赞", "评论", textViewCount, rlCountContainer);

            if (isNull(imgUrl)) {
                imageView.setVisibility(View.GONE);

                // topMargin
                int topMargin2 = HomeUtil.dpToPx(11.0F);
                titleParams.topMargin = topMargin2;

            } else {
                imageView.setVisibility(View.VISIBLE);
                // topMargin
                int topMargin2 = HomeUtil.dpToPx(10.0F);
                titleParams.topMargin = topMargin2;

                if (VersionUtil.isHighVersion()) {
                    lp.topMargin = -HomeUtil.dpToPx(2.0F);
                    imageView.setLayoutParams(lp);
                    ImageLoadUtils.loadBitmapImage(context2, imgUrl, imageView);
                } else {
                    lp.topMargin = 0;
                    imageView.setLayoutParams(lp);
                    int radius = HomeUtil.dpToPx(4.0F);
                    ImageLoadUtils.loadRoundedTopImage(context2, imgUrl, imageView, radius);
                }
            }
            textViewContent.setLayoutParams(titleParams);
            // maxlines
            textViewContent.setMaxLines(2);

            setPairedTextWithVisibility("", "", "赞", "评论", textViewCount, rlCountContainer);
            textViewContent.setText(adModel.getCopywriting());

            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) rlCountContainer
                    .getLayoutParams();
            // bottomMargin
            int bottomMargin = HomeUtil.dpToPx(10.0F);
            containerParams.bottomMargin = bottomMargin;
            rlCountContainer.setLayoutParams(containerParams);
        }
        // 设置 广告标识
        if ("0".equals(adModel.getFlag())) {
            textFlag.setVisibility(View.GONE);
        } else {
            textFlag.setVisibility(View.VISIBLE);
        }
        // 上报曝光
        if (ClickShowPercentUtil.getInstance().isExposureEnabled()) {
            reportItemExposure(channel, info, helper, dataBean);
        }
    }

    /**
     * Counts one exposure for a bound row and, when enabled, reports it. Ad rows (types 6 to 8)
     * report an ad show on every call and then use the AdModel's tid. Any tid among the last ten
     * counted returns early with nothing counted. Otherwise the tid enters the window, the channel
     * and total counters rise, the page is set, and the server reports are sent if allowed.
     */
    private void reportItemExposure(String channel2, Info info, BaseViewHolder helper, ArticleItem dataBean) {
        int itemType = dataBean.getItemType();
        String tid = info.getTid();
        // The ad show report comes before the duplicate check, so a rebound ad row reports an ad
        // show each time even when its tid is skipped below.
        if (itemType == 6 || itemType == 7 || itemType == 8) {
            tid = info.getAdModel().getTid();
            Logger.debug(TAG, "setCustomIncident ad event" + channel + ", " + info.getAdModel().getTouFangId() + ", "
                    + info.getAdModel().getSuCaiId());
            ClickShowPercentUtil.getInstance().reportAdShow(channel, info.getAdModel().getTouFangId(),
                    info.getAdModel().getSuCaiId());
        }
        int position = helper.getAdapterPosition();
        Logger.debug(TAG, "setCustomIncident position = " + position);
        // A repeat of any of the last ten tids, such as a row scrolled off and back, stops here
        // before any counter changes.
        if (recentIds.contains(tid)) {
            Logger.debug("setCustomIncident", "！！！最近10条已经传过这个id == " + tid);
            return;
        } else {
            Logger.debug("setCustomIncident", "最近10条没有传过这个id == " + tid);
        }
        // 只记住最近10条id
        if (recentIds.size() >= 10) {
            recentIds.remove(0);
        }
        recentIds.add(tid);

        // Local counters use the channel2 argument, while the reports below use the channel field.
        ClickShowPercentUtil.getInstance().addChannelShow(channel2);
        ClickShowPercentUtil.getInstance().addChannelCount(channel2);
        ClickShowPercentUtil.getInstance().addTotalShow();
        ClickShowPercentUtil.getInstance().setPage(pageId);
        // Reports are sent only when enabled on this adapter and while the static isFlagChanged on
        // ArticleRecentHotListFragment is false; the counters above are updated either way.
        if (reportEnabled && !ArticleRecentHotListFragment.isFlagChanged) {
            // 上报数据
            ClickShowPercentUtil.getInstance().reportChannelShow(channel);
            ClickShowPercentUtil.getInstance().reportTypeShow(channel, info.getType());
            // Only "bigtop" rows skip the per-item show report; "top" rows are still reported, and
            // both still get the channel and type reports.
            if (!"bigtop".equalsIgnoreCase(info.getSignature_())) {// bigtop不统计曝光
                // 查看当前是否可见
                View v = helper.itemView;
                // The item report needs the holder's itemView to exist and be VISIBLE; otherwise
                // the skip is only logged with the item's position.
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    // 上报曝光
                    ClickShowPercentUtil.getInstance().reportItemShow(channel, info);
                } else {
                    Logger.debug(TAG, "holder 不可见 忽略本条 position = " + info.getPosition_());
                }
            }
        }
    }

}
