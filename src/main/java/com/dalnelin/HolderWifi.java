/*
 * Shows two text lines from an Info in a row: each constructor looks up both text views once, and
 * bind copies the content and the detail content into them.
 */
package com.dalnelin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

public class HolderWifi extends BaseViewHolder {

    public TextView contentView, detailView;

    public HolderWifi(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderWifi(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderWifi(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderWifi(View itemView, Context context, Info info,
                      View.OnClickListener clickListener) {
        super(itemView, context, info, clickListener);
        initViews();
    }

    private void initViews() {
        contentView = (TextView) itemView
                .findViewById(R.id.tv_viewholder_awifi_content);
        detailView = (TextView) itemView
                .findViewById(R.id.tv_viewholder_awifi_content2);
    }

    /**
     * The position argument is not used, and no visibility changes here, so an empty value leaves
     * its view shown with no text.
     */
    public void bind(Info info, int position) {
        contentView.setText(info.getContent());
        detailView.setText(info.getDetailContent());
    }

}
