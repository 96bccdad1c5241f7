/*
 * Lets the user pick images from a grid while the paths already in UploadState.imagePaths plus
 * those picked here stay within nine. Position 0 is a camera tile instead of an image; other cells
 * load thumbnails through PlLiveBitmapCache and toggle a selection mark when tapped. Each pick or
 * unpick updates selectTotal, the public map of chosen paths and the TextCallback listener. The
 * Handler receives message 1 after an unpick or a camera tap at the cap, and message 0 when a pick
 * is refused at the cap.
 */
package com.seldavio.cn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.mvc.util.UploadState;
import com.seldavio.cn.util.PlLiveBitmapCache;
import com.seldavio.cn.util.PlLiveImageItem;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlLiveGridImageAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();
	private TextCallback textcallback = null;
	Context act;
	List<PlLiveImageItem> dataList;
	PlLiveBitmapCache cache;
	private Handler mHandler;
	/**
	 * Path-to-path pairs; the LinkedHashMap keeps paths in the order they were picked, and
	 * unpicking removes the key.
	 */
	public Map<String, String> map = new LinkedHashMap<String, String>();
	/**
	 * Images picked in this adapter; with the paths already in UploadState the sum is capped at
	 * nine, e.g. 6 saved plus 3 picked reaches the cap.
	 */
	private int selectTotal = 0;

	public PlLiveGridImageAdapter(Context act, List<PlLiveImageItem> list, Handler mHandler) {
		this.act = act;
		dataList = list;
		cache = new PlLiveBitmapCache();
		this.mHandler = mHandler;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (dataList != null) {
			count = dataList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(act).inflate(R.layout.item_image_grid, parent, false);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.ll_photo = (LinearLayout) convertView.findViewById(R.id.ll_photo);
			holder.iv1 = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final PlLiveImageItem item = dataList.get(position);
		// The path tag lets the bitmap callback tell whether this view still shows the item once
		// the load finishes.
		holder.iv.setTag(item.imagePath);
		// The first cell is always the camera tile; the image of its item is not displayed.
		if (position == 0) {
			holder.iv.setImageBitmap(BitmapFactory.decodeResource(act.getResources(), 0));
			holder.ll_photo.setVisibility(View.VISIBLE);
			holder.iv.setVisibility(View.GONE);
			holder.selected.setVisibility(View.GONE);
			// 未满9张时拍照按钮可用
			if (UploadState.imagePaths.size() + selectTotal < 9) {
				holder.ll_photo.setEnabled(true);
				holder.ll_photo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (UploadState.imagePaths.size() + selectTotal >= 9) {
							Message message = Message.obtain(mHandler, 1);
							message.sendToTarget();
						} else {
							// The photo is written to image.jpg at the external storage root, and
							// request code 1 reports back to the Activity that act must be.
							Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
							openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
							((Activity) act).startActivityForResult(openCameraIntent, 1);
						}
					}
				});
			} else {
				holder.ll_photo.setEnabled(false);
			}
			holder.selected.setImageResource(-1);
		} else {
			holder.ll_photo.setVisibility(View.GONE);
			holder.iv.setVisibility(View.VISIBLE);
			holder.selected.setVisibility(View.VISIBLE);
			cache.displayBmp(holder.iv, item.thumbnailPath, item.imagePath, callback);
			if (item.isSelected) {
				holder.selected.setImageResource(R.drawable.icon_data_select);
			} else {
				holder.selected.setImageResource(-1);
			}
			final Holder holder1 = holder;
			holder.iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String path = dataList.get(position).imagePath;
					// Under the cap a tap toggles freely: with 5 saved and 3 picked (8), a pick
					// makes 9, after which only unpicks are allowed.
					if (UploadState.imagePaths.size() + selectTotal < 9) {
						item.isSelected = !item.isSelected;
						if (item.isSelected) {
							holder1.selected.setImageResource(R.drawable.icon_data_select);
							selectTotal++;
							if (textcallback != null) {
								textcallback.onListen(selectTotal);
							}
							map.put(path, path);
						} else if (!item.isSelected) {
							holder1.selected.setImageResource(-1);
							selectTotal--;
							if (textcallback != null) {
								textcallback.onListen(selectTotal);
							}
							map.remove(path);
							Message message = Message.obtain(mHandler, 1);
							message.sendToTarget();
						}
					} else if (UploadState.imagePaths.size() + selectTotal >= 9) {
						if (item.isSelected) {
							item.isSelected = !item.isSelected;
							holder1.selected.setImageResource(-1);
							selectTotal--;
							if (textcallback != null) {
								textcallback.onListen(selectTotal);
							}
							map.remove(path);
							holder1.ll_photo.setClickable(false);
							holder1.ll_photo.setFocusable(false);
							holder1.ll_photo.setVisibility(View.GONE);
							Message message = Message.obtain(mHandler, 1);
							message.sendToTarget();
						} else {
							Message message = Message.obtain(mHandler, 0);
							message.sendToTarget();
						}
					}
				}
			});
		}
		return convertView;
	}

	class Holder {
		private ImageView iv;
		private ImageView selected;
		ImageView iv1;
		private LinearLayout ll_photo;
	}

	public interface TextCallback {
		public void onListen(int count);
	}

	/**
	 * The first extra param must equal the view's path tag, so a bitmap that arrives after the
	 * view was reused for another item is dropped.
	 */
	PlLiveBitmapCache.ImageCallback callback = new PlLiveBitmapCache.ImageCallback() {
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};
}
