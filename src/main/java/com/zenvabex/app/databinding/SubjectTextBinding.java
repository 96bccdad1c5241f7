package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.generated.callback.OnClickListener;
import com.mvc.info.Info;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public class SubjectTextBinding extends DiscoveryLayoutFragmentSubjectBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mSubjectText;
    @Nullable
    private final View.OnClickListener mCallback;
    // 5、完成mDirtyFlags的声明。
    private long mDirtyFlags = -1L;

    public SubjectTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot, because the layout has just the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SubjectTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , 0);
        // The root itself is the bound TextView. Its binding tag is cleared before setRootTag
        // registers this binding on it.
        this.mSubjectText = (TextView) bindings[0];
        this.mSubjectText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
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
            // 8 is the full-invalidate bit. The constructor calls this method, so the first rebind
            // sets the text and attaches the listener.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }


    @Override
    public final void onViewClick(int sourceId, View whichView){
        // Both fields are read when the click happens. detail may be null and is passed as it is.
        // With no presenter set, a click does nothing.
        BasicDetailPresenter basicDetailPresenter = this.presenter;
        TaskBillboardDetail detail = this.detail;

        // basicDetailPresenter != null
        boolean basicDetailPresenterJavaLangObjectNull = (basicDetailPresenter) != (null);
        if (basicDetailPresenterJavaLangObjectNull) {
            basicDetailPresenter.attachView(detail);
        }
    }
    @Override
    protected void executeBindings() {
        // 10、完成executeBindings()。
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the same lock the setters use means that a setter running after this
            // point sets its bit again and requests another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String infoSubject = null;

        Info info = super.info;

        // 0xa combines the info bit 0x2 and the invalidate bit 0x8. Example: after setInfo alone,
        // dirtyFlags is 0x2 and 0x2 & 0xa is 2, so the subject is read. After setPresenter alone,
        // it is 0x1 and 0x1 & 0xa is 0, so nothing is rendered.
        if ((dirtyFlags & 0xaL) != 0) {

                // With info null, infoSubject stays null, and setText below receives null.
                if (info != null) {
                    // read info.subject
                    infoSubject = info.getSubject();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.mSubjectText, infoSubject);
        }
        // Only invalidateAll sets 0x8, so the listener is attached after construction and after
        // each later invalidateAll, never on variable changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mSubjectText.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;
        // 24 is presenter, 15 is info and 30 is detail, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false.
        if (24 == variableId) {
            setPresenter((BasicDetailPresenter) variable);
        }
        else if (15 == variableId) {
            setInfo((Info) variable);
        }
        else if (30 == variableId) {
            setDetail((TaskBillboardDetail) variable);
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
            mDirtyFlags |= 0x2L;
        }
        // 3、通知刷新，记录当前修改了哪一个变量
        notifyPropertyChanged(15);
        // 4、通知刷新。别忘了super. 啊 记住
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable BasicDetailPresenter presenter) {
        // The presenter bit 0x1 and the detail bit 0x4 are tested nowhere in executeBindings.
        // These values are read only in onViewClick, so changing them redraws nothing, although
        // hasPendingBindings stays true until the next rebind.
        super.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 3、通知刷新，记录当前修改了哪一个变量
        notifyPropertyChanged(24);
        // 4、通知刷新。别忘了super. 啊 记住
        super.requestRebind();
    }

    @Override
    public void setDetail(@Nullable TaskBillboardDetail detail) {
        super.detail = detail;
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
