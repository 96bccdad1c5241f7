/*
 * Holds typed references to the views of the reference_activity_layout resource and a
 * ReferenceViewModel variable, so calling code reaches widgets without looking them up by id. The
 * static inflate methods build a new view tree from that layout, and the bind methods wrap a tree
 * that already exists. The plain variants fetch DataBindingUtil's default component and pass it to
 * their component-taking counterparts, which call the ViewDataBinding base class. After creation
 * the view model goes in through the abstract setViewModel, and getViewModel reads the protected
 * field back, which is null before anything is stored.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.ReferenceViewModel;

/**
 * The class is abstract and its constructor is protected, so instances come only from a subclass,
 * which must implement setViewModel; the inflate and bind methods return that subclass typed as
 * this class.
 */
public abstract class ReferenceActivityLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRaAllow;
    @NonNull
    public final Button btnRaCurrentG;
    @NonNull
    public final Button referenceButtonC;
    @NonNull
    public final Button referenceButtonD;
    @NonNull
    public final EditText etRaPingImg;
    @NonNull
    public final EditText etRaPingWww;
    @NonNull
    public final LinearLayout referenceLayoutA;
    @NonNull
    public final LinearLayout referenceLayoutB;
    @NonNull
    public final LinearLayout referenceLayoutC;
    @NonNull
    public final LinearLayout referenceLayoutD;
    @NonNull
    public final ProgressBar progressBarRa;
    @NonNull
    public final RelativeLayout relativeLayoutRaTitle;
    @NonNull
    public final RelativeLayout referenceRelativeB;
    @NonNull
    public final RelativeLayout referenceRelativeC;
    @NonNull
    public final RelativeLayout referenceRelativeD;
    @NonNull
    public final RelativeLayout referenceRelativeE;
    @NonNull
    public final RelativeLayout referenceRelativeF;
    @NonNull
    public final LinearLayout referenceLayoutE;
    @NonNull
    public final ScrollView referenceScroll;
    @NonNull
    public final TextView tvRaPushToken;
    @NonNull
    public final TextView tvRaDeviceInfo;
    @NonNull
    public final TextView tvRaPushType;
    @NonNull
    public final TextView tvRaUuid;
    @NonNull
    public final TextView tvRaLineSample;
    @NonNull
    public final TextView tvRaLineInfo;
    @NonNull
    public final TextView tvRaApiRecord;
    @NonNull
    public final TextView tvRaInfoFlow;
    @NonNull
    public final TextView tvRaVcSend;
    @NonNull
    public final TextView tvRaIp;
    @NonNull
    public final TextView referenceTextK;
    @NonNull
    public final TextView referenceTextL;
    @NonNull
    public final TextView referenceTextM;
    @NonNull
    public final TextView referenceTextN;
    @NonNull
    public final TextView referenceTextO;
    @NonNull
    public final TextView referenceTextP;
    @NonNull
    public final TextView referenceTextQ;
    @NonNull
    public final EditText etRaPingCustom;
    @NonNull
    public final EditText etRaPingPrimary;
    @NonNull
    public final Button referenceButtonE;
    @NonNull
    public final Button referenceButtonF;
    @NonNull
    public final Button referenceButtonG;
    @NonNull
    public final Button referenceButtonH;
    @NonNull
    public final Button referenceButtonI;
    @NonNull
    public final EditText etRaPingSecondary;
    @NonNull
    public final EditText etRaCustomHost;
    @NonNull
    public final EditText etRaUsergroup;
    @NonNull
    public final TextView referenceTextR;
    @NonNull
    public final EditText referenceInputH;
    @NonNull
    public final TextView referenceTextS;
    @NonNull
    public final TextView referenceTextT;
    @NonNull
    public final TextView referenceTextU;
    @NonNull
    public final TextView referenceTextV;
    @NonNull
    public final TextView referenceTextW;
    @NonNull
    public final TextView referenceTextX;
    @NonNull
    public final TextView referenceTextY;
    @NonNull
    public final TextView referenceTextZ;
    @Bindable
    protected ReferenceViewModel viewModel;

    /**
     * Takes the binding component, the root view and the count of locally observed fields for the
     * base class, then one view per public field in declaration order; the calling subclass
     * depends on that order, so adding, removing or moving a view means changing the parameter,
     * the field and its assignment together.
     */
    protected ReferenceActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnRaAllow, Button btnRaCurrentG, Button referenceButtonC, Button referenceButtonD
        , EditText etRaPingImg, EditText etRaPingWww, LinearLayout referenceLayoutA, LinearLayout referenceLayoutB
        , LinearLayout referenceLayoutC, LinearLayout referenceLayoutD, ProgressBar progressBarRa
        , RelativeLayout relativeLayoutRaTitle, RelativeLayout referenceRelativeB, RelativeLayout referenceRelativeC
        , RelativeLayout referenceRelativeD, RelativeLayout referenceRelativeE, RelativeLayout referenceRelativeF
        , LinearLayout referenceLayoutE, ScrollView referenceScroll, TextView tvRaPushToken
        , TextView tvRaDeviceInfo, TextView tvRaPushType, TextView tvRaUuid, TextView tvRaLineSample
        , TextView tvRaLineInfo, TextView tvRaApiRecord, TextView tvRaInfoFlow, TextView tvRaVcSend
        , TextView tvRaIp, TextView referenceTextK, TextView referenceTextL, TextView referenceTextM
        , TextView referenceTextN, TextView referenceTextO, TextView referenceTextP, TextView referenceTextQ
        , EditText etRaPingCustom, EditText etRaPingPrimary, Button referenceButtonE, Button referenceButtonF
        , Button referenceButtonG, Button referenceButtonH, Button referenceButtonI, EditText etRaPingSecondary
        , EditText etRaCustomHost, EditText etRaUsergroup, TextView referenceTextR, EditText referenceInputH
        , TextView referenceTextS, TextView referenceTextT, TextView referenceTextU, TextView referenceTextV
        , TextView referenceTextW, TextView referenceTextX, TextView referenceTextY, TextView referenceTextZ
    ) {
        // Java requires the superclass constructor to run first; ViewDataBinding keeps the
        // component and root and sizes its field-observer storage from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        // Because each field is final, every one must be assigned exactly once here or the class
        // will not compile, and a null argument would break the @NonNull promise these fields make
        // to callers.
        this.btnRaAllow = btnRaAllow;
        this.btnRaCurrentG = btnRaCurrentG;
        this.referenceButtonC = referenceButtonC;
        this.referenceButtonD = referenceButtonD;
        this.etRaPingImg = etRaPingImg;
        this.etRaPingWww = etRaPingWww;
        this.referenceLayoutA = referenceLayoutA;
        this.referenceLayoutB = referenceLayoutB;
        this.referenceLayoutC = referenceLayoutC;
        this.referenceLayoutD = referenceLayoutD;
        this.progressBarRa = progressBarRa;
        this.relativeLayoutRaTitle = relativeLayoutRaTitle;
        this.referenceRelativeB = referenceRelativeB;
        this.referenceRelativeC = referenceRelativeC;
        this.referenceRelativeD = referenceRelativeD;
        this.referenceRelativeE = referenceRelativeE;
        this.referenceRelativeF = referenceRelativeF;
        this.referenceLayoutE = referenceLayoutE;
        this.referenceScroll = referenceScroll;
        this.tvRaPushToken = tvRaPushToken;
        this.tvRaDeviceInfo = tvRaDeviceInfo;
        this.tvRaPushType = tvRaPushType;
        this.tvRaUuid = tvRaUuid;
        this.tvRaLineSample = tvRaLineSample;
        this.tvRaLineInfo = tvRaLineInfo;
        this.tvRaApiRecord = tvRaApiRecord;
        this.tvRaInfoFlow = tvRaInfoFlow;
        this.tvRaVcSend = tvRaVcSend;
        this.tvRaIp = tvRaIp;
        this.referenceTextK = referenceTextK;
        this.referenceTextL = referenceTextL;
        this.referenceTextM = referenceTextM;
        this.referenceTextN = referenceTextN;
        this.referenceTextO = referenceTextO;
        this.referenceTextP = referenceTextP;
        this.referenceTextQ = referenceTextQ;
        this.etRaPingCustom = etRaPingCustom;
        this.etRaPingPrimary = etRaPingPrimary;
        this.referenceButtonE = referenceButtonE;
        this.referenceButtonF = referenceButtonF;
        this.referenceButtonG = referenceButtonG;
        this.referenceButtonH = referenceButtonH;
        this.referenceButtonI = referenceButtonI;
        this.etRaPingSecondary = etRaPingSecondary;
        this.etRaCustomHost = etRaCustomHost;
        this.etRaUsergroup = etRaUsergroup;
        this.referenceTextR = referenceTextR;
        this.referenceInputH = referenceInputH;
        this.referenceTextS = referenceTextS;
        this.referenceTextT = referenceTextT;
        this.referenceTextU = referenceTextU;
        this.referenceTextV = referenceTextV;
        this.referenceTextW = referenceTextW;
        this.referenceTextX = referenceTextX;
        this.referenceTextY = referenceTextY;
        this.referenceTextZ = referenceTextZ;
    }

    /**
     * Null is an allowed argument here.
     */
    public abstract void setViewModel(@Nullable ReferenceViewModel viewModel);

    /**
     * Returns the field itself with no copy, so it reflects the latest value written to viewModel,
     * or null before any.
     */
    @Nullable
    public ReferenceViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Inflates a fresh, unattached tree by forwarding to inflateViewWithComponent with
     * DataBindingUtil's default component, which is null when the app has not set one.
     */
    @NonNull
    public static ReferenceActivityLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Like inflateView, but root supplies layout params for the new tree, and when attachToRoot is
     * true the tree is also added to root.
     */
    @NonNull
    public static ReferenceActivityLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated, yet inflateViewWithGroup ends here, so a change to the layout id or the cast
     * affects those callers too.
     */
    @Deprecated
    @NonNull
    public static ReferenceActivityLayoutBinding inflateViewWithGroupAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // ViewDataBinding.inflateInternal inflates the layout and builds its binding; the cast
        // narrows that result to this type.
        return (ReferenceActivityLayoutBinding) inflateInternal(inflater, R.layout.reference_activity_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ReferenceActivityLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false gives the root no parent layout params and leaves
        // it detached, so the caller must place getRoot() into a hierarchy itself.
        return (ReferenceActivityLayoutBinding) inflateInternal(inflater, R.layout.reference_activity_layout, null, false, component);
    }


    /**
     * Wraps an already inflated tree instead of inflating a new one, using the default component;
     * view is expected to be the root of a tree inflated from reference_activity_layout.
     */
    public static ReferenceActivityLayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReferenceActivityLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind builds the binding for this layout id over the existing view, and
        // the cast narrows its result to this type.
        return (ReferenceActivityLayoutBinding) bind(component, view, R.layout.reference_activity_layout);
    }

}
