/*
 * Connects a bottom comment bar to a presenter. The constructor locates nine views, builds six
 * click listeners that each carry a fixed source id, and calls invalidateAll, so the first
 * executeBindings pass attaches those listeners to their views. setPresenter, or setVariable with
 * id 46, only stores the presenter and marks a dirty bit. Every click goes through onViewClick,
 * which reads the presenter current at that moment and calls one of its methods. Setters and
 * executeBindings share mDirtyFlags and touch it only while holding the instance lock.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvabex.app.R;

public class BottomCommentBinding extends IncludeBottomComment0Binding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts, mapBindings creates no nested bindings for this root.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // These two views carry no binding tags, so mapBindings finds them by id and puts them in
        // slots 7 and 8, after the tagged views in slots 0 to 6.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.etIncl, 7);
        viewsWithIds.put(R.id.linearLayoutInclZanCollectComment, 8);
    }
    /**
     * Each listener field is set once in the constructor and forwards its own source id to
     * onViewClick. The number in a field name is not its id; mCallback56, for example, carries 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;

    public BottomCommentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array: slots 0 to 6 for tagged views plus slots 7 and 8
        // from viewsWithIds.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private BottomCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the superclass in the order its constructor declares them, which is not
        // slot order; slot 0, the root LinearLayout, is the fifth argument.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the seven tagged views; the two views
        // found by id had no such tag.
        this.emojiButton.setTag(null);
        this.imageButton.setTag(null);
        this.sendButton.setTag(null);
        this.bottomBar.setTag(null);
        this.hintText.setTag(null);
        this.countText.setTag(null);
        this.tvInclSend.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback56 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        // The ids passed here are the ones onViewClick switches on; the view that gets each
        // listener is decided in executeBindings.
        mCallback54 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback60 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        mCallback58 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        mCallback53 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback51 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones start value of mDirtyFlags with 0x2 and schedules a pass; without
        // this call the listeners would never be attached.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings use, so a
        // half-finished update is never seen. Any set bit counts, including the presenter bit
        // alone.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to exactly 0x2 instead of OR-ing, which drops a pending presenter
                // bit; executeBindings does nothing for that bit anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 46 is the only one this layout takes; any other id returns false. A value of
        // the wrong type fails in the cast with ClassCastException.
        if (46 == variableId) {
            setPresenter((com.lorvinix.presenter.comment.PresenterComment0) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.lorvinix.presenter.comment.PresenterComment0 presenter) {
        // The field is written before the flag is raised, and clicks read it directly, so a new
        // presenter takes effect on the next click even before any rebind runs.
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 46 changed.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids by view: tvInclSend 1 calls sendComment. sendButton 2 and countText 3 call
        // onDestroyView. imageButton 4 and hintText 5 call reset. emojiButton 6 opens
        // the input (showInput).
        switch(sourceId) {
            // Case 4 (imageButton). mPresenter is copied into a local once, so a setPresenter on
            // another thread between the null check and the call cannot make the call hit null;
            // with no presenter the click is ignored.
            case 4: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.lorvinix.presenter.comment.PresenterComment0 presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.reset();
                }
                break;
            }
            // Case 2 (sendButton) uses the same null guard as the other cases and calls
            // onDestroyView.
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.lorvinix.presenter.comment.PresenterComment0 presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onDestroyView();
                }
                break;
            }
            // Case 6 (emojiButton) is the only case that passes an argument: the superclass field
            // commentInput.
            case 6: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.lorvinix.presenter.comment.PresenterComment0 presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.showInput(commentInput);
                }
                break;
            }
            // Case 5 (hintText) declares its locals in the opposite order from the other cases,
            // which changes nothing; it calls reset like case 4.
            case 5: {
                // localize variables for thread safety
                // presenter
                com.lorvinix.presenter.comment.PresenterComment0 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.reset();
                }
                break;
            }
            // Case 1 (tvInclSend) is the only source that reaches sendComment.
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.lorvinix.presenter.comment.PresenterComment0 presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.sendComment();
                }
                break;
            }
            // Case 3 (countText) does the same as case 2.
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.lorvinix.presenter.comment.PresenterComment0 presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onDestroyView();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter running during the pass then
        // sets fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            this.countText.setOnClickListener(mCallback51);
            this.emojiButton.setOnClickListener(mCallback60);
            this.hintText.setOnClickListener(mCallback58);
            this.imageButton.setOnClickListener(mCallback56);
            this.sendButton.setOnClickListener(mCallback54);
            this.tvInclSend.setOnClickListener(mCallback53);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
