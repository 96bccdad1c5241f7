/*
 * Binds the html page layout, which embeds two included layouts and wires two clicks to an
 * HtmlActivity1ViewModel. The two child bindings are tracked as observed fields 0 and 1, so a
 * change in either sets bit 0x1 or 0x2. The view model sets 0x4 and a full invalidation sets 0x8.
 * executeBindings attaches the listeners only for 0x8 but always lets both children run their own
 * pending bindings. Invalidation, pending checks and the lifecycle owner are passed down to both
 * children.
 */
package com.zenvabex.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.PaoMianWebView;

public class HtmlLayout1WithCommentBinding extends HtmlLayout1Binding
		implements OnClickListener.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	
	static {
		// There are eight slots. The one entry, for the root at index 0, declares that
		// include_comment_black_alpha fills slot 3 and include_comment_view fills slot 4.
		sIncludes = new ViewDataBinding.IncludedLayouts(8);
		sIncludes.setIncludes(
			0
			, new String[] {"include_comment_black_alpha", "include_comment_view"}
			, new int[] {3, 4}
			, new int[] {com.zenvabex.app.R.layout.include_comment_black_alpha,
				com.zenvabex.app.R.layout.include_comment_view});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.relativeLayoutHtml1Title, 5);
		sViewsWithIds.put(R.id.swipeRefreshLayoutHtml1, 6);
		sViewsWithIds.put(R.id.webViewHtml1, 7);
	}
	
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final RelativeLayout mboundView0;
	// listeners
	@Nullable
	private final android.view.View.OnClickListener mListener1;
	@Nullable
	private final android.view.View.OnClickListener mListener2;

	public HtmlLayout1WithCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}
	
	private HtmlLayout1WithCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 2 registers two observed fields, matching the localFieldId cases 0 and 1 in
		// onFieldChange.
		super(bindingComponent, root, 2
			, (com.zenvabex.app.databinding.IncludeCommentViewBinding) bindings[4]
			, (RelativeLayout) bindings[5] // relativeLayoutHtml1Title
			, (Saila) bindings[6]
			, (TextView) bindings[1]
			, (TextView) bindings[2]
			, (com.zenvabex.app.databinding.IncludeCommentBlackAlphaBinding) bindings[3]
			, (PaoMianWebView) bindings[7]
			);
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		setRootTag(root);
		// listeners
		mListener1 = new OnClickListener(this, 1);
		mListener2 = new OnClickListener(this, 2);
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x8L;
		}
		// The children are invalidated too, so a full rebind also reaches the included layouts.
		commentBlackAlpha.invalidateAll();
		commentView.invalidateAll();
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in either child counts, because executeBindings runs the children's
		// bindings in the same pass.
		if (commentBlackAlpha.hasPendingBindings()) {
			return true;
		}
		if (commentView.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
			if (46 == variableId) {
				setViewModel((com.lorvinix.viewmodel.web.HtmlActivity1ViewModel) variable);
			}
			else {
				variableSet = false;
			}
		return variableSet;
	}
	
	@Override
	public void setViewModel(@Nullable com.lorvinix.viewmodel.web.HtmlActivity1ViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(46);
		super.requestRebind();
	}
	
	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Passed on so that the included bindings observe with the same owner as this one.
		commentBlackAlpha.setLifecycleOwner(lifecycleOwner);
		commentView.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Bits 0x1, 0x2 and 0x4 are cleared without any action of their own; the children still
		// run below, whatever the flags were.
		if ((dirtyFlags & 0x8L) != 0) {
					// batch finished
					this.titleText.setOnClickListener(mListener1);
					this.subtitleText.setOnClickListener(mListener2);
		}
		// remainder
		executeBindingsOn(commentBlackAlpha);
		executeBindingsOn(commentView);
	}
	// Listener Stub Implementations
	@Override
	public final void onViewClick(int _internalCallbackNumInvokable, android.view.View callbackArg_0) {
		
		// Number 1 comes from titleText and calls onLoad; number 2 comes from subtitleText and
		// calls bindWebView. Either click does nothing while mViewModel is null.
		switch(_internalCallbackNumInvokable) {
			case 1: {
				// localize variables for thread safety
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.lorvinix.viewmodel.web.HtmlActivity1ViewModel viewModel = null;
				
				viewModel = super.mViewModel;
				
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					
					
					viewModel.onLoad();
				}
				break;
			}
			case 2: {
				// localize variables for thread safety
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.lorvinix.viewmodel.web.HtmlActivity1ViewModel viewModel = null;
				
				viewModel = super.mViewModel;
				
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					
					
					viewModel.bindWebView();
				}
				break;
			}
		}
	}
	// Listeners
	
	private boolean onChangeBlackAlpha(com.zenvabex.app.databinding.IncludeCommentBlackAlphaBinding commentBlackAlpha, int fieldId) {
		// Field id 0 from the included binding sets bit 0x1 and reports the change as handled; any
		// other field id returns false.
		switch (fieldId) {
			case 0: {
				synchronized(this) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}
	private boolean onChangeCommentView(com.zenvabex.app.databinding.IncludeCommentViewBinding commentView, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
					mDirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId 0 routes to the black-alpha handler and 1 to the comment-view handler; any
		// other id is ignored.
		switch (localFieldId) {
			case 0 :
				return onChangeBlackAlpha((com.zenvabex.app.databinding.IncludeCommentBlackAlphaBinding) object, fieldId);
			case 1 :
				return onChangeCommentView((com.zenvabex.app.databinding.IncludeCommentViewBinding) object, fieldId);
		}
		return false;
	}
	
	
}
