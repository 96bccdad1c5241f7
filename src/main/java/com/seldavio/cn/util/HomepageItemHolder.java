/*
 * Binds one Info record into a list row. createView inflates the homepage_fragment_adapter layout
 * and caches its views in fields, and showData then fills those cached views for each bound item,
 * so createView must run before showData. setData decides whether the thumbnail and two badge
 * labels show, using the item's digest, digestimg, displayorder and code fields and the placeCode
 * fixed at construction. It also turns placeholder tokens in the subject into plain text.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;
import in.srain.cube.views.list.ViewHolderBase;

public class HomepageItemHolder extends ViewHolderBase<Info> {
    /**
     * Static, so every holder shares it; the "small_180" key lets the loader reuse cached bitmaps
     * of that one size.
     */
    private static final ImageReuseInfo sBigImageReuseInfo
   			 = new ImageReuseInfoManger(new String[] {"small_180"}).create("small_180");     
    TextView tv_item_title;
    TextView tv_item_name;
    TextView tv_item_reply;
    TextView tv_item_zan;
    TextView tv_item_king1;
    TextView tv_item_king2;
    CubeImageView img;
    /**
     * Fixed by the constructor; the value 3 hides the image and both badges for every item this
     * holder shows.
     */
    int placeCode=0;
    Context context;
    private ImageLoader mImageLoader;
    
    public HomepageItemHolder(Context contextIn,int placeCodeIn){
    	context=contextIn;
    	placeCode=placeCodeIn;
    	// Each holder builds its own loader from the constructor's context; only loadImage in
    	// setData uses it.
    	mImageLoader=ImageLoaderFactory.create(context);
    }
    
	@Override
	public View createView(LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.homepage_fragment_adapter, null);
		tv_item_title = (TextView) v.findViewById(R.id.tv_item_title);
		tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
		tv_item_reply = (TextView) v.findViewById(R.id.tv_item_reply);
		tv_item_zan = (TextView) v.findViewById(R.id.tv_item_zan);
		tv_item_king1 = (TextView) v.findViewById(R.id.tv_item_king1);
		tv_item_king2 = (TextView) v.findViewById(R.id.tv_item_king2);
		img = (CubeImageView) v.findViewById(R.id.img_pic);
		return v;
	}

	@Override
	public void showData(int position, Info itemData) {
		// A null item returns early and leaves the row's views showing whatever they held before.
		if(null!=itemData){
			setData(itemData);
		}
	}
	
	private void setData(Info info){
		// The image hides if any one test matches; e.g. digest "1", code 5, placeCode 1 and
		// digestimg "a.jpg" take the else branch and show it.
		if ("0".equals(info.getDigest())||info.getCode()==22
				||placeCode==3||"".equals(info.getDigestimg())){
			tv_item_king1.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
			// Rows are recycled, so both branches set this width; otherwise a row keeps the width
			// from its previous item.
			tv_item_name.getLayoutParams().width=ViewGroup.LayoutParams.WRAP_CONTENT;
		}else{
			tv_item_name.getLayoutParams().width=context.getResources().getDimensionPixelSize(R.dimen.dp50);
			tv_item_king1.setVisibility(View.VISIBLE);
			img.setVisibility(View.VISIBLE);
			img.loadImage(mImageLoader,info.getDigestimg(), sBigImageReuseInfo);
		}
		// This badge ignores digestimg and tests displayorder instead of digest; the code and
		// placeCode rules are the same.
		if ("0".equals(info.getDisplayorder())||info.getCode()==22
				||placeCode==3) {
			tv_item_king2.setVisibility(View.GONE);
		} else {
			tv_item_king2.setVisibility(View.VISIBLE);
		}
		// Placeholders are expanded before &quot; is unescaped, e.g. "a|space|&quot;b&quot;"
		// becomes "a \"b\"".
		tv_item_title.setText(getString(info.getSubject()).replaceAll("\\&quot\\;", "\""));
		tv_item_name.setText(info.getAuthor());
		tv_item_reply.setText(info.getReplies());
		tv_item_zan.setText(info.getRecommend_add());
	}
	
	/**
	 * Null or empty input gives ""; otherwise each |space| becomes a space and each |enter| a
	 * newline, e.g. "a|enter|b" becomes "a\nb".
	 */
	public String getString(String str) {
		if (!"".equals(str) && (str != null)) {
			str = str.replaceAll("\\|space\\|", " ");
			return str.replaceAll("\\|enter\\|", "\n");
		} else {
			return "";
		}
	}
}
