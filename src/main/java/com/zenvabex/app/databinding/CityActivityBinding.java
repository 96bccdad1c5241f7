/*
 * Binds the city screen's layout. It resolves 25 view slots from the inflated root, hands them to
 * CityLayoutBinding, and wires four click listeners that call into a VmCityActivity view model.
 * Setting the view model or invalidating marks bits in mDirtyFlags and requests a rebind;
 * executeBindings later reads and clears those bits under the object lock. Listeners are attached
 * only on a full invalidation (bit 0x2). Each click reads the current view model when it fires, so
 * replacing the model needs no rewiring.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CityActivityBinding extends CityLayoutBinding
		implements OnClickListener.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps layout ids to slots in the bindings array. For example, R.id.etCitylInput goes to slot
	 * 12, which the private constructor casts to EditText. Slots 0 to 3 have no entry here and are
	 * found through the views' binding tags instead.
	 */
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.linearLayoutCal, 4);
		sViewsWithIds.put(R.id.tvInCitylBlackAlpha, 5);
		sViewsWithIds.put(R.id.relativeLayoutLTW, 6);
		sViewsWithIds.put(R.id.RelativeLayoutCitylTitle, 7);
		sViewsWithIds.put(R.id.tvCitylTitle, 8);
		sViewsWithIds.put(R.id.linearLayoutCitylTitle, 9);
		sViewsWithIds.put(R.id.relativeLayoutCitylSearch, 10);
		sViewsWithIds.put(R.id.imgCitylSearch2, 11);
		sViewsWithIds.put(R.id.etCitylInput, 12);
		sViewsWithIds.put(R.id.tvCitylRightRange, 13);
		sViewsWithIds.put(R.id.imgCitylDelete, 14);
		sViewsWithIds.put(R.id.relativeLayoutAdBannerCityOut, 15);
		sViewsWithIds.put(R.id.relativeLayoutAdBannerCity, 16);
		sViewsWithIds.put(R.id.tvCitylDividerAd, 17);
		sViewsWithIds.put(R.id.magicIndicatorCityl, 18);
		sViewsWithIds.put(R.id.tvCitylDividerIndicator, 19);
		sViewsWithIds.put(R.id.recyclerViewCityl, 20);
		sViewsWithIds.put(R.id.linearLayoutCitylFilter, 21);
		sViewsWithIds.put(R.id.linearLayoutCitylLeftMenuOut, 22);
		sViewsWithIds.put(R.id.linearLayoutCitylLeftMenu, 23);
		sViewsWithIds.put(R.id.recyclerViewCitylSearch, 24);
	}
	
	/**
	 * Bit 0x1 means the view model changed and bit 0x2 means everything must be rebound; only 0x2
	 * leads to work in executeBindings. Every access shown here happens under synchronized(this).
	 */
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	private final RelativeLayout mboundView1;
	// listeners
	@Nullable
	private final android.view.View.OnClickListener mListener1;
	@Nullable
	private final android.view.View.OnClickListener mListener3;
	@Nullable
	private final android.view.View.OnClickListener mListener2;
	@Nullable
	private final android.view.View.OnClickListener mListener4;

	public CityActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The array size 25 must cover the highest slot used, which is 24 for
		// recyclerViewCitylSearch.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
	}
	
	private CityActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 0 tells the base binding that no observable fields are tracked, which is why
		// onFieldChange always returns false.
		super(bindingComponent, root, 0
			, (RelativeLayout) bindings[7] // RelativeLayoutCitylTitle
			, (EditText) bindings[12] // etCitylInput
			, (ImageView) bindings[11] // imgCitylSearch2
			, (ImageView) bindings[14] // imgCitylDelete
			, (View) bindings[4] // linearLayoutCal
			, (LinearLayout) bindings[21] // linearLayoutCitylFilter
			, (LinearLayout) bindings[23] // linearLayoutCitylLeftMenu
			, (LinearLayout) bindings[22] // linearLayoutCitylLeftMenuOut
			, (LinearLayout) bindings[9] // linearLayoutCitylTitle
			, (MagicIndicator) bindings[18] // magicIndicatorCityl
			, (RecyclerView) bindings[20] // recyclerViewCityl
			, (RecyclerView) bindings[24] // recyclerViewCitylSearch
			, (RelativeLayout) bindings[16] // relativeLayoutAdBannerCity
			, (RelativeLayout) bindings[15] // relativeLayoutAdBannerCityOut
			, (RelativeLayout) bindings[2]
			, (RelativeLayout) bindings[10] // relativeLayoutCitylSearch
			, (View) bindings[6] // relativeLayoutLTW
			, (TextView) bindings[3]
			, (TextView) bindings[17] // tvCitylDividerAd
			, (TextView) bindings[19] // tvCitylDividerIndicator
			, (TextView) bindings[13] // tvCitylRightRange
			, (TextView) bindings[8] // tvCitylTitle
			, (View) bindings[5] // tvInCitylBlackAlpha
			);
		
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (RelativeLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.layoutHistory.setTag(null);
		this.titleText.setTag(null);
		setRootTag(root);
		// listeners
		mListener1 = new OnClickListener(this, 1);
		mListener3 = new OnClickListener(this, 3);
		mListener2 = new OnClickListener(this, 2);
		mListener4 = new OnClickListener(this, 4);
		// Replaces the initial all-ones flags with 0x2, so the first executeBindings attaches all
		// four listeners.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
				// This assigns rather than ORs, so a pending 0x1 is dropped; that loses nothing,
				// because executeBindings acts only on 0x2.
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
			// Only variable id 46 is accepted, and its value must be a VmCityActivity or the cast
			// throws ClassCastException. Any other id returns false and changes nothing.
			if (46 == variableId) {
				setViewModel((com.lorvinix.viewmodel.city.VmCityActivity) variable);
			}
			else {
				variableSet = false;
			}
		return variableSet;
	}
	
	@Override
	public void setViewModel(@Nullable com.lorvinix.viewmodel.city.VmCityActivity ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// Notifies observers under the same id 46 that setVariable accepts, then schedules a
		// rebind.
		notifyPropertyChanged(46);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Copies and clears the flags in one locked step, so a change made while the bindings
			// run sets fresh bits for the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Example: after the constructor the flags are 0x2, so the listeners are attached. After a
		// later setViewModel alone they are 0x1, the test fails and nothing is reattached.
		if ((dirtyFlags & 0x2L) != 0) {
					// batch finished
					this.mboundView1.setOnClickListener(mListener1);
					this.layoutHistory.setOnClickListener(mListener2);
					this.titleText.setOnClickListener(mListener3);
					this.shadow.setOnClickListener(mListener4);
		}
	}
	// Listener Stub Implementations
	@Override
	public final void onViewClick(int _internalCallbackNumInvokable, android.view.View callbackArg_0) {
		
		// An unknown number matches no case, and the click does nothing.
		switch(_internalCallbackNumInvokable) {
			case 1: {
				// localize variables for thread safety
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.lorvinix.viewmodel.city.VmCityActivity viewModel = null;
				
				viewModel = super.viewModel;
				
				viewModelJavaLangObjectNull = (viewModel) != (null);
				// While no view model is set, the click is dropped without an error.
				if (viewModelJavaLangObjectNull) {
					
					
					viewModel.onLoad();
				}
				break;
			}
			case 3: {
				// localize variables for thread safety
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.lorvinix.viewmodel.city.VmCityActivity viewModel = null;
				
				viewModel = super.viewModel;
				
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					
					
					viewModel.clearSearch();
				}
				break;
			}
			case 2: {
				// localize variables for thread safety
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.lorvinix.viewmodel.city.VmCityActivity viewModel = null;
				
				viewModel = super.viewModel;
				
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					
					
					viewModel.resetSearch();
				}
				break;
			}
			case 4: {
				// localize variables for thread safety
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.lorvinix.viewmodel.city.VmCityActivity viewModel = null;
				
				viewModel = super.viewModel;
				
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					
					
					viewModel.onKeyboardDismiss();
				}
				break;
			}
		}
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// With no observed fields registered, there is never a change to react to.
		return false;
	}
	
}
