package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;
import com.mvc.info.Info;
import com.mvc.widget.tagview.TagView;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public class TipsAnswerBinding extends ViewholderTipsBindBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 6 to 10. Slot 0 is the root, and slots 1 to 5 are found through binding
        // tags, which are cleared in the constructor.
        sViewsWithIds.put(R.id.coord_item_img, 6);
        sViewsWithIds.put(R.id.coord_item_start, 7);
        sViewsWithIds.put(R.id.coord_no_score, 8);
        sViewsWithIds.put(R.id.tag_describe, 9);
        sViewsWithIds.put(R.id.tv_dis_answer_divider, 10);
    }

    @NonNull
    private final LinearLayout mRoot;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    // 5、完成mDirtyFlags的声明。
    private long mDirtyFlags = -1L;

    public TipsAnswerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, indexed 0 to 10, which covers the root, the five tagged views and the five
        // views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TipsAnswerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its views in its own parameter order, so the slot numbers here are
        // not ascending. Each cast has to match the view type at that slot, or construction throws
        // a ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (RatingBar) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[5]
                , (TagView) bindings[9]
                , (TextView) bindings[10]
        );
        // These five views were located through binding tags; their tags are cleared once the
        // superclass holds them.
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.tagContainer.setTag(null);
        this.footerLayout.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Each callback carries its own source id, 2 for the footer layout and 1 for the tag
        // container, and onViewClick switches on that id.
        mCallback1 = new OnClickListener(this, 1);
        // 6、完成invalidateAll()。
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // 7、完成hasPendingBindings()。
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        // 8、完成invalidateAll()。
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }


    @Override
    public final void onViewClick(int sourceId, View whichView){
        TaskBillboardDetail taskBillboardDetail;
        BasicDetailPresenter basicDetailPresenter;
        // Both cases do the same thing: copy the detail and the presenter into locals, then pass
        // the detail, possibly null, to attachView if a presenter is set. Any other source id does
        // nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // taskBillboardDetail
                taskBillboardDetail = this.taskBillboardDetail;
                // basicDetailPresenter
                basicDetailPresenter = this.presenter;

                // presenter != null
                boolean basicDetailPresenterJavaLangObjectNull2 = (basicDetailPresenter) != (null);
                if (basicDetailPresenterJavaLangObjectNull2) {
                    basicDetailPresenter.attachView(taskBillboardDetail);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // taskBillboardDetail
                taskBillboardDetail = this.taskBillboardDetail;
                // basicDetailPresenter
                basicDetailPresenter = this.presenter;

                // presenter != null
                boolean basicDetailPresenterJavaLangObjectNull3 = (basicDetailPresenter) != (null);
                if (basicDetailPresenterJavaLangObjectNull3) {
                    basicDetailPresenter.attachView(taskBillboardDetail);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // 10、完成executeBindings()。
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under one lock means a setter that runs after this point sets
            // its bit on the cleared value and requests another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String coordLookMoreNameString = null;
        String coordLookMoreSubjectString = null;
        // info is read before the flag test, but it is used only when bit 0x1 or bit 0x8 is set.
        Info info = super.info;
        String coordLookMoreInfoCoordScore = null;

        // 0x9 combines the info bit 0x1 and the invalidate bit 0x8. Example: after setPresenter
        // alone, dirtyFlags is 0x2 and 0x2 & 0x9 is 0, so the texts stay as they are. After
        // setInfo, it is 0x1, and all three texts are rewritten.
        if ((dirtyFlags & 0x9L) != 0) {

                // With info null, all three strings stay null, and the three texts are set to null
                // below.
                if (info != null) {
                    // read info.coord_name
                    coordLookMoreNameString = info.getCoord_name();
                    // read info.coord_location
                    coordLookMoreSubjectString = info.getCoord_location();
                    // read info.coord_score
                    coordLookMoreInfoCoordScore = info.getCoord_score();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, coordLookMoreInfoCoordScore);
            TextViewBindingAdapter.setText(this.nameText, coordLookMoreSubjectString);
            TextViewBindingAdapter.setText(this.timeText, coordLookMoreNameString);
        }
        // Only the 0x8 set by invalidateAll attaches the two listeners. The setters never
        // re-attach them; the listeners read the presenter and detail when a click happens.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tagContainer.setOnClickListener(mCallback1);
            this.footerLayout.setOnClickListener(mCallback2);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is info, 23 is presenter and 30 is the detail, matching the ids each setter passes to
        // notifyPropertyChanged. Any other id returns false.
        if (15 == variableId) {
            setInfo((Info) variable);
        }
        else if (23 == variableId) {
            setPresenter((BasicDetailPresenter) variable);
        }
        else if (30 == variableId) {
            setTaskBillboardDetail((TaskBillboardDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable Info info) {
        // 2、实现abstract set方法，将局部变量info赋值。
        // 这里使用super.info = info与this.info = info是一样的。
        super.info = info;
        synchronized (this) {
            // Bit 0x1 is what the 0x9 test in executeBindings picks up, so new info is shown on
            // the rebind requested below.
            mDirtyFlags |= 0x1L;
        }
        // 3、通知刷新，记录当前修改了哪一个变量
        notifyPropertyChanged(15);
        // 4、通知刷新。别忘了super. 啊 记住
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable BasicDetailPresenter presenter) {
        super.presenter = presenter;
        synchronized (this) {
            // No test in executeBindings reads 0x2 or the 0x4 set by setTaskBillboardDetail. These
            // bits only keep hasPendingBindings true until the next rebind clears them.
            mDirtyFlags |= 0x2L;
        }
        // 3、通知刷新，记录当前修改了哪一个变量
        notifyPropertyChanged(23);
        // 4、通知刷新。别忘了super. 啊 记住
        super.requestRebind();
    }

    @Override
    public void setTaskBillboardDetail(@Nullable TaskBillboardDetail taskBillboardDetail) {
        super.taskBillboardDetail = taskBillboardDetail;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 3、通知刷新，记录当前修改了哪一个变量
        notifyPropertyChanged(30);
        // 4、通知刷新。别忘了super. 啊 记住
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 9、这里我们用不到，直接返回false
        return false;
    }
}
