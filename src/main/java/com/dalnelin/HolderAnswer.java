/*
 * Shows one answer entry in a feed row: the poster's avatar, name and medal, the action text,
 * title, content, display order, an optional count line and a follow button. initViews finds the
 * views and, when the constructor was given a click listener, routes every clickable view to it.
 * bindData tags each of those views with the row position so the shared listener can tell which
 * row was tapped. It then fills the texts and sets the follow state.
 */
package com.dalnelin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

public class HolderAnswer extends BaseViewHolder {

    public TextView nameText;
    public TextView behaviorText;
    public TextView subjectText;
    public TextView contentText;
    public TextView countText;
    public ImageView headImage;
    public TextView displayText;

    public TextView concernButton;
    public TextView optionalText;

    public HolderAnswer(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderAnswer(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderAnswer(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderAnswer(View itemView, Context context, Info info, View.OnClickListener mClickListener) {
        super(itemView, context, info, mClickListener);
        initViews();
    }

    private void initViews() {
        nameText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
        behaviorText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
        subjectText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
        contentText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_content);
        countText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_info1Count);
        headImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
        displayText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_display);

        concernButton = (TextView) itemView.findViewById(R.id.tv_viewholder_top_concernOrConcerned);
        // Listeners are attached only here, at construction, so holders built without a listener
        // get none, and bindData attaches none later.
        if (clickListener != null) {
            nameText.setOnClickListener(clickListener);
            behaviorText.setOnClickListener(clickListener);
            headImage.setOnClickListener(clickListener);
            displayText.setOnClickListener(clickListener);
            subjectText.setOnClickListener(clickListener);
            contentText.setOnClickListener(clickListener);
            countText.setOnClickListener(clickListener);
            concernButton.setOnClickListener(clickListener);
        }
    }

    public void bindData(Info info, int position) {

        // Positions are set again on each bind because the holder is reused for other rows, so the
        // shared listener has to read the view tag to find the current row.
        headImage.setTag(position);
        nameText.setTag(position);
        behaviorText.setTag(position);
        displayText.setTag(position);
        subjectText.setTag(position);
        contentText.setTag(position);
        countText.setTag(position);
        concernButton.setTag(position);

        // 用户头像
        loadAvatar(headImage, info);
        // 用户名称
        nameText.setText(info.getUser_name());

        // 用户添加的行为
        setIconDrawable(info.getUser_name(), info.getMedal_level_url(), behaviorText);
        behaviorText.setText(info.getTypeBehavior());
        // 文章标题
        subjectText.setText(info.getSubject());
        // 内容
        contentText.setText(info.getContent());
        displayText.setText(info.getDisplayorder());
        // The count line is shown only when the bottom display text is non-empty. Otherwise it is
        // hidden, so a reused holder does not keep old text.
        if (!isEmptyOrNull(info.getDisplayorderBottom1())) {
            countText.setText(info.getDisplayorderBottom1());
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);
        }

        // 红标，置顶
        updateRedRecommend(info.isRecommend(), info.isTop_(), displayText);

        // 关注状态
        setConcernState(concernButton, position, info.getShowConcernOrConcered());

        // 自己发布的内容不显示关注按钮
        if (concernButton.getVisibility() == View.VISIBLE) {
            // This check runs after setConcernState and only when that left the button visible.
            // The uid match is case-insensitive, and a null uid keeps the button.
            if (uid != null && uid.equalsIgnoreCase(info.getUid())) {
                concernButton.setVisibility(View.GONE);
            }
        }

    }

}
