/*
 * Shows one row of a search result list. createView inflates the row layout and keeps its child
 * views in fields; showData then fills those fields from an Info item, so createView must run
 * first on each holder. The item's code picks one of two panels: a name-and-picture panel used by
 * two codes, or a question panel with counts. Pictures load through a loader made for this holder
 * and a size setting shared by all holders.
 */
package com.seldavio.cn.util;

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

public class SearchFriendHolder extends ViewHolderBase<Info> {
	RelativeLayout relativeLayout_search_friend;
	RelativeLayout relativeLayout_search_question;

	TextView tv_search_qaaSubject;

	private ImageLoader mImageLoader;
	/**
	 * Built once for the class from a single size key, so every holder asks the loader for the
	 * same small_180 variant of each picture.
	 */
	private static final ImageReuseInfo sBigImageReuseInfo = new ImageReuseInfoManger(new String[] {"small_180"}).create("small_180");

	TextView tv_search_fave, tv_search_reply;
	TextView tv_search_name;
	CubeImageView img;

	Context context;

	public SearchFriendHolder(Context context) {
		this.context = context;
		// Each holder gets its own loader from the context given here; the loader is reused for
		// every picture this row shows.
		mImageLoader = ImageLoaderFactory.create(context);
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		View rowView = layoutInflater.inflate(R.layout.search_friend_holder, null);
		relativeLayout_search_friend = (RelativeLayout) rowView.findViewById(R.id.relativeLayout_search_friend);
		relativeLayout_search_question = (RelativeLayout) rowView.findViewById(R.id.relativeLayout_search_question);
		tv_search_name = (TextView) rowView.findViewById(R.id.tv_search_name);
		img = (CubeImageView) rowView.findViewById(R.id.img_search_pic);
		tv_search_reply = (TextView) rowView.findViewById(R.id.tv_search_reply);
		tv_search_fave = (TextView) rowView.findViewById(R.id.tv_search_fave);
		tv_search_qaaSubject = (TextView) rowView.findViewById(R.id.tv_search_qaaSubject);
		return rowView;
	}

	@Override
	public void showData(int position, Info itemData) {
		// A null item changes nothing, so the row keeps the text and visibility it had from the
		// last item shown in it.
		if (itemData != null) {
			setData(itemData);
		}
	}

	private void setData(Info itemData) {
		// user result: author name and avatar
		if (itemData.getCode() == 22) {
			relativeLayout_search_friend.setVisibility(View.VISIBLE);
			relativeLayout_search_question.setVisibility(View.GONE);

			String dispName = itemData.getAuthor();
			tv_search_name.setText(dispName);
			img.loadImage(mImageLoader, itemData.getAvatarurl(), sBigImageReuseInfo);
		}
		// tag result: tag name and image
		if (itemData.getCode() == 1) {
			relativeLayout_search_friend.setVisibility(View.VISIBLE);
			relativeLayout_search_question.setVisibility(View.GONE);
			String dispName = itemData.getTagName();
			tv_search_name.setText(dispName);
			img.loadImage(mImageLoader, itemData.getTag_img(), sBigImageReuseInfo);
		}
		// question result: subject with answer and follower counts
		if (itemData.getCode() == 2) {
			relativeLayout_search_friend.setVisibility(View.GONE);
			relativeLayout_search_question.setVisibility(View.VISIBLE);
			String dispName = itemData.getSubject();
			tv_search_qaaSubject.setText(dispName);
			// Each count is joined to a Chinese suffix as text; for example, an answer count of 5
			// shows as 5回答.
			tv_search_reply.setText(itemData.getAnswer_count() + "回答");
			tv_search_fave.setText(itemData.getFave_count() + "人关注");
		}

	}
}
