package com.seldavio.cn.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;

public class FlowerDialog extends Dialog {

	public FlowerDialog(Context context){
		super(context);
		this.context = context;
	}
	
	public FlowerDialog(Context context, int theme) {
        super(context, theme);
    }

	/**
	 * A static field shared by all instances keeps only the last created dialog and holds its
	 * Context until the next create.
	 */
	private static FlowerDialog customProgressDialog = null;
	
	private Context context = null;
		
	
	public static FlowerDialog createDialog(Context context){
		customProgressDialog = new FlowerDialog(context,R.style.FlowerProgressDialog);
		customProgressDialog.setContentView(R.layout.flower_layout);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		return customProgressDialog;
	}
	
	public static FlowerDialog createLoadingDialog(Context context){
		customProgressDialog = new FlowerDialog(context,R.style.FlowerProgressDialog);
		customProgressDialog.setContentView(R.layout.loading_layout);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.TOP;
		
		return customProgressDialog;
	}
 
    public void onWindowFocusChanged(boolean hasFocus){
    	
    	// Starts the flower animation on the last created dialog, not necessarily this one; the
    	// layout must have an ImageView R.id.flower whose background is an AnimationDrawable.
    	if (customProgressDialog == null){
    		return;
    	}
        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.flower);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
    
    /**
     * 
     * [Summary]
     *       setTitile 标题
     * @param strTitle
     * @return
     *
     */
    public FlowerDialog setTitile(String strTitle){
    	// Ignores the title and returns the shared static dialog.
    	return customProgressDialog;
    }
    
    /**
     * 
     * [Summary]
     *       setMessage 提示内容
     * @param strMessage
     * @return
     *
     */
    public FlowerDialog setMessage(String strMessage){
    	// Layouts without id_tv_loadingmsg are skipped without error.
    	TextView tvMsg = (TextView)customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
    	
    	if (tvMsg != null){
    		tvMsg.setText(strMessage);
    	}
    	
    	return customProgressDialog;
    }
}
