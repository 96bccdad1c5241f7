/*
 * Shows a name button and a number button inflated from dynamicview_layout, and reports a click on
 * either as one integer code. setEventCode stores the code and sets both labels, and
 * doDynamicViewCallBack registers the receiver; a click before registration is dropped. Both
 * buttons share one listener, so they report the same code, which is 0 until setEventCode runs.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvabex.app.R;

public class DynamicView extends LinearLayout {
	private Context context;
	private Button btn_dynamicViewName;
	private Button btn_dynamicViewNum;
	private DynamicViewCallBack back = null;
	private int code = 0;	
	
	public DynamicView(Context context) {
		this(context, null);

	}

	public DynamicView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		this.context = context;
		init(context);

	}
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.dynamicview_layout, this);	
		btn_dynamicViewName = (Button) findViewById(R.id.btn_dynamicViewName);
		btn_dynamicViewNum = (Button) findViewById(R.id.btn_dynamicViewNum);
		btn_dynamicViewName.setOnClickListener(listener);
		btn_dynamicViewNum.setOnClickListener(listener);
	}

	/**
	 * Can be called again to relabel the view; later clicks report the newest code.
	 */
	public void setEventCode(String name,String num,int code){
		this.code = code;
		if (btn_dynamicViewName!=null) {
			btn_dynamicViewName.setText(name);
		}
		if (btn_dynamicViewNum!=null) {
			btn_dynamicViewNum.setText(num);
		}

	}

	OnClickListener listener = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_dynamicViewName:
			case R.id.btn_dynamicViewNum:
				if (back != null) {
					back.setback(code);//该控件传递的代号
				}
				break;

			default:
				break;
			}
		}
	};
	public void doDynamicViewCallBack(DynamicViewCallBack back) {
		this.back = back;
	}
	public interface DynamicViewCallBack {	
		/**
		 *@param code::被点击控件对应的代号
		 */
		void setback(int code);	
	}
}
