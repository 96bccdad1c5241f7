package com.mvc.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Popup offering five fixed categories (all, sight, hotel, restaurant, shopping); a pick is
 * reported to the listener by index 0-4 and the popup then closes.
 */
public class CoordOriginPop extends PopupWindow implements OnClickListener {
	
	String text = "";
	
	Context context;
	OnOriginDialogItemClickListener listener;
	View origin;
	
	RelativeLayout all;
	TextView all_tx;
	
	RelativeLayout sight;
	TextView sight_tx;
	
	RelativeLayout hotel;
	TextView hotel_tx;
	
	RelativeLayout restaurant;
	TextView restaurant_tx;
	
	RelativeLayout shopping;
	TextView shopping_tx;
	
	public interface OnOriginDialogItemClickListener {
		public void originDialogItemClick(int position, View view);
	}

	/**
	 * This constructor leaves listener and origin null, so picks are never reported and origin is
	 * never tagged.
	 */
	public CoordOriginPop(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public CoordOriginPop(Context context, View origin, OnOriginDialogItemClickListener listener) {
		super(context);
		
		this.context = context;
		this.listener = listener;
		this.origin = origin;
		
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.coord_origin_pop, null);
		ImageView originDialogBg = (ImageView) view.findViewById(R.id.coord_origin_bg);
		
		all = (RelativeLayout) view.findViewById(R.id.coord_origin_all);
		all_tx = (TextView) view.findViewById(R.id.coord_origin_all_tx);
		
		sight = (RelativeLayout) view.findViewById(R.id.coord_origin_sight);
		sight_tx = (TextView) view.findViewById(R.id.coord_origin_sight_tx);
		
		hotel = (RelativeLayout) view.findViewById(R.id.coord_origin_hotel);
		hotel_tx = (TextView) view.findViewById(R.id.coord_origin_hotel_tx);
		
		restaurant = (RelativeLayout) view.findViewById(R.id.coord_origin_restaurant);
		restaurant_tx = (TextView) view.findViewById(R.id.coord_origin_restaurant_tx);
		
		shopping = (RelativeLayout) view.findViewById(R.id.coord_origin_shopping);
		shopping_tx = (TextView) view.findViewById(R.id.coord_origin_shopping_tx);
		
		// Tapping the background image closes the popup; origin is tagged true first, as after a
		// pick, and only when it is non-null.
		originDialogBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (origin != null) {
					origin.setTag(true);
				}
				dismiss();
			}
		});
		
		setClickListener();
		
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        // A background drawable must be set for the outside touches allowed above to dismiss the
        // popup on older platform versions.
        this.setBackgroundDrawable(new ColorDrawable());
	}
	
	/**
	 * Stores text and highlights the row whose label equals it, after resetting all five rows to
	 * the normal colours. A null or empty text changes nothing, leaving the old highlight. A text
	 * matching no label leaves every row plain.
	 */
	public void setTextColor(String text) {
		this.text = text;
		if (!"".equals(text) && text != null) {
			all_tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			all.setBackgroundColor(context.getResources().getColor(R.color.white));
			sight_tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			sight.setBackgroundColor(context.getResources().getColor(R.color.white));
			hotel_tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			hotel.setBackgroundColor(context.getResources().getColor(R.color.white));
			restaurant_tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			restaurant.setBackgroundColor(context.getResources().getColor(R.color.white));
			shopping_tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			shopping.setBackgroundColor(context.getResources().getColor(R.color.white));
			// Labels are matched in order and only the first match is highlighted.
			if (text.equals(all_tx.getText().toString())) {
				all_tx.setTextColor(context.getResources().getColor(R.color.metro_p));
				all.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			} else if (text.equals(sight_tx.getText().toString())) {
				sight_tx.setTextColor(context.getResources().getColor(R.color.metro_p));
				sight.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			} else if (text.equals(hotel_tx.getText().toString())) {
				hotel_tx.setTextColor(context.getResources().getColor(R.color.metro_p));
				hotel.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			} else if (text.equals(restaurant_tx.getText().toString())) {
				restaurant_tx.setTextColor(context.getResources().getColor(R.color.metro_p));
				restaurant.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			} else if (text.equals(shopping_tx.getText().toString())) {
				shopping_tx.setTextColor(context.getResources().getColor(R.color.metro_p));
				shopping.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			}
		}
	}
	
	private void setClickListener() {
		all.setOnClickListener(this);
		sight.setOnClickListener(this);
		hotel.setOnClickListener(this);
		restaurant.setOnClickListener(this);
		shopping.setOnClickListener(this);
	}

	/**
	 * The switch is on the clicked row id; the label view inside the row is passed on so the
	 * listener can read its text.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.coord_origin_all:
				if (listener != null) {
					listener.originDialogItemClick(0, v.findViewById(R.id.coord_origin_all_tx));
					// origin is only null-checked on the background tap; with a listener set and
					// origin null, this line throws.
					origin.setTag(true);
				}
				dismiss();
				break;
			case R.id.coord_origin_sight:
				if (listener != null) {
					listener.originDialogItemClick(1, v.findViewById(R.id.coord_origin_sight_tx));
					origin.setTag(true);
				}
				dismiss();
				break;
			case R.id.coord_origin_hotel:
				if (listener != null) {
					listener.originDialogItemClick(2, v.findViewById(R.id.coord_origin_hotel_tx));
					origin.setTag(true);
				}
				dismiss();
				break;
			case R.id.coord_origin_restaurant:
				if (listener != null) {
					listener.originDialogItemClick(3, v.findViewById(R.id.coord_origin_restaurant_tx));
					origin.setTag(true);
				}
				dismiss();
				break;
			case R.id.coord_origin_shopping:
				if (listener != null) {
					listener.originDialogItemClick(4, v.findViewById(R.id.coord_origin_shopping_tx));
					origin.setTag(true);
				}
				dismiss();
				break;
			default:
				break;
		}
	}
	
	
	
}
