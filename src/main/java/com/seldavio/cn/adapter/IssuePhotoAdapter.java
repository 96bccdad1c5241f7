package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seldavio.cn.util.PlLiveImageItem;

import java.util.List;

/**
 * The old post screen's photo grid (IssueAlbumActivity): the pictures of one album, each a square
 * a third of the screen wide; the screen reads the tapped picture's path from its own list.
 */
public class IssuePhotoAdapter extends BaseAdapter {

	private final Context context;
	private final List<PlLiveImageItem> photos;

	public IssuePhotoAdapter(Context context, List<PlLiveImageItem> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView photo = (ImageView) convertView;
		if (photo == null) {
			int size = context.getResources().getDisplayMetrics().widthPixels / 3;
			photo = new ImageView(context);
			photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photo.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
		}
		PlLiveImageItem item = photos.get(position);
		Glide.with(context).load(item.thumbnailPath != null ? item.thumbnailPath : item.imagePath).into(photo);
		return photo;
	}
}
