/*
 * Builds list rows in code: a horizontal LinearLayout whose first child is a 64 dp square cover
 * image and whose second child is a text with the folder name and count. getView relies on that
 * child order when it reuses a row. It loads the cover from the first picture's thumbnail path, or
 * from its image path when there is no thumbnail.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldavio.cn.util.PlLiveImageBucket;
import com.seldavio.cn.util.PlLiveImageItem;

import java.util.List;

/**
 * The old picture pickers' album list (PlLiveAlbumHelper's folders): one row per folder, with its
 * first picture and its name and picture count.
 */
public class PlLiveImageBucketAdapter extends BaseAdapter {

	private final Context context;
	private final List<PlLiveImageBucket> buckets;

	public PlLiveImageBucketAdapter(Context context, List<PlLiveImageBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		// A new row is built only when there is none to reuse; a reused row keeps its views and
		// only gets new text and a new picture.
		if (row == null) {
			int size = dp(64), pad = dp(8);
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			ImageView cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(cover, new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(context);
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			name.setPadding(pad * 2, 0, 0, 0);
			row.addView(name);
		}
		PlLiveImageBucket bucket = buckets.get(position);
		((TextView) row.getChildAt(1)).setText(bucket.bucketName + " (" + bucket.count + ")");
		PlLiveImageItem first = bucket.imageList == null || bucket.imageList.isEmpty() ? null : bucket.imageList.get(0);
		// Thumbnail first, else the full image; a folder with no image list, or an empty one,
		// gives null.
		String path = first == null ? null : first.thumbnailPath != null ? first.thumbnailPath : first.imagePath;
		Glide.with(context).load(path).into((ImageView) row.getChildAt(0));
		return row;
	}

	private int dp(int value) {
		// Truncates: at density 1.5, 8 dp gives 12 px and 64 dp gives 96 px, and the name's left
		// padding is twice pad, 24 px.
		return (int) (value * context.getResources().getDisplayMetrics().density);
	}
}
