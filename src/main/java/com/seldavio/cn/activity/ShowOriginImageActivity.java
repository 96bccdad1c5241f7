/*
 * Full-screen preview that decodes the image at the path passed in the "address" extra into its
 * one ImageView; tapping the image closes the screen.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenvabex.app.R;
import com.mvc.util.ImageUtil;

/**
 * 点击图片预览
 */
public class ShowOriginImageActivity extends BaseActivity {

	ImageView iv;
	String address="";
	Bitmap bm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.origin_image);
		iv=(ImageView) findViewById(R.id.iv_image);
		getIntentData();
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void getIntentData(){
		if(getIntent()!=null){
			address=(String)getIntent().getSerializableExtra("address");
			// For a null or empty address nothing is decoded and the view stays empty.
			if(address!=null&&!"".equals(address)){
				bm=ImageUtil.decodeBitmapForDisplay(address);
				iv.setImageBitmap(bm);
			}
		}
	}
}
