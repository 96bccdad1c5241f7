/*
 * Shows a home-page row of hot regions, either as a horizontal RecyclerView when the style type is
 * "1" or as a grid of at most eight items, with a "more" link when there are more items than
 * shown. setSourceIds should run before bind, because its column id drives the visibility check,
 * the title choice, the repeat-bind key and the adapter setup. bind first asks
 * BlackAlphaController whether to show the row, and a failed check counts as allowed. The grid's
 * tag records the column id plus the position, so a repeat bind at the same position returns
 * before the adapters are rebuilt unless notifyFlag is set.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.HotRegionHorizontalAdapter;
import com.mvc.adapter.RegionGridAdapter;
import com.mvc.info.Info;
import com.mvc.util.MyGridView;
import com.mvc.util.RegionUtil;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.util.map.BlackAlphaController;

import java.util.List;

/**
 * 热门区域
 */

public class HolderHotRegion extends BaseViewHolder {

    private TextView titleText, moreText,dividerRecycler,dividerGrid;
    private MyGridView regionGrid;
    private RegionGridAdapter gridAdapter;
    /**
     * Default column id, used until setSourceIds replaces it.
     */
    private String colId = "colid111";
    private String sourceTag = "";

    /**
     * Key made of the column id and the position. It is stored as the grid's tag to detect repeat
     * binds.
     */
    private String gridTag = "";

    private HotRegionHorizontalAdapter horizontalAdapter = null;
    private RecyclerView recyclerView = null;

    private RelativeLayout containerLayout = null;
    private TextView guideView = null;

    public HolderHotRegion(View itemView, Context context, Info info,
                           View.OnClickListener listener) {
        super(itemView, context, info, listener);
        initViews();
    }

    private void initViews() {
        containerLayout = (RelativeLayout) itemView.findViewById(R.id.constrait_horizontalHotRegion);
        guideView = (TextView) itemView.findViewById(R.id.guideLine_hhrl0);

        titleText = (TextView) itemView.findViewById(R.id.tv_hhrl_title);
        moreText = (TextView) itemView.findViewById(R.id.tv_hhrl_more);

        regionGrid = (MyGridView) itemView.findViewById(R.id.gv_regionlist);
        dividerGrid = (TextView) itemView.findViewById(R.id.tv_hhrl_dividerGridView);

        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_hhrl);

        dividerRecycler = (TextView) itemView.findViewById(R.id.tv_hhrl_dividerRecyclerView);
        // "more" shares the row listener and is told apart by the position tag set in bind.
        if (clickListener != null) {
            moreText.setOnClickListener(clickListener);
        }
    }

    public void bind(Info info, int position,boolean notifyFlag) {

        // Any exception while checking counts as allowed, so the row is shown.
        boolean allowed;
        try {
            BlackAlphaController controller = new BlackAlphaController(context);
            allowed = controller.shouldShowTopNav("hotRegion,", colId);
        } catch (Exception e) {
            allowed = true;
        }
        if (!allowed) {
            // Everything is hidden and the grid tag is cleared, so the next allowed bind
            // rebuilds the content.
            regionGrid.setTag(null);
            containerLayout.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            dividerRecycler.setVisibility(View.GONE);
            regionGrid.setVisibility(View.GONE);
            dividerGrid.setVisibility(View.GONE);
            return;
        } else {
            // Only the header views are shown here. Each style branch below decides which list
            // views and dividers are visible.
            containerLayout.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.VISIBLE);
        }

        // The related-region title is used only when the legacy flag is off and RegionUtil reports
        // a changed region for this column. Every other case gets the hot-region title.
        ConfigUtil configUtil = new ConfigUtil();
        boolean legacyOff = configUtil.isLegacyFlagOff();
        if (legacyOff){
            if (RegionUtil.getInstance().isRegionChanged(colId)){
                titleText.setText(context.getString(R.string.item_relate_region_title));//区域改变到了另一个区县，一些文案需要处理一下
            }else{
                titleText.setText(context.getString(R.string.item_hot_region_title));
            }
        }else{
            titleText.setText(context.getString(R.string.item_hot_region_title));
        }

        // For example, column id "12" at position 3 gives "123".
        gridTag = colId+position;
        // The title and visibility above are refreshed even on a repeat bind. Only the adapter
        // rebuild is skipped.
        if (!notifyFlag && regionGrid.getTag() != null && gridTag.equals(regionGrid.getTag())) {
            return;
        }

        regionGrid.setTag(gridTag);

        // Lets the shared click listener know which row's "more" was tapped.
        moreText.setTag(position);

        List listRegion = info.getListRegion();

        // In this style "more" appears only with more than three regions. An empty or null list
        // leaves the RecyclerView untouched.
        if ( "1".equalsIgnoreCase(info.getStyletype_())){ //水平显示
            regionGrid.setVisibility(View.GONE);
            dividerGrid.setVisibility(View.GONE);
            dividerRecycler.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            if (listRegion != null && listRegion.size() != 0){
                if (listRegion.size() > 3 ){
                    moreText.setVisibility(View.VISIBLE);
                }else{
                    moreText.setVisibility(View.GONE);
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);

                horizontalAdapter = new HotRegionHorizontalAdapter(context,listRegion);
                horizontalAdapter.configure(sourceTag,colId);
                recyclerView.setAdapter(horizontalAdapter);

                int itemDecorationCount = recyclerView.getItemDecorationCount();
                if (itemDecorationCount > 0){//有旧的装饰需要清空
                    for (int i = 0; i < itemDecorationCount; i++) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                }
                // The decoration gets the region count so it can widen the right offset of the
                // last item.
                recyclerView.addItemDecoration(new ItemDecoration(listRegion.size()));

            }

        }else{
            regionGrid.setVisibility(View.VISIBLE);
            dividerGrid.setVisibility(View.VISIBLE);
            dividerRecycler.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // An empty or null list returns before any grid adapter is set.
            if (listRegion == null || listRegion.size() == 0) {
                return;
            } else if (listRegion.size() <= 8) {
                moreText.setVisibility(View.GONE);
            } else {
                // For example, twelve regions show the first eight plus "more". subList is a view
                // of the Info's list, not a copy.
                listRegion = listRegion.subList(0, 8);
                moreText.setVisibility(View.VISIBLE);
            }

            gridAdapter = new RegionGridAdapter(context, listRegion, 20, preferences);
            gridAdapter.setSource(sourceTag);
            regionGrid.setAdapter(gridAdapter);
        }
    }

    /**
     * Should be called before bind. Both values are passed to the adapters, and colid also drives
     * the visibility check and title choice.
     */
    public void setSourceIds(String colid, String source) {
        colId = colid;
        sourceTag = source;
    }

    /**
     * Gives each horizontal item fixed left and right offsets in pixels.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration{

        int itemCount = 0;

        public ItemDecoration(int itemCount) {
            this.itemCount = itemCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int itemPosition  = parent.getChildAdapterPosition(view);
            // With four or more items, the last item and the item at position 8 get a right offset
            // of 50 and the others 9. For example, with five items, position 4 gets 50. With fewer
            // than four items, every offset is 9.
            if (itemCount >= 4){
                if ( itemPosition == itemCount - 1 || itemPosition == 8 ){//最后一项和第8项右侧间距大点
                    outRect.left = 9;
                    outRect.right = 50;
                }else{
                    outRect.left = 9;//固定的
                    outRect.right = 9;
                }
            }else{
                outRect.left = 9;
                outRect.right = 9;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    }

}
