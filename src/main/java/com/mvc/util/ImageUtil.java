/*
 * Static helpers that turn image files into memory-sized bitmaps, reshape bitmaps with a Matrix,
 * write them out as JPEG or PNG and read or write EXIF tags. The decode methods share one path:
 * measure bounds only, pick an inSampleSize, decode in ARGB_8888 (RGB_565 for long images) with an
 * RGB_565 retry on failure, then rotate by the EXIF orientation through rotateBitmapByDegree and
 * shrink through scaleBitmap. getImageSize feeds the aspect, scale and long, wide or narrow
 * checks, swapping width and height for 90 and 270 degree images. The only shared state is the
 * constant tag list that copyExifAttributes walks.
 */
package com.mvc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.media.ExifInterface;
import android.text.TextUtils;

import com.selvirix.ArticleConstants;
import com.mvc.application.FanApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DeviceInfo;

public class ImageUtil {
	private static final String TAG = "ImageUtil";
	public static final String JPG = "jpg";
	public static final String JPEG = "jpeg";
	public static final String PNG = "png";
	/**
	 * Compared case-insensitively in isGifFile against the subtype returned by getImageFormat,
	 * e.g. "gif" from "image/gif".
	 */
	public static final String GIF = "gif";
	// exif字段集合
	private static String[] EXIF_TAGS = new String[] {
        ExifInterface.TAG_DATETIME, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
        ExifInterface.TAG_IMAGE_LENGTH, ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
        ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_GPS_LATITUDE,
        ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE_REF
    };

	/**
	 * The context is ignored; an instance is only needed for the instance methods copyFile and
	 * generateImageFileName.
	 */
	public ImageUtil(Context context) {
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int orientationDegree) {
		// Rotation is about the origin, but createBitmap re-translates the result into its bounds,
		// so 90 or 270 degrees swaps the output's width and height.
		Matrix m = new Matrix();
		m.postRotate(orientationDegree);
		String str = "---rotateBitmapByDegree--" + bm;
		Bitmap bitmap = null;
		try {
			// createBitmap can hand back bm itself (for example a 0 degree turn of an immutable
			// bitmap), which is why the recycle below compares identities rather than always
			// recycling.
			bitmap =  Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
			// On OutOfMemoryError bitmap stays null and the unrotated input is returned instead of
			// failing.
			e.printStackTrace();
		}
		// 如果创建失败,使用原bitmap
		if (null == bitmap) {
			bitmap = bm;
		}
		// 释放原bitmap
		if (bm != bitmap) {
			bm.recycle();
			bm = null;
		}

		return bitmap;
	}

	/**
	 * 保存Bitmap到DCIM目录
	 */
	public static void saveBitmapToDcim(Bitmap bitmap, String productName, Context ctx) throws IOException {
		// productName is used as the full file name, so an existing file of that name in DCIM is
		// overwritten.
		String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/" ;
		Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdir creates only the last folder level; the storage root must already exist.
			dir.mkdir();
		}
		File file = new File(path + productName);
        // The stream is opened before the try, so a FileNotFoundException here propagates with
        // nothing to close.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			// Always JPEG at quality 80, whatever extension productName carries.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
        //保存完毕通知系统
		MediaScannerConnection.scanFile(ctx, new String[]{path + productName}, null, null);
	}

	/**
	 * 保存长图到缓存目录
	 */
	public static String saveLongPictureToCache(Bitmap bitmap, Context context) throws IOException {
		// The folder comes from the application's cache dir; the context argument is used only for
		// the media scan.
		String path = FanApplication.getInstance().getApplicationContext().getCacheDir() + "/" + "live_long_pic_tem" + "/";

		File dir = new File(path);
		if (!dir.exists()) dir.mkdirs(); // 判断路径是否存在，不存在的话创建
		// A millisecond timestamp keeps each call's file name distinct unless two calls land in
		// the same millisecond.
		String fileName="LongPictureShare_" + System.currentTimeMillis() + ".jpeg";
		File file = new File(path, fileName);
		if (!file.exists()) file.createNewFile();
		// 将bitmap写入文件
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			// Quality 100 keeps the most detail at the cost of file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		//保存完毕通知系统
		MediaScannerConnection.scanFile(context, new String[]{path + fileName}, null, null);
		// The absolute path is what callers use to share or reopen the picture.
		return file.getAbsolutePath();
	}

	/**
	 * 更改图片属性-更改经纬度
	 */
	public static void setExifLatLong(String filePath, double latValue, double lngValue) {
		// An empty path is ignored; an IOException from reading or saving is printed and
		// swallowed, so callers get no failure signal.
		if (TextUtils.isEmpty(filePath)) return;
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(filePath);
			// setLatLong writes both the coordinate values and their N/S and E/W reference tags
			// from the signed doubles; saveAttributes rewrites the file in place.
			exifInterface.setLatLong(latValue, lngValue);
			exifInterface.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置图片属性
	 */
	public static void setExifAttribute(String filePath, String attributeName, String attributeValue) {
		// All three arguments must be non-empty, otherwise nothing is written; the value is
		// trimmed before being stored.
		if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(attributeName) && !TextUtils.isEmpty(attributeValue)) {
			attributeValue = attributeValue.trim();
			ExifInterface exifInterface = null;
			try {
				exifInterface = new ExifInterface(filePath);
				exifInterface.setAttribute(attributeName, attributeValue);
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns the written path, or null if opening or writing the file throws an IOException; a
	 * null bitmap throws NullPointerException, which is not caught.
	 */
	public static String saveBitmapToDir(Bitmap bitmap, String dirPath) {
		String fileName;
		File file;
		FileOutputStream out;
		try {
			file = new File(dirPath);
			if (!file.exists()) file.mkdirs();
			// Names have one-second resolution: two saves to the same folder within one second
			// write to the same file name.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			fileName = dirPath + "/" + format.format(new Date())
					+ ".jpg";
			out = new FileOutputStream(fileName);
			// JPEG quality 50 trades detail for small files.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
			out.close();
			return fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Names look like dirPath/3_<yyyyMMddHHmmss>.jpg for index 3, so the index keeps same-second
	 * saves apart when callers pass distinct indexes.
	 */
	public static String saveBitmapWithIndex(Bitmap bitmap, String dirPath, int index) {
		String fileName;
		File file;
		FileOutputStream out;
		try {
			file = new File(dirPath);
			if (!file.exists()) file.mkdirs();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			fileName = dirPath + "/" + index + "_"+ format.format(new Date())
					+ ".jpg";
			out = new FileOutputStream(fileName);
			// A null bitmap still leaves an empty file behind and returns "", distinct from the
			// null returned on IO failure.
			if (bitmap == null) { out.close(); return ""; }
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.flush();
			out.close();
			return fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * When isRefresh is set the name is filePath plus ArticleConstants.upValue and dirPath is only
	 * created, not used in the name; otherwise the name is dirPath/<previewsize>_<timestamp> with
	 * no extension.
	 */
	public static String saveBitmapToPath(boolean isRefresh, Bitmap bitmap, String dirPath, String filePath, int previewsize) {
		String fileName;
		File file;
		FileOutputStream out;
		try {
			file = new File(dirPath);
			if (!file.exists()) file.mkdirs();
			if (isRefresh) {
				fileName = filePath + ArticleConstants.upValue;
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				fileName = dirPath + "/" + previewsize + "_"+ format.format(new Date());
			}
			out = new FileOutputStream(fileName);
			// Same null handling as saveBitmapWithIndex: an empty file remains and "" is returned.
			if (bitmap == null) { out.close(); return ""; }
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.flush();
			out.close();
			return fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each axis is scaled on its own, so the result is width by height even if that distorts the
	 * aspect; e.g. 4000x3000 to 1600x1200 gives 0.4 on both axes. The input is not recycled.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) width / w);
		float scaleHeight = ((float) height / h);
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;
	}

	/**
	 * postRotate after postScale means width and height refer to the unrotated axes; with 90
	 * degrees a request for 800x600 yields a 600x800 bitmap.
	 */
	public static Bitmap scaleAndRotateBitmap(Bitmap bitmap, int width, int height, int orientationDegree) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) width / w);
		float scaleHeight = ((float) height / h);
		matrix.postScale(scaleWidth, scaleHeight);
		matrix.postRotate(orientationDegree);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;
	}
	/**
	 * One uniform factor keeps the aspect: a landscape source uses the width ratio and ignores
	 * height, a portrait or square one uses the height ratio; e.g. 2000x1000 with width 1000 gives
	 * 1000x500.
	 */
	public static Bitmap scaleBitmapToFit(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) width / w);
		float scaleHeight = ((float) height / h);

		if (w > h) {
			matrix.postScale(scaleWidth, scaleWidth);
		} else {
			matrix.postScale(scaleHeight, scaleHeight);
		}
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;
	}

	/**
	 * PNG is lossless, so the quality 100 argument has no effect; the whole encoded image is held
	 * in memory.
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
		return bs.toByteArray();
	}

	/**
	 * 记录图片exif信息
	 */
	public static void logExifInfo(String imagePath) {
		ExifInterface exifInterface = null;
		try {
			// A missing or unreadable file raises IOException, which is printed and ends the
			// method.
			exifInterface = new ExifInterface(imagePath);
			String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
			String exposureTime = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
			String flash = exifInterface.getAttribute(ExifInterface.TAG_FLASH);
			String focalLength = exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
			String imageLength = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
			String imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
			String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
			String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
			String orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
			String whiteBalance = exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
			String latValue = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			String lngValue = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			String lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取图片旋转角度
	 */
	public static int getRotationDegrees(String srcPath) {
		// Maps only the three pure-rotation EXIF orientations to clockwise degrees; a missing tag
		// defaults to normal, and flipped orientations, unknown values or an IOException all give
		// 0.
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(srcPath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;
	}

	public static Bitmap decodeSampledBitmap(String path, float reqWidth, float reqHeight) {
		Bitmap bmp = null;
		// Runs a collection and calls DeviceInfo.prepareMemory before measuring, ahead of the
		// large allocation below.
		Runtime.getRuntime().gc();
		DeviceInfo.prepareMemory(0.5f);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only pass returns no pixels but fills outWidth and outHeight (-1 when the file
		// cannot be decoded).
		opts.inJustDecodeBounds = true;
		bmp = BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		int tmp_width = opts.outWidth;
		int tmp_height = opts.outHeight;
		boolean needChange = false;
		float be = 1.0f;
		// Integer division: 4000x1200 gives 3 and counts as a wide strip, while 3500x1200 gives 2
		// and falls to the normal branch.
		if (tmp_width / tmp_height >= 3) {
			//横长图
			if(tmp_height >= 1080) {
				// E.g. 4000x1200 becomes 3600x1080; needChange marks it for a full decode and
				// exact resize instead of sampling.
				tmp_width = tmp_width * 1080 / tmp_height;
				tmp_height = 1080;
				needChange = true;
			}
		} else if (tmp_height / tmp_width >= 3) {
			//竖长图
			if(tmp_width >= 1080) {
				tmp_height = tmp_height * 1080 / tmp_width;
				tmp_width = 1080;
				needChange = true;
			}
		} else {
			// 短边不小于目标宽度时按长边计算采样率
			if (tmp_width >= tmp_height && tmp_height >= reqWidth) {
				// The sample factor is the long side over reqWidth; e.g. 3000x2000 with reqWidth
				// 1000 gives 3.0. Images whose short side is below reqWidth keep 1.
				be = (float) tmp_width / reqWidth;
			} else if (tmp_width < tmp_height && tmp_width >= reqWidth) {
				be = (float) tmp_height / reqWidth;
			}
		}
		if (be <= 0.0f) be = 1.0f;
		// The cast truncates (2.9 becomes 2), and the decoder further rounds inSampleSize down to
		// a power of two, so 3 samples like 2.
		opts.inSampleSize = (int) be;
		// Long strips are decoded at full size, so RGB_565 halves their memory per pixel and drops
		// alpha.
		if (needChange) {
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
		} else {
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		boolean oom = false;
		// The bounds pass normally returns null, so this guard only matters if a bitmap came back.
		if (null != bmp && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}
		try {
			bmp = BitmapFactory.decodeFile(path, opts);
			DeviceInfo.checkMemory();
			oom = false;
		} catch (OutOfMemoryError e) {
			oom = true;
			if (null != bmp && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			oom = true;
			Runtime.getRuntime().gc();
		}

		// The retry keeps the same sample size but switches to RGB_565; an OutOfMemoryError from
		// the retry is not caught and reaches the caller.
		if (oom) {
			if (null != bmp && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
			Runtime.getRuntime().gc();
			try {
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				bmp = BitmapFactory.decodeFile(path, opts);
			} catch (Exception e) {
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				bmp = BitmapFactory.decodeFile(path, opts);
			}
		}

		DeviceInfo.checkMemory();
		if (null != bmp) {
			// Long strips are resized to the size computed above and are not EXIF-rotated.
			if (needChange) {
				Runtime.getRuntime().gc();
				bmp = Bitmap.createScaledBitmap(bmp, tmp_width, tmp_height, true);
				DeviceInfo.checkMemory();
			} else {
				int degrees = getRotationDegrees(path);
				bmp = rotateBitmapByDegree(bmp, degrees);
				// Targets width 1600 with proportional height, e.g. 2000x1500 becomes 1600x1200;
				// it only shrinks when both sides are at least 1600, so 3000x1500 is left as is.
				tmp_height = bmp.getHeight() * 1600 / bmp.getWidth();
				tmp_width = 1600;
				if (bmp.getWidth() >= tmp_width && bmp.getHeight() >= tmp_width) {
					bmp = ImageUtil.scaleBitmap(bmp, tmp_width, tmp_height);
				}
			}
			DeviceInfo.checkMemory();
		}
		return bmp;
	}

	public static Bitmap decodeBitmapWithWidth(String path, int width) {
		Bitmap bmp = null;
		Runtime.getRuntime().gc();
		DeviceInfo.prepareMemory(0.5f);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		bmp = BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		float tmp_width = opts.outWidth;
		float be = 1.0f;
		// Sample factor is width over 900, truncated: 4000 gives 4, while widths up to 900 keep 1.
		if (tmp_width / 900 > 1) {
			be = tmp_width / 900;
		}
		if (be <= 0.0f) be = 1.0f;
		opts.inSampleSize = (int) be;

		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		boolean oom = false;
		String memory="mmx" + Runtime.getRuntime().maxMemory() / 1024 / 1024  + "\n" + "\n"
				+ "mmz" + Runtime.getRuntime().maxMemory() / 1024 / 1024 + "\n" + "\n";
		if (null != bmp && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}

		try {
			bmp = BitmapFactory.decodeFile(path, opts);
			oom = false;
		} catch (OutOfMemoryError e) {
			memory+="b";
			oom = true;
			if (null != bmp && !bmp.isRecycled()) {
				memory+="c";
				bmp.recycle();
				bmp = null;
			}
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			memory+="c1";
			oom = true;
			Runtime.getRuntime().gc();
		}

		// Same RGB_565 retry as decodeSampledBitmap; an OutOfMemoryError from the retry
		// propagates.
		if (oom) {
			if (null != bmp && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
			Runtime.getRuntime().gc();
			try {
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				bmp = BitmapFactory.decodeFile(path, opts);

			} catch (Exception e) {
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				bmp = BitmapFactory.decodeFile(path, opts);
			}
		}

		if (null != bmp) {
			// After the EXIF rotation the bitmap is scaled to the requested width with
			// proportional height, e.g. 1000x750 with width 800 becomes 800x600; narrower bitmaps
			// are kept.
			int degrees = getRotationDegrees(path);
			bmp = rotateBitmapByDegree(bmp, degrees);
			int tmp_height = bmp.getHeight() * width / bmp.getWidth();
			if (bmp.getWidth() >= width) {
				bmp = ImageUtil.scaleBitmap(bmp, width, tmp_height);
			}
		}
		return bmp;
	}

	/**
	 * 获取图片经纬度
	 */
	public static double[] getExifLatLong(String imagePath) {
		ExifInterface exifInterface = null;
		// The empty array is returned when the file can't be read; getLatLong itself returns null
		// when the GPS tags are missing, so callers must handle both.
		double[] latLong = new double[0];
		try {
			exifInterface = new ExifInterface(imagePath);
			latLong = exifInterface.getLatLong();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return latLong;
	}

	/**
	 * 获取图片宽高比
	 */
	public static float getImageAspectRatio(String imagePath) {
		// Long side over short side, so the result is at least 1 in either orientation, e.g.
		// 1080x1920 gives about 1.78; unknown sizes give 1.
		float aspectRatio = 1f;//默认为方图
		int[] decodeDimen = getImageSize(imagePath);
		int w = decodeDimen[0];
		int h = decodeDimen[1];
		if (h > 0 && w > 0) {
			aspectRatio = (float) Math.max(w, h) / Math.min(w, h);
		}
		return aspectRatio;
	}

	/**
	 * 获取图片格式
	 */
	public static String getImageFormat(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		String type = opts.outMimeType;
		if (TextUtils.isEmpty(type)) {
			return "";
		} else {
			// Drops the six-character "image/" prefix, e.g. "image/png" becomes "png"; an
			// undecodable file gives "".
			return type.substring(6, type.length());
		}
	}

	/**
	 * 获取图片适配屏幕宽度放大后的比例
	 */
	public static float getScaleForHeight(Context context, String path) {
		float scaleForScreenWidth = getScaleForScreenWidth(context, path);
		return scaleForScreenWidth * 2;//强制放大2倍
	}

	/**
	 * 获取图片适配屏幕宽度的比例
	 */
	public static float getScaleForScreenWidth(Context context, String path) {
		// E.g. a 540 wide image on a 1080 wide screen gives 2.0; a width of 0 makes the float
		// division return Infinity.
		int[] decodeDimen = getImageSize(path);
		float w = decodeDimen[0];
		int screenWidth = DeviceUtils.getScreenWidth(context.getApplicationContext());
		return screenWidth / w;
	}

	/**
	 * 获取旋转90/180/270等
	 */
	public static int getExifOrientationDegrees(String imagePath) {

		// Same mapping as getRotationDegrees but catches every Exception, including one from a
		// null path, and returns 0 for it.
		try {
			ExifInterface exif = new ExifInterface(imagePath);

			int orientation = exif.getAttributeInt(android.support.media.ExifInterface.TAG_ORIENTATION, android.support.media.ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case android.support.media.ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case android.support.media.ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case android.support.media.ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private String generateImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Produces names of the form IMG_yyyyMMdd_HHmmss.jpeg, so two calls within one second
		// return the same name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String dateStr = formatter.format(date);
		return "IMG_" + dateStr + ".jpeg";
	}

	/**
	 * 获取图片适配屏幕宽度放大后的比例
	 */
	public static float getScaleForWidth(String path) {
		// Twice the ratio from getScaleForScreenWidthByImage, which measures against the
		// application context's screen width.
		float scaleForScreenWidth = getScaleForScreenWidthByImage(path);
		return scaleForScreenWidth * 2;//强制放大2倍
	}

	/**
	 * 获取图片适配屏幕宽度的比例
	 */
	public static float getScaleForScreenWidthByImage(String path) {
		int[] decodeDimen = getImageSize(path);
		float w = decodeDimen[0];
		int screenWidth = DeviceUtils.getScreenWidth(FanApplication.getInstance());
		return screenWidth / w;
	}

	/**
	 * 获取图片适配屏幕高度的比例
	 */
	public static float getScaleForScreenHeight(String path) {
		// Screen height over image height; as with width, a height of 0 gives Infinity.
		int[] decodeDimen = getImageSize(path);
		float h = decodeDimen[1];
		int screenHeight = DeviceUtils.getScreenHeight(FanApplication.getInstance());
		return screenHeight / h;
	}

	/**
	 * Half of getScaleForScreenHeight, e.g. a ratio of 3.0 becomes 1.5.
	 */
	public static float getHalfScaleForScreenHeight(String path) {
		float scaleForScreenHeight = getScaleForScreenHeight(path);
		return scaleForScreenHeight / 2f;
	}

	/**
	 * 获取图片宽高
	 */
	public static int[] getImageSize(String path) {

		// An empty path gives {0, 0}; a null path throws NullPointerException here.
		if (path.isEmpty()) {
			return new int[]{0, 0};
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(path, opts);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int trueW = opts.outWidth;
		int trueH = opts.outHeight;

		// A failed bounds decode leaves -1, so the EXIF size tags are tried next.
		if (trueH == -1 || trueW == -1) {
			try {
				ExifInterface exifinterface = new ExifInterface(path);
				// Missing tags default to 1, so such an image reports 1x1 and skips the full
				// decode below.
				trueH = exifinterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
				trueW = exifinterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached when both earlier steps gave nothing, e.g. the EXIF read threw; a full decode is
		// the last resort and, if it also fails, the -1 values are returned.
		if (trueW <= 0 || trueH <= 0) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (null != bitmap) {
				trueW = bitmap.getWidth();
				trueH = bitmap.getHeight();
				try {
					if (null != bitmap && !bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		}

		int orentation = getExifOrientationDegrees(path);
		// Sizes are reported as displayed: a 4000x3000 file tagged 90 degrees returns {3000,
		// 4000}.
		if (orentation == 90 || orentation == 270) {
			return new int[]{trueH, trueW};
		} else {
			return new int[]{trueW, trueH};
		}

	}

	/**
	 * 显示Bitmap
	 */
	public static Bitmap decodeBitmapForDisplay(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		boolean oom = true;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		float tmp_width = opts.outWidth;
		float tmp_height = opts.outHeight;
		float be = 1.0f;
		// Samples by the long side over 1200, e.g. 3000x2000 gives 2.5 and then 2; square images
		// never take either branch and keep 1.
		if (opts.outWidth > opts.outHeight && tmp_width > 1200) {
			be = tmp_width / 1200;
		} else if (opts.outWidth < opts.outHeight && tmp_height > 1200) {
			be = opts.outHeight / 1200f;
		}
		if (be <= 0.0f) be = 1.0f;
		opts.inSampleSize = (int) be;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		String memory = "mmx" + Runtime.getRuntime().maxMemory() / 1024 / 1024 + "\n" + "\n"
				+ "mmz" + Runtime.getRuntime().maxMemory() / 1024 / 1024 + "\n" + "\n";
		if (null != bmp && !bmp.isRecycled()) {
			memory += "a";
			bmp.recycle();
			bmp = null;
		}
		try {
			bmp = BitmapFactory.decodeFile(path, opts);
			oom = false;
		} catch (OutOfMemoryError e) {
			memory += "b";
			oom = true;
			if (null != bmp && !bmp.isRecycled()) {
				memory += "c";
				bmp.recycle();
				bmp = null;
			}
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			memory += "c1";
			oom = true;
			Runtime.getRuntime().gc();
		}
		// An OutOfMemoryError from the RGB_565 fallback is not caught and reaches the caller.
		if (oom) {
			memory += "d";
			// The first retry repeats the same ARGB_8888 options. It falls back to RGB_565 if
			// that retry throws an Exception or an OutOfMemoryError.
			try {
				bmp = BitmapFactory.decodeFile(path, opts);
			} catch (Exception | OutOfMemoryError e) {
				memory += "e";
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				bmp = BitmapFactory.decodeFile(path, opts);
			}
		}
		if (!memory.contains("b") && !memory.contains("c") && !memory.contains("d") && !memory.contains("e")) {
			memory.contains("a");
		}
		if (null != bmp) {
			// After the EXIF rotation, bitmaps at least 1080 wide are scaled to width 1080 with
			// proportional height, e.g. 2160x1440 becomes 1080x720.
			int degrees = getRotationDegrees(path);
			bmp = rotateBitmapByDegree(bmp, degrees);
			tmp_height = bmp.getHeight() * 1080 / bmp.getWidth();
			tmp_width = 1080;
			if (bmp.getWidth() >= tmp_width) {
				bmp = ImageUtil.scaleBitmap(bmp, (int) tmp_width, (int) tmp_height);
			}
		}
		return bmp;
	}

	/**
	 * 显示Bitmap
	 */
	public static Bitmap decodeBitmapWithDegree(String path, int degree) {
		Bitmap bmp = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		bmp = BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		float tmp_width = opts.outWidth;
		float tmp_height = opts.outHeight;
		// No downsampling is done: be is always 1, so the full image is decoded in RGB_565.
		float be = 1.0f;
		if (be <= 0.0f) be = 1.0f;
		opts.inSampleSize = (int) be;

		opts.inPreferredConfig = Bitmap.Config.RGB_565;

		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		boolean oom = false;
		if (null != bmp && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}
		try {
			bmp = BitmapFactory.decodeFile(path, opts);
			oom = false;
		} catch (OutOfMemoryError e) {
			oom = true;
			if (null != bmp && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			oom = true;
			Runtime.getRuntime().gc();
		}


		if (oom) {
			try {
				bmp = BitmapFactory.decodeFile(path, opts);
			} catch (Exception e) {
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				bmp = BitmapFactory.decodeFile(path, opts);
			}
		}


		if (null != bmp) {
			// The caller's angle is used instead of EXIF, and 90 is turned into 270 while every
			// other value passes unchanged, e.g. 180 stays 180.
			if (degree == 90) degree += 180;
			String str = " degree imgUtil = " + degree;
			bmp = rotateBitmapByDegree(bmp, degree);
			// Then scaled to width 1080 with proportional height when at least that wide, as in
			// decodeBitmapForDisplay.
			tmp_height = bmp.getHeight() * 1080 / bmp.getWidth();
			tmp_width = 1080;
			if (bmp.getWidth() >= tmp_width) {
				bmp = ImageUtil.scaleBitmap(bmp, (int) tmp_width, (int) tmp_height);
			}
		}
		return bmp;
	}

	/**
	 * 判断文件是否gif动画文件
	 */
	public static boolean isGifFile(String path) {
		// Relies on the decoder's MIME type, not the file extension.
		String imageFormat = getImageFormat(path);
		return GIF.equalsIgnoreCase(imageFormat);
	}

	/**
	 * 是否长图
	 * 可泛指 瀑布流图片 长条图 超过屏幕高度的长图片
	 */
	public static boolean isLongPicture(String imagePath) {
		int[] decodeDimen = getImageSize(imagePath);
		float w = decodeDimen[0];
		float h = decodeDimen[1];
		// The threshold is DeviceUtils.getScreenRatio plus 0.1; e.g. if that returns 2.0, an image
		// needs height/width of at least 2.1, so 1000x2100 qualifies.
		float ratio = DeviceUtils.getScreenRatio(FanApplication.getInstance()) + 0.1f;
		return w > 0 && h > 0 && h > w && h / w >= ratio;
	}

	/**
	 * 是否宽度小于屏幕宽度
	 */
	public static boolean isNarrowPicture( String imagePath) {
		int[] decodeDimen = getImageSize(imagePath);
		float w = decodeDimen[0];
		int screenWidth = DeviceUtils.getScreenWidth(FanApplication.getInstance());
		// An unreadable image has width 0 and so counts as narrow.
		return w < screenWidth;
	}

	/**
	 * 是否宽图
	 */
	public static boolean isWidePicture(String imagePath) {
		int[] decodeDimen = getImageSize(imagePath);
		float w = decodeDimen[0];
		float h = decodeDimen[1];
		// Width must be at least twice the height, e.g. 2000x1000; sizes are the rotated ones from
		// getImageSize.
		return w > 0 && h > 0 && w > h && w / h >= 2;
	}

	/**
	 * 将oldPath的属性赋值到newPath
	 */
	public static void copyExifAttributes(String oldPath, String newPath) {
		try {
			ExifInterface oldExif = new ExifInterface(oldPath);
			ExifInterface newExif = new ExifInterface(newPath);
			int attrLength = EXIF_TAGS.length;
			// A tag absent in oldPath reads as null, which clears it in newPath; the copied list
			// includes dimensions and orientation, so newPath takes oldPath's values for those
			// too.
			for (int i = 0; i < attrLength; i++){
                String tagAttribute=oldExif.getAttribute(EXIF_TAGS[i]);
                newExif.setAttribute(EXIF_TAGS[i], tagAttribute);
            }
			newExif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将oldPath的GPS信息写入newPath
	 */
	public static void repairExifGpsInfo(String oldPath, String newPath) {
		try {
			ExifInterface oldExif = new ExifInterface(oldPath);
			ExifInterface newExif = new ExifInterface(newPath);

			// Only the four GPS value and reference tags are copied; missing ones are read as null
			// and cleared in newPath.
			String latValue = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			String lngValue = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			String latRef = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			String lngRef = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

			newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latValue);
			newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lngValue);
			newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latRef);
			newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lngRef);

			newExif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void copyFile(String oldPath, String newPath, Context ctx) {
		try {
			int byteread = 0;
			InputStream inStream = new FileInputStream(oldPath);
			try {
				FileOutputStream fs = new FileOutputStream(newPath);
				try {
					byte[] buffer = new byte[1024];
					// Copies in 1 KB chunks; read returns -1 at end of file, which ends the loop.
					while ((byteread = inStream.read(buffer)) > 0) {
						fs.write(buffer, 0, byteread);
					}
				} finally {
					fs.close();
				}
			} finally {
				inStream.close();
			}
			File file = new File(newPath);
			File newName = new File(newPath);
			file.renameTo(newName);
			// The media scan runs only after both streams are closed; any exception before it is
			// swallowed without a signal to the caller.
			MediaScannerConnection.scanFile(ctx, new String[] { newPath }, null, null);

		} catch (Exception e) {
			String str = " - - - 复制图片 ,  Excep: " + e.toString();
		}

	}

	/** decodeBitmapWithDegree under the name the picture pager uses. */
	public static Bitmap loadRotatedBitmap(String path, int degree) {
		// Uses the caller's angle rather than EXIF, so 90 is turned into 270 as in
		// decodeBitmapWithDegree.
		return decodeBitmapWithDegree(path, degree);
	}
}
