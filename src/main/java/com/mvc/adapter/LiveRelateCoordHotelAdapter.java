/*
 * Shows a horizontal list of related cards on a live item, where each card is either a hotel
 * product or a coordinate position, and handles taps on them. onBindViewHolder sizes each card
 * from the screen width and item count, fills image, title, description and price by the item's
 * typeDetail, and caps the title width so the price stays visible. A tap records browsing, opens a
 * URL or the coordinate detail screen, stores or clears the tapped live id in shared preferences,
 * then calls reportClick. reportClick builds a tracking label and sends per-list click statistics
 * chosen by sourceType. Owners must call the setters before any tap, because they are only read
 * when a tap happens.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.SearchActivity;
import com.mvc.fragment.DiscoveryFragment;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.FeedBrowsingTimeUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.UserInfoManager;
import com.mvc.util.time.ChannelTimeRecorder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefKeys;
import unnamed.UserSession;

public class LiveRelateCoordHotelAdapter extends RecyclerView.Adapter<LiveRelateCoordHotelAdapter.ItemViewHolder> {


    public static final String TAG="LiveRelateCoordHotelAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<Info> infos;
    private boolean enabled=false;
    /**
     * Passed to reportFeedListClick, and only when sourceType is 20.
     */
    private boolean pinned=false;
    private int sourceType=-1;//所在列表的类型，比如收藏的此刻，信息流，关注列表

    /**
     * sourceId and sourceTag are only reported for sourceType 15, through
     * reportDiscoverListRowClick.
     */
    private int sourceId=0;
    private String sourceTag="";
    /**
     * Appended to the tracking label for sourceType 15 and passed as the Discover row title. Only
     * setConfigWithTitle sets it.
     */
    private String listTitle="";
    /**
     * Category key handed to ChannelTimeRecorder when a feed item (sourceType 20) is tapped.
     */
    private String coordKey="";
    private SharedPreferences prefs;
    private String relateKey="";//记录地区的key,来源地区中的此刻列表使用

    /**
     * Anchor values are forwarded unchanged to reportLiveRowClick for sourceType 3122, 3123 and
     * 3122001.
     */
    private int anchorX=0;
    private int anchorY=0;
    private boolean anchorFlag=false;

    /**
     * Used only when sourceType is 15 and it is a DiscoveryFragment, to turn fragmentOffset into a
     * row number.
     */
    private Fragment fragment;
    private int fragmentOffset=0;//所在Fragment数据列的偏移量,用于记录自己真正的位置

    /**
     * A null list is swapped for an empty one, so getItemCount returns 0 instead of failing.
     */
    public LiveRelateCoordHotelAdapter(Context context, List<Info> infos) {
        this.context = context;
        this.infos = infos;
        if(infos==null){
            this.infos=new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
        prefs=context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ItemViewHolder(inflater.inflate(R.layout.item_live_relate_coord_hotel, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        /*
    * 坐标类型
    * 1、position 坐标地址 type_detail title address description price url img_path
    * 2、hotel商品 type_detail title  description price url img_path
    *
    * */
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
        // The card width is computed in pixels from the screen width. For example, on a 1080 px
        // screen with a 30 px left margin it is 1080-30-180 = 870.
        int left=params.leftMargin;
        if(getItemCount()>1) {
            params.width= HomeUtil.getScreenWidth()-left-180;
            holder.rootLayout.setLayoutParams(params);
        }else {
            params.width=ViewGroup.LayoutParams.MATCH_PARENT;
            holder.rootLayout.setLayoutParams(params);
        }
        Logger.debug(TAG,"left = "+left);
        Logger.debug(TAG,"width = "+params.width);

        Info info = infos.get(position);
        if (info != null) {
            String typeDetail = info.getTypeDetail();
            // Hotel cards show title, description and price as given.
            if(typeDetail.equalsIgnoreCase("hotel")){
                Picasso.with(context).load(info.getImg_path()).placeholder(R.drawable.live_relate_coord_icon).into(holder.iconView);
                holder.nameView.setText(info.getTitle());
                holder.descView.setText(info.getDescription());
                holder.priceView.setText(info.getPrice());
            }else if (typeDetail.equalsIgnoreCase("position")){
                Picasso.with(context).load(info.getImg_path()).placeholder(R.drawable.live_relate_coord_icon).into(holder.iconView);
                holder.nameView.setText(info.getTitle());
                String address=info.getAddress();
                String des=info.getDescription();
                if(!TextUtils.isEmpty(des)) {
                    address=address.concat("  ").concat(des);
                }
                holder.descView.setText(address);
                holder.priceView.setText(info.getPrice());
            }

            // A fixed card width means the title must fit beside the icon and price inside that
            // width.
            if(params.width!=-1){
                int widthAll=params.width;
                int widthIcon= HomeUtil.dpToPx(40.0F);
                // For example, with widthAll 870, a 40dp icon of 120 px and a price measured at
                // 100 px, the title gets 870-120-100-150 = 500 px.
                int canUse=180-30;
                int widthPrice=(int)HomeUtil.measureTextWidth(holder.priceView,info.getPrice());
                int widthName=widthAll-widthIcon-widthPrice-canUse;

                Logger.debug(TAG,"widthAll widthIcon widthPrice widthName--->"+widthAll+","+widthIcon+","+widthPrice+","+widthName);

                holder.nameView.setMaxWidth(widthName);
                holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                holder.nameView.setSingleLine();
            }else {
                int widthIcon= HomeUtil.dpToPx(40.0F);
                // With a full-width card the title is measured from the whole screen instead. For
                // example, 1080-120-100-230 = 630 px.
                int canUse=180+50;
                int widthPrice=(int)HomeUtil.measureTextWidth(holder.priceView,info.getPrice());
                int widthName= HomeUtil.getScreenWidth()-widthIcon-widthPrice-canUse;

                Logger.debug(TAG,"widthAll widthIcon widthPrice widthName--->"+params.width+","+widthIcon+","+widthPrice+","+widthName);

                holder.nameView.setMaxWidth(widthName);
                holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                holder.nameView.setSingleLine();
            }

        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at tap time because the bound position may be stale.
                // NO_POSITION means the item was removed or a layout is pending, so the tap is
                // ignored.
                int adapterPosition=holder.getAdapterPosition();
                if(adapterPosition==RecyclerView.NO_POSITION){
                    return;
                }
                Info info = infos.get(adapterPosition);
                if (info != null) {
                    String typeDetail = info.getTypeDetail();
                    String live_id=info.getLive_id();
                    int position=holder.getAdapterPosition();
                    // The browsing record is sent for every tapped item, whatever its typeDetail.
                    RegionCacheManager.getInstance().sendBrowsingData("live", live_id);//用户足迹
                    if(typeDetail.equalsIgnoreCase("hotel")){
                        String url=info.getUrl();
                        if(!TextUtils.isEmpty(url)) {
                            IntentUtil.openUrl(context,url);
                        }
                    }else if(typeDetail.equalsIgnoreCase("position")){
                        String logId=info.getLogId();
                        String cid_=info.getCid_();
                        String origin_=info.getOrigin_();

                        // A non-empty cid_ wins and opens a region web page. Otherwise the
                        // coordinate detail screen opens only when both logId and origin_ are
                        // present, and if neither holds nothing opens.
                        if(!TextUtils.isEmpty(cid_)){
                            String webUrl="http://region.example/a/"+cid_+".html";
                            IntentUtil.openUrl(context,webUrl);
                        }else if(!TextUtils.isEmpty(logId)&&!TextUtils.isEmpty(origin_)){
                            IntentUtil.startCoordDetail(context,logId,origin_);
                        }

                    }

                    // Only taps from sourceType 20 keep the live id and position under
                    // TAG-prefixed keys. Any other list resets them to "" and 0, so a stale feed
                    // record is overwritten.
                    if(sourceType==20){//记录点击的直播ID和位置
                        prefs.edit().putString(TAG+"live_id",live_id).apply();
                        prefs.edit().putInt(TAG+"position",position).apply();
                        Logger.debug(TAG,"live_id------------->"+live_id);
                        Logger.debug(TAG,"position------------->"+position);
                    }else {
                        prefs.edit().putString(TAG+"live_id","").apply();
                        prefs.edit().putInt(TAG+"position",0).apply();
                    }
                    // Tracking runs after navigation and for both card types.
                    reportClick(typeDetail);
                }
            }
        });
    }

    /**
     * Sends one labelled event for every tap, then list-specific click-rate reports chosen by
     * sourceType.
     */
    private void reportClick(String type) {
        String action="";
        int resId=R.string.Live_mentioned_click;
        int idStrId = R.string.Live_mentioned_click_id;
        String typeSuffix="";
        // Types other than hotel and position get no suffix.
        if(type.equalsIgnoreCase("hotel")){
            typeSuffix="_商品";
        }else if(type.equalsIgnoreCase("position")){
            typeSuffix="_坐标";
        }

        // Maps the owning list's code to a readable page label. Codes without a match fall back to
        // the unknown-page label.
        if(sourceType==6){
            action="收藏的此刻";
        }else if(sourceType==20){
            action="信息流";
        }else if(sourceType==7){
            action="此刻搜索结果";
        }else if(sourceType==101){
            action="关注列表";
        }else if(sourceType==102){
            action="赞过列表";
        }else if(sourceType==18){
            action="个人动态";
        }else if(sourceType==23){
            action="榜单";
        }else if(sourceType==15){
            action="发现列表_".concat(listTitle);
        }else if(sourceType==40){
            action="此刻详情";
        }else if(sourceType==41){
            action="相关此刻";
        }else if(sourceType==42){
            action="信息节点";
        }else if(sourceType==3122||sourceType==3123){
            action="此刻列表";
        }else if(sourceType==28){
            action="坐标此刻列表";
        }else if(sourceType==3125||sourceType==3125001){
            action="我的此刻列表";
        }else if(sourceType==38||sourceType==3122001){
            action="此刻列表";
        }

        if(TextUtils.isEmpty(action)){
            action="未知页面";
        }
        // For example, sourceType 20 with a hotel card gives "信息流_商品".
        action=action+typeSuffix;

        HomeUtil.trackEventMap(context,context.getString(resId),context.getString(idStrId),action);

        //统计点击率
        FeedBrowsingTimeUtil.INSTANCE.trackDetailClick("live");//此刻子项点击次数
        if(sourceType==20) {
            ClickShowPercentUtil.getInstance().reportFeedListClick(pinned);
            ClickShowPercentUtil.getInstance().reportFeedListClick2();
            ClickShowPercentUtil.getInstance().reportFeedListClick3();
            // A new recorder is created on each feed tap and started with coordKey as its
            // category.
            ChannelTimeRecorder recorder =new ChannelTimeRecorder();
            recorder.startByCategory(coordKey ,"live");
        }else if(sourceType==15){
            //发现列表打点统计
            HomeUtil.trackEventMap(context,context.getString(R.string.Discover_home_detail),context.getString(R.string.Discover_home_detail_id),"发现_直播详情");
            HomeUtil.trackEventMap(context,context.getString(R.string.Discover_home_detail_all),context.getString(R.string.Discover_home_detail_all_id),"直播详情");
            if(UserSession.getInstance().isLoggedIn()){
                HomeUtil.trackEventMap(context,context.getString(R.string.Discover_home_detail_logged),context.getString(R.string.Discover_home_detail_logged),"发现_直播详情");
            }else {
                HomeUtil.trackEventMap(context,context.getString(R.string.Discover_home_detail_unlogged),context.getString(R.string.Discover_home_detail_unlogged),"发现_直播详情");
            }

            ClickShowPercentUtil.getInstance().reportDiscoverListRowClick(sourceTag,sourceId);

            // The instanceof test also rejects null. The row number is fragmentOffset+1 minus
            // getAboveOffset; for example, an offset of 5 and a result of 2 report row 4.
            if(fragment!=null&&fragment instanceof DiscoveryFragment){
                int offset=((DiscoveryFragment) fragment).getAboveOffset(fragmentOffset);
                ClickShowPercentUtil.getInstance().reportDiscoverRowClick(fragmentOffset+1-offset,listTitle);
            }

        }else if(sourceType==38){
            ClickShowPercentUtil.getInstance().reportLiveListClick(UserInfoManager.getInstance().getSavedRegionId());
        }else if(sourceType==3122||sourceType==3123){//此刻列表

            ClickShowPercentUtil.getInstance().reportLiveListEnter(UserInfoManager.getInstance().getSavedRegionId());
            ClickShowPercentUtil.getInstance().reportRegionNameClick(UserInfoManager.getInstance().getSavedRegionId());
            ClickShowPercentUtil.getInstance().reportLiveRowClick(anchorX,anchorY,UserInfoManager.getInstance().getSavedRegionId(),anchorFlag);
        }else if(sourceType==3122001){
            ClickShowPercentUtil.getInstance().reportLiveListEnter(relateKey);
            ClickShowPercentUtil.getInstance().reportRegionNameClick(relateKey);
            ClickShowPercentUtil.getInstance().reportLiveRowClick(anchorX,anchorY,relateKey,anchorFlag);
        }else if(sourceType==3127){
            ClickShowPercentUtil.getInstance().reportSearchResultClick(SearchActivity.currentKeyword);
        }


    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public void setCoordKey(String coordKey) {
        this.coordKey=coordKey;
    }

    public void setSource(int sourceId,String sourceTag){
        this.sourceId=sourceId;
        this.sourceTag=sourceTag;
    }

    /**
     * Leaves listTitle unchanged; use setConfigWithTitle when sourceType is 15 so the label and
     * Discover report carry a title.
     */
    public void setConfig(boolean enabled, int type, boolean pinned) {
        this.enabled = enabled;
        this.pinned=pinned;
        this.sourceType=type;
    }

    public void setConfigWithTitle(boolean enabled, int type, boolean pinned, String listTitle) {
        this.enabled = enabled;
        this.pinned=pinned;
        this.sourceType=type;
        this.listTitle=listTitle;
    }

    /**
     * Region key reported only for sourceType 3122001.
     */
    public void setRelateKey (String regionId){
        this.relateKey=regionId;
    }

    public void setAnchor (int x, int y, boolean anchor){
        this.anchorX=x;
        this.anchorY=y;
        this.anchorFlag=anchor;
    }

    /**
     * offset is the adapter's position in the fragment's data and feeds the Discover row-number
     * calculation.
     */
    public void setFragment(Fragment fragment,int offset){
        this.fragment=fragment;
        this.fragmentOffset=offset;
    }


    /**
     * Looks up the card's views once per inflated layout, so binding can reuse them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private ImageView iconView;
        private TextView descView;
        private TextView nameView;
        private TextView priceView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootLayout=(RelativeLayout)itemView.findViewById(R.id.rl_relate_root);
            iconView=(ImageView)itemView.findViewById(R.id.img_relate_icon);
            nameView=(TextView)itemView.findViewById(R.id.tv_relate_name);
            priceView=(TextView)itemView.findViewById(R.id.tv_relate_price);
            descView=(TextView)itemView.findViewById(R.id.tv_relate_des);
        }
    }


}
