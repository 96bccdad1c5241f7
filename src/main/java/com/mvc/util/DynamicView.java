/*
 * Inflates a layout holding two buttons and reports a click on either one to a callback, passing a
 * single stored event code. setEventCode sets that code and both button labels, and
 * doDynamicViewCallBack sets the receiver.
 */
package com.mvc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvabex.app.R;

public class DynamicView extends LinearLayout {

    private Context mContext;
    private DynamicViewCallBack mCallBack = null;

    private Button mNameButton;
    private Button mNumButton;

    private int mEventCode = 0;

    /**
     * Both buttons share this listener and deliver the same code, so the callback cannot tell
     * which one was pressed. With no callback set, clicks are ignored.
     */
    View.OnClickListener listener = new OnClickListener() {

        @SuppressWarnings("static-access")
        @Override
        public void onClick(View v) {
            if((v == mNameButton)||(v == mNumButton)){
	            if (mCallBack == null) {
	                return;
	            }
	            mCallBack.setback(mEventCode);
            }
        }
    };

    public DynamicView(Context context) {
        this(context, null);
    }

    public DynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dynamicview_layout, this);
        mNameButton = (Button) findViewById(R.id.btn_dynamicViewName);
        mNumButton = (Button) findViewById(R.id.btn_dynamicViewNum);

        mNameButton.setOnClickListener(listener);
        mNumButton.setOnClickListener(listener);
        
    }

    /**
     * used for call back to deal with user click event
     */
    public interface DynamicViewCallBack {
        void setback(int eventCode);
    }

    /**
     * assign the call back object in the calling class
     * 
     * @param callback
     */
    public void doDynamicViewCallBack(DynamicViewCallBack callback) {
        mCallBack = callback;
    }

    /**
     * set the button texts and the code passed to the call back
     */
    public void setEventCode(String nameStr, String numStr, int code) {
        mEventCode = code;
        if (mNameButton != null) {
            mNameButton.setText(nameStr);
        }
        if (mNumButton != null) {
            mNumButton.setText(numStr);
        }
    }
}
