/*
 * Fills the related-hotel strip of a live post. When the post's Info carries a non-empty related
 * list, it builds a horizontal RecyclerView with a page-snapping helper, a new
 * LiveRelateCoordHotelAdapter, a count label and a decoration sized for the number of cards, then
 * logs an analytics event. With a null item, null Info or empty list nothing is touched, so the
 * views keep whatever an earlier bind left in them.
 */
package com.mvc.adapter.holder.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.adapter.LiveRelateCoordHotelAdapter;
import com.mvc.adapter.holder.base.AbstractBaseViewHolder;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.mvc.view.decoration.LiveRelateDecoration;

import java.util.List;

import unnamed.LiveItemEntity;

public class LiveRelateHotelHolder extends AbstractBaseViewHolder<BaseViewHolder, LiveItemEntity> {

    public LiveRelateHotelHolder(Context context, BaseViewHolder holder, LiveItemEntity item) {
        super(context, holder, item);
    }

    /**
     * Each call creates a fresh layout manager, snap helper, adapter and decoration, so rebinding
     * a recycled row replaces them rather than reusing the earlier ones.
     */
    public void bindRelateHotels() {

        if (item != null) {
            Info mInfo = item.getInfo();
            if (mInfo != null) {
                List<Info> relateCoordHotelList = mInfo.getRelateCoordHotelList();
                if (relateCoordHotelList != null && relateCoordHotelList.size() > 0) {
                    RecyclerView Rv_list = (RecyclerView) holder.getView(R.id.rv_live_relate_coord_hotel);
                    TextView mLabelTv = (TextView) holder.getView(R.id.tv_live_relate_coord_hotel_count);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    Rv_list.setLayoutManager(layoutManager);

                    // A RecyclerView refuses a SnapHelper while another fling listener is set, so
                    // the old helper is detached and the listener cleared before the new
                    // PagerSnapHelper is attached; without this, a rebind would throw
                    // IllegalStateException.
                    if (Rv_list.getOnFlingListener() instanceof PagerSnapHelper) {
                        ((PagerSnapHelper) Rv_list.getOnFlingListener()).attachToRecyclerView(null);
                    }
                    Rv_list.setOnFlingListener(null);
                    PagerSnapHelper snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(Rv_list);
                    LiveRelateCoordHotelAdapter mLiveRelateCoordHotelAdapter = new LiveRelateCoordHotelAdapter(context, relateCoordHotelList);
                    mLiveRelateCoordHotelAdapter.setConfig(true, 40, false);
                    Rv_list.setAdapter(mLiveRelateCoordHotelAdapter);

                    // set text
                    int numberOfCard = relateCoordHotelList.size();
                    // The count label is blank for a single card and shows the number otherwise;
                    // for example, 3 cards give "3".
                    if (numberOfCard <= 1) {
                        mLabelTv.setText("");
                    } else {
                        mLabelTv.setText(String.valueOf(numberOfCard));
                    }

                    // A new decoration is made from the current card count on every bind and is
                    // added only after the loop over the existing decorations.
                    LiveRelateDecoration mLiveRelateDecoration = new LiveRelateDecoration
                            (numberOfCard);
                    int decorationCount = Rv_list.getItemDecorationCount();
                    if (decorationCount > 0) {
                        for (int i = 0; i < decorationCount; i++) {
                            Rv_list.removeItemDecorationAt(i);
                        }
                    }
                    Rv_list.addItemDecoration(mLiveRelateDecoration);
                    // Logged on each bind that has at least one related hotel, so a row that is
                    // bound again logs again.
                    AnalyticsUtil.trackEventMap(context, context.getString(R.string.Live_mentioned_view),
                            context.getString(R.string.Live_mentioned_view_id), "此刻详情");

                }
            }

        }
    }


}
