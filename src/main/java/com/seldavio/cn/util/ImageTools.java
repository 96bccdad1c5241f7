/*
 * Static helpers for Bitmaps. zoomBitmap returns a copy scaled to an exact size. savePhotoToSDCard
 * writes a PNG into a given directory, and saveFile writes a JPEG into the DCIM folder on external
 * storage and then asks the media scanner to index it. The two save methods handle failure
 * differently: savePhotoToSDCard logs exceptions and deletes the file, while saveFile passes
 * IOException to its caller.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageTools {
	/**
	 * 缩放
	 * @param bitmap 源图像
	 * @param w 缩放宽
	 * @param h 缩放高
	 * @return
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The width and height factors are set separately, so the aspect ratio is not kept; e.g.
        // 200x100 scaled to 50x50 uses factors 0.25 and 0.5.
        float scaleWidht = ((float)w / width);
        float scaleHeight = ((float)h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        // Passing true filters the pixels while scaling, giving smoother output.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
}
	public static void savePhotoToSDCard(Bitmap photoBitmap, String path,
			String photoName) {
		// ".png" is appended; path "/x" and name "a" give "/x/a.png".
		File photoFile = new File(path, photoName + ".png");
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(photoFile);
			// A null bitmap still creates the file, which is left empty.
			if (photoBitmap != null) {
				if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
						fileOutputStream)) {
					fileOutputStream.flush();
				}
			}
		} catch (FileNotFoundException e) {
			// Removes the empty or partly written file so no broken image remains.
			photoFile.delete();
			e.printStackTrace();
		} catch (IOException e) {
			photoFile.delete();
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public static void saveFile(Bitmap bm, String fileName,Context mContext) throws IOException {  
	    // The path ends in "/", so fileName is appended directly.
	    String path= Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DCIM+"/";
	      
	    String state = Environment.getExternalStorageState();  
	    if (state.equals(Environment.MEDIA_MOUNTED)){  
	    }  
	  
	    File dirFile = new File(path);    
	    if(!dirFile.exists()){    
	        // mkdir creates only the last directory level.
	        dirFile.mkdir();    
	    }    
	      
	    File  myCaptureFile = new File(path + fileName);  
	    // The stream is closed even if compress or flush throws; the IOException goes to the
	    // caller.
	    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));  
	    try {
	        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
	        bos.flush();  
	    } finally {
	        bos.close();
	    }
	    //update Gallery
	    MediaScannerConnection.scanFile(mContext,  
                new String[] { path + fileName }, null, null);
	}    
}
