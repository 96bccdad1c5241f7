/*
 * Binds one article entry into a recycled list row. The constructors pass their arguments to
 * BaseViewHolder and then look up the child views, and bindData fills those views from an Info
 * object. Each clickable child gets the shared click listener once, at construction, and gets the
 * row position as its tag on every bind. bindData picks a text-only layout or a layout with a
 * cover image, and places the count text and the essence badge differently for each. It then loads
 * the avatar and the cover image and sets the follow control, hiding that control when the item's
 * uid matches the base class's uid.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HolderArticleNewUi extends BaseViewHolder {

	public TextView username, tag, subject, info1Count, display,concernOrConcerned,essenceTag;
	public ImageView headImage, faceImage;
	public RelativeLayout articleContainer;
	public LayoutParams defaultLayoutParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
	private DisplayImageOptions displayOptions = null;
	private ImageLoader imageLoader = null;
	private ImageLoadingListener imageLoadingListener = null;

	public HolderArticleNewUi(View view) {
		super(view);
		initViews();
	}

	public HolderArticleNewUi(View view, Context context) {
		super(view, context);
		initViews();
	}

	public HolderArticleNewUi(View view, Context context, Info info) {
		super(view, context, info);
		initViews();
	}

	public HolderArticleNewUi(View view, Context context, Info info,
			OnClickListener listener) {
		super(view, context, info, listener);
		initViews();
	}

	/**
	 * Must run after the super constructor, because every lookup goes through itemView. Listeners
	 * are attached only when the base class holds a non-null clickListener. essenceTag is looked
	 * up here but never given the listener.
	 */
	private void initViews() {

		articleContainer = (RelativeLayout) itemView
				.findViewById(R.id.relativeLayout_dia_articleNew);

		username = (TextView) itemView
				.findViewById(R.id.tv_discovery_fragment_username);
		tag = (TextView) itemView
				.findViewById(R.id.tv_discovery_fragment_typeBehavior);
		subject = (TextView) itemView
				.findViewById(R.id.tv_discovery_fragment_subject);
		info1Count = (TextView) itemView
				.findViewById(R.id.tv_discovery_fragment_info1Count);

		headImage = (ImageView) itemView
				.findViewById(R.id.img_discovery_fragment_head);
		faceImage = (ImageView) itemView
				.findViewById(R.id.img_discovery_fragment_faceImg);
		display = (TextView) itemView
				.findViewById(R.id.tv_discovery_fragment_display);
		
		this.concernOrConcerned = 
				(TextView)itemView.findViewById(R.id.tv_viewholder_top_concernOrConcerned);
		
		this.essenceTag=
				(TextView)itemView.findViewById(R.id.tv_viewholder_article_bottom_essence);

		if (this.clickListener != null) {
			this.articleContainer.setOnClickListener(clickListener);
			this.username.setOnClickListener(clickListener);
			this.tag.setOnClickListener(clickListener);
			this.display.setOnClickListener(clickListener);
			this.subject.setOnClickListener(clickListener);
			this.info1Count.setOnClickListener(clickListener);
			this.headImage.setOnClickListener(clickListener);
			this.faceImage.setOnClickListener(clickListener);
			this.concernOrConcerned.setOnClickListener(clickListener);
		}

	}

	public void bindData(Info info, int position, int width) {

		this.position = position;

		// Each view is tagged with the row position as an Integer on every bind, so a click
		// handler can read back which row the view belongs to after recycling.
		articleContainer.setTag(Integer.valueOf(position));
		headImage.setTag(Integer.valueOf(position));
		faceImage.setTag(Integer.valueOf(position));

		username.setTag(Integer.valueOf(position));
		this.tag.setTag(Integer.valueOf(position));
		display.setTag(Integer.valueOf(position));
		subject.setTag(Integer.valueOf(position));
		info1Count.setTag(Integer.valueOf(position));
		concernOrConcerned.setTag(Integer.valueOf(position));
		this.essenceTag.setTag(Integer.valueOf(position));

		username.setText(info.getUser_name());

		// The name is capped at the dp200 dimension only when width is 410 or more. The float
		// pixel value is truncated to an int.
		if (width >= 410) {
			float px = context.getResources().getDimension(R.dimen.dp200);
			username.setMaxWidth((int) px);
		}
		
		setIconDrawable(info.getUser_name(), info.getMedal_level_url(), tag);	
		
		tag.setText(info.getTypeBehavior());
		subject.setText(info.getSubject());

		// A subject of exactly three middle dots (compared ignoring case) hides the subject.
		// Otherwise VISIBLE is set explicitly, because a recycled row may still be GONE from an
		// earlier item.
		if ("···".equalsIgnoreCase(info.getSubject())) {
			subject.setVisibility(View.GONE);
		} else {
			subject.setVisibility(View.VISIBLE);
		}

		// The count text is shown only when bottom text 1 is non-empty. Otherwise it is removed
		// from the layout.
		if (!isEmptyOrNull(info.getDisplayorderBottom1())) {
			info1Count.setText(info.getDisplayorderBottom1());	
			info1Count.setVisibility(View.VISIBLE);
		}else{
			info1Count.setVisibility(View.GONE);
		}
		display.setText(info.getDisplayorder());

		LayoutParams params;
		// Without a cover image, the count text gets a 2dp top margin and the badge a 6dp top.
		// With an image, they get 6dp and 10dp, so they line up with the taller row.
		if (isEmptyOrNull(info.getImg200())) {

			faceImage.setVisibility(View.GONE);
			params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = (int)context.getResources().getDimension(R.dimen.dp2);// 2dp
			// The essence badge is shown only when region_essence is exactly "1" and bottom text 1
			// is non-empty. For example, "1" with "5" shows a 12x12 badge at dp15 from the left
			// and shifts the count text right by dp20 to clear it.
			if("1".equals(info.getRegion_essence())&&!isEmptyOrNull(info.getDisplayorderBottom1())){
				params.leftMargin = (int)context.getResources().getDimension(R.dimen.dp20);
				
				// 精华
                LayoutParams essenceParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                essenceParams.topMargin = (int)context.getResources().getDimension(R.dimen.dp6);
                essenceParams.width = (int)context.getResources().getDimension(R.dimen.dp12);
                essenceParams.height = (int)context.getResources().getDimension(R.dimen.dp12);
                essenceParams.leftMargin = (int)context.getResources().getDimension(R.dimen.dp15);
                essenceTag.setVisibility(View.VISIBLE);
                essenceTag.setLayoutParams(essenceParams);
				
			}else{				
				essenceTag.setVisibility(View.GONE);
			}
			// Fresh LayoutParams are built on every bind, so margins from a previously bound item
			// never carry over to this one.
			info1Count.setLayoutParams(params);
			

		} else {
			faceImage.setVisibility(View.VISIBLE);

			params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = (int)context.getResources().getDimension(R.dimen.dp6);
			
			if("1".equals(info.getRegion_essence())&&!isEmptyOrNull(info.getDisplayorderBottom1())){
				params.leftMargin = (int)context.getResources().getDimension(R.dimen.dp20);
				// 精华
                LayoutParams params2 = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params2.topMargin = (int)context.getResources().getDimension(R.dimen.dp10);// 10dp
                params2.width = (int)context.getResources().getDimension(R.dimen.dp12);
                params2.height = (int)context.getResources().getDimension(R.dimen.dp12);
                params2.leftMargin = (int)context.getResources().getDimension(R.dimen.dp15);
                essenceTag.setLayoutParams(params2);
                essenceTag.setVisibility(View.VISIBLE);				
			}else{
				essenceTag.setVisibility(View.GONE);
			}
			info1Count.setLayoutParams(params);

			// The base class's picasso instance loads the cover with a gray placeholder and error
			// image, center-cropped to 220x150 px in ARGB_8888. The imageTag groups requests so
			// they can be paused or cancelled together.
			picasso
			.load(info.getImg200())
			.placeholder(R.drawable.live_pic_light_gray)
			.error(R.drawable.live_pic_light_gray)
			.resize(220, 150).centerCrop()
			.config(Bitmap.Config.ARGB_8888)
			.tag(imageTag).into(faceImage);			

		}

		loadAvatar(headImage, info);
		updateRedRecommend(info.isRecommend(), info.isTop_(),display);
		// setConcernState decides the follow control first. The own-item check below must come
		// after it, or setConcernState could show the control again.
		setConcernState(concernOrConcerned, position, info.getShowConcernOrConcered());
		
		// 关注信息里，不显示自己的关注信息
		if(concernOrConcerned.getVisibility()==View.VISIBLE){
			// uid is null-checked before comparing, and the comparison ignores case.
			if(uid!=null&&uid.equalsIgnoreCase(info.getUid())){
				concernOrConcerned.setVisibility(View.GONE);
			}			
		}

	}
}
