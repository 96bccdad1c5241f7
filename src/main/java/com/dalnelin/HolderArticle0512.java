/*
 * Shows one compact article row with an optional thumbnail, two badge labels, title, author and
 * reply text. Tapping the row opens ArticleActivity for that article. The base class receives the
 * view and the callbacks, and initViews looks up the views that bind fills later. The classify
 * argument of bind labels the tracking event sent when the row is tapped.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.util.ArticleSource;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.ArticleActivity;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HolderArticle0512 extends BaseViewHolder1023<Info, String> {
    ImageView thumbnailView;
    LinearLayout threadDivider, threadDividerNoImg;
    TextView titleView, nameView, replyView, king1View, king2View;
    RelativeLayout containerView;

    public HolderArticle0512(@NotNull View itemView, @Nullable Context context, @Nullable HolderInterface<String, Integer> onViewClick, @Nullable HolderInterface0520<Object, Object, Object> holderInterface0520) {
        super(itemView, context, onViewClick, holderInterface0520);
    }

    public void bind(Info info, int pos, int type, float f, String s, UserSession userSession, String classify) {
        Context context = getContext();
        // With no Info or no context nothing is drawn, and the row's views keep their previous
        // state.
        if (info == null || context == null) return;

        // The literal-first comparisons cope with null, so a null Img200 fails only the final
        // check. The text "null", in any case, also counts as no image.
        if (!"".equals(info.getImg200()) && !"null".equalsIgnoreCase(info.getImg200()) && info.getImg200() != null) {
            thumbnailView.setVisibility(View.VISIBLE);
            threadDividerNoImg.setVisibility(View.GONE);
            threadDivider.setVisibility(View.VISIBLE);

            // fit() waits until the view is measured and scales the image to its size. ARGB_4444
            // uses 2 bytes per pixel instead of 4.
            Picasso.with(context).load(info.getImg200())
                    .error(R.drawable.live_pic_light_gray)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .fit()
                    .config(Bitmap.Config.ARGB_4444)
                    .into(thumbnailView);

            // The author name may grow up to the dp100 width beside a thumbnail, and up to dp200
            // without one.
            nameView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            nameView.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.dp100));
        } else {
            thumbnailView.setVisibility(View.GONE);
            threadDividerNoImg.setVisibility(View.VISIBLE);
            threadDivider.setVisibility(View.GONE);

            nameView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            nameView.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.dp200));
        }

        //动态设置精华图标显示
        if (!"0".equals(info.getDigest())) {
            // Any Digest value other than "0", including null, shows the first badge.
            king1View.setVisibility(View.VISIBLE);
        } else {
            king1View.setVisibility(View.GONE);
        }

        //动态设置置顶图标显示
        if ("1".equals(info.getDisplayorder())) {
            // Only a Displayorder of exactly "1" shows the second badge; null or any other value
            // hides it.
            king2View.setVisibility(View.VISIBLE);
        } else {
            king2View.setVisibility(View.GONE);
        }

        // Title and name fall back to "..." when missing. The reply text is set as given, so a
        // null description shows as empty.
        titleView.setText(valueOrDefault(info.getSubject()));
        nameView.setText(valueOrDefault(info.getUser_name()));
        replyView.setText(info.getDescription());

        // A new listener replaces the previous one on every bind, so a tap always opens the Info
        // most recently bound to this row.
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String from = "我";
                final String token = "文章_Detail";
                // Tracking fires only for a non-empty classify. For example, classify "news" sends
                // the label "news_我".
                if (classify != null && !"".equalsIgnoreCase(classify)) {
                    ArticleSource.EventTracker.track(R.string.cgtj6, token, classify + "_" + from);
                }

                Intent intent = new Intent(context, ArticleActivity.class);
                // The whole Info object is passed as the "info" extra.
                intent.putExtra("info", info);
                context.startActivity(intent);
            }
        });
    }

    private String valueOrDefault(String value) {
        // Example: "", null and "NULL" all give "...", while "abc" is returned unchanged.
        if (!"".equals(value) && value != null && !"null".equalsIgnoreCase(value)) {
            return value;
        } else {
            return "...";
        }
    }

    @Override
    public void initViews(@Nullable View itemView) {
        // The casts must match the view types in the item layout.
        threadDivider = (LinearLayout) itemView.findViewById(R.id.linearLayout_alfi_threadDivider);
        threadDividerNoImg = (LinearLayout) itemView.findViewById(R.id.linearLayout_alfi_threadDividerNoImg);

        titleView = (TextView) itemView.findViewById(R.id.tv_alfi_title);
        nameView = (TextView) itemView.findViewById(R.id.tv_alfi_name);
        replyView = (TextView) itemView.findViewById(R.id.tv_alfi_reply);

        king1View = (TextView) itemView.findViewById(R.id.tv_alfi_king1);
        king2View = (TextView) itemView.findViewById(R.id.tv_alfi_king2);

        thumbnailView = (ImageView) itemView.findViewById(R.id.img_alfi);
        containerView = (RelativeLayout) itemView.findViewById(R.id.RelativeLayoutAlfi);
    }
}
