/*
 * Binds one feed row for a question-and-answer item: circular avatar, user name, behavior type,
 * subject, content text and time. Each constructor runs initViews after the base constructor,
 * which supplies clickListener, preferences and picasso. bindData skips all work when the same
 * Info is bound again at the same position, and otherwise tags each view with the position and
 * refills the texts.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import unnamed.CircleTransform;
import unnamed.PrefKeys;

/**
 * Title. 动态    问答
 * <p>
 * Description.
 * viewHolder引入
 **/

public class HolderDynamicQaa extends BaseViewHolder {
    public ImageView avatarImage;
    public TextView usernameText, placeholderText, typeText, subjectText, contentText, timeText;
    private Info boundInfo;

    public HolderDynamicQaa(View itemView) {
        super(itemView);
        initViews();
    }

    /**
     * Runs after the base constructor so that clickListener is already set. The six views get the
     * listener only when it is non-null at construction.
     */
    private void initViews() {
        usernameText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
        typeText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_type);
        subjectText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
        contentText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_content);
        timeText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_time);
        avatarImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
        if (clickListener != null) {
            usernameText.setOnClickListener(clickListener);
            avatarImage.setOnClickListener(clickListener);
            timeText.setOnClickListener(clickListener);
            typeText.setOnClickListener(clickListener);
            subjectText.setOnClickListener(clickListener);
            contentText.setOnClickListener(clickListener);
        }
    }

    public HolderDynamicQaa(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderDynamicQaa(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }

    public HolderDynamicQaa(View view, Context context, Info info, View.OnClickListener clickListener) {
        super(view, context, info, clickListener);
        initViews();
    }

    @Override
    public void bindData(Info info, int position) {
        // Binding the same item at the same position again is skipped. The head image's tag holds
        // the last bound position as an Integer.
        if (avatarImage.getTag() == null ||(int) avatarImage.getTag() != position || boundInfo != info) {
            boundInfo = info;
            // Each clickable view carries the row position as its tag, so a click on any of them
            // can be matched to its row.
            avatarImage.setTag(position);
            usernameText.setTag(position);
            timeText.setTag(position);
            subjectText.setTag(position);
            contentText.setTag(position);
            typeText.setTag(position);
            // A value of 1 also bypasses Picasso's disk cache. Both branches skip the memory cache
            // and load the avatar as a circle over a gray placeholder.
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
            usernameText.setText(info.getUser_name());
            // A null or empty behavior text clears typeText explicitly, so a recycled row never
            // keeps the previous item's type.
            if(info.getTypeBehavior()==null|| "".equals(info.getTypeBehavior())){
                typeText.setText("");
            } else {
                typeText.setText(info.getTypeBehavior());
            }
            subjectText.setText(info.getSubject());
            // Subject, content and time are set on every full bind, so a recycled row never shows
            // text from a previous item.
            contentText.setText(info.getContent());
            timeText.setText(info.getDateOld());
        }

    }

}
