/*
 * Activity that binds reference_activity_layout to a ReferenceViewModel, with no intent data,
 * events, page name or observer handling of its own.
 */
package com.lorvinix.view;

import android.content.Context;

import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ReferenceActivityLayoutBinding;
import com.lorvinix.viewmodel.ReferenceViewModel;

import java.util.Observable;

import org.jetbrains.annotations.Nullable;

public class ReferenceActivity extends BaseActivityKotlin<ReferenceActivity, ReferenceActivityLayoutBinding, ReferenceViewModel> {

    private Context context = null;

    @Override
    @Nullable
    public ReferenceActivityLayoutBinding getViewBinding() {
        return super.getViewBinding();
    }
    @Override
    @Nullable
    public ReferenceViewModel createViewModel(){
        // context is null until initFields runs, so a view model created before then gets null.
        return new ReferenceViewModel(context, getUtil());
    }

    @Override
    public void initFields() {
        context = this;
    }

    @Override
    public void update(Observable observable, Object o) {

    }

    @Nullable
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void getIntentData() { }

    @Override
    public int getLayoutId() {
        return R.layout.reference_activity_layout;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public int getViewModelId() {
        return 46;
    }
}
