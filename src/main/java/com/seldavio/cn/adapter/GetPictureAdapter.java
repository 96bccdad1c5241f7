/*
 * Shows images from file paths, each with a description field. The row view for each position is
 * built once and kept in holderlist, so text typed into an EditText stays with its position. Every
 * getView call starts a thread that decodes the file, shrinks it, and posts the drawable through a
 * Handler to set as the image view's background.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvabex.app.R;
import com.seldavio.cn.util.ImageTools;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class GetPictureAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list = new ArrayList<String>();
	private int index = -1;
	public Drawable[] drawables;
	private List<View> holderlist;

	public GetPictureAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
		// The list must be non-null, since its size is read here.
		drawables = new Drawable[list.size()];
		holderlist = new ArrayList<View>();
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view = null;

		// A view is created the first time a position is requested and stored in holderlist at
		// that position; revisiting a position reuses the stored view.
		if (position >= holderlist.size() || holderlist.get(position) == null) {
			index = position;
			view = LayoutInflater.from(context).inflate(R.layout.get_picture_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_getpicture_item);
			EditText editText = (EditText) view.findViewById(R.id.et_description_item);
			holder = new Holder(imageView, editText);
			view.setTag(holder);
			// holderlist is padded with nulls so set can store a view at any position, e.g.
			// position 3 on an empty list adds four entries.
			while (holderlist.size() <= position) {
				holderlist.add(null);
			}
			holderlist.set(position, view);
		} else {
			holder = (Holder) holderlist.get(position).getTag();
			view = holderlist.get(position);
		}

		// A load starts on every call, including for views already cached.
		asyncImageLoad(holder.imageView, list.get(position));

		return view;
	}

	public void asyncImageLoad(ImageView imageView, String path) {
		final ImageView imageView1 = imageView;
		final String path2 = path;
		// The Handler binds to the thread calling asyncImageLoad, which is the getView thread, so
		// handleMessage touches the view there and not on the worker thread.
		Handler handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				imageView1.setBackgroundDrawable((Drawable) msg.obj);
			}
			
		};
		
		new Thread(){
			@Override
			public  void run() {
				Drawable drawable = null;
				
				Bitmap oldBit = BitmapFactory.decodeFile(path2);
				if (oldBit == null) {
					return;
				}
				// Scales to one seventh of each dimension, e.g. 2100 by 1400 becomes 300 by 200. A
				// path that fails to decode is skipped above.
				Bitmap bit = ImageTools.zoomBitmap(oldBit, oldBit.getWidth()/7, oldBit.getHeight()/7);
				drawable = new BitmapDrawable(bit);
				Message msg = new Message();
				msg.obj = drawable;
				handler.sendMessage(msg);
			}
		}.start();
	}

	class Holder {
		ImageView imageView;
		EditText editText;

		public Holder(ImageView imageView, EditText editText) {
			this.imageView = imageView;
			this.editText = editText;
		}
	}

}
