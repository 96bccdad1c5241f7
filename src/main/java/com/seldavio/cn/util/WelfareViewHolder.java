/*
 * List row holder for the cube list framework. createView inflates welfare_item and caches its
 * views; showData binds each non-null Info to them. An item whose code is 0 shows only the divider
 * row. Any other item shows the content row with title, date, image and prices. The price strings
 * are instance fields that setData overwrites on every bind.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;
import in.srain.cube.views.list.ViewHolderBase;

public class WelfareViewHolder extends ViewHolderBase<Info> {
	CubeImageView img_welfare;
	TextView tv_welfare_title, tv_welfare_price, tv_welfare_time,
			tv_welfare_oldPrice;
	RelativeLayout linearLayout_welfare_divider, relativeLayout_welfare;
	/**
	 * These hold the current bind's values and are reassigned at the start of every non-divider
	 * bind.
	 */
	String minPrice = "0", oldPrice = "", nowPrice = "";

	private ImageLoader mImageLoader;

	Context context;

	public WelfareViewHolder(Context context) {
		this.context = context;
		mImageLoader = ImageLoaderFactory.create(context);
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {

		// Inflated with a null parent, so the framework attaches the view itself.
		View view = layoutInflater.inflate(R.layout.welfare_item, null);
		tv_welfare_title = (TextView) view
				.findViewById(R.id.tv_welfare_title);
		tv_welfare_price = (TextView) view
				.findViewById(R.id.tv_welfare_price);
		tv_welfare_time = (TextView) view
				.findViewById(R.id.tv_welfare_time);
		tv_welfare_oldPrice = (TextView) view
				.findViewById(R.id.tv_welfare_oldPrice);
		img_welfare = (CubeImageView) view
				.findViewById(R.id.img_welfare);
		linearLayout_welfare_divider = (RelativeLayout) view
				.findViewById(R.id.linearLayout_welfare_divider);
		relativeLayout_welfare = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_welfare);
		return view;
	}

	@Override
	public void showData(int position, Info itemData) {
		if (itemData != null) {
			setData(itemData);
		}

	}

	private void setData(Info welfareEntity) {
		// Code 0 marks a divider entry: the content row is hidden and nothing else is bound.
		if (welfareEntity.getCode() == 0) {
			linearLayout_welfare_divider.setVisibility(View.VISIBLE);
			relativeLayout_welfare.setVisibility(View.GONE);
		} else {  
			minPrice = "0";
			oldPrice = "";
			nowPrice = "";
			minPrice = welfareEntity.getMinPrice();
			oldPrice = welfareEntity.getOldPrice();
			nowPrice = welfareEntity.getPrice();

			// A usable minimum price replaces the price and hides the old one. For example,
			// minPrice "99" shows "￥99起" with no struck price, while minPrice "0" or "" keeps
			// getPrice.
			if (minPrice != null && !"0".equals(minPrice) && !"".equals(minPrice)) {
				oldPrice = "";
				nowPrice = minPrice + "起";
			}
			// Both a null and an empty price end up displayed as "￥0".
			if ("".equals(nowPrice) || nowPrice == null) {
				nowPrice = "0";
			}
			linearLayout_welfare_divider.setVisibility(View.GONE);
			relativeLayout_welfare.setVisibility(View.VISIBLE);
			tv_welfare_title.setText(welfareEntity.getUserInfo_grouptitle());
			tv_welfare_time.setText(welfareEntity.getDateline());
			// 设置图片
			img_welfare.loadImage(mImageLoader,
					welfareEntity.getAvatarurl(), sBigImageReuseInfo);

			// The strikethrough flag is OR-ed into the paint's existing flags, so the other text
			// flags are kept.
			if (!"".equals(oldPrice) && oldPrice != null) {
				tv_welfare_oldPrice.setVisibility(View.VISIBLE);
				tv_welfare_oldPrice.setText("￥" + oldPrice);
				// 删除线
				tv_welfare_oldPrice.getPaint().setFlags(tv_welfare_oldPrice.getPaint().getFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				tv_welfare_oldPrice.setVisibility(View.GONE);
			}
			tv_welfare_price.setText("￥" + nowPrice);
		}
	}

	/**
	 * Built once and shared by every holder; it uses the single size key "small_180" for all image
	 * loads.
	 */
	private static final ImageReuseInfo sBigImageReuseInfo = new ImageReuseInfoManger(new String[] {"small_180"}).create("small_180");
}
