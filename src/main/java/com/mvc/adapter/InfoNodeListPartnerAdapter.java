/*
 * Binds travel-partner entries to rows of a multi-type quick adapter that registers only item type
 * 1. The constructor sets a delegate that asks each entity for its own type and maps type 1 to the
 * row layout. convert takes the entity's ListBean and fills the row: date range, destination,
 * description, avatar, comment count, gender icon, time label and user name. The name's maximum
 * width is worked out from the screen width so the time label fits beside it. Taps on the name or
 * the avatar open the poster's profile by uid.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvabex.app.R;
import com.mvc.bean.InfoNodeListPartnerBean;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ListItemEntity;

public class InfoNodeListPartnerAdapter extends BaseBaseQuickAdapter<ListItemEntity, BaseViewHolder> {
    private Context context8;
    private DateTimeHelper helper3;

    public InfoNodeListPartnerAdapter(Context mcontext, @Nullable List data) {
        super(mcontext, data);
        context8 = mcontext;
        helper3 = new DateTimeHelper(mcontext);
        // The layout is chosen per item from the entity's own type. Only type 1 is registered, and
        // convert binds nothing for any other type.
        setMultiTypeDelegate(new MultiTypeDelegate<ListItemEntity>() {
            @Override
            protected int getItemType(ListItemEntity entity) {
                return entity.getItemType();
            }
        });

        getMultiTypeDelegate().registerItemType(1, R.layout.item_info_node_list_partner);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ListItemEntity entity) {
        switch (entity.getItemType()) {
            case 1:
                final InfoNodeListPartnerBean.MsgBean.ListBean bean = entity.getListBean();
                // A null bean returns before any view is set, so a recycled row keeps the content
                // it showed before.
                if (bean == null)
                    return;

                // Both times stay 0 when their strings fail to parse. Long.valueOf also throws
                // NumberFormatException on null, so a missing or bad value reaches formatDateRange
                // as 0 instead of failing the row.
                long time = 0;
                long rollbacktime = 0;
                try {
                    time = Long.valueOf(bean.getStarttime());
                } catch (NumberFormatException ex) {

                }
                try {
                    rollbacktime = Long.valueOf(bean.getBacktime());
                } catch (NumberFormatException ex) {

                }

                helper.setText(R.id.partner_goback, DateUtils.formatDateRange(time, rollbacktime));

                String destination = bean.getDestination();
                String splitSign = "|";
                String newsplit = "    ";
                if (isNull(destination)) destination = "...";
                // Each '|' becomes four spaces, so "A|B" becomes "A    B". The backslash is needed
                // because replaceAll takes a regex, where a bare '|' means alternation. A
                // destination for which isNull holds falls back to "...".
                String destiSpan = "目的地： " + destination.replaceAll("\\" + splitSign, newsplit);

                try {
                    SpannableString ss = new SpannableString(destiSpan);
                    // Indices 0 to 5 cover the four-character label plus its trailing space, so
                    // only the label takes destinationSpan's colour. If building or setting the
                    // span throws, the catch shows the bare label.
                    ss.setSpan(destinationSpan, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.tv_info_node_tv_des, ss);
                } catch (Exception ex) {
                    helper.setText(R.id.tv_info_node_tv_des, "目的地：");
                }

                String cutcontent = bean.getCutcontent();
                TextView cutcontentV = helper.getView(R.id.partner_cutcontent);
                // A description for which isNull holds gets the fixed placeholder text. Any other
                // text goes through the shared contentFormatter.
                if (isNull(cutcontent)) {
                    cutcontentV.setText("暂无说明");
                } else {
                    cutcontentV.setText(contentFormatter.format(cutcontent));
                }
                // With an avatar URL, the gray circle drawable is passed as both of the loader's
                // fallback images. Without one, that same drawable is loaded directly, so a
                // recycled row does not keep another user's photo.
                if (!isNull(bean.getAvatar())) {
                    ImageLoader2.loadImageWithFallback(context8, bean.getAvatar(), (ImageView) helper.getView(R.id.partner_usericon), R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);
                } else {
                    ImageLoader2.loadResource(context8, R.drawable.head_me_graycircle, (ImageView) helper.getView(R.id.partner_usericon));
                }

                // commentIsExist records whether the comment block is shown, and it later picks
                // how much width is reserved beside the user name.
                boolean commentIsExist = false;
                if (isNull(bean.getComment_count()) || isEquals(bean.getComment_count(), "0")) {
                    // setGone takes a visibility flag: false hides the view and true shows it. A
                    // count for which isNull holds, or one equal to "0", hides the whole comment
                    // block.
                    helper.setGone(R.id.rl_comment_all, false);
                    commentIsExist = false;
                } else {
                    commentIsExist = true;
                    helper.setGone(R.id.rl_comment_all, true);
                    helper.setText(R.id.partner_commit, bean.getComment_count() + " 评论");
                }
                String gender = bean.getGender();
                if (isNull(gender)) {
                    helper.setGone(R.id.partner_gender, false);
                } else {
                    helper.setGone(R.id.partner_gender, true);
                    // "2" shows the woman icon and "1" the man icon. Any other non-empty value
                    // hides the icon again.
                    if (isEquals(gender, "2")) {
                        helper.setImageResource(R.id.partner_gender, R.drawable.me_gender_woman);
                    } else if (isEquals(gender, "1")) {
                        helper.setImageResource(R.id.partner_gender, R.drawable.me_gender_man);
                    } else {
                        helper.setGone(R.id.partner_gender, false);
                    }
                }

                final TextView username = helper.getView(R.id.partner_usename);
                final TextView showtime = helper.getView(R.id.partner_showtime);
                // The label is shown only when init_time is present, but its text is built from
                // the dateline.
                if (!isNull(bean.getInit_time())) {
                    showtime.setVisibility(View.VISIBLE);
                    showtime.setText(DateUtils.formatTimeAgoFromString(bean.getDateline()));
                } else {
                    showtime.setVisibility(View.GONE);
                }
                // Leave room for the time label (and the comment count, if shown) next to the user name
                float maxWidth;
                if (commentIsExist) {
                    // Example: a 1080 px screen with density 3 and a 120 px time label. With
                    // comments shown, 1080 - 480 - 120 = 480 px; otherwise 1080 - 210 - 120 = 750
                    // px.
                    maxWidth = HomeUtil.getScreenWidth() - HomeUtil.getDensity() * 160 - HomeUtil.measureTextWidth(showtime, DateUtils.formatTimeAgoFromString(bean.getDateline()));
                } else {
                    maxWidth = HomeUtil.getScreenWidth() - HomeUtil.getDensity() * 70 - HomeUtil.measureTextWidth(showtime, DateUtils.formatTimeAgoFromString(bean.getDateline()));
                }
                // The width limit, end ellipsis and single line are applied only when the result
                // is positive. Otherwise the view keeps whatever limits it already had.
                if ((int) maxWidth > 0) {
                    Logger.debug("maxWid", "" + (int) maxWidth);
                    username.setEllipsize(TextUtils.TruncateAt.END);
                    username.setMaxWidth((int) maxWidth);
                    username.setSingleLine();
                }
                username.setText(!isNull(bean.getUsername()) ? bean.getUsername() : "...");

                // bean is final, so each listener reads its own row's uid. The name and the avatar
                // both open that same profile.
                username.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.startPersionActivity(context8, bean.getUid());
                    }
                });
                helper.getView(R.id.partner_usericon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.startPersionActivity(context8, bean.getUid());
                    }
                });
                break;
        }
    }

    /**
     * One span instance is shared by every row, and its onClick does nothing. It reads context8
     * when drawing, not when it is created. So although this initializer runs before the
     * constructor body, the constructor has already set context8 by the time the span draws.
     */
    ClickableSpan destinationSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context8.getResources().getColor(R.color.destination_999999));
        }

        @Override
        public void onClick(View widget) {

        }
    };
}
