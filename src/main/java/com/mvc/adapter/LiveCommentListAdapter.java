/*
 * Binds each comment or reply record from a list of Info objects into a row: it shows the author,
 * avatar, time and like state, and renders the text with link markup turned into spans.
 * onBindViewHolder shifts the adapter position past any header rows and sends content rows to
 * bindItem, which does all the binding because convert is left empty. Clicks on the like area and
 * on the text go to the registered listener. Long presses open the copy screen with the raw
 * content. Avatar and reply-name taps open PersionActivity.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.activity.FreeCopyTextView;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.HomeUtil;
import com.lorvinix.view.PersionActivity;

import java.util.List;
import java.util.regex.Pattern;

import unnamed.PrefKeys;
import unnamed.ImageLoadUtils;

public class LiveCommentListAdapter extends BaseQuickAdapter<Info,BaseViewHolder> {
    /**
     * Called without a null check on every like, text and reply click, so setListener must run
     * before the user can tap a row.
     */
    private LiveCommentListAdapterListener listener;
    private Context context;
    /**
     * content and spannable are scratch fields that every bindItem call overwrites, so no row's
     * value survives the next bind.
     */
    private String content = "";
    private SpannableString spannable;

    public void setListener(LiveCommentListAdapterListener listener) {
        this.listener = listener;
    }

    public interface LiveCommentListAdapterListener {
        void onZanClick(View view, BaseViewHolder holder, int position);

        void onContentClick(View view, BaseViewHolder holder, int position);
    }

    /**
     * The row layout is fixed to live_comment_item. Its view ids are what bindItem looks up.
     */
    public LiveCommentListAdapter(Context context, @Nullable List<Info> data) {
        super(R.layout.live_comment_item, data);
        this.context = context;
        init();
    }

    /**
     * Treats the literal text "null" in any case the same as an empty string, so a server-sent
     * "null" shows nothing.
     */
    private boolean isNull(String str){
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }


    private DateTimeHelper spanHelper;
    /**
     * prefs is created here and later read in bindItem for the display density, so this must run
     * in the constructor before any bind.
     */
    private void init(){
        spanHelper = new DateTimeHelper(context);
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Kept empty on purpose, because content rows are bound by bindItem from onBindViewHolder.
     */
    @Override
    protected void convert(BaseViewHolder helper, Info item) {

    }



    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Adapter positions count header rows but getItem indexes only the data list. With one
        // header, adapter position 1 becomes data index 0, and this index is also what the click
        // callbacks receive.
        position -= this.getHeaderLayoutCount();
        // 头部、加载、底部、空布局不绑定数据
        switch(holder.getItemViewType()) {
            // View type 0 and any type not listed below are bound as comment rows. The listed
            // types are skipped, as the comment above says.
            case 0:
                bindItem(holder,getItem(position),position);
                break;
            case 273:
                break;
            case 1365:
                break;
            case 546:
                break;
            case 819:
                break;
            default:
                bindItem(holder,getItem(position),position);
                break;
        }
    }
    /**
     * Does nothing for empty or "null" content. Otherwise it opens FreeCopyTextView with the text
     * and the "type_live_comment" tag.
     */
    private void copyText(String content){
        if (isNull(content)){
            return;
        }
        FreeCopyTextView.start(context, content, "type_live_comment");
    }
    /**
     * Used only to read the stored "dm_density" float when sizing the medal icon.
     */
    private SharedPreferences prefs;
    /**
     * A null item leaves the recycled row showing whatever it last bound.
     */
    private void bindItem(BaseViewHolder holder, final Info info, final int position){
        if (info!=null){
            final ImageView liveImage = holder.getView(R.id.live_image);
            final TextView tvcontent = holder.getView(R.id.tv_comment_content);
            final TextView tv_time = holder.getView(R.id.tv_time);
            final TextView tv_user = holder.getView(R.id.tv_user);
            final TextView tvReply = holder.getView(R.id.tv_reply);
            final LinearLayout comment = holder.getView(R.id.comment);
            final LinearLayout reply_comment = holder.getView(R.id.reply_comment);
            final RelativeLayout praise = holder.getView(R.id.relativeLayout_aci_zan);
            TextView tvPraise = holder.getView(R.id.tv_aci_zanNum);
            ImageView imgPraise = holder.getView(R.id.img_aci_zan);
            //赞
            if ("1".equalsIgnoreCase(info.getIsZan())){
                imgPraise.setBackgroundResource(R.drawable.pl_zan_blue);
                tvPraise.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
            }else{
                imgPraise.setBackgroundResource(R.drawable.pl_zan_white);
                tvPraise.setTextColor(context.getResources().getColor(R.color.destination_999999));
            }
            tvPraise.setText(info.getZan());

            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onZanClick(view,holder,position);
                }
            });
            // Clickable spans in the text only respond to touch when a LinkMovementMethod is set.
            tvcontent.setMovementMethod(new LinkMovementMethod());
            tvcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onContentClick(view,holder,position);
                }
            });
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onContentClick(view,holder,position);
                }
            });

            final String d = info.getContent();
            // Each long-press handler returns true, which consumes the gesture so the plain click
            // listener does not also fire. All four handlers copy the unprocessed content, so the
            // copied text keeps its link markup.
            tvcontent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyText(d);
                    return true;
                }
            });
            tvReply.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyText(d);
                    return true;
                }
            });
            comment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    copyText(d);
                    return true;
                }
            });
            reply_comment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    copyText(d);
                    return true;
                }
            });

            tv_user.setText(info.getUser_name());

            if (!TextUtils.isEmpty(info.getUser_name())) {
                // The medal icon is shown only when a user name exists and the helper returns a
                // positive drawable id. Other results clear any icon left on the recycled view.
                int rightIcon = HomeUtil.getMedalRightIcon(info.getMedal_level_url());
                if (rightIcon > 0) {
                    if (context==null){
                        context = FanApplication.getInstance();
                    }
                    Drawable drawable_icon = context.getResources().getDrawable(rightIcon);
                    // Icon size and padding scale with the stored density. At 3.0 the icon is 36
                    // by 42 pixels with 15 pixels of padding. If the preference was never saved,
                    // the default of 0 gives zero-sized bounds and no padding.
                    float dm_density = prefs.getFloat("dm_density",0);
                    drawable_icon.setBounds(0, 0, (int) (12*dm_density), (int) (14*dm_density));
                    tv_user.setCompoundDrawables(null, null, drawable_icon, null);
                    tv_user.setCompoundDrawablePadding((int) ( 5*dm_density));
                } else {
                    tv_user.setCompoundDrawables(null, null, null, null);
                }
            } else {

                tv_user.setCompoundDrawables(null, null, null, null);
            }
            // Rows without a usable avatar URL get the gray placeholder directly, without going
            // through the image loader.
            if (!isNull(info.getAvatarurl())){
                ImageLoadUtils.loadCircleImage(context,info.getAvatarurl(),liveImage, R.drawable.
                        head_me_graycircle, R.drawable.
                        head_me_graycircle);
            }else {
                liveImage.setImageDrawable(context.getResources().getDrawable(R.drawable.head_me_graycircle));
            }
            content = info.getContent();
            if (!isNull(content)){
                try {
                    // Converts HTML line breaks into newlines before the text is wrapped in a
                    // span. Content that is empty or "null" becomes an empty string, so the
                    // SpannableString below always gets a non-null value.
                    content = content.replaceAll("<br />","\n");
                }catch (Exception e){

                }
            }else{
                content = "";
            }
            SpannableString spanString = new SpannableString(content);
            spannable = spanString;
            // Matches markup of the form |a=target|label|/a|. The lazy groups stop at the first
            // closing |/a|, so each link in a line is matched on its own.
            Pattern pattern = Pattern.compile("\\|a=(.+?)\\|(.+?)\\|/a\\|");
            spannable = spanHelper.applyLinkSpans(spanString, pattern, context);
            tv_time.setText(info.getDateline());
            // This tap passes the author's uid as a "uid" extra. The reply-name tap below passes
            // an Info object under "info" instead.
            liveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PersionActivity.class);
                    info.flag = "是";
                    intent.putExtra("uid", info.getUid());
                    context.startActivity(intent);
                }
            });
            // A to_comment_id that is null, empty or "0" marks a top-level comment, shown in the
            // comment block. Any other value is a reply, shown in the reply block.
            if ("0".equals(info.getTo_comment_id()) || "".equals(info.getTo_comment_id()) || info.getTo_comment_id() == null) {
                comment.setVisibility(View.VISIBLE);
                reply_comment.setVisibility(View.GONE);
                tvReply.setVisibility(View.GONE);
                tvcontent.setText(spannable);

            } else {
                comment.setVisibility(View.GONE);
                reply_comment.setVisibility(View.VISIBLE);
                tvReply.setVisibility(View.VISIBLE);
                String to_user_name = info.getTo_user_name();
                if (to_user_name == null) {
                    to_user_name = "";
                }

                // Concatenating turns the spanned text back into a plain string and drops its
                // spans, which is why the link pattern is applied again to the combined text.
                String replyTemplate = "回复 " + to_user_name + ": " + spannable;

                SpannableString replySpan = new SpannableString(replyTemplate);
                // 识别文本中的链接标记
                replySpan = spanHelper.applyLinkSpans(replySpan, pattern, context);
                // The name span starts at index 3, right after the two-character prefix and its
                // space. For a name "Ann" it covers indexes 3 to 6 and is drawn in gray. An empty
                // name gives a zero-length span.
                replySpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, PersionActivity.class);
                        Info info0 = new Info();
                        info0.setUid(info.getTouid());
                        info0.flag = "是";
                        intent.putExtra("info", info0);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.gray_99));
                    }
                }, 3, (3 + to_user_name.length()), 18);
                tvReply.setText(replySpan);
                tvReply.setMovementMethod(new LinkMovementMethod());
            }
        }
    }

}
