/*
 * Binds one list row that shows the send status of a shared item. bind stores the Info and looks
 * up the row's views. It then shows or hides an image depending on whether the Info has an image
 * URL, sets button visibility from the Info code, and writes the status text. The reload and
 * delete buttons post sticky OperationEvents on the shared EventBus carrying the stored Info, so
 * the subscribers decide what a resend or delete does. The views are looked up on every bind call
 * rather than in a constructor, so bind must run before any of these fields are used.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.eventbus.EventBus;
import com.mvc.info.Info;
import com.mvc.util.Logger;

import unnamed.ImageLoadUtils;
import unnamed.OperationEvent;

public class HolderShareLowPriceProgress extends BaseViewHolder {

    private ImageView failImage;
    private TextView statusText;
    /**
     * Set by bind and read by the click listeners through the holder field rather than a captured
     * parameter, so they post whichever Info was bound last.
     */
    private Info info4;
    private ImageView reloadButton, deleteButton;

    public HolderShareLowPriceProgress(View itemView) {
        super(itemView);
    }

    public HolderShareLowPriceProgress(View itemView, Context context) {
        super(itemView, context);
    }

    public HolderShareLowPriceProgress(View itemView, Context context, Info info) {
        super(itemView, context, info);
    }

    public HolderShareLowPriceProgress(View itemView, Context context, Info info, View.OnClickListener clickListener) {
        super(itemView, context, info, clickListener);
    }

    public HolderShareLowPriceProgress(View itemView, Context context, Info info, Intent intent, ArticleUtil articleUtil) {
        super(itemView, context, info, intent, articleUtil);
    }

    public void bind(Info info4) {
        this.info4 = info4;
        Logger.debug("分享低价", "事件 status=" + this.info4.getStatus() + ", code=" + this.info4.getCode() + ", icon=" + this.info4.getImage() + ", content=" + this.info4.getContent());

        failImage = (ImageView) itemView.findViewById(R.id.img_fail);
        statusText = (TextView) itemView.findViewById(R.id.send_status);

        reloadButton = (ImageView) itemView.findViewById(R.id.reload);
        deleteButton = (ImageView) itemView.findViewById(R.id.del);

        // A null or empty image string hides the image view with GONE so it takes no space;
        // otherwise the view is shown and the image is loaded into it.
        if (!isEmptyOrNull(this.info4.getImage())) {
            failImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageAsBitmap(context, this.info4.getImage(), failImage, true);
        } else {
            failImage.setVisibility(View.GONE);
        }

        int code = info4.getCode();
        // Only code 2 shows the reload and delete buttons; codes 1, 3 and 4 hide them, and any
        // other code leaves them as the previous bind left them.
        switch (code) {
            case 1: {
                reloadButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
            break;
            case 2: {
                //显示 重新发送 , 删除 按钮
                reloadButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }
            break;
            case 3: {
                //隐藏 重新发送 , 删除 按钮
                reloadButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);

            }
            break;
            case 4: {
                reloadButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
            break;
        }

        statusText.setText(this.info4.getStatus());

        //给重新载入按钮添加事件
        reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // post事件
                EventBus.getInstance().postSticky(new OperationEvent(HolderShareLowPriceProgress.this.info4, "重新发送", 6));
                //隐藏 重新发送 , 删除 按钮
                reloadButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);

            }
        });

        // Delete only posts its event; unlike resend, it leaves both buttons visible.
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // post事件
                EventBus.getInstance().postSticky(new OperationEvent(HolderShareLowPriceProgress.this.info4, "删除操作", 5));
            }
        });
    }
}
