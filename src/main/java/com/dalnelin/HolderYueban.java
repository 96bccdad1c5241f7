/*
 * Binds one record of type Info into a list row that shows a poster header, a trip time range, a
 * description block and a content text with a colored prefix. Each constructor defers to
 * BaseViewHolder and then runs initViews, which looks up the child views and attaches the listener
 * held by the base class when it is non-null. setDisplayOptions stores per-list settings in fields
 * that bindData reads, so it has to be called before bindData for those settings to apply.
 * bindData tags every view with the row position, then fills text, visibility and layout
 * parameters from the record.
 */
package com.dalnelin;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.tag.TagView;

public class HolderYueban extends BaseViewHolder {

    /**
     * Private because bindData replaces its layout parameters on every bind to place it under or
     * away from the top header.
     */
    private RelativeLayout userLayout;
    public TextView dividerText;
    public RelativeLayout topLayout;
    public TextView topText;
    public RelativeLayout vimDisplayLayout;
    public LinearLayout startAndBackTimeLayout, destinationLayout, describeLayout;
    public RelativeLayout itemLayout;
    public ImageView headImage;
    public TextView usernameText, typeBehaviorText, displayText, startAndBackTimeText
            , describeText, contentText, info1CountText, vimDisplayText, concernText;
    public RelativeLayout moreLayout;
    public TagView destinationTagView;

    /**
     * Every constructor calls initViews only after super returns, because initViews reads itemView
     * and clickListener from the base class.
     */
    public HolderYueban(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderYueban(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderYueban(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderYueban(View itemView, Context context, Info info, View.OnClickListener clickListener) {
        super(itemView, context, info, clickListener);
        initViews();
    }

    /**
     * The casts assume the inflated layout holds views of these exact types under these ids;
     * findViewById returns null for an id that is absent, so a later setTag or setText call would
     * throw.
     */
    private void initViews() {
        userLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_user);
        dividerText = (TextView) itemView.findViewById(R.id.tv_dis_yueban_divider);
        topLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_yueban_top);
        topText = (TextView) itemView.findViewById(R.id.tv_viewholder_yueban_top);
        concernText = (TextView) itemView.findViewById(R.id.tv_viewholder_top_concernOrConcerned);
        startAndBackTimeLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_discovery_yueban_startAndBackTime);
        destinationLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_discovery_yueban_destination);
        describeLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_discovery_yueban_describe);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_item_yueban);
        headImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
        usernameText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
        typeBehaviorText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
        startAndBackTimeText = (TextView) itemView.findViewById(R.id.tv_discovery_yueban_startAndBackTimeDisplay);
        destinationTagView = (TagView) itemView.findViewById(R.id.tagView_discovery_yueban_destination);
        describeText = (TextView) itemView.findViewById(R.id.tv_discovery_yueban_describe);
        contentText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_content);
        info1CountText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_info1Count);
        displayText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_display);
        moreLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_viewholder_item_more);
        vimDisplayLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_vim_dispaly);
        vimDisplayText = (TextView) itemView.findViewById(R.id.tv_vim_display);

        // Without a listener the views stay unclickable. The listener is attached to the header,
        // user, count, item, more and detail areas, but not to dividerText, topText, userLayout,
        // contentText or the tag view.
        if (null != clickListener) {
            topLayout.setOnClickListener(clickListener);
            usernameText.setOnClickListener(clickListener);
            typeBehaviorText.setOnClickListener(clickListener);
            headImage.setOnClickListener(clickListener);
            displayText.setOnClickListener(clickListener);
            info1CountText.setOnClickListener(clickListener);
            itemLayout.setOnClickListener(clickListener);
            moreLayout.setOnClickListener(clickListener);
            vimDisplayLayout.setOnClickListener(clickListener);
            startAndBackTimeLayout.setOnClickListener(clickListener);
            describeLayout.setOnClickListener(clickListener);
            destinationLayout.setOnClickListener(clickListener);
            concernText.setOnClickListener(clickListener);
        }
    }

    /**
     * With these defaults, a bind that follows no setDisplayOptions call hides the header, takes
     * the discovery branch and fills the description from partner_cutcontent.
     */
    public boolean topVisible = false;
    private String topLabel = "";
    private String listType = "discovery";
    // content type code of the owning list; selects which text fills the description
    private int contentType = 20;

    /**
     * These values stay on the holder across binds, so a recycled holder keeps whatever settings
     * it was last given.
     */
    public void setDisplayOptions(boolean topVisible, String topLabel, String listType, int contentType) {
        this.topVisible = topVisible;
        this.topLabel = topLabel;
        this.listType = listType;
        this.contentType = contentType;
    }

    private SpannableString spannedContent = null;

    public void bindData(Info info, int position) {
        // Every view gets the current position as its tag, so the shared click listener receives a
        // view that carries the row index no matter which part was tapped.
        userLayout.setTag(position);
        dividerText.setTag(position);
        topLayout.setTag(position);
        topText.setTag(position);
        itemLayout.setTag(position);
        startAndBackTimeLayout.setTag(position);
        describeLayout.setTag(position);
        destinationLayout.setTag(position);
        headImage.setTag(position);
        usernameText.setTag(position);
        typeBehaviorText.setTag(position);
        displayText.setTag(position);
        startAndBackTimeText.setTag(position);
        destinationTagView.setTag(position);
        describeText.setTag(position);
        contentText.setTag(position);
        info1CountText.setTag(position);
        moreLayout.setTag(position);
        vimDisplayLayout.setTag(position);
        vimDisplayText.setTag(position);
        concernText.setTag(position);

        // The visible label joins a string resource with the literal suffix that follows it.
        vimDisplayText.setText(context.getString(R.string.new_loadmore_bottom) + "约伴");
        loadAvatar(headImage,info);
        usernameText.setText(info.getUser_name());
        setIconDrawable(info.getUser_name(),info.getMedal_level_url(),typeBehaviorText);
        typeBehaviorText.setText(info.getTypeBehavior());
        displayText.setText(info.getDisplayorder());

        // The new LayoutParams replace whatever the XML declared, so only the rules and margins
        // set here stay on userLayout. With the header shown, userLayout sits BELOW topLayout with
        // 1 px margins. Otherwise there is no BELOW rule, and the top margin becomes the dp12
        // dimension in pixels. getDimension returns a float that the cast truncates, so 36.75 px
        // becomes 36.
        if (topVisible) {
            topLayout.setVisibility(View.VISIBLE);
            topText.setText("约伴去" + topLabel);
            RelativeLayout.LayoutParams userLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            userLayoutParams.bottomMargin = 1;
            userLayoutParams.topMargin = 1;
            userLayoutParams.addRule(RelativeLayout.BELOW, R.id.relativeLayout_yueban_top);
            userLayout.setLayoutParams(userLayoutParams);
        } else {
            topLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams userLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            userLayoutParams.bottomMargin = 1;
            userLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp12);
            userLayout.setLayoutParams(userLayoutParams);
        }

        // Any listType other than these two values runs neither branch. The time text, divider and
        // more button then keep the state from this holder's previous bind.
        if ("discovery".equals(listType)) {
            startAndBackTimeText.setText(info.getStartTime() + "~" + info.getBackTime());
            dividerText.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        } else if ("homepagestream".equals(listType)) {
            startAndBackTimeText.setText(info.getTimezone());
            dividerText.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        }

        // Codes 20, 16, 17 and 18 fill the description from partner_cutcontent, and code 15 uses
        // content. An empty or null value hides the block and clears the text so a recycled row
        // shows nothing stale. Any other code leaves the block as it was.
        if (20 == contentType) {
            if(!isEmptyOrNull(info.getPartner_cutcontent())){
                describeLayout.setVisibility(View.VISIBLE);
                describeText.setText(info.getPartner_cutcontent());
            }else{
                describeLayout.setVisibility(View.GONE);
                describeText.setText("");
            }
        } else if (15 == contentType) {
            if(!isEmptyOrNull(info.getContent())){
                describeLayout.setVisibility(View.VISIBLE);
                describeText.setText(info.getContent());
            }else{
                describeLayout.setVisibility(View.GONE);
                describeText.setText("");
            }
        }else if (18 == contentType
                || 16 == contentType
                || 17 == contentType) {
            if(!isEmptyOrNull(info.getPartner_cutcontent())){
                describeLayout.setVisibility(View.VISIBLE);
                describeText.setText(info.getPartner_cutcontent());
            }else{
                describeLayout.setVisibility(View.GONE);
                describeText.setText("");
            }
        }
        // The span covers the first partner_place-length characters of the content text. The text
        // must be at least that long, or setSpan throws. The exception is caught and the text is
        // then shown without the span.
        spannedContent = info.getSpanStr();
        if (null != spannedContent) {
            try{
                // The span is added to the object that getSpanStr returned. For example, a
                // partner_place string of 4 characters colors indices 0 to 4 of the content.
                spannedContent.setSpan(partnerSpan, 0, context.getString(R.string.partner_place).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                contentText.setText(spannedContent);
            }catch (Exception e){
                // The same text is shown, just without the colored prefix, when setSpan rejects
                // the range.
                contentText.setText(spannedContent);
            }
        } else {
            contentText.setText("");
        }

        // The count text is hidden when it is empty or null, so rows without a count take no space
        // for it.
        if (!isEmptyOrNull(info.getDisplayorderBottom1())) {
            info1CountText.setText(info.getDisplayorderBottom1());
            info1CountText.setVisibility(View.VISIBLE);
        } else {
            info1CountText.setVisibility(View.GONE);
        }

        // Both helpers come from the base class and take their inputs from the record and the
        // current position.
        updateRedRecommend(info.isRecommend(),info.isTop_(),displayText);
        setConcernState(concernText,position,info.getShowConcernOrConcered());
    }

    /**
     * Overriding updateDrawState without calling super skips ClickableSpan's default link color
     * and underline. The prefix is drawn only in the resource color.
     */
    ClickableSpan partnerSpan = new ClickableSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.destination_999999));
        }

        @Override
        public void onClick(View widget) {


        }
    };
}
