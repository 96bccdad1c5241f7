/*
 * Renders a mixed RecyclerView feed of InfoNodeItem rows, where each item's own type number picks
 * one of twelve layouts registered in the constructor. The types fall into four groups of three,
 * each pairing a head layout, a list layout and a more layout. convert switches on that type: head
 * types set a fixed label, more types bind nothing, and list types read one bean and fill the user
 * row, subject, images and counts. The fields username, avatar, medal and the four count or name
 * strings are scratch space, rewritten by every content bind. Like, collect and more taps go to an
 * optional BRVAHListener; other taps open screens through IntentUtil and report through
 * RegionCacheManager.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvabex.app.R;
import com.mvc.bean.InfoNodeListAllBean;
import com.mvc.info.Info;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionCacheManager;
import com.mvc.view.decoration.LiveRelateDecoration;
import com.mvc.widget.ninegrid.ImageInfo;
import com.mvc.widget.ninegrid.NineGridView;
import com.mvc.widget.ninegrid.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PrefKeys;
import unnamed.InfoNodeItem;
import unnamed.ImageLoadUtils;

/**
 * Each InfoNodeItem carries at most one of the toplist, live, wenda or yueban beans plus an
 * optional hotel list, and convert reads only the one matching its type.
 */
public class InfoNodeListAllAdapter extends BaseBaseQuickAdapter<InfoNodeItem, BaseViewHolder> {

    /**
     * Only type 5 rows call this listener (clickZan, clickCollect, clickMore); every other type
     * handles its taps itself.
     */
    private BRVAHListener listener;

    /**
     * Overwritten by every content bind just before bindUserInfo is called, so after a bind they
     * hold only the last bound row's values and mean nothing outside convert.
     */
    private String username, avatar, medal;
    /**
     * Written only for types 2 and 8, always with null or empty values replaced by "", so
     * setPairedText never receives null.
     */
    private String onecount, twocount, onename, twoname;

    private SharedPreferences prefs;
    /**
     * Kept because click handlers and the destination span read it after convert has returned, for
     * intents and resource lookups.
     */
    private Context context7;

    /**
     * data may be null and is handed to the base adapter as is; the delegate must be set before
     * getMultiTypeDelegate is used for registration below.
     */
    public InfoNodeListAllAdapter(Context context, @Nullable List<InfoNodeItem> data) {
        super(context, data);
        context7 = context;
        prefs = context7.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        // The layout is chosen from the entity itself, so whoever builds the list decides each
        // row's look; only the values registered below have a layout.
        setMultiTypeDelegate(new MultiTypeDelegate<InfoNodeItem>() {
            @Override
            protected int getItemType(InfoNodeItem entity) {
                return entity.getItemType();
            }
        });

        // Types 1, 4, 7 and 10 share one head layout and 3, 6, 9 and 12 share one more layout;
        // only 2, 5, 8 and 11 have their own content layouts.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_info_node_list_head)
                .registerItemType(2, R.layout.item_info_node_all_toplist)
                .registerItemType(3, R.layout.item_info_node_list_more)
                .registerItemType(4, R.layout.item_info_node_list_head)
                .registerItemType(5, R.layout.item_info_node_all_livelist)
                .registerItemType(6, R.layout.item_info_node_list_more)
                .registerItemType(7, R.layout.item_info_node_list_head)
                .registerItemType(8, R.layout.item_info_node_all_wendalist)
                .registerItemType(9, R.layout.item_info_node_list_more)
                .registerItemType(10, R.layout.item_info_node_list_head)
                .registerItemType(11, R.layout.item_info_node_all_yuebanlist)
                .registerItemType(12, R.layout.item_info_node_list_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoNodeItem item) {
        // Returning here leaves a recycled holder showing whatever row it last displayed,
        // including that row's click listeners.
        if (item == null)
            return;

        // Each case must fully set every view it uses, since holders are reused across rows of the
        // same type.
        switch (item.getItemType()) {
            case 1://榜单
                // Head rows only set the section label; no data from the item is read.
                holder.setText(R.id.tv_info_node_head, "榜单");
                break;
            case 2://榜单
                InfoNodeListAllBean.MsgBean.ToplistBean toplistBean = item.getToplistBean();
                // Like the null item check, this early return leaves the previous row's content in
                // a recycled holder.
                if (toplistBean == null)
                    return;

                // The uid goes into a final local so the click handlers keep this row's id; the
                // shared fields would be overwritten by later binds.
                final String toplistUid = toplistBean.getUid();
                username = toplistBean.getUsername();
                avatar = toplistBean.getAvatar();
                medal = toplistBean.getMedal() == null ? "" : toplistBean.getMedal();
                // Avatar and name both open the same user page for this row's uid.
                ImageView toplistHeadImg = holder.getView(R.id.img_discovery_fragment_head);
                TextView toplistNameTV = holder.getView(R.id.tv_discovery_fragment_username);

                //用户头像和名字点击
                toplistHeadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.openUserPage(context7, toplistUid);
                    }
                });
                toplistNameTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.openUserPage(context7, toplistUid);
                    }
                });

                bindUserInfo(toplistNameTV, toplistHeadImg, username, avatar, medal);

                //主题
                TextView toplistTV = holder.getView(R.id.tv_discovery_fragment_subject);
                String subject_toplist = toplistBean.getSubject();
                // A missing subject shows the "..." placeholder; otherwise the text passes through
                // contentFormatter first.
                toplistTV.setText(isNull(subject_toplist) ? "..." : contentFormatter.format(subject_toplist));

                //图片
                String faceImg = "";
                // Each link of descrip, img and get_$580 must be non-null; if any is missing
                // faceImg stays "" and the image view is hidden below.
                if (toplistBean.getDescrip() != null && toplistBean.getDescrip().getImg() != null && toplistBean.getDescrip().getImg().get_$580() != null) {
                    faceImg = toplistBean.getDescrip().getImg().get_$580();
                }
                ImageView faceImgView = holder.getView(R.id.img_discovery_fragment_faceImg);
                if (isNull(faceImg)) {
                    faceImgView.setVisibility(View.GONE);
                    // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
                    // deprecated setBackgroundDrawable with the same gray drawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        faceImgView.setBackground(context7.getResources().getDrawable(R.drawable.live_pic_light_gray));
                    } else {
                        faceImgView.setBackgroundDrawable(context7.getResources().getDrawable(R.drawable.live_pic_light_gray));
                    }
                } else {
                    faceImgView.setVisibility(View.VISIBLE);
                    // The image is loaded resized to the base adapter's contentWidth and
                    // itemWidth, with the gray drawable as placeholder.
                    ImageLoadUtils.loadImageResized(context7, faceImg, contentWidth, itemWidth, R.drawable.live_pic_light_gray, faceImgView);
                }

                //带图标的 文本
                onecount = isNull(toplistBean.getOnecount()) ? "" : toplistBean.getOnecount();
                twocount = isNull(toplistBean.getTwocount()) ? "" : toplistBean.getTwocount();
                onename = isNull(toplistBean.getOnename()) ? "" : toplistBean.getOnename();
                twoname = isNull(toplistBean.getTwoname()) ? "" : toplistBean.getTwoname();
                TextView onetwoCount_toplist = holder.getView(R.id.tv_discovery_fragment_info1Count);
                setPairedText(onecount, twocount, onename, twoname, onetwoCount_toplist);

/******************start 点赞 / 收藏
 *此版块 无点赞 /收藏 / 更多
 ******************end*************/

                break;
            // More rows bind nothing; their layout is fully static.
            case 3:

                break;
            case 4://此刻
                holder.setText(R.id.tv_info_node_head, "此刻");
                break;
            case 5://此刻
                InfoNodeListAllBean.MsgBean.LiveBean liveBean = item.getLiveBean();
                // descrip is required here because the address, map click and image code below
                // dereference getDescrip() without further checks.
                if (liveBean == null || liveBean.getDescrip() == null)
                    return;

                final String liveUid = liveBean.getUid();
                username = liveBean.getUsername();
                avatar = liveBean.getAvatar();
                medal = liveBean.getMedal() == null ? "" : liveBean.getMedal();
                ImageView liveHeadImg = holder.getView(R.id.img_discovery_fragment_head);
                TextView liveNameTV = holder.getView(R.id.tv_discovery_fragment_username);

                //用户头像和名字点击
                liveHeadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.openUserPage(context7, liveUid);
                    }
                });
                liveNameTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.openUserPage(context7, liveUid);
                    }
                });

                bindUserInfo(liveNameTV, liveHeadImg, username, avatar, medal);

                //主题
                holder.setText(R.id.tv_discovery_fragment_subject, !isNull(liveBean.getSubject()) ? contentFormatter.format(liveBean.getSubject()) : "...");

                //----------------图片 九宫格
                int imgSize = 0;//图片数量
                // imgSize stays 0 when descrip has no image list or an empty one, which hides the
                // whole grid container.
                if (liveBean.getDescrip() != null && liveBean.getDescrip().getImg() != null && liveBean.getDescrip().getImg().size() > 0)
                    imgSize = liveBean.getDescrip().getImg().size();

                if (imgSize == 0) {
                    holder.getView(R.id.rl_live_ninegrid).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.rl_live_ninegrid).setVisibility(View.VISIBLE);

                    NineGridView nineGridView = holder.getView(R.id.live_nineGrid);

                    // With one to three images the count label is hidden; with more, the grid is
                    // capped at three cells and the label shows the total, so seven images show
                    // three cells and "7".
                    if (imgSize <= 3) {
                        holder.setGone(R.id.tv_discovery_fragment_picNum, false);
                    } else {
                        nineGridView.setMaxSize(3);
                        holder.setGone(R.id.tv_discovery_fragment_picNum, true);
                        holder.setText(R.id.tv_discovery_fragment_picNum, imgSize + "");
                    }

                    // Every image is added, not just the shown ones, so the grid adapter receives
                    // the full list; each entry carries the get_$200 thumbnail, the origin URL and
                    // this row's log id with liveDetail false.
                    List<ImageInfo> list = new ArrayList<>();
                    for (int i = 0; i < imgSize; i++) {
                        InfoNodeListAllBean.MsgBean.LiveBean.DescripBean.ImgBean imgBean = liveBean.getDescrip().getImg().get(i);
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(imgBean.get_$200());//缩略图
                        imageInfo.setOriginUrl(imgBean.getOrigin());//原图

                        imageInfo.setLive_id(liveBean.getLogid());//此刻id
                        imageInfo.setLiveDetail(false);
                        list.add(imageInfo);
                    }
                    // A new grid adapter is built on each bind, given the base adapter's
                    // statusHeight.
                    NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(context7, super.statusHeight, list);
                    nineGridView.setAdapter(adapter);
                }

                //--------地址
                String adress = liveBean.getDescrip().getAddress();//地址
                // arg1 and arg2 are the first key and first value of addressid in iteration order,
                // both taken from the same map; a null or empty map yields "" for both.
                Map<String, String> addressMap = liveBean.getDescrip().getAddressid();
                ArrayList addressListKey = addressMap == null ? new ArrayList<>() : new ArrayList<>(addressMap.keySet());
                final String arg1 = addressListKey.isEmpty() ? "" : (String) addressListKey.get(0);
                ArrayList adressListValue = addressMap == null ? new ArrayList() : new ArrayList(addressMap.values());
                final String arg2 = adressListValue.isEmpty() ? "" : (String) adressListValue.get(0);
                // The address row shows only when there is address text, but the click listener
                // below is attached either way.
                if (!isNull(adress)) {
                    holder.getView(R.id.pl_click_adress).setVisibility(View.VISIBLE);

                    holder.setText(R.id.tv_address, adress);
                } else {
                    holder.getView(R.id.pl_click_adress).setVisibility(View.GONE);
                }
                holder.getView(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //地图界面
                        IntentUtil.startLiveMap(context7, liveBean.getDescrip().getLat(), liveBean.getDescrip().getLng(), arg1, "8", arg2);

                        RegionCacheManager.getInstance().sendBrowsingData("live", liveBean.getLogid());

                    }
                });

/******************start 关联酒店
 ******************end*************/
                List<Info> mCoordHotels = item.getCoordHotels();
                // The hotel strip is shown only with at least one hotel; otherwise it is removed
                // from layout with setGone.
                if (mCoordHotels != null && mCoordHotels.size() > 0) {
                    holder.setVisible(R.id.ll_relate_coord_hotel, true);
                    RecyclerView coord_hotels = holder.getView(R.id.rv_live_relate_coord_hotel);
                    //设置横向线性布局
                    LinearLayoutManager layoutManagerCoor = new LinearLayoutManager(context7);
                    layoutManagerCoor.setOrientation(LinearLayoutManager.HORIZONTAL);
                    coord_hotels.setLayoutManager(layoutManagerCoor);

                    // 先清除旧的 OnFlingListener，否则重复 attach 会抛异常
                    if (coord_hotels.getOnFlingListener() instanceof PagerSnapHelper) {
                        ((PagerSnapHelper) coord_hotels.getOnFlingListener()).attachToRecyclerView(null);
                    }
                    coord_hotels.setOnFlingListener(null);
                    new PagerSnapHelper().attachToRecyclerView(coord_hotels);

                    // A new hotel adapter is created per bind from this item's list; the setConfig
                    // values are passed as they stand.
                    final LiveRelateCoordHotelAdapter adapterLiveRelateHotel = new LiveRelateCoordHotelAdapter(context7, mCoordHotels);
                    adapterLiveRelateHotel.setConfig(false, 39, false);
                    coord_hotels.setAdapter(adapterLiveRelateHotel);

                    int coordHotelsSize = mCoordHotels.size();
                    // The decoration is sized by the hotel count; decorations left by an earlier
                    // bind are removed before it is added so spacing from the old row is not
                    // applied on top.
                    LiveRelateDecoration decoration = new LiveRelateDecoration(coordHotelsSize);
                    //先清除已存在的分割线
                    int itemDecorateCount = coord_hotels.getItemDecorationCount();
                    if (itemDecorateCount > 0) {
                        for (int d = 0; d < itemDecorateCount; d++)
                            coord_hotels.removeItemDecorationAt(d);
                    }
                    coord_hotels.addItemDecoration(decoration);

                    //代码埋点 此刻中显示关联酒店
                    HomeUtil.trackEventMap(context7, context7.getString(R.string.Live_mentioned_view), context7.getString(R.string.Live_mentioned_view_id), "信息节点");
                } else holder.setGone(R.id.ll_relate_coord_hotel, false);

                //标签
                holder.setGone(R.id.tag_discovery_fragment_liveTag, false);
                //点赞
                holder.setText(R.id.tv_discovery_fragment_liveZan, isNullOr0(liveBean.getOnecount()) ? "" : liveBean.getOnecount());
                // Only the exact string "1" shows the liked icon in blue; null, "" or any other
                // value shows the gray, not liked state.
                String isZan = liveBean.getIszan() == null ? "" : liveBean.getIszan();
                if (isEquals("1", isZan)) {
                    ((ImageView) (holder.getView(R.id.img_discovery_fragment_liveZan))).setImageResource(R.drawable.live_zaned_0714);
                    ((TextView) (holder.getView(R.id.tv_discovery_fragment_liveZan))).setTextColor(context7.getResources().getColor(R.color.blue_27a0c9));
                } else {
                    ((ImageView) (holder.getView(R.id.img_discovery_fragment_liveZan))).setImageResource(R.drawable.live_zan_0714);
                    ((TextView) (holder.getView(R.id.tv_discovery_fragment_liveZan))).setTextColor(context7.getResources().getColor(R.color.gray_666666));
                }
                // Icon and count both pass the holder and item to the listener so it can update
                // this row; the browsing report is sent even when no listener is set.
                holder.getView(R.id.img_discovery_fragment_liveZan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.clickZan(view, holder, item);

                        RegionCacheManager.getInstance().sendBrowsingData("live", liveBean.getLogid());
                    }
                });
                holder.getView(R.id.tv_discovery_fragment_liveZan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.clickZan(view, holder, item);

                        RegionCacheManager.getInstance().sendBrowsingData("live", liveBean.getLogid());
                    }
                });

                //收藏
                String isCollect = liveBean.getIscollects() == null ? "" : liveBean.getIscollects();
                // Only "1" shows the collected icon; any other value, null included, shows the
                // plain one.
                if (isEquals("1", isCollect)) {
                    ((ImageView) (holder.getView(R.id.img_discovery_fragment_liveCollect))).setImageResource(R.drawable.live_collected_0714);
                } else {
                    ((ImageView) (holder.getView(R.id.img_discovery_fragment_liveCollect))).setImageResource(R.drawable.live_collect_0714);
                }
                holder.getView(R.id.img_discovery_fragment_liveCollect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.clickCollect(view, holder, item);

                        RegionCacheManager.getInstance().sendBrowsingData("live", liveBean.getLogid());
                    }
                });
                holder.getView(R.id.img_discovery_fragment_liveCollect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.clickCollect(view, holder, item);

                        RegionCacheManager.getInstance().sendBrowsingData("live", liveBean.getLogid());
                    }
                });

                //评论
                holder.setText(R.id.tv_discovery_fragment_liveComment, isNullOr0(liveBean.getTwocount()) ? "" : liveBean.getTwocount());
                // Comment text and icon both open the live detail for this log id with the action
                // value "233", then report browsing.
                holder.getView(R.id.tv_discovery_fragment_liveComment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startLiveDetailWithAction(context7, liveBean.getLogid(), "233");

                        RegionCacheManager.getInstance().sendBrowsingData("live", liveBean.getLogid());
                    }
                });
                holder.getView(R.id.img_discovery_fragment_liveComment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startLiveDetailWithAction(context7, liveBean.getLogid(), "233");

                        RegionCacheManager.getInstance().sendBrowsingData("live", liveBean.getLogid());
                    }
                });

                //更多
                holder.getView(R.id.tv_discovery_fragment_liveMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.clickMore(view, holder, item);
                    }
                });

                break;
            case 6:

                break;
            case 7://问答
                holder.setText(R.id.tv_info_node_head, "问答");
                break;
            case 8://问答
                InfoNodeListAllBean.MsgBean.WendaBean wendaBean = item.getWendaBean();
                // Only the bean is checked here; the subject tap below reads getDescrip().getQid()
                // when clicked.
                if (wendaBean == null)
                    return;

                // Same user row wiring as the toplist and live cases, using this bean's uid.
                final String wendaUid = wendaBean.getUid();
                username = wendaBean.getUsername();
                avatar = wendaBean.getAvatar();
                medal = wendaBean.getMedal() == null ? "" : wendaBean.getMedal();
                ImageView wendaHeadImg = holder.getView(R.id.img_discovery_fragment_head);
                TextView wendaNameTV = holder.getView(R.id.tv_discovery_fragment_username);

                //用户头像和名字点击
                wendaHeadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.openUserPage(context7, wendaUid);
                    }
                });
                wendaNameTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.openUserPage(context7, wendaUid);
                    }
                });

                bindUserInfo(wendaNameTV, wendaHeadImg, username, avatar, medal);

                //主题
                holder.setText(R.id.tv_discovery_fragment_subject, isNull(wendaBean.getSubject()) ? "..." : contentFormatter.format(wendaBean.getSubject()));
                holder.getView(R.id.tv_discovery_fragment_subject).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.startQaaQuestion(context7, wendaBean.getDescrip().getQid(), isNull(wendaBean.getSubject()) ? "..." : wendaBean.getSubject());
                    }
                });

                //内容描述
                holder.setText(R.id.tv_discovery_fragment_content, !isNull(wendaBean.getContent()) ? contentFormatter.format(wendaBean.getContent()) : "...");
                // The content tap opens the answer screen with the log id plus raw subject and
                // content, each falling back to "..." when isNull holds.
                holder.getView(R.id.tv_discovery_fragment_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.startAnswerQuestion(context7, wendaBean.getLogid(), isNull(wendaBean.getSubject()) ? "..." : wendaBean.getSubject(), !isNull(wendaBean.getContent()) ? wendaBean.getContent() : "...");
                    }
                });

                //带图标的 文本
                onecount = isNull(wendaBean.getOnecount()) ? "" : wendaBean.getOnecount();
                twocount = isNull(wendaBean.getTwocount()) ? "" : wendaBean.getTwocount();
                onename = isNull(wendaBean.getOnename()) ? "" : wendaBean.getOnename();
                twoname = isNull(wendaBean.getTwoname()) ? "" : wendaBean.getTwoname();
                TextView onetwoCount_wenda = holder.getView(R.id.tv_discovery_fragment_info1Count);
                setPairedText(onecount, twocount, onename, twoname, onetwoCount_wenda);

                break;
            case 9:

                break;
            case 10://约伴
                holder.setText(R.id.tv_info_node_head, "约伴");
                break;
            case 11://约伴
                InfoNodeListAllBean.MsgBean.YuebanBean yuebanBean = item.getYuebanBean();
                // Only the bean is checked; the time, destination and content code below reads
                // getDescrip() directly.
                if (yuebanBean == null)
                    return;

                // Same user row wiring as the other content types.
                final String YuebanUid = yuebanBean.getUid();
                username = yuebanBean.getUsername();
                avatar = yuebanBean.getAvatar();
                medal = yuebanBean.getMedal() == null ? "" : yuebanBean.getMedal();
                ImageView YuebanHeadImg = holder.getView(R.id.img_discovery_fragment_head);
                TextView YuebanNameTV = holder.getView(R.id.tv_discovery_fragment_username);

                //用户头像和名字点击
                YuebanHeadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.openUserPage(context7, YuebanUid);
                    }
                });
                YuebanNameTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.openUserPage(context7, YuebanUid);
                    }
                });

                bindUserInfo(YuebanNameTV, YuebanHeadImg, username, avatar, medal);

                //出行时间
                long aaddtime = 0, deadlinetime = 0;
                try {
                    aaddtime = Long.valueOf(yuebanBean.getDescrip().getStarttime());
                } catch (NumberFormatException e) {
                    // 时间格式不对时保留已解析的值
                }
                try {
                    deadlinetime = Long.valueOf(yuebanBean.getDescrip().getBacktime());
                } catch (NumberFormatException e) {
                    // 时间格式不对时保留已解析的值
                }
                holder.setText(R.id.tv_discovery_yueban_startAndBackTimeDisplay, DateUtils.formatDateRange(aaddtime, deadlinetime));

                //目的地
                String destination = yuebanBean.getDescrip().getDestination();
                // "|" separators become four spaces after the label prefix, so "A|B" becomes the
                // label followed by "A    B"; a missing destination shows "...".
                destination = "目的地： " + (isNull(destination) ? "..." : destination).replaceAll("\\|", "    ");
                try {
                    SpannableString spanString = new SpannableString(destination);
                    // The label prefix is five characters (three characters, a full-width colon
                    // and a space), so the span over 0 to 5 colors just the label; on any
                    // exception the text falls back to the bare label.
                    spanString.setSpan(destinationSpan, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.setText(R.id.tv_info_node_tv_des, spanString);
                } catch (Exception e) {
                    holder.setText(R.id.tv_info_node_tv_des, "目的地：");
                }

                //描述
                holder.setText(R.id.tv_discovery_yueban_describe, !isNull(yuebanBean.getContent()) ? contentFormatter.format(yuebanBean.getContent()) : "...");

                break;
            case 12:

                break;
        }
    }

    //目的地
    ClickableSpan destinationSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // context7 is read at draw time, after the constructor has set it, even though this
            // field is initialized first; super is not called, so no link underline or link color
            // is applied.
            ds.setColor(context7.getResources().getColor(R.color.destination_999999));
        }
    };

    //监听
    public interface BRVAHListener {
        void clickZan(View view, BaseViewHolder holder, InfoNodeItem item);

        void clickCollect(View view, BaseViewHolder holder, InfoNodeItem item);

        void clickMore(View view, BaseViewHolder holder, InfoNodeItem item);
    }

    /**
     * May be left unset. Taps check for null before calling it.
     */
    public void setListener(BRVAHListener listener) {
        // Click handlers read this field when tapped, so a listener set or replaced after binding
        // still receives later taps.
        this.listener = listener;
    }
}
