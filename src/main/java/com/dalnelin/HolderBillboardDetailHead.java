/*
 * Binds the head of a billboard detail page through data binding and shows a content text that can
 * collapse and expand. bindData gives the generated binding fresh presenters and the Info, applies
 * them at once, and loads the avatar. When the Info's start offset is nonzero, it shows the short
 * spannable with a colored marker at that offset. Clicking the text swaps between the short and
 * full spannables and changes the text's gravity. expandState, startOffset and both spannables are
 * fields shared by bindData and the click listener, so a click always acts on the most recently
 * bound item.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ViewholderBillboardDetailHeadBinding;
import com.mvc.info.Info;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;
import com.lorvinix.view.PersionActivity;

public class HolderBillboardDetailHead extends BaseViewHolder {

    public TextView nameText, countText, tagText, footerText, contentText;
    public ImageView image;
    public ViewholderBillboardDetailHeadBinding binding = null;
    private SpannableString spanStr = null, spanStrAll = null;
    private int expandState = 1;// 1 收缩 0 展开
    /**
     * Zero means the content is not truncated, and clicks then do not toggle anything.
     */
    private int startOffset = 0;


    public HolderBillboardDetailHead(View view) {
        super(view);
        initViews();
    }

    public HolderBillboardDetailHead(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderBillboardDetailHead(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }

    public HolderBillboardDetailHead(View view, Context context, Info info,
                                     OnClickListener listener) {
        super(view, context, info, listener);
        initViews();
    }

    private void initViews() {
        // contentText is the binding's nameText view. It gets the toggle listener once, here,
        // rather than on each bind.
        binding = (ViewholderBillboardDetailHeadBinding) DataBindingUtil.bind(itemView);
        this.image = binding.coverImage;
        this.contentText = binding.nameText;


        contentText.setOnClickListener(toggleListener);
    }

    public void bindData(Info info, int position, Intent intent, ArticleUtil articleUtil) {

        spanStrAll = info.getSpanStrAll();
        startOffset = info.getStart_();

        binding.setBillboardDetail(
                new TaskBillboardDetail(context, 23, 1, info, intent, articleUtil,
                        new PersionActivity()));

        binding.setBillboardPresenter(new BasicDetailPresenter(context));
        binding.setInfo(info);

        // Applies the bindings now instead of on the next frame, so the bound values are in place
        // before the manual text setup below runs.
        binding.executePendingBindings();

        loadAvatar(image, info);
        if (!isEmptyOrNull(info.getContent())) {

            // spanStr is the Info's own object, so setSpan changes that spannable in place and the
            // span stays on it.
            spanStr = info.getSpanStr();

            // Colors the four characters starting at the offset; for example, a start of 120
            // covers characters 120 to 124. If that range falls outside the text, setSpan throws,
            // the exception is logged, and the text is still shown without the color.
            if (0 != info.getStart_()) {
                expandState = 1;// 收缩
                try {
                    spanStr.setSpan(readMoreSpan, info.getStart_(),
                            info.getStart_() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String str = "article excetion: " + ex.toString();
                }

                try {
                    contentText.setGravity(
                            Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                expandState = 0;// 展开，设置居中，
                try {
                    contentText.setGravity(
                            Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            contentText.setText(spanStr);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }


    }

    OnClickListener toggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Selection is switched on by the first click, even when there is nothing to toggle.
            contentText.setTextIsSelectable(true);

            if (0 == startOffset) {
                return;
            }
            // Collapsed switches to the full text centered horizontally; expanded switches back to
            // the short text aligned left.
            if (1 == expandState) {
                expandState = 0;// 展开
                contentText.setText(spanStrAll);

                try {
                    contentText.setGravity(
                            Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (0 == expandState) {
                expandState = 1;// 收起
                contentText.setText(spanStr);

                try {
                    contentText.setGravity(
                            Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    };

    /**
     * onClick does nothing. The span only recolors its characters with the comment-reply text
     * color.
     */
    ClickableSpan readMoreSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources()
                    .getColor(R.color.article_comment_reply_user_textcolor));
        }
    };

}
