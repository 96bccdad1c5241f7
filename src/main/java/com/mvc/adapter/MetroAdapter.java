/*
 * Lists metro map downloads, showing each entry's name, size, progress and a state icon, and
 * starts or pauses a download when the icon is tapped. The constructor makes sure table tb_metro
 * exists in the local database; getView then reads the recorded downloaded length for the entry,
 * checks the file on disk and picks one of four display states. Each icon carries a Bundle tagged
 * under R.id.navbar_img with a "type" of 0 (paused or not started), 1 (downloading) or 2 (done),
 * plus the Info and the length. The click listener switches between 0 and 1 and hands the work to
 * a MultiThreadManager2.
 */
package com.mvc.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.dowmload.MultiThreadManager2;
import com.mvc.info.Info;
import com.mvc.util.DateUtils;
import com.mvc.util.FileUtils;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.lorvinix.util.ToastUtil;

import java.util.List;

import unnamed.LocalDatabaseUtil;

public class MetroAdapter extends BaseAdapter {
	private List<Info> infos;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row bound last and is shared across getView calls, which is why the
	 * click listener works from view tags rather than this field.
	 */
	private ViewHolder holder;
	private SQLiteDatabase database;
	/**
	 * Downloaded length of the row bound last, read fresh from the database on each getView.
	 */
	private long downloadedLength = 0;

	public MetroAdapter(Context context, List<Info> infos) {
		this.context = context;
		this.infos = infos;
		this.inflater = LayoutInflater.from(context);
		this.database = LocalDatabaseUtil.getDatabase(context);
		String sql = "create table if not exists tb_metro ("
				+ "_id integer primary key AUTOINCREMENT,"
				+ "tb_downpath text ,tb_downedlen long )";
		database.execSQL(sql);
	}

	public boolean isDownloadAllowed() {
		return new NetworkChecker(context).isNetworkAvailable();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// viewholder已设置为viewtag的话，那么第二次进来，就直接拿出页面了
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null || convertView.getTag() == null) {

			holder = new ViewHolder();
			view = inflater.inflate(R.layout.metro_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.navbar_name);
			holder.leftSizeView = (TextView) view
					.findViewById(R.id.navbar_l_size);
			holder.rightSizeView = (TextView) view
					.findViewById(R.id.navbar_r_size);
			holder.downloadView = (TextView) view
					.findViewById(R.id.navbar_download);
			holder.itemLayout = (RelativeLayout) view
					.findViewById(R.id.navbar_item);
			holder.allLayout = (RelativeLayout) view.findViewById(R.id.metro_all);
			holder.icon = (ImageView) view.findViewById(R.id.navbar_img);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.navbar_metro_prog);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Info info = infos.get(position);

		// 地图容量，这里反正要判断是否存在文件，是否是全部下载，是否下载了一部分

		holder.nameView.setText(info.getTitle());

		// A missing or unparsable size leaves fileSize at 0; for example, "abc" is shown as
		// whatever formatSizeMb gives for 0.
		Long fileSize = 0l;
		try {
			fileSize = Long.valueOf(info.getFilesize());
		} catch (Exception e) {

		}
		holder.rightSizeView.setText(DateUtils.formatSizeMb(fileSize));

		// With no image URL, or one lacking a ".", no file name can be built. The row then shows
		// only its name and size, and its tags and listener are cleared so that a recycled row
		// does not keep the previous entry's click.
		String imgUrl = info.getImageurl();
		// 先判断是否有图片，有图片再判断是是否存在文件，存在文件，再判断文件是否全部下载完毕，没全部下载完毕，再判断是否下载了一部分
		if (TextUtils.isEmpty(imgUrl) || !imgUrl.contains(".")) {
			holder.leftSizeView.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.downloadView.setVisibility(View.GONE);
			holder.icon.setImageResource(R.drawable.navbar_metro_pre);
			holder.rightSizeView.setVisibility(View.VISIBLE);
			holder.itemLayout.setTag(null);
			holder.icon.setTag(R.id.navbar_img, null);
			holder.icon.setTag(R.id.navbar_item, null);
			holder.icon.setOnClickListener(null);
			return view;
		}
		// 表中查文件大小
		String tables = info.getTitle()
				+ info.getImageurl().substring(
						info.getImageurl().lastIndexOf("."));
		// The file name is the title plus the URL's extension from the last "."; title "Line1" and
		// ".../map.png" give "Line1.png", and the database key becomes "pdfLine1.png".
		String pdfname = "pdf" + tables;
		downloadedLength = LocalDatabaseUtil.getDownloadedLength(database,
				pdfname);

		Bundle b = new Bundle();
		// The branches go from least to most progress, and a missing or empty file counts as not
		// started whatever the database holds.
		if (!FileUtils.fileExists(tables)
				|| FileUtils.getFileLength(tables) == 0) {
			// 文件不存在，或者文件存在，但是文件长度是个0的
			Logger.logMessage("地铁图片不存在。。。");
			holder.leftSizeView.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.downloadView.setVisibility(View.GONE);
			holder.icon.setImageResource(R.drawable.navbar_metro_pre);
			holder.rightSizeView.setVisibility(View.VISIBLE);
			holder.rightSizeView.setText(DateUtils.formatSizeMb(fileSize));

			b.putInt("type", 0);// 0代表，暂停状态
		} else if (downloadedLength == 0) {
			// 文件存在，但还没有下载记录
			holder.leftSizeView.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.downloadView.setVisibility(View.GONE);
			holder.icon.setImageResource(R.drawable.navbar_metro_pre);
			holder.rightSizeView.setVisibility(View.VISIBLE);
			holder.rightSizeView.setText(DateUtils.formatSizeMb(fileSize));

			b.putInt("type", 0);// 0代表，暂停状态
		} else if (downloadedLength < fileSize
				&& downloadedLength > 0) {
			// 文件存在,文件小于实际长度，并且文件实际的下载长度，大于0

			holder.leftSizeView.setVisibility(View.VISIBLE);
			holder.downloadView.setVisibility(View.VISIBLE);

			holder.icon.setImageResource(R.drawable.navbar_metro_pre);
			// The range check puts fileSize above downloadedLength, so it is at least 1 here and
			// never zero in the division; 3,000,000 of 12,000,000 bytes gives 25 and the text
			// "已暂停25%".
			int perc = (int) ((downloadedLength * 100) / fileSize);

			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress(perc);

			// The left size copies the right size text set earlier, so that setText must run
			// first.
			holder.leftSizeView.setText("(" + holder.rightSizeView.getText()
					+ ")");
			holder.rightSizeView.setVisibility(View.GONE);

			holder.downloadView.setText("已暂停" + perc + "%");
			holder.downloadView.setTextColor(context.getResources().getColor(
					R.color.metro_waiting));
			b.putInt("type", 0);// 0代表，暂停状态
		} else if (downloadedLength >= fileSize) {
			// 文件存在，下载的长度不小于实际长度,代表下载完毕;

			holder.leftSizeView.setVisibility(View.VISIBLE);
			// With fileSize 0 from a failed parse, any positive downloaded length lands here and
			// is shown as finished.
			holder.downloadView.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);

			holder.icon.setImageResource(R.drawable.navbar_metro_done);

			holder.leftSizeView.setText("(" + holder.rightSizeView.getText()
					+ ")");
			holder.rightSizeView.setVisibility(View.GONE);

			holder.downloadView.setText("已完成");
			holder.downloadView.setTextColor(context.getResources().getColor(
					R.color.destination));

			b.putInt("type", 2);// 2代表，已完成状态
		}
		// If no branch matched, as with a negative recorded length, the Bundle has no "type" and
		// getInt returns 0, so a tap acts as it does on a paused entry.
		holder.itemLayout.setTag(info);
		b.putSerializable("info", info);
		b.putLong("len", downloadedLength);
		holder.icon.setTag(R.id.navbar_img, b);
		holder.icon.setTag(R.id.navbar_item, holder.itemLayout);
		// fileSize is copied to a final local so the listener can pass it to the download manager.
		final Long l = fileSize;
		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 先判断是否可下载
				Bundle bundle = (Bundle) v.getTag(R.id.navbar_img);
				// The Bundle and the row layout come from the clicked icon's own tags, so the
				// listener acts on the row it belongs to even after the shared holder has moved
				// on.
				RelativeLayout layout = (RelativeLayout) v
						.getTag(R.id.navbar_item);

				TextView tv_lsize = (TextView) layout
						.findViewById(R.id.navbar_l_size);
				TextView tv_rsize = (TextView) layout
						.findViewById(R.id.navbar_r_size);
				TextView tv_tip = (TextView) layout
						.findViewById(R.id.navbar_download);
				ProgressBar bar = (ProgressBar) layout
						.findViewById(R.id.navbar_metro_prog);

				if (bundle.getInt("type") == 0) {
					// 这是点击了暂停状态的图标

					if (!isDownloadAllowed()) {
						ToastUtil.getInstance().showNoNetworkToast();
						return;
					}
					((ImageView) v).setImageResource(R.drawable.navbar_metro_waiting);

					tv_lsize.setVisibility(View.VISIBLE);
					tv_tip.setVisibility(View.VISIBLE);
					bar.setVisibility(View.VISIBLE);

					tv_lsize.setText("(" + tv_rsize.getText() + ")");
					tv_rsize.setVisibility(View.GONE);

					tv_tip.setTextColor(context.getResources().getColor(
							R.color.blue_27a0c9));
					tv_tip.setText("正在下载0%");
					// 开启线程下载
					MultiThreadManager2 m = new MultiThreadManager2(
							info, l, layout, context);
					// The manager is stored in the Bundle so that the next tap, now seeing type 1,
					// can reach it to pause.
					bundle.putInt("type", 1);
					bundle.putSerializable("m", m);
					v.setTag(R.id.navbar_img, bundle);
					m.start();
				} else if (bundle.getInt("type") == 1) {
					// 这是点击了下载状态的图标

					tv_lsize.setVisibility(View.VISIBLE);
					tv_tip.setVisibility(View.VISIBLE);
					((ImageView) v).setImageResource(R.drawable.navbar_metro_waiting);
					bar.setVisibility(View.VISIBLE);

					tv_lsize.setText("("
							+ tv_rsize.getText()
							+ ")");
					tv_rsize.setVisibility(View.GONE);

					tv_tip.setTextColor(context.getResources().getColor(
							R.color.metro_waiting));
					String str;
					try {
						// Drops the four-character "正在下载" prefix, so "正在下载40%" becomes "40%" and
						// then "已暂停40%". Text shorter than four characters ends the click with the
						// type still 1.
						str = tv_tip.getText().toString().substring(4);
					} catch (Exception e) {
						return;
					}
					tv_tip.setText("已暂停" + str);
					((ImageView) v).setImageResource(R.drawable.navbar_metro_pre);
					((MultiThreadManager2) bundle.get("m"))
							.setExist(true);

					// The running manager has received setExist(true), and the type returns to 0,
					// so a later tap creates and starts a new manager.
					bundle.putInt("type", 0);
					v.setTag(R.id.navbar_img, bundle);
				} else if (bundle.getInt("type") == 2) {
					// 这是点击了已完成状态的图标，不用管，图标点击了等于没点击.....
				}

			}
		});

		return view;
	}

	class ViewHolder {
		TextView nameView, leftSizeView, rightSizeView, downloadView;

		RelativeLayout itemLayout, allLayout;
		ImageView icon;
		ProgressBar progressBar;
	}

}
