/*
 * A centered dialog with delete and cancel text buttons, sized to seven ninths of the screen
 * width. Callers set a list position and a DeleteListener before showing it. Delete hands the
 * clicked view and that position to the listener and then closes the dialog; cancel only closes
 * it. Every constructor calls setView right after super.
 */
package com.mvc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvabex.app.R;

public class VerticalDialog extends Dialog
{
	TextView delete,cancel;
	/**
	 * Stays 0 if setPosition is never called, so delete would report position 0.
	 */
	int position=0;
	DeleteListener mDeleteListener;
	
	public VerticalDialog(Context context)
	{
		super(context);
		setView();
	}
	public VerticalDialog(Context context,int theme)
	{
		super(context,theme);
		setView();
	}
	public VerticalDialog(Context context,boolean cancelable,DialogInterface.OnCancelListener cancelListener)
	{
		super(context,cancelable,cancelListener);
		setView();
	}
	
	private void setView()
	{
		setContentView(R.layout.vertical_dialog);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
		int width = wm.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Multiplying before dividing keeps integer precision; a 1080 px screen gives 7*1080/9 =
		// 840.
		params.width = 7*width/9;
		params.gravity = Gravity.CENTER;		
		getWindow().setAttributes(params);
		// A ColorDrawable with no color is transparent, so only the inflated layout is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable());
		
		delete = (TextView) findViewById(R.id.vertical_dialog_delete);
		cancel = (TextView) findViewById(R.id.vertical_dialog_cancel);
		cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) 
			{
				dismiss();
			}
			
		});
		delete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) 
			{
				// The listener is optional; without one, delete just dismisses the dialog.
				if(mDeleteListener!=null)
				{
					mDeleteListener.onDelete(arg0,position);
				}
				dismiss();
			}
		});
	}

	public void setPosition(int position) 
	{
		this.position = position;
	}

	
	public void setOnDeleteListener(DeleteListener deleteListener)
	{
		mDeleteListener = deleteListener;
	}
	
	public interface DeleteListener{
		void onDelete(View view, int position);
	}
}
