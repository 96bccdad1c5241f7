/*
 * Binds one live post's detail view: a shared click listener on every tappable part, then the
 * title, location, post time, body, hot tags, follow buttons, like and follow hint banners, like
 * and favourite icons and a divider. The body arrives as plain text with a pipe-delimited link
 * notation. It is rewritten into HTML and parsed, and its URL spans are swapped for an inner span
 * class that opens links in the app's own browser activity. Visibility choices compare the login
 * uid from shared preferences with the post author and read the "1"/"0" flags on the Info.
 * setParams is chained before bindContent so sourceType is set when tags are bound; otherwise it
 * stays 0.
 */
package com.mvc.adapter.holder.live;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.activity.FanBrowser;
import com.mvc.adapter.holder.base.AbstractBaseViewHolder;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionUtil;
import com.mvc.view.LiveTextRelativeLayout;
import com.lorvinix.util.StringHelper;

import java.util.List;

import unnamed.LiveItemEntity;
import unnamed.PrefKeys;

/**
 * Keeps no state of its own beyond the listener and the values from setParams; item, holder,
 * context and prefs are inherited.
 */
public class LiveDetailHolder extends AbstractBaseViewHolder<BaseViewHolder, LiveItemEntity> {


    /**
     * The same listener instance is attached to every clickable view in bindContent, so any
     * per-view behaviour depends on the view it is handed.
     */
    private View.OnClickListener clickListener29;

    /**
     * Passed to the hot-tag view as its source type; stays 0 unless setParams is called.
     */
    private int sourceType;

    private int pageType;

    private String fromPage = "";

    public LiveDetailHolder(Context context, BaseViewHolder holder, LiveItemEntity item, View.OnClickListener listener29) {
        super(context, holder, item);
        this.clickListener29 = listener29;

    }

    /**
     * Returns this so it can be chained onto the constructor; of the three values, bindContent
     * reads only sourceType.
     */
    public LiveDetailHolder setParams(int sourceType, int pageType, String fromPage) {
        this.sourceType = sourceType;
        this.pageType = pageType;
        this.fromPage = fromPage;
        return this;
    }

    /**
     * Does nothing when item or its Info is null. Listeners are attached before the early return,
     * so a post without detail content still gets them. Most later branches set a view both ways
     * because the underlying row views are recycled between items.
     */
    public void bindContent() {
        if (item != null) {
            Info content = item.getInfo();
            if (content != null) {
                // The empty default stands for no logged-in user and is tested with isNull further
                // down.
                String mLoginUid = prefs.getString(PrefKeys.LOGIN_UID, "");
                String userId = "";
                // userId stays empty when the post has no uid, so the comparisons below never
                // receive null from here.
                if (content.getUid() != null) {
                    userId = content.getUid();
                }

                holder.getView(R.id.tv_user).setOnClickListener(clickListener29);//用户名
                holder.getView(R.id.img_live_user_avatar)
                        .setOnClickListener(clickListener29);
                holder.getView(R.id.img_user_medal).setOnClickListener(clickListener29);
                holder.getView(R.id.tv_address).setOnClickListener(clickListener29);//地址
                holder.getView(R.id.tv_live_content).setOnClickListener(clickListener29);//内容
                holder.getView(R.id.ll_zan).setOnClickListener(clickListener29);//赞
                holder.getView(R.id.ll_comment).setOnClickListener(clickListener29);//评论
                holder.getView(R.id.ll_collect).setOnClickListener(clickListener29);//收藏
                holder.getView(R.id.iv_more).setOnClickListener(clickListener29);//更多

                //赞引导
                holder.getView(R.id.tv_live_detail_zan_hint).setOnClickListener(clickListener29);
                //关注引导
                holder.getView(R.id.tv_live_detail_follow_hint).setOnClickListener(clickListener29);
                //关注与取消关注
                holder.getView(R.id.relativeLayout_live_concern).setOnClickListener(clickListener29);
                holder.getView(R.id.relativeLayout_live_beenConcerned).setOnClickListener(clickListener29);
                // Without detail content nothing else is bound, so the post-specific views are
                // hidden first.
                if (isNull(content.getDetail_content())) {
                    holder.setGone(R.id.tvLiveTitle, false);
                    holder.getView(R.id.ll_time_detail).setVisibility(View.GONE);
                    holder.getView(R.id.tv_live_content).setVisibility(View.GONE);
                    holder.getView(R.id.tv_live_content).setOnLongClickListener(null);
                    holder.getView(R.id.live_tag_text).setVisibility(View.GONE);
                    return;
                }

                showheadAvatarSignature(holder, content);

                String title = content.getSubject();
                if (!StringHelper.Companion.isEmpty(title)) {
                    holder.setVisible(R.id.tvLiveTitle, true);
                    holder.setText(R.id.tvLiveTitle, content.getSubject());
                } else {
                    holder.setGone(R.id.tvLiveTitle, false);
                }

                //添加地址
                String address = content.getLive_location();
                // The location row is hidden when the value is empty or holds the "无定位"
                // placeholder string; otherwise the clickable address row is shown with the text.
                if (TextUtils.isEmpty(address) || "无定位".equals(address)) {
                    holder.setGone(R.id.pl_click_adress, false);
                } else {
                    holder.setVisible(R.id.pl_click_adress, true);
                    holder.setText(R.id.tv_address, address);
                }
                //发表时间
                holder.getView(R.id.ll_time_detail).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_time_detail).setVisibility(View.VISIBLE);
                // Numeric datelines are treated as timestamps and turned into a relative time by
                // DateUtils; any other value is shown exactly as given.
                if (AnalyticsUtil.isNumeric(content.getDateline())) {
                    holder.setText(R.id.tv_time_detail,
                            DateUtils.formatTimeAgo(Long.parseLong(content.getDateline())));
                } else {
                    holder.setText(R.id.tv_time_detail,
                            content.getDateline());
                }

                //------  直播详情内容
                TextView mLiveDetailTextView = (TextView) holder.getView(R.id.tv_live_content);
                mLiveDetailTextView.setVisibility(View.VISIBLE);
                String detail_contentStr = content.getDetail_content();
                if (!"".equals(detail_contentStr) && detail_contentStr != null) {
                    try {
                        // Newlines become <br /> first, because Html.fromHtml treats a raw newline
                        // as ordinary whitespace and the line breaks would be lost.
                        detail_contentStr = detail_contentStr.replaceAll("\n", "<br />");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        detail_contentStr = detail_contentStr.replaceAll("\\|a=https://",
                                "<a href=\"https://");
                        detail_contentStr = detail_contentStr.replaceAll("\\|a=(http://)?",
                                "<a href=\"http://");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // Closes the anchor opened above by turning the "|网页链接|/a|" terminator
                        // into the closing quote, a bracketed label and </a>; without it the href
                        // attribute would run on into the rest of the text.
                        detail_contentStr = detail_contentStr.replaceAll("\\|网页链接\\|/a\\|",
                                "\"> [网页链接] </a>");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    mLiveDetailTextView.setText(Html.fromHtml(detail_contentStr));
                    // Setting a movement method makes the TextView re-store non-spannable text as
                    // a Spannable, which is why the text is read back only after this call; it
                    // also lets the link spans receive taps.
                    mLiveDetailTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text = mLiveDetailTextView.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) mLiveDetailTextView.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        // The text is copied and stripped of every span, which also drops any
                        // styling the HTML produced. Only the link ranges get a span back, each a
                        // LiveLinkSpan at the same start and end as the URLSpan it replaces, so a
                        // tap reaches LiveLinkSpan.onClick instead of the default URL handling.
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();// should clear old spans
                        for (URLSpan url : urls) {
                            LiveLinkSpan span = new LiveLinkSpan(url.getURL());
                            style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        mLiveDetailTextView.setText(style);
                    } else {
                        // Non-spannable text is set back unchanged, with no link spans swapped.
                        mLiveDetailTextView.setText(text);
                    }
                }

                //实况详情长按复制文字
                String content1 = detail_contentStr;
                holder.getView(R.id.tv_live_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!isNull(content1)) {
                            IntentUtil.openFreeCopyText(context, content1,
                                    "type_live");
                            return true;
                        }
                        return false;
                    }

                });
                holder.getView(R.id.rl_live_detail_zan_comment_collect).setVisibility(View.VISIBLE);

                List<Info> hotTags = content.getLive_hotTag();
                // Tags are shown only for a non-empty list; the tag view is given the saved region
                // id, this row's adapter position, sourceType and the live id before its text is
                // set.
                if (hotTags != null && hotTags.size() != 0) {
                    LiveTextRelativeLayout tagView = (LiveTextRelativeLayout) holder.getView(R.id.live_tag_text);
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setData(RegionUtil.getInstance().getSavedRegionId(),
                            holder.getAdapterPosition(), sourceType, content.getLive_id(), 0, false);
                    tagView.setTagText(hotTags);


                } else {
                    holder.getView(R.id.live_tag_text).setVisibility(View.GONE);
                }
                // Follow buttons: a guest sees "follow" and the author sees neither button. Others
                // see a button based on follows, "1" or "0". Any other follows value hides both
                // views.
                if (isNull(mLoginUid)) {
                    holder.getView(R.id.relativeLayout_live_concern).setVisibility(View.VISIBLE);
                    holder.getView(R.id.relativeLayout_live_beenConcerned).setVisibility(View.GONE);
                } else {
                    if (isEquals(mLoginUid, userId)) {
                        holder.getView(R.id.relativeLayout_live_concern).setVisibility(View.GONE);
                        holder.getView(R.id.relativeLayout_live_beenConcerned).setVisibility(View.GONE);
                    } else {
                        if (isEquals("1", content.getFollows())) { //已关注
                            holder.getView(R.id.relativeLayout_live_concern).setVisibility(View.GONE);
                            holder.getView(R.id.relativeLayout_live_beenConcerned).setVisibility(View.VISIBLE);
                        } else if (isEquals("0", content.getFollows())) { //未关注
                            holder.getView(R.id.relativeLayout_live_concern).setVisibility(View.VISIBLE);
                            holder.getView(R.id.relativeLayout_live_beenConcerned).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.relativeLayout_live_concern).setVisibility(View.GONE);
                            holder.getView(R.id.relativeLayout_live_beenConcerned).setVisibility(View.GONE);
                        }
                    }
                }

                //-----------------引导显示---------------
                boolean isZanHint = prefs.getBoolean("live_have_hint", true);
                boolean isFollowHint = prefs.getBoolean("live_have_follow_hint", true);
                //关注引导
                if (isEquals(mLoginUid, userId)) {
                    //自己的帖子不显示关注引导
                    holder.getView(R.id.tv_live_detail_follow_hint).setVisibility(View.GONE);
                } else {
                    if (isZanHint) {
                        holder.getView(R.id.tv_live_detail_follow_hint).setVisibility(View.GONE);
                    } else {
                        if (isEquals("1", content.getIsZan())) {
                            //已经点赞，判断是否要显示关注引导
                            if (isFollowHint) {
                                if (isEquals("1", content.getFollows())) { //已关注
                                    holder.getView(R.id.tv_live_detail_follow_hint).setVisibility(View.GONE);
                                } else if (isEquals("0", content.getFollows())) { //未关注
                                    holder.getView(R.id.tv_live_detail_follow_hint).setVisibility(View.VISIBLE);
                                } else {                  //没有关注字段
                                    holder.getView(R.id.tv_live_detail_follow_hint).setVisibility(View.GONE);
                                }
                            } else {
                                holder.getView(R.id.tv_live_detail_follow_hint).setVisibility(View.GONE);
                            }
                        } else {
                            //未点赞，不显示关注引导
                            holder.getView(R.id.tv_live_detail_follow_hint).setVisibility(View.GONE);
                        }
                    }
                }
                //赞引导
                if (isEquals(mLoginUid, userId)) {
                    //自己的帖子不显示赞引导
                    holder.getView(R.id.tv_live_detail_zan_hint).setVisibility(View.GONE);
                } else {
                    // Example: with the flag true, isZan "0" shows the like hint and isZan "1"
                    // hides it; a false flag hides it whatever isZan holds.
                    if (isZanHint) {
                        if (isEquals("1", content.getIsZan())) {
                            holder.getView(R.id.tv_live_detail_zan_hint).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.tv_live_detail_zan_hint).setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.getView(R.id.tv_live_detail_zan_hint).setVisibility(View.GONE);
                    }
                }
                //--------------------------------------

                //收藏图标
                if (isEquals("1", content.getIsFav())) {
                    ((ImageView) holder.getView(R.id.iv_collect)).setImageResource(R.drawable.live_collected_0714);
                } else {
                    ((ImageView) holder.getView(R.id.iv_collect)).setImageResource(R.drawable.live_collect_0714);
                }
                //赞图标
                if (isEquals("1", content.getIsZan())) {
                    ((ImageView) holder.getView(R.id.iv_zan)).setImageResource(R.drawable.live_zaned_0714);
                } else {
                    ((ImageView) holder.getView(R.id.iv_zan)).setImageResource(R.drawable.live_zan_0714);
                }

                // 判断是否显示分隔线
                if ((content.getZan_list() != null && content.getZan_list().size() != 0)
                        || (content.getListInfo() != null && content.getListInfo().size() != 0)
                        || (content.getRelateCoordHotelList() != null && content.getRelateCoordHotelList().size() != 0)) {
                    // The divider appears if any of the like list, listInfo or related-hotel list
                    // has entries, and is hidden when all three are null or empty.
                    holder.setVisible(R.id.tv_divider, true);
                } else {
                    holder.setGone(R.id.tv_divider, false);
                }
            }
        }
    }


    /**
     * Click span that keeps the URL of the link it replaces; it is a non-static inner class so it
     * can use the holder's context.
     */
    private class LiveLinkSpan extends ClickableSpan {

        private String url;

        LiveLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Opens FanBrowser with the link under the "url" extra instead of letting the default
            // URLSpan hand it to an outside viewer.
            Intent i = new Intent(context, FanBrowser.class);
            i.putExtra("url", url);
            context.startActivity(i);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Keeps the default link paint, then overrides the colour with a fixed blue resource
            // and removes the underline.
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.blue_27a0c9));
            ds.setUnderlineText(false);
        }

    }

}
