/*
 * Saves an image that is already in the GDUtils image cache into the DCIM folder of external
 * storage. The constructor looks the URL up in the cache. On a miss it only shows a network error
 * toast; on a hit it hides the progress bar and starts a thread that runs saveFileRunnable. That
 * runnable writes the file through saveFile and leaves its result text in mSaveMessage for
 * messageHandler, which shows it as a toast on the thread that built this object.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seldavio.cn.view.GDUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadImageView {
	private String url = " ";
	private String mFileName;
	private Bitmap mBitmap;
	ProgressBar pb;
	private static final String TAG = "BigImageView";
	private String mSaveMessage;
	Context context;
	/**
	 * Must run on a thread with a Looper, such as the main thread, because messageHandler is
	 * created with the no-argument Handler constructor while this object is built. The field
	 * initializers run before this body, so both the runnable and the handler exist when the
	 * thread starts.
	 */
	public DownloadImageView(String url, Context context, ProgressBar pb) {
		this.context = context;
		this.url = url;
		this.pb = pb;
		mBitmap = GDUtils.getImageCache(context).get(url);
		if (mBitmap == null) {
			Toast.makeText(context, "网络异常，请重试",Toast.LENGTH_SHORT).show();
		}else{						
			if (mBitmap !=null) {
				pb.setVisibility(View.GONE);
			}
			new Thread(saveFileRunnable).start();
		}
	}
	private Runnable saveFileRunnable = new Runnable() {
		public void run() {
			try {
				if (!"".equals(url) && url != null) {
					// Removes every ".thumb.jpg" in the URL, so "a/b.jpg.thumb.jpg" becomes
					// "a/b.jpg" and names the file "b.jpg".
					String urll = url.replaceAll("\\.thumb\\.jpg", "");//缩略图
					// The file name is the last path segment of the URL, e.g.
					// ".../ab12345678.jpg" gives "ab12345678.jpg"; two URLs with the same last
					// segment overwrite each other.
					if (urll.length() > 10) {
						mFileName = urll.substring(urll.lastIndexOf('/') + 1);
					}else{		
						mFileName = urll.substring(urll.lastIndexOf('/') + 1);
					}
					saveFile(mBitmap, mFileName);
					mSaveMessage = "图片已成功保存至相册中！";
				}
			} catch (IOException e) {
				mSaveMessage = "图片保存失败！,请检查sd卡状态";
				e.printStackTrace();
			}
			// Sent whether saving worked or threw, so the handler runs after each attempt.
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
	};
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Log.d(TAG, mSaveMessage);

			// The success text gets the long toast; any other text gets the short one.
			if("图片已成功保存至相册中！".equals(mSaveMessage)){
				Toast.makeText(context, mSaveMessage, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
			}
			
		}
	};

	public void saveFile(Bitmap bm, String fileName) throws IOException {

		String path = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DCIM+"/";
		String stat = Environment.MEDIA_MOUNTED;      
		String state = Environment.getExternalStorageState();      
		if (state.equals(stat)) {     
		}    	
		File dirFile = new File(path);  
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}	
		File myCaptureFile = new File(path +fileName);			
		Log.i("resultpic", "===="+fileName);

		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile)); 		
		try {
			// Quality 80 of 100. The stream is closed in finally even if compress or flush throws,
			// and the media scan below runs only after a write that did not throw.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}

		//扫描更新相册
		MediaScannerConnection.scanFile(context, new String[] { path
				+fileName }, null, null);
	}   
	public void saveFileToAlbum (Bitmap mBitmap,String mFileName) throws FileNotFoundException{
		String url=MediaStore.Images.Media.insertImage(context.getContentResolver(), mBitmap,mFileName,  "") ;
		Log.i("result", "=====mfilename=="+"url="+url);
		MediaScannerConnection.scanFile(context, new String[] {
    	        mFileName.toString()
    	    }, null,
    	        new MediaScannerConnection.OnScanCompletedListener() {
    	    	 
    	            public void onScanCompleted(String path, Uri uri) {
    	                Log.i("ExternalStorage", "Scanned " + path + ":");
    	                Log.i("ExternalStorage", "-$amp;>amp;$nbsp;uri=" + uri);
    	            }
    	    });
	}
}
