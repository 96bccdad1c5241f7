/*
 * Binds one comment row of a story detail list. It fills in the like state, author name with a
 * medal icon, avatar, time and content with link spans. A comment that replies to another is shown
 * in the reply layout as "回复 name: content", where the name opens that user's page. Otherwise it
 * is shown in the plain comment layout. Clicks on the like area and the content are sent to the
 * adapter listener, and long presses on text or layouts open the copy-text screen with the comment
 * content.
 */
package com.mvc.adapter.holder.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.adapter.BaseBaseQuickAdapter;
import com.mvc.adapter.LiveDetailRVAdapter;
import com.mvc.adapter.holder.base.AbstractBaseViewHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegexUtil;
import com.lorvinix.view.PersionActivity;

import unnamed.ImageLoadUtils;
import unnamed.LiveItemEntity;

/**
 * <p>Description  :故事详情评论列表holder.<p>
 */

public class LiveCommentHolder extends AbstractBaseViewHolder<BaseViewHolder, LiveItemEntity> {

    private LiveDetailRVAdapter.LiveDetailRVAdapterListener listener;
    /**
     * Used to add link spans to comment text that matches RegexUtil.taggedPattern.
     */
    private DateTimeHelper spanHelper;

    public LiveCommentHolder(Context context, BaseBaseQuickAdapter adapter, BaseViewHolder holder, LiveItemEntity item,LiveDetailRVAdapter.LiveDetailRVAdapterListener listener) {
        super(context, adapter, holder, item);
        this.listener = listener;
        spanHelper = new DateTimeHelper(context);
    }

    /**
     * The position is captured by the like handler, so the row must be bound again after its
     * position changes.
     */
    public void bindComment(final int position) {
        if (item == null) {
            return;
        }
        final Info commentInfo = item.getInfo();
        if (commentInfo == null) {
            return;
        }
        ImageView imageViewCommentPic, imgZanIcon;
        final TextView tvCommentDetail, textViewCommentTimeAndFloor, userNameText, linearLayout_to_person, textview_aci_zanNum;
        final LinearLayout commentLayout, replyCommentLayout;
        RelativeLayout zanLayout;

        imageViewCommentPic = holder.getView(R.id.live_image);
        tvCommentDetail = holder.getView(R.id.tv_comment_content);
        textViewCommentTimeAndFloor = holder.getView(R.id.tv_time);
        userNameText = holder.getView(R.id.tv_user);
        linearLayout_to_person = holder.getView(R.id.tv_reply);
        commentLayout = holder.getView(R.id.comment);
        replyCommentLayout = holder.getView(R.id.reply_comment);

        zanLayout = holder.getView(R.id.relativeLayout_aci_zan);
        textview_aci_zanNum = holder.getView(R.id.tv_aci_zanNum);
        imgZanIcon = holder.getView(R.id.img_aci_zan);

        zanLayout.setOnClickListener(v -> listener.clickCommentZan(v, adapter, position));

        // A like flag of "1", in any case, gives the blue icon and color; any other value,
        // including null, gives the white icon and grey text.
        if ("1".equalsIgnoreCase(commentInfo.getIsZan())) {
            imgZanIcon.setBackgroundResource(R.drawable.pl_zan_blue);
            textview_aci_zanNum.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
        } else {
            imgZanIcon.setBackgroundResource(R.drawable.pl_zan_white);
            textview_aci_zanNum.setTextColor(context.getResources().getColor(R.color.destination_999999));
        }
        textview_aci_zanNum.setText(commentInfo.getZan());

        tvCommentDetail.setMovementMethod(new LinkMovementMethod());
        tvCommentDetail.setOnClickListener(v -> listener.clickCommentContent(v, holder));
        linearLayout_to_person.setOnClickListener(v -> listener.clickCommentContent(v, holder));
        final String content = commentInfo.getContent();
        // All four long-press handlers copy the same content, whichever view is pressed.
        tvCommentDetail.setOnLongClickListener(v -> {
            IntentUtil.openFreeCopyText(context, content, "type_live_comment");
            return true;// 返回true，不会再执行onClick
        });
        linearLayout_to_person.setOnLongClickListener(v -> {
            IntentUtil.openFreeCopyText(context, content, "type_live_comment");
            return true;
        });
        commentLayout.setOnLongClickListener(v -> {
            IntentUtil.openFreeCopyText(context, content, "type_live_comment");
            return true;
        });
        replyCommentLayout.setOnLongClickListener(v -> {
            IntentUtil.openFreeCopyText(context, content, "type_live_comment");
            return true;
        });
        userNameText.setText(commentInfo.getUser_name());

        // The medal icon is shown only when a name is present and getMedalRightIcon returns a
        // positive resource id. Other cases clear the drawable so a reused view does not keep an
        // earlier row's icon.
        if (!TextUtils.isEmpty(commentInfo.getUser_name())) {
            int rightIcon = HomeUtil.getMedalRightIcon(commentInfo.getMedal_level_url());
            if (rightIcon > 0) {
                if (null == context) {
                    context = FanApplication.getInstance();
                }
                Drawable drawable = context.getResources().getDrawable(rightIcon);
                // The stored density sets the icon size. Density 3 gives 36×42 px and 15 px
                // padding; a missing value falls back to 0, which leaves a zero-size icon.
                float dm_density = prefs.getFloat("dm_density", 0);
                int width = (int) (dm_density * 12);
                int height = (int) (dm_density * 14);
                drawable.setBounds(0, 0, width, height);
                userNameText.setCompoundDrawables(null, null, drawable, null);
                userNameText.setCompoundDrawablePadding((int) (dm_density * 5));
            } else {
                userNameText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            userNameText.setCompoundDrawables(null, null, null, null);
        }

        // A blank avatar URL falls back to the grey circle placeholder, the same drawable used for
        // loading and error.
        if (!isNull(commentInfo.getAvatarurl())) {
            ImageLoadUtils.loadImage(context, commentInfo.getAvatarurl(),
                    imageViewCommentPic, R.drawable.head_me_graycircle,
                    R.drawable.head_me_graycircle);
        } else {
            imageViewCommentPic.setImageDrawable(context.getResources().getDrawable(R.drawable.head_me_graycircle));
        }
        String html = commentInfo.getContent();
        String commentHtml = "";
        // Null or blank content leaves an empty string; "<br />" tags are turned into line breaks
        // before spans are added.
        if (!isNull(html)) {
            commentHtml = html;
            try {
                commentHtml = html.replaceAll("<br />", "\n");
            } catch (Exception e) {
            }
        }
        SpannableString span = new SpannableString(commentHtml);
        span = spanHelper.applyLinkSpans(span, RegexUtil.taggedPattern, context);

        String beginCommentTime = commentInfo.getDateline();
        textViewCommentTimeAndFloor.setText(beginCommentTime);

        imageViewCommentPic.setOnClickListener(v -> {
            // Opens the author's profile with the whole comment Info, marked with flag "是".
            Intent intent = new Intent(context, PersionActivity.class);
            commentInfo.flag = "是";
            intent.putExtra("info", commentInfo);
            context.startActivity(intent);

        });

        // Treated as a reply only when the target comment id is non-null, non-empty and not "0".
        // Calling equals on the literals keeps the null case from throwing before the null check.
        if (!"0".equals(commentInfo.getTo_comment_id()) && !"".equals(commentInfo.getTo_comment_id()) && commentInfo.getTo_comment_id() != null) {
            commentLayout.setVisibility(View.GONE);
            replyCommentLayout.setVisibility(View.VISIBLE);
            linearLayout_to_person.setVisibility(View.VISIBLE);
            String toUserName = commentInfo.getTo_user_name();
            if (toUserName == null) {
                toUserName = "";
            }
            // Always at least "回复 " (two characters and a space), so the name begins at index 3. A
            // null name becomes empty and gives an empty range.
            String replyName = "回复 " + toUserName;
            // Concatenating the span keeps only its text, so link spans are applied again on the
            // combined text below.
            String commentDetails2 = replyName + ": " + span;
            SpannableString spanFromS2 = new SpannableString(commentDetails2);
            spanFromS2 = spanHelper.applyLinkSpans(spanFromS2, RegexUtil.taggedPattern, context);

            // 被回复用户名可点击，跳转到其个人页
            spanFromS2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, PersionActivity.class);
                    // The profile opened from the reply name gets a new Info that carries only the
                    // target user's uid and the flag.
                    Info info = new Info();
                    info.setUid(commentInfo.getTouid());
                    info.flag = "是";
                    intent.putExtra("info", info);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.gray_99));
                }
            }, 3, 3 + toUserName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            linearLayout_to_person.setText(spanFromS2);
            // Needed so that the clickable spans in this text react to taps.
            linearLayout_to_person.setMovementMethod(new LinkMovementMethod());
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            replyCommentLayout.setVisibility(View.GONE);
            linearLayout_to_person.setVisibility(View.GONE);
            // The plain layout shows the content span directly, since no reply prefix is added.
            tvCommentDetail.setText(span);
        }
    }

}
