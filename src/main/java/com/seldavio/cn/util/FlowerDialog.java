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
	 * A static field shared by all instances; the factory methods do not assign it, so it
	 * holds no dialog or Context.
	 */
	private static FlowerDialog customProgressDialog = null;
	
	private Context context = null;
		
	
	public static FlowerDialog createDialog(Context context){
		FlowerDialog customProgressDialog = new FlowerDialog(context,R.style.FlowerProgressDialog);
		customProgressDialog.setContentView(R.layout.flower_layout);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		return customProgressDialog;
	}
	
	public static FlowerDialog createLoadingDialog(Context context){
		FlowerDialog customProgressDialog = new FlowerDialog(context,R.style.FlowerProgressDialog);
		customProgressDialog.setContentView(R.layout.loading_layout);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.TOP;
		
		return customProgressDialog;
	}
 
    public void onWindowFocusChanged(boolean hasFocus){
    	
    	// Starts the flower animation on this dialog; the
    	// layout must have an ImageView R.id.flower whose background is an AnimationDrawable.
    	FlowerDialog customProgressDialog = this;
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
    	// Ignores the title and returns this dialog.
    	return this;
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
    	TextView tvMsg = (TextView)findViewById(R.id.id_tv_loadingmsg);
    	
    	if (tvMsg != null){
    		tvMsg.setText(strMessage);
    	}
    	
    	return this;
    }
}
