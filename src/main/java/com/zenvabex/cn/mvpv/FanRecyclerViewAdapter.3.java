package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.v7.RecyclerView;
import com.seldavio.cn.view.CommonData;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import java.util.List;

/**
 * Lint's API-level check is suppressed for the whole class. One call below, removeRule, needs API
 * 17, so running on older devices depends on the app's minimum level.
 */
@SuppressLint("NewApi")
public class FanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{

    private int widArticlePic;
    private int heiArticlePic;

    private ConcernOrCancelListener mConcernOrCancelListener;

	/**
	 * Banner row: a single image sized once, when the holder is created, from the banner width and
	 * height.
	 */
	class HolderBanner extends RecyclerView.ViewHolder {
		
		private ImageView img_discovery_fragment_banner;
        private TextView tv_dis_banner_divider;
        private RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		public HolderBanner(View itemView) {
			super(itemView);

			this.img_discovery_fragment_banner = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_banner);
            this.tv_dis_banner_divider = (TextView) itemView.findViewById(R.id.tv_dis_banner_divider);

			// Each holder copies the size into its own params, so every banner row gets the same
			// fixed size.
			lp1.height = heiBanner;
			lp1.width = widBanner;
			img_discovery_fragment_banner.setLayoutParams(lp1);

            img_discovery_fragment_banner.setOnClickListener(listener);
		}
	}

    /**
     * Placeholder row shown when there is nothing to list. Only the description text is looked up.
     */
    class HolderNoDynamicOrConcern extends RecyclerView.ViewHolder {

        private TextView tv_discovery_fragment_divider;
        private TextView tv_dif_des;

        public HolderNoDynamicOrConcern(View itemView) {
            super(itemView);
            this.tv_dif_des = (TextView) itemView.findViewById(R.id.tv_dif_des);
        }
    }

	private Context context = null;
	private List<Info> list = null;

	private int widLivePic = 0;
	private int heiLivePic = 0;
	private float phoneDensity = 1;

    private ArticleUtil mArticleUtil = null;
	private boolean headWithCache = true;
	private Picasso mPicasso = null;
    private boolean isException = false;
    private SpannableString spanDestination = null;
    private Info info = null;

    //span over the destination label, drawn in gray
    ClickableSpan spanClick = new ClickableSpan() {
        @Override
        public void onClick(View v) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // This reads the resources of the adapter's context each time the span is drawn, so
            // the context must still be set then.
            ds.setColor(context.getResources().getColor(R.color.destination_999999));
        }
    };

    /**
     * Binds one row by checking the holder's concrete type, so a subclass must be tested before
     * its parent or it takes the parent's branch. Every branch first compares the row's position
     * with the Integer tag stored on one of its views. When they match, the whole block is
     * skipped, so binding the same position again does not pick up changed data unless that tag is
     * cleared first. Any tag set on these views must be an Integer or null, because the cast would
     * fail otherwise.
     */
    private void setData_(final RecyclerView.ViewHolder holder, int position) {
		// The current item is kept in a field, not a local, so it stays set after binding and is
		// replaced on every call.
		info = list.get(position);

        if(holder instanceof HolderBanner){

            if(null == ((HolderBanner) holder).img_discovery_fragment_banner.getTag() ||
                    position != (Integer)((HolderBanner) holder).img_discovery_fragment_banner.getTag()){
                ((HolderBanner) holder).img_discovery_fragment_banner.setTag(position);

                // A banner row without a banner is hidden, not removed, so it stays in the list
                // with no height.
                if(info.getWithBanner()){
                    ((HolderBanner) holder).img_discovery_fragment_banner.setVisibility(View.VISIBLE);
                    // The banner skips Picasso's memory cache. Each bind decodes it again from
                    // disk or network instead of reusing a memory copy.
                    mPicasso.load(info.getImg_path_5s()).fit().noFade().memoryPolicy(MemoryPolicy.NO_CACHE).
                            error(R.drawable.live_pic_light_gray).into(((HolderBanner) holder).img_discovery_fragment_banner);
                }else{
                    ((HolderBanner) holder).img_discovery_fragment_banner.setVisibility(View.GONE);
                }
            }

        }else if(holder instanceof HolderRecommendFriend){

            // For recommended-friend rows, every clickable child gets the position tag so click
            // handlers can find the item.
            if(null == ((HolderRecommendFriend) holder).img_dcf_head.getTag() ||
                    position != (Integer)((HolderRecommendFriend) holder).img_dcf_head.getTag()){
                ((HolderRecommendFriend) holder).img_dcf_head.setTag(position);
                ((HolderRecommendFriend) holder).tv_dcf_name.setTag(position);
                ((HolderRecommendFriend) holder).tv_dcf_des.setTag(position);
                ((HolderRecommendFriend) holder).relativeLayout_dcf_beenConcerned.setTag(position);
                ((HolderRecommendFriend) holder).relativeLayout_dcf_concern.setTag(position);
                ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setTag(position);
                ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setTag(position);

                ((HolderRecommendFriend) holder).relativeLayout_dca_layout.setVisibility(View.VISIBLE);
                ((HolderRecommendFriend) holder).tv_dcf_divider_forList.setVisibility(View.VISIBLE);
                ((HolderRecommendFriend) holder).tv_dcf_divider.setVisibility(View.GONE);

                //reset the top and bottom parts, as the view is reused
                if( "top".equals(info.getRecommendLocation()) ){
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendTopGray.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendTop.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendBottomGray.setVisibility(View.GONE);
                    // A flagged exception state hides the close control in the "top" layout.
                    // Otherwise it is shown. This must be set both ways because holders are
                    // reused.
                    if(isException){
                        ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setVisibility(View.GONE);
                        ((HolderRecommendFriend) holder).img_ddfa_recommendFriendClose.setVisibility(View.GONE);
                    }else{
                        ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
                        ((HolderRecommendFriend) holder).img_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
                    }

                }else if( "top_end".equals(info.getRecommendLocation()) ){
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendTopGray.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendTop.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendBottomGray.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_dcf_divider_forList.setVisibility(View.GONE);
                    // Same rule for "top_end", which shows both the top and bottom sections and
                    // drops the list divider.
                    if(isException){
                        ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setVisibility(View.GONE);
                        ((HolderRecommendFriend) holder).img_ddfa_recommendFriendClose.setVisibility(View.GONE);
                    }else{
                        ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
                        ((HolderRecommendFriend) holder).img_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
                    }

                }else if( "end".equals(info.getRecommendLocation()) ){
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendTopGray.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendTop.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendBottomGray.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_dcf_divider_forList.setVisibility(View.GONE);

                }else{
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendTopGray.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendTop.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendBottomGray.setVisibility(View.GONE);
                }

                // An empty or null description hides the second line and centers the name
                // vertically. Margins are 60dp on the left and 100dp on the right, which leaves
                // room for the follow buttons.
                if("".equals(info.getDescription()) || null == info.getDescription()){
                    ((HolderRecommendFriend) holder).tv_dcf_des.setVisibility(View.GONE);
                    // New params are built each time so that no rule from an earlier bind of this
                    // reused view stays behind.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    lp.leftMargin = (int)context.getResources().getDimension(R.dimen.dp60);
                    lp.rightMargin = (int)context.getResources().getDimension(R.dimen.dp100);
                    ((HolderRecommendFriend) holder).tv_dcf_name.setLayoutParams(lp);

                }else{
                    ((HolderRecommendFriend) holder).tv_dcf_des.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_dcf_des.setText(info.getDescription());

                    // With a description, the name sits at the top with an 8dp top margin and the
                    // description shows below it. The params are freshly created, so the
                    // removeRule call has nothing to remove.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    lp.leftMargin = (int)context.getResources().getDimension(R.dimen.dp60);
                    lp.topMargin = (int)context.getResources().getDimension(R.dimen.dp8);
                    lp.rightMargin = (int)context.getResources().getDimension(R.dimen.dp100);
                    ((HolderRecommendFriend) holder).tv_dcf_name.setLayoutParams(lp);
                }
                ((HolderRecommendFriend) holder).tv_dcf_name.setText(info.getUser_name());

                // The medal icon is only considered when there is a user name. Without one, any
                // icon left from an earlier bind is cleared.
                if(!HomepageUtil.isNullString_(info.getUser_name())){
                    String medal_level = info.getMedal_level_url();
                    // A result above zero is taken as a drawable id. Zero or less means no medal,
                    // and the icon is cleared.
                    int imgID = HomepageUtil.judgeMedalColorResource(medal_level);

                    if(imgID > 0){
                        // This reads resources from a shared static context, not from this
                        // adapter's context.
                        Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
                        // Bounds are 12×14 dp converted with the stored density. For example, at
                        // density 2 that is 24×28 px, with 10 px of padding next to the name.
                        dr_right_img.setBounds(0, 0,  (int)(12 * phoneDensity),  (int)(14 * phoneDensity));

                        ((HolderRecommendFriend) holder).tv_dcf_name.setCompoundDrawables(null, null, dr_right_img, null);
                        ((HolderRecommendFriend) holder).tv_dcf_name.setCompoundDrawablePadding((int)(5 * phoneDensity));
                    }else{
                        ((HolderRecommendFriend) holder).tv_dcf_name.setCompoundDrawables(null, null, null, null);
                    }
                }else{
                    ((HolderRecommendFriend) holder).tv_dcf_name.setCompoundDrawables(null, null, null, null);
                }

                //"code" indicates the status of the concern of the specific friend with the current login user
                if(info.getCode() == 1){
                    ((HolderRecommendFriend) holder).relativeLayout_dcf_concern.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_dcf_beenConcerned.setVisibility(View.VISIBLE);

                }else{
                    ((HolderRecommendFriend) holder).relativeLayout_dcf_concern.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_dcf_beenConcerned.setVisibility(View.GONE);
                }
                // No avatar request is made for an empty or null URL. The head keeps whatever
                // image it last showed.
                if(!"".equals(info.getAvatarurl()) && null != info.getAvatarurl()){
                    // Network caching is bypassed for this avatar, so each bind fetches it again.
                    mPicasso.load(info.getAvatarurl()).fit().noFade().placeholder(R.drawable.head_me_graycircle).
                            networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(((HolderRecommendFriend) holder).img_dcf_head);
                }
            }

        }else if(holder instanceof HolderArticle){

			// Article rows: the tags mark every child view with the position for click lookup,
			// then the texts are filled in.
			if(null == ((HolderArticle) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderArticle) holder).img_discovery_fragment_head.getTag()){
				((HolderArticle) holder).img_discovery_fragment_head.setTag(position);
                ((HolderArticle) holder).img_discovery_fragment_faceImg.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_username.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_display.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_info1Count.setTag(position);

                ((HolderArticle) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderArticle) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderArticle) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                // The bottom count line is shown only when it has text, and hidden otherwise so a
                // reused view carries no old value.
                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }
                ((HolderArticle) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());

                // With no cover image, the cover is hidden and the count line moves up to a 5dp
                // top margin.
                if(isNullString_(info.getImg600())){
                    ((HolderArticle) holder).img_discovery_fragment_faceImg.setVisibility(View.GONE);
                    // Fresh params replace any earlier ones, including the 10dp margin from the
                    // cover case.
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.topMargin = (int)context.getResources().getDimension(R.dimen.dp5);
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setLayoutParams(rlp);

                }else{
                    ((HolderArticle) holder).img_discovery_fragment_faceImg.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // With a cover, the count line sits 10dp below the preceding content.
                    rlp.topMargin = (int)context.getResources().getDimension(R.dimen.dp10);
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setLayoutParams(rlp);

                    // The cover is decoded straight to the article picture size and
                    // center-cropped. RGB_565 drops alpha and uses half the memory of ARGB_8888.
                    mPicasso.load(info.getImg600()).
                            resize(widArticlePic, heiArticlePic).
                            centerCrop().
                            config(Bitmap.Config.RGB_565).
                            error(R.drawable.live_pic_light_gray).
                            into(((HolderArticle) holder).img_discovery_fragment_faceImg);
                }

                // This flag decides whether avatars may come from Picasso's memory cache. The same
                // choice is repeated in every row type below.
                if(headWithCache){
					// Avatars are cropped to a circle and decoded as ARGB_4444. That keeps the
					// transparent corners at half the memory of ARGB_8888.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderArticle) holder).img_discovery_fragment_head);

                }else {
                    //without head cache: notify the listener, then load the head bypassing the cache
                    if(mConcernOrCancelListener != null){
                        // Without the cache, the listener is called with (0, null) before every
                        // avatar load, so it fires once for each row bound, not once per refresh.
                        mConcernOrCancelListener.customClick(0, null);
                    }

                    // Skipping both memory read and memory store means the image is decoded again
                    // on each bind, while the disk and network layers stay as normal.
                    mPicasso.load(info.getAvatarurl()).
                            fit().
                            config(Bitmap.Config.ARGB_4444).
                            memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
                            transform(new FanPicassoCircle()).
                            placeholder(R.drawable.head_me_graycircle).
                            into(((HolderArticle) holder).img_discovery_fragment_head);
                }
			}

		}else if(holder instanceof HolderQuestion){

			// Question rows follow the article pattern: load the avatar, then fill in the texts.
			if(null == ((HolderQuestion) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderQuestion) holder).img_discovery_fragment_head.getTag()){
				((HolderQuestion) holder).img_discovery_fragment_head.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_username.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_display.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_info1Count.setTag(position);

				// Cached and uncached avatar loads here match the article branch.
				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderQuestion) holder).img_discovery_fragment_head);

				}else {
					//refer to the above articles
                    if(mConcernOrCancelListener != null){
                        // Listener call with (0, null), once per bound row, as in the article
                        // branch.
                        mConcernOrCancelListener.customClick(0, null);
                    }
					// Uncached avatar load that skips the memory cache, same as for articles.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderQuestion) holder).img_discovery_fragment_head);
				}

                ((HolderQuestion) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderQuestion) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderQuestion) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderQuestion) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());
                // The count line is shown only when it has text.
                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderQuestion) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderQuestion) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderQuestion) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }
			}

		}else if(holder instanceof HolderAnswer){

			// Answer rows are like question rows, with an extra content line.
			if(null == ((HolderAnswer) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderAnswer) holder).img_discovery_fragment_head.getTag()){
				((HolderAnswer) holder).img_discovery_fragment_head.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_username.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_display.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_content.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_info1Count.setTag(position);

				// Avatar loading here works as in the article branch.
				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderAnswer) holder).img_discovery_fragment_head);

				}else {
                    // The listener is only called when one is set.
                    if(mConcernOrCancelListener != null){
                        // Called with (0, null) once per bound row.
                        mConcernOrCancelListener.customClick(0, null);
                    }

					// Avatar load that skips the memory cache.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderAnswer) holder).img_discovery_fragment_head);
				}

                ((HolderAnswer) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderAnswer) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderAnswer) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderAnswer) holder).tv_discovery_fragment_content.setText(info.getContent());
                ((HolderAnswer) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());
                // The count line is hidden when it is empty or null.
                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderAnswer) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderAnswer) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderAnswer) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }

			}

		}else if(holder instanceof HolderTip){

			// Tip rows also tag the row container, so a tap on the whole item can be matched to
			// its position.
			if(null == ((HolderTip) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderTip) holder).img_discovery_fragment_head.getTag()){
				((HolderTip) holder).relativeLayout_discovery_fragment_discoveryTipItem.setTag(position);
				((HolderTip) holder).img_discovery_fragment_head.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_username.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_display.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_content.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_info1Count.setTag(position);

				// Avatar loading here works as in the article branch.
				if(headWithCache) {
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderTip) holder).img_discovery_fragment_head);

				}else{
					//refer to the articles
					if(mConcernOrCancelListener != null){
						// Called with (0, null) before the uncached load.
						mConcernOrCancelListener.customClick(0, null);
					}

                    // Memory cache is skipped, as for articles.
                    mPicasso.load(info.getAvatarurl()).
                            fit().
                            config(Bitmap.Config.ARGB_4444).
                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                            transform(new FanPicassoCircle()).
                            placeholder(R.drawable.head_me_graycircle).
                            into(((HolderTip) holder).img_discovery_fragment_head);
                }

                ((HolderTip) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderTip) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderTip) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderTip) holder).tv_discovery_fragment_content.setText(info.getContent());
                ((HolderTip) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());
                // The count line is shown only when it has text.
                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderTip) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderTip) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderTip) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }

			}

		}else if(holder instanceof HolderYueban){

			// Partner rows: the tags cover the container, the describe block and the destination
			// tag view.
			if(null == ((HolderYueban) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderYueban) holder).img_discovery_fragment_head.getTag()){
				((HolderYueban) holder).relativeLayout_discovery_item_yueban.setTag(position);
				((HolderYueban) holder).linearLayout_discovery_yueban_describe.setTag(position);
				((HolderYueban) holder).img_discovery_fragment_head.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_username.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_display.setTag(position);
				((HolderYueban) holder).tv_discovery_yueban_startAndBackTimeDisplay.setTag(position);
				((HolderYueban) holder).tagView_discovery_yueban_destination.setTag(position);
				((HolderYueban) holder).tv_discovery_yueban_describe.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_content.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_info1Count.setTag(position);

				// Avatar loading here works as in the article branch.
				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderYueban) holder).img_discovery_fragment_head);

				}else{
					//refer to the articles
					if(mConcernOrCancelListener != null){
						// Called with (0, null) once per bound row.
						mConcernOrCancelListener.customClick(0, null);
					}
					// Avatar load that skips the memory cache.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderYueban) holder).img_discovery_fragment_head);
				}

                ((HolderYueban) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderYueban) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderYueban) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());
                ((HolderYueban) holder).tv_discovery_yueban_startAndBackTimeDisplay.setText(info.getStartTime() + "~" + info.getBackTime());
                // The describe block is hidden and its text cleared when the content is empty, so
                // a reused holder shows nothing old.
                if(!mArticleUtil.isNullString_(info.getContent())){
                    ((HolderYueban) holder).linearLayout_discovery_yueban_describe.setVisibility(View.VISIBLE);
                    ((HolderYueban) holder).tv_discovery_yueban_describe.setText(info.getContent());
                }else{
                    ((HolderYueban) holder).linearLayout_discovery_yueban_describe.setVisibility(View.GONE);
                    ((HolderYueban) holder).tv_discovery_yueban_describe.setText("");
                }

                // The span string comes from the item itself, so the gray span is added to that
                // shared object every time the row binds.
                spanDestination = info.getSpanStr();
                if(null != spanDestination){
                    try{
                        // The gray range runs from 0 to the length of the partner-place label. If
                        // the item text is shorter than that, setSpan throws and the catch leaves
                        // the content view with its previous text.
                        spanDestination.setSpan(spanClick, 0, context.getString(R.string.partner_place).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        ((HolderYueban) holder).tv_discovery_fragment_content.setText(spanDestination);
                    }catch(Exception e){

                    }
                }else{
                    ((HolderYueban) holder).tv_discovery_fragment_content.setText("");
                }

                // The count line is shown only when it has text.
                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderYueban) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderYueban) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderYueban) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }
			}

		}else if(holder instanceof HolderLive){

			// Live rows: the avatar, texts, location and picture strip are rebuilt only when the
			// position changes.
			if(null == ((HolderLive) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderLive) holder).img_discovery_fragment_head.getTag()){

				//refresh用户头像-------------------------------------------------------------
                ((HolderLive) holder).img_discovery_fragment_head.setTag(position);
                ((HolderLive) holder).tv_discovery_fragment_username.setTag(position);
                ((HolderLive) holder).tv_discovery_fragment_typeBehavior.setTag(position);
                ((HolderLive) holder).tv_discovery_fragment_display.setTag(position);
                ((HolderLive) holder).tv_discovery_fragment_subject.setTag(position);

				// The cached avatar load here matches the article branch.
				if(headWithCache){
					//refer as articles
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderLive) holder).img_discovery_fragment_head);

				}else{
                    // The listener is only called when one is set.
                    if(mConcernOrCancelListener != null){
                        // Called with (0, null) once per bound row.
                        mConcernOrCancelListener.customClick(0, null);
                    }

					// Avatar load that skips the memory cache.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderLive) holder).img_discovery_fragment_head);
				}

                ((HolderLive) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderLive) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderLive) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderLive) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());

				//refresh动态图片（Dynamic）-------------------------------------------------
				if("".equals(info.getLive_location()) || null == info.getLive_location()){
					((HolderLive) holder).linearLayout_discovery_fragment_liveLocation.setVisibility(View.GONE);
				}else{
					((HolderLive) holder).linearLayout_discovery_fragment_liveLocation.setVisibility(View.VISIBLE);
					((HolderLive) holder).tv_discovery_fragment_liveLocation.setText(info.getLive_location());
				}

                ((HolderLive) holder).linearLayout_discovery_fragment_liveLocation.setTag(position);
				((HolderLive) holder).relativeLayout_discovery_fragment_discoveryLiveItem.setTag(position);
				((HolderLive) holder).relativeLayout_discovery_fragment_liveZanOrCommentOrCollect.setTag(position);
				((HolderLive) holder).img_discovery_fragment_liveZan.setTag(position);
				((HolderLive) holder).tv_discovery_fragment_liveZan.setTag(position);
				((HolderLive) holder).img_discovery_fragment_liveComment.setTag(position);
				((HolderLive) holder).tv_discovery_fragment_liveComment.setTag(position);
				((HolderLive) holder).img_discovery_fragment_liveCollect.setTag(position);
				((HolderLive) holder).tv_discovery_fragment_liveMore.setTag(position);

				((HolderLive) holder).picList = info.getListImg();
				// The picture strip needs a non-empty image list. Which thumbnails show then
				// depends only on the item's image count, not on the list size.
				if(null != ((HolderLive) holder).picList && ((HolderLive) holder).picList.size() != 0){
					((HolderLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.VISIBLE);
					((HolderLive) holder).tv_discovery_fragment_picNum.setVisibility(View.GONE);
					((HolderLive) holder).imgCount = info.getImgCount();
					// The first failing get stops the copying. URL fields not reached keep the
					// values from the holder's earlier bind.
					try{
                        ((HolderLive) holder).imgStr0 = ((Info) ((HolderLive) holder).picList.get(0)).getImg200();
                        ((HolderLive) holder).imgStr1 = ((Info) ((HolderLive) holder).picList.get(1)).getImg200();
                        ((HolderLive) holder).imgStr2 = ((Info) ((HolderLive) holder).picList.get(2)).getImg200();
					}catch(Exception e){}

					// A count above three shows the first three thumbnails plus the total count,
					// for example "7".
					if(((HolderLive) holder).imgCount > 3){
						((HolderLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img3.setVisibility(View.VISIBLE);
						((HolderLive) holder).tv_discovery_fragment_picNum.setVisibility(View.VISIBLE);

						// Each thumbnail load is skipped for an empty or null URL. That view then
						// keeps its previous image.
						if(!"".equals(((HolderLive) holder).imgStr0) && null != ((HolderLive) holder).imgStr0){
							// Thumbnails are decoded to the live picture size and center-cropped,
							// in ARGB_8888.
							mPicasso.load(((HolderLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img1);

						}
						// Second thumbnail, under the same rule.
						if(!"".equals(((HolderLive) holder).imgStr1) && null != ((HolderLive) holder).imgStr1){
							mPicasso.load(((HolderLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img2);

						}
						// Third thumbnail, under the same rule.
						if(!"".equals(((HolderLive) holder).imgStr2) && null != ((HolderLive) holder).imgStr2){
							mPicasso.load(((HolderLive) holder).imgStr2).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img3);

						}
                        ((HolderLive) holder).tv_discovery_fragment_picNum.setText(((HolderLive) holder).imgCount + "");

					}else if (((HolderLive) holder).imgCount == 3){
						((HolderLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img3.setVisibility(View.VISIBLE);
						// With exactly three images all three show and the count label stays
						// hidden.
						if(!"".equals(((HolderLive) holder).imgStr0) && null != ((HolderLive) holder).imgStr0){
							mPicasso.load(((HolderLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img1);

						}
						// Second of three.
						if(!"".equals(((HolderLive) holder).imgStr1) && null != ((HolderLive) holder).imgStr1){
							mPicasso.load(((HolderLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img2);

						}
						// Third of three.
						if(!"".equals(((HolderLive) holder).imgStr2) && null != ((HolderLive) holder).imgStr2){
							mPicasso.load(((HolderLive) holder).imgStr2).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img3);

						}
					}else if (((HolderLive) holder).imgCount == 2){
						((HolderLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img3.setVisibility(View.GONE);
						// With two images the third view is removed from the layout.
						if(!"".equals(((HolderLive) holder).imgStr0) && null != ((HolderLive) holder).imgStr0){
							mPicasso.load(((HolderLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img1);

						}
						// Second of two.
						if(!"".equals(((HolderLive) holder).imgStr1) && null != ((HolderLive) holder).imgStr1){
							mPicasso.load(((HolderLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img2);

						}
					}else if (((HolderLive) holder).imgCount == 1){
						((HolderLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img2.setVisibility(View.GONE);
						((HolderLive) holder).img_discovery_fragment_img3.setVisibility(View.GONE);
						// With one image only the first view shows.
						if(!"".equals(((HolderLive) holder).imgStr0) && null != ((HolderLive) holder).imgStr0){
							mPicasso.load(((HolderLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img1);

						}
					}else{
						((HolderLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.GONE);
					}
				}else{
					((HolderLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.GONE);
				}
			}

			//refresh点赞和评论-----------------------------------------------------------
			if("0".equals(info.getZan())){
				((HolderLive) holder).tv_discovery_fragment_liveZan.setText("");
			}else{
                ((HolderLive) holder).tv_discovery_fragment_liveZan.setText(info.getZan());
			}

			// Like state: "1" means liked and gets the blue icon and text. Any other value,
			// including null, means not liked. Both branches set the color, because holders are
			// reused.
			if("1".equals(info.getIsZan())){
				((HolderLive) holder).img_discovery_fragment_liveZan.setImageResource(R.drawable.live_zaned);
				((HolderLive) holder).tv_discovery_fragment_liveZan.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
			}else{
				((HolderLive) holder).img_discovery_fragment_liveZan.setImageResource(R.drawable.live_zan);
				((HolderLive) holder).tv_discovery_fragment_liveZan.setTextColor(context.getResources().getColor(R.color.destination_999999));
			}

			// Collected state uses the same rule: "1" or otherwise.
			if("1".equals(info.getIsFav())){
				((HolderLive) holder).img_discovery_fragment_liveCollect.setImageResource(R.drawable.live_collected);
			}else{
				((HolderLive) holder).img_discovery_fragment_liveCollect.setImageResource(R.drawable.live_collect);
			}

            // A comment count of "0" shows as blank. Other values, null included, go to the view
            // unchanged. This block and the like block above sit outside the position check, so
            // they refresh on every bind.
            if("0".equals(info.getComment_count())){
                ((HolderLive) holder).tv_discovery_fragment_liveComment.setText("");
            }else{
                ((HolderLive) holder).tv_discovery_fragment_liveComment.setText(info.getComment_count());
            }

		}else if(holder instanceof HolderDynamicLive){

			// Dynamic live rows: these tag the three thumbnails and the type label as well.
			if(null == ((HolderDynamicLive) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicLive) holder).img_discovery_fragment_head.getTag()){

				//refresh用户头像-------------------------------------------------------------
				((HolderDynamicLive) holder).img_discovery_fragment_head.setTag(position);
                ((HolderDynamicLive) holder).tv_discovery_fragment_username.setTag(position);
                ((HolderDynamicLive) holder).tv_discovery_fragment_time.setTag(position);
                ((HolderDynamicLive) holder).tv_discovery_fragment_subject.setTag(position);

				((HolderDynamicLive) holder).img_discovery_fragment_img1.setTag(position);
				((HolderDynamicLive) holder).img_discovery_fragment_img2.setTag(position);
				((HolderDynamicLive) holder).img_discovery_fragment_img3.setTag(position);
				((HolderDynamicLive) holder).linearLayout_discovery_fragment_liveLocation.setTag(position);
				((HolderDynamicLive) holder).tv_discovery_fragment_type.setTag(position);
				((HolderDynamicLive) holder).relativeLayout_discovery_fragment_dynamicLiveItem.setTag(position);

                // The cached avatar load here matches the article branch.
                if(headWithCache){
					//refer to the articles
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicLive) holder).img_discovery_fragment_head);

				}else{
					//refer to the articles
                    if(mConcernOrCancelListener != null){
                        // Called with (0, null) once per bound row.
                        mConcernOrCancelListener.customClick(0, null);
                    }

					// This branch bypasses the network cache, not the memory cache as the main
					// rows do.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicLive) holder).img_discovery_fragment_head);
				}

                ((HolderDynamicLive) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderDynamicLive) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderDynamicLive) holder).tv_discovery_fragment_time.setText(info.getDateOld());
                ((HolderDynamicLive) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());

                //refresh动态图片（Dynamic）-------------------------------------------------
				if("".equals(info.getLive_location()) || null == info.getLive_location()){
					((HolderDynamicLive) holder).linearLayout_discovery_fragment_liveLocation.setVisibility(View.GONE);
				}else{
					((HolderDynamicLive) holder).linearLayout_discovery_fragment_liveLocation.setVisibility(View.VISIBLE);
					((HolderDynamicLive) holder).tv_discovery_fragment_liveLocation.setText(info.getLive_location());
				}

				// The tag view is hidden when the tag list is null or empty.
				if(info.getListTag() != null && info.getListTag().size() != 0){
					((HolderDynamicLive) holder).tag_discovery_fragment_liveTag.setVisibility(View.VISIBLE);
					((HolderDynamicLive) holder).tag_discovery_fragment_liveTag.setTagText(info.getListTag());
				}else{
					((HolderDynamicLive) holder).tag_discovery_fragment_liveTag.setVisibility(View.GONE);
				}

				((HolderDynamicLive) holder).picList = info.getListImg();
				// Same strip rules as the live rows, but decoded as RGB_565.
				if(null != ((HolderDynamicLive) holder).picList && ((HolderDynamicLive) holder).picList.size() != 0){
					((HolderDynamicLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.VISIBLE);
					((HolderDynamicLive) holder).tv_discovery_fragment_picNum.setVisibility(View.GONE);
					((HolderDynamicLive) holder).imgCount = info.getImgCount();
					// A get that fails partway leaves the URL fields after it with their earlier
					// values.
					try{
						((HolderDynamicLive) holder).imgStr0 = ((Info) ((HolderDynamicLive) holder).picList.get(0)).getImg200();
						((HolderDynamicLive) holder).imgStr1 = ((Info) ((HolderDynamicLive) holder).picList.get(1)).getImg200();
						((HolderDynamicLive) holder).imgStr2 = ((Info) ((HolderDynamicLive) holder).picList.get(2)).getImg200();
					}catch(Exception e){}

					// A count above three also shows the total count label.
					if(((HolderDynamicLive) holder).imgCount > 3){
						((HolderDynamicLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img3.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).tv_discovery_fragment_picNum.setVisibility(View.VISIBLE);

						// Skipped for an empty or null URL.
						if(!"".equals(((HolderDynamicLive) holder).imgStr0) && null != ((HolderDynamicLive) holder).imgStr0){
							mPicasso.load(((HolderDynamicLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img1);

						}
						// Second thumbnail.
						if(!"".equals(((HolderDynamicLive) holder).imgStr1) && null != ((HolderDynamicLive) holder).imgStr1){
							mPicasso.load(((HolderDynamicLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img2);

						}
						// Third thumbnail.
						if(!"".equals(((HolderDynamicLive) holder).imgStr2) && null != ((HolderDynamicLive) holder).imgStr2){
							mPicasso.load(((HolderDynamicLive) holder).imgStr2).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img3);

						}
                        ((HolderDynamicLive) holder).tv_discovery_fragment_picNum.setText(((HolderDynamicLive) holder).imgCount + "");

					}else if (((HolderDynamicLive) holder).imgCount == 3){
						((HolderDynamicLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img3.setVisibility(View.VISIBLE);
						// With exactly three images, no count label is shown.
						if(!"".equals(((HolderDynamicLive) holder).imgStr0) && null != ((HolderDynamicLive) holder).imgStr0){
							mPicasso.load(((HolderDynamicLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img1);

						}
						// Second of three.
						if(!"".equals(((HolderDynamicLive) holder).imgStr1) && null != ((HolderDynamicLive) holder).imgStr1){
							mPicasso.load(((HolderDynamicLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img2);

						}
						// Third of three.
						if(!"".equals(((HolderDynamicLive) holder).imgStr2) && null != ((HolderDynamicLive) holder).imgStr2){
							mPicasso.load(((HolderDynamicLive) holder).imgStr2).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img3);

						}
					}else if (((HolderDynamicLive) holder).imgCount == 2){
						((HolderDynamicLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img3.setVisibility(View.GONE);
						// Two images: the third view is gone.
						if(!"".equals(((HolderDynamicLive) holder).imgStr0) && null != ((HolderDynamicLive) holder).imgStr0){
							mPicasso.load(((HolderDynamicLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img1);

						}
						// Second of two.
						if(!"".equals(((HolderDynamicLive) holder).imgStr1) && null != ((HolderDynamicLive) holder).imgStr1){
							mPicasso.load(((HolderDynamicLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img2);

						}
					}else if (((HolderDynamicLive) holder).imgCount == 1){
						((HolderDynamicLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img2.setVisibility(View.GONE);
						((HolderDynamicLive) holder).img_discovery_fragment_img3.setVisibility(View.GONE);
						// One image: only the first view shows.
						if(!"".equals(((HolderDynamicLive) holder).imgStr0) && null != ((HolderDynamicLive) holder).imgStr0){
							mPicasso.load(((HolderDynamicLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img1);

						}
					}else{
						((HolderDynamicLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.GONE);
					}
				}else{
					((HolderDynamicLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.GONE);
				}
			}

		}else if(holder instanceof HolderDynamicArticle){

			// Dynamic article rows: texts, an optional cover and the avatar.
			if(null == ((HolderDynamicArticle) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicArticle) holder).img_discovery_fragment_head.getTag()){

				((HolderDynamicArticle) holder).tv_discovery_fragment_time.setTag(position);
				((HolderDynamicArticle) holder).img_discovery_fragment_head.setTag(position);
				((HolderDynamicArticle) holder).tv_discovery_fragment_username.setTag(position);
				((HolderDynamicArticle) holder).tv_discovery_fragment_subject.setTag(position);
                ((HolderDynamicArticle) holder).img_discovery_fragment_faceImg.setTag(position);
				((HolderDynamicArticle) holder).tv_discovery_fragment_type.setTag(position);

                ((HolderDynamicArticle) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderDynamicArticle) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderDynamicArticle) holder).tv_discovery_fragment_time.setText(info.getDateOld());
                ((HolderDynamicArticle) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());

                // The cover is hidden when its URL is empty or null.
                if(isNullString_(info.getImg600())){
                    ((HolderDynamicArticle) holder).img_discovery_fragment_faceImg.setVisibility(View.GONE);
                }else{
                    ((HolderDynamicArticle) holder).img_discovery_fragment_faceImg.setVisibility(View.VISIBLE);
                    // The cover is sized like the article cover, in RGB_565.
                    mPicasso.load(info.getImg600()).
                            resize(widArticlePic, heiArticlePic).
                            error(R.drawable.live_pic_light_gray).
                            config(Bitmap.Config.RGB_565).
                            centerCrop().
                            into(((HolderDynamicArticle) holder).img_discovery_fragment_faceImg);
                }

                // Avatar loading here works as in the article branch.
                if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicArticle) holder).img_discovery_fragment_head);

				}else{
					//refer to the above in HolderArticles
                    if(mConcernOrCancelListener != null){
                        // Called with (0, null) once per bound row.
                        mConcernOrCancelListener.customClick(0, null);
                    }

					// Bypasses the network cache.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicArticle) holder).img_discovery_fragment_head);
				}
			}

		}else if(holder instanceof HolderDynamicQaaQuestion){

			// Dynamic question rows.
			if(null == ((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head.getTag()){

				((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head.setTag(position);
				((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_username.setTag(position);
				((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_time.setTag(position);
				((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_type.setTag(position);

				// Avatar loading here works as in the article branch.
				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head);

				}else{
					//refer to the above in HolderArticles
                    if(mConcernOrCancelListener != null){
                        // Called with (0, null) once per bound row.
                        mConcernOrCancelListener.customClick(0, null);
                    }

					// Bypasses the network cache.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head);
				}

                // For the two partner types, compared without regard to case, the subject line
                // shows the cut partner content instead of the subject.
                if("newyueban".equalsIgnoreCase(info.getType_()) || "newyueban_from".equalsIgnoreCase(info.getType_())){
                    ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_subject.setText(info.getPartner_cutcontent());
                }else{
                    ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                }
                ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());
                ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_time.setText(info.getDateOld());
			}

		}else if(holder instanceof HolderDynamicQaa){
			// Dynamic Q&A rows, with an added content line.
			if(null == ((HolderDynamicQaa) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicQaa) holder).img_discovery_fragment_head.getTag()){

				((HolderDynamicQaa) holder).img_discovery_fragment_head.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_username.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_time.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_content.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_type.setTag(position);

				// Avatar loading here works as in the article branch.
				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicQaa) holder).img_discovery_fragment_head);

				}else{
					//refer to the above in HolderArticles
                    if(mConcernOrCancelListener != null){
                        // Called with (0, null) once per bound row.
                        mConcernOrCancelListener.customClick(0, null);
                    }

					// Bypasses the network cache.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicQaa) holder).img_discovery_fragment_head);
				}

                ((HolderDynamicQaa) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                // A null or empty type both become an empty label.
                if(info.getTypeBehavior() == null || "".equals(info.getTypeBehavior())){
                    ((HolderDynamicQaa) holder).tv_discovery_fragment_type.setText("");
                }else{
                    ((HolderDynamicQaa) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());
                }
                ((HolderDynamicQaa) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderDynamicQaa) holder).tv_discovery_fragment_content.setText(info.getContent());
                ((HolderDynamicQaa) holder).tv_discovery_fragment_time.setText(info.getDateOld());
			}

		}else if(holder instanceof HolderDynamicNewFollow){
			// New-follow rows show the first user in the lucky list.
			if(null == ((HolderDynamicNewFollow) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicNewFollow) holder).img_discovery_fragment_head.getTag()){

				((HolderDynamicNewFollow) holder).img_discovery_fragment_head.setTag(position);
				((HolderDynamicNewFollow) holder).tv_discovery_fragment_username.setTag(position);
				((HolderDynamicNewFollow) holder).tv_discovery_fragment_time.setTag(position);
				((HolderDynamicNewFollow) holder).tv_discovery_fragment_type.setTag(position);
                ((HolderDynamicNewFollow) holder).tv_dis_newFollow_friend.setTag(position);

				// Avatar loading here works as in the article branch.
				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicNewFollow) holder).img_discovery_fragment_head);

				}else{
					//refer to the above
                    if(mConcernOrCancelListener != null){
                        // Called with (0, null) once per bound row.
                        mConcernOrCancelListener.customClick(0, null);
                    }

					// Bypasses the network cache.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new FanPicassoCircle()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicNewFollow) holder).img_discovery_fragment_head);
				}

                ((HolderDynamicNewFollow) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderDynamicNewFollow) holder).tv_discovery_fragment_time.setText(info.getDateOld());
                ((HolderDynamicNewFollow) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());
                // With an empty or null list the friend text is not set, so a reused holder keeps
                // its earlier name.
                if(null != info.getListLucky() && info.getListLucky().size() != 0){

                    ((HolderDynamicNewFollow) holder).tv_dis_newFollow_friend.setText(((Info) info.getListLucky().get(0)).getUser_name());
                }
			}

		}else if(holder instanceof HolderNoDynamicOrConcern){

            // The placeholder row uses its description view's tag for the position check, because
            // it has no head image.
            if(null == ((HolderNoDynamicOrConcern) holder).tv_dif_des.getTag() ||
                    position != (Integer)((HolderNoDynamicOrConcern) holder).tv_dif_des.getTag()){

                ((HolderNoDynamicOrConcern) holder).tv_dif_des.setTag(position);
                ((HolderNoDynamicOrConcern) holder).tv_dif_des.setText(info.getDescription());
            }
        }
	}

}
