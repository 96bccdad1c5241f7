/*
 * Binds one feed row about a new follow: circular avatar, user name, behavior type, time, and the
 * name of the first user in info's lucky list. Each constructor runs initViews after the base
 * constructor, which supplies context, clickListener, preferences and picasso. bindData rebuilds
 * the row only when the Info or the position differs from the last bind, stamping the position
 * onto each view's tag.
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
 * Title.  动态    新增关注
 * <p>
 * Description.
 * viewHolder引入
 */

public class HolderDynamicNewFollow extends BaseViewHolder {
    public ImageView avatarImage;
    public TextView usernameText, placeholderText, typeText, timeText, friendText;
    private Info boundInfo;
    public RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


    public HolderDynamicNewFollow(View itemView) {
        super(itemView);
        initViews();
    }

    /**
     * Runs after the base constructor so that clickListener is already set. The five views get the
     * listener only when it is non-null at construction.
     */
    private void initViews() {
        usernameText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
        typeText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_type);
        avatarImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
        friendText = (TextView) itemView.findViewById(R.id.tv_dis_newFollow_friend);
        timeText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_time);
        if (clickListener != null) {
            usernameText.setOnClickListener(clickListener);
            avatarImage.setOnClickListener(clickListener);
            timeText.setOnClickListener(clickListener);
            typeText.setOnClickListener(clickListener);
            friendText.setOnClickListener(clickListener);
        }
    }
    public HolderDynamicNewFollow(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderDynamicNewFollow(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }

    public HolderDynamicNewFollow(View view, Context context, Info info, View.OnClickListener clickListener) {
        super(view, context, info, clickListener);
        initViews();
    }

    @Override
    public void bindData(Info info, int position) {
        // Binding the same item at the same position again is skipped. The head image's tag holds
        // the last bound position as an Integer.
        if (avatarImage.getTag()==null||(int)avatarImage.getTag() != position || boundInfo != info) {
            boundInfo = info;
            // Each clickable view carries the row position as its tag, so a click on any of them
            // can be matched to its row.
            avatarImage.setTag(position);
            usernameText.setTag(position);
            timeText.setTag(position);
            typeText.setTag(position);
            friendText.setTag(position);
            // A value of 1 also bypasses Picasso's disk cache. Both branches skip the memory cache
            // and draw the avatar as an ARGB_4444 circle over a gray placeholder.
            if (preferences.getInt(PrefKeys.AVATAR_NO_CACHE, 0) == 1) {
                picasso.load(info.getAvatarurl())
                        .fit()
                        .config(Bitmap.Config.ARGB_4444)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.head_me_graycircle)
                        .into(avatarImage);
            } else {
                picasso.load(info.getAvatarurl())
                        .fit()
                        .config(Bitmap.Config.ARGB_4444)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.head_me_graycircle)
                        .into(avatarImage);
            }
            // Name, time and behavior text are set on every full bind, so a recycled row never
            // keeps text from a previous item.
            usernameText.setText(info.getUser_name());

            timeText.setText(info.getDateOld());
            typeText.setText(info.getTypeBehavior());

            // Only the first entry is shown, and it must be an Info. With a null or empty list,
            // friendText is cleared.
            if (info.getListLucky() != null && info.getListLucky().size() != 0) {
                friendText.setText(info.getListLucky().get(0).getUser_name());
            } else {
                friendText.setText("");
            }
        }
    }
}
