/*
 * Binds a mixed list of LiveItemEntity rows for a live detail screen, choosing one registered
 * layout per row from the entity's item type and filling it in convert, mostly by handing the row
 * to a dedicated holder class. Binding a type 1 row stores that row's holder, Info and uid in
 * fields, and the shared clickListener reads them later, so header clicks only work after such a
 * row has been bound. Rows of type 7 get itemChildClickListener instead, which looks up the tapped
 * entity by adapter position. Both listeners pass user actions to a LiveDetailRVAdapterListener
 * given through setListener, and several paths call it without a null check.
 */
package com.mvc.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.adapter.holder.live.HolderLiveBanner;
import com.mvc.adapter.holder.live.HolderTopPics;
import com.mvc.adapter.holder.live.LiveCommentHolder;
import com.mvc.adapter.holder.live.LiveDetailHolder;
import com.mvc.adapter.holder.live.LiveItemViewHolder;
import com.mvc.adapter.holder.live.LiveRelateHotelHolder;
import com.mvc.adapter.holder.live.LiveZanedUserViewHolder;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.SpHelper;
import com.mvc.util.Logger;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.UserInfoManager;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.BillboardDetailActivity;
import com.lorvinix.view.BillboardListActivity2;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.LiveItemEntity;
import unnamed.PlaceHolderHolder;

/**
 * Relies on the base adapter for screenWidth, density, isNull and judgeAccountStatus; every gated
 * click returns early without calling the listener when judgeAccountStatus gives false.
 */
public class LiveDetailRVAdapter extends BaseBaseQuickAdapter<LiveItemEntity, BaseViewHolder> {
    /**
     * Used for every intent, string lookup and Picasso load in this adapter, and handed to each
     * row holder.
     */
    private Context context11;
    /**
     * Passed to the detail, picture and hotel-free holders and used to pick which tracking events
     * a related-row click logs; both constructors overwrite the -1 default.
     */
    private int relatedType = -1;
    /**
     * Only the first constructor sets this, so an adapter built with the showComments constructor
     * keeps -233.
     */
    private int extraType = -233;
    private LiveDetailRVAdapterListener listener;
    /**
     * Only the second constructor sets this; it is passed on to every type 7 row.
     */
    private boolean showComments = false;
    /**
     * Created once and reused: the BELOW rule is added to it only while the medal dialog is first
     * built, since later calls reuse the dialog.
     */
    private RelativeLayout.LayoutParams popupLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    private RelativeLayout.LayoutParams triangleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Built lazily on the first showMedalPopup call and kept, so later calls just show the same
     * dialog at the position computed the first time.
     */
    private Dialog medalDialog;
    /**
     * Holder, Info and uid of the most recently bound type 1 row; clickListener acts on these
     * rather than on the tapped view's own row.
     */
    private BaseViewHolder currentHolder;
    private String userUid = "";
    /**
     * Passed into each ArticleUtil.startActivityWithInfo call and replaced by what it returns, so
     * one Intent object is carried between billboard clicks.
     */
    private Intent billboardIntent = null;
    private Info currentInfo;
    private ArticleUtil articleUtil = null;
    /**
     * Sent to every row holder that takes params; resetState sets it to an empty string during
     * construction.
     */
    private String sortFlag = "";
    /**
     * Shows a small dialog under the given view with a triangle pointer, dims the current activity
     * window to 0.85 alpha, and restores full opacity when the dialog is dismissed.
     */
    private void showMedalPopup(View view) {


        // Read before the dialog is shown so the same attribute object can be changed to dim the
        // window afterwards.
        WindowManager.LayoutParams lay = AppContextHolder.getInstance().currentActivity().getWindow().getAttributes();
        if (medalDialog == null && AppContextHolder.getInstance().currentActivity() != null) {


            medalDialog = new Dialog(AppContextHolder.getInstance().currentActivity(), R.style.MyDialogStyle);
            LayoutInflater layoutInflater = LayoutInflater.from(AppContextHolder.getInstance().currentActivity());
            View medalPopup = layoutInflater.inflate(R.layout.medal_popup, null, false);
            RelativeLayout ll_medal_popup_square = (RelativeLayout) medalPopup.findViewById(R.id.ll_medal_popup_square);
            TextView tv_medal_popup2 = (TextView) medalPopup.findViewById(R.id.tv_medal_popup2);
            // Limits the text to the screen width minus 92 dp, e.g. 1080 px at density 3 gives
            // 1080 - 276 = 804 px.
            tv_medal_popup2.setMaxWidth((int) (super.screenWidth - 92 * density));
            float img_user_medal_x = view.getX();
            float img_user_medal_y = view.getY();
            ImageView img_medal_popup_triangle = (ImageView) medalPopup.findViewById(R.id.img_medal_popup_triangle);
            // Centres the triangle under the anchor by moving it 17 dp left of the anchor's x,
            // e.g. x 300 at density 2 gives a left margin of 266 px.
            triangleLayoutParams.leftMargin = (int) (img_user_medal_x - 17 * density);
            Logger.logMessage("img_user_medal.getX()--->" + img_user_medal_x);
            img_medal_popup_triangle.setLayoutParams(triangleLayoutParams);
            // Places the square body below the triangle inside the popup layout.
            popupLayoutParams.addRule(RelativeLayout.BELOW, img_medal_popup_triangle.getId());
            ll_medal_popup_square.setLayoutParams(popupLayoutParams);
            // Tapping the popup body closes it first, then opens AnswerQuestionActivity with an
            // Info whose aid is fixed to "175189".
            ll_medal_popup_square.setOnClickListener(mView -> {
                medalDialog.dismiss();
                Info popupInfo = new Info();
                popupInfo.setAid_("175189");
                Intent intent = new Intent();
                intent.setClass(AppContextHolder.getInstance().currentActivity(), AnswerQuestionActivity.class);
                intent.putExtra("info", popupInfo);
                AppContextHolder.getInstance().currentActivity().startActivity(intent);
            });
            // Consumes every touch on the popup content so taps on it don't reach the dialog's
            // outside-touch handling.
            medalPopup.setOnTouchListener((v1, event) -> true);

            medalDialog.setContentView(medalPopup);
            medalDialog.setCanceledOnTouchOutside(true);

            // Puts the window 15 dp from the left and 66 dp below the anchor's y, with gravity
            // LEFT|TOP so x and y count from the top-left corner.
            Window popWindow = medalDialog.getWindow();
            WindowManager.LayoutParams params = null;
            if (popWindow != null) {
                params = popWindow.getAttributes();
                params.x = (int) (15 * density);
                params.y = (int) (img_user_medal_y + 66 * density);
            }
            popWindow.setGravity(Gravity.LEFT | Gravity.TOP);
            popWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setAttributes(params);
            medalDialog.show();
        } else {
            medalDialog.show();
        }

        lay.alpha = 0.85f; //设置透明度
        AppContextHolder.getInstance().currentActivity().getWindow().setAttributes(lay);


        // Set on each call, so the dismiss handler always restores alpha 1 on whatever activity is
        // current at dismiss time.
        medalDialog.setOnDismissListener(dialog -> {
            WindowManager.LayoutParams wl = AppContextHolder.getInstance().currentActivity().getWindow().getAttributes();
            wl.alpha = 1f; //设置透明度
            AppContextHolder.getInstance().currentActivity().getWindow().setAttributes(wl);
        });
    }


    /**
     * Each entity carries its own item type; the delegate returns it unchanged and the table below
     * maps it to a layout.
     */
    private void initMultiTypeDelegate() {
        setMultiTypeDelegate(new MultiTypeDelegate<LiveItemEntity>() {
            @Override
            protected int getItemType(LiveItemEntity item) {
                // 根据你的实体类来判断布局类型
                return item.getItemType();
            }
        });
        // Types 6 and 8 share one header layout; only type 8 gets text in convert, and types 6 and
        // 16 have no binding code there, so they show their layouts as inflated.
        getMultiTypeDelegate()
                .registerItemType(17, R.layout.viewholder_live_pics)
                .registerItemType(1, R.layout.live_detail_header_content)
                .registerItemType(2, R.layout.live_detail_zaned_user_item)
                .registerItemType(4, R.layout.live_comment_item)
                .registerItemType(5, R.layout.live_item_comment_more)
                .registerItemType(8, R.layout.live_item_related_header)
                .registerItemType(9, R.layout.viewholder_billboard_list_item)
                .registerItemType(10, R.layout.viewholder_billboard_list_more)
                .registerItemType(6, R.layout.live_item_related_header)
                .registerItemType(11, R.layout.inode_order_headerview)
                .registerItemType(7, R.layout.live_relate_livelist_item)
                .registerItemType(12, R.layout.item_livedetail_relate_coord_hotel)
                .registerItemType(13, R.layout.item_loading_place_holder)
                .registerItemType(14, R.layout.item_live_detail_banner)
                .registerItemType(16, R.layout.item_ad_live)
        ;
    }

    /**
     * Sets the state fields before registering item types, and the delegate must be in place
     * before the list asks for view types.
     */
    public LiveDetailRVAdapter(Context context11, List<LiveItemEntity> dataList, int relatedType, int extraType) {
        super(context11, dataList);
        this.context11 = context11;
        this.relatedType = relatedType;
        this.extraType = extraType;
        resetState();
        initMultiTypeDelegate();
    }

    /**
     * Callbacks taking a BaseViewHolder act on the type 1 header row stored in currentHolder;
     * those taking an adapter and position act on a related row at that position.
     */
    public interface LiveDetailRVAdapterListener {
        void clickZan(View v, BaseViewHolder viewHolder);

        void clickCollect(View v, BaseViewHolder viewHolder);

        void clickMore(View v, BaseViewHolder viewHolder);

        void clickComment(View v, BaseViewHolder viewHolder);

        void clickCommentZan(View v, BaseQuickAdapter adapter, int pos);

        void clickCommentContent(View v, BaseViewHolder viewHolder);

        void clickContentText(View v, BaseViewHolder viewHolder);

        void clickRelatedZan(View v, BaseQuickAdapter adapter, int pos);

        void clickRelatedCollect(View v, BaseQuickAdapter adapter, int pos);

        void clickRelatedMore(View v, BaseQuickAdapter adapter, int pos);

        void clickRelatedComment(View v, BaseQuickAdapter adapter, int pos);

        void clickOrder(View v, BaseViewHolder viewHolder);

        void clickCancelConcern(View view, BaseViewHolder holder);

        void clickConcern(View view, BaseViewHolder holder);

        void onAdCloseClick(int pos);
    }

    /**
     * Must be called before the user can tap rows, since the ll_zan, ll_collect, ll_comment,
     * iv_more, concern and sort-label paths call the listener without checking for null.
     */
    public void setListener(LiveDetailRVAdapterListener listener) {
        this.listener = listener;
    }


    /**
     * Shared by the header holders; each case works on the fields saved when the type 1 row was
     * last bound, not on the tapped view's own row.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            switch (viewID) {
                case R.id.ll_zan://点赞
                    if (!judgeAccountStatus()) {
                        return;
                    }

                    // The listener is called first; then, if the like hint is still showing, it is
                    // hidden and "live_have_hint" is saved as false.
                    listener.clickZan(v, currentHolder);
                    if (currentHolder.getView(R.id.tv_live_detail_zan_hint).getVisibility() == View.VISIBLE) {
                        currentHolder.getView(R.id.tv_live_detail_zan_hint).setVisibility(View.GONE);
                        SpHelper.INSTANCE.putBoolean2("live_have_hint", false);
                    }
                    break;

                case R.id.ll_collect://收藏
                    if (!judgeAccountStatus()) {
                        return;
                    }

                    listener.clickCollect(v, currentHolder);
                    break;

                case R.id.iv_more://三点菜单，删除/举报
                    if (!judgeAccountStatus()) {
                        return;
                    }
                    listener.clickMore(v, currentHolder);


                    break;

                // Unlike like, collect and more, commenting is not gated by judgeAccountStatus.
                case R.id.ll_comment://评论
                    listener.clickComment(v, currentHolder);
                    break;

                // Opens the profile for userUid, which holds the uid from the last bound type 1
                // row and is empty before that.
                case R.id.img_live_user_avatar://用户头像
                case R.id.tv_user://id
                    IntentUtil.startPersionActivity(context11, userUid);
                    break;
                // Without a bound header Info, only a please-refresh toast is shown instead of
                // opening the map.
                case R.id.tv_address://address
                    if (currentInfo != null) {
                        Intent addressIntent = new Intent(context11, PlLiveMapActivity.class);
                        addressIntent.putExtra("info", currentInfo);
                        context11.startActivity(addressIntent);
                    } else {
                        ToastUtil.getInstance().showShortToastBottom(context11.getString(R.string.please_refresh));
                    }
                    break;
                // Tapping either hint hides it and saves its flag as false under the same key the
                // other paths use.
                case R.id.tv_live_detail_follow_hint:
                    v.setVisibility(View.GONE);
                    SpHelper.INSTANCE.putBoolean2("live_have_follow_hint", false);
                    break;
                case R.id.tv_live_detail_zan_hint:
                    v.setVisibility(View.GONE);
                    SpHelper.INSTANCE.putBoolean2("live_have_hint", false);
                    break;
                case R.id.relativeLayout_live_concern:
                    if (!judgeAccountStatus()) {
                        return;
                    }
                    // The follow hint is hidden and its flag saved before the listener call, so
                    // this happens even if clickConcern fails.
                    currentHolder.getView(R.id.tv_live_detail_follow_hint).setVisibility(View.GONE);
                    SpHelper.INSTANCE.putBoolean2("live_have_follow_hint", false);
                    listener.clickConcern(v, currentHolder);
                    break;
                case R.id.relativeLayout_live_beenConcerned:
                    if (!judgeAccountStatus()) {
                        return;
                    }
                    listener.clickCancelConcern(v, currentHolder);
                    break;
            }
        }
    };


    /**
     * Attached by LiveItemViewHolder to related rows; the position indexes straight into the
     * adapter's data list to find the tapped entity.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            LiveItemEntity itemEntity = (LiveItemEntity) adapter.getData().get(position);
            Info info = itemEntity.getInfo();
            int viewID = view.getId();
            switch (viewID) {
                case R.id.img_live_user_avatar://用户头像
                case R.id.tv_user://id
                    // Opens a profile only when the row has an Info with a non-empty uid;
                    // otherwise the tap does nothing.
                    if (info != null) {
                        String useruid = info.getUid();
                        if (!isNull(useruid)) {
                            IntentUtil.startPersionActivity(context11, useruid);
                        }
                    }
                    break;


                // Browsing data is sent before the account check, so it is recorded even when the
                // like is then refused.
                case R.id.ll_zan://点赞
                    RegionCacheManager.getInstance().sendBrowsingData("live", info.getLive_id());
                    if (!judgeAccountStatus()) {
                        return;
                    }
                    listener.clickRelatedZan(view, adapter, position);
                    break;

                case R.id.ll_collect://收藏
                    RegionCacheManager.getInstance().sendBrowsingData("live", info.getLive_id());
                    if (!judgeAccountStatus()) {
                        return;
                    }
                    listener.clickRelatedCollect(view, adapter, position);
                    break;

                // Calls the listener, records browsing data, then logs tracking events chosen by
                // relatedType.
                case R.id.ll_comment://评论
                    listener.clickRelatedComment(view, adapter, position);
                    //sendBrowsingData
                    RegionCacheManager.getInstance().sendBrowsingData("live", info.getLive_id());

                    // 3131 logs one event; 3120-3123 and 3121001 log it plus a region event tagged
                    // with the current feed name; 3132 logs a different event; any other value
                    // logs nothing.
                    switch (relatedType) {
                        case 3131:
                            ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click", "", "");
                            break;

                        case 3120:
                        case 3121:
                        case 3122:
                        case 3123:
                        case 3121001:
                            ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click"
                                    , "", "");

                            ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click_region"
                                    , UserInfoManager.getInstance().getCurrentFeedShowName(), "");
                            break;

                        case 3132:
                            ClickShowPercentUtil.getInstance().logTrackEvent("Dzone_live_related_click", "", "");
                            break;

                    }
                    break;
                // Opens the map for this row's own Info, then records browsing data and logs the
                // same relatedType events as the comment case.
                case R.id.tv_address://地址
                    if (info != null) {
                        Intent addressIntent = new Intent(context11, PlLiveMapActivity.class);
                        addressIntent.putExtra("info", info);
                        context11.startActivity(addressIntent);
                        RegionCacheManager.getInstance().sendBrowsingData("live", info.getLive_id());
                        switch (relatedType) {
                            case 3131:
                                ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click", "", "");
                                break;

                            case 3120:
                            case 3121:
                            case 3122:
                            case 3123:
                            case 3121001:
                                ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click"
                                        , "", "");
                                ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click_region"
                                        , UserInfoManager.getInstance().getCurrentFeedShowName(), "");
                                break;

                            case 3132:
                                ClickShowPercentUtil.getInstance().logTrackEvent("Dzone_live_related_click", "", "");
                                break;

                        }
                    }else {
                        // A row without Info only gets a please-refresh toast.
                        ToastUtil.getInstance().showShortToastBottom(context11.getString(R.string.please_refresh));
                    }
                    break;
                // Gated by the account check like the header's more menu, but reports the position
                // instead of a holder.
                case R.id.iv_more://三点菜单，删除/举报
                    if (!judgeAccountStatus()) {
                        return;
                    }
                    listener.clickRelatedMore(view, adapter, position);


                    break;
            }
        }

    };


    /**
     * Each bind creates a fresh helper for the recycled holder, so holders keep no state between
     * binds except the fields set for type 1.
     */
    @Override
    protected void convert(BaseViewHolder holder, LiveItemEntity item) {
        switch (holder.getItemViewType()) {
            //标题、地址、视频等等

            case 1:
                // Saved before binding so clickListener, which LiveDetailHolder gets, can reach
                // this row's holder, Info and uid later.
                currentHolder = holder;
                currentInfo = item.getInfo();
                userUid = currentInfo.getUid();

                new LiveDetailHolder(context11, holder, item, clickListener).setParams(relatedType, extraType, sortFlag)
                        .bindContent();
                break;
            //图片
            case 17:
                new HolderTopPics(context11, holder, item, clickListener).setup(relatedType, extraType, sortFlag)
                        .bindLiveData();
                break;
            //点赞用户列表
            case 2:
                new LiveZanedUserViewHolder(context11, holder, item).bindZanedUsers();
                break;


            case 4:
                // Given the adapter position at bind time so comment callbacks can index this row.
                new LiveCommentHolder(context11, this, holder, item, listener).bindComment(holder.getAdapterPosition());

                break;
            //榜单推荐组头
            case 8:
                // Sets a fixed Chinese header label; type 6 uses the same layout but leaves it
                // unchanged.
                TextView nf_name = (TextView) holder.getView(R.id.tv_nf_name);
                nf_name.setText("以下榜单推荐");
                break;

            case 6:
                break;
            case 5:
                // The "view all N comments" text is set only when the Info has a non-empty list,
                // e.g. comment_count 12 gives "查看全部12条评论"; otherwise the layout's own text stays.
                if (item != null) {
                    Info Live_info = item.getInfo();
                    if (Live_info != null) {
                        List<Info> infoList = Live_info.getListInfo();
                        if (infoList != null && infoList.size() > 0) {
                            holder.setText(R.id.tv_live_detail_comment_more, "查看全部" + Live_info.getComment_count() + "条评论");
                        }
                    }
                }


                break;

            //相关Live列表项
            case 7:
                // Passes a fixed 3134 as the row's type rather than this adapter's relatedType,
                // plus itemChildClickListener for the row's buttons.
                new LiveItemViewHolder(context11,this, holder, item).setParams(3134
                                                , showComments, listener, itemChildClickListener, sortFlag)
                        .fillItem();
                break;

            //热门、新作排序
            case 11:
                // Margins are raw pixels (40 top, 10 bottom), not scaled by density.
                RelativeLayout ll_title = (RelativeLayout) holder.getView(R.id.ll_title);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_title.getLayoutParams();
                layoutParams.setMargins(0, 40, 0, 10);
                ll_title.setLayoutParams(layoutParams);

                // setGone with false hides the title, bottom line and divider so only the sort
                // selector shows.
                holder.setGone(R.id.tv_title, false);
                holder.setGone(R.id.tv_bottom_line, false);
                holder.setGone(R.id.ll_divider_all, false);
                // An empty flag falls back to the Chinese default label for the selector.
                String text = item.getInfo().getFlag();
                if (isNull(text)) {
                    text = "人气最高";
                }
                holder.setText(R.id.tv_order_right, text);
                // Both the label and its arrow report the sort tap with this row's holder; only
                // the arrow checks the listener for null first.
                holder.getView(R.id.tv_order_right).setOnClickListener(view -> listener.clickOrder(view, holder));
                holder.getView(R.id.img_order_right).setOnClickListener(view -> {
                    if (null != listener) {
                        listener.clickOrder(view, holder);
                    }

                });

                break;


            //推荐榜单列表项
            case 9:
                Info item_info = item.getInfo();
                // Stored in a field that the click handler reads when tapped, so the click uses
                // the ArticleUtil from the most recently bound type 9 or 10 row.
                articleUtil = item.getArticleUtil();
                TextView tv_blai_subject= (TextView) holder.getView(R.id.tv_blai_subject);
                tv_blai_subject.setText(item_info.getSubject());
                holder.getView(R.id.img_blai_small).setVisibility(View.VISIBLE);
                // Loads the cover from its URL when there is one, otherwise a light gray
                // placeholder drawable, fitted to the ImageView.
                if (!isNull(item_info.getFaceImg())) {
                    Picasso.with(context11).load(item_info.getFaceImg()).fit().into((ImageView) holder.getView(R.id.img_blai));
                } else {
                    Picasso.with(context11).load(R.drawable.live_pic_light_gray).fit().into((ImageView) holder.getView(R.id.img_blai));
                }


                TextView tv_blai_des=(TextView) holder.getView(R.id.tv_blai_des);
                tv_blai_des.setText(item_info.getDescription());
                // The whole card opens BillboardDetailActivity for this row's Info through
                // ArticleUtil.
                holder.getView(R.id.relativeLayout_bla_all).setOnClickListener(view -> {
                    billboardIntent = articleUtil.startActivityWithInfo(item_info,
                            billboardIntent, BillboardDetailActivity.class);

                });

                break;


            case 10:
                Info more_info = item.getInfo();
                articleUtil = item.getArticleUtil();
                if (more_info != null) {
                    // With Info present the count is shown, e.g. code_num 8 gives "查看全部8个榜单";
                    // without Info a generic label is used.
                    holder.setText(R.id.tv_blai_more, "查看全部" + more_info.getCode_num() + "个榜单");
                } else {
                    holder.setText(R.id.tv_blai_more, "查看全部榜单");
                }

                // Builds a new Info for the list screen, tagged with classify "live", the
                // Live_toplist string, a Chinese label and typeClass 24, then opens
                // BillboardListActivity2.
                holder.getView(R.id.tv_blai_more).setOnClickListener(view -> {
                    Info infob = new Info();
                    if (more_info != null) {
                        // The live id is copied only when the row has Info; otherwise the id
                        // string stays unset.
                        infob.setIdString(more_info.getLive_id());
                    }
                    infob.setClassify("live");
                    infob.setCustomId(context11.getString(R.string.Live_toplist));
                    infob.setCustomParams("榜单列表");
                    infob.setTypeClass(24);
                    billboardIntent = articleUtil.startActivityWithInfo(infob,
                            billboardIntent, BillboardListActivity2.class);
                });
                break;
            // Hotel rows are bound entirely by LiveRelateHotelHolder from the item.
            case 12:
                // 展示绑定酒店信息
                new LiveRelateHotelHolder(context11, holder, item).bindRelateHotels();
                break;
            // Loading placeholder rows are bound by PlaceHolderHolder.
            case 13:
                new PlaceHolderHolder(context11, holder, item).bindPlaceHolder();
                break;
            // A banner's close button reports its position to the listener, and only if one has
            // been set.
            case 14:
                new HolderLiveBanner(context11, holder, item)
                        .setOnAdCloseListener((pos) -> {
                            if (null != listener) {
                                listener.onAdCloseClick(pos);
                            }
                        })
                        .bindData();
                break;
        }
    }


    /**
     * Same setup as the first constructor, but sets showComments and leaves extraType at its -233
     * default.
     */
    public LiveDetailRVAdapter(Context context11, List<LiveItemEntity> dataList, int relatedType, boolean showComments) {
        super(context11, dataList);
        this.context11 = context11;
        this.relatedType = relatedType;
        this.showComments = showComments;
        resetState();
        initMultiTypeDelegate();
    }

    /**
     * Called by both constructors before item types are registered.
     */
    private void resetState() {
        sortFlag = "";
    }


}
