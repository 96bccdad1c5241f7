/*
 * Binds one feed row for a question item: circular avatar, user name, behavior type, subject line
 * and time. Each constructor runs initViews after the base constructor, which supplies
 * clickListener, preferences and picasso. bindData skips all work when the same Info is bound
 * again at the same position. Otherwise it tags each view with the position and refills it, taking
 * the subject line from a different field for two item types.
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
 * Title.  动态    提问
 * <p>
 * Description.
 * viewHolder引入
 *
 **/

public class HolderDynamicQaaQuestion extends BaseViewHolder{
    public ImageView avatarImage;
    public TextView usernameText, placeholderText, typeText, subjectText, timeText;
    private Info boundInfo;

    public HolderDynamicQaaQuestion(View itemView) {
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
        subjectText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
        timeText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_time);
        avatarImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
        if(clickListener != null) {
            usernameText.setOnClickListener(clickListener);
            avatarImage.setOnClickListener(clickListener);
            timeText.setOnClickListener(clickListener);
            typeText.setOnClickListener(clickListener);
            subjectText.setOnClickListener(clickListener);
        }
    }
    public HolderDynamicQaaQuestion(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderDynamicQaaQuestion(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }

    public HolderDynamicQaaQuestion(View view, Context context, Info info, View.OnClickListener clickListener) {
        super(view, context, info, clickListener);
        initViews();
    }

    @Override
    public void bindData(Info info, int position) {
        // Binding the same item at the same position again is skipped. The head image's tag holds
        // the last bound position as an Integer.
        if(avatarImage.getTag()==null||(int)avatarImage.getTag() != position || boundInfo != info){
            boundInfo = info;
            // Each clickable view carries the row position as its tag, so a click on any of them
            // can be matched to its row.
            avatarImage.setTag(position);
            usernameText.setTag(position);
            timeText.setTag(position);
            subjectText.setTag(position);
            typeText.setTag(position);
            // A value of 1 also bypasses Picasso's disk cache. Both branches skip the memory cache
            // and load the avatar as a circle over a gray placeholder.
            if(preferences.getInt(PrefKeys.AVATAR_NO_CACHE,0) == 1) {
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
            // For types "newyueban" and "newyueban_from", compared ignoring case, the subject line
            // shows getPartner_cutcontent instead of the subject. "NewYueBan" also matches, while
            // a null type_ gives false and falls back to getSubject.
            if("newyueban".equalsIgnoreCase(info.getType_()) || "newyueban_from".equalsIgnoreCase(info.getType_())) {
                subjectText.setText(info.getPartner_cutcontent());
            } else {
                subjectText.setText(info.getSubject());
            }
            usernameText.setText(info.getUser_name());
            typeText.setText(info.getTypeBehavior());
            timeText.setText(info.getDateOld());
        }
    }
}
