/*
 * A compound view holding a picture button and a text button inflated from a layout, both using
 * one click listener. setPicAndText sets the picture, the label and a share code. A click on
 * either button passes that code, if it is 1 through 6, to the DetailShare callback set by
 * doShareBack, or shows a toast when no callback is set. Code 0, the default, and any other value
 * do nothing.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvabex.app.R;

public class ShareWidget extends LinearLayout {
	Button btn_picture;
	Button btn_text;
	int code=0;
	Context context;
	DetailShare back=null;
    public ShareWidget(Context context) {
        this(context, null);
    }

    public ShareWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as parent attaches the layout's children directly, so
        // findViewById on this view finds the buttons.
        LayoutInflater.from(context).inflate(R.layout.share_button_layout, this);
        btn_picture=(Button)findViewById(R.id.share_picture_);
    	btn_text=(Button)findViewById(R.id.share_where_);
    	btn_picture.setOnClickListener(listener);
   		btn_text.setOnClickListener(listener);    
    }
    
    
    /**
     * The code set here decides what the next click reports. The null checks cover buttons that
     * the layout does not provide.
     */
    public void setPicAndText(Drawable dra,String text,int code){
    	this.code=code;
    	if(btn_picture!=null){
    		btn_picture.setBackgroundDrawable(dra);
    	}
    	if(btn_text!=null){
    		btn_text.setText(text);
    	}
    	
    }
    
    public void doShareBack(DetailShare back1){
    	this.back=back1;
    }
    
    /**
     * This is a field initialiser, so the listener already exists when the constructor calls init
     * and assigns it to both buttons.
     */
    View.OnClickListener listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each case from 1 to 6 forwards its own number, e.g. code 4 calls setback(4) and also
			// writes a log line.
			if(v==btn_picture||v==btn_text){
			    switch (code) {
				case 1:
					if(back!=null){
						back.setback(1);
					}else{
					toastMes(context, "back is null");
					}
					
					break;
				case 2:
					if(back!=null){
						back.setback(2);
					}else{
					toastMes(context, "back is null");
					}
					
					break;
				case 3:
					if(back!=null){
						back.setback(3);
					}else{
					toastMes(context, "back is null");
					}
					
					break;	
			    case 4:
			    	  Log.i("Hello","4");
					if(back!=null){
						back.setback(4);
					}else{
					toastMes(context, "back is null");
					}
					
					break;
			    case 5:
					if(back!=null){
						back.setback(5);
					}else{
					toastMes(context, "back is null");
					}
					
					break;
			    case 6:
					if(back!=null){
						back.setback(6);
					}else{
					toastMes(context, "back is null");
					}
					
					break;		
				default:
					break;
				}
			}
		}
	};
	
	 public void toastMes(Context context,String stt){
			
		   Toast.makeText(context, stt, Toast.LENGTH_SHORT).show();
			
		}


	public interface DetailShare{//分享回到的Activity
		void setback(int share_code);
	}

}
