/*
 * Binds an ad model to a feed row that shows up to three square pictures, a text line, like and
 * comment counts and an ad tag. Every constructor calls initViews. It reads the screen width from
 * the inherited preferences, derives one square picture size from the margin dimensions and fixes
 * the three image layouts side by side. bindData then fills the row, hides the pictures or the
 * count bar as the data requires and re-anchors the divider. It also installs a click handler that
 * opens the ad url, notifies the adapter listener and logs a tracking event chosen by the model's
 * type class. The holder keeps its url and count fields between binds, so each bind overwrites
 * only what it needs.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.BaseRecyclerViewAdapter1023;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionUtil;
import com.mvc.util.VersionUtil;
import com.lorvinix.model.AdModel;
import com.lorvinix.util.AnalyticsUtil;

import java.util.List;

public class HolderAdLive extends BaseViewHolder {

	public RelativeLayout liveItemLayout;
	public RelativeLayout livePicLayout;
	public TextView subjectText;
	
	public ImageView firstImage, secondImage; 
	public ImageView thirdImage;
	public LinearLayout zanCommentCollectLayout;
	public TextView zanText;
	public TextView commentText;
	public ImageView zanIcon;
	public ImageView commentIcon;
	public ImageView collectIcon;
	
	private LinearLayout topLineLayout;
	private TextView dividerText;
	private TextView adTagText;
	private TextView lineBelowTagText;
	
	/**
	 * These fields are kept between binds, and bindData assigns only as many of them as the
	 * picture list has entries.
	 */
	public String url1 = "";
	public String url2 = "";
	public String url3 = "";
	//图片组数量
	public int imageCount = 0;
	public List<Info> imageInfos = null;
	public int defaultWidth  = 340;// 组图中默认图片宽度
	public RelativeLayout.LayoutParams firstLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	public RelativeLayout.LayoutParams secondLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	public RelativeLayout.LayoutParams thirdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	private int phoneWidth = 0;
	/**
	 * This is read from an int preference with a default of 1 and stored as a float, so the
	 * picture width division below is done in floating point before it is truncated.
	 */
	private float originPhoneWidth = 0;
	private float density = 0;
	private float marginLeft = 0;
	private float marginRight = 0;
	private float picMargin = 0;
	private int picWidth = 0;
	private int picHeight = 0;
	/**
	 * This is the prefix of the click statistic for type class 15 rows. It stays empty unless the
	 * constructor that takes a source tag is used.
	 */
	private String sourceTag = "";

	public HolderAdLive(View itemView) {
		super(itemView);
		initViews();
	}

	public HolderAdLive(View itemView, Context context) {
		super(itemView, context);
		initViews();
	}

	public HolderAdLive(View itemView, Context context, Info info) {
		super(itemView, context, info);
		initViews();
	}

	public HolderAdLive(View itemView, Context context, Info info,
                        View.OnClickListener clickListener, String sourceTag) {
		super(itemView, context, info, clickListener);
		this.sourceTag = sourceTag;
		initViews();
	}

	/**
	 * This constructor assigns the context and click listener directly instead of passing them to
	 * the base constructor. initViews runs last and recomputes picWidth and picHeight, so the
	 * sizes passed in here are replaced.
	 */
	public HolderAdLive(View itemView, Context context,
                        View.OnClickListener mClickListener, int picWidth, int picHeight,
                        int imageCount, int defaultWidth) {
		super(itemView);
		this.context = context;
		this.picWidth = picWidth;
		this.picHeight = picHeight;
		this.clickListener = mClickListener;
		this.imageCount = imageCount;
		this.defaultWidth = defaultWidth;
		initViews();
	}

	private void initViews() {
		phoneWidth = preferences.getInt("phone_wid", 0);
		originPhoneWidth = preferences.getInt("phone_wid_origin", 1);
		density = preferences.getFloat("phone_density", 1.0f);
		marginLeft = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
		marginRight = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
		picMargin = context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
		// Three equal cells share the width left after both side margins and two gaps. For
		// example, an origin width of 1080 with margins of 30 and 30 and a gap of 10 gives (1080 -
		// 60 - 20) / 3 = 333.33, which is truncated to 333.
		picWidth = (int) ((originPhoneWidth - marginLeft - marginRight
				- picMargin * 2) / 3);
		// Cells are square, and each Picasso request below resizes its bitmap to this same width
		// and height.
		picHeight = picWidth;

		subjectText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
		livePicLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_livePic);
		firstImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_img1);
		secondImage = (ImageView)itemView.findViewById(R.id.img_discovery_fragment_img2);
		thirdImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_img3);
		liveItemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_discoveryLiveItem);
		zanCommentCollectLayout = (LinearLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_liveZanOrCommentOrCollect);

		// 图片宽度以及布局参数

		firstLayoutParams.height = picHeight;
		firstLayoutParams.width = picWidth;
		firstImage.setLayoutParams(firstLayoutParams);

		secondLayoutParams.height = picHeight;
		secondLayoutParams.width = picWidth;
		// The second image sits one gap to the right of the first, and the third one gap to the
		// right of the second. This gives the row of three cells that the width formula assumes.
		secondLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
		secondLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img1);
		secondImage.setLayoutParams(secondLayoutParams);

		thirdLayoutParams.height = picHeight;
		thirdLayoutParams.width = picWidth;
		thirdLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
		thirdLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img2);
		thirdImage.setLayoutParams(thirdLayoutParams);

		zanIcon = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_liveZan);
		zanText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_liveZan);
		commentIcon = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_liveComment);
		commentText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_liveComment);
		collectIcon = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_liveCollect);
		topLineLayout = (LinearLayout) itemView.findViewById(R.id.llTopLine);
		dividerText = (TextView) itemView.findViewById(R.id.tv_dis_live_divider);
		adTagText = (TextView) itemView.findViewById(R.id.tvArticleAdTag);
		lineBelowTagText = (TextView) itemView.findViewById(R.id.tvLineBelowTagText);
	}
	/**
	 * The listener is read when the row is clicked, not when it is bound, so a listener set after
	 * bindData still receives the click events.
	 */
	private BaseRecyclerViewAdapter1023.AdapterInterface adapterListener = null;
	public void setAdapterListener(BaseRecyclerViewAdapter1023.AdapterInterface listener){
		this.adapterListener = listener;
	}
	
	/**
	 * The same holder is rebound to different ads, so each visibility choice below is set
	 * explicitly both ways rather than relying on the layout's initial state.
	 */
	public void bindData(AdModel infoO, int position,final String userType, final String discoveryName){
		super.position = position;
		// 文字内容
		subjectText.setText(infoO.getCopywriting());
		dividerText.setVisibility(View.VISIBLE);
		imageInfos = infoO.getListImg();
		final String url= infoO.getUrl();
		final int typeClass = infoO.getTypeClass();
		// The lambda captures this bind's model, url, type class, user type, feed name and
		// position, so a later rebind installs a new handler instead of changing this one. The url
		// is opened first. Then the adapter listener receives two events carrying this class name
		// and the bound position, and finally at most one tracking event is logged.
		liveItemLayout.setOnClickListener(v -> {
			IntentUtil.openUrl(context, url);
			if(adapterListener!=null){
				adapterListener.adapterInterface0("Custom0730",HolderAdLive.class.getSimpleName(), position);
				adapterListener.adapterInterface0("clickItem0731", HolderAdLive.class.getSimpleName(), position);
			}
			// Each type class builds a statistic of the form name_投放_deliveryId_素材_materialId.
			// Classes 20 and 38 take the name from the current feed, 15 from sourceTag and 45 from
			// the city name. Any other type class logs nothing here.
			if (typeClass == 20) {
				String stat = RegionUtil.getInstance().getCurrentFeedShowName().concat("_投放_")
						.concat(infoO.getTouFangId()).concat("_素材_").concat(infoO.getSuCaiId());
				ClickShowPercentUtil.getInstance().logTrackEvent("Feed_list_ad_click",
						"Feed_list_ad_click", stat);
				// 统计新用户发现点击
				if ("新用户".equalsIgnoreCase(userType) && !"remiddle".equalsIgnoreCase(infoO.getType_())) {
					// These two events are logged only for type class 20 rows whose user type
					// matches and whose model type is not the excluded one. Both comparisons are
					// case-insensitive and are called on the literal, so a null value simply fails
					// the match.
					AnalyticsUtil.INSTANCE.logEvent(R.string.Newuser_feed_click2, discoveryName,
							infoO.getProgram());
					AnalyticsUtil.INSTANCE.logEvent(R.string.Newuser_feed_click3,
							context.getString(R.string.Newuser_feed_click3), infoO.getProgram());
				}
			} else if (typeClass == 15) {
				String stat = sourceTag.concat("_投放_")
						.concat(infoO.getTouFangId()).concat("_素材_")
						.concat(infoO.getSuCaiId());
				ClickShowPercentUtil.getInstance().logTrackEvent("Discover_list_ad_click",
						"Discover_list_ad_click", stat);
			} else if (typeClass == 38) {
				// Type class 38 logs the same event name in both cases; only the second argument
				// changes, depending on getNewList.
				if (infoO.getNewList()) {
					String stat = RegionUtil.getInstance().getCurrentFeedShowName().concat("_投放_")
							.concat(infoO.getTouFangId()).concat("_素材_")
							.concat(infoO.getSuCaiId());
					ClickShowPercentUtil.getInstance().logTrackEvent("Live_list_ad_click",
							"最新", stat);
				} else {
					String stat = RegionUtil.getInstance().getCurrentFeedShowName().concat("_投放_")
							.concat(infoO.getTouFangId()).concat("_素材_")
							.concat(infoO.getSuCaiId());
					ClickShowPercentUtil.getInstance().logTrackEvent("Live_list_ad_click",
							"近期热门", stat);
				}
			} else if (typeClass == 45) {
				// 城市名_投放_投放ID_素材_素材ID
				String stat = infoO.getCityName()
						+ "_投放_" + infoO.getTouFangId() + "_素材_" + infoO.getSuCaiId();
				// Unlike the branches above, this one joins with +, so a null city name or id
				// becomes the text null instead of throwing as String.concat would.
				ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_list_ad_click",
						"Live_related_list_ad_click", stat);
			}
		});
		// Type class 38 rows show the top line in place of the divider, and every other class
		// shows the divider. This undoes whatever choice a reused holder made for its previous
		// row.
		if(typeClass==38){
			topLineLayout.setVisibility(View.VISIBLE);
			dividerText.setVisibility(View.GONE);
		}else{
			topLineLayout.setVisibility(View.GONE);
			dividerText.setVisibility(View.VISIBLE);
		}
		//根据图片数量来设置图片布局
		if(imageInfos != null && imageInfos.size() != 0){
			// The picture area is shown here, and the count branches below decide which of the
			// three cells stay visible.
			livePicLayout.setVisibility(View.VISIBLE);
			imageCount = imageInfos.size();
			// This reads up to three thumbnail urls. With one or two pictures, the get past the
			// end throws IndexOutOfBoundsException, which is caught and printed, and the url
			// fields not yet reached keep their values from an earlier bind. The count branches
			// below only load the urls they have just read.
			try {
				url1 = imageInfos.get(0).getImg200();
				url2 = imageInfos.get(1).getImg200();
				url3 = imageInfos.get(2).getImg200();
			} catch (Exception e){
				e.printStackTrace();
			}

			// More than three pictures still shows only the first three cells, laid out exactly as
			// in the three-picture case.
			if(imageCount > 3){

				// 显示组图
				firstImage.setVisibility(View.VISIBLE);
				secondImage.setVisibility(View.VISIBLE);
				thirdImage.setVisibility(View.VISIBLE);
				//设置imageView长宽及内容
				if(!"".equals(url1)){
					// A url is loaded only when it is neither empty nor null; otherwise no request
					// is made for that cell.
					if (url1 != null) {
						// The request shows a light gray drawable while loading and on error, and
						// decodes at the cell size with a center crop. RGB_565 uses two bytes per
						// pixel instead of four for ARGB_8888. The request is tagged with the
						// inherited imageTag, which is the group key Picasso uses to pause, resume
						// or cancel requests.
						picasso.load(url1)
						.placeholder(R.drawable.live_pic_light_gray)
						.error(R.drawable.live_pic_light_gray)
						.resize(picWidth, picHeight)
						.centerCrop().config(Bitmap.Config.RGB_565)
						.tag(imageTag).into(firstImage);
					}
				}
				if(!"".equals(url2)){
					if (url2 != null) {
						picasso.load(url2)
						.placeholder(R.drawable.live_pic_light_gray)
						.error(R.drawable.live_pic_light_gray)
						.resize(picWidth, picHeight)
						.centerCrop().config(Bitmap.Config.RGB_565)
						.tag(imageTag).into(secondImage);
					}
				}
				if(!"".equals(url3)){
					if (url3 != null) {
						picasso.load(url3)
						.placeholder(R.drawable.live_pic_light_gray)
						.error(R.drawable.live_pic_light_gray)
						.resize(picWidth, picHeight)
						.centerCrop().config(Bitmap.Config.RGB_565)
						.tag(imageTag).into(thirdImage);
					}
				}
			}else if(imageCount == 3){
				firstImage.setVisibility(View.VISIBLE);
				secondImage.setVisibility(View.VISIBLE);
				thirdImage.setVisibility(View.VISIBLE);
				//设置imageView长宽及内容
				if(!"".equals(url1)){
					if (url1 != null) {
						picasso.load(url1)
						.placeholder(R.drawable.live_pic_light_gray)
						.error(R.drawable.live_pic_light_gray)
						.resize(picWidth, picHeight)
						.centerCrop().config(Bitmap.Config.RGB_565)
						.tag(imageTag).into(firstImage);
					}
				}
				if(!"".equals(url2)){
					if (url2 != null) {
						picasso.load(url2)
						.placeholder(R.drawable.live_pic_light_gray)
						.error(R.drawable.live_pic_light_gray)
						.resize(picWidth, picHeight)
						.centerCrop().config(Bitmap.Config.RGB_565)
						.tag(imageTag).into(secondImage);
					}
				}
				if(!"".equals(url3)){
					if (url3 != null) {
						picasso.load(url3)
						.placeholder(R.drawable.live_pic_light_gray)
						.error(R.drawable.live_pic_light_gray)
						.resize(picWidth, picHeight)
						.centerCrop().config(Bitmap.Config.RGB_565)
						.tag(imageTag).into(thirdImage);
					}
				}
			} else if(imageCount == 2){
				// With two pictures the third cell is gone. The first two keep their fixed widths,
				// so the row does not stretch.
				firstImage.setVisibility(View.VISIBLE);
				secondImage.setVisibility(View.VISIBLE);
				thirdImage.setVisibility(View.GONE);
				//设置imageView长宽及内容
				if(!"".equals(url1)){
					if (url1 != null) {
						picasso.load(url1)
						.placeholder(R.drawable.live_pic_light_gray)
						.error(R.drawable.live_pic_light_gray)
						.resize(picWidth, picHeight)
						   .centerCrop().config(Bitmap.Config.RGB_565)
						.tag(imageTag).into(firstImage);
					}
				}
				if(!"".equals(url2)){
					if (url2 != null) {
						picasso.load(url2)
						.placeholder(R.drawable.live_pic_light_gray)
						.error(R.drawable.live_pic_light_gray)
						.resize(picWidth, picHeight)
						.centerCrop().config(Bitmap.Config.RGB_565)
						.tag(imageTag).into(secondImage);
					}
				}
			}  else if(imageCount == 1){
				// With one picture only the first cell is shown, at the same fixed size.
				firstImage.setVisibility(View.VISIBLE);
				secondImage.setVisibility(View.GONE);
				thirdImage.setVisibility(View.GONE);
				//设置imageView长宽及内容
				if(!"".equals(url1)){
					if (url1 != null) {
						picasso.load(url1)
						.placeholder(R.drawable.live_pic_light_gray)
						.error(R.drawable.live_pic_light_gray)
						.resize(picWidth, picHeight)
						.centerCrop().config(Bitmap.Config.RGB_565)
						.tag(imageTag).into(firstImage);
					}
				}
			}else{
				livePicLayout.setVisibility(View.GONE);
			}
		}else{
			// A null or empty picture list hides the whole picture area.
			livePicLayout.setVisibility(View.GONE);
		}
		
        // 赞，评论
		int countZan = HomeUtil.parseIntOrZero(infoO.getCount_zan());
		int countComment = HomeUtil.parseIntOrZero(infoO.getCount_comment());
		
		// The divider's BELOW anchor moves to whichever view is the last one shown: the line under
		// the tag when the count bar is hidden, or the count bar otherwise.
		RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) dividerText.getLayoutParams();
		// The count bar is hidden entirely only when both parsed counts are zero.
		if (countZan == 0 && countComment == 0) {
			zanCommentCollectLayout.setVisibility(View.GONE);
			// removeRule exists only from API 17. On older versions, the addRule call that follows
			// sets the BELOW anchor in its place.
			if (VersionUtil.isAtLeastApi17()) {
				dividerParams.removeRule(RelativeLayout.BELOW);
			}
			dividerParams.addRule(RelativeLayout.BELOW, R.id.tvLineBelowTagText);
			dividerText.setLayoutParams(dividerParams);
			// The line under the tag is white when no count bar follows it, and gray when the bar
			// is shown below it.
			lineBelowTagText.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		} else {
			lineBelowTagText.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_e6e6e6));
			zanCommentCollectLayout.setVisibility(View.VISIBLE);
			if (VersionUtil.isAtLeastApi17()) {
				dividerParams.removeRule(RelativeLayout.BELOW);
			}
			dividerParams.addRule(RelativeLayout.BELOW, R.id.relativeLayout_discovery_fragment_liveZanOrCommentOrCollect);
			dividerText.setLayoutParams(dividerParams);
			// Icons and the like text color are set again on every bind that shows counts, so a
			// reused holder always shows these fixed icons.
			collectIcon.setImageResource(R.drawable.live_collect_0714);

			// A zero count shows an empty label rather than 0. For example, 0 comments and 5 likes
			// gives a blank comment label and a like label of 5.
			if (countComment == 0) {
				commentText.setText("");
			} else {
				commentText.setText( ""+ countComment);
			}
			zanIcon.setImageResource(R.drawable.live_zan_0714);
			zanText.setTextColor(context.getResources().getColor(R.color.gray_666666));
			if (countZan == 0) {
				zanText.setText("");
			} else {
				zanText.setText(""+countZan);
			}
		}
		
		// 广告标签
		if("0".equals(infoO.getFlag())){
			// Only the exact flag string 0 hides the ad tag; any other value, including null,
			// shows it.
			adTagText.setVisibility(View.GONE);
		}else{
			adTagText.setVisibility(View.VISIBLE);
		}
	}

}
