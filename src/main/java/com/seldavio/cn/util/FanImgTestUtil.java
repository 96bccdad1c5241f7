/*
 * Downloads an image over HTTP GET on a background thread and decodes it into a Bitmap, reporting
 * results to an Android Handler as Message objects. getNetImg only checks that the image decodes,
 * then recycles it; on failure it sends a status string and starts getNetImgAgain with no handler.
 * getNetImgAgain can deliver the decoded Bitmap itself. forSave_ writes a Bitmap to a
 * timestamp-named PNG file.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FanImgTestUtil {

	/**
	 * Set only by the constructors; the fetch methods use their own context and handler parameters
	 * instead.
	 */
	private Context context = null;
	private Handler handler = null;

	/**
	 * Values for Message.what, so a receiver can tell a Bitmap in obj (success) from a status
	 * String (fail).
	 */
	private int CODE_SUCCESS = 1;
	private int CODE_FAIL = 2;

	public FanImgTestUtil() {

	}

	public FanImgTestUtil(Context context) {
		this.context = context;
	}

	public FanImgTestUtil(final Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Returns at once and does the fetch on a new thread. A null or empty url does nothing, and no
	 * message is sent.
	 */
	public void getNetImg(final Context context, final String url,
			final Handler handler) {
		if ("".equals(url) || url == null) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {

				boolean isFailed = true;
				// Progress marker for the log and fail message: "1" before connecting, "22" once
				// connected, "2" after HTTP 200, "3" after decoding. Failures append to it, so a
				// 404 gives "22:404" and an IOException while connecting gives "1;4" plus the
				// exception text.
				String strFail = "1";
				HttpURLConnection con = null;
				InputStream in = null;
				try {
					URL mUrl = new URL(url);
					con = (HttpURLConnection) mUrl
							.openConnection();
					con.setRequestMethod("GET");
					con.setDoInput(true);
					con.setUseCaches(false);
					con.setDefaultUseCaches(false);
					con.connect();
					strFail = "22";
					in = con.getInputStream();
					int code = con.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						strFail = "2";
						Bitmap bm = null;
						// Decoding here only proves the body is a readable image; the bitmap is
						// recycled right away and never leaves this method.
						bm = BitmapFactory.decodeStream(in);
						if (bm != null) {
							strFail = "3";
							isFailed = false;
							Looper.prepare();
							bm.recycle();
						} else {
							strFail = strFail + ":bm null";
						}
					} else {
						strFail = strFail + ":" + code;
					}
					con.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
					strFail = strFail + ";4" + e.toString();
				} catch (Exception e) {
					e.printStackTrace();
					strFail = strFail + ";5" + e.toString();
				} finally {
					// Runs on every path, so the stream is closed and the connection dropped even
					// after an exception.
					if (in != null) {
						try {
							in.close();
						} catch (IOException ignored) {
						}
					}
					if (con != null) {
						con.disconnect();
					}
				}
				// The fail message goes only to the caller's handler. Because the retry gets a
				// null handler, a successful retry just recycles its bitmap.
				if (isFailed) {
					if (handler != null) {
						Message message = new Message();
						message.obj = strFail;
						message.what = CODE_FAIL;
						handler.sendMessage(message);
					}
					Log.i("result2", " failed img head  url=" + strFail);

					// retry once, without reporting to the handler
					getNetImgAgain(context, url, null);
				} else {
					Log.i("result2", " successful img head  url=" + strFail);
				}
			}
		}).start();
	}

	/**
	 * Same fetch as getNetImg, but on success with a handler it sends the decoded Bitmap as
	 * message.obj, and the receiver then owns it. Failure does not retry again.
	 */
	public void getNetImgAgain(final Context context, final String url,
			final Handler handler) {
		if ("".equals(url) || url == null) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {

				boolean isFailed = true;
				String strFail = "1";
				HttpURLConnection con = null;
				InputStream in = null;
				try {
					URL mUrl = new URL(url);
					con = (HttpURLConnection) mUrl
							.openConnection();
					con.setRequestMethod("GET");
					con.setDoInput(true);
					con.setUseCaches(false);
					con.setDefaultUseCaches(false);
					con.connect();
					strFail = "22";
					in = con.getInputStream();
					int code = con.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						strFail = "2";
						Bitmap bm = null;
						bm = BitmapFactory.decodeStream(in);
						if (bm != null) {
							strFail = "3";
							isFailed = false;
							Looper.prepare();
							if (handler != null) {
								Message message = new Message();
								message.obj = bm;
								message.what = CODE_SUCCESS;
								handler.sendMessage(message);
							} else {
								// only recycle when the bitmap is not handed on
								bm.recycle();
							}
						} else {
							strFail = strFail + ":bm null";
						}
					} else {
						strFail = strFail + ":" + code;
					}
					con.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
					strFail = strFail + ";4" + e.toString();
				} catch (Exception e) {
					e.printStackTrace();
					strFail = strFail + ";5" + e.toString();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ignored) {
						}
					}
					if (con != null) {
						con.disconnect();
					}
				}
				// Only the fail case sends a String; a success message was already sent from
				// inside the try.
				if (isFailed) {
					if (handler != null) {
						Message message = new Message();
						message.obj = strFail;
						message.what = CODE_FAIL;
						handler.sendMessage(message);
					}
					Log.i("result2", " failed img head  url again=" + strFail);
				} else {
					Log.i("result2", " successful img head  url again="
							+ strFail);
				}
			}
		}).start();
	}

	/**
	 * Saves to external storage when mounted, else under the data directory. The name has
	 * one-second resolution, so two saves within one second go to the same file.
	 */
	private void forSave_(Bitmap bm) {
		Date date = new Date();
		date.setTime(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String fileName = sdf.format(date);
		String path;
		// 判断是否sdcard存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 设置图片文件存放路径
			path = Environment.getExternalStorageDirectory() + "/1aam";
			Log.i("result2", " ffff 1111=" + path);
		} else {
			path = Environment.getDataDirectory() + "/1aam2";
			Log.i("result2", " ffff 2222=" + path);
		}

		File file = new File(path);
		if (!file.isDirectory()) {
			try {
				file.mkdir();
			} catch (Exception e) {
			} // 创建文件夹
		}

		fileName = path + "/" + fileName + ".png";
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			// The stream is opened before the null check, so a null bitmap still leaves an empty
			// file behind.
			if (fos != null && bm != null) {
				// PNG is lossless, so Bitmap.compress ignores the quality value 40.
				bm.compress(Bitmap.CompressFormat.PNG, 40, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("result2", " ffff nmae=" + fileName);
	}
}
