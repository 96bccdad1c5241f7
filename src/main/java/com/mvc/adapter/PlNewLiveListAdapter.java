/*
 * Binds a list of Info records into feed rows, each showing an avatar, a name with an optional
 * medal icon, text folded to three lines, an image grid, hot tags, an address link, like, collect
 * and comment controls, and an optional horizontal pager of related items. getView fills a new or
 * reused LiveViewHolder and stores the row position in view tags. The listeners it wires pass
 * likes, collects and text expansion to LiveCallBack, open the detail, profile or map screens, and
 * send click statistics chosen by codeSource and fid. Delete and report requests run on worker
 * threads and post their parsed replies to resultHandler, which updates the list and shows toasts.
 * recentIds stops a live id from being view-reported again while it is among the last three
 * reported.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.EditReportActivity;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.activity.SearchActivity;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.FanBottomDialogUtil;
import com.mvc.util.FeedBrowsingTimeUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.log.UserLogUtil;
import com.mvc.view.LiveTextRelativeLayout;
import com.mvc.view.decoration.LiveRelateDecoration;
import com.mvc.widget.CircleTransform;
import com.mvc.widget.ninegrid.ImageInfo;
import com.mvc.widget.ninegrid.NineGridView;
import com.mvc.widget.ninegrid.NineGridViewClickAdapter;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.LiveDetailActivity;
import com.lorvinix.view.PersionActivity;
import com.rey.material.app.BottomSheetDialog;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GuideApi;
import unnamed.HotelListStats;
import unnamed.LiveApi;
import unnamed.PrefKeys;

/**
 * The items list and context fields come from MyBaseAdapter and are used throughout. The adapter
 * itself is also the click listener for the like hint view.
 */
public class PlNewLiveListAdapter extends MyBaseAdapter<Info>  implements OnClickListener{

	/**
	 * These three are created anew at each delete or report call and then read by that call's
	 * worker thread.
	 */
	private LiveApi liveRequest = null;
	private GuideApi reportRequest = null;
	private ApiResponseParser liveParser = null;
	
	private TextView moreText, statusText, headerText, footerText, tipText;
	private LayoutInflater inflater;
	/**
	 * Read once in the constructor and read again in showMoreDialog. It is sent with delete and
	 * report requests, and it is compared with a row's uid to choose between the delete and report
	 * options.
	 */
	private String currentUserId = "";
	/**
	 * currentInfo is whichever row the latest getView call bound. selectedInfo is set by
	 * itemClickListener and later read by reportClickListener, so a report always targets the last
	 * row whose more, comment, name or avatar view was tapped.
	 */
	private Info currentInfo = null, selectedInfo = null;

	private SharedPreferences prefs;
	private List<Info> hotTagList = null;
	/**
	 * reportDialog is the bottom sheet built by showMoreDialog, and reportOptionDialog is the
	 * reason picker opened from it. The handler and destroy both dismiss them.
	 */
	private Dialog reportDialog = null, reportOptionDialog = null;
	private LinearLayout footerLayout = null;
	private LiveCallBack callBack;
	private FragmentCallback fragmentCallback = null;
	/**
	 * This code decides which statistics fire on clicks and views, which page name reportView
	 * sends, and whether topCount is computed. The same value is also passed to the image grid,
	 * the tag layout and the related-items adapter.
	 */
	private int codeSource = 0;
	private CircleTransform circleTransform;
	private HomeUtil statsHelper;
	private HashMap<String, String> statsMap = new HashMap<String, String>();
	private float density = 1;
	private int screenWidth;


	/**
	 * It is set through setFid after construction. Until then every statistics call sends an empty
	 * string.
	 */
	private String fid = ""; // 针对国内首页、区域首页分列表的标识字段
	/**
	 * This flag is passed along to image, tag and related-item statistics. reportView sends
	 * per-row view events only while it is true.
	 */
	private boolean newLiveList = false;
	/**
	 * reportView uses this as a first-in, first-out list holding at most three ids.
	 */
	private List<String> recentIds = new ArrayList<>();//存放最近三条已经传过的liveId
	private FanBottomDialogUtil bottomDialogUtil = null;

	/**
	 * Counted once in the constructor from the initial list. It is not recomputed when items
	 * change later.
	 */
	private int topCount = 0; // 置顶此刻的个数
	private boolean inSearch = false;//是否在搜索


	public void setFid(String fid){
		this.fid = fid;
		Logger.debug("PlNewLiveListAdapter", " fid == "+ fid);
	}
	
	/**
	 * The context must be non-null because preferences are read from it right away. A
	 * SearchActivity context sets inSearch, which blanks the time text on every row. For codes
	 * 3122, 3123 and 3122001 the constructor counts pinned items, those whose sortorder is "1",
	 * and so needs a non-null list. For example, sortorders "1", "1", "0" give topCount 2.
	 */
	public PlNewLiveListAdapter(Context context, List<Info> list, SQLiteDatabase db,
								LiveCallBack callBack ,FragmentCallback fragmentCallback, int code) {
		super(context, list);
		if(context != null && (context instanceof SearchActivity) ){
			inSearch = true;
		}
		inflater = LayoutInflater.from(context);
		prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME,Context.MODE_PRIVATE);
		currentUserId = prefs.getString(PrefKeys.KEY_USER_ID,"");
		statsHelper = new HomeUtil(context);
		circleTransform = new CircleTransform();
		bottomDialogUtil = new FanBottomDialogUtil();
		this.callBack = callBack;
		this.fragmentCallback  = fragmentCallback;
		this.codeSource = code;
		this.density = prefs.getFloat("phone_density", 1);
		screenWidth = HomeUtil.getStatusBarHeight(context);
		recentIds.clear();
		if (codeSource == 3122 ||
				codeSource == 3123 ||
				codeSource == 3122001){
			topCount = 0;
			for (Info info : list) {
				if ("1".equals(info.getSortorder())){
					topCount++;
				}
		    }
		}
		Logger.logMessage("---PlNewLiveListAdapter---getView()---codeFromWhere--->" + codeSource);
	}

	
	/**
	 * Caches the child lookups of one inflated row and is stored as that row's tag.
	 * relateSnapHelper remembers the snap helper attached to the row's recycler, so a reused row
	 * can detach it before a new one is attached.
	 */
	class LiveViewHolder{
		TextView zanHint;
		NineGridView nineGrid;
		LiveTextRelativeLayout tagLayout;
		TextView userName,timeText, addressText, contentText, contentMore;
		LinearLayout addressLayout,commentLayout, zanLayout, collectLayout, moreLayout, imageLayout, liveLayout;
		ImageView liveImage,collectIcon,zanIcon;
		TextView commentCount, zanCount, sortText, dividerText, divider1, divider2;
		RecyclerView relateRecycler;
		SnapHelper relateSnapHelper;
		FrameLayout relateContainer;
	}
	

	/**
	 * The network check and the non-zero id check run on the calling thread and end the call with
	 * a toast. The request itself runs on a new thread, and the reply comes back as message 4
	 * carrying both the original Info and the parsed status.
	 */
	private void deleteLive(final Info info){
		liveRequest = new LiveApi();
		liveParser = new ApiResponseParser(context);
		if(!isNetworkAvailable()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		if(info.getId() == 0) {
			ToastUtil.getInstance().showShortToastBottom(context.getResources().getString(R.string.live_null));
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String deleteResult = liveRequest.requestDelete(info.getId()+"",currentUserId,
						"live");
				Info deleteInfo = liveParser.parseStatusAndMsg(deleteResult);
				
				Message msg = new Message();
				msg.what = 4;
				msg.obj = new Info[]{info, deleteInfo};
				resultHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * The handler is tied to the looper of the thread that builds the adapter, so list changes and
	 * toasts run there and not on the worker threads. Message 4 is a delete result and message 5
	 * is a report result.
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 4:
					// msg.obj holds the exact Info passed to deleteLive and its parsed reply; the
					// row goes only when the server accepted the delete (status 1). remove(Object)
					// drops the first element equal to it, not an index, so earlier list changes
					// don't shift the target.
					Info[] deleted = (Info[]) msg.obj;
					if ("1".equals(deleted[1].getStatus())) {
						items.remove(deleted[0]);
						notifyDataSetChanged();
					}
					ToastUtil.getInstance().showShortToastBottom(deleted[1].getMsgAdminInfo());
					break;
				// A report reply closes the reason picker and shows the server message whatever
				// the status. Until this message arrives, the picker stays open after a reason is
				// tapped.
				case 5:
					if(reportOptionDialog != null)
						reportOptionDialog.dismiss();
					ToastUtil.getInstance().showShortToastBottom(((Info) msg.obj).getMsgAdminInfo());
					break;
			}
		}
	};
	
	/**
	 * The context must be an Activity, or the cast fails. The display width is measured again on
	 * every call, so each overflow check pays for this lookup.
	 */
	private int getScreenWidth(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenWidth = displaymetrics.widthPixels;
		return screenWidth;
	}

	/**
	 * Sets the text. Only when isOverflow estimates more than three lines does it clamp the text
	 * to three lines with an end ellipsis and show the 全部 label. Tapping that label sends the
	 * position and the whole item list to callBack.clickText. Otherwise moreText keeps the GONE
	 * state that getView sets just before this call.
	 */
	private void bindText(String tag, TextView contentText, TextView moreText, String content, int position) {
		contentText.setText(content);
		if(isOverflow(contentText)){
			contentText.setMaxLines(3);
			moreText.setText("全部");
			contentText.setEllipsize(TextUtils.TruncateAt.END);
			moreText.setVisibility(View.VISIBLE);
			final int innerPosition = position;
			moreText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickShowPercentUtil.getInstance().reportLiveListClick(fid);
					FeedBrowsingTimeUtil.INSTANCE.trackDetailClick("live");
					if(callBack != null){
						callBack.clickText(innerPosition,items);
					}
				}
			});
		}
	}
	
	/**
	 * One listener is shared by the more, comment, name and avatar views. It reads the row index
	 * from the Integer tag that getView sets on each of those views, and it keeps the row in
	 * selectedInfo for the report flow.
	 */
	OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			selectedInfo = items.get(position);
			
			switch (v.getId()) {
			case R.id.live_image:
			case R.id.tv_user:
				if(selectedInfo != null){
					Intent intent = new Intent(context, PersionActivity.class);
					selectedInfo.flag = "是";
					intent.putExtra("info", selectedInfo);
					context.startActivity(intent);
				}
				break;
			// Opening the detail screen through the comment button sets action "233" on the row's
			// Info. A plain row click sets the same field back to empty.
			case R.id.ll_comment:
				selectedInfo.setAction_("233");
				IntentUtil.startLiveDetail(context, selectedInfo);
				ClickShowPercentUtil.getInstance().reportLiveListClick(fid);
				recordStat(position);
				RegionCacheManager.getInstance().sendBrowsingData("live", selectedInfo.getLive_id());
				break;
			case R.id.ll_more:
				// The more menu needs a callback, and checkUid must return true. Otherwise the tap
				// does nothing.
				if(callBack == null) return;
				if(!callBack.checkUid()) return;
				showMoreDialog(context, selectedInfo);
				break;
			}
		}
	};

	// 根据列表来源上报点击埋点
	private void recordStat(int position) {
		// For codes 3122, 3123 and 3122001 this sends the enter, region-name and row-click events,
		// using position and topCount. For 3127 it sends the search row with the current keyword.
		// Any other code sends nothing.
		switch (codeSource) {
			case 3122:
			case 3123:
			case 3122001:
				ClickShowPercentUtil.getInstance().reportLiveListEnter(fid);
				ClickShowPercentUtil.getInstance().reportRegionNameClick(fid);
				ClickShowPercentUtil.getInstance().reportLiveRowClick(position,topCount ,fid, newLiveList);
				break;
			case 3127:
				ClickShowPercentUtil.getInstance().reportSearchResultRow(position, fid, "此刻");
				ClickShowPercentUtil.getInstance().reportSearchResultClick(SearchActivity.currentKeyword);
				break;
		}
	}
	
	/**
	 * Handles the reason picker. The first three buttons submit a fixed reason string for
	 * selectedInfo and leave the picker open until message 5 arrives. The fourth opens
	 * EditReportActivity with a new Info that carries only tag "live" and the id as a string, then
	 * closes the picker.
	 */
	OnClickListener reportClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tv_reort_cancle: 
				if(reportOptionDialog != null)
					reportOptionDialog.dismiss();
				break;
			case R.id.tv_reort_1: 

				submitReport(context.getString(R.string.tv_reason_inform1),selectedInfo);
				break;
			case R.id.tv_reort_2: 
				submitReport(context.getString(R.string.tv_reason_inform2),selectedInfo);
				break;
			case R.id.tv_reort_3: 
				submitReport(context.getString(R.string.tv_reason_inform3),selectedInfo);
				break;
			case R.id.tv_reort_4: 
				Intent intent = new Intent(context, EditReportActivity.class);
				
				Info info = new Info();
				info.setTag("live");
				info.setIdString(selectedInfo.getId()+"");
				intent.putExtra("info", info);
	
				context.startActivity(intent);
				
				if(reportOptionDialog != null)
					reportOptionDialog.dismiss();
				break;
			}	
		}
	};

	/**
	 * Follows the same pattern as deleteLive. A missing network or an empty reason stops the call
	 * with a toast. The worker posts the parsed reply as message 5 through obtainMessage.
	 */
	private void submitReport(final String reason, final Info info) {
		reportRequest = new GuideApi(context);
		liveParser = new ApiResponseParser(context);
		if(!isNetworkAvailable()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		if("".equals(info.getId()+"") || info.getId()+"" == null) {
			ToastUtil.getInstance().showShortToastBottom(context.getResources().getString(R.string.live_null));
			return;
		}
		
		if(reason==null||"".equals(reason)) {
			ToastUtil.getInstance().showShortToastBottom(context.getResources().getString(R.string.live_report_fail));
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reportResult = reportRequest.reportByType(info.getId()+"", "live",currentUserId,reason);
				resultHandler.obtainMessage(5, liveParser.parseStatusAndMsg(reportResult)).sendToTarget();
			}
		}).start();
	}



	/**
	 * These are the host's hooks. When checkUid returns false, like, collect and the more menu all
	 * stop, although like and collect have already sent their statistics. clickZan and
	 * clickCollect receive the tapped view and this adapter's list, so the host can update both.
	 */
	public interface LiveCallBack {
		void clickZanHint(View view);
		boolean checkUid();
		void clickZan(int position, View zanText, List<Info> mlist);
		void clickCollect(int position, View collectTExt, List<Info> mlist);
		void clickText(int position, List<Info> mlist);
	}

	/**
	 * An optional listener. It is told about a row click before the detail screen opens.
	 */
	public static interface AdapterInterface{
		void onItemClick(int position, Info info);
	}
	public AdapterInterface itemListener = null;
	public void setAdapterInterface(AdapterInterface itemListener) {
		this.itemListener = itemListener;
	}


	/**
	 * A reused row keeps its old visibilities, texts, drawables and margins. Because of that, each
	 * field below is set in both branches of its condition rather than only when it changes.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LiveViewHolder holder = null;
		final View view ;
		// A convertView is reused only when its tag holds a holder. Anything else gets a fresh row
		// inflated.
		if(convertView == null || convertView.getTag() == null){
			holder = new LiveViewHolder();
			view = inflater.inflate(R.layout.livelist_item, null);
			
			holder.zanHint = (TextView) view.findViewById(R.id.tv_live_zan_hint);
			holder.nineGrid = (NineGridView) view.findViewById(R.id.live_nineGrid);
			holder.tagLayout = (LiveTextRelativeLayout) view.findViewById(R.id.live_tag_text);
			holder.userName = (TextView) view.findViewById(R.id.tv_user);
			holder.timeText = (TextView) view.findViewById(R.id.tv_time);
			holder.addressText = (TextView) view.findViewById(R.id.tv_address);
			holder.addressLayout =  (LinearLayout) view.findViewById(R.id.pl_click_adress);
			holder.contentText = (TextView) view.findViewById(R.id.tv_live_content);
			holder.contentMore = (TextView) view.findViewById(R.id.live_content_click);
			holder.commentLayout = (LinearLayout) view.findViewById(R.id.ll_comment);
			holder.zanLayout = (LinearLayout) view.findViewById(R.id.ll_zan);
			holder.collectLayout = (LinearLayout) view.findViewById(R.id.ll_collect);
			holder.moreLayout = (LinearLayout) view.findViewById(R.id.ll_more);
			holder.liveImage = (ImageView) view.findViewById(R.id.live_image);
			holder.commentCount = (TextView) view.findViewById(R.id.tv_comment);
			holder.zanCount = (TextView) view.findViewById(R.id.tv_zan);
			holder.collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
			holder.zanIcon = (ImageView) view.findViewById(R.id.iv_zan);
			holder.imageLayout = (LinearLayout) view.findViewById(R.id.ll_image);
			holder.sortText = (TextView) view.findViewById(R.id.iv_sort);
			holder.liveLayout = (LinearLayout) view.findViewById(R.id.ll_live);
			holder.dividerText = (TextView) view.findViewById(R.id.live_divider);
			holder.divider1 = (TextView) view.findViewById(R.id.tv_live_item_div_1);
			holder.divider2 = (TextView) view.findViewById(R.id.tv_live_item_div_2);
			holder.relateRecycler = (RecyclerView) view.findViewById(R.id.rv_live_relate_coord_hotel);
			holder.relateContainer = (FrameLayout) view.findViewById(R.id.fm_live_relate_coord_hotel);
			view.setTag(holder);
			
		}else{
			holder = (LiveViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.liveLayout.setVisibility(View.VISIBLE);
		holder.contentMore.setVisibility(View.GONE);
		// The first row shows no dividers. Every later row shows all three divider views.
		if(position == 0){
			holder.dividerText.setVisibility(View.GONE);
			holder.divider1.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.GONE);
		}else{
			holder.dividerText.setVisibility(View.VISIBLE);
			holder.divider1.setVisibility(View.VISIBLE);
			holder.divider2.setVisibility(View.VISIBLE);
		}

		// currentInfo is overwritten by the next bind. The click listeners therefore capture
		// position and the local info instead of reading this field.
		currentInfo = items.get(position);
		// A null item returns the row with its dividers set but every other field left as before.
		if(currentInfo == null) {
			// 如果 currentInfo 为null , 直接返回此时整个界面显示空白
			return view;
		}
		// Every branch below hides zanHint, so binding never shows it. The like and collect
		// handlers still check its visibility and save "live_have_hint" as false if it is showing.
		if(position == 0){
			holder.zanHint.setVisibility(View.GONE);
		}else if(position == 1 && items.get(0) != null){
			final Info firstInfo = items.get(0);
			if(!prefs.getBoolean("live_have_hint", true)){ // 如果不显示了， 前面就显示过了
				holder.zanHint.setVisibility(View.GONE);
			}
			if(!"1".equals(currentInfo.getIsZan())){ // 如果item中没有点过赞
				if(!prefs.getBoolean("live_have_hint", true) || currentUserId.equals(firstInfo.getUid())){
					// 如果 不显示了 || 如果firstInfo是自己
					holder.zanHint.setVisibility(View.GONE);
				}else{
					holder.zanHint.setVisibility(View.GONE);
				}
			}else{ // 点过赞时
				holder.zanHint.setVisibility(View.GONE);
			}
		}else{
			holder.zanHint.setVisibility(View.GONE);
		}

		// The adapter's own onClick passes the tap to callBack.clickZanHint without a null check.
		// After destroy has cleared callBack, a tap here would fail.
		holder.zanHint.setOnClickListener(this);
		
		String address = currentInfo.getLive_location();
		// The address row shows only when the location is non-empty and is not the literal 无定位
		// value.
		if(!TextUtils.isEmpty(address) && !"无定位".equals(address)){
			holder.addressLayout.setVisibility(View.VISIBLE);
			holder.addressText.setText(address);
		}else{
			holder.addressLayout.setVisibility(View.GONE);
		}
		// This uses the same sortorder "1" test that the constructor uses to count topCount.
		if("1".equals(currentInfo.getSortorder())){
			holder.sortText.setVisibility(View.VISIBLE);
		}else{
			holder.sortText.setVisibility(View.GONE);
		}
		
		
		holder.timeText.setVisibility(View.VISIBLE);
		// Search results show a single space in place of the date.
		if(inSearch){
			holder.timeText.setText(" ");
		} else {
			holder.timeText.setText(currentInfo.getDateline());
		}

		holder.userName.setText(currentInfo.getUser_name());
		// A medal icon appears only when the name is non-empty and getMedalRightIcon returns a
		// positive resource id. Its size comes from the "dm_density" preference: a value of 3
		// gives a 36 by 42 pixel icon with 15 pixels of padding. A missing value reads as 0 and
		// gives a zero-size drawable.
		if(!TextUtils.isEmpty(currentInfo.getUser_name())) {
			String medalUrl = currentInfo.getMedal_level_url();
			int resId = HomeUtil.getMedalRightIcon(medalUrl);
			if (resId > 0) {
				if (context == null) {
					context = FanApplication.getInstance();
				}
				Drawable donw = context.getResources().getDrawable(resId);
				float f = prefs.getFloat("dm_density", 0);
				donw.setBounds(0, 0, (int)(12*f), (int)(14*f));
				holder.userName.setCompoundDrawables(null, null, donw, null);
				holder.userName.setCompoundDrawablePadding((int)(5*f));
			} else {
				// Clears the icon so a reused row does not keep the previous author's medal.
				holder.userName.setCompoundDrawables(null, null, null, null);
			}
		} else {
			holder.userName.setCompoundDrawables(null, null, null, null);
		}
        // The body text comes from getDetail_content.
        bindText(currentInfo.getContent(), holder.contentText, holder.contentMore, currentInfo.getDetail_content(),position);
		// For expanded items, the result depends on bindText. If bindText just set the 全部 label
		// (the text overflows), the text is shown in full and the label becomes 收起. Otherwise the
		// text is clamped back to three lines and labelled 全部.
		if(currentInfo.isBooleanAll()){
			if (holder.contentMore.getText().toString().equals("全部")) {
                holder.contentText.setMaxLines(Integer.MAX_VALUE);
				holder.contentMore.setText("收起");
            } else {
                holder.contentText.setMaxLines(3);
				holder.contentMore.setText("全部");
			}	
		}



		// Picasso's NO_CACHE and NO_STORE network policies skip reading from and writing to the
		// disk cache, so each bind fetches the avatar from the network. The placeholder shows
		// until the circle-cropped image arrives.
		if(!TextUtils.isEmpty(currentInfo.getAvatarurl())) {
            Picasso.with(context)
                    .load(currentInfo.getAvatarurl())
                    .fit()
                    .transform(circleTransform)
					.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
					.placeholder(R.drawable.head_me_graycircle)
                    .into(holder.liveImage);
		}else{
			// Cancelling first stops an earlier load for this reused ImageView from landing after
			// the placeholder background has been set.
			Picasso.with(context).cancelRequest(holder.liveImage);
			holder.liveImage.setImageDrawable(null);
			holder.liveImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.head_me_graycircle));
		}
		// An empty or "0" comment count shows blank instead of a number.
		if(TextUtils.isEmpty(currentInfo.getComment_count()) || currentInfo.getComment_count().equals("0")){
			holder.commentCount.setText("");
		}else{
			holder.commentCount.setText(currentInfo.getComment_count());
		}
		if(currentInfo.getZan().equals("0")){
			holder.zanCount.setText("");// 此处设置的是点赞数
		}else{
			holder.zanCount.setText(currentInfo.getZan());
		}
		if("1".equals(currentInfo.getIsFav())){
			holder.collectIcon.setImageResource(R.drawable.live_collected_0714);
		}else{
			holder.collectIcon.setImageResource(R.drawable.live_collect_0714);
		}
		// A liked row gets the filled icon and the blue count color. Any other row gets the
		// outline icon and gray.
		if("1".equals(currentInfo.getIsZan())){
			holder.zanIcon.setImageResource(R.drawable.live_zaned_0714);
			holder.zanCount.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
		}else{
			holder.zanIcon.setImageResource(R.drawable.live_zan_0714);
			holder.zanCount.setTextColor(context.getResources().getColor(R.color.gray_666666));
		}
		// Thumbnails and originals are paired by index, so the origin list must be at least as
		// long as the thumbnail list. Each ImageInfo carries the row's statistics context, and
		// liveDetail is true only for code 3126.
		if(currentInfo.getLive_images() == null || currentInfo.getLive_images().size() == 0){
			holder.imageLayout.setVisibility(View.GONE);
		}else{
			String videoUrl = currentInfo.getVideoUrl();
			holder.imageLayout.setVisibility(View.VISIBLE);
			// These casts need the item's lists to be ArrayList instances.
			ArrayList<String> sImages = (ArrayList<String>) currentInfo.getLive_images();
			ArrayList<String> bImages = (ArrayList<String>) currentInfo.getOrigin_images();
			ArrayList<ImageInfo> imageInfo = new ArrayList<>();
			for(int i=0; i< sImages.size(); i++) {
				ImageInfo info = new ImageInfo();
				info.setThumbnailUrl(sImages.get(i));
				info.setOriginUrl(bImages.get(i));
				info.setLive_id(currentInfo.getLive_id());
				info.setFid(fid);
				info.setPosition(position);
				info.setTopCount(topCount);
				info.setNewLiveList(newLiveList);
				info.setCodeFromWhere(codeSource);
				if(codeSource == 3126) {
					info.setLiveDetail(true);
				} else {
					info.setLiveDetail(false);
				}
				imageInfo.add(info);
			}
			holder.nineGrid.setVideoUrl(videoUrl);
			// A new grid adapter is built on every bind, sized from screenWidth.
			holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, screenWidth, imageInfo));
		}

		hotTagList = currentInfo.getLive_hotTag();
		if(hotTagList == null || hotTagList.size() == 0){
			holder.tagLayout.setVisibility(View.GONE);
		}else{
			holder.tagLayout.setVisibility(View.VISIBLE);
			holder.tagLayout.setData(fid, position, codeSource,
					currentInfo.getLive_id(), topCount , newLiveList);
			holder.tagLayout.setTagText(hotTagList);
		}

		// These tags give itemClickListener its row index. They are refreshed on every bind
		// because a reused row may now stand for another position.
		holder.zanLayout.setTag(position);
		holder.collectLayout.setTag(position);
		holder.moreLayout.setTag(position);
		holder.commentLayout.setTag(position);

		holder.zanCount.setTag(position);
		holder.userName.setTag(position);
		holder.liveImage.setTag(position);

		final LiveViewHolder holderRef = holder;
		// The steps run in this order. Browsing data is sent even when callBack is null. The click
		// statistics are sent before checkUid, so they count even when the uid check fails. Then
		// clickZan runs, and a visible hint is hidden and its flag saved synchronously with
		// commit.
		holder.zanLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RegionCacheManager.getInstance().sendBrowsingData("live", items.get(position).getLive_id());
				if(callBack == null) return;
				ClickShowPercentUtil.getInstance().reportLiveListClick(fid);
				// 在列表点过赞和收藏要记录详情中的点击事件
				FeedBrowsingTimeUtil.INSTANCE.trackDetailClick("live");
				recordStat(position);
				if(!callBack.checkUid()) return;
				callBack.clickZan(position, v,items);
				if (holderRef.zanHint.getVisibility() == View.VISIBLE){
					holderRef.zanHint.setVisibility(View.GONE);
					prefs.edit().putBoolean("live_have_hint", false).commit();
				}
			}
		});
		// Mirrors the like handler step for step, except that it calls clickCollect.
		holder.collectLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RegionCacheManager.getInstance().sendBrowsingData("live", items.get(position).getLive_id());
				if(callBack == null) return;
				ClickShowPercentUtil.getInstance().reportLiveListClick(fid);
				// 在列表点过赞和收藏要记录详情中的点击事件
				FeedBrowsingTimeUtil.INSTANCE.trackDetailClick("live");
				recordStat(position);
				if(!callBack.checkUid()) return;
				callBack.clickCollect(position,v,items);
				if (holderRef.zanHint.getVisibility() == View.VISIBLE){
					holderRef.zanHint.setVisibility(View.GONE);
					prefs.edit().putBoolean("live_have_hint", false).commit();
				}
			}
		});
		holder.moreLayout.setOnClickListener(itemClickListener);
		holder.commentLayout.setOnClickListener(itemClickListener);
		holder.userName.setOnClickListener(itemClickListener);
		holder.liveImage.setOnClickListener(itemClickListener);


		// The Info for this position is captured now. The detail intent, however, rereads
		// items.get(position) at click time, so it carries whatever sits at that index then.
		final Info info = currentInfo;
		// The context must be an Activity, because the detail screen is started for result with
		// request code 1. The source-specific event is sent first, then info is prepared and the
		// listener notified, then the detail screen opens, and finally the shared click statistics
		// are sent.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (codeSource) {
					case 3120: // 国家首页列表进入详情
						statsHelper.trackEventWithMap(statsMap,
								context.getString(R.string.home_livelist_detail),
								prefs.getString("city_name", "") + "_" +
										prefs.getString(PrefKeys.KEY_DESTINATION_ID,""), context,
								context.getString(R.string.home_livelist_detail_id));
						Logger.logMessage("---codeFromWhere = 0--- live detail---");
						break;
					case 3121: // 区域首页列表进入详情
						statsHelper.trackEventWithMap(statsMap,
								context.getString(R.string.district_livelist_detail),
								prefs.getString("regionName", "") + "_"
										+ prefs.getString("regionId",""), context,
								context.getString(R.string.district_livelist_detail_id));
						Logger.logMessage("---codeFromWhere = 1--- live detail---");
						break;
					case 3127:
						// The logged rank is one-based: the first row logs "1".
						UserLogUtil.getInstance().writeData("", "", true, "此刻搜索结果点击_", String.valueOf(position+1));
						break;
					case 3121001:
						statsHelper.trackEventWithMap(statsMap,
								context.getString(R.string.district_livelist_detail),
								prefs.getString("regionName2", "") + "_"
										+ prefs.getString("regionId2",""), context,
								context.getString(R.string.district_livelist_detail_id));
						Logger.logMessage("---codeFromWhere = 10--- live detail---");
						break;
				}

				info.setTag("");
				info.setPosition_(position);
				info.setAction_("");
				if(itemListener != null){
					itemListener.onItemClick(position, info);
				}

				Intent intent = new Intent();
				intent.setClass(context, LiveDetailActivity.class);
				intent.putExtra("info",items.get(position));
				((Activity) context).startActivityForResult(intent, 1);
				ClickShowPercentUtil.getInstance().reportLiveListClick(fid);
				recordStat(position);
			}
		});


		// 点击地址跳转地图页
		final int innerPosition = position;
		// The map screen receives the Info captured at bind time. The browsing data reads the id
		// of the item at that index at click time.
		holder.addressLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RegionCacheManager.getInstance().sendBrowsingData("live", items.get(innerPosition).getLive_id());
				Intent intent = new Intent(context, PlLiveMapActivity.class);
				intent.putExtra("info", info);
				context.startActivity(intent);
				ClickShowPercentUtil.getInstance().reportLiveListClick(fid);
				FeedBrowsingTimeUtil.INSTANCE.trackDetailClick("live");
				recordStat(innerPosition);
			}
		});


        /**
		 * 处理内嵌的水平列表
		 */
		String mentionedTag = "";
		// Related items show in a horizontal pager under the row content, and only when the list
		// is non-empty.
		List<Info> relateHotelList = currentInfo.getRelateCoordHotelList();
		if(relateHotelList!=null && relateHotelList.size() > 0 ){
			holder.relateContainer.setVisibility(View.VISIBLE);
			// The top margin is pulled up by 5dp when the row has images and reset to 0 otherwise.
			// It is set in both cases because rows are reused.
			if(currentInfo.getLive_images()!=null && currentInfo.getLive_images().size() != 0){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.relateContainer.getLayoutParams();
				params.topMargin = HomeUtil.dpToPx(-5);
				holder.relateContainer.setLayoutParams(params);
			}else{
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.relateContainer.getLayoutParams();
				params.topMargin = 0;
				holder.relateContainer.setLayoutParams(params);
			}

			LinearLayoutManager horizontalManager = new LinearLayoutManager(context);
			horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder.relateRecycler.setLayoutManager(horizontalManager);
			// SnapHelper.attachToRecyclerView throws an IllegalStateException when the
			// RecyclerView already has an OnFlingListener. Clearing the listener and detaching the
			// old helper lets a reused row take a fresh PagerSnapHelper.
			holder.relateRecycler.setOnFlingListener(null);
			if (holder.relateSnapHelper != null) {
				holder.relateSnapHelper.attachToRecyclerView(null);
			}
			SnapHelper mSnapHelper = new PagerSnapHelper();
			mSnapHelper.attachToRecyclerView(holder.relateRecycler);
			holder.relateSnapHelper = mSnapHelper;
			LiveRelateCoordHotelAdapter liveRelateCoordHotelAdapter = new LiveRelateCoordHotelAdapter(context, relateHotelList);
			liveRelateCoordHotelAdapter.setConfig(false,codeSource,false);
			// The relate key is set only for 3122001. The row anchor, with position, topCount and
			// newLiveList, is set for 3122, 3123 and 3122001.
			if(codeSource == 3122001){
				liveRelateCoordHotelAdapter.setRelateKey(fid);
			}

			if(codeSource == 3122 ||
					codeSource == 3123 ||
					codeSource == 3122001){
				liveRelateCoordHotelAdapter.setAnchor(position, topCount, newLiveList);
			}
			holder.relateRecycler.setAdapter(liveRelateCoordHotelAdapter);
			LiveRelateDecoration decoration = new LiveRelateDecoration(relateHotelList.size());
			int itemCount = holder.relateRecycler.getItemDecorationCount();
			if (itemCount > 0) {
				for (int i = 0 ; i < itemCount; i++){
					holder.relateRecycler.removeItemDecorationAt(i);
				}
			}
			holder.relateRecycler.addItemDecoration(decoration);

			// mentionedTag is set only for codes 2 to 7, 20 and 50. The 31xx codes used elsewhere
			// in this adapter leave it empty, so reportView skips the mention event for them.
			switch (codeSource) {
				case 20:
				case 2:
				case 3:
				case 4:
					mentionedTag = "此刻列表";
					break;
				case 50:
				case 5:
					mentionedTag = "我的此刻列表";
					break;
				case 6:
					mentionedTag = "收藏的此刻";
					break;
				case 7:
					mentionedTag = "此刻搜索结果";
					break;
			}
		}else{
			holder.relateContainer.setVisibility(View.GONE);
		}

		// View reporting runs only when ClickShowPercentUtil allows scroll events. The related
		// container's visibility is passed along so the mention event fires only when that
		// container is shown.
		if(ClickShowPercentUtil.getInstance().canSendScrollEvent()){
            reportView(currentInfo.getLive_id(), mentionedTag, holder.relateContainer.getVisibility(),position);
            Logger.logMessage("velocityTraker 允许发送。。。");
            new HotelListStats(context).recordListVisit(currentInfo.getLive_id());
		}else{
			Logger.logMessage("velocityTraker 不允许发送。。。");
		}

		return view;
	}

	//存入最近三条痕迹
	private void reportView(String liveId, String mentionText, int visibity, int position) {
		String pageName = "";
		switch (codeSource) {
		case 3120:
			pageName = "国家首页直播列表";
			break;
		case 3121:
		case 3121001:
			pageName = "地区首页直播列表";
			break;
		case 3122:
			pageName = "国家直播列表";
			break;
		case 3123:
		case 3122001:
			pageName = "地区直播列表";
			break;
		case 3124:
			pageName = "直播话题列表";
			break;
		case 3125:
			pageName = "我的直播列表";
			break;
		case 3125001:
			pageName = "他人的直播列表";
			break;
		case 3126:
			pageName = "我收藏的直播列表";
			break;
		case 3127:
			pageName = "直播搜索结果列表";
			break;
		default:
			pageName = "";
			break;
		}

		if(recentIds.contains(liveId)){
			Logger.debug("setCustomIncident","！！！最近3条已经传过这个id == "+liveId);
			return;
		} else {
			Logger.debug("setCustomIncident","最近3条没有传过这个id == "+liveId);
			// With A, B and C already stored, reporting D drops A. A later bind of A is then
			// reported again.
			if (recentIds.size() >= 3){//控制在最大三条
				recentIds.remove(0);
			}
			recentIds.add(liveId);
		}

		ClickShowPercentUtil.getInstance().reportLiveListView(fid);
        statsHelper.trackEventWithMap(statsMap,
                context.getString(R.string.Live_list_view),
                pageName,
                context,
                context.getString(R.string.Live_list_view_id));

		if (codeSource == 3122 ||
				codeSource == 3123 ||
				codeSource == 3122001){
			ClickShowPercentUtil.getInstance().reportLiveListViewEnter(fid);
			ClickShowPercentUtil.getInstance().reportRegionNameView(fid);
			// Per-row view events stop after the first 30 positions, so rows 0 to 29 are reported.
			if (position < 30 && newLiveList){
				ClickShowPercentUtil.getInstance().reportLiveRowView(position, topCount, fid);
			}
		}

		if(!TextUtils.isEmpty(mentionText)){
			if(visibity == View.VISIBLE) { // 显示了关联景点才需要上报
				HomeUtil.trackEventMap(context, context.getString(R.string.Live_mentioned_view),
						context.getString(R.string.Live_mentioned_view_id), mentionText);
			}
		}
	}



	/**
	 * The user id is read again here, so a login change since construction still counts. A row
	 * owned by the current user shows delete and hides report. Other rows keep the layout's
	 * default visibility. The delete and cancel listeners read reportDialog when tapped, which is
	 * why it is assigned below.
	 */
	@SuppressLint("InflateParams")
	private Dialog showMoreDialog(Context context, Info info){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout thelayout = (LinearLayout) inflater.inflate(R.layout.report_dialog, null);
		
		LinearLayout reportLayout = (LinearLayout) thelayout.findViewById(R.id.ll_report_detail);
		TextView cancleText = (TextView) thelayout.findViewById(R.id.tv_del);
		LinearLayout deleteLay = (LinearLayout) thelayout.findViewById(R.id.ll_del);
		TextView tvline = (TextView) thelayout.findViewById(R.id.tv_line);
		TextView light = (TextView)thelayout.findViewById(R.id.report_line);
		
		tvline.setVisibility(View.VISIBLE);

		currentUserId = prefs.getString(PrefKeys.KEY_USER_ID, "");
		if(info.getUid().equals(currentUserId)) {
			deleteLay.setVisibility(View.VISIBLE);
			reportLayout.setVisibility(View.GONE);
			light.setVisibility(View.GONE);
		}

		deleteLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteLive(info);
				if(reportDialog != null){
					reportDialog.dismiss();
				}
			}
		});
		
		reportLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(reportDialog != null)
					reportDialog.dismiss();
				
				if(reportOptionDialog != null)
					reportOptionDialog = null;
				
				// The new picker replaces any earlier one in the field, so the handler and destroy
				// dismiss only the newest.
				reportOptionDialog = bottomDialogUtil.showBottomDialog(context,
						bottomDialogUtil.createReportView(inflater, reportClickListener));
			}
		});

		cancleText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(reportDialog != null)
					reportDialog.dismiss();
			}
		});
		
		// Measuring with UNSPECIFIED on both axes gives the content's natural height, which
		// becomes the bottom sheet height.
		thelayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  

		int h = thelayout.getMeasuredHeight(); // 自适应的高度
		
		BottomSheetDialog mMaterialDialog ;  
		mMaterialDialog = new BottomSheetDialog(context);
		  mMaterialDialog.contentView(thelayout)  
	        .heightParam(h)     
	        .inDuration(300)
	        .outDuration(200)
	        .inInterpolator(new AccelerateInterpolator())
	        .outInterpolator(new AccelerateInterpolator())  
	        .cancelable(true)  
	        .show();
		  reportDialog = mMaterialDialog;

		  return mMaterialDialog;
	}
	

	/**
	 * 判断TextView上的文字是否超出了该内容本来应该有的行数 
	 */
	private boolean isOverflow(TextView tv) {  
        Paint textPaint = tv.getPaint();  
        String text  = tv.getText().toString();  
        float textWidth = textPaint.measureText(text);  
        float padding = context.getResources().getDimension(R.dimen.dp25);
        float lines = (float) 3;
        float shouldWidth = (getScreenWidth() - padding);
        if(textWidth/shouldWidth > lines){ //实际长度与理论长度的比值
            return true;  
        } else {  
            return false;  
        }  
    }  
    
	 /**
	  * A null items list counts as zero rows.
	  */
	 @Override
	 public int getCount() {
		 int count = 0;
		 if(items == null){
			 count = 0;
		 }else {
			 count = items.size();
		 }
		 return count;
	 }
	 
	@Override
	 public Object getItem(int position) {
		 return items.get(position);
	 }
	 
	 @Override
	 public long getItemId(int position) {
		 // Ids are just positions, so they shift whenever items are inserted or removed.
		 return position;
	 }

	@Override
	public void onClick(View v) {
		callBack.clickZanHint(v);
	}

	@Override
	public void destroy() {
		super.destroy();
		if (hotTagList != null) {
			hotTagList.clear();
			hotTagList = null;
		}
		currentInfo = null;
		selectedInfo = null;
		if (recentIds != null) {
			recentIds.clear();
			recentIds = null;
		}
		callBack = null;
		fragmentCallback = null;
		if (statsMap != null) {
			statsMap.clear();
			statsMap = null;
		}
		if (reportDialog != null) {
			reportDialog.dismiss();
			reportDialog = null;
		}
		if (reportOptionDialog != null) {
			reportOptionDialog.dismiss();
			reportOptionDialog = null;
		}
	}
}
