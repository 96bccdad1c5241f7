/*
 * Shows a merchandise item: image, name, address, current price and a struck-through old price. It
 * switches to a name-only layout when all the other fields are empty. initViews finds the views,
 * sets the strike-through paint, scales the image size by the stored screen density and attaches
 * the base click listener to the row. bindData repeats all of its work only when the position
 * tagged on the name view changes; the prices are set as given, with no formatting here.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.model.MerchandiseModel;
import com.squareup.picasso.Picasso;

/*
 * 显示商品：图片、名字、位置、价格
 * */
public class HolderReserveLeft extends BaseViewHolder{
	
	public String defaultText = "";
	
	public RelativeLayout itemLayout; // 点击区域
	public TextView nameText;	 // 商品名字
	public TextView onlyNameText; //只显示名字的地方
	public ImageView itemImage;  // 商品图片
	public TextView locationText;  //位置文字
	public TextView priceText;	  // 商品现在的价格
	public TextView oldPriceText; // 商品过去的价格

	/**
	 * Read from the phone_density preference in initViews; 1 when the key is missing.
	 */
	private float density = 1.0F; //手机像素密度
	/**
	 * Starts as a dp count and is turned into pixels in initViews, for example 65 × 2.0 = 130 px.
	 */
	private int imageSize = 65;   //图片缩放大小

	
	public HolderReserveLeft(View itemView) {
		super(itemView);
		initViews();
	}

	public HolderReserveLeft(View itemView, Context context) {
		super(itemView, context);
		initViews();
	}

	public HolderReserveLeft(View itemView, Context context, Info currentItem) {
		super(itemView, context, currentItem);
		initViews();
	}

	public HolderReserveLeft(View itemView, Context context, Info currentItem, View.OnClickListener clickListener) {
		super(itemView, context, currentItem, clickListener);
		initViews();
	}

	private void initViews() {
		itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_ali_baichuan_reserve);
		nameText = (TextView) itemView.findViewById(R.id.tv_ali_baichuan_reserve_name);
		onlyNameText = (TextView) itemView.findViewById(R.id.tv_ali_baichuan_reserve_onlyName);
		itemImage = (ImageView) itemView.findViewById(R.id.img_alibc_item_left);
		locationText = (TextView) itemView.findViewById(R.id.tv_alibc_item_location);
		priceText = (TextView) itemView.findViewById(R.id.tv_alibc_item_left_price);
		oldPriceText = (TextView) itemView.findViewById(R.id.tv_alibc_item_left_priceOld);
		
		// setFlags replaces the paint's flags with exactly strike-through plus anti-aliasing.
		oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);

		// preferences comes from the base class.
		density = preferences.getFloat("phone_density", 1);
		imageSize = (int) (density * imageSize);
		
		if (clickListener != null) {
			itemLayout.setOnClickListener(clickListener);
		}
		
	}

	public void bindData(MerchandiseModel currentItem, int position) {
		
		// Same position guard as the other holders: an unchanged position means no rebind.
		if(nameText.getTag()==null || ((Integer) nameText.getTag()).intValue() != position){
			itemLayout.setTag(Integer.valueOf(position));
			nameText.setTag(Integer.valueOf(position));
			itemImage.setTag(Integer.valueOf(position));
			priceText.setTag(Integer.valueOf(position));
			oldPriceText.setTag(Integer.valueOf(position));	
			locationText.setTag(Integer.valueOf(position));
			
			nameText.setText(currentItem.getSpanStr());
			priceText.setText(currentItem.getPrice_wap());
			oldPriceText.setText(currentItem.getReserve_price());
					
			if( ! isEmptyOrNull( currentItem.getAvatarurl() ) ){
				itemImage.setVisibility(View.VISIBLE);				
				// resize followed by centerCrop fills a square of imageSize pixels, cropping the
				// longer side.
				Picasso.with(context).load(currentItem.getAvatarurl()).resize(imageSize, imageSize).centerCrop().into( itemImage );
			}
			else{				
				// The gray drawable load still replaces any pending URL request on this recycled
				// view, even though the view is hidden right after.
				Picasso.with(context).load( R.drawable.live_pic_light_gray ).fit().into( itemImage );
				itemImage.setVisibility(View.GONE);
			}
			
			// An empty address clears and hides the location, so text from a recycled row does not
			// show.
			if(isEmptyOrNull(currentItem.getAddress())){
				locationText.setText("");
				locationText.setVisibility(View.GONE);
			}else{
				locationText.setText(currentItem.getAddress());
				locationText.setVisibility(View.VISIBLE);
			}
			
			// 如果图片是空的,且没有其它信息
			if ( isEmptyOrNull(currentItem.getAddress())
					&& isEmptyOrNull(currentItem.getAvatarurl())
					&& isEmptyOrNull(currentItem.getPrice_wap())
					&& isEmptyOrNull(currentItem.getReserve_price()) ){

				// Name-only mode needs all four of address, image, current price and old price to
				// be empty; any one non-empty field keeps the normal name view.
				onlyNameText.setVisibility( View.VISIBLE );
				nameText.setVisibility( View.GONE );

				onlyNameText.setText( currentItem.getSpanStr());
				nameText.setText("");
			}
			else{
				onlyNameText.setVisibility( View.GONE );
				nameText.setVisibility( View.VISIBLE );

				onlyNameText.setText("");
			}
		}	
	}

}
