/*
 * Binds a detail screen whose root RelativeLayout holds an included tooltip layout among nineteen
 * mapped view slots. Five click listeners, each carrying a callback id, send taps through
 * onViewClick to whichever presenter fields are set at tap time. Presenter setters store the
 * value, set a dirty bit and request a rebind. executeBindings drains the bits, attaches the
 * listeners only on a full invalidation, then rebinds the tooltip. After construction, every read
 * and write of mDirtyFlags happens under the instance lock.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.lorvinix.data.CoordDetailTask;
import com.lorvinix.presenter.CoordDetailPresenter;
import com.lorvinix.presenter.CoordUploadPresenter;
import com.lorvinix.presenter.ListPresenter;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;

public class CoordDetail2BindingImpl extends CoordDetail2Binding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		// Nineteen slots in the bindings array; slot 0, the root, includes tooltip_layout, and
		// that layout's binding lands in slot 6.
		sIncludes = new ViewDataBinding.IncludedLayouts(19);
		sIncludes.setIncludes(0, new String[]{"tooltip_layout"}, new int[]{6}, new int[]{R.layout.tooltip_layout});
		
		// Views located by their id rather than by a binding tag land in slots 7 through 18, which
		// the private constructor casts and hands to the superclass.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.swipeRefreshLayout_coordActivity2, 7);
		sViewsWithIds.put(R.id.wv_ca2, 8);
		sViewsWithIds.put(R.id.linearLayout_ca2_bottom, 9);
		sViewsWithIds.put(R.id.tv_ca2_comment, 10);
		sViewsWithIds.put(R.id.img_ca2_top_shadow, 11);
		sViewsWithIds.put(R.id.relativeLayout_ca2_title, 12);
		sViewsWithIds.put(R.id.img_ca2_back, 13);
		sViewsWithIds.put(R.id.tv_ca2_title, 14);
		sViewsWithIds.put(R.id.img_ca2_share, 15);
		sViewsWithIds.put(R.id.img_ca2_collect, 16);
		sViewsWithIds.put(R.id.progressBar_ca2, 17);
		sViewsWithIds.put(R.id.tv_ca2_topTitleDivider, 18);
		
	}
	
	@NonNull
	private final RelativeLayout mRootLayout;

	/**
	 * Starts with every bit set, so the binding reports pending work before its first pass. Bits
	 * in use: 0x2 taskShare, 0x4 dianpingPresenter, 0x8 coordDetailPresenter, 0x10 sharePresenter,
	 * 0x40 actionPresenter and 0x80 full invalidation.
	 */
	private long mDirtyFlags = -1L;
	
	@Nullable
	private final com.zenvabex.app.databinding.TooltipLayoutBinding mTooltipBinding;

	public CoordDetail2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks the view tree from root into a 19-element array using sIncludes and
		// sViewsWithIds; the private constructor then casts each slot.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
	}
	
	@Override
	public void setSharePresenter(@Nullable CoordUploadPresenter sharePresenter) {
		this.sharePresenter = sharePresenter;
		// The bit is set under the same lock that executeBindings uses to read and clear the
		// flags, so a change made during a pass is kept for the next one.
		synchronized(this) {
			mDirtyFlags |= 0x10L;
		}
		// Notifies with the same id that setVariable routes to this setter.
		notifyPropertyChanged(34);
		super.requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(mDirtyFlags != 0L) {
				return true;
			}
		}
		// Pending work in the included tooltip binding also counts, so a clean parent with a dirty
		// tooltip still reports true.
		if(mTooltipBinding.hasPendingBindings()) { return true; }
		return false;
	}

	@Override
	public void setTaskShare(@Nullable TaskShare taskShare) {
		this.taskShare = taskShare;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(36);
		super.requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Replaces the flags rather than OR-ing into them; 0x80 is the one bit executeBindings
			// checks before attaching listeners.
			mDirtyFlags = 0x80L;
		}
		mTooltipBinding.invalidateAll();
		requestRebind();
	}

	@Override
	public final void onViewClick(int sourceViewId, android.view.View callbackArg_0) {
		// Each case copies its presenter fields to locals, so the null check and the call use the
		// same object. A null receiver makes the tap a no-op, while a null argument is passed on
		// unchanged.
		int leftRet = 0;
		switch(sourceViewId) {
		
			// Id 1 comes from mCallback1 on headerLayout; ids 3 (titleText) and 5 (priceText)
			// reach the same presenter through startEditing and stopEditing.
			case 1:
				com.lorvinix.presenter.ListPresenter coordDetailPresenter = this.coordDetailPresenter;
				com.lorvinix.presenter.CoordDetailPresenter actionPresenter = this.actionPresenter;
				leftRet = coordDetailPresenter != null ? 1 : 0;
				if(leftRet != 0) {
					coordDetailPresenter.resumeEditing(actionPresenter);
				}
				break;
			
			
			case 3:
				coordDetailPresenter = this.coordDetailPresenter;
				actionPresenter = this.actionPresenter;
				leftRet = coordDetailPresenter != null ? 1 : 0;
				if(leftRet != 0) {
					coordDetailPresenter.startEditing(actionPresenter);
				}
				break;
			
			
			case 5:
				coordDetailPresenter = this.coordDetailPresenter;
				actionPresenter = this.actionPresenter;
				leftRet = coordDetailPresenter != null ? 1 : 0;
				if(leftRet != 0) {
					coordDetailPresenter.stopEditing(actionPresenter);
				}
				break;
			
			
			// Id 2 comes from footerLayout and passes sharePresenter instead of actionPresenter.
			case 2:
				coordDetailPresenter = this.coordDetailPresenter;
				com.lorvinix.presenter.CoordUploadPresenter sharePresenter = this.sharePresenter;
				leftRet = coordDetailPresenter != null ? 1 : 0;
				if(leftRet != 0) {
					coordDetailPresenter.refreshView(sharePresenter);
				}
				break;
			
			
			// Id 4, from ratingText, is the only case whose receiver is dianpingPresenter.
			case 4:
				com.lorvinix.presenter.SharePresenter dianpingPresenter = this.dianpingPresenter;
				com.lorvinix.presenter.TaskShare taskShare = this.taskShare;
				leftRet = dianpingPresenter != null ? 1 : 0;
				if(leftRet != 0) {
					dianpingPresenter.shareContent(taskShare);
				}
				break;
			
			

		}
	}

	@Override
	public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Forwarded so the included tooltip binding observes the same lifecycle as this one.
		mTooltipBinding.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0L;
		// Snapshot and clear under the lock; bits set after this point cause a later pass instead
		// of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		// Presenter setters never set 0x80, so they skip this block. Example: setTaskShare sets
		// only 0x2, and the existing listeners stay, since onViewClick reads the fields at tap
		// time.
		if (((dirtyFlags & 0x80L) != 0L)) {
			this.headerLayout.setOnClickListener(mCallback1);
			this.footerLayout.setOnClickListener(mCallback2);
			this.titleText.setOnClickListener(mCallback3);
			this.priceText.setOnClickListener(mCallback5);
			this.ratingText.setOnClickListener(mCallback4);
		}
		// The tooltip is rebound on every pass, whatever bits were dirty here.
		executeBindingsOn(mTooltipBinding);
	}

	@Override
	protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
		// The superclass is given zero local fields, so no observable is ever registered for this
		// method to react to.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// An unknown id returns false; a known id with a value of the wrong type throws
		// ClassCastException from the cast.
		boolean variableSet = true;
		if (15 == variableId) {
			setInfo((Info) variable);
		}
		else if (36 == variableId) {
			setTaskShare((TaskShare) variable);
		}
		else if (27 == variableId) {
			setDianpingPresenter((SharePresenter) variable);
		}
		else if (24 == variableId) {
			setCoordDetailPresenter((ListPresenter) variable);
		}
		else if (34 == variableId) {
			setSharePresenter((CoordUploadPresenter) variable);
		}
		else if (33 == variableId) {
			setData((CoordDetailTask) variable);
		}
		else if (30 == variableId) {
			setActionPresenter((CoordDetailPresenter) variable);
		}
		else {
			variableSet = false;
		}
			return variableSet;
	}

	@Override
	public void setInfo(@Nullable Info info) {
		this.info = info;
	}

	@Override
	public void setCoordDetailPresenter(@Nullable ListPresenter coordDetailPresenter) {
		this.coordDetailPresenter = coordDetailPresenter;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(24);
		super.requestRebind();
	}

	@Override
	public void setDianpingPresenter(@Nullable SharePresenter dianpingPresenter) {
		this.dianpingPresenter = dianpingPresenter;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(27);
		super.requestRebind();
	}

	@Override
	public void setActionPresenter(@Nullable CoordDetailPresenter actionPresenter) {
		this.actionPresenter = actionPresenter;
		synchronized(this) {
			mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(30);
		super.requestRebind();
	}

	@Override
	public void setData(@Nullable CoordDetailTask data) {
		this.data = data;
	}

	private CoordDetail2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.ImageView) bindings[13]
			, (android.widget.ImageView) bindings[16]
			, (android.widget.ImageView) bindings[15]
			, (android.widget.ImageView) bindings[11]
			, (android.widget.LinearLayout) bindings[9]
			, (android.widget.ProgressBar) bindings[17]
			, (android.widget.RelativeLayout) bindings[1]
			, (android.widget.RelativeLayout) bindings[12]
			, (android.widget.RelativeLayout) bindings[2]
			, (Saila) bindings[7]
			, (android.widget.TextView) bindings[3]
			, (android.widget.TextView) bindings[5]
			, (android.widget.TextView) bindings[10]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[14]
			, (android.widget.TextView) bindings[18]
			, (com.lorvinix.view.PaoMianWebView) bindings[8]
			);
		// Slot 0 is the root; its tag is cleared along with those of the five clickable views
		// below.
		this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
		this.mRootLayout.setTag(null);
		this.mTooltipBinding = (com.zenvabex.app.databinding.TooltipLayoutBinding) bindings[6];
		// Registers the tooltip as a child binding of this one.
		setContainedBinding(this.mTooltipBinding);
		this.headerLayout.setTag(null);
		this.footerLayout.setTag(null);
		this.titleText.setTag(null);
		this.priceText.setTag(null);
		this.ratingText.setTag(null);
		setRootTag(root);
		// listeners
		mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
		mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
		mCallback5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
		mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
		mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
		// Schedules the first pass with the 0x80 bit that attaches the listeners.
		invalidateAll();
	}
	
	@Nullable
	private final android.view.View.OnClickListener mCallback3;
	
	@Nullable
	private final android.view.View.OnClickListener mCallback1;
	
	@Nullable
	private final android.view.View.OnClickListener mCallback5;
	
	@Nullable
	private final android.view.View.OnClickListener mCallback2;
	
	@Nullable
	private final android.view.View.OnClickListener mCallback4;
}
