/*
 * Binds each Info as a text row: the title is always shown, and the item's selected flag switches
 * the row between dark bold text on a rounded bordered background and gray regular text on white.
 */
package com.mvc.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class ArticleStrategyTypeListAdapter extends BaseQuickAdapter<Info, BaseViewHolder> {

    public ArticleStrategyTypeListAdapter(@Nullable List<Info> data) {
        super(R.layout.item_article_strategy_list_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Info item) {
        TextView textView = helper.getView(R.id.textView);
        textView.setText(item.getTitle());
        // Both branches set colour, boldness and background, so a reused row view never keeps the
        // selected look of the item it showed before.
        if (item.isSelected()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.black_474747));
            textView.getPaint().setFakeBoldText(true);
            textView.setBackgroundResource(R.drawable.bg_border_f7_radius_8px);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
            textView.getPaint().setFakeBoldText(false);
            textView.setBackgroundResource(R.color.white);
        }
    }
}
