/*
 * Binds the time selector layout, which holds a CalendarView, a DatePicker, a container and a
 * title, and wires one click on mboundView2 to the onLoad method of a TimeSelectorViewModel.
 * Setting the view model sets bit 0x1 and a full invalidation sets 0x2. Only 0x2 makes
 * executeBindings attach the listener, and the click reads the view model when it fires.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;

public class ShaidanTimePickerBinding extends ShaidanTimeSelectorLayoutBinding
		implements OnClickListener.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	
	static {
		// Slots 3 to 5 come from ids. Slots 0 to 2 (the root, containerLayout and mboundView2) are
		// the tagged views whose tags the constructor clears.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tvSdtslTitle, 3);
		sViewsWithIds.put(R.id.mDatePicker0520, 4);
		sViewsWithIds.put(R.id.mCalendarView0520, 5);
	}
	
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	private final TextView mboundView2;
	// listeners
	@Nullable
	private final android.view.View.OnClickListener mListener1;

	public ShaidanTimePickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	
	private ShaidanTimePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (CalendarView) bindings[5]
			, (DatePicker) bindings[4]
			, (RelativeLayout) bindings[1]
			, (TextView) bindings[3] // tvSdtslTitle
			);
		
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView2 = (TextView) bindings[2];
		this.mboundView2.setTag(null);
		this.containerLayout.setTag(null);
		setRootTag(root);
		// listeners
		mListener1 = new OnClickListener(this, 1);
		// Replaces the initial all-ones flags with 0x2, so the first pass attaches the click
		// listener.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x2L;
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
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
			// Only id 46 is accepted, and its value must be a TimeSelectorViewModel; any other id
			// returns false.
			if (46 == variableId) {
				setViewModel((com.lorvinix.viewmodel.TimeSelectorViewModel) variable);
			}
			else {
				variableSet = false;
			}
		return variableSet;
	}
	
	@Override
	public void setViewModel(@Nullable com.lorvinix.viewmodel.TimeSelectorViewModel ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(46);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// A later setViewModel leaves only 0x1 set, so this block is skipped and the listener
		// already attached keeps working.
		if ((dirtyFlags & 0x2L) != 0) {
					// batch finished
					this.mboundView2.setOnClickListener(mListener1);
		}
	}
	// Listener Stub Implementations
	@Override
	public final void onViewClick(int _internalCallbackNumInvokable, android.view.View callbackArg_0) {
		
		// localize variables for thread safety
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel
		com.lorvinix.viewmodel.TimeSelectorViewModel viewModel = null;
		
		// With only one listener, the callback number is not checked; any click that reaches here
		// calls onLoad when a model is set.
		viewModel = super.viewModel;
		
		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {
			
			
			viewModel.onLoad();
		}
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The registered field count is 0, so there is no observed change to handle.
		return false;
	}
	
}
