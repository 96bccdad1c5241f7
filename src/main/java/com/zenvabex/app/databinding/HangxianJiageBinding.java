/*
 * Binds a price-list screen: 28 views are pulled out of the layout, and ten of them get click
 * listeners that forward to a HangXianJiaGeViewModel. Four strings (title, subtitle, price, unit)
 * and the view model are stored by setters, and each setter raises its own dirty bit.
 * executeBindings acts only on the invalidate-all bit and uses it to attach the listeners. Each
 * listener carries an id from 1 to 10, and onViewClick uses that id to pick the handler. Handlers
 * read the view model and strings at click time, so later setter calls change what a click does
 * without any rebind.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvabex.app.R;

public class HangxianJiageBinding extends HangxianJiageLayoutBinding  implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 11 to 28 of the 29-slot array are filled by id from this table. Slots 1 to 10 are
        // views that mapBindings finds through layout tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.relativeLayoutHxjlTitle, 11);
        sViewsWithIds.put(R.id.tvHxjlSearch, 12);
        sViewsWithIds.put(R.id.imgHxjlDelete, 13);
        sViewsWithIds.put(R.id.magicIndicator, 14);
        sViewsWithIds.put(R.id.tvHxjlDivider0, 15);
        sViewsWithIds.put(R.id.linearLayoutHxjlTagDes, 16);
        sViewsWithIds.put(R.id.tvHxjlColorAll, 17);
        sViewsWithIds.put(R.id.tvHxjlColorLowMost, 18);
        sViewsWithIds.put(R.id.tvHxjlColorLowMostDes, 19);
        sViewsWithIds.put(R.id.tvHxjlColorHigh, 20);
        sViewsWithIds.put(R.id.tvHxjlColorHighDes, 21);
        sViewsWithIds.put(R.id.tvHxjlColorNo, 22);
        sViewsWithIds.put(R.id.tvHxjlColorNoDes, 23);
        sViewsWithIds.put(R.id.tvHxjlDivider1, 24);
        sViewsWithIds.put(R.id.relativeLayoutHxjlDes, 25);
        sViewsWithIds.put(R.id.tvHxjlNum, 26);
        sViewsWithIds.put(R.id.swipeRefreshLayoutHxjl, 27);
        sViewsWithIds.put(R.id.recyclerViewHxjl, 28);
    }
    /**
     * Bit layout: 0x1 view model, 0x2 title, 0x4 subtitle, 0x8 price, 0x10 unit, 0x20
     * invalidate-all. Starting at -1L makes every bit pending until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    /**
     * Each callback is an OnClickListener built with this binding and a fixed id. A click on it
     * calls onViewClick with that id.
     */
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback10;

    public HangxianJiageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is one more than the highest slot index used (28), so the array covers the root, the
        // ten tagged views and the eighteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private HangxianJiageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[14]
            , (com.lorvinix.view.RecyclerViewWithLoadmore2) bindings[28]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.mvc.newrefresh.Saila) bindings[27]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        // These are the ten tagged views plus the root. Their tags only served mapBindings and are
        // cleared before this binding is stored on the root.
        this.rightImage.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.priceLayout.setTag(null);
        this.sortLayout.setTag(null);
        this.filterLayout.setTag(null);
        this.dateLayout.setTag(null);
        this.searchLayout.setTag(null);
        this.headerTitleText.setTag(null);
        this.confirmText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.zenvabex.app.generated.callback.OnClickListener(this, 9);
        mCallback7 = new com.zenvabex.app.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.zenvabex.app.generated.callback.OnClickListener(this, 8);
        mCallback6 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.zenvabex.app.generated.callback.OnClickListener(this, 10);
        // Sets only 0x20, which is the one bit executeBindings checks, so the first binding pass
        // attaches the ten listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 sits above the five variable bits, so invalidating never claims that a
                // particular variable changed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether from a setter or from invalidateAll, counts as work not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 46 view model, 2..5 the string variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false so the caller can tell that the variable does not belong to
        // this layout. A value of the wrong type fails with ClassCastException at the cast.
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.HangXianJiaGeViewModel) variable);
        }
        else if (2 == variableId) {
            setTitle((String) variable);
        }
        else if (3 == variableId) {
            setSubtitle((String) variable);
        }
        else if (4 == variableId) {
            setPrice((String) variable);
        }
        else if (5 == variableId) {
            setUnit((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            // The bit is ORed in, so pending bits are kept. For example, calling setTitle and then
            // setPrice leaves 0x2 | 0x8 = 0xA pending.
            mDirtyFlags |= 0x2L;
        }
        // The property id matches the one setVariable uses for title, so observers of this binding
        // see the same id either way.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable String Price) {
        this.price = Price;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setUnit(@Nullable String Unit) {
        this.unit = Unit;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.HangXianJiaGeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting a view model needs no rebind for the clicks to reach it, because every
            // handler reads mViewModel when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a setter running during this pass raises
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Variable bits 0x1 to 0x10 are cleared here without effect. For example, a lone setPrice
        // leaves 0x8, and 0x8 & 0x20 is 0, so no view is touched.
        if ((dirtyFlags & 0x20L) != 0) {

            // Wiring: rightImage 9, headerLayout 5, priceLayout 4, sortLayout 7, filterLayout 6,
            // dateLayout 8, searchLayout 3, headerTitleText 1, confirmText 10, footerText 2.
            this.rightImage.setOnClickListener(mCallback9);
            this.headerLayout.setOnClickListener(mCallback5);
            this.priceLayout.setOnClickListener(mCallback4);
            this.sortLayout.setOnClickListener(mCallback7);
            this.filterLayout.setOnClickListener(mCallback6);
            this.dateLayout.setOnClickListener(mCallback8);
            this.searchLayout.setOnClickListener(mCallback3);
            this.headerTitleText.setOnClickListener(mCallback1);
            this.confirmText.setOnClickListener(mCallback10);
            this.footerText.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    private final void _internalCallbackOnViewClick1(int viewId, android.view.View view) {

        // Click on headerTitleText calls onLoad. With no view model set, the click does nothing.
        boolean viewModelNotNull = false;


                    viewModelNotNull = mViewModel != null;
                    if (viewModelNotNull) {




                        mViewModel.onLoad();
                    }

    }
    private final void _internalCallbackOnViewClick2(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        // The view model is held through its BaseRecyclerViewModel type, which is enough to call
        // scrollToTop when footerText is clicked.
        com.lorvinix.base.BaseRecyclerViewModel viewModel = null;


            // The field is copied once, so the null check and the call use the same reference.
            viewModel = mViewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.scrollToTop();
                    }

    }
    private final void _internalCallbackOnViewClick3(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;


                    viewModelNotNull = mViewModel != null;
                    if (viewModelNotNull) {




                        // Click on searchLayout opens the city picker, if a view model is set.
                        mViewModel.openCityPicker();
                    }

    }
    private final void _internalCallbackOnViewClick4(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;


                    viewModelNotNull = mViewModel != null;
                    if (viewModelNotNull) {




                        // Click on priceLayout resets the city, if a view model is set.
                        mViewModel.resetCity();
                    }

    }
    private final void _internalCallbackOnViewClick5(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        com.lorvinix.viewmodel.HangXianJiaGeViewModel viewModel = null;
        java.lang.String title = null;


        // The title is read at click time and may be null. It goes to applyPriceStatus when
        // headerLayout is clicked.
        title = this.title;
            viewModel = mViewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.applyPriceStatus(title);
                    }

    }
    private final void _internalCallbackOnViewClick6(int viewId, android.view.View view) {

        java.lang.String price = null;
        com.lorvinix.viewmodel.HangXianJiaGeViewModel viewModel = null;
        boolean viewModelNotNull = false;


        // filterLayout passes the current price string to the same applyPriceStatus call used by
        // handlers 5, 7 and 8.
        price = this.price;
            viewModel = mViewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.applyPriceStatus(price);
                    }

    }
    private final void _internalCallbackOnViewClick7(int viewId, android.view.View view) {

        com.lorvinix.viewmodel.HangXianJiaGeViewModel viewModel = null;
        boolean viewModelNotNull = false;
        java.lang.String subtitle = null;


            viewModel = mViewModel;
        // sortLayout passes the current subtitle, which is null until setSubtitle is called.
        subtitle = this.subtitle;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.applyPriceStatus(subtitle);
                    }

    }
    private final void _internalCallbackOnViewClick8(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        java.lang.String unit = null;
        com.lorvinix.viewmodel.HangXianJiaGeViewModel viewModel = null;


        // dateLayout passes the current unit string.
        unit = this.unit;
            viewModel = mViewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.applyPriceStatus(unit);
                    }

    }
    private final void _internalCallbackOnViewClick9(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;


                    viewModelNotNull = mViewModel != null;
                    if (viewModelNotNull) {




                        // Click on rightImage opens the sort menu.
                        mViewModel.showSortMenu();
                    }

    }
    private final void _internalCallbackOnViewClick10(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;


                    viewModelNotNull = mViewModel != null;
                    if (viewModelNotNull) {




                        // Click on confirmText runs the same showSortMenu action as rightImage.
                        mViewModel.showSortMenu();
                    }

    }
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to the OnClickListener at construction. Any id outside 1 to 10
        // falls through and does nothing.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnViewClick1(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnViewClick2(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnViewClick3(sourceId, callbackArg_0);
                break;
            }
            case 4: {
                _internalCallbackOnViewClick4(sourceId, callbackArg_0);
                break;
            }
            case 5: {
                _internalCallbackOnViewClick5(sourceId, callbackArg_0);
                break;
            }
            case 6: {
                _internalCallbackOnViewClick6(sourceId, callbackArg_0);
                break;
            }
            case 7: {
                _internalCallbackOnViewClick7(sourceId, callbackArg_0);
                break;
            }
            case 8: {
                _internalCallbackOnViewClick8(sourceId, callbackArg_0);
                break;
            }
            case 9: {
                _internalCallbackOnViewClick9(sourceId, callbackArg_0);
                break;
            }
            case 10: {
                _internalCallbackOnViewClick10(sourceId, callbackArg_0);
                break;
            }
        }
    }
}
