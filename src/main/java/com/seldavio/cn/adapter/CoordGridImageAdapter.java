/*
 * Shows a grid of local images the user can tick for upload, allowing at most 9 when the paths
 * already in UploadState.imagePaths are counted too. Thumbnails load through PlLiveBitmapCache and
 * arrive in callback, which applies a bitmap only if the view still shows that image. Each tap
 * toggles an item's isSelected, updates selectTotal, reports the count through TextCallback, and
 * adds or removes the path in the static map. The Handler receives message 1 after a deselection
 * and message 0 when a tap on an unticked image is refused at the limit.
 */
package com.seldavio.cn.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.UploadState;
import com.seldavio.cn.util.PlLiveBitmapCache;
import com.seldavio.cn.util.PlLiveImageItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoordGridImageAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();
	Activity act;
	List<PlLiveImageItem> dataList;
	PlLiveBitmapCache cache;
	private Handler mHandler;
	/**
	 * Because this map is static, selected paths are shared by every instance and outlive this
	 * adapter. LinkedHashMap keeps them in the order they were ticked, with the path as both key
	 * and value.
	 */
	public static Map<String, String> map = new LinkedHashMap<String, String>();
	/**
	 * Unlike the static map, this count belongs to one adapter instance and starts at 0.
	 */
	private int selectTotal = 0;// 用来记录选择的图片的数量
	public CoordGridImageAdapter(Activity act, List<PlLiveImageItem> list, Handler mHandler) {
		this.act = act;
		dataList = list;
		cache = new PlLiveBitmapCache();
		this.mHandler = mHandler;
	}

	private TextCallback textcallback = null;

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	PlLiveBitmapCache.ImageCallback callback = new PlLiveBitmapCache.ImageCallback() {

		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				// getView tags each ImageView with its imagePath, so a recycled view that now
				// shows another image ignores a late bitmap.
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};

	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(act, R.layout.item_image_grid, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.ll_photo = (LinearLayout) convertView.findViewById(R.id.ll_photo);
			holder.iv1 = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final PlLiveImageItem item = dataList.get(position);
		// The tag must be set before displayBmp so that the callback can compare against it.
		holder.iv.setTag(item.imagePath);
		holder.ll_photo.setVisibility(View.GONE);
		cache.displayBmp(holder.iv, item.thumbnailPath, item.imagePath, callback);
		if (item.isSelected) {
			holder.selected.setImageResource(R.drawable.icon_data_select);
		} else {
			holder.selected.setImageResource(-1);
		}
		final Holder holder1 = holder;
		// The listener is rebound on each bind, and it captures this row's item and holder so that
		// a tap toggles the right entry.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String path = dataList.get(position).imagePath;
				// Example: with 6 paths already in UploadState.imagePaths and 2 ticked here, 8 <
				// 9, so a tap toggles. At 9, a tap on an unticked image sends message 0, while a
				// tap on a ticked one still unticks it.
				if (UploadState.imagePaths.size() + selectTotal < 9) {
					item.isSelected = !item.isSelected;
					if (item.isSelected) {
						holder1.selected.setImageResource(R.drawable.icon_data_select);
						selectTotal++;
						if (textcallback != null)
							textcallback.onListen(selectTotal);
						map.put(path, path);
					} else if (!item.isSelected) {
						holder1.selected.setImageResource(-1);
						selectTotal--;
						if (textcallback != null)
							textcallback.onListen(selectTotal);
						map.remove(path);
						Message message = Message.obtain(mHandler, 1);
						message.sendToTarget();
					}
				} else if (UploadState.imagePaths.size() + selectTotal >= 9) {
					// At the limit only unticking is allowed.
					if (item.isSelected) {
						item.isSelected = !item.isSelected;
						holder1.selected.setImageResource(-1);
						selectTotal--;
						if (textcallback != null)
							textcallback.onListen(selectTotal);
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
		return convertView;
	}
	public interface TextCallback {
		public void onListen(int count);
	}
	class Holder {
		private ImageView iv;
		private LinearLayout ll_photo;
		ImageView iv1;
		private ImageView selected;
		private TextView text;
	}

}
