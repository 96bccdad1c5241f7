/*
 * Downloads the file at an Info's image URL into a local cache file, resuming from whatever that
 * file already holds, and shows progress in a text label, a progress bar and an icon. The
 * constructor resets the stored progress row for the key and reads the file's current length.
 * start() either reports completion at once or launches an MThread that streams an HTTP Range
 * request into the file, plus a poller thread that posts a progress message every 500 ms. The
 * download thread, the poller and the Handler share downedLen and isExist, and setting isExist is
 * how either loop stops the other.
 */
package com.seldavio.cn.dowmload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.DetailCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultiThreadManager2 implements Serializable {
	private boolean isExist = false;
	private long fileLen;
	private long downedLen;
	private String downPath;
	private String fileName;
	View view;
	String dbKey;
	private Context context;
	private Info info;
	ProgressBar progress;
	TextView downloadText;
	ImageView img;
	private File saveDir;
	SQLiteDatabase db;

	public MultiThreadManager2(Info info, long fileLen, View view,Context context) {
		this.view = view;
		this.info = info;
		this.downPath = this.info.getImageurl();
		this.fileLen = fileLen;
		this.context = context;
		this.fileName = this.info.getTitle()
				+ info.getImageurl().substring(
						info.getImageurl().lastIndexOf("."));
		// Title plus URL extension plus prefix, e.g. title "Map" and a URL ending ".pdf" give
		// "pdfMap.pdf".
		this.dbKey="pdf"+fileName;
		saveDir = new DetailCache(context).getFileOfImgCache2("", "", fileName);
		db = FanDBOperator.initializeDB(context);
		String sql2 = "create table if not exists tb_metro (_id integer primary key AUTOINCREMENT,tb_downpath text ,tb_downedlen long )";
		db.execSQL(sql2);
		// downedLen is still its default 0 here, so each construction deletes any saved row for
		// the key, ignoring failures, and inserts a fresh row holding 0.
		if (downedLen==0) {
			try {
				FanDBOperator.deleteDownLen(db, dbKey);
			} catch (Exception e) {
				
			}
			FanDBOperator.insertDownLen(db, dbKey, downedLen);
		}
		if (!saveDir.exists()) {
			try {
				saveDir.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				
			}
			
		}
		// Resume point is the file's byte count, 0 for a newly created file.
		downedLen= saveDir.length();
		downloadText = (TextView) view.findViewById(R.id.navbar_download);
		progress=(ProgressBar) view.findViewById(R.id.navbar_metro_prog);
		img=(ImageView) view.findViewById(R.id.navbar_img);

	}

	public boolean isExist() {
		return isExist;
	}

	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}

	/**
	 * The no-argument Handler runs messages on the Looper of the thread that builds this object,
	 * and the view updates below need that to be the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 512 of 2048 bytes gives 512*100/2048 = 25; multiplying before dividing keeps the
				// integer result from truncating to 0.
				int length=(int) (downedLen*100/fileLen);
				downloadText.setText("正在下载" + length + "%");
				progress.setProgress(length);
				break;
			case 1:
				downloadText.setText("已完成");
				downloadText.setTextColor(context.getResources().getColor(R.color.destination));
				img.setImageResource(R.drawable.navbar_metro_done);
				img.setClickable(false);
				progress.setVisibility(View.GONE);
				FanDBOperator.updateDownLen(db, dbKey, saveDir.length());
				break;

			default:
				break;
			}
		}
	};

	public void start() {

		// A file already at full length is reported complete without any network request.
		if (downedLen >= fileLen) {
			mHandler.sendEmptyMessage(1);
			return;
		}
		mThread = new MThread(info, fileLen, downedLen, saveDir, context, this);
		mThread.start();
		// Posts progress every 500 ms until isExist is set or the download thread dies; an
		// interrupt sets isExist, which also ends MThread's read loop.
		new Thread() {
			public void run() {
				while (!isExist && mThread.isAlive()) {

					try {
						mHandler.sendEmptyMessage(0);
						sleep(500);

					} catch (InterruptedException e) {
						setExist(true);
						e.printStackTrace();
					}

				}
			};
		}.start();
	}

	MThread mThread;

	/**
	 * The in-memory counter takes the file's size after the write, while the database row stores
	 * newLength.
	 */
	public void setLength(long newLength) {
		this.downedLen = saveDir.length();
		FanDBOperator.updateDownLen(db, dbKey, newLength);

	}

	public class MThread extends Thread {
		private long fileLen;
		private long downedLen;
		private long startPos = 0;
		private Info info;
		private String downPath;
		private File saveDir;
		boolean isFinished = false;
		MultiThreadManager2 multiThreadManager;

		public MThread(Info info, long fileLen, long downedLen, File saveDir,
				Context context, MultiThreadManager2 multiThreadManager) {
			this.info = info;
			this.downPath = this.info.getImageurl();
			this.fileLen = fileLen;
			this.saveDir = saveDir;
			this.downedLen = downedLen;
			this.startPos = saveDir.length();
			this.multiThreadManager = multiThreadManager;
		}

		@Override
		public void run() {
			super.run();
			HttpURLConnection conn = null;
			InputStream inputStream = null;
			RandomAccessFile randomAccessFile = null;
			try {
				URL url = new URL(downPath);
				conn = (HttpURLConnection) url
						.openConnection();
				long newendPos = fileLen;
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestProperty("Charset", "UTF-8");

				conn.setRequestProperty("Range", "bytes=" + startPos + "-"
						+ newendPos);
				inputStream = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int len;
				// "rwd" writes every content change straight through to storage, so the file
				// length used for resuming reflects each completed write.
				randomAccessFile = new RandomAccessFile(
						saveDir, "rwd");
				if (startPos > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					// The whole body is sent, so the file is rewritten from the start.
					startPos = 0;
					downedLen = 0;
					randomAccessFile.setLength(0);
				}
				randomAccessFile.seek(startPos);

				// Stops on isExist, end of stream or the global Config.isStop; each chunk updates
				// this thread's count and passes it to setLength.
				while (!isExist
						&& (len = inputStream.read(buffer, 0, buffer.length)) > 0) {
					if (Config.isStop) {
						break;
					}
					randomAccessFile.write(buffer, 0, len);
					downedLen += len;
					MultiThreadManager2.this.setLength(downedLen);

				}
				randomAccessFile.close();
				inputStream.close();
				// Completion is reported only when neither flag stopped the loop; setting isExist
				// afterwards ends the poller.
				if (!multiThreadManager.isExist() && !Config.isStop) {
					mHandler.sendEmptyMessage(1);
					multiThreadManager.setExist(true);
				} 
				isFinished = true;
			} catch (Exception e) {
				e.printStackTrace();
				// Only this thread's count is marked -1; the manager keeps its last downedLen and
				// no completion message is sent.
				downedLen = -1;
			} finally {
				if (randomAccessFile != null) {
					try {
						randomAccessFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

	}

}
