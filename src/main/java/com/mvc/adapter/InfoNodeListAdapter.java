/*
 * Binds a catalog grid of CatalogItem rows with four types. Types 1 and 3 are section headings
 * reading "大家都在看" and "全部"; types 2 and 4 are name cells taken from the hot item or the list item.
 * When the list is attached to a RecyclerView that already uses a GridLayoutManager, headings take
 * two spans and name cells take one.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvabex.app.R;
import com.mvc.util.IntentUtil;

import java.util.List;

import unnamed.CatalogItem;

public class InfoNodeListAdapter extends BaseBaseQuickAdapter<CatalogItem, BaseViewHolder> {
    private Context context;


    public InfoNodeListAdapter(Context context, @Nullable List data) {
        super(context, data);
        this.context = context;
        setMultiTypeDelegate(new MultiTypeDelegate<CatalogItem>() {
            @Override
            protected int getItemType(CatalogItem item) {
                return item.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.viewholder_info_node_hot)
                .registerItemType(2, R.layout.item_info_node_list_item)
                .registerItemType(3, R.layout.viewholder_info_node_hot)
                .registerItemType(4, R.layout.item_info_node_list_item);
    }

    /**
     * The span lookup is installed only if the layout manager is a GridLayoutManager at attach
     * time. A manager set after attaching gets no lookup.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, a type 2 cell takes 1 span, and a type 3 heading takes 2.
                    // Headers and footers take 1 only when their flow flag is on. Any other type
                    // falls through to 2.
                    int type = getItemViewType(position);
                    if (type == 1 || type == 3) {
                        return 2;
                    } else if (type == 2 || type == 4) {
                        return 1;
                    } else if (type == HEADER_VIEW && isHeaderViewAsFlow()) {
                        return 1;
                    } else if (type == FOOTER_VIEW && isFooterViewAsFlow()) {
                        return 1;
                    }
                    return 2;
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CatalogItem item) {
        if (item == null)
            return;
        // Types 3 and 1 differ only in their heading text. Types 4 and 2 share one binder, which
        // tells them apart by type.
        switch (item.getItemType()) {
            case 3://all item
                bindAllTab(helper,item);
                break;
            case 1://hot item
                bindHotTab(helper,item);
                break;
            case 4:
            case 2:
                bindItemText(helper,item);
                break;
        }
    }


    private void bindItemText(BaseViewHolder helper, CatalogItem item) {
        String text = "";
        switch (item.getItemType()) {
            case 2:
                // A missing sub item yields a fallback label instead of throwing. That label still
                // goes through extractName below.
                text = item.getHotItem() != null ? item.getHotItem().getName() : "hot null";
                break;
            case 4:
                text = item.getListItem() != null ? item.getListItem().getName() : "list null";
                break;
            default:
                text = "";
        }
        text = IntentUtil.extractName(text);
        // "..." replaces any name that extractName reduces to nothing.
        helper.setText(R.id.tv_item, isNull(text) ? "..." : text);
    }

    private void bindHotTab(BaseViewHolder helper,CatalogItem data) {
        TextView hotTvAll = (TextView) helper.getView(R.id.tvVinhDes);

        // getDimension returns pixels as a float, and the int cast truncates them. Only top and
        // bottom padding are set; left and right are forced to 0.
        hotTvAll.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp13), 0, (int) context.getResources().getDimension(R.dimen.dp13));
        hotTvAll.setText("大家都在看");
    }



    /**
     * Uses the same view id and dp13 padding as the hot heading, so both heading types look alike
     * apart from their text.
     */
    private void bindAllTab(BaseViewHolder helper,CatalogItem data) {
        TextView listTvAll = helper.getView(R.id.tvVinhDes);
        listTvAll.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp13), 0, (int) context.getResources().getDimension(R.dimen.dp13));
        listTvAll.setText("全部");
    }

}
