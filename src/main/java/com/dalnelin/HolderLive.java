/*
 * Fills one recycled feed row from an Info entry and keeps the row reusable across repeated binds.
 * Each constructor runs initViews once: it looks up the child views, sizes the three thumbnail
 * slots from widLivePic and heiLivePic, and hangs one shared click listener on the tappable views.
 * bindData then runs on every bind. It tags every clickable view with the adapter position, sets
 * texts, icons and visibilities, loads up to three thumbnails with Picasso, and rebuilds a
 * horizontal paged carousel from getRelateCoordHotelList(). Some steps in bindData read
 * visibilities that earlier steps set, so its order matters.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.LiveRelateCoordHotelAdapter;
import com.mvc.info.Info;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.live.time.InaccuracyTimeUtil;
import com.mvc.util.live.time.ViewTimeEntry;
import com.mvc.view.LiveTextRelativeLayout;
import com.mvc.view.decoration.LiveRelateDecoration;
import com.mvc.widget.CustomLinearLayoutForLiveViewTime;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.util.StringHelper;

import java.util.List;

import unnamed.HotelListStats;

public class HolderLive extends BaseViewHolder {

	/**
	 * Receives a ViewTimeEntry only for type 20 items and for type 15 items with cid "6"; other
	 * items leave its previous data in place.
	 */
	public CustomLinearLayoutForLiveViewTime liveView;
	/**
	 * These three URLs are reset to "" at the start of each picture bind, so a URL from an earlier
	 * row never carries over.
	 */
	public String secondImageUrl = "";
	public String thirdImageUrl = "";
	public String firstImageUrl = "";
	public String extraText = "";
	/**
	 * Overwritten from Info.getImgCount() in bindData. That count, not imgList.size(), picks how
	 * many thumbnail slots are shown.
	 */
	public int imgCount = 0;
	public List<Info> imgList = null;
	public int defaultHeight = 340;
	/**
	 * A single params object is given to both image1 and videoLayout. Changing it resizes both,
	 * which keeps the video overlay the same size as the first thumbnail.
	 */
	public RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * image2 sits to the right of image1 with the picture-margin dimension between them;
	 * image3Params does the same relative to image2.
	 */
	public RelativeLayout.LayoutParams image2Params = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	public RelativeLayout.LayoutParams image3Params = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Only the five-argument constructor sets this. It goes into the related-carousel config for
	 * type 15 items and into the type 15 tracking label, and stays "" otherwise.
	 */
	private String listSource = "";

	public LiveTextRelativeLayout tagLayout;
	public TextView userNameText;// 用户名
	public TextView behaviorText;// 动作描述
	public TextView subjectText;// 内容
	public TextView displayText;// 置顶 、 推荐
	public TextView concernText;// 关注 、 已关注
	public TextView picNumText;// 图片数量
	public TextView commentText;// 评论数
	public TextView zanText;// 点赞数
	public TextView locationText;// 位置
	public TextView moreText;// 更多
	public TextView vimDisplayText;// vim指送
	public TextView timeText;//动态发布时间
	public TextView spareText;

	public ImageView headImage;// 头像
	public ImageView image1;// 动态图片1
	public ImageView image2;// 动态图片2
	public ImageView image3;// 动态图片3
	public ImageView collectIcon;// 收藏
	public ImageView commentIcon;// 评论
	public ImageView zanIcon;// 点赞
	public ImageView moreIcon;// 更多
	private TextView dividerText;// 分割线

	public LinearLayout relateHotelLayout;
	public RecyclerView relateHotelRecycler;
	/**
	 * Kept so the snap helper from the previous bind can be detached before a new one is attached
	 * to the same RecyclerView.
	 */
	private SnapHelper relateSnapHelper;
	public LinearLayout locationLayout;// 动态内容里的地理位置布局
	public LinearLayout actionLayout;// 点赞、评论、收藏布局
	public LinearLayout collectLayout;// 收藏布局
	public LinearLayout commentLayout;// 评论布局
	public LinearLayout zanLayout;// 点赞布局

	public RelativeLayout livePicLayout;// 动态图片布局
	public RelativeLayout itemLayout; // 直播动态、小番推荐 整体布局
	public RelativeLayout moreLayout;// 更多文字布局
	public RelativeLayout videoLayout;//视频播放按钮布局
	public RelativeLayout displayLayout;// vim指送整体布局

	public HolderLive(View view) {
		super(view);
		initViews();
	}

	public HolderLive(View view, Context _context) {
		super(view, _context);
		initViews();
	}

	public HolderLive(View view, Context _context, Info _info) {
		super(view,_context, _info);
		initViews();
	}

	public HolderLive(View view,Context _context,Info _info,View.OnClickListener _clickListener,String _listSource) {
		super(view,_context, _info,_clickListener);
		listSource = _listSource;
		initViews();
	}

	/**
	 * Assigns context, both picture sizes and the listener before initViews, because initViews
	 * reads all four: sizes for the layout params, context for the margin dimension, listener for
	 * the click wiring.
	 */
	public HolderLive(View _view , Context _context, View.OnClickListener _clickListener,int _widLivePic,
					  int _heiLivePic, int _imgCount,int _defaultHeight
	) {
		super(_view);
		context = _context;
		widLivePic = _widLivePic;
		heiLivePic = _heiLivePic;
		clickListener=_clickListener;
		imgCount = _imgCount;
		defaultHeight = _defaultHeight;
		initViews();
	}
	/**
	 * Passed through to every related-carousel adapter together with the position. It is null
	 * until setFragment is called, so callers set it before bindData.
	 */
	private Fragment fragment;
	public void setFragment(Fragment _fragment) {
		fragment = _fragment;
	}

	/**
	 * Runs once per holder. It reads context, widLivePic, heiLivePic and clickListener, so these
	 * must already hold their values when a constructor calls it.
	 */
	private void initViews() {
		liveView = itemView.findViewById(R.id.ll_live);
		videoLayout = itemView.findViewById(R.id.relativeLayoutVideo);
		userNameText = itemView.findViewById(R.id.tv_discovery_fragment_username);
		behaviorText = itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
		subjectText = itemView.findViewById(R.id.tv_discovery_fragment_subject);
		headImage = itemView.findViewById(R.id.img_discovery_fragment_head);
		displayText = itemView.findViewById(R.id.tv_discovery_fragment_display);
		concernText = itemView.findViewById(R.id.tv_viewholder_top_concernOrConcerned);
		livePicLayout = itemView.findViewById(R.id.relativeLayout_discovery_fragment_livePic);
		image1 = itemView.findViewById(R.id.img_discovery_fragment_img1);
		image2 = itemView.findViewById(R.id.img_discovery_fragment_img2);
		image3 = itemView.findViewById(R.id.img_discovery_fragment_img3);
		picNumText = itemView.findViewById(R.id.tv_discovery_fragment_picNum);
		itemLayout = itemView.findViewById(R.id.relativeLayout_discovery_fragment_discoveryLiveItem);
		moreLayout = itemView.findViewById(R.id.relativeLayout_viewholder_item_more);
		displayLayout = itemView.findViewById(R.id.relativeLayout_vim_dispaly);
		vimDisplayText = itemView.findViewById(R.id.tv_vim_display);
		// The pixel sizes are copied into the params here, once. A later change to widLivePic or
		// heiLivePic resizes only the Picasso requests, not the views.
		videoParams.height = heiLivePic;
		videoParams.width = widLivePic;
		image1.setLayoutParams(videoParams);
		videoLayout.setLayoutParams(videoParams);
		image2Params.height = heiLivePic;
		image2Params.width = widLivePic;
		image2Params.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
		image2Params.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img1);
		image2.setLayoutParams(image2Params);
		image3Params.height = heiLivePic;
		image3Params.width = widLivePic;
		image3Params.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
		image3Params.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img2);
		image3.setLayoutParams(image3Params);
		relateHotelLayout = itemView.findViewById(R.id.ll_relate_coord_hotel);
		relateHotelRecycler = itemView.findViewById(R.id.rv_live_relate_coord_hotel);
		locationLayout = itemView.findViewById(R.id.linearLayout_discovery_fragment_liveLocation);
		locationText = itemView.findViewById(R.id.tv_discovery_fragment_liveLocation);
		tagLayout = itemView.findViewById(R.id.tag_discovery_fragment_liveTag);
		timeText = itemView.findViewById(R.id.tvLiveTime);
		actionLayout = itemView.findViewById(R.id.relativeLayout_discovery_fragment_liveZanOrCommentOrCollect);
		collectLayout = itemView.findViewById(R.id.llLiveCollectContainer);
		commentLayout = itemView.findViewById(R.id.llLiveCommentContainer);
		zanLayout = itemView.findViewById(R.id.llLiveZanContainer);
		zanIcon = itemView.findViewById(R.id.img_discovery_fragment_liveZan);
		zanText = itemView.findViewById(R.id.tv_discovery_fragment_liveZan);
		commentIcon = itemView.findViewById(R.id.img_discovery_fragment_liveComment);
		commentText = itemView.findViewById(R.id.tv_discovery_fragment_liveComment);
		collectIcon = itemView.findViewById(R.id.img_discovery_fragment_liveCollect);
		moreIcon = itemView.findViewById(R.id.img_discovery_fragment_liveMore);
		moreText = itemView.findViewById(R.id.tv_discovery_fragment_liveMore);
		dividerText = itemView.findViewById(R.id.tv_dis_live_divider);

		// With a null listener nothing is wired here. In bindData, image1 to image3 are still
		// passed the listener when the item has no video URL.
		if (clickListener != null) {
			userNameText.setOnClickListener(clickListener);
			behaviorText.setOnClickListener(clickListener);
			headImage.setOnClickListener(clickListener);
			displayText.setOnClickListener(clickListener);
			subjectText.setOnClickListener(clickListener);
			locationLayout.setOnClickListener(clickListener);
			itemLayout.setOnClickListener(clickListener);
			zanIcon.setOnClickListener(clickListener);
			collectLayout.setOnClickListener(clickListener);
			commentLayout.setOnClickListener(clickListener);
			zanLayout.setOnClickListener(clickListener);
			zanText.setOnClickListener(clickListener);
			commentIcon.setOnClickListener(clickListener);
			commentText.setOnClickListener(clickListener);
			collectIcon.setOnClickListener(clickListener);
			moreText.setOnClickListener(clickListener);
			moreLayout.setOnClickListener(clickListener);
			displayLayout.setOnClickListener(clickListener);
			concernText.setOnClickListener(clickListener);
		}
	}

	/**
	 * Fills the whole row for one item; the numbered steps below depend on each other's order.
	 * coordKey is forwarded to the related-carousel adapter for type 20 items. widScreen is
	 * compared with 410 to decide whether the user name is capped at the dp200 width.
	 */
	public void bindData(final Info _info, final int _position,String coordKey,int widScreen) {
		// Stored in the holder field because the related-carousel adapter receives it later
		// through setFragment(fragment, position).
		position = _position;

		String gid = _info.getGid();
		String cid_ = _info.getCid_();

		// Type 20 entries record their content text under the live list type. Type 15 entries with
		// cid "6" record their subject under the feed list type.
		if(_info.getTypeClass()==20){   //直播里面@直播 需要打点页面停留统计
			liveView.setData(new ViewTimeEntry(_info.getLogId(), InaccuracyTimeUtil.Companion.getLiveListType(), "", "", _info.getContent()));

		}else if(_info.getTypeClass()==15 && "6".equals(cid_)){ //动态里小番推荐 需要打点页面停留统计
			liveView.setData(new ViewTimeEntry(_info.getLogId(), InaccuracyTimeUtil.Companion.getFeedListType(), "", "", _info.getSubject()));
		}

		// Without a video URL the three thumbnails forward taps to the shared listener and the
		// play overlay is hidden. With a URL only the overlay is shown, and the image listeners
		// are not set here.
		String video_url = _info.getVideoUrl();
		if(StringHelper.Companion.isEmpty(video_url)){
			image1.setOnClickListener(clickListener);//将子view点击事件回调到主页面
			image2.setOnClickListener(clickListener);
			image3.setOnClickListener(clickListener);
			videoLayout.setVisibility(View.GONE);
		}else{
			videoLayout.setVisibility(View.VISIBLE);
		}

		// viewHolder中view绑定postion
		headImage.setTag(_position);
		// Every tappable view carries the same position, so a single listener shared by all rows
		// can read which adapter position was tapped.
		userNameText.setTag(_position);
		behaviorText.setTag(_position);
		displayText.setTag(_position);
		subjectText.setTag(_position);
		image1.setTag(_position);
		image2.setTag(_position);
		image3.setTag(_position);
		locationLayout.setTag(_position);
		itemLayout.setTag(_position);
		actionLayout.setTag(_position);
		zanIcon.setTag(_position);
		collectLayout.setTag(_position);
		commentLayout.setTag(_position);
		zanLayout.setTag(_position);
		zanText.setTag(_position);
		commentIcon.setTag(_position);
		commentText.setTag(_position);
		collectIcon.setTag(_position);
		moreText.setTag(_position);
		moreLayout.setTag(_position);
		displayLayout.setTag(_position);
		vimDisplayText.setTag(_position);
		concernText.setTag(_position);
		dividerText.setTag(_position);
		relateHotelLayout.setTag(_position);
		relateHotelRecycler.setTag(_position);

		// 加载头像
		loadAvatar(headImage, _info);

		// 用户名
		userNameText.setText(_info.getUser_name());

		// Only screens reporting 410 or more get the cap; narrower screens keep whatever max width
		// the view already has.
		if(widScreen >= 410){
			float dp200 = context.getResources().getDimension(R.dimen.dp200);
			userNameText.setMaxWidth((int) dp200);
		}

		//用户等级icon
		setIconDrawable(_info.getUser_name(),_info.getMedal_level_url(),behaviorText);

		behaviorText.setText(_info.getTypeBehavior());// 动作描述

		// The subject view shows the subject for type 15 and the content for type 20. Other types
		// leave its previous text unchanged.
		if(_info.getTypeClass() == 15){//动态类型
			subjectText.setText(_info.getSubject());// 动态详情
		}else if(_info.getTypeClass() ==20){//直播类型
			subjectText.setText(_info.getContent());// 直播内容
		}

		// 置顶和推荐文字
		if (!"6".equals(gid) && "6".equals(cid_)) {// 小番推荐
			// A cid of "6" with any gid other than "6" gets this fixed label. Every other item
			// shows getDisplayorder(). The text may be changed again by updateRedRecommend further
			// down.
			displayText.setText("小番推荐");
		}else{
			displayText.setText(_info.getDisplayorder());// 置顶和推荐文字
		}

		// The location row is hidden for null, for "", and for the "无定位" placeholder. The null
		// test comes last, but "".equals(null) and "无定位".equals(null) are both false, so null
		// still reaches the hide branch.
		if (!("".equals(_info.getLive_location())) && !"无定位".equals(_info.getLive_location()) && _info.getLive_location() != null) {// 动态地理位置
			locationLayout.setVisibility(View.VISIBLE);
			locationText.setText(_info.getLive_location());
		} else {
			locationLayout.setVisibility(View.GONE);
		}

		// The more-detail layout and the divider are mutually exclusive: exactly one of them is
		// visible after this step.
		if(isEmptyOrNull(_info.getTypeDetail())){
			moreLayout.setVisibility(View.GONE);
			dividerText.setVisibility(View.VISIBLE);
		}else {
			moreLayout.setVisibility(View.VISIBLE);
			vimDisplayText.setText(_info.getTypeDetail());
			dividerText.setVisibility(View.GONE);
		}

		// 图片列表
		imgList = _info.getListImg();
		// A null or empty image list hides the whole picture area, whatever getImgCount() reports.
		if (imgList != null && imgList.size() != 0) {
			livePicLayout.setVisibility(View.VISIBLE);
			// The count badge starts hidden and is shown again only in the imgCount > 3 branch.
			picNumText.setVisibility(View.GONE);

			imgCount = _info.getImgCount();
			firstImageUrl = "";
			secondImageUrl = "";
			thirdImageUrl = "";
			// Reads the first three entries and takes either the 600 or the 200 variant, chosen by
			// isWonDev on the first entry. Shorter lists make get(1) or get(2) throw, which the
			// catch swallows. Example: two entries leave first and second filled and third at "".
			// One entry leaves second and third at "".
			try{
				if(imgList.get(0).isWonDev){
					//获取前三张图600*600图片
					firstImageUrl = imgList.get(0).getImg600();
					secondImageUrl = imgList.get(1).getImg600();
					thirdImageUrl = imgList.get(2).getImg600();
				}else{
					firstImageUrl = imgList.get(0).getImg200();
					secondImageUrl = imgList.get(1).getImg200();
					thirdImageUrl = imgList.get(2).getImg200();
				}

			}catch (Exception e){

			}

			// Example: imgCount 7 shows all three slots and sets the badge to "7". Counts of 3, 2
			// and 1 show that many slots with no badge. Zero or negative counts hide the picture
			// area.
			if (imgCount > 3) {
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
				picNumText.setVisibility(View.VISIBLE);

				// Each load is skipped when its URL is empty or null. Images are resized to the
				// slot size and center-cropped. RGB_565 halves memory per pixel against ARGB_8888.
				// imageTag groups the requests so Picasso can pause or cancel them together.
				if (!("".equals(firstImageUrl)) && firstImageUrl != null) {
					picasso.load(firstImageUrl)
							.placeholder(R.drawable.live_pic_light_gray)
							.error(R.drawable.live_pic_light_gray)
							.resize(widLivePic, heiLivePic).centerCrop()
							.config(Bitmap.Config.RGB_565)
							.tag(imageTag).into(image1);
				}

				if (!("".equals(secondImageUrl)) && secondImageUrl != null) {
					picasso.load(secondImageUrl)
							.placeholder(R.drawable.live_pic_light_gray)
							.error(R.drawable.live_pic_light_gray)
							.resize(widLivePic, heiLivePic).centerCrop()
							.config(Bitmap.Config.RGB_565)
							.tag(imageTag).into(image2);
				}

				if (!("".equals(thirdImageUrl)) && thirdImageUrl != null) {
					picasso.load(thirdImageUrl)
							.placeholder(R.drawable.live_pic_light_gray)
							.error(R.drawable.live_pic_light_gray)
							.resize(widLivePic, heiLivePic).centerCrop()
							.config(Bitmap.Config.RGB_565)
							.tag(imageTag).into(image3);
				}
				picNumText.setText(imgCount + "");
			} else if (imgCount == 3) {
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
				if (!("".equals(firstImageUrl)) && firstImageUrl != null) {
					picasso.load(firstImageUrl)
							.placeholder(R.drawable.live_pic_light_gray)
							.error(R.drawable.live_pic_light_gray)
							.resize(widLivePic, heiLivePic).centerCrop()
							.config(Bitmap.Config.RGB_565)
							.tag(imageTag).into(image1);
				}

				if (!("".equals(secondImageUrl)) && secondImageUrl != null) {
					picasso.load(secondImageUrl)
							.placeholder(R.drawable.live_pic_light_gray)
							.error(R.drawable.live_pic_light_gray)
							.resize(widLivePic, heiLivePic).centerCrop()
							.config(Bitmap.Config.RGB_565)
							.tag(imageTag).into(image2);
				}

				if (!("".equals(thirdImageUrl)) && thirdImageUrl != null) {
					picasso.load(thirdImageUrl)
							.placeholder(R.drawable.live_pic_light_gray)
							.error(R.drawable.live_pic_light_gray)
							.resize(widLivePic, heiLivePic).centerCrop()
							.config(Bitmap.Config.RGB_565)
							.tag(imageTag).into(image3);
				}
			} else if (imgCount == 2) {
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				// With two pictures, the third slot is removed from layout rather than left as an
				// empty gap.
				image3.setVisibility(View.GONE);
				if (!("".equals(firstImageUrl)) && firstImageUrl != null) {
					picasso.load(firstImageUrl)
							.placeholder(R.drawable.live_pic_light_gray)
							.error(R.drawable.live_pic_light_gray)
							.resize(widLivePic, heiLivePic).centerCrop()
							.config(Bitmap.Config.RGB_565)
							.tag(imageTag).into(image1);
				}

				if (!("".equals(secondImageUrl)) && secondImageUrl != null) {
					picasso.load(secondImageUrl)
							.placeholder(R.drawable.live_pic_light_gray)
							.error(R.drawable.live_pic_light_gray)
							.resize(widLivePic, heiLivePic).centerCrop()
							.config(Bitmap.Config.RGB_565)
							.tag(imageTag).into(image2);
				}
			} else if (imgCount == 1) {
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.GONE);
				image3.setVisibility(View.GONE);
				if (!("".equals(firstImageUrl)) && firstImageUrl != null) {
					picasso.load(firstImageUrl)
							.placeholder(R.drawable.live_pic_light_gray)
							.error(R.drawable.live_pic_light_gray)
							.resize(widLivePic, heiLivePic).centerCrop()
							.config(Bitmap.Config.RGB_565)
							.tag(imageTag).into(image1);
				}
			} else {
				// Reached when the list is non-empty but getImgCount() is 0 or negative.
				livePicLayout.setVisibility(View.GONE);
			}
		} else {
			livePicLayout.setVisibility(View.GONE);
		}

		// A count of "0" shows no number. Any other string, including empty or non-numeric, is
		// shown as given.
		if ("0".equals(_info.getZan())) {// 点赞数
			zanText.setText("");
		} else {
			zanText.setText(_info.getZan());
		}

		// Only the exact string "1" counts as liked; it switches both the icon and the count
		// colour. The favourite icon below follows the same "1" rule.
		if ("1".equals(_info.getIsZan())) { // 点赞图标
			zanIcon.setImageResource(R.drawable.live_zaned_0714);
			zanText.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
		} else {
			zanIcon.setImageResource(R.drawable.live_zan_0714);
			zanText.setTextColor(context.getResources().getColor(R.color.gray_666666));
		}

		if ("1".equals(_info.getIsFav())) {
			collectIcon.setImageResource(R.drawable.live_collected_0714);
		} else {
			collectIcon.setImageResource(R.drawable.live_collect_0714);
		}

		if ("0".equals(_info.getComment_count())) {// 评论数
			commentText.setText("");
		} else {
			commentText.setText(_info.getComment_count());
		}


		// 推荐/预告 置顶文字显示
		updateRedRecommend(_info.isRecommend(),_info.isTop_(),displayText);

		// Must come before the own-item check below, which can only hide the concern view after
		// this call has set it.
		setConcernState(concernText,_position,_info.getShowConcernOrConcered());

		String strDateline = _info.getDateline();
		ConfigUtil configUtil = new ConfigUtil();
		// The time line appears only for cid "6" items, when ConfigUtil reports the new discovery
		// strategy, and when the dateline is non-empty. Any other item hides it.
		if ("6".equals(cid_) && configUtil.isDiscoveryStrategyNew() && !isEmptyOrNull(strDateline)){//小番推荐显示小番推荐的时间
			timeText.setVisibility(View.VISIBLE);
			int isLiveShow = livePicLayout.getVisibility();
			int isLocationShow = locationLayout.getVisibility();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)timeText.getLayoutParams();
			// The top margin depends on the location and picture visibilities set earlier in this
			// method. Example: location shown gives 5dp, location hidden with pictures shown gives
			// 8dp, neither gives 5dp.
			if(isLocationShow == View.VISIBLE){
				lp.topMargin = HomeUtil.dpToPx(5.0F);
			}else if(isLiveShow == View.VISIBLE){
				lp.topMargin = HomeUtil.dpToPx(8.0F);
			}else{
				lp.topMargin = HomeUtil.dpToPx(5.0F);
			}
			timeText.setLayoutParams(lp);
			// The dateline must be a numeric string. Long.parseLong throws NumberFormatException
			// on anything else, and nothing here catches it.
			long time = Long.parseLong(_info.getDateline());
			String timeAgo = DateUtils.formatTimeAgo(time);
			timeText.setText(timeAgo);
		}else{
			timeText.setVisibility(View.GONE);
		}

		// After setConcernState, the concern view is hidden when the holder's uid equals the
		// item's uid, ignoring case.
		if(concernText.getVisibility() == View.VISIBLE){
			if(uid != null && uid.equalsIgnoreCase(_info.getUid())){
				concernText.setVisibility(View.GONE);
			}
		}

		//小番推荐下关联酒店
		List<Info> relateCoordHotelList = _info.getRelateCoordHotelList();
		// The carousel is rebuilt from scratch on every bind: a new layout manager, snap helper,
		// adapter and decoration each time.
		if(relateCoordHotelList != null && relateCoordHotelList.size() > 0) {
			relateHotelLayout.setVisibility(View.VISIBLE);
			// SnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView
			// already has an OnFlingListener. Clearing it first lets a recycled holder attach a
			// new snap helper.
			relateHotelRecycler.setOnFlingListener(null);//请空之前的setOnFlingListener
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			relateHotelRecycler.setLayoutManager(linearLayoutManager);

			// Detaching the previous helper removes its scroll and fling listeners, so two snap
			// helpers never act on the same list.
			if (relateSnapHelper != null) {
				relateSnapHelper.attachToRecyclerView(null);
			}
			// PagerSnapHelper makes each fling stop with one item snapped into place.
			SnapHelper startSnapHelper = new PagerSnapHelper();
			startSnapHelper.attachToRecyclerView(relateHotelRecycler);
			relateSnapHelper = startSnapHelper;
			LiveRelateCoordHotelAdapter liveRelateCoordHotelAdapter = new LiveRelateCoordHotelAdapter(context, relateCoordHotelList);

			// The adapter gets the position minus getNum_remove(), while setFragment below gets
			// the unadjusted position field.
			liveRelateCoordHotelAdapter.setSource(_position - _info.getNum_remove(), _info.getCid_());
			liveRelateCoordHotelAdapter.setFragment(fragment, position);
			// Type 20 gets the plain config plus coordKey. Type 15 gets the titled config with
			// listSource. Any other type is configured only when viewType is 18.
			if (_info.getTypeClass() == 20){
				liveRelateCoordHotelAdapter.setConfig(false, 20, _info.isEssence());
				liveRelateCoordHotelAdapter.setCoordKey(coordKey);
			}else if(_info.getTypeClass() == 15){
				liveRelateCoordHotelAdapter.setConfigWithTitle(false, 15, _info.isEssence(), listSource);
			}else{
				if (viewType == 18) {
					liveRelateCoordHotelAdapter.setConfig(false, 18, _info.isEssence());
				}
			}
			relateHotelRecycler.setAdapter(liveRelateCoordHotelAdapter);
			LiveRelateDecoration decoration = new LiveRelateDecoration(relateCoordHotelList.size());
			// Only this method adds a decoration here, one per bind, so the count is at most one.
			// The loop then clears the previous bind's decoration before the new one, sized to the
			// current list, is added.
			int decorationCount = relateHotelRecycler.getItemDecorationCount();
			if (decorationCount > 0){
				for (int index = 0; index < decorationCount; index ++){
					relateHotelRecycler.removeItemDecorationAt(index);
				}
			}
			relateHotelRecycler.addItemDecoration(decoration);

			if (_info.getTypeClass() == 20){
				// The keys combine the adapter's simple class name with "live_id" and "position".
				// This local position shadows the holder field only inside this block.
				String liveId = preferences.getString(LiveRelateCoordHotelAdapter.class.getSimpleName()+"live_id", "");
				int position = preferences.getInt(LiveRelateCoordHotelAdapter.class.getSimpleName()+"position", 0);
				// Scrolls only when a saved id exists, matches this item's log id, and the saved
				// index fits the list. Example: a saved index of 4 with a 3-item list is ignored
				// and the keys are left as they are.
				if(!TextUtils.isEmpty(liveId) && position < relateCoordHotelList.size() && _info.getLogId().equals(liveId)){
					relateHotelRecycler.scrollToPosition(position);
					// Resetting both keys after scrolling makes the restore happen once. A later
					// bind of the same item starts from the first entry.
					preferences.edit().putString(LiveRelateCoordHotelAdapter.class.getSimpleName()+"live_id", "").apply();
					preferences.edit().putInt(LiveRelateCoordHotelAdapter.class.getSimpleName()+"position", 0).apply();
				}
			}
			// Logs the carousel view event with a label chosen by type: 20, 15 (with listSource),
			// or viewType 18. Other cases log nothing.
			if (_info.getTypeClass() == 20){
				HomeUtil.trackEventMap(context, context.getString(R.string.Live_mentioned_view), context.getString(R.string.Live_mentioned_view_id), "信息流");
			}else if(_info.getTypeClass() == 15){
				HomeUtil.trackEventMap(context, context.getString(R.string.Live_mentioned_view), context.getString(R.string.Live_mentioned_view_id), "发现列表_"+listSource);
			}else {
				if (viewType == 18) {
					HomeUtil.trackEventMap(context, context.getString(R.string.Live_mentioned_view), context.getString(R.string.Live_mentioned_view_id), "个人动态");
				}
			}

		}else{
			relateHotelLayout.setVisibility(View.GONE);
		}

		// Runs on every bind, including rebinds while scrolling, with the item's log id.
		HotelListStats listStats = new HotelListStats(context);
		listStats.recordListVisit(_info.getLogId());
	}
}
