/*
 * Binds a question row in a feed. initViews finds seven views and, when a click listener is given,
 * attaches it to all seven. bindInfo tags each of them with the row position, then fills the
 * avatar, user name, behaviour line, subject, display text and optional count, and sets up the
 * follow button. The follow button is hidden when the row's uid matches the holder's uid.
 */
package com.dalnelin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

public class HolderQuestion extends BaseViewHolder {

    public TextView usernameText;
    public TextView typeBehaviorText;
    public TextView subjectText;
    public TextView info1CountText;
    public TextView displayText;
    public ImageView headImage;
    public TextView concernButton;
    public TextView unusedTextView;


    public HolderQuestion(View v) {
        super(v);
        initViews();
    }

    public HolderQuestion(View v, Context context) {
        super(v, context);
        initViews();
    }

    public HolderQuestion(View v, Context context, Info info) {
        super(v, context,info);
        initViews();
    }

    public HolderQuestion(View v, Context context, Info info, View.OnClickListener clickListener) {
        super(v, context, info, clickListener);
        initViews();
    }

    private void initViews() {

        usernameText= itemView.findViewById(R.id.tv_discovery_fragment_username);
        typeBehaviorText= itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
        subjectText= itemView.findViewById(R.id.tv_discovery_fragment_subject);
        info1CountText= itemView.findViewById(R.id.tv_discovery_fragment_info1Count);

        headImage=itemView.findViewById(R.id.img_discovery_fragment_head);
        displayText=itemView.findViewById(R.id.tv_discovery_fragment_display);
        concernButton=itemView.findViewById(R.id.tv_viewholder_top_concernOrConcerned);

        // Constructors without a listener leave these views unclickable. The listener is shared,
        // so the position tags that bindInfo sets are what tell rows apart.
        if (clickListener!=null){
            usernameText.setOnClickListener(clickListener);
            typeBehaviorText.setOnClickListener(clickListener);
            headImage.setOnClickListener(clickListener);
            displayText.setOnClickListener(clickListener);
            subjectText.setOnClickListener(clickListener);
            info1CountText.setOnClickListener(clickListener);
            concernButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Tags are set first and on every bind, because a reused holder must carry its new row
     * position for the shared listener.
     */
    public void bindInfo(Info info,int position) {
        headImage.setTag(position);
        usernameText.setTag(position);
        typeBehaviorText.setTag(position);
        displayText.setTag(position);
        subjectText.setTag(position);
        info1CountText.setTag(position);
        concernButton.setTag(position);

        loadAvatar(headImage, info);

        usernameText.setText(info.getUser_name());
        setIconDrawable(info.getUser_name(),info.getMedal_level_url(), typeBehaviorText);
        typeBehaviorText.setText(info.getTypeBehavior());
        subjectText.setText(info.getSubject());
        displayText.setText(info.getDisplayorder());

        // The count line appears only when its text is non-empty; otherwise it is removed from the
        // layout rather than left blank.
        if (!isEmptyOrNull(info.getDisplayorderBottom1())) {
            info1CountText.setText(info.getDisplayorderBottom1());
            info1CountText.setVisibility(View.VISIBLE);
        } else {
            info1CountText.setVisibility(View.GONE);
        }

        updateRedRecommend(info.isRecommend(), info.isTop_(), displayText);
        setConcernState(concernButton,position,info.getShowConcernOrConcered());
        // This check runs after setConcernState so it can override it: a visible button is hidden
        // when the holder's uid equals the row's uid, ignoring case. When uid is null, the state
        // from setConcernState stands.
        if (concernButton.getVisibility()==View.VISIBLE
                &&uid !=null
                &&uid.equalsIgnoreCase(info.getUid())){
            concernButton.setVisibility(View.GONE);
        }
    }

}
