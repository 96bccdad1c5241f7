/*
 * Shows a list of image URLs as thumbnails: one larger square for a single image, otherwise a grid
 * of smaller squares, three per row or two per row when there are exactly four. Sizes come from
 * display metrics read in the constructors, and Glide loads the images. A tap on any image opens
 * ImagePagerActivity with the origin image list of the Info passed to setItentInfo.
 */
package com.seldavio.cn.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.seldavio.cn.loader.GlideUtils;
import com.mvc.tablepic.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagesRelativeLayout extends RelativeLayout {

	Info info;
	LayoutInflater mInflater;
	/**
	 * Side in pixels of the single image; initWidth rescales this default by display density.
	 */
	int onePicWidth = 350;
	/**
	 * Side in pixels of each grid cell; initWidth replaces this default using the screen width.
	 */
	int lotPicWidth = 170;

	ImageView sdv = null;

	public ImagesRelativeLayout(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
		initWidth();
	}

	public ImagesRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		initWidth();
	}

	public ImagesRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mInflater = LayoutInflater.from(context);
		initWidth();
	}

	public void setImages(final List<String> list) {
		// Clearing first lets repeated calls replace earlier images; a null or empty list also
		// hides the layout.
		this.removeAllViews();
		if (list == null || list.size() == 0) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
			if (list.size() == 1) {
				sdv = new ImageView(getContext());
				sdv.setBackgroundColor(getResources().getColor(R.color.gray_f5));
				sdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				sdv.setLayoutParams(new LayoutParams(onePicWidth, onePicWidth));
				GlideUtils.loadImageHIGH(getContext(), list.get(0) , sdv);
				addView(sdv);

				sdv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> plurl = new ArrayList<String>();
						// info must be set through setItentInfo before a tap; the pager gets the
						// origin images from info, not list.
						plurl = (ArrayList<String>) info.getOrigin_images();
						Intent in = new Intent(getContext(), ImagePagerActivity.class);
						in.putExtra("image_index", 0);
						in.putExtra("image_urls", plurl);
						getContext().startActivity(in);
					}
				});
				sdv = null;
			} else {

				// Images per row: five images give rows of 3 and 2, and four give a 2 by 2 grid.
				int changeLine = 3;
				if (list.size() == 4) {
					changeLine = 2;
				}

				for (int i = 0; i < list.size(); i++) {

					View v = mInflater.inflate(R.layout.pl_live_images, null);
					sdv = (ImageView) v.findViewById(R.id.pl_live_image);

					RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

					// Index i gets id i + 1, so its left neighbour has id i and the view above has
					// id i - (changeLine - 1); with three per row, index 4 sits right of id 4 and
					// below id 2.
					v.setId(i + 1);
					if (i % changeLine == 0) {
						pm.addRule(RelativeLayout.BELOW, i - (changeLine - 1));
					} else {
						if (i > changeLine - 1) {
							pm.addRule(RelativeLayout.BELOW, i - (changeLine - 1));
						}
						pm.addRule(RelativeLayout.RIGHT_OF, i);
					}
					v.setLayoutParams(pm);

					sdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(lotPicWidth, lotPicWidth);
					// Converts 5 dp to pixels, e.g. 15 px at density 3, for a gap above and to the
					// right of each cell.
					int margin = (int) (5 * getPhoneWidth());
					p.setMargins(0, margin, margin, 0);
					sdv.setLayoutParams(p);
					GlideUtils.loadImageHIGH(getContext(), list.get(i), sdv);
					addView(v, pm);
					
					v.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
				             ArrayList<String> plurl = new ArrayList<String>();
				             plurl = (ArrayList<String>) info.getOrigin_images();
				             Intent in = new Intent(getContext(), ImagePagerActivity.class);
				             // Turns the id back into a zero-based index so the pager opens on the
				             // tapped image.
				             in.putExtra("image_index", v.getId()-1);
				             in.putExtra("image_urls", plurl);
				             getContext().startActivity(in);
						}
					});
					sdv = null;
				}
			}

		}

	}

	/**
	 * Returns the display density scale factor, not a width in pixels.
	 */
	public float getPhoneWidth() {

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		float phoneDensity1 = dm.density;
		return phoneDensity1;
	}

	public void setItentInfo(Info info) {
		this.info = info;
	}

	private void initWidth() {

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int phoneWid = dm.widthPixels;
		float phoneDensity = dm.density;

		// Splits the screen width minus 65 dp among three cells, e.g. 1080 px at density 3 gives
		// (1080 - 195) / 3 = 295 px.
		lotPicWidth = (int) (phoneWid - (65 * phoneDensity)) / 3;

		float width = getPhoneWidth();
		// Scales the 350 px default by density: 2 keeps 350, 3 gives 525, 2.75 gives 437, and
		// exactly 1.5 takes the 0.75 branch for 262.
		if (width > 1.5 && width < 2.5) {
			// density between 1.5 and 2.5 keeps the default width
		} else if (width >= 3) {
			onePicWidth = (int) (onePicWidth * 1.5);
		} else if (width > 1 && width <= 1.5) {
			onePicWidth = (int) (onePicWidth * 0.75);
		} else if (width <= 1) {
			// 屏幕宽度的范围是：240*320: ldpi
			onePicWidth = (int) (onePicWidth * 0.5);
		} else if (width >= 2.5 && width < 3) {
			onePicWidth = (int) (onePicWidth * 1.25);
		}

	}
}
