/*
 * Shows one article entry of a user activity feed: user name, article subject, time, behavior
 * type, a cover image and a round avatar. initViews, run by every constructor, finds the views
 * and, when a listener was given, attaches it to seven of them. bindData tags those views with the
 * row position and fills them. Images load through picasso, and a V_FANS preference of 1 also
 * makes the avatar bypass the network cache.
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import unnamed.CircleTransform;
import unnamed.PrefKeys;

/**
 * 文章
 */
public class HolderDynamicArticle extends BaseViewHolder {

    public RelativeLayout articleLayout;// 个人动态
    public TextView userNameView;// 用户名称
    public TextView typeView;// 类型
    public TextView subjectView;// 文章标题
    public ImageView headImage;// 圆形用户头像
    public ImageView faceImage;// 封面图片
    public TextView timeView;// 时间
    public TextView placeholderText;

    private void initViews() {
        articleLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_dia_articleNew);// 个人动态
        userNameView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);// 用户名称
        typeView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_type);// 类型
        subjectView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);// 文章标题
        headImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);// 圆形用户头像
        faceImage=(ImageView) itemView.findViewById(R.id.img_discovery_fragment_faceImg);// 封面图片
        timeView=(TextView) itemView.findViewById(R.id.tv_discovery_fragment_time);// 时间
        
        // The same listener goes on each of the seven views, all of which bindData tags with the
        // row position.
        if (clickListener != null) {
        	articleLayout.setOnClickListener(clickListener);
        	userNameView.setOnClickListener(clickListener);
        	headImage.setOnClickListener(clickListener);
        	
        	timeView.setOnClickListener(clickListener);
        	typeView.setOnClickListener(clickListener);
        	subjectView.setOnClickListener(clickListener);
        	faceImage.setOnClickListener(clickListener);
        }
    }
    public HolderDynamicArticle(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderDynamicArticle(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderDynamicArticle(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderDynamicArticle(View itemView, Context context, Info info, View.OnClickListener l) {
        super(itemView, context, info, l);
        initViews();
    }

    public void bindData(Info info, int position) {
        // Views are tagged with position and refilled on every bind, so a second bind at the
        // same position shows the current text and images.
        {
        	articleLayout.setTag(position);
        	timeView.setTag(position);
        	headImage.setTag(position);
        	userNameView.setTag(position);
        	subjectView.setTag(position);
        	faceImage.setTag(position);
        	typeView.setTag(position);

            userNameView.setText(info.getUser_name());
            subjectView.setText(info.getSubject());
            timeView.setText(info.getDateOld());
            typeView.setText(info.getTypeBehavior());
            // Without a cover URL the image view is hidden and nothing is loaded into it.
            if (isEmptyOrNull(info.getImg600())){
            	faceImage.setVisibility(View.GONE);
            }else{
            	faceImage.setVisibility(View.VISIBLE);
            	// The cover is resized to 220 by 150 and center-cropped, with the gray placeholder
            	// shown while loading and on error.
            	picasso
                .load(info.getImg600())
                .resize(220, 150)
                .error(R.drawable.live_pic_light_gray)
                .placeholder(R.drawable.live_pic_light_gray)
                .config(Bitmap.Config.ARGB_8888)
                .centerCrop()
                .into(faceImage);
            }

            // An unset preference reads as 0 and takes the second branch.
            final int V_FANS = preferences.getInt(PrefKeys.V_FANS, 0);
            if (V_FANS == 1) {
                // V_FANS of 1 also skips the network cache, so the avatar is requested from the
                // network again on each bind.
                picasso
                        .load(info.getAvatarurl())
                        .fit()
                        .config(Bitmap.Config.ARGB_4444)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.head_me_graycircle)
                        .into(headImage);
            } else {
                // Here only the memory cache is bypassed, so the avatar can still come from a
                // network-level cache; both branches crop to a circle with CircleTransform and
                // decode as ARGB_4444.
                picasso
                        .load(info.getAvatarurl())
                        .fit()
                        .config(Bitmap.Config.ARGB_4444)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.head_me_graycircle)
                        .into(headImage);
            }
        }
    }
}
