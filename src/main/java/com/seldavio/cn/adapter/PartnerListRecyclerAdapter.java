/*
 * Adapts a list of Info items to a RecyclerView, drawing a different row for each item's
 * getTypeClass() value: normal partner rows, a destination-filter tag row, departure time and
 * place rows, a closing row, a banner and a load-more footer. Callers must construct the adapter,
 * then call initParams and setUtil before rows are bound. The banner holder reads its size from
 * initParams, and the departure-place row uses the ArticleUtil passed to setUtil. Each bound row
 * stores its position as a view tag, and binding is skipped when the tag already matches. Clicks
 * on rows share one listener that reads that tag and forwards the position and item to a
 * PartnerListClickListener.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.zenvabex.cn.mvpv.FanPicassoCircle;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.tag.OnTagClickListener;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.tag.TagView;
import com.seldavio.cn.tag.TagView3;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.v7.RecyclerView;
import com.seldavio.cn.view.MyViewPager;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/***
 * 找约伴页面的列表
 *
 */
public class PartnerListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept for inflating, loading drawables and strings, and starting the profile activity.
     */
    private Context context = null;
    /**
     * Kept by reference, so a caller that changes this list must also call the matching notify
     * method, such as setLoadMore.
     */
    private List<Info> list = null;
    private LayoutInflater inflater = null;
    private int phoneWidOrigin = 0;
    private float phoneDensity = 1;
    private ArticleUtil mArticleUtil = null;
    private JuneUtil mJuneUtil = null;
    private Intent intentParams = null;
    private SharedPreferences sp = null;
    private Picasso mPicasso = null;
    private int IS_INITED = 1;
    /**
     * Holds the item of the most recent onBindViewHolder call and is overwritten on every bind.
     */
    private Info info = null;
    /**
     * Scratch values rebuilt during each normal-row bind. They keep no meaning between binds.
     */
    private String userName_ = "";
    private String departurePlace = "";
    private String commentNum = "";
    //定位出来的城市
    private String cityFromBaiDuLocation = "";
    /**
     * Receives setFragment(88100, null) just before the avatar click opens the profile page; it
     * may stay null.
     */
    private FragmentCallback callback = null;
    /**
     * Filter tags shown in the destination row, which is shown only when this list has more than
     * one tag.
     */
    private List<Tag> listTag = null;
    //是否已经完成筛选
    private boolean isFilter = false;
    /**
     * Target of every row, tag and banner click. Each dispatch checks it for null, so clicks do
     * nothing until it is set.
     */
    private PartnerListClickListener mPartnerListClickListener = null;
    /**
     * Opened on the "havetime" preferences file. Its "havetime" int decides whether the banner row
     * shows its filter hint.
     */
    private SharedPreferences sptime = null;
    /**
     * Banner entries from the last bound banner item, which pagerListener indexes when a picture
     * is clicked.
     */
    private List<Info> listBanner = null;

    /**
     * Type codes matched against Info.getTypeClass() in onCreateViewHolder. The banner (96) and
     * load-more (117) codes are matched as literals, and code 6 has no case, so it falls through
     * to the normal layout.
     */
    public static final int VIEWHOLDER_TYPE_PARTNER_NORMAL = 1;
    public static final int VIEWHOLDER_TYPE_PARTNER_DESTINATION = 2;
    public static final int VIEWHOLDER_TYPE_PARTNER_DEPARTURE_TIME = 3;
    public static final int VIEWHOLDER_TYPE_PARTNER_DEPARTURE_PLACE = 4;
    public static final int VIEWHOLDER_TYPE_PARTNER_END = 5;
    public static final int VIEWHOLDER_TYPE_PARTNER_NO_PARTNER = 6;
    /**
     * Written by the click listener just before dispatch, so they always describe the latest
     * click.
     */
    private int positionClick = 0;
    private Info infoClick = null;

    //点击头像
    private Info info2 = null;

    /**
     * Picasso.with returns a shared instance. The list is stored as given, not copied.
     */
    public PartnerListRecyclerAdapter(Context context, List<Info> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        mPicasso = Picasso.with(context);
        sptime = context.getSharedPreferences("havetime",
                Context.MODE_PRIVATE);
    }

    /**
     * May be set after rows are bound, because each click reads this field when it happens.
     */
    public void setPartnerListClickListener(
            PartnerListClickListener mPartnerListClickListener) {
        this.mPartnerListClickListener = mPartnerListClickListener;

    }

    /**
     * Must run before any banner holder is created, because HolderBanner reads widBanner and
     * heiBanner in its constructor. Until then both are 0. phoneWidOrigin is in pixels and sizes
     * the tag rows.
     */
    public void initParams(int widBanner, int heiBanner, float phoneDensity, int phoneWidOrigin, FragmentCallback callback, String cityFromBaiDuLocation, List<Tag> listTag, boolean isFilter) {
        this.widBanner = widBanner;
        this.heiBanner = heiBanner;
        this.phoneDensity = phoneDensity;
        this.phoneWidOrigin = phoneWidOrigin;
        this.callback = callback;
        this.cityFromBaiDuLocation = cityFromBaiDuLocation;
        this.listTag = listTag;
        this.isFilter = isFilter;
        com.umeng.socialize.utils.Log.i("result4", " initParams locationPlace=" + cityFromBaiDuLocation);
    }

    /**
     * Must run before a departure-place row binds, because that bind calls
     * mArticleUtil.isNullString_ without a null check.
     */
    public void setUtil(ArticleUtil mArticleUtil, JuneUtil mJuneUtil, SharedPreferences sp) {
        this.mArticleUtil = mArticleUtil;
        this.mJuneUtil = mJuneUtil;
        this.sp = sp;
    }

    /***
     * 加载更多时通知插入一项
     *
     * @param index
     */
    public void setLoadMore(int index) {
        // Only notifies the RecyclerView. The caller must already have inserted the item at index
        // into the shared list, or the count and positions will disagree.
        notifyItemInserted(index);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself. The 0 branch is unreachable for binding, because
        // getItemCount reports 0 in that case.
        return list == null || list.size() == 0 ? 0 : list.get(position).getTypeClass();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3 and 4 inflate the same layout, and each holder looks up a different container id
        // within it.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEWHOLDER_TYPE_PARTNER_NORMAL:
                holder = new PartnerNormal(inflater.inflate(R.layout.partner_list_adapter_normal, parent, false));
                break;
            case VIEWHOLDER_TYPE_PARTNER_DESTINATION:
                //目的地
                holder = new PartnerDestination(inflater.inflate(R.layout.partner_list_adapter_destination, parent, false));
                break;
            case VIEWHOLDER_TYPE_PARTNER_DEPARTURE_TIME:
                //出发时间
                holder = new PartnerDepartureTime(inflater.inflate(R.layout.partner_list_adapter_departure_timeorplace, parent, false));
                break;
            case VIEWHOLDER_TYPE_PARTNER_DEPARTURE_PLACE:
                //出发地点
                holder = new PartnerDeparturePlace(inflater.inflate(R.layout.partner_list_adapter_departure_timeorplace, parent, false));
                break;
            case VIEWHOLDER_TYPE_PARTNER_END:
                //我要寻找更多的约伴
                holder = new PartnerEnd(inflater.inflate(R.layout.partner_list_adapter_end, parent, false));
                break;
            // Banner row. Its holder sizes the pager from widBanner and heiBanner.
            case 96:
                //banner
                holder = new HolderBanner(inflater.inflate(R.layout.partner_fragment_banner, parent,
                        false));
                break;
            // Load-more footer. It has no bind branch and shows the layout as inflated.
            case 117:
                //加载更多
                holder = new HolderLoadmore(inflater.inflate(R.layout.new_refresh_footer, parent,
                        false));
                break;
            // Also catches type 6 and any unknown code, so those items render and bind as normal
            // partner rows.
            default:
                //默认
                holder = new PartnerNormal(inflater.inflate(R.layout.partner_list_adapter_normal, parent, false));
                break;
        }
        return holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // A null item skips all binding, so a recycled view keeps whatever its previous row
        // showed.
        info = list.get(position);
        if (info != null) {
            // A normal row is rebuilt only when the avatar tag differs from this position or
            // boundInfo is a different object. The second check rebinds when the item at an
            // unchanged position was replaced, for example after the list is refreshed in place.
            if (holder instanceof PartnerNormal) {
                //正常的约伴doc
                if (((PartnerNormal) holder).userIcon.getTag() == null ||
                        ((Integer) (((PartnerNormal) holder).userIcon.getTag())) != position ||
                        ((PartnerNormal) holder).boundInfo != info) {
                    ((PartnerNormal) holder).userIcon.setTag(position);
                    ((PartnerNormal) holder).boundInfo = info;
                    ((PartnerNormal) holder).linearLayout_p_l_a_n.setTag(position);
                    // The avatar URL. The "null" string is not filtered here as it is for the
                    // other fields.
                    String url = info.getPartner_avatar();
                    if (!"".equals(url) && url != null) {
                        // Network caching is disabled, so each bind of a new position requests the
                        // avatar again. ARGB_4444 uses 2 bytes per pixel instead of 4. The
                        // placeholder shows until the load completes. An empty or null URL shows
                        // the placeholder.
                        mPicasso.load(url).fit().noFade().config(Bitmap.Config.ARGB_4444).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                .transform(new FanPicassoCircle())
                                .placeholder(R.drawable.head_me_graycircle)
                                .into(((PartnerNormal) holder).userIcon);
                    } else {
                        // Cancels any load still pending from this view's previous row, so a late
                        // result cannot overwrite the placeholder.
                        mPicasso.cancelRequest(((PartnerNormal) holder).userIcon);
                        ((PartnerNormal) holder).userIcon.setImageResource(R.drawable.head_me_graycircle);
                    }
                    ((PartnerNormal) holder).goBackTime.setText(ChangTime.type2(info.getPartner_startTime(), info.getPartner_backTime()));
                    // Builds "从X出发" and appends " (已过期)" when ChangTime.checkTime returns true for
                    // the back time. Null, empty or the literal "null" gives an empty string. For
                    // example, "北京" with a past back time gives "从北京出发 (已过期)".
                    departurePlace = info.getPartner_startPlace();
                    if (!"".equals(departurePlace) && departurePlace != null && !"null".equals(departurePlace)) {
                        departurePlace = "从" + departurePlace + "出发";
                        if (ChangTime.checkTime(info.getPartner_backTime())) {
                            departurePlace = departurePlace + " (已过期)";
                        }
                    } else {
                        departurePlace = "";
                    }
                    //约伴说明
                    if (!TextUtils.isEmpty(info.getPartner_cutcontent())) {
                        ((PartnerNormal) holder).partner_cutcontent.setText(info.getPartner_cutcontent());
                    } else {
                        ((PartnerNormal) holder).partner_cutcontent.setText("约伴说明为空");
                    }
                    // "1" shows the boy icon, "2" shows the girl icon, and anything else,
                    // including empty, hides the icon. Visibility is set in every branch so a
                    // recycled row never keeps the old icon.
                    if (!TextUtils.isEmpty(info.getPartner_gender())) {
                        String gender = info.getPartner_gender();
                        if ("1".equals(gender)) {
                            //男
                            Drawable drawable = null;
                            // Context.getDrawable exists only from API 21. Older devices use
                            // Resources.getDrawable, which is why the method carries
                            // @SuppressLint("NewApi").
                            if (Build.VERSION.SDK_INT >= 21) {
                                drawable = context.getDrawable(R.drawable.partner_boy);
                            } else {
                                drawable = context.getResources().getDrawable(R.drawable.partner_boy);
                            }
                            ((PartnerNormal) holder).partner_gender.setVisibility(View.VISIBLE);
                            ((PartnerNormal) holder).partner_gender.setImageDrawable(drawable);
                        } else if ("2".equals(gender)) {
                            //女
                            Drawable drawable = null;
                            if (Build.VERSION.SDK_INT >= 21) {
                                drawable = context.getDrawable(R.drawable.partner_girl);
                            } else {
                                drawable = context.getResources().getDrawable(R.drawable.partner_girl);
                            }
                            ((PartnerNormal) holder).partner_gender.setVisibility(View.VISIBLE);
                            ((PartnerNormal) holder).partner_gender.setImageDrawable(drawable);
                        } else {
                            //未知
                            ((PartnerNormal) holder).partner_gender.setVisibility(View.GONE);
                        }
                    } else {
                        ((PartnerNormal) holder).partner_gender.setVisibility(View.GONE);
                    }

                    // Null or the literal "null" becomes an empty name instead of printing "null".
                    userName_ = info.getPartner_userName();
                    if (userName_ == null || "null".equals(userName_)) {
                        userName_ = "";
                    }
                    ((PartnerNormal) holder).userName
                            .setText(userName_);
                    // Missing values become "0", which blanks the count and hides its divider. A
                    // value of "12" shows "12 评论" with the divider visible.
                    commentNum = info.getPartner_commentCount();
                    if ("".equals(commentNum) || commentNum == null || "null".equals(commentNum)) {
                        commentNum = "0";
                    }
                    if (commentNum.equals("0")) {
                        ((PartnerNormal) holder).commit.setText("");
                        ((PartnerNormal) holder).tv_divider_right.setVisibility(View.GONE);
                    } else {
                        ((PartnerNormal) holder).commit.setText((commentNum + " 评论"));
                        ((PartnerNormal) holder).tv_divider_right.setVisibility(View.VISIBLE);
                    }
                    ((PartnerNormal) holder).showTime.setText(ChangTime
                            .FromNowTime(info.getPartner_dateline()));
                    String str = info.getPartner_destination();
                    // The label is prefixed so that the first tag is always the "目的地:" label and
                    // the real destinations follow. For example, "A|B" becomes "目的地:|A|B" and
                    // splits into three tags with indices 0 to 2. A null destination is treated
                    // as empty, which gives only the "目的地:" tag.
                    String[] destination = ("目的地:" + "|" + (str == null ? "" : str)).split("\\|");
                    // This local list shadows the field listTag. The destination row uses the
                    // field, and this list is only for the row's own tags.
                    List<Tag> listTag = new ArrayList<Tag>();
                    for (int i = 0; i < destination.length; i++) {
                        Tag tag = new Tag(i, destination[i], "#ffffff");
                        listTag.add(tag);
                    }
                    ((PartnerNormal) holder).tagView
                            .setType(2);
                    // getDimension returns pixels. On a 1080 px wide screen at density 3, dp45 is
                    // 135 px, so the tags wrap within 945 px.
                    float f = context.getResources().getDimension(R.dimen.dp45);
                    ((PartnerNormal) holder).tagView.setWith((int) (phoneWidOrigin - f));
                    ((PartnerNormal) holder).tagView.setTagList(listTag);
                    ((PartnerNormal) holder).tagView.drawTagAgain();
                }
            } else if (holder instanceof HolderBanner) {
                //banner
                if (((HolderBanner) holder).viewPagerPic.getTag() == null ||
                        (((Integer) ((HolderBanner) holder).viewPagerPic.getTag())) != position) {
                    ((HolderBanner) holder).viewPagerPic.setTag(position);
                    // Overwrites the field read by pagerListener, so banner clicks index the most
                    // recently bound banner item.
                    listBanner = info.getLive_titleUrl();
                    if (listBanner != null && listBanner.size() != 0) {
                        ((HolderBanner) holder).viewPagerPic.setVisibility(View.VISIBLE);
                        ((HolderBanner) holder).viewPagerPic.addPic(listBanner);
                        ((HolderBanner) holder).viewPagerPic.setClick(pagerListener);
                    } else {
                        ((HolderBanner) holder).viewPagerPic.setVisibility(View.GONE);
                    }
                    // The filter hint is shown only when the list has more than 5 items and the
                    // stored "havetime" value is exactly 1. The default of 0 hides it.
                    int inthavetime = sptime.getInt("havetime", 0);
                    if (list != null && list.size() > 5 && inthavetime == 1) {
                        ((HolderBanner) holder).tv_filter_info.setVisibility(View.VISIBLE);
                    } else {
                        ((HolderBanner) holder).tv_filter_info.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof PartnerDestination) {
                // The destination row reads the filter tags from the adapter field, not from the
                // item. It skips binding when its tag already holds this position.
                if (((PartnerDestination) holder).linearLayout_plra_destination.getTag() == null ||
                        (((Integer) ((PartnerDestination) holder).linearLayout_plra_destination.getTag())) != position) {
                    ((PartnerDestination) holder).linearLayout_plra_destination.setTag(position);
                    // A list of one tag or fewer collapses the row in the else branch below.
                    if (this.listTag != null && this.listTag.size() > 1) {
                        // Undoes the zero height that the else branch may have set on this
                        // recycled view. Without this, the row could stay invisible even when made
                        // VISIBLE.
                        ViewGroup.LayoutParams destLp = ((PartnerDestination) holder).linearLayout_plra_destination.getLayoutParams();
                        if (destLp != null && destLp.height == 0) {
                            destLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            ((PartnerDestination) holder).linearLayout_plra_destination.setLayoutParams(destLp);
                        }
                        ((PartnerDestination) holder).linearLayout_plra_destination.setVisibility(View.VISIBLE);
                        ((PartnerDestination) holder).tagView3_plra.setType(305);
                        ((PartnerDestination) holder).tagView3_plra.setPhoneWidthAndDensity(phoneWidOrigin, phoneDensity);
                        ((PartnerDestination) holder).tagView3_plra.setLineMarginA((int) context.getResources().getDimension(R.dimen.dp10));
                        ((PartnerDestination) holder).tagView3_plra.setTagList(this.listTag);
                        ((PartnerDestination) holder).tagView3_plra.setLayoutDirection(1);
                        ((PartnerDestination) holder).tagView3_plra.drawTagAgain();
                        ((PartnerDestination) holder).tagView3_plra.setOnTagClickListener(tagClickListener);
                    } else {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The height is then forced
                        // to 0 so the hidden row takes no space.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
                        lp.height = 0;
                        ((PartnerDestination) holder).linearLayout_plra_destination.setLayoutParams(lp);
                        ((PartnerDestination) holder).linearLayout_plra_destination.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof PartnerDepartureTime) {
                //出发时间
                if (((PartnerDepartureTime) holder).relativeLayout_plra_time.getTag() == null ||
                        (((Integer) ((PartnerDepartureTime) holder).relativeLayout_plra_time.getTag())) != position) {
                    ((PartnerDepartureTime) holder).relativeLayout_plra_time.setTag(position);
                }
            } else if (holder instanceof PartnerDeparturePlace) {
                // The place row's text is chosen by whether cityFromBaiDuLocation is blank. When
                // it is not blank, the city is formatted into the departure-place string.
                if (((PartnerDeparturePlace) holder).relativeLayout_plra_place.getTag() == null ||
                        (((Integer) ((PartnerDeparturePlace) holder).relativeLayout_plra_place.getTag())) != position) {
                    ((PartnerDeparturePlace) holder).relativeLayout_plra_place.setTag(position);
                    // Logs the city used for the label.
                    com.umeng.socialize.utils.Log.i("result4", " city from=" + this.cityFromBaiDuLocation);
                    // A blank city shows the generic place prompt. Otherwise the city fills the
                    // format string, so a city set later by initParams only appears once the row
                    // rebinds at a new position.
                    if (mArticleUtil.isNullString_(this.cityFromBaiDuLocation)) {
                        ((PartnerDeparturePlace) holder).tv_plra_desPlace.setText(context.getString(R.string.partner_list_filter_place));
                    } else {
                        ((PartnerDeparturePlace) holder).tv_plra_desPlace.setText(String.format(context.getString(R.string.partner_list_filter_departure_place), cityFromBaiDuLocation));
                    }
                }
            } else if (holder instanceof PartnerEnd) {
                //这是最后一行
                if (((PartnerEnd) holder).relativeLayout_plra_end.getTag() == null ||
                        (((Integer) ((PartnerEnd) holder).relativeLayout_plra_end.getTag())) != position) {
                    ((PartnerEnd) holder).relativeLayout_plra_end.setTag(position);
                    ((PartnerEnd) holder).tv_plra_endDes.setText(info.getDescription());
                }
            }
        }

    }

    //点击的情况
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the view tag written during binding, not from the holder.
            // Only views tagged in onBindViewHolder can dispatch correctly.
            positionClick = (Integer) v.getTag();
            try {
                // A tag that points past the end of a list that has since shrunk makes get throw,
                // and the click is dropped.
                infoClick = list.get(positionClick);
            } catch (Exception e) {//发生异常直接return
                return;
            }
            switch (v.getId()) {
                // The avatar opens the profile page directly, passing a fresh Info that carries
                // only the poster's uid and flag "是", after notifying callback.
                case R.id.partner_usericon://头像
                    if (callback != null) {
                        callback.setFragment(88100, null);
                    }
                    info2 = new Info();
                    Intent intent = new Intent(context, DynamicPersionPageActivity.class);
                    info2.setUid(infoClick.getPartner_uid());
                    info2.flag = "是";
                    intent.putExtra("info", info2);
                    context.startActivity(intent);
                    break;
                case R.id.relativeLayout_plra_time://出发时间
                    if (mPartnerListClickListener != null) {
                        mPartnerListClickListener.startTimeClick(positionClick, infoClick);
                    }
                    break;
                case R.id.relativeLayout_plra_place://出发地点
                    if (mPartnerListClickListener != null) {
                        mPartnerListClickListener.startPlaceClick(positionClick, infoClick);
                    }
                    break;
                case R.id.relativeLayout_plra_end://发起约伴
                    if (mPartnerListClickListener != null) {
                        mPartnerListClickListener.startEnd(positionClick, infoClick);
                    }
                    break;
                // A tap on the normal row body, as opposed to its avatar, goes to ItemClick.
                case R.id.linearLayout_p_l_a_n://普通的doc
                    if (mPartnerListClickListener != null) {
                        mPartnerListClickListener.ItemClick(positionClick, infoClick);
                    }
                    break;
            }
        }
    };

    /**
     * Forwards the tag's index within the field listTag and its text. The index is not an adapter
     * position.
     */
    OnTagClickListener tagClickListener = new OnTagClickListener() {
        @Override
        public void onTagClick(Tag tag, int index) {
            //点击目的地限制
            if (mPartnerListClickListener != null) {
                mPartnerListClickListener.destinationClick(index, tag.text);
            }
        }
    };
    /**
     * Banner size from initParams. It is read only when a HolderBanner is constructed.
     */
    private int widBanner;
    private int heiBanner;


    /***
     * 普通的布局
     *
     */
    class PartnerNormal extends RecyclerView.ViewHolder {

        /**
         * Draws the "目的地:" label and destinations, rebuilt on each rebind.
         */
        TagView tagView;

        TextView goBackTime;

        //约伴说明
        TextView partner_cutcontent;

        TextView userName;

        TextView showTime;

        TextView commit;

        TextView tv_divider_right;

        ImageView userIcon;

        ImageView partner_gender;

        private LinearLayout linearLayout_p_l_a_n;

        /**
         * Item last bound into this holder. Compared by identity to detect a replaced item at the
         * same position.
         */
        Info boundInfo;

        /**
         * Both the avatar and the row container use the shared listener. The view id decides which
         * callback fires, and both views carry the position tag.
         */
        public PartnerNormal(View itemView) {
            super(itemView);
            tagView = (TagView) itemView.findViewById(R.id.partner_tagview);
            goBackTime = (TextView) itemView.findViewById(R.id.partner_goback);
            partner_cutcontent = (TextView) itemView.findViewById(R.id.partner_cutcontent);
            userName = (TextView) itemView.findViewById(R.id.partner_usename);
            showTime = (TextView) itemView.findViewById(R.id.partner_showtime);
            commit = (TextView) itemView.findViewById(R.id.partner_commit);
            tv_divider_right = (TextView) itemView.findViewById(R.id.tv_divider_right);
            userIcon = (ImageView) itemView.findViewById(R.id.partner_usericon);
            partner_gender = (ImageView) itemView.findViewById(R.id.partner_gender);
            linearLayout_p_l_a_n = (LinearLayout) itemView.findViewById(R.id.linearLayout_p_l_a_n);
            userIcon.setOnClickListener(listener);
            linearLayout_p_l_a_n.setOnClickListener(listener);
        }
    }


    /***
     * 目的地
     *
     */
    class PartnerDestination extends RecyclerView.ViewHolder {

        private TagView3 tagView3_plra;

        private LinearLayout linearLayout_plra_destination;

        /**
         * No click listener is attached here. Taps reach tagClickListener, which is set on the tag
         * view during binding.
         */
        public PartnerDestination(View itemView) {
            super(itemView);
            tagView3_plra = (TagView3) itemView.findViewById(R.id.tagView3_plra);
            linearLayout_plra_destination = (LinearLayout) itemView.findViewById(R.id.linearLayout_plra_destination);
        }
    }


    /***
     * 出发时间
     *
     */
    class PartnerDepartureTime extends RecyclerView.ViewHolder {

        private RelativeLayout relativeLayout_plra_time;

        private TextView tv_plra_desTime;

        /**
         * The container is forced visible and routed to the shared listener, which maps its id to
         * startTimeClick. Its position tag is set on bind.
         */
        public PartnerDepartureTime(View itemView) {
            super(itemView);
            relativeLayout_plra_time = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_plra_time);
            tv_plra_desTime = (TextView) itemView.findViewById(R.id.tv_plra_desTime);
            relativeLayout_plra_time.setVisibility(View.VISIBLE);
            relativeLayout_plra_time.setOnClickListener(listener);
        }
    }


    /***
     * 出发地点
     *
     */
    class PartnerDeparturePlace extends RecyclerView.ViewHolder {

        private RelativeLayout relativeLayout_plra_place;

        private TextView tv_plra_desPlace;

        /**
         * Same pattern as the time row. Its id maps to startPlaceClick.
         */
        public PartnerDeparturePlace(View itemView) {
            super(itemView);
            relativeLayout_plra_place = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_plra_place);
            tv_plra_desPlace = (TextView) itemView.findViewById(R.id.tv_plra_desPlace);
            relativeLayout_plra_place.setVisibility(View.VISIBLE);
            relativeLayout_plra_place.setOnClickListener(listener);
        }
    }

    /***
     * 我要寻找更多的约伴
     *
     */
    class PartnerEnd extends RecyclerView.ViewHolder {

        private TextView tv_plra_endDes;


        private RelativeLayout relativeLayout_plra_end;

        /**
         * Its container id maps to startEnd, and the description text comes from the bound item.
         */
        public PartnerEnd(View itemView) {
            super(itemView);
            tv_plra_endDes = (TextView) itemView.findViewById(R.id.tv_plra_endDes);
            relativeLayout_plra_end = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_plra_end);
            relativeLayout_plra_end.setOnClickListener(listener);
        }
    }


    /**
     * Every click the adapter does not handle itself is reported through this interface.
     */
    public interface PartnerListClickListener {

        public void startTimeClick(int position, Info info);

        public void startPlaceClick(int position, Info info);

        /**
         * index is the tag's place in the filter tag list, and Destination is its text.
         */
        public void destinationClick(int index, String Destination);

        public void startEnd(int position, Info info);

        public void ItemClick(int position, Info info);

        /**
         * position is the index within the banner list, not an adapter position.
         */
        public void clickBanner(int position, Info info);

    }

    /**
     * Footer shown for type 117. onBindViewHolder has no branch for it, so nothing in it is
     * updated.
     */
    class HolderLoadmore extends RecyclerView.ViewHolder {
        public HolderLoadmore(View itemView) {
            super(itemView);
        }
    }


    /***banner***/
    class HolderBanner extends RecyclerView.ViewHolder {
        /**
         * Sized once from widBanner and heiBanner when the holder is built. A later initParams
         * call does not resize existing banner holders.
         */
        private LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        private MyViewPager viewPagerPic;

        private TextView tv_filter_info;

        public HolderBanner(View itemView) {
            super(itemView);
            lp1.height = heiBanner;
            lp1.width = widBanner;
            viewPagerPic = (MyViewPager) itemView
                    .findViewById(R.id.partenr_toppic);
            tv_filter_info = (TextView) itemView.findViewById(R.id.tv_filter_info);
            viewPagerPic.setLayoutParams(lp1);
        }
    }

    /**
     * setRefreshViewEnable is left empty, so pager requests to toggle refresh are ignored.
     */
    MyViewPager.OnPagerPicClick pagerListener = new MyViewPager.OnPagerPicClick() {
        @Override
        public void setRefreshViewEnable(boolean enable) {
        }

        @Override
        public void onPagerPicClick(int index) {
            // Indexes listBanner from the last banner bind. Any exception, such as an out-of-range
            // index or a null list, is swallowed and the click is dropped.
            if (mPartnerListClickListener != null) {
                try {
                    Info info = listBanner.get(index);
                    mPartnerListClickListener.clickBanner(index, info);
                } catch (Exception e) {

                }
            }
        }
    };

}
