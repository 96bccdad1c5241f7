/*
 * Holds and fills one article row in a list by looking up its views directly and setting text,
 * visibility, images and layout params on each bind. Every constructor runs initViews after the
 * base constructor. initViews finds the views, sizes the cover image from the base class's picture
 * dimensions and wires the optional click listener. bind writes one row's Info into those views
 * and rebuilds the layout params of the count and essence views, choosing them by whether the row
 * has a cover image, since the same holder is reused for other rows. The follow button is hidden
 * for the viewer's own posts.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

public class HolderArticle extends BaseViewHolder {
    public TextView usernameView, typeBehaviorView, subjectView, info1CountView, displayView,concernView, essenceView;
    public ImageView avatarView, faceImageView;
    /**
     * Filled once in initViews and given only to faceImageView.
     */
    public RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    public TextView unusedView;

    public HolderArticle(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderArticle(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderArticle(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderArticle(View itemView, Context context, Info info, View.OnClickListener clickListener) {
        super(itemView, context, info, clickListener);
        initViews();
    }

    private void initViews(){
        usernameView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
        typeBehaviorView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
        subjectView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
        info1CountView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_info1Count);
        avatarView = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
        faceImageView = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_faceImg);
        displayView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_display);
        concernView = (TextView) itemView.findViewById(R.id.tv_viewholder_top_concernOrConcerned);
        essenceView = (TextView) itemView.findViewById(R.id.tv_viewholder_article_bottom_essence);

        // The cover takes the base class's article picture size and sits under the subject line,
        // with side and top margins read from dimension resources.
        layoutParams.height = super.heiArticlePic;
        layoutParams.width = super.widArticlePic;
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
        layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
        layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp12);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_discovery_fragment_subject);
        faceImageView.setLayoutParams(layoutParams);
        // The listener is optional; without one these views get no click handler here. essenceView
        // is never given it.
        if(null != clickListener){
            usernameView.setOnClickListener(clickListener);
            typeBehaviorView.setOnClickListener(clickListener);
            displayView.setOnClickListener(clickListener);
            subjectView.setOnClickListener(clickListener);
            info1CountView.setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            faceImageView.setOnClickListener(clickListener);
            concernView.setOnClickListener(clickListener);
        }
    }

    public void bind(Info info, int position){
        // The position is stored on the holder and as each view's tag, so a click handler
        // receiving any of these views can read back which row it belongs to.
        this.position = position;
        avatarView.setTag(position);
        faceImageView.setTag(position);
        usernameView.setTag(position);
        typeBehaviorView.setTag(position);
        displayView.setTag(position);
        subjectView.setTag(position);
        info1CountView.setTag(position);
        concernView.setTag(position);
        essenceView.setTag(position);
        usernameView.setText(info.getUser_name());
        setIconDrawable(info.getUser_name(),info.getMedal_level_url(),usernameView);
        typeBehaviorView.setText(info.getTypeBehavior());
        subjectView.setText(info.getSubject());

        // When hidden, the count keeps the text of whatever row last used this holder. It is not
        // shown until a row with a value sets new text.
        if(!isEmptyOrNull(info.getDisplayorderBottom1())){
            info1CountView.setText(info.getDisplayorderBottom1());
            info1CountView.setVisibility(View.VISIBLE);
        }else{
            info1CountView.setVisibility(View.GONE);
        }

        displayView.setText(info.getDisplayorder());
        // Without an Img600 URL the cover is hidden and the count's top margin comes from dp5.
        // With one, the margin comes from dp10 and the cover is loaded.
        if(isEmptyOrNull(info.getImg600())){
            faceImageView.setVisibility(View.GONE);
            // A fresh LayoutParams has no RelativeLayout rules, so setting it on the count
            // replaces any position rules it had with margins only.
            RelativeLayout.LayoutParams infoCountLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            infoCountLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp5);

            // The literal-first equals treats a null Region_essence as not set. Example:
            // Region_essence "1" with DisplayorderBottom1 "12" shows the dp12 square essence mark
            // at left margin dp15 and moves the count to dp20. Region_essence "0" or an empty
            // count hides the mark.
            if("1".equals(info.getRegion_essence())
                    && !isEmptyOrNull(info.getDisplayorderBottom1())){
                // 设置了标杆帖, 并且有评论数量,显示精华
                infoCountLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp20);
                RelativeLayout.LayoutParams essenceViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                essenceViewLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp8);
                essenceViewLayoutParams.width = (int) context.getResources().getDimension(R.dimen.dp12);
                essenceViewLayoutParams.height = (int) context.getResources().getDimension(R.dimen.dp12);
                essenceViewLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp15);
                essenceView.setVisibility(View.VISIBLE);
                essenceView.setLayoutParams(essenceViewLayoutParams);
            }else{
                essenceView.setVisibility(View.GONE);
            }

            info1CountView.setLayoutParams(infoCountLayoutParams);
        }else{
            faceImageView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams infoCountLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            infoCountLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp10);
            if("1".equals(info.getRegion_essence())
                    && !isEmptyOrNull(info.getDisplayorderBottom1())){
                // 设置了标杆帖, 并且有评论数量,显示精华
                infoCountLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp20);
                RelativeLayout.LayoutParams essenceViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Same rule as the no-image branch, but the mark sits at dp13 instead of dp8,
                // matching the count's larger top margin.
                essenceViewLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp13);
                essenceViewLayoutParams.width = (int) context.getResources().getDimension(R.dimen.dp12);
                essenceViewLayoutParams.height = (int) context.getResources().getDimension(R.dimen.dp12);
                essenceViewLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp15);
                essenceView.setLayoutParams(essenceViewLayoutParams);
                essenceView.setVisibility(View.VISIBLE);
            }else{
                essenceView.setVisibility(View.GONE);
            }

            info1CountView.setLayoutParams(infoCountLayoutParams);
            // Picasso resizes and centre-crops to the cover size and decodes as RGB_565, which
            // uses 2 bytes per pixel instead of 4 for ARGB_8888. The gray drawable shows while
            // loading and on failure. imageTag groups the request so it can be paused or cancelled
            // along with others under the same tag.
            picasso.load(info.getImg600()).resize(super.widArticlePic,
                    super.heiArticlePic).centerCrop().config(Bitmap.Config.RGB_565)
                    .error(R.drawable.live_pic_light_gray)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .tag(imageTag)
                    .into(faceImageView);
        }
        // The avatar and recommend marks are set on every row, whichever image branch ran.
        loadAvatar(avatarView, info);
        updateRedRecommend(info.isRecommend(),info.isTop_(),displayView);
        // setConcernState decides the follow button first; the own-post check below hides it only
        // when it was left visible.
        setConcernState(concernView,position,info.getShowConcernOrConcered());
        //如果是自己的话，不能关注
        if(concernView.getVisibility()== View.VISIBLE && uid!=null && uid.equalsIgnoreCase(info.getUid())){
            concernView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clear() {

    }


}
