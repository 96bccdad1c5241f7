/*
 * Binds one search result row for a cube list adapter. createView inflates the row layout once and
 * caches its child views in fields, and showData then reuses them for each position. The item's
 * code picks one of two panels: a tag name with its image, or a question subject with answer and
 * follower counts. The image loader is built from the constructor's context and used for every row
 * this holder binds.
 */
package com.mvc.adapter;

import android.content.Context;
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

public class SearchQaaHolder extends ViewHolderBase<Info> {
	
	CubeImageView img;
	/**
	 * Shared by every holder instance, so all tag images are requested with the same "small_180"
	 * reuse key.
	 */
	private static final ImageReuseInfo sBigImageReuseInfo = new ImageReuseInfoManger(new String[] {"small_180"}).create("small_180");

	/**
	 * 搜索关注
	 */
	RelativeLayout relativeLayout_search_friend;
	RelativeLayout relativeLayout_search_question;
	TextView tv_search_name;
	TextView tv_search_reply;
	TextView tv_search_fave;
	TextView tv_search_qaaSubject;
	
    private Context context;
    private ImageLoader mImageLoader;

    public SearchQaaHolder(Context context1){
    	context = context1;
    	mImageLoader = ImageLoaderFactory.create(context1);
    }
    
	@Override
	public View createView(LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.search_qaa_holder,null);
		
		relativeLayout_search_friend = (RelativeLayout)v.findViewById(R.id.relativeLayout_search_friend);
		relativeLayout_search_question=(RelativeLayout)v.findViewById(R.id.relativeLayout_search_question);
		tv_search_name=(TextView)v.findViewById(R.id.tv_search_name);
		img=(CubeImageView)v.findViewById(R.id.img_search_pic);
		tv_search_reply=(TextView)v.findViewById(R.id.tv_search_reply);
		tv_search_fave=(TextView)v.findViewById(R.id.tv_search_fave);
		tv_search_qaaSubject=(TextView)v.findViewById(R.id.tv_search_qaaSubject);
		
		return v;
	}

	@Override
	public void showData(int position, Info itemData) {
		// A null item leaves the reused row showing whatever the previous item bound.
		if(itemData!=null){
			setData(itemData);
		}
	}
	
	private void setData(Info info){
			// Each branch hides the other panel because rows are reused. Codes other than 1 or 2
			// change nothing, so the row keeps its previous visibility and text.
			if(info.getCode()==1){
				relativeLayout_search_friend.setVisibility(View.VISIBLE);
				relativeLayout_search_question.setVisibility(View.GONE);
				tv_search_name.setText(info.getTagName());
				img.loadImage(mImageLoader, info.getTag_img(), sBigImageReuseInfo);
			}
			if(info.getCode()==2){
				relativeLayout_search_friend.setVisibility(View.GONE);
				relativeLayout_search_question.setVisibility(View.VISIBLE);
				tv_search_qaaSubject.setText(info.getSubject());
				// The count is joined to the label as text, e.g. an answer count of 3 shows "3
				// 回答".
				tv_search_reply.setText(info.getAnswer_count()+" 回答");
				tv_search_fave.setText(info.getFave_count()+" 人关注");
			}
	}
}
