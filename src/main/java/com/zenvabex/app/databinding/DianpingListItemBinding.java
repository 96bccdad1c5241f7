/*
 * Binds one list row. executeBindings shows info's subject in footnote and, on a full invalidate,
 * attaches the click listeners. The four setters only store a value, raise their own dirty bit and
 * schedule a pass. Of those bits, only info's leads executeBindings to do any work; presenter,
 * viewModel and position take effect because onViewClick reads all three fields at the moment of a
 * click. It passes them to one of five presenter methods, chosen by the listener's source id. The
 * dirty flags are read and written only under the instance lock.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvabex.app.R;

/**
 * Binding for one list row. It holds four variables (info, position, viewModel, presenter) and
 * sends fifteen click sources, numbered 1 to 15, to the presenter through
 * onViewClick.
 */
public class DianpingListItemBinding extends ViewholderDianpingListItemBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Slots 16 to 22 belong to views without binding tags, found by id; slots 0 to 15 hold the
        // tagged views whose tags the constructor clears.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.tv_cdpli_time, 16);
        viewsWithIds.put(R.id.tv_discovery_fragment_picNumBack, 17);
        viewsWithIds.put(R.id.tv_discovery_fragment_picNum, 18);
        viewsWithIds.put(R.id.img_discovery_fragment_liveZan, 19);
        viewsWithIds.put(R.id.tv_discovery_fragment_liveZan, 20);
        viewsWithIds.put(R.id.img_discovery_fragment_liveMore, 21);
        viewsWithIds.put(R.id.tv_dis_live_divider, 22);
    }
    /**
     * Each listener field carries a fixed source id set in the constructor. The number in the
     * field name does not match that id; mCallback72, for example, carries 10.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback76;
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback68;
    @Nullable
    private final android.view.View.OnClickListener mCallback82;
    @Nullable
    private final android.view.View.OnClickListener mCallback86;
    @Nullable
    private final android.view.View.OnClickListener mCallback84;
    @Nullable
    private final android.view.View.OnClickListener mCallback75;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;
    @Nullable
    private final android.view.View.OnClickListener mCallback83;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback77;
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback69;

    public DianpingListItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the bindings array length: 16 tagged slots plus 7 id-mapped slots.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 23, includes, viewsWithIds));
    }
    private DianpingListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call passes views in the superclass constructor's order, not slot order: slot
        // 2 comes first and the root layout in slot 0 is ninth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to locate the sixteen tagged views; the id-mapped
        // views had none.
        this.cover.setTag(null);
        this.badge.setTag(null);
        this.arrow.setTag(null);
        this.star.setTag(null);
        this.flag.setTag(null);
        this.tag.setTag(null);
        this.header.setTag(null);
        this.footer.setTag(null);
        this.content.setTag(null);
        this.actionBar.setTag(null);
        this.titleText.setTag(null);
        this.subtitle.setTag(null);
        this.countText.setTag(null);
        this.dateText.setTag(null);
        this.addressText.setTag(null);
        this.footnote.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the row view.
        setRootTag(root);
        // listeners
        mCallback72 = new com.zenvabex.app.generated.callback.OnClickListener(this, 10);
        // Listener ids follow no field order. The view each id lands on is fixed in
        // executeBindings, and onViewClick maps ids to presenter calls.
        mCallback76 = new com.zenvabex.app.generated.callback.OnClickListener(this, 14);
        mCallback74 = new com.zenvabex.app.generated.callback.OnClickListener(this, 12);
        mCallback70 = new com.zenvabex.app.generated.callback.OnClickListener(this, 8);
        mCallback68 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        mCallback82 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback86 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        mCallback84 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        mCallback75 = new com.zenvabex.app.generated.callback.OnClickListener(this, 13);
        mCallback71 = new com.zenvabex.app.generated.callback.OnClickListener(this, 9);
        mCallback83 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback87 = new com.zenvabex.app.generated.callback.OnClickListener(this, 7);
        mCallback77 = new com.zenvabex.app.generated.callback.OnClickListener(this, 15);
        mCallback89 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback69 = new com.zenvabex.app.generated.callback.OnClickListener(this, 11);
        // Replaces the all-ones start value with 0x10, so the first pass both attaches listeners
        // and sets the footnote text.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits for variables that executeBindings
            // never uses.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit. Because the flags are set to it rather than
                // OR-ed with it, earlier variable bits are dropped; 0x10 alone already makes
                // executeBindings redo the info text.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 15, 22, 46 and 24 map to info, position, viewModel and presenter in that
        // order; any other id returns false, so the caller knows this row has no such variable.
        if (15 == variableId) {
            setInfo((com.mvc.info.Info) variable);
        }
        else if (22 == variableId) {
            // The cast to Integer accepts null; any other type throws ClassCastException.
            setPosition((Integer) variable);
        }
        else if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.CoordDianPingListViewModel) variable);
        }
        else if (24 == variableId) {
            setPresenter((com.lorvinix.presenter.ViewModelPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.mvc.info.Info Info) {
        // The only setter whose bit (0x1) leads executeBindings to update a view.
        this.info = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer position) {
        // Bit 0x2 is not tested in executeBindings. The new position is seen only by the next
        // click, which passes it to the presenter.
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel) {
        // Bit 0x4 triggers no view update; clicks read viewModel directly.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.lorvinix.presenter.ViewModelPresenter presenter) {
        // Bit 0x8 triggers no view update. Until a presenter is set, every click is ignored by the
        // null check in onViewClick.
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids by view: actionBar 1, footnote 7, footer 8 and content 12 open the detail
        // (onPrevious). Cover 2, countText 3, subtitle 4, badge 5 and titleText 6 open the author's
        // page (onLast). Arrow 9, star 10 and flag 11 open image 0, 1 and 2 (updateRange). Tag 13
        // and dateText 14 open the comments (onFirst), and addressText 15 the report dialog (onNext).
        switch(sourceId) {
            // Case 10 (star). All three fields are copied to locals first, so a setter on another
            // thread cannot change them mid-call. Only presenter is checked for null; viewModel
            // and position are passed on even when null.
            case 10: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.updateRange(viewModel, position, 1)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.updateRange(viewModel, position, 1);
                }
                break;
            }
            // Case 14 (dateText) makes the same onFirst call as case 13.
            case 14: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onFirst(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onFirst(viewModel, position);
                }
                break;
            }
            // Case 12 (content) is one of four sources that call onPrevious with identical
            // arguments.
            case 12: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onPrevious(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onPrevious(viewModel, position);
                }
                break;
            }
            // Case 15 (addressText) is the only source that reaches onNext.
            case 15: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onNext(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onNext(viewModel, position);
                }
                break;
            }
            // Case 8 (footer) does the same as cases 1, 7 and 12.
            case 8: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onPrevious(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onPrevious(viewModel, position);
                }
                break;
            }
            // Case 6 (titleText) is one of five sources, ids 2 to 6, that all call onLast.
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onLast(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onLast(viewModel, position);
                }
                break;
            }
            // Case 2 (cover) calls onLast with the same arguments as cases 3 to 6.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onLast(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onLast(viewModel, position);
                }
                break;
            }
            // Case 4 (subtitle) calls onLast as well.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onLast(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onLast(viewModel, position);
                }
                break;
            }
            // Case 1 (actionBar) calls onPrevious, like cases 7, 8 and 12.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onPrevious(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onPrevious(viewModel, position);
                }
                break;
            }
            // Case 9 (arrow). Cases 9, 10 and 11 differ only in the last argument to updateRange:
            // 0, 1 or 2.
            case 9: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.updateRange(viewModel, position, 0)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.updateRange(viewModel, position, 0);
                }
                break;
            }
            // Case 5 (badge) calls onLast.
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onLast(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onLast(viewModel, position);
                }
                break;
            }
            // Case 11 (flag) passes 2 to updateRange.
            case 11: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.updateRange(viewModel, position, 2)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.updateRange(viewModel, position, 2);
                }
                break;
            }
            // Case 13 (tag) calls onFirst; its position argument may be null if setPosition was
            // never called.
            case 13: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onFirst(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onFirst(viewModel, position);
                }
                break;
            }
            // Case 3 (countText) calls onLast.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onLast(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onLast(viewModel, position);
                }
                break;
            }
            // Case 7 (footnote) calls onPrevious. This view also shows the subject text set in
            // executeBindings.
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel = this.viewModel;
                // presenter
                com.lorvinix.presenter.ViewModelPresenter presenter = this.presenter;
                // position
                Integer position = this.position;
                // presenter.onPrevious(viewModel, position)
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onPrevious(viewModel, position);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter running during the pass
        // raises fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null unless the info branch below runs with a non-null info.
        java.lang.String infoSubject = null;
        com.mvc.info.Info info = this.info;

        // 0x11 is the info bit plus the full-invalidate bit. After setInfo the flags are 0x1, and
        // 0x1 & 0x11 is 1, so the subject is read. After setPosition alone the flags are 0x2, and
        // 0x2 & 0x11 is 0, so the read is skipped.
        if ((dirtyFlags & 0x11L) != 0) {



                // With no info, infoSubject stays null and that null is what the footnote is given
                // below.
                if (info != null) {
                    // read info.subject
                    infoSubject = info.getSubject();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            this.badge.setOnClickListener(mCallback84);
            this.arrow.setOnClickListener(mCallback71);
            this.star.setOnClickListener(mCallback72);
            this.flag.setOnClickListener(mCallback69);
            this.tag.setOnClickListener(mCallback75);
            this.footer.setOnClickListener(mCallback70);
            this.content.setOnClickListener(mCallback74);
            this.actionBar.setOnClickListener(mCallback89);
            this.titleText.setOnClickListener(mCallback68);
            this.subtitle.setOnClickListener(mCallback86);
            this.countText.setOnClickListener(mCallback83);
            this.dateText.setOnClickListener(mCallback76);
            this.addressText.setOnClickListener(mCallback77);
            this.footnote.setOnClickListener(mCallback87);
            this.cover.setOnClickListener(mCallback82);
        }
        // Runs under the same mask as the subject read above, so the footnote is written exactly
        // when infoSubject was recomputed, or left null when info is null.
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.footnote, infoSubject);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): position
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): presenter
        flag 4 (0x10L): null
    flag mapping end*/
}
