/*
 * Binds an outer list whose rows are a catalog grid (type 0), a hot section (type 1) or a named
 * section (type 2). Each section row gets a fresh nested RecyclerView and adapter over type-3
 * children. Children lie in a two-column grid where islong "1" takes both columns, and their
 * margins come from outer-class fields carried from one bind to the next. A child's label is drawn
 * onto a badge bitmap and shown as an image span after its name. Catalog clicks call
 * StrategyActivity.selectCategory, and child clicks route through IntentUtil and send analytics
 * events.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvabex.app.R;
import com.mvc.activity.StrategyActivity;
import com.mvc.bean.StrategyBean;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionUtil;
import com.mvc.view.RvDivider.y_divideritemdecoration.Y_DividerItemDecoration;
import com.mvc.view.RvDivider.y_divideritemdecoration.DividerConfig;
import com.mvc.view.RvDivider.y_divideritemdecoration.DividerBuilder;
import com.mvc.widget.CachedDrawableSpan;

import java.util.ArrayList;
import java.util.List;

import unnamed.CatalogItem;
import unnamed.StrategyItem;

public class StrategyAdapter extends BaseBaseQuickAdapter<StrategyItem, BaseViewHolder> {

    private static final String TAG = "StrategyAdapter";

    /**
     * Used for resources, for building nested adapters and for the StrategyActivity check in the
     * catalog click handler; the inner adapters and CatalogDivider read it too.
     */
    private Context adapterContext;
    /**
     * These four are replaced on every bind of a type 1 or type 2 row, so each holds only the most
     * recently bound nested list or adapter.
     */
    private RecyclerView hotRecycler;
    private RecyclerView listRecycler;
    private HotItemAdapter hotAdapter;
    private ListItemAdapter listAdapter;
    private CatalogAdapter catalogAdapter;
    private IntentUtil intentUtil;
    /**
     * Created once and added to the first catalog RecyclerView that is bound; the null check keeps
     * later binds from stacking another decoration on it.
     */
    private CatalogDivider catalogDivider;

    /**
     * Margin state for HotItemAdapter, carried across its convert calls. hotPrevSide 30 means the
     * last short item got a right margin, and hotItemSide 30 means it got a left margin. Both live
     * on the outer adapter, so the margins depend on children binding in position order.
     */
    private int hotItemSide = 0;
    private int hotPrevSide = 0;

    /**
     * The same pair of states for ListItemAdapter; every type 2 row's adapter writes these two
     * fields.
     */
    private int listItemSide = 0;
    private int listPrevSide = 0;

    /**
     * 将bitmap转换成drawable
     */
    private Drawable toDrawable(Bitmap bitmap) {
        // Passing the context's Resources lets the BitmapDrawable scale to the display density,
        // which sets the intrinsic size later used as the span bounds.
        Resources res = adapterContext.getResources();
        Drawable db = new BitmapDrawable(res, bitmap);
        return db;
    }

    /**
     * 将文字绘制到bitmap上面
     */
    public static Bitmap drawTextOnBitmap(Context context, Bitmap bitmap, String text, int fontSize, int color) {
        // 准备画笔
        Paint p = new Paint();
        // Antialiasing, dithering and bitmap filtering smooth the small badge text.
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        p.setColor(color);
        p.setTextSize(fontSize);
        // Centre alignment makes drawText's x the middle of the text, so passing half the bitmap
        // width centres it horizontally.
        p.setTextAlign(Paint.Align.CENTER);

        // 计算y坐标，x放在中间，因为居中写TEXT_ALIGN_CENTER
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        // top is negative (above the baseline) and bottom is positive (below it).
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // 计算文字边界
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);

        // Puts the midpoint between top and bottom on the bitmap's centre line. With height 40,
        // top -20 and bottom 5, the baseline is 20 + 10 - 2.5 = 27.5, truncated to 27. The height
        // is halved with integer division first, so a height of 41 also gives 20.
        int baseLineY = (int) (bitmap.getHeight() / 2 - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        // 拿到一个可以编辑的bitmap实例
        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        // copy needs a config; ARGB_8888 keeps an alpha channel.
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // Canvas needs a mutable bitmap, and decoded resources usually are not, so the text goes
        // onto a mutable copy and the bitmap passed in stays unchanged.
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // 在canvas上画上文字
        canvas.drawText(text, bitmap.getWidth() / 2, baseLineY, p);
        return bitmap;
    }

    /**
     * Type 0 rows use the catalog layout. Types 1 and 2 share one section layout that has a title
     * and a nested RecyclerView, and only convert tells them apart.
     */
    public StrategyAdapter(Context context, @Nullable List data) {
        super(context, data);
        adapterContext = context;

        intentUtil = new IntentUtil(context);

        // The delegate reads each item's own type, and only 0, 1 and 2 have layouts registered for
        // this outer list.
        setMultiTypeDelegate(new MultiTypeDelegate<StrategyItem>() {
            @Override
            protected int getItemType(StrategyItem item) {
                return item.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_strategy_catalog) //目录
                .registerItemType(1, R.layout.item_strategy_index_item)
                .registerItemType(2, R.layout.item_strategy_index_item);

    }

    /**
     * 根据资源id加载bitmap
     */
    private Bitmap loadBitmap(int resId) {
        // Decodes the resource again on every call, so each labelled child bind decodes its badge
        // anew.
        Resources res = adapterContext.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, resId);
        return bmp;
    }

    /**
     * Span size for the two-column child grids: islong "1" fills both columns, and anything else
     * takes one. For example, "1" gives 2 and "0" gives 1.
     */
    private int spanSizeFor(String islong) {
        if (isEquals(islong, "1")) return 2;
        return 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyItem strategyItem) {
        // The outer row type picks which nested list is built, and each branch makes a new adapter
        // on every bind rather than reusing one.
        switch (strategyItem.getItemType()) {
            case 0:
                Logger.debug(TAG, "convert--->TYPE_CATALOG");
                StrategyBean strategyBean = strategyItem.getStrategy();
                // A row without a StrategyBean is left as its layout inflated it, with no grid
                // bound.
                if (strategyBean == null) return;

                RecyclerView catalogRecycler = helper.getView(R.id.recycler_strategy_catalog);
                // Three catalog cells per row, which matches CatalogDivider splitting positions by
                // % 3.
                catalogRecycler.setLayoutManager(new GridLayoutManager(adapterContext, 3));
                List<CatalogItem> catalogItems = new ArrayList<>();
                List<StrategyBean.MsgBean.ListBean> list = strategyBean.getMsg().getList();
                for (StrategyBean.MsgBean.ListBean listBean : list) {
                    // Every list bean becomes one type 5 cell, the only type CatalogAdapter
                    // registers.
                    catalogItems.add(new CatalogItem(5, listBean));
                }

                catalogAdapter = new CatalogAdapter(adapterContext, catalogItems);
                catalogAdapter.setEnableLoadMore(false);

                catalogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The cell's position is passed as the category index; a host other than
                        // StrategyActivity gets no action from the click.
                        if (adapterContext instanceof StrategyActivity) {
                            ((StrategyActivity) adapterContext).selectCategory(position, true);
                        }
                    }
                });

                if (catalogDivider == null) {
                    catalogDivider = new CatalogDivider(adapterContext);
                    catalogRecycler.addItemDecoration(catalogDivider);
                }
                catalogRecycler.setAdapter(catalogAdapter);

                break;

            case 1:
                Logger.debug(TAG, "convert--->TYPE_HOT");

                // The hot row's title is fixed text, not taken from the data.
                helper.setText(R.id.tv_catalog_title, "当前热门");

                List<StrategyBean.MsgBean.HotBean.SonBean> son2 = strategyItem.getStrategy().getMsg().getHot().getSon();
                hotRecycler = helper.getView(R.id.rv_strategy);
                final List<StrategyItem> items = new ArrayList<>();

                for (StrategyBean.MsgBean.HotBean.SonBean sonBean : son2) {
                    // Wrapped as type 3, the only type HotItemAdapter maps to a layout.
                    items.add(new StrategyItem(3, sonBean));
                }

                Logger.debug(TAG, "listItemHot.size()=" + items.size());

                hotAdapter = new HotItemAdapter(adapterContext, items);

                GridLayoutManager manager = new GridLayoutManager(adapterContext, 2);
                // The grid manager is set before the adapter, because setAdapter triggers
                // onAttachedToRecyclerView, which installs the span lookup only if it finds a
                // GridLayoutManager.
                hotRecycler.setLayoutManager(manager);
                hotRecycler.setAdapter(hotAdapter);

                hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The click reads the captured items list, the same list the adapter
                        // shows, by position. It opens the entry, then logs the click, starts a
                        // detail timer, reports retention and sends a tracking event under the
                        // child's name.
                        intentUtil.routeStrategyBean(items.get(position).getHotSon(), IntentUtil.FromType.攻略);

                        String gonglve_name = items.get(position).getHotSon().getName();
                        //log
                        ClickShowPercentUtil.getInstance().reportGonglveListClick("当前热门", gonglve_name);
                        ClickShowPercentUtil.getInstance().startGonglveDetailTime(gonglve_name);
                        ClickShowPercentUtil.getInstance().reportGonglveRetention(gonglve_name);
                        ClickShowPercentUtil.getInstance().logTrackEvent("Gonglve_detail_click", RegionUtil.getInstance().getCurrentFeedShowName(), gonglve_name);

                    }
                });

                break;

            case 2:
                Logger.debug(TAG, "convert--->TYPE_LIST");

                // The section title is taken from the list bean and shown as given, including any
                // numbering before a dot.
                final String title = strategyItem.getListBean().getName();
                helper.setText(R.id.tv_catalog_title, title);

                listRecycler = helper.getView(R.id.rv_strategy);
                List<StrategyBean.MsgBean.ListBean.SonBeanX> son = strategyItem.getListBean().getSon();
                final List<StrategyItem> listItemIndex = new ArrayList<>();

                for (StrategyBean.MsgBean.ListBean.SonBeanX sonBean : son) {
                    listItemIndex.add(new StrategyItem(3, sonBean));
                }

                Logger.debug(TAG, "listItemIndex.size()=" + listItemIndex.size());

                listAdapter = new ListItemAdapter(adapterContext, listItemIndex);

                GridLayoutManager listManager = new GridLayoutManager(adapterContext, 2);
                listRecycler.setLayoutManager(listManager);
                listRecycler.setAdapter(listAdapter);

                listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        intentUtil.routeStrategyBean(listItemIndex.get(position).getSonX(), IntentUtil.FromType.攻略);

                        String gonglve_list_name;
                        // Drops everything up to and including the first dot for the analytics
                        // name: "3.Weapons" gives "Weapons", and a title without a dot is used
                        // whole.
                        if (title.contains(".")) {
                            gonglve_list_name = title.substring(title.indexOf(".") + 1);
                        } else {
                            gonglve_list_name = title;
                        }

                        String gonglve_name = listItemIndex.get(position).getSonX().getName();

                        //log
                        ClickShowPercentUtil.getInstance().reportGonglveListClick(gonglve_list_name, gonglve_name);
                        ClickShowPercentUtil.getInstance().startGonglveDetailTime(gonglve_name);
                        ClickShowPercentUtil.getInstance().reportGonglveRetention(gonglve_name);
                        ClickShowPercentUtil.getInstance().logTrackEvent("Gonglve_detail_click", RegionUtil.getInstance().getCurrentFeedShowName(), gonglve_name);
                    }
                });
                break;
        }
    }

    /**
     * Grid adapter for the hot row's children. It keeps its own reference to the data list for
     * span lookups and previous-item checks.
     */
    private class HotItemAdapter extends BaseBaseQuickAdapter<StrategyItem, BaseViewHolder> {

        private Context hotContext;
        private List<StrategyItem> items;

        public HotItemAdapter(Context context, @Nullable List<StrategyItem> data) {
            super(context, data);
            this.hotContext = context;
            this.items = data;
            setMultiTypeDelegate(new MultiTypeDelegate<StrategyItem>() {
                @Override
                protected int getItemType(StrategyItem item) {
                    return item.getItemType();
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(3, R.layout.item_strategy_item);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The lookup is installed only when a GridLayoutManager is already present; without it
            // every child takes the default single span.
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Called for each position during layout, so every child needs a hot son
                        // with an islong value.
                        return spanSizeFor(items.get(position).getHotSon().getIslong());
                    }
                });
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, StrategyItem strategyItem) {
            TextView textView = helper.getView(R.id.tv_item_strategy);
            String name = strategyItem.getHotSon().getName();
            // Only a null name makes this throw; the NullPointerException is printed and name
            // stays null.
            try {
                name = name.replaceAll("\t", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String label = strategyItem.getHotSon().getLabel();
            // layoutPosition indexes items directly to find the previous child.
            int layoutPosition = helper.getLayoutPosition();

            // Position 0 keeps "", which the margin logic treats the same as a long predecessor,
            // so the item starts a row.
            String prevIslong = "";
            if (layoutPosition >= 1) {
                StrategyBean.MsgBean.HotBean.SonBean prevSon = items.get(layoutPosition - 1).getHotSon();
                prevIslong = prevSon.getIslong();
            }
            String currentIslong = strategyItem.getHotSon().getIslong();

            // 1:长
            if (isNull(label)) {
                // Without a label the name is shown as plain text, with no badge.
                textView.setText(name);
            } else {
                // The badge bitmap is chosen by label length: one character uses the first
                // drawable, and any other length uses the second.
                Bitmap bitmap;
                if (label.length() == 1) {
                    bitmap = loadBitmap(R.drawable.one_red_strategy);
                } else {
                    //  2个字符的标签
                    bitmap = loadBitmap(R.drawable.two_red_strategy);
                }
                // Badge text size by screen density: up to 2.5 gives 22, above 2.5 up to 3 gives
                // 30, and above 3 gives 32. A density of 2.75 gives 30, and any value matching no
                // branch keeps the initial 22.
                int size = 22;
                float density = HomeUtil.getDensity();
                if (density <= 2.5) {
                    size = 22;
                } else if (density <= 3f && density > 2.5) {
                    size = 30;
                } else if (density > 3f) {
                    size = 32;
                }

                Bitmap bitmap1 = drawTextOnBitmap(hotContext, bitmap, label, size, hotContext.getResources().getColor(R.color.white));
                Drawable drawable = toDrawable(bitmap1);
                // A drawable's bounds are empty until set, so it gets its intrinsic size before
                // going into the span.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The placeholder after the name and space is eight characters, "[temp]" plus two
                // spaces, and the span covers exactly those. For the name "Boss" the text is "Boss
                // [temp]  " and the span runs from 5 to 13, so the image stands in for the whole
                // placeholder.
                SpannableStringBuilder builder = new SpannableStringBuilder(name + " [temp]  ");
                builder.setSpan(new CachedDrawableSpan(drawable, 1),
                        (name + " ").length(), (name + " ").length() + 8,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // A long item fills its row, so it gets no margins and clears both state fields.
            if (isEquals("1", currentIslong)) {
                Logger.debug(TAG, "当前是长的");
                //当前是长的，那么一定要把自己的左边距设置为0
                hotItemSide = hotPrevSide = 0;
                params.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(params);
            } else if (isEquals("1", prevIslong) ||
                    isEquals("", prevIslong)) {
                Logger.debug(TAG, "当前不是长的，并且前一个是长的，或者前一个没有");

                // A short item whose predecessor is long or absent starts a row in the first
                // column. It gets a 30 right margin, and hotPrevSide 30 tells the next short item
                // that it sits in the second column.
                hotItemSide = 0;
                hotPrevSide = 30;
                params.setMargins(0, 0, 30, 0);
                textView.setLayoutParams(params);
            } else {
                Logger.debug(TAG, "前一个不是长的");
                // After a first-column item, the next short one gets a 30 left margin, and
                // hotItemSide 30 then sends the following short item back to a right margin. For
                // islong values 0, 0, 0 the margins go right 30, left 30, right 30.
                if (hotPrevSide == 30) {
                    Logger.debug(TAG, "说明是左侧的item");
                    hotItemSide = 30;
                    hotPrevSide = 0;
                    params.setMargins(30, 0, 0, 0);
                    textView.setLayoutParams(params);
                } else if (hotItemSide == 30) {
                    Logger.debug(TAG, "说明是右侧的item");
                    hotItemSide = 0;
                    hotPrevSide = 30;
                    params.setMargins(0, 0, 30, 0);
                    textView.setLayoutParams(params);
                } else {
                    // When neither field is 30, params keep whatever margins the view already had.
                    Logger.debug(TAG, "else");
                }
            }
        }
    }

    /**
     * Follows the same layout, badge and margin steps as HotItemAdapter, but it reads each child
     * through getSonX and uses listItemSide and listPrevSide.
     */
    private class ListItemAdapter extends BaseBaseQuickAdapter<StrategyItem, BaseViewHolder> {

        private Context listContext;
        private List<StrategyItem> items;

        public ListItemAdapter(Context context, @Nullable List<StrategyItem> data) {
            super(context, data);
            this.listContext = context;
            this.items = data;
            setMultiTypeDelegate(new MultiTypeDelegate<StrategyItem>() {
                @Override
                protected int getItemType(StrategyItem item) {
                    return item.getItemType();
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(3, R.layout.item_strategy_item);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // As in the hot list, islong "1" takes both columns of the two-column
                        // grid.
                        return spanSizeFor(items.get(position).getSonX().getIslong());
                    }
                });
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, StrategyItem strategyItem) {
            TextView textView = helper.getView(R.id.tv_item_strategy);
            String name = strategyItem.getSonX().getName();
            try {
                name = name.replaceAll("\t", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String label = strategyItem.getSonX().getLabel();
            int layoutPosition = helper.getLayoutPosition();

            String prevIslong = "";
            if (layoutPosition >= 1) {
                // The previous child's islong decides whether this item starts a new row.
                StrategyBean.MsgBean.ListBean.SonBeanX prevSon = items.get(layoutPosition - 1).getSonX();
                prevIslong = prevSon.getIslong();
            }

            String currentIslong = strategyItem.getSonX().getIslong();
            // 1:长
            if (isNull(label)) {
                textView.setText(name);
            } else {
                Bitmap bitmap;
                if (label.length() == 1) {
                    bitmap = loadBitmap(R.drawable.one_red_strategy);
                } else {
                    //  2个字符的标签
                    bitmap = loadBitmap(R.drawable.two_red_strategy);
                }

                int size = 22;
                float density = HomeUtil.getDensity();
                if (density <= 2.5) {
                    size = 22;
                } else if (density <= 3f && density > 2.5) {
                    size = 30;
                } else if (density > 3f) {
                    size = 32;
                }

                // Same density-based size and white text as the hot list's badge.
                Bitmap bitmap1 = drawTextOnBitmap(listContext, bitmap, label, size, listContext.getResources().getColor(R.color.white));
                Drawable drawable = toDrawable(bitmap1);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                SpannableStringBuilder builder = new SpannableStringBuilder(name + " [temp]  ");
                // The span covers the eight-character placeholder after the name, as in
                // HotItemAdapter.
                builder.setSpan(new CachedDrawableSpan(drawable, 1),
                        (name + " ").length(), (name + " ").length() + 8,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            if (isEquals("1", currentIslong)) {
                Logger.debug(TAG, "当前是长的");

                //当前是长的，那么一定要把自己的左边距设置为0
                listItemSide = listPrevSide = 0; //左右间距为0
                params.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(params);
            } else if (isEquals("1", prevIslong) ||
                    isEquals("", prevIslong)) {
                Logger.debug(TAG, "当前不是长的，并且前一个是长的，或者前一个没有");

                listItemSide = 0;
                listPrevSide = 30;
                params.setMargins(0, 0, 30, 0);
                textView.setLayoutParams(params);
            } else {
                Logger.debug(TAG, "前一个不是长的"); // 前提——当前不是长的
                // Reached only for a short item after a short one; the pairing alternates exactly
                // as in the hot list.
                if (listPrevSide == 30) {
                    Logger.debug(TAG, "说明是左侧的item");
                    listItemSide = 30;
                    listPrevSide = 0;
                    params.setMargins(30, 0, 0, 0);
                    textView.setLayoutParams(params);
                } else if (listItemSide == 30) {
                    Logger.debug(TAG, "说明是右侧的item");
                    listItemSide = 0;
                    listPrevSide = 30;
                    params.setMargins(0, 0, 30, 0);
                    textView.setLayoutParams(params);
                } else {
                    Logger.debug(TAG, "else");
                }
            }
        }
    }

    /**
     * Shows one catalog cell per list bean, with the name's numbering prefix removed.
     */
    private class CatalogAdapter extends BaseBaseQuickAdapter<CatalogItem, BaseViewHolder> {

        private Context catalogContext;

        public CatalogAdapter(Context context, @Nullable List<CatalogItem> data) {
            super(context, data);
            this.catalogContext = context;
            setMultiTypeDelegate(new MultiTypeDelegate<CatalogItem>() {
                @Override
                protected int getItemType(CatalogItem item) {
                    return item.getItemType();
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(5, R.layout.item_strategy_catalog_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CatalogItem catalogItem) {
            if (catalogItem == null) return;

            //过滤.
            String s = catalogItem.getListBean().getName();
            // Drops everything up to and including the first dot. Without a dot, indexOf gives -1
            // and substring(0) keeps the whole name, so "2.Maps" becomes "Maps" and "Maps" stays
            // as it is. A null name throws here and in the next try, both are swallowed, and s
            // stays null.
            try {
                s = s.substring(s.indexOf(".") + 1);
            } catch (Exception e) {
            }

            try {
                s = s.replaceAll("\t", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shows "..." in place of a name that isNull rejects.
            helper.setText(R.id.tv_item_strategy, isNull(s) ? "..." : s);
        }
    }

    /**
     * Decoration for the three-column catalog grid; the per-position config decides which cells
     * get a divider on their right.
     */
    private class CatalogDivider extends Y_DividerItemDecoration {

        private CatalogDivider(Context context) {
            super(context);
        }

        @Override
        public DividerConfig dividerFor(int position) {
            DividerConfig config = null;

            // Columns 0 and 1 get a white right divider of pxToDp(30f), acting as a gap, while
            // column 2, the last in the row, gets a config with nothing set. Position 4 gives 4 %
            // 3 = 1, so it has a divider, and position 5 gives 2, so it has none.
            switch (position % 3) {
                case 0:
                    DividerBuilder builder = new DividerBuilder();
                    config = builder.right(true, adapterContext.getResources().getColor(R.color.white),
                            HomeUtil.pxToDp(30f), 0f, 0f).build();
                    break;
                case 1:
                    DividerBuilder builder2 = new DividerBuilder();
                    config = builder2.right(true, adapterContext.getResources().getColor(R.color.white),
                            HomeUtil.pxToDp(30f), 0f, 0f).build();
                    break;
                case 2:
                    DividerBuilder builder3 = new DividerBuilder();
                    config = builder3.build();
                    break;
            }
            return config;
        }
    }
}
