/*
 * Feeds a RecyclerView from one list of PartnerModel rows, where each model's getTypeClass picks
 * the row kind: banner header, destination tag header, time or place filter header, end row,
 * load-more footer or a normal partner entry. onCreateViewHolder inflates a layout for each type
 * and onBindViewHolder fills it. Most holders store their last bound position in a view tag, so
 * binding the same position again is skipped. initParams and initUtils must run before rows bind,
 * since sizes, the tag list, location text, display prefs and articleUtil come from them. Taps go
 * through a shared itemClickListener that reads the position tag and forwards to the
 * PartnerListClickListener given to setClickListener.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView;
import com.mvc.tag.TagView3;
import com.mvc.util.AppUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.view.MyViewPager;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.view.PersionActivity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleTransform;

/**
 * The TYPE values match what PartnerModel.getTypeClass returns; the banner and load-more footer
 * use the literal types 96 and 117 in onCreateViewHolder, and any other value falls back to a
 * normal row.
 */
public class PartnerListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**正常的item*/
	public static final int TYPE_NORMAL = 1;
	/**有目的地header*/
	public static final int TYPE_DESTINATION = 2;
	/**有出发时间header*/
	public static final int TYPE_TIME = 3;
	/**有出发地点header*/
	public static final int TYPE_PLACE = 4;
	/**没有更多信息 footer*/
	public static final int TYPE_END = 5;
	/**备用*/
	public static final int TYPE_SPARE = 6;
	/**item的宽*/
	private int itemWidth = 0;
	/**item的高*/
	private int itemHeight = 0;
	/**
	 * If this is null when a medal is bound, it is replaced by the application instance so the
	 * drawable can still be loaded.
	 */
	private Context context = null;
	/**
	 * Held by reference, so callers change this list and then notify, for example through
	 * insertItem.
	 */
	private List<PartnerModel> partnerList = null;//约伴数据信息
	private LayoutInflater inflater = null;
	private int phoneWidth = 0;
	/**
	 * Passed to TagView3 in the destination header; the medal size in normal rows reads dm_density
	 * from displayPrefs instead.
	 */
	private float density = 1f;
	private ArticleUtil articleUtil = null;
	private AppUtil appConfig;
	private Intent intent = null;
	private SharedPreferences displayPrefs = null;
	private Picasso picasso = null;
	private int pageIndex = 1;
	/**
	 * Overwritten at the start of every onBindViewHolder call, so it holds the model of the row
	 * bound most recently, not the one that was tapped.
	 */
	private PartnerModel currentPartner = null;
	private String userName = "";
	private String startPlaceText = "";
	private String commentCountText = "";
	/**定位出来的当前城市，最近的一个*/
	private String locationPlace = "";
	private FragmentCallback fragmentCallback = null;
	/**tag list*/
	private List<Tag> tagList = null;

	private boolean showFlag = false;
	/**
	 * header item click listener*/
	private PartnerListClickListener clickListener = null;
	/**读取缓存状态，1是有时间的过滤*/
	private SharedPreferences haveTimePrefs;
	/**
	 * Set when the banner row binds; pagerPicClickListener indexes into it, so it reflects the
	 * most recently bound banner.
	 */
	private List<Info> bannerList = null;
	/**真实比例*/
	private float bannerPercentage = 1f;
	/**点击时保存的item的位置*/
	private int clickedPosition = 0;
	/**保存点击的partnerModel*/
	private PartnerModel clickedPartner = null;
	private Info personInfo = null;

	public PartnerListRecyclerAdapter(Context context, List<PartnerModel> list){
		this.context = context;
		this.partnerList = list;
		// Starting at 0.31 means the banner bind rebuilds its layout params only when a model
		// brings a different ratio.
		bannerPercentage = 0.31f;
		this.inflater = LayoutInflater.from(context);
		picasso = Picasso.with(context);
		// The havetime prefs are read each time the banner row binds, to decide whether the filter
		// hint shows.
		haveTimePrefs = context.getSharedPreferences("havetime", Context.MODE_PRIVATE);
	}

	/**
	 * 
	 * 功能 item点击事件
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		// Every view wired to this listener carries the adapter position as its plain tag, which
		// is set when its row binds.
		public void onClick(View v) {
			clickedPosition = (Integer)v.getTag();
			// Any exception from get, such as an index outside the list, ends the tap without
			// action.
			try {
				clickedPartner = partnerList.get(clickedPosition);
			} catch (Exception e) {
				return;
			}
			
			switch (v.getId()) {
			// The avatar opens the person screen directly with an Info holding the partner's uid,
			// without going through clickListener.
			case R.id.partner_usericon:
				personInfo = new Info();
				Intent intent = new Intent(context, PersionActivity.class);
				personInfo.setUid(clickedPartner.getPartner_uid());
				personInfo.flag="是";
				intent.putExtra("info", personInfo);	
				context.startActivity(intent);
				break;
			case R.id.relativeLayout_plra_time:
				if (clickListener != null){
					clickListener.onTimeClick(clickedPosition, clickedPartner);
				}
				break;
			case R.id.relativeLayout_plra_place:
				if (clickListener !=null){
					clickListener.onPlaceClick(clickedPosition, clickedPartner);
				}
				break;
			// default sits before the last two cases, but Java matches cases by value, so the end
			// and comment cases are still reached.
			default:
				break;
			case R.id.relativeLayout_plra_end:
				if (clickListener != null){
					clickListener.onEndClick(clickedPosition, clickedPartner);
				}
				break;
			// A tap anywhere on the body of a normal row counts as a comment click.
			case R.id.linearLayout_p_l_a_n:
				if (clickListener != null){
					clickListener.onCommentClick(clickedPosition, clickedPartner);
				}
				break;
			}
		}
	};
	
	/**
	 * Implemented by the host to receive banner, tag, header and row taps; each caller checks for
	 * a null listener first, so no listener means taps are ignored.
	 */
	public static interface PartnerListClickListener{
		/**点击 广告位置*/
		void onPagerPicClick(int position,Info info);
		/**点击 目的地*/
		void onTagClick(int position, String tagText);
		/**点击 出发地*/
		void onPlaceClick(int position, PartnerModel model);
		/**点击 时间*/
		void onTimeClick(int position, PartnerModel model);
		/**点击 底部*/
		void onEndClick(int position, PartnerModel model);
		/**点击 item*/
		void onCommentClick(int position, PartnerModel model);
	}
	
	@Override
	public int getItemCount() {
		// A null or empty list gives zero rows, so RecyclerView asks for no types or bindings.
		if (partnerList !=null && partnerList.size() != 0 ){
			return partnerList.size();
		}else{
			return 0;
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		if (partnerList !=null && partnerList.size() != 0 ){
			// The model decides its own row type; a value with no matching case in
			// onCreateViewHolder is shown as a normal row.
			return  partnerList.get(position).getTypeClass();
		}else {
			return 0;
		}
	}
	
	/**
	 * NewApi lint is suppressed for the newer-API calls below, such as Context.getDrawable and
	 * setLayoutDirection.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		
		
		currentPartner = partnerList.get(position);
		if (currentPartner == null)
			return;
		
		if (viewHolder instanceof NormalViewHolder){
			final NormalViewHolder holder = (NormalViewHolder)viewHolder;
			// Binding is skipped when the holder was last bound to this same position and model.
			if (holder.userIcon.getTag() == null || (Integer)holder.userIcon.getTag() != position
					|| holder.userIcon.getTag(R.id.partner_usericon) != currentPartner) {
				// The model is also stored under the icon's id as a keyed tag, so a different
				// model object at the same position still rebinds; the check compares references.
				holder.userIcon.setTag(position);
				holder.userIcon.setTag(R.id.partner_usericon, currentPartner);
				// itemLayout gets the position too, because itemClickListener reads it for comment
				// clicks.
				holder.itemLayout.setTag(position);
				
				//set icon
				String partnerImage = currentPartner.getPartner_avatar();
				if (!"".equals(partnerImage) && partnerImage != null) {
					// Avatars load with network caching turned off, are scaled to the view by fit,
					// use the two-byte ARGB_4444 format and are cropped by CircleTransform; the
					// gray circle shows until the image arrives.
					picasso.load(partnerImage).fit().config(Bitmap.Config.ARGB_4444).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).transform(
							new CircleTransform()).placeholder(R.drawable.head_me_graycircle).into(holder.userIcon);
				} else {
					// Cancelling stops a load started for a recycled view from later replacing the
					// placeholder.
					picasso.cancelRequest(holder.userIcon);
					holder.userIcon.setImageResource(R.drawable.head_me_graycircle);
				}
				
				//set go back time
				holder.goBackText.setText(DateUtils.formatDateRange(
											currentPartner.getPartner_startTime(), currentPartner.getPartner_backTime()));
				
				//从何处出发及是否过期
				startPlaceText = currentPartner.getPartner_startPlace();
				// Empty, null and the literal text null all count as having no start place.
				if ("".equals(startPlaceText) || startPlaceText == null || "null".equals(startPlaceText)){
					startPlaceText = "";
				} else {
					startPlaceText = "从" + startPlaceText + "出发";
					// The expired suffix is added only when a start place exists and the back time
					// is before today.
					if (DateUtils.isBeforeToday(currentPartner.getPartner_backTime())){
						startPlaceText += " (已过期)";
					}
				}
				
				//set cut content
				if (!TextUtils.isEmpty(currentPartner.getPartner_cutcontent())){
					String partnerCutcontent = currentPartner.getPartner_cutcontent();
						holder.cutContentText.setText(partnerCutcontent);
				} else {
					holder.cutContentText.setText("约伴说明为空");
				}
				
				//set gender
				if (!TextUtils.isEmpty(currentPartner.getPartner_gender())){
					String gender = currentPartner.getPartner_gender();
					// Gender 1 and 2 select the two icons; any other value, or an empty one, hides
					// the icon.
					if ("1".equals(gender)){
						Drawable boyDrawable = null;
						// Context.getDrawable needs API 21, so older devices load through
						// Resources.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
							boyDrawable = context.getDrawable(R.drawable.partner_boy);
						}else{
							boyDrawable = context.getResources().getDrawable(R.drawable.partner_boy);
						}
						holder.genderIcon.setVisibility(View.VISIBLE);
						holder.genderIcon.setImageDrawable(boyDrawable);
					}else if ("2".equals(gender)){
						Drawable girlDrawable = null;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
							girlDrawable = context.getDrawable(R.drawable.partner_girl);
						}else{
							girlDrawable = context.getResources().getDrawable(R.drawable.partner_girl);
						}
						holder.genderIcon.setVisibility(View.VISIBLE);
						holder.genderIcon.setImageDrawable(girlDrawable);
					}else{
						holder.genderIcon.setVisibility(View.GONE);
					}
				}else {
					holder.genderIcon.setVisibility(View.GONE);
				}

				userName = currentPartner.getPartner_userName();
				// The literal text null is blanked so it never shows as a name.
				if (userName == null || "null".equals(userName)){
					userName = "";
				}
				holder.userNameText.setText(userName);
				
				//勋章
				if (!HomeUtil.isEmpty(userName)){
					// A positive resource id from HomeUtil puts a medal after the name; otherwise
					// the compound drawables are cleared so a recycled view keeps no old medal.
					int levelIconResId = HomeUtil.getMedalLevelIcon(currentPartner.getMedalLevelUrl());
					if (levelIconResId > 0){
						if (context == null){
							context = FanApplication.getInstance();
						}
						Drawable drawable = context.getResources().getDrawable(levelIconResId);
						// The density comes from displayPrefs, which initUtils must have supplied;
						// with density 3 the medal is 36 by 42 pixels with 15 pixels of padding,
						// and a missing key gives 0 and a zero-size drawable.
						float density = displayPrefs.getFloat("dm_density", 0);
						drawable.setBounds(0, 0, (int) (density * 12), (int) (density * 14));
						holder.userNameText.setCompoundDrawables(null, null, drawable, null);//设置图片在上下左右（left,top,right,bottom）,没有使用null
						holder.userNameText.setCompoundDrawablePadding((int) (5 * density));
						
					}else{
						holder.userNameText.setCompoundDrawables(null, null, null, null);
					}
				}else{
					holder.userNameText.setCompoundDrawables(null, null, null, null);
				}
				
				//评论个数
				commentCountText = currentPartner.getPartner_commentCount();
				// A missing count becomes 0, which clears the comment text and hides the divider.
				if ("".equals(commentCountText) || commentCountText == null || "null".equals(commentCountText)){
					commentCountText = "0";
				}
				// This flag also decides how much width the user name may take further down.
				boolean visiableComment = true;
				if (commentCountText.equals("0")){//设置没有评论
					holder.commitText.setText("");
					holder.dividerText.setVisibility(View.GONE);
					visiableComment = false;
				}else {
					holder.commitText.setText(commentCountText + " 评论");
					holder.dividerText.setVisibility(View.VISIBLE);
				}
				
				//set time shou
				holder.showTimeText.setText(DateUtils.formatTimeAgo(currentPartner.getPartner_dateline().longValue()));
				
				//tag view
				String mudidi = "目的地:";
				// The destination is pipe-separated; with the label prefix, A|B becomes three
				// tags, the label, A and B, each with its index as id.
				String partnerDestination = currentPartner.getPartner_destination();
				partnerDestination = mudidi+"|"+partnerDestination;
				// The pipe is escaped because split takes a regular expression.
				String[] tagPrarrys = partnerDestination.split("\\|");
				List<Tag> tags = new ArrayList<Tag>();
				for (int i = 0; i < tagPrarrys.length; i++) {
					tags.add(new Tag(i, tagPrarrys[i], "#333333"));
				}
				holder.tagView.setType(2);
				float marginValueLeft = context.getResources().getDimension(R.dimen.dp45);
				// Tag width is the phoneWidth from initParams minus the dp45 dimension.
				holder.tagView.setWith((int)(phoneWidth - marginValueLeft));
				holder.tagView.setTagList(tags);
				holder.tagView.drawTagAgain();
				

				// The name gets the screen width minus 160 dp with comments or 70 dp without,
				// minus the measured time text; at width 1080, density 3, no comments and 90
				// pixels of time text, it may use 1080 - 210 - 90 = 780 pixels.
				float itemOtherContent = 0;
				if (visiableComment){
					//有评论的
					itemOtherContent = HomeUtil.getScreenWidth() - HomeUtil.getDensity()*160;
				}else{
					//没有评论得留出空间
					itemOtherContent = HomeUtil.getScreenWidth() - HomeUtil.getDensity()*70;
				}
				float timeUsedWidth = HomeUtil.measureTextWidth(holder.showTimeText, DateUtils.formatTimeAgo(currentPartner.getPartner_dateline()));
				final int maxUserNameWidth = (int)(itemOtherContent - timeUsedWidth);//有效内容
				// A result of zero or less leaves the name's earlier width settings in place.
				if (maxUserNameWidth > 0 ){
					Logger.debug("maxWid", ""+ maxUserNameWidth);
					holder.userNameText.setEllipsize(TextUtils.TruncateAt.END);
					holder.userNameText.setMaxWidth(maxUserNameWidth);
					holder.userNameText.setSingleLine();
				}
			}
		}else if (viewHolder instanceof BannerViewHolder) {
			final BannerViewHolder holder = (BannerViewHolder)viewHolder;
			// Only the position is checked here, not the model.
			if (holder.topPicPager.getTag() == null || (Integer)holder.topPicPager.getTag() != position) {
				holder.topPicPager.setTag(position);
				
				bannerList = currentPartner.getListBanner();
				if (bannerList != null && bannerList.size() != 0) {
					// Layout params are rebuilt only when the model's ratio differs from the last
					// one applied; a ratio outside (0,1) falls back to 0.31, so width 1080 gives
					// height 540 at ratio 0.5 and 334 at ratio 1.2.
					if (bannerPercentage != currentPartner.getPercentage()){
						bannerPercentage = currentPartner.getPercentage();
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
														LinearLayout.LayoutParams.WRAP_CONTENT, 
														LinearLayout.LayoutParams.WRAP_CONTENT);
						if ((0 < bannerPercentage && bannerPercentage < 1)){
							itemHeight = (int)(itemWidth * bannerPercentage);
						}else{
							itemHeight = (int)(itemWidth * 0.31f);
						}
						layoutParams.height = itemHeight;
						layoutParams.width = itemWidth;
						holder.topPicPager.setLayoutParams(layoutParams);
					}
					holder.topPicPager.setVisibility(View.VISIBLE);
					holder.topPicPager.addPic(bannerList);
					// The click listener resolves taps against bannerList, which was just set from
					// this model.
					holder.topPicPager.setClick(pagerPicClickListener);
				}else{
					holder.topPicPager.setVisibility(View.GONE);
				}
				
				// The hint shows only when the list, header rows included, has more than five
				// entries and havetime is stored as 1; the default is 0.
				int ifHaveTime = haveTimePrefs.getInt("havetime", 0);
				//显示出过期提示
				if (partnerList != null && partnerList.size() > 5 && ifHaveTime ==1){//大于5条 && 有时间影响
					holder.filterInfoText.setVisibility(View.VISIBLE);
				}else{
					holder.filterInfoText.setVisibility(View.GONE);
				}
			}
		}else if (viewHolder instanceof DestinationViewHolder) {
			DestinationViewHolder holder = (DestinationViewHolder)viewHolder;
			if (holder.destinationLayout.getTag() == null || (Integer)holder.destinationLayout.getTag() != position) {
				holder.destinationLayout.setTag(position);
				// The destination header shows only when initParams supplied two or more tags;
				// otherwise it is collapsed to zero height and gone.
				if (tagList != null && tagList.size() > 1) {
					// A height of 0 marks a layout the else branch collapsed, so it is restored to
					// wrap content before being shown.
					if (holder.destinationLayout.getLayoutParams() != null
							&& holder.destinationLayout.getLayoutParams().height == 0) {
						holder.destinationLayout.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT));
					}
					holder.destinationLayout.setVisibility(View.VISIBLE);
					holder.destinationTags.setType(305);
					holder.destinationTags.setPhoneWidthAndDensity(phoneWidth, density);
					int marginLeft = (int) context.getResources().getDimension(R.dimen.dp10);
					holder.destinationTags.setLineMarginA(marginLeft);
					holder.destinationTags.setTagList(tagList);
					holder.destinationTags.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
					holder.destinationTags.drawTagAgain();
					holder.destinationTags.setOnTagClickListener(tagClickListener);
				}else{
					//hide all
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
																 RelativeLayout.LayoutParams.MATCH_PARENT,
																 RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.height = 0;
					holder.destinationLayout.setLayoutParams(params);
					holder.destinationLayout.setVisibility(View.GONE);
				}
			}
		}else if (viewHolder instanceof TimeViewHolder) {
			TimeViewHolder holder = (TimeViewHolder)viewHolder;
			// The time header has no data to fill; binding only records the position tag that
			// itemClickListener reads.
			if (holder.timeLayout.getTag() == null || (Integer)holder.timeLayout.getTag() != position) {
				holder.timeLayout.setTag(position);
				
			}
		}else if (viewHolder instanceof PlaceViewHolder) {
			PlaceViewHolder holder = (PlaceViewHolder)viewHolder;
			
			if (holder.placeLayout.getTag() == null || (Integer)holder.placeLayout.getTag() != position) {
				holder.placeLayout.setTag(position);

				String logText = " city from="+ locationPlace;
				// articleUtil from initUtils decides whether the location from initParams is
				// empty; if so a general place label shows, otherwise the departure format string
				// filled with the city.
				if (articleUtil.isEmptyString(locationPlace)){
					holder.placeText.setText(context.getString(R.string.partner_list_filter_place));
				}else{
					holder.placeText.setText(
							String.format(context.getString(R.string.partner_list_filter_departure_place)
									, locationPlace));
				}
			}
		}else if (viewHolder instanceof EndViewHolder){
			EndViewHolder holder = (EndViewHolder)viewHolder;
			
			if (holder.endLayout.getTag() == null || (Integer)holder.endLayout.getTag() != position) {
				holder.endLayout.setTag(position);
				// The end row's text comes from the model's description.
				holder.endDesText.setText(currentPartner.getDescription());
			}
		}
	}
	
	/**
	 * Forwards the tapped tag's text and the position TagView3 reports to the host.
	 */
	OnTagClickListener tagClickListener = new OnTagClickListener() {
		@Override
		public void onTagClick(Tag tag, int position) {

			if (clickListener != null){
				clickListener.onTagClick(position, tag.text);
			}
		}
	};
	
	/**
	 * Banner taps are mapped back to their Info in bannerList; a bad index or a null list is
	 * swallowed by the catch.
	 */
	MyViewPager.OnPagerPicClick pagerPicClickListener = new MyViewPager.OnPagerPicClick() {
		@Override
		public void onSwipeEnableChanged(boolean can) {}
		@Override
		public void onPicClick(int position) {
			if (clickListener != null){
				try {
					Info info = bannerList.get(position);
					clickListener.onPagerPicClick(position, info);
				} catch (Exception e) {
				}
			}
		}
	};
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Time and place headers share one layout but get different holders, each finding its own
		// child views.
		RecyclerView.ViewHolder itemHolder = null;
		View aView = null;
		switch (viewType) {
		case TYPE_NORMAL:
			aView = inflater.inflate(R.layout.partner_list_adapter_normal, viewGroup, false);
			itemHolder = new NormalViewHolder(aView);
			break;
		case TYPE_DESTINATION:
			aView = inflater.inflate(R.layout.partner_list_adapter_destination, viewGroup, false);
			itemHolder = new DestinationViewHolder(aView);
			break;
		case TYPE_TIME:
			aView = inflater.inflate(R.layout.partner_list_adapter_departure_timeorplace, viewGroup, false);
			itemHolder = new TimeViewHolder(aView);
			break;
		case TYPE_PLACE:
			aView = inflater.inflate(R.layout.partner_list_adapter_departure_timeorplace, viewGroup, false);
			itemHolder = new PlaceViewHolder(aView);
			break;
		case TYPE_END:
			aView = inflater.inflate(R.layout.partner_list_adapter_end, viewGroup, false);
			itemHolder = new EndViewHolder(aView);
			break;
		case 96:
			aView = inflater.inflate(R.layout.partner_fragment_banner, viewGroup, false);
			itemHolder = new BannerViewHolder(aView);
			break;
		case 117:
			aView = inflater.inflate(R.layout.new_refresh_footer, viewGroup, false);
			itemHolder = new FooterViewHolder(aView);
			break;
		default:
			aView = inflater.inflate(R.layout.partner_list_adapter_normal, viewGroup, false);
			itemHolder = new NormalViewHolder(aView);
			break;
		}
		return itemHolder;
	}
	
	/**
	 * 
	 * Partner header 介绍
	 * 包括 banner+filterinfo
	 */
	class BannerViewHolder extends RecyclerView.ViewHolder {
		
		private MyViewPager topPicPager;
		/**
		 * The first pager size is taken from itemWidth and itemHeight when the holder is created,
		 * so initParams must run before the first banner holder is made.
		 */
		private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
																		LinearLayout.LayoutParams.WRAP_CONTENT);
		private TextView filterInfoText;
		public BannerViewHolder(View itemView) {
			super(itemView);
			layoutParams.height = itemHeight;
			layoutParams.width = itemWidth;
			
			topPicPager = (MyViewPager)itemView.findViewById(R.id.partenr_toppic);
			filterInfoText = (TextView)itemView.findViewById(R.id.tv_filter_info);
			topPicPager.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * 
	 * item 内容
	 */
	class NormalViewHolder extends RecyclerView.ViewHolder {
		TagView tagView;
		TextView goBackText, cutContentText, userNameText, showTimeText, commitText,dividerText;
		ImageView userIcon, genderIcon;
		private LinearLayout itemLayout;
		public NormalViewHolder(View itemView) {
			super(itemView);
			
			tagView = (TagView) itemView.findViewById(R.id.partner_tagview);
			goBackText = (TextView) itemView.findViewById(R.id.partner_goback);
			cutContentText = (TextView) itemView.findViewById(R.id.partner_cutcontent);
			userNameText = (TextView) itemView.findViewById(R.id.partner_usename);
			showTimeText = (TextView) itemView.findViewById(R.id.partner_showtime);
			commitText = (TextView) itemView.findViewById(R.id.partner_commit);
			dividerText = (TextView) itemView.findViewById(R.id.tv_divider_right);
			userIcon = (ImageView) itemView.findViewById(R.id.partner_usericon);
			genderIcon = (ImageView)itemView.findViewById(R.id.partner_gender);
			itemLayout = (LinearLayout)itemView.findViewById(R.id.linearLayout_p_l_a_n);
			// The shared itemClickListener tells these two views apart by view id.
			userIcon.setOnClickListener(itemClickListener);
			
			itemLayout.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * 
	 * 目的地 item header
	 */
	class DestinationViewHolder extends RecyclerView.ViewHolder {
		private TagView3 destinationTags;
		private LinearLayout destinationLayout;
		
		public DestinationViewHolder(View itemView) {
			super(itemView);
			
			destinationTags = (TagView3)itemView.findViewById(R.id.tagView3_plra);
			destinationLayout = (LinearLayout)itemView.findViewById(R.id.linearLayout_plra_destination);
			
		}
	}
	
	/**
	 * 
	 * 只有时间 header
	 */
	class TimeViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout timeLayout;
		private TextView timeText;
		
		public TimeViewHolder(View itemView) {
			super(itemView);
			
			timeLayout = (RelativeLayout)itemView.findViewById(R.id.relativeLayout_plra_time);
			timeText = (TextView)itemView.findViewById(R.id.tv_plra_desTime);
			timeLayout.setVisibility(View.VISIBLE);
			timeLayout.setOnClickListener(itemClickListener);
			
		}
	}
	
	/**
	 * 
	 * 只有地点 header
	 */
	class PlaceViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout placeLayout;
		private TextView placeText;
		
		public PlaceViewHolder(View itemView) {
			super(itemView);
			
			placeLayout = (RelativeLayout)itemView.findViewById(R.id.relativeLayout_plra_place);
			placeText = (TextView)itemView.findViewById(R.id.tv_plra_desPlace);
			placeLayout.setVisibility(View.VISIBLE);
			placeLayout.setOnClickListener(itemClickListener);
			
		}
	}
	
	/**
	 * 
	 * the last item ...没有更过信息
	 */
	class EndViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout endLayout;
		private TextView endDesText;
		
		public EndViewHolder(View itemView) {
			super(itemView);
			
			endDesText = (TextView)itemView.findViewById(R.id.tv_plra_endDes);
			endLayout = (RelativeLayout)itemView.findViewById(R.id.relativeLayout_plra_end);
			endLayout.setOnClickListener(itemClickListener);
			
		}
	}
	
	/**
	 * 
	 * 上拉加载更多footer
	 */
	class FooterViewHolder extends RecyclerView.ViewHolder {
		
		public FooterViewHolder(View itemView) {
			super(itemView);

		}
	}
	
	/**
	 * This only notifies RecyclerView; the caller must already have added the model to the shared
	 * list at this position.
	 */
	public void insertItem(int position){
		notifyItemInserted(position);
	}
	
	/**
	 * 功能 初始化必须的参数
	 */
	public void initParams(int wid, int height, float density, int phoneWidth, FragmentCallback fragmentCallback,
							String locationCity , List<Tag> tagList, boolean isCountry){
		
		// wid and height size the banner, phoneWidth sizes tag views, locationCity feeds the place
		// header, and tagList drives the destination header.
		itemWidth = wid;
		itemHeight = height;
		this.density = density;
		this.phoneWidth = phoneWidth;
		this.fragmentCallback = fragmentCallback;
		locationPlace = locationCity;
		this.tagList = tagList;
		showFlag = isCountry;

		String logText = " initParams locationPlace="+ locationPlace;
	}
	
	/**
	 * 初始化clickListener
	 * @param listener
	 */
	public void setClickListener(PartnerListClickListener listener){
		this.clickListener = listener;
	}
	
	/**
	 * 功能 将app中的表初始化好搞过来
	 * @param articlesUtil
	 * @param appConfig
	 * @param displayPrefs 
	 */
	public void initUtils(ArticleUtil articlesUtil, AppUtil appConfig, SharedPreferences displayPrefs){
		// displayPrefs is read when a normal row with a medal binds and articleUtil when the place
		// header binds, so this must be called before those rows appear.
		this.articleUtil = articlesUtil;
		this.appConfig = appConfig;
		this.displayPrefs = displayPrefs;
	}
}
