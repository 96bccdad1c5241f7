/*
 * Binds the partner list layout. It resolves a root RelativeLayout, a RecyclerViewLoadMore0 and an
 * error TextView into three slots and passes the last two to PartnerFragmentLayoutBinding. It has
 * no variables, listeners or observed fields, so a rebind only clears the dirty flag.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;

public class PartnerListLayoutBinding extends PartnerFragmentLayoutBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.mRecyclerViewPfl, 1);
		sViewsWithIds.put(R.id.tvPflError, 2);
	}

	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final RelativeLayout mboundView0;

	public PartnerListLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Slots 1 and 2 come from the id table; slot 0 is the root, whose tag is cleared below.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	
	private PartnerListLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (RecyclerViewLoadMore0) bindings[1]
			, (TextView) bindings[2] // tvPflError
			);
		
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Nothing is bound here; clearing the flag makes hasPendingBindings return false after the
		// first pass.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Reports success for every id without storing the value.
		return true;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
}
