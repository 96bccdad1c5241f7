/*
 * A title-less dialog that shows one hint text and one clickable text button, centred and eight
 * ninths of the screen wide. Every constructor calls initView, which inflates the layout, sizes
 * the window and wires the button. The button dismisses the dialog by default, but a
 * DialogListener, once set, takes over the click entirely.
 */
package com.mvc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvabex.app.R;

public class OneButtonDialog extends Dialog {

	TextView hint;
	TextView btn;
	
	DialogListener listen;
	
	public OneButtonDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView();
	}

	public OneButtonDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public OneButtonDialog(Context context) {
		
		super(context);
		initView();
	}

	/**
	 * requestWindowFeature must come before setContentView, so these first two calls have to stay
	 * in this order.
	 */
	private void initView(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_onebtn);
		
		WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		

		int width = m.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		
		// Integer arithmetic: a 1080-pixel-wide display gives 1080 * 8 / 9 = 960 pixels.
		params.width = width * 8 / 9;
		params.gravity = Gravity.CENTER;
		
		getWindow().setAttributes(params);
				
		getWindow().setBackgroundDrawable(new ColorDrawable());
		
		hint = (TextView) findViewById(R.id.onebtndialog_hint);
		btn = (TextView) findViewById(R.id.onebtndialog_btn);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a listener set, the dialog is not dismissed here, so the listener must
				// dismiss it itself if needed.
				if(listen==null){
					dismiss();
				}else{
					listen.onButtonClick(v);
				}
				
			}
		});

	}
	
	public interface DialogListener{
		public void onButtonClick(View v);
	}
	
	public TextView getHint() {
		return hint;
	}

	public void setHint(String text) {
		if (hint != null) {
			this.hint.setText(text);
		}
	}
	
	public void setHint(int text) {
		if (hint != null) {
			this.hint.setText(text);
		}
	}
	

	public TextView getBtn() {
		return btn;
	}

	public void setBtn(String btnText) {
		this.btn.setText(btnText);
	}
	
	public void setListener(DialogListener lis){
		this.listen = lis;
	}

}
