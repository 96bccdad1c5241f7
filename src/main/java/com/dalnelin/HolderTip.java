/*
 * Holds the views of a tip row and fills them from an Info. Each constructor looks up the views
 * once through initViews, and bind writes the row position as the tag on every clickable view
 * before copying the Info fields into them. When a click listener is present, the same listener is
 * attached to all nine views, so it can tell rows apart only through the position tag.
 * setConcernState in the base type sets up the follow view, which is then hidden for the viewer's
 * own content.
 */
package com.dalnelin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

public class HolderTip extends BaseViewHolder {

    public RelativeLayout itemLayout;
    public ImageView headImage;
    public TextView usernameView, behaviorView, subjectView, contentView,
            info1CountView, displayView,concernView,secondaryView;

    public HolderTip(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderTip(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderTip(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderTip(View itemView, Context context, Info info,
                     View.OnClickListener clickListener) {
        super(itemView, context, info, clickListener);
        initViews();
    }

    /**
     * Runs after the super constructor has finished. When clickListener is null here, no view gets
     * a listener and the row only displays data.
     */
    private void initViews() {
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_discoveryTipItem);
        usernameView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
        behaviorView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
        subjectView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
        contentView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_content);
        info1CountView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_info1Count);
        headImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
        displayView = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_display);
        concernView = (TextView) itemView.findViewById(R.id.tv_viewholder_top_concernOrConcerned);

        if (clickListener != null) {
            usernameView.setOnClickListener(clickListener);
            behaviorView.setOnClickListener(clickListener);
            headImage.setOnClickListener(clickListener);
            displayView.setOnClickListener(clickListener);
            subjectView.setOnClickListener(clickListener);
            contentView.setOnClickListener(clickListener);
            info1CountView.setOnClickListener(clickListener);
            itemLayout.setOnClickListener(clickListener);
            concernView.setOnClickListener(clickListener);
        }
    }

    public void bind(Info info, int position) {
        // Every view that can receive clickListener gets the same position tag, so a click on any
        // of them maps back to the same row.
        itemLayout.setTag(position);
        headImage.setTag(position);
        usernameView.setTag(position);
        behaviorView.setTag(position);
        displayView.setTag(position);
        subjectView.setTag(position);
        contentView.setTag(position);
        info1CountView.setTag(position);
        concernView.setTag(position);

        loadAvatar(headImage, info);
        usernameView.setText(info.getUser_name());

        setIconDrawable(info.getUser_name(), info.getMedal_level_url(), behaviorView);

        behaviorView.setText(info.getTypeBehavior());

        subjectView.setText(info.getSubject());
        contentView.setText(info.getContent());

        displayView.setText(info.getDisplayorder());
        // The extra count line is shown only when the Info has a non-empty value and is hidden
        // with GONE otherwise, so a reused row does not show the previous row's count.
        if (!isEmptyOrNull(info.getDisplayorderBottom1())) {
            info1CountView.setText(info.getDisplayorderBottom1());
            info1CountView.setVisibility(View.VISIBLE);
        } else
            info1CountView.setVisibility(View.GONE);

        updateRedRecommend(info.isRecommend(), info.isTop_(), displayView);

        setConcernState(concernView, position, info.getShowConcernOrConcered());
        // 自己发布的内容不显示关注按钮
        if (concernView.getVisibility() == View.VISIBLE) {
            if (uid != null && uid.equalsIgnoreCase(info.getUid()))
                concernView.setVisibility(View.GONE);
        }
    }


}
