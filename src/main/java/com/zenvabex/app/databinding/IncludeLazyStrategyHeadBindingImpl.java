/*
 * Binds a 25-slot header layout with no included layouts, whose four clickable views forward taps
 * to a head presenter. Only setLazyHead sets a dirty bit and requests a rebind; setLazyAd just
 * stores its value. executeBindings attaches the listeners only after a full invalidation, and
 * onViewClick reads lazyHead at tap time, so swapping presenters needs no re-attachment. After
 * construction, mDirtyFlags is only touched under the instance lock.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zenvabex.app.R;
import com.lorvinix.presenter.PresenterLazyStrategyAd;
import com.lorvinix.presenter.PresenterLazyStrategyHead;

public class IncludeLazyStrategyHeadBindingImpl extends IncludeLazyStragetyHeadBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sIncludes = null;
		
		// Views located by id fill slots 5 through 24; slots 0 to 4 hold the views whose tags the
		// private constructor clears.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.relativeLayoutInchImg, 5);
		sViewsWithIds.put(R.id.imgInchHead, 6);
		sViewsWithIds.put(R.id.tvInchPicNum, 7);
		sViewsWithIds.put(R.id.tvInchTitle, 8);
		sViewsWithIds.put(R.id.tvInchDes, 9);
		sViewsWithIds.put(R.id.tvInchAddress, 10);
		sViewsWithIds.put(R.id.relativeLayoutInchMap, 11);
		sViewsWithIds.put(R.id.imgInchMap, 12);
		sViewsWithIds.put(R.id.tvInchMap, 13);
		sViewsWithIds.put(R.id.tvInclMarginPhone, 14);
		sViewsWithIds.put(R.id.imgInchPhone, 15);
		sViewsWithIds.put(R.id.tvInchPhone, 16);
		sViewsWithIds.put(R.id.imgInchInfo, 17);
		sViewsWithIds.put(R.id.tvInchUpdateInfo, 18);
		sViewsWithIds.put(R.id.imgInchInfoArrow, 19);
		sViewsWithIds.put(R.id.imgInchNotice, 20);
		sViewsWithIds.put(R.id.tvInchNotice, 21);
		sViewsWithIds.put(R.id.imgInchNoticeArrow, 22);
		sViewsWithIds.put(R.id.horizontalScrollViewAd, 23);
		sViewsWithIds.put(R.id.linearLayoutAd, 24);
		
	}


	/**
	 * Starts all-ones so work is pending before the first pass; 0x1 tracks lazyHead and 0x4 marks
	 * a full invalidation.
	 */
	private long mDirtyFlags = -1L;

	public IncludeLazyStrategyHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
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
			// Replaces all bits with 0x4, the only bit that makes executeBindings attach
			// listeners.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public final void onViewClick(int sourceViewId, android.view.View callbackArg_0) {
		// lazyHead is copied to a local before its null check, so the check and the call see the
		// same object; with none set, a tap does nothing. Ids map as 1 headerCard to onMapClick, 2
		// actionCard to onPhoneClick, 3 infoCard to onInfoClick, and 4 ratingCard to
		// onNoticeClick.
		int leftRet = 0;
		switch(sourceViewId) {
		
			case 1:
				com.lorvinix.presenter.PresenterLazyStrategyHead lazyHead = this.lazyHead;
				leftRet = lazyHead != null ? 1 : 0;
				if(leftRet != 0) {
					lazyHead.onMapClick();
				}
				break;
			
			
			case 3:
				lazyHead = this.lazyHead;
				leftRet = lazyHead != null ? 1 : 0;
				if(leftRet != 0) {
					lazyHead.onInfoClick();
				}
				break;
			
			
			case 2:
				lazyHead = this.lazyHead;
				leftRet = lazyHead != null ? 1 : 0;
				if(leftRet != 0) {
					lazyHead.onPhoneClick();
				}
				break;
			
			
			case 4:
				lazyHead = this.lazyHead;
				leftRet = lazyHead != null ? 1 : 0;
				if(leftRet != 0) {
					lazyHead.onNoticeClick();
				}
				break;
			
			

		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0L;
		synchronized(this) {
			// Snapshot and clear under the lock, so a setter running during this pass leaves its
			// bit for the next one.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		// setLazyHead's 0x1 alone skips this block, which is enough because clicks read the
		// presenter live.
		if ((dirtyFlags & 0x4L) != 0) {
			this.headerCard.setOnClickListener(mCallback1);
			this.infoCard.setOnClickListener(mCallback3);
			this.ratingCard.setOnClickListener(mCallback4);
			this.actionCard.setOnClickListener(mCallback2);
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Unknown ids return false; a wrong value type throws ClassCastException from the cast.
		boolean variableSet = true;
		if (12 == variableId) {
			setLazyHead((PresenterLazyStrategyHead) variable);
		}
		else if (1 == variableId) {
			setLazyAd((PresenterLazyStrategyAd) variable);
		}
		else {
			variableSet = false;
		}
			return variableSet;
	}

	@Override
	public void setLazyAd(@Nullable PresenterLazyStrategyAd lazyAd) {
		// Stored only; nothing here reads lazyAd, so no bit or rebind is needed.
		this.lazyAd = lazyAd;
	}

	@Override
	public void setLazyHead(@Nullable PresenterLazyStrategyHead lazyHead) {
		this.lazyHead = lazyHead;
		synchronized(this) {
			// Set under the lock that executeBindings uses to drain the flags.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(12);
		super.requestRebind();
	}

	private IncludeLazyStrategyHeadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.HorizontalScrollView) bindings[23]
			, (android.widget.ImageView) bindings[6]
			, (android.widget.ImageView) bindings[17]
			, (android.widget.ImageView) bindings[19]
			, (android.widget.ImageView) bindings[12]
			, (android.widget.ImageView) bindings[20]
			, (android.widget.ImageView) bindings[22]
			, (android.widget.ImageView) bindings[15]
			, (android.widget.LinearLayout) bindings[24]
			, (android.widget.LinearLayout) bindings[0]
			, (android.widget.RelativeLayout) bindings[1]
			, (android.widget.RelativeLayout) bindings[5]
			, (android.widget.RelativeLayout) bindings[3]
			, (android.widget.RelativeLayout) bindings[11]
			, (android.widget.RelativeLayout) bindings[4]
			, (android.widget.RelativeLayout) bindings[2]
			, (android.widget.TextView) bindings[10]
			, (android.widget.TextView) bindings[9]
			, (android.widget.TextView) bindings[13]
			, (android.widget.TextView) bindings[21]
			, (android.widget.TextView) bindings[16]
			, (android.widget.TextView) bindings[7]
			, (android.widget.TextView) bindings[8]
			, (android.widget.TextView) bindings[18]
			, (android.widget.TextView) bindings[14]
			);
		this.footerRow.setTag(null);
		this.headerCard.setTag(null);
		this.infoCard.setTag(null);
		this.ratingCard.setTag(null);
		this.actionCard.setTag(null);
		setRootTag(root);
		// listeners
		mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
		mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
		mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
		mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
		// Schedules the first pass, which attaches the four listeners.
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
		return false;
	}
	
	@Nullable
	private final android.view.View.OnClickListener mCallback1;
	
	@Nullable
	private final android.view.View.OnClickListener mCallback3;
	
	@Nullable
	private final android.view.View.OnClickListener mCallback4;
	
	@Nullable
	private final android.view.View.OnClickListener mCallback2;
}
