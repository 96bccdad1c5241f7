/*
 * Shows a post's image URLs through GlideUtils in square cells. A single image gets the larger
 * onePicWidth; several images get lotPicWidth, a third of the screen width less 65 density units.
 * Both sizes are computed once in the constructor from the display metrics of the context, which
 * must be an Activity.
 */
package com.seldavio.cn.adapter;

import com.mvc.adapter.MyBaseAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.application.OriginImageView;
import com.seldavio.cn.loader.GlideUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class PlLiveScanImageAdapter extends MyBaseAdapter<String> {
	/**
	 * Shared holder field, reassigned on each getView from the view's tag.
	 */
	GvHolder gvHolder;
	byte[] data;
	/**
	 * Pixel width for a lone image before initWidth scales it by density.
	 */
	int onePicWidth = 350;
	int lotPicWidth = 170;

	public PlLiveScanImageAdapter(Context context, List<String> list) {
		super(context, list);
		initWidth();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null || v.getTag() == null) {
			v = LayoutInflater.from(context).inflate(R.layout.live_image_item, null);
			gvHolder = new GvHolder();
			gvHolder.iv_home_gv_item = (OriginImageView) v.findViewById(R.id.iv_live);
			v.setTag(gvHolder);
		}
		gvHolder = (GvHolder) v.getTag();
		// Size depends on the total count, so one image gets the single size and every image in a
		// multi-image list gets the smaller one.
		if (items.size() == 1) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(onePicWidth, onePicWidth);
			gvHolder.iv_home_gv_item.setLayoutParams(params);
			if (!"".equals(items.get(position)) && items.get(position) != null) {
				GlideUtils.loadImageIMMEDIATE(context, items.get(position), gvHolder.iv_home_gv_item);
			}
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lotPicWidth, lotPicWidth);
			gvHolder.iv_home_gv_item.setLayoutParams(params);
			if (!"".equals(items.get(position)) && items.get(position) != null) {
				GlideUtils.loadImageIMMEDIATE(context, items.get(position), gvHolder.iv_home_gv_item);
			} else {
				// Cleared so a reused cell does not keep the image of an earlier URL.
				gvHolder.iv_home_gv_item.setImageDrawable(null);
			}
		}
		return v;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items == null) {
			count = 0;
		} else {
			Log.i("result to", "------" + items.size());
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getScreenWidth() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	// 获取手机的屏幕密度
	public float getPhoneWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float dpi = dm.densityDpi;
		float density = dm.density;
		return density;
	}

	// 初始化图片的宽
	private void initWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int phoneWid = dm.widthPixels;
		float phoneDensity = dm.density;
		// For example, 1080 pixels wide at density 3 gives (1080 - 195) / 3 = 295 pixels per cell.
		lotPicWidth = (int) ((phoneWid - 65 * phoneDensity) / 3);

		float width = getPhoneWidth();
		// Density strictly between 1.5 and 2.5 keeps 350; 1.5 itself falls to the 0.75 branch
		// (262), 2.5 and 2.75 give 437, density 3 gives 525, and 1 or less gives 175.
		if (width > 1.5 && width < 2.5) {
			// 保持默认宽度
		} else if (width >= 3) {
			onePicWidth = (int) (onePicWidth * 1.5);
		} else if (width > 1 && width <= 1.5) {
			onePicWidth = (int) (onePicWidth * 0.75);
		} else if (width <= 1) {
			onePicWidth = (int) (onePicWidth * 0.5);
		} else if (width >= 2.5 && width < 3) {
			onePicWidth = (int) (onePicWidth * 1.25);
		}
	}
}
