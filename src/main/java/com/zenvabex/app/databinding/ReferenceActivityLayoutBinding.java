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
 * Holds the views of reference_activity_layout and a ReferenceViewModel. A concrete subclass
 * provides setViewModel and the binding logic. Every view field is final and set once in the
 * constructor, so it points at the same view for the binding's whole life.
 */
public abstract class ReferenceActivityLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button referenceButtonA;
    @NonNull
    public final Button referenceButtonB;
    @NonNull
    public final Button referenceButtonC;
    @NonNull
    public final Button referenceButtonD;
    @NonNull
    public final EditText referenceInputA;
    @NonNull
    public final EditText referenceInputB;
    @NonNull
    public final LinearLayout referenceLayoutA;
    @NonNull
    public final LinearLayout referenceLayoutB;
    @NonNull
    public final LinearLayout referenceLayoutC;
    @NonNull
    public final LinearLayout referenceLayoutD;
    @NonNull
    public final ProgressBar referenceProgress;
    @NonNull
    public final RelativeLayout referenceRelativeA;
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
    public final TextView referenceTextA;
    @NonNull
    public final TextView referenceTextB;
    @NonNull
    public final TextView referenceTextC;
    @NonNull
    public final TextView referenceTextD;
    @NonNull
    public final TextView referenceTextE;
    @NonNull
    public final TextView referenceTextF;
    @NonNull
    public final TextView referenceTextG;
    @NonNull
    public final TextView referenceTextH;
    @NonNull
    public final TextView referenceTextI;
    @NonNull
    public final TextView referenceTextJ;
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
    public final EditText referenceInputC;
    @NonNull
    public final EditText referenceInputD;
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
    public final EditText referenceInputE;
    @NonNull
    public final EditText referenceInputF;
    @NonNull
    public final EditText referenceInputG;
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

    protected ReferenceActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button referenceButtonA, Button referenceButtonB, Button referenceButtonC, Button referenceButtonD
        , EditText referenceInputA, EditText referenceInputB, LinearLayout referenceLayoutA, LinearLayout referenceLayoutB
        , LinearLayout referenceLayoutC, LinearLayout referenceLayoutD, ProgressBar referenceProgress
        , RelativeLayout referenceRelativeA, RelativeLayout referenceRelativeB, RelativeLayout referenceRelativeC
        , RelativeLayout referenceRelativeD, RelativeLayout referenceRelativeE, RelativeLayout referenceRelativeF
        , LinearLayout referenceLayoutE, ScrollView referenceScroll, TextView referenceTextA
        , TextView referenceTextB, TextView referenceTextC, TextView referenceTextD, TextView referenceTextE
        , TextView referenceTextF, TextView referenceTextG, TextView referenceTextH, TextView referenceTextI
        , TextView referenceTextJ, TextView referenceTextK, TextView referenceTextL, TextView referenceTextM
        , TextView referenceTextN, TextView referenceTextO, TextView referenceTextP, TextView referenceTextQ
        , EditText referenceInputC, EditText referenceInputD, Button referenceButtonE, Button referenceButtonF
        , Button referenceButtonG, Button referenceButtonH, Button referenceButtonI, EditText referenceInputE
        , EditText referenceInputF, EditText referenceInputG, TextView referenceTextR, EditText referenceInputH
        , TextView referenceTextS, TextView referenceTextT, TextView referenceTextU, TextView referenceTextV
        , TextView referenceTextW, TextView referenceTextX, TextView referenceTextY, TextView referenceTextZ
    ) {
        // The base class takes the root view and local field count before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.referenceButtonA = referenceButtonA;
        this.referenceButtonB = referenceButtonB;
        this.referenceButtonC = referenceButtonC;
        this.referenceButtonD = referenceButtonD;
        this.referenceInputA = referenceInputA;
        this.referenceInputB = referenceInputB;
        this.referenceLayoutA = referenceLayoutA;
        this.referenceLayoutB = referenceLayoutB;
        this.referenceLayoutC = referenceLayoutC;
        this.referenceLayoutD = referenceLayoutD;
        this.referenceProgress = referenceProgress;
        this.referenceRelativeA = referenceRelativeA;
        this.referenceRelativeB = referenceRelativeB;
        this.referenceRelativeC = referenceRelativeC;
        this.referenceRelativeD = referenceRelativeD;
        this.referenceRelativeE = referenceRelativeE;
        this.referenceRelativeF = referenceRelativeF;
        this.referenceLayoutE = referenceLayoutE;
        this.referenceScroll = referenceScroll;
        this.referenceTextA = referenceTextA;
        this.referenceTextB = referenceTextB;
        this.referenceTextC = referenceTextC;
        this.referenceTextD = referenceTextD;
        this.referenceTextE = referenceTextE;
        this.referenceTextF = referenceTextF;
        this.referenceTextG = referenceTextG;
        this.referenceTextH = referenceTextH;
        this.referenceTextI = referenceTextI;
        this.referenceTextJ = referenceTextJ;
        this.referenceTextK = referenceTextK;
        this.referenceTextL = referenceTextL;
        this.referenceTextM = referenceTextM;
        this.referenceTextN = referenceTextN;
        this.referenceTextO = referenceTextO;
        this.referenceTextP = referenceTextP;
        this.referenceTextQ = referenceTextQ;
        this.referenceInputC = referenceInputC;
        this.referenceInputD = referenceInputD;
        this.referenceButtonE = referenceButtonE;
        this.referenceButtonF = referenceButtonF;
        this.referenceButtonG = referenceButtonG;
        this.referenceButtonH = referenceButtonH;
        this.referenceButtonI = referenceButtonI;
        this.referenceInputE = referenceInputE;
        this.referenceInputF = referenceInputF;
        this.referenceInputG = referenceInputG;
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
     * Null is accepted, which matches the nullable getter.
     */
    public abstract void setViewModel(@Nullable ReferenceViewModel viewModel);

    @Nullable
    public ReferenceViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ReferenceActivityLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReferenceActivityLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReferenceActivityLayoutBinding inflateViewWithGroupAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is valid only because this layout id belongs to this binding class. Pointing it
        // at another layout fails at runtime, not at compile time.
        return (ReferenceActivityLayoutBinding) inflateInternal(inflater, R.layout.reference_activity_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ReferenceActivityLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the root view detached. Its XML layout
        // params are not applied until the caller adds it to a parent.
        return (ReferenceActivityLayoutBinding) inflateInternal(inflater, R.layout.reference_activity_layout, null, false, component);
    }


    public static ReferenceActivityLayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReferenceActivityLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // The view must come from reference_activity_layout. A view from another layout maps to a
        // different binding type and this cast fails.
        return (ReferenceActivityLayoutBinding) bind(component, view, R.layout.reference_activity_layout);
    }

}
