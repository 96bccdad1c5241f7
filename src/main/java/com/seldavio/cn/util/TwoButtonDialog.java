/*
 * A dialog without a title, holding a hint text and left and right text buttons, laid out by
 * initView in every constructor. By default each button forwards its click to a TwoDialogListener
 * if one is set, or otherwise dismisses the dialog. Setting a View.OnClickListener replaces those
 * handlers on both buttons, after which the TwoDialogListener is no longer called. getLeftId and
 * getRightId let such a listener tell the two buttons apart.
 */
package com.seldavio.cn.util;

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

public class TwoButtonDialog extends Dialog {
	TextView hint;//提示
	TextView leftBtn;//左键
	TextView rightBtn;//右键
	
	TwoDialogListener listen;

	public TwoButtonDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView();
	}

	public TwoButtonDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public TwoButtonDialog(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_twobtn);
		
		WindowManager wm = (WindowManager) getContext()  
                .getSystemService(Context.WINDOW_SERVICE);  
  
        // The dialog is set to 80 percent of the screen width and centred, e.g. a width of 1080
        // pixels gives 864.
        int width = wm.getDefaultDisplay().getWidth();  
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width=width*8/10;
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
		// An empty ColorDrawable replaces the window's default background, so only the layout's
		// own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable());
		
		hint = (TextView)findViewById(R.id.twobtndialog_hint);
		leftBtn = (TextView)findViewById(R.id.twobtndialog_leftbtn);
		rightBtn = (TextView)findViewById(R.id.twobtndialog_rightbtn);
		
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so setListener(TwoDialogListener) takes
				// effect even after the dialog is shown. When a listener is set, the dialog is not
				// dismissed automatically.
				if(listen!=null){
					listen.leftBtnClick(v);
				} else {
					dismiss();
				}
			}
		});
		
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listen!=null){
					listen.rightBtnClick(v);
				} else {
					dismiss();
				}
			}
		});
	}
	
	public TextView getHint(){
		return hint;
	}
	
	public TextView getLeftBtn(){
		return leftBtn;
	}
	
	public TextView getRightBtn(){
		return rightBtn;
	}
	
	public void setHint(String text){
		if(hint!=null){
			hint.setText(text);
		}
	}
	
	/**
	 * The int overloads take a string resource id, which TextView.setText resolves.
	 */
	public void setHint(int text){
		if(hint!=null){
			hint.setText(text);
		}
	}
	
	public void setLeftBtnText(String text){
		if(leftBtn!=null){
			leftBtn.setText(text);
		}
	}
	
	public void setLeftBtnText(int text){
		if(leftBtn!=null){
			leftBtn.setText(text);
		}
	}
	
	public void setRightBtnText(String text){
		if(rightBtn!=null){
			rightBtn.setText(text);
		}
	}
	
	public void setRightBtnText(int text){
		if(rightBtn!=null){
			rightBtn.setText(text);
		}
	}
	
	/**
	 * This replaces the default handlers that initView set on both buttons.
	 */
	public void setListener(View.OnClickListener listener){
		rightBtn.setOnClickListener(listener);
		leftBtn.setOnClickListener(listener);
	}
	
	public int getLeftId(){
		return leftBtn.getId();
	}
	
	public int getRightId(){
		return rightBtn.getId();
	}
	
	public void setListener(TwoDialogListener listen1){
			listen = listen1;
	}
	
	public interface TwoDialogListener{
		void leftBtnClick(View v);
		void rightBtnClick(View v);
	}

}
