package com.seldavio.cn.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The old picture pickers' album: the phone's pictures (MediaStore), with their thumbnails,
 * grouped by folder. Read once; getImagesBucketList(true) reads them again.
 */
public class PlLiveAlbumHelper {

	private static PlLiveAlbumHelper instance;
	private ContentResolver resolver;
	private final Map<String, PlLiveImageBucket> buckets = new LinkedHashMap<String, PlLiveImageBucket>();
	private boolean read = false;

	public static synchronized PlLiveAlbumHelper getHelper() {
		if (instance == null) {
			instance = new PlLiveAlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	public List<PlLiveImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !read) {
			readImages();
		}
		return new ArrayList<PlLiveImageBucket>(buckets.values());
	}

	private void readImages() {
		buckets.clear();
		Map<String, String> thumbs = new HashMap<String, String>();
		Cursor t = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
				null, null, null);
		if (t != null) {
			while (t.moveToNext()) {
				thumbs.put(t.getString(0), t.getString(1));
			}
			t.close();
		}
		Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				String name = c.getString(2);
				PlLiveImageBucket bucket = buckets.get(name);
				if (bucket == null) {
					bucket = new PlLiveImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<PlLiveImageItem>();
					buckets.put(name, bucket);
				}
				PlLiveImageItem item = new PlLiveImageItem();
				item.imageId = c.getString(0);
				item.imagePath = c.getString(1);
				item.thumbnailPath = thumbs.get(item.imageId);
				bucket.imageList.add(item);
				bucket.count++;
			}
			c.close();
		}
		read = true;
	}
}
