/*
 * Holds a fragment layout of three slots: a CustomLinearLayout root, a RecyclerView and a
 * TofuWebView. It accepts three variables but binds nothing to them, so each setter only assigns
 * its field and executeBindings just clears the dirty flags.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zenvabex.app.R;
import com.lorvinix.presenter.PresenterLazyStrategyCatalogue;
import com.lorvinix.presenter.PresenterLazyStrategyParagraph;
import com.lorvinix.viewmodel.web.LazyStrategyViewModel;

public class LazyStrategyFragmentLayoutBindingImpl extends LazyStrategyFragmentLayoutBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sIncludes = null;
		
		sViewsWithIds = new SparseIntArray();
		// Slot 0 is the root; these two views are found by id.
		sViewsWithIds.put(R.id.recyclerViewCatalogue, 1);
		sViewsWithIds.put(R.id.mWebView, 2);
		
	}


	/**
	 * Starts all-ones; after that only invalidateAll sets a bit, 0x8.
	 */
	private long mDirtyFlags = -1L;

	public LazyStrategyFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	/**
	 * There are no expressions to evaluate, so a pass only clears the flags, and
	 * hasPendingBindings stays false until the next invalidateAll.
	 */
	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Unknown ids return false; a wrong value type throws ClassCastException.
		boolean variableSet = true;
		if (46 == variableId) {
			setWebViewModel((LazyStrategyViewModel) variable);
		}
		else if (20 == variableId) {
			setParagraph((PresenterLazyStrategyParagraph) variable);
		}
		else if (8 == variableId) {
			setCatalogue((PresenterLazyStrategyCatalogue) variable);
		}
		else {
			variableSet = false;
		}
			return variableSet;
	}

	@Override
	public void setCatalogue(@Nullable PresenterLazyStrategyCatalogue catalogue) {
		// No dirty bit or rebind is needed, since no binding step reads this field; setParagraph
		// and setWebViewModel work the same way.
		this.catalogue = catalogue;
	}

	@Override
	public void setParagraph(@Nullable PresenterLazyStrategyParagraph paragraph) {
		this.paragraph = paragraph;
	}

	@Override
	public void setWebViewModel(@Nullable LazyStrategyViewModel webViewModel) {
		this.webViewModel = webViewModel;
	}

	private LazyStrategyFragmentLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (com.lorvinix.util.views.CustomLinearLayout) bindings[0]
			, (com.lorvinix.util.web.TofuWebView) bindings[2]
			, (android.support.v7.widget.RecyclerView) bindings[1]
			);
		this.catalogueLayout.setTag(null);
		setRootTag(root);
		// Schedules one pass, which only clears the flags.
		invalidateAll();
	}
	
}
