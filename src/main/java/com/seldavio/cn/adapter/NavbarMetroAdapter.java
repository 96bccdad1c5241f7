/*
 * Lists downloadable metro map entries, each with its size, download progress and a tap target
 * that starts or pauses a multi-threaded download. The constructor opens a database through
 * FanDBOperator and makes sure a tb_metro table of download records exists. getView reads the
 * downloaded length for the item's key and, with whether the local file exists, picks one of three
 * states, which it stores as "type" in a Bundle tagged on the image. Tapping the image reads that
 * Bundle: type 0 starts a MultiThreadManager2 and moves to 1, type 1 pauses it and moves back to
 * 0, and type 2 does nothing. getView builds a fresh Bundle on every bind, so the state is worked
 * out again from the database each time a row is shown.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import unnamed.FanDBOperator;
import com.mvc.dowmload.MultiThreadManager2;
import com.mvc.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.mvc.util.FileUtils;
import com.mvc.util.NetworkChecker;
import com.mvc.util.LogUtils;

import java.util.List;

public class NavbarMetroAdapter extends BaseAdapter {

	List<Info> list;
	LayoutInflater inflater;
	Context context;

	/**
	 * Downloaded length for the row being bound, overwritten on each getView; each row keeps its
	 * own copy in its Bundle.
	 */
	private long len = 0;

	int x = 0;
	int y = 0;
	ViewGroup.MarginLayoutParams margin = null;

	public NavbarMetroAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);

		// 建立多线程下载记录数据库
		db = FanDBOperator.initializeDB(context);
		// Each record pairs a download path with the number of bytes already downloaded.
		db.execSQL("create table if not exists tb_metro (_id integer primary key AUTOINCREMENT,tb_downpath text ,tb_downedlen long )");
	}

	/**
	 * Holder of the row most recently bound; the click listener does not use it and finds its
	 * views from the tapped image's tags.
	 */
	Holder mHolder;

	SQLiteDatabase db;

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
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null || v.getTag() == null) {
			v = inflater.inflate(R.layout.metro_item, null);
			mHolder = new Holder();
			mHolder.navbar_name = (TextView) v.findViewById(R.id.navbar_name);
			mHolder.navbar_l_size = (TextView) v
					.findViewById(R.id.navbar_l_size);
			mHolder.navbar_r_size = (TextView) v
					.findViewById(R.id.navbar_r_size);
			mHolder.navbar_download = (TextView) v
					.findViewById(R.id.navbar_download);
			mHolder.navbar_item = (RelativeLayout) v
					.findViewById(R.id.navbar_item);
			mHolder.metro_all = (RelativeLayout) v.findViewById(R.id.metro_all);
			mHolder.navbar_img = (ImageView) v.findViewById(R.id.navbar_img);
			mHolder.navbar_pro = (ProgressBar) v
					.findViewById(R.id.navbar_metro_prog);
			v.setTag(mHolder);
		} else {
			mHolder = (Holder) v.getTag();
		}
		final Info info = list.get(position);
		mHolder.navbar_name.setText(info.getTitle());
		Long size;
		try {
			// A missing or non-numeric file size becomes 0, for display and for the comparisons
			// below.
			size = Long.valueOf(info.getFilesize());
		} catch (Exception exception) {
			size = (long) 0;
		}

		final Long fileSizeObj = size;
		// fileSizeObj is final so the click listener can capture it.
		mHolder.navbar_r_size.setText(ChangTime.getSize(fileSizeObj));

		// The local file name is the title plus the extension taken from the last "." of the image
		// URL, so "Tokyo" with ".../map.png" gives "Tokyo.png". The URL must contain a ".", or
		// substring(-1) throws.
		String fileName = info.getTitle()
				+ info.getImageurl().substring(
						info.getImageurl().lastIndexOf("."));

		// The download record key adds "pdf" in front of the file name, for example
		// "pdfTokyo.png".
		String pdfName = "pdf" + fileName;
		String key = pdfName;

		len = FanDBOperator.getDownloadedLength(db, key);

		Bundle bundle = new Bundle();
		LogUtils.print("FileUtils.getFileSize(fileName)" + fileName + ":"
				+ FileUtils.getFileSize(fileName));
		LogUtils.print("size：" + size);
		// The database length counts only when the file exists with a nonzero size; otherwise the
		// row is shown as not yet downloaded.
		if (FileUtils.exists(fileName)
				&& (FileUtils.getFileSize(fileName) != 0)) {
			if (len == 0) {// 没有下载过
				mHolder.navbar_l_size.setVisibility(View.GONE);
				mHolder.navbar_pro.setVisibility(View.GONE);
				mHolder.navbar_download.setVisibility(View.GONE);
				mHolder.navbar_img.setImageResource(R.drawable.navbar_metro_pre);
				mHolder.navbar_r_size.setVisibility(View.VISIBLE);
				mHolder.navbar_r_size.setText(ChangTime.getSize(fileSizeObj));
				bundle.putInt("type", 0);
			} else if ((len < fileSizeObj) && len > 0) {
				// 未下载完
				mHolder.navbar_l_size.setVisibility(View.VISIBLE);
				mHolder.navbar_download.setVisibility(View.VISIBLE);
				mHolder.navbar_img.setImageResource(R.drawable.navbar_metro_pre);

				// In this branch 0 < len < size, so the size parsed to a nonzero number and the
				// division is defined. Example: len 300 of 1200 gives 25.
				int value = (int) (100 * len / Long
						.valueOf(info.getFilesize()));
				mHolder.navbar_pro.setVisibility(View.VISIBLE);
				mHolder.navbar_pro.setMax(100);
				mHolder.navbar_pro.setProgress(value);
				mHolder.navbar_l_size.setText("(" + mHolder.navbar_r_size.getText()
						+ ")");
				mHolder.navbar_r_size.setVisibility(View.GONE);
				mHolder.navbar_download.setText("已暂停" + value + "%");
				mHolder.navbar_download.setTextColor(context.getResources()
						.getColor(R.color.metro_waiting));
				bundle.putInt("type", 0);
			} else if (len >= fileSizeObj) {
				// 已完成
				mHolder.navbar_l_size.setVisibility(View.VISIBLE);
				mHolder.navbar_download.setVisibility(View.VISIBLE);
				mHolder.navbar_pro.setVisibility(View.GONE);
				mHolder.navbar_img.setImageResource(R.drawable.navbar_metro_done);
				mHolder.navbar_l_size.setText("(" + mHolder.navbar_r_size.getText()
						+ ")");
				mHolder.navbar_r_size.setVisibility(View.GONE);
				mHolder.navbar_download.setText("已完成");
				mHolder.navbar_download.setTextColor(context.getResources()
						.getColor(
						
						
								R.color.destination));
				bundle.putInt("type", 2);
			}
		} else {
			LogUtils.print("地铁图片不存在。。。");
			mHolder.navbar_l_size.setVisibility(View.GONE);
			mHolder.navbar_pro.setVisibility(View.GONE);
			mHolder.navbar_download.setVisibility(View.GONE);
			mHolder.navbar_img.setImageResource(R.drawable.navbar_metro_pre);
			mHolder.navbar_r_size.setVisibility(View.VISIBLE);
			mHolder.navbar_r_size.setText(ChangTime.getSize(fileSizeObj));
			bundle.putInt("type", 0);
		}

		// The Bundle and the row layout go into the image's own tags so the listener acts on the
		// tapped row, not on whichever row mHolder last held.
		mHolder.navbar_item.setTag(info);
		bundle.putSerializable("info", info);
		bundle.putLong("len", len);
		mHolder.navbar_img.setTag(R.id.navbar_img, bundle);
		mHolder.navbar_img.setTag(R.id.navbar_item, mHolder.navbar_item);
		mHolder.navbar_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				final Bundle bundle = (Bundle) view.getTag(R.id.navbar_img);
				final RelativeLayout item = (RelativeLayout) view
						.getTag(R.id.navbar_item);

				final TextView navbar_l_size = (TextView) item
						.findViewById(R.id.navbar_l_size);
				final TextView navbar_r_size = (TextView) item
						.findViewById(R.id.navbar_r_size);
				final TextView navbar_download = (TextView) item
						.findViewById(R.id.navbar_download);
				final ProgressBar navbar_pro = (ProgressBar) item
						.findViewById(R.id.navbar_metro_prog);

				// Type 0 covers both a download that was never started and one that is paused.
				if (bundle.getInt("type") == 0) {
					if (!checkNetwork()) {
						Toast.makeText(
								context,
								context.getString(R.string.no_network),
								Toast.LENGTH_LONG).show();
					} else {
						((ImageView) view)
								.setImageResource(R.drawable.navbar_metro_waiting);
						navbar_l_size.setVisibility(View.VISIBLE);
						navbar_download.setVisibility(View.VISIBLE);
						navbar_pro.setVisibility(View.VISIBLE);

						navbar_l_size.setText("(" + navbar_r_size.getText()
								+ ")");
						navbar_r_size.setVisibility(View.GONE);
						navbar_download.setTextColor(context.getResources()
								.getColor(R.color.metro_downloading));
						navbar_download.setText("正在下载0%");

						MultiThreadManager2 m = new MultiThreadManager2(info,
								fileSizeObj, item, context);

						bundle.putInt("type", 1);
						// The manager is kept in the Bundle so the next tap can reach it to pause;
						// putSerializable means MultiThreadManager2 is Serializable.
						bundle.putSerializable("m", m);
						view.setTag(R.id.navbar_img, bundle);
						m.start();
					}
				} else if (bundle.getInt("type") == 1) {

					navbar_l_size.setVisibility(View.VISIBLE);
					navbar_download.setVisibility(View.VISIBLE);
					((ImageView) view)
							.setImageResource(R.drawable.navbar_metro_waiting);
					navbar_pro.setVisibility(View.VISIBLE);
					navbar_l_size.setText("(" + navbar_r_size.getText() + ")");
					navbar_r_size.setVisibility(View.GONE);
					navbar_download.setTextColor(context.getResources()
							.getColor(R.color.metro_waiting));
					// Drops the four-character status prefix to keep the percentage, so "正在下载25%"
					// becomes "25%" and then "已暂停25%". Text shorter than four characters makes
					// substring throw, and the tap returns with the views already changed and the
					// type still 1.
					String text = navbar_download.getText().toString();
					String down;
					try {
						down = text.substring(4);
					} catch (Exception e) {
						return;
					}
					navbar_download.setText("已暂停" + down);
					((ImageView) view)
							.setImageResource(R.drawable.navbar_metro_pre);
					((MultiThreadManager2) bundle.get("m")).setExist(true);
					// Back to type 0, so the next tap starts a new MultiThreadManager2.
					bundle.putInt("type", 0);
					view.setTag(R.id.navbar_img, bundle);
				} else if (bundle.getInt("type") == 2) {

				}

			}
		});
		return v;

	}

	class Holder {
		TextView navbar_name;
		TextView navbar_l_size;
		TextView navbar_r_size;
		TextView navbar_download;

		RelativeLayout navbar_item;
		RelativeLayout metro_all;

		ImageView navbar_img;

		ProgressBar navbar_pro;
	}

	/** 检查网络状况 */
	public boolean checkNetwork() {
		NetworkChecker network = new NetworkChecker(context);
		return network.isConnected();
	}
}
