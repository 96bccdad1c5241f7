/*
 * Shows a RecyclerView of MerchandiseModel items and picks each row's layout from the model's
 * code. Taps on a reserve row go to analytics and then to a browser or purchase screen. setData
 * supplies the list, plus a Handler that is later passed to MerchandiseBuyHelper. Every holder
 * built here gets the shared itemClickListener. That listener reads the tapped row's position from
 * the clicked view's tag, looks up the model, and chooses a destination by the hosting context's
 * class and the model's code.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;
import com.mvc.activity.FanBrowser;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.MerchandiseModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.thirdparty.MerchandiseBuyHelper;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.PromotionsActivity0910;
import com.dalnelin.HolderCancel;
import com.dalnelin.HolderReserve;
import com.dalnelin.HolderReserveLeft;

import java.util.HashMap;
import java.util.List;

public class AliBaiChuanAdapter extends BaseRecyclerViewAdapter {

    public AbcInterface listener = null;
    private List<MerchandiseModel> merchandises = null;
    private MerchandiseModel currentModel = null;
    public HashMap<String, String> params;
    private Handler handler = null;
    private HomeUtil utils = null;
    private int position2 = 0;
    private MerchandiseModel selectedModel = null;
    private Intent intent = null;

    public AliBaiChuanAdapter(Context context, AbcInterface listener) {
        super(context);
        this.utils = new HomeUtil(context);
        this.listener = listener;
    }

    public void setData(List<MerchandiseModel> merchandises, Handler handler) {
        this.merchandises = merchandises;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return merchandises == null ? 0 : merchandises.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each model's code is used directly as the view type that onCreateViewHolder switches on.
        return merchandises.get(position).getCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentModel = merchandises.get(position);
        if (currentModel == null) {
            return;
        }
        // Only the two reserve holders are filled with model data. A HolderCancel row stays as
        // created, and a null model leaves the row unbound.
        if (holder instanceof HolderReserve) {
            ((HolderReserve) holder).bindData(currentModel, position);
        } else if (holder instanceof HolderReserveLeft) {
            ((HolderReserveLeft) holder).bindData(currentModel, position);
        } else if (holder instanceof HolderCancel) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Code 136 builds HolderReserve, 137 builds HolderReserveLeft, and 183 builds
        // HolderCancel, which also receives the AbcInterface listener. Any other code falls back
        // to HolderReserve; for example, a code of 0 still renders a reserve row.
        if (136 == viewType) {
            return new HolderReserve(inflater.inflate(R.layout.ali_baichuan_item_reserve, parent, false), context, null, itemClickListener);
        } else
        if(137 == viewType)
        {
            return new HolderReserveLeft(inflater.inflate(R.layout.ali_baichuan_item_reserve_left, parent, false), context, null, itemClickListener);

        }else if (183 == viewType) {
            return new HolderCancel(inflater.inflate(R.layout.viewholder_cancel, parent, false), context, itemClickListener, null, listener);
        } else {
            return new HolderReserve(inflater.inflate(R.layout.ali_baichuan_item_reserve, parent, false), context, null, itemClickListener);
        }
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            int id = arg0.getId();
            // The row position must be an Integer tag on the clicked view. A missing tag, a
            // non-Integer tag or an out-of-range index ends the click silently through the catch.
            try {
                position2 = (Integer) arg0.getTag();
                selectedModel = merchandises.get(position2);
            } catch (Exception e) {
                return;
            }
            if (selectedModel == null) {
                return;
            }
            selectedModel.setSpanStr(null);
            //预定链接  埋点
            if (R.id.relativeLayout_ali_baichuan_reserve == id) {
                // Inside PromotionsActivity0910, every reserve tap opens FanBrowser with both the
                // URL and the whole model, then returns. This skips the code-based analytics and
                // the third-party check below.
                if (context instanceof PromotionsActivity0910) {
                    AnalyticsUtil.Companion.logEvent(R.string.Discount_detail_view, "进入预定链接");
                    // The Intent is created once and reused on later taps, so extras put on it
                    // stay set between clicks.
                    if (null == intent) {
                        intent = new Intent();
                    }
                    intent.setClass(context, FanBrowser.class);
                    intent.putExtra("url", selectedModel.getUrl());
                    intent.putExtra("info", selectedModel);
                    context.startActivity(intent);
                    return;
                } else if (136 == selectedModel.getCode()) {
                    // The 136 and 137 branches cast the hosting context to ArticleActivity, so
                    // they require that activity as the context.
                    AnalyticsUtil.Companion.logEventWithValue(R.string.Article_dijia_list, context.getString(R.string.Article_dijia_list), "" + merchandises.size());
                    ((ArticleActivity) context).reportClick("低价链接");
                } else if (137 == selectedModel.getCode()) {
                    HomeUtil.trackEvent(context, context.getString(R.string.Article_teshu_list), context.getString(R.string.Article_teshu_list));
                    ((ArticleActivity) context).reportClick("特殊链接");
                }
                // A status of "1" in any case, or a URL the helper reports as third-party, goes
                // through MerchandiseBuyHelper with the stored Handler. Anything else opens
                // FanBrowser with only the URL.
                if ("1".equalsIgnoreCase(selectedModel.getStatusFeiZhu())
                        || MerchandiseBuyHelper.Companion.isThirdPartyUrl(selectedModel.getUrl())) {
                    MerchandiseBuyHelper.Companion.openMerchandise(null, context, selectedModel, handler);
                } else {
                    if (null == intent) {
                        intent = new Intent();
                    }
                    intent.setClass(context, FanBrowser.class);
                    intent.putExtra("url", selectedModel.getUrl());
                    context.startActivity(intent);
                }
            }
        }

    };

    public interface AbcInterface {
        void onAction();
    }

}
