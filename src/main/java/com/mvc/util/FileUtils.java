package com.mvc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.mvc.application.FanApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * The app's folders (cache, logs, crop output, saved pictures) and small file helpers.
 */
public class FileUtils {

	/** Authority of the app's FileProvider. */
	public static final String AUTHORITY = "com.zenvabex.app.fileprovider";

	private static Context app() {
		return FanApplication.getInstance();
	}

	private static String mkdirs(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** The app's own external files folder (the internal one when there is no external storage). */
	public static String getAppDir() {
		File ext = app().getExternalFilesDir(null);
		return mkdirs(ext != null ? ext : app().getFilesDir());
	}

	public static String getStoragePath() {
		return getAppDir();
	}

	public static String getStorageDir() {
		return getAppDir();
	}

	public static String getStorageRoot() {
		return getAppDir();
	}

	public static String getLogDir() {
		return mkdirs(new File(getAppDir(), "log"));
	}

	public static String getCacheDirPath() {
		File ext = app().getExternalCacheDir();
		return mkdirs(ext != null ? ext : app().getCacheDir());
	}

	public static String getChatRoomImagePath() {
		return mkdirs(new File(getCacheDirPath(), "share"));
	}

	public static String getSaveDir() {
		return getChatRoomImagePath();
	}

	/** Where pictures the user saves go: the public Pictures folder. */
	public static String getImageSaveDir() {
		return mkdirs(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wayfarer"));
	}

	public static String getSaveDirectory() {
		return getImageSaveDir();
	}

	public static String getCropImagePath() {
		return new File(getCacheDirPath(), "crop_image.jpg").getAbsolutePath();
	}

	public static String getCropOutputPath() {
		return new File(getCacheDirPath(), "crop_output_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	/** A named folder in the external cache (internal cache when absent). */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File ext = context.getExternalCacheDir();
		File dir = new File(ext != null ? ext : context.getCacheDir(), uniqueName);
		mkdirs(dir);
		return dir;
	}

	public static File getCacheFile(Context context, String name) {
		File ext = context.getExternalCacheDir();
		return new File(ext != null ? ext : context.getCacheDir(), name);
	}

	/** A bare name (no folder: the metro screens pass a map's title and extension) is a map downloaded to DetailCache.getMapFile's folder. */
	public static boolean exists(String path) {
		File f = file(path);
		return f != null && f.exists();
	}

	private static File file(String path) {
		return TextUtils.isEmpty(path) ? null : path.contains(File.separator) ? new File(path) : new DetailCache(app()).getMapFile("", "", path);
	}

	public static boolean fileExists(String path) {
		return exists(path);
	}

	/** Length in bytes, 0 when the file is missing. */
	public static long getFileSize(String path) {
		File f = file(path);
		return f == null ? 0 : f.length();
	}

	public static long getFileLength(String path) {
		return getFileSize(path);
	}

	public static long fileSize(String path) {
		return getFileSize(path);
	}

	public static long getFileTime(String path) {
		return exists(path) ? file(path).lastModified() : 0;
	}

	public static boolean deleteFile(String path) {
		return exists(path) && file(path).delete();
	}

	/** Deletes the folder and everything in it. */
	public static boolean deleteDirectory(String path) {
		return !TextUtils.isEmpty(path) && deleteRecursive(new File(path));
	}

	private static boolean deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		return file.delete();
	}

	/** Replaces the file's text (creating parent directories). */
	public static void writeFile(String path, String text) {
		writeText(path, text, false);
	}

	public static void appendToFile(String path, String text) {
		writeText(path, text, true);
	}

	private static void writeText(String path, String text, boolean append) {
		FileWriter writer = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				mkdirs(file.getParentFile());
			}
			writer = new FileWriter(file, append);
			writer.write(text);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(writer);
		}
	}

	/** The file's text, "" when it can't be read. */
	public static String readFile(String path) {
		try {
			return readStream(new FileInputStream(path));
		} catch (IOException e) {
			return "";
		}
	}

	/** Reads the stream as UTF-8 text and closes it. */
	public static String readStream(InputStream in) {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(reader);
		}
		return sb.toString();
	}

	public static Uri getUriForPath(String path) {
		return Uri.fromFile(new File(path));
	}

	public static Uri getUriWithPath(String path) {
		return getUriForPath(path);
	}

	public static Uri pathToUri(String path) {
		return getUriForPath(path);
	}

	/** A Uri other apps may open: the FileProvider's from Android 7 on. */
	public static Uri getFileUri(String path) {
		File file = new File(path);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(app(), AUTHORITY, file);
		}
		return Uri.fromFile(file);
	}

	public static Uri toUri(String path) {
		return getFileUri(path);
	}

	/** Opens a (log) file in a viewer app. */
	public static void openFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(getFileUri(file.getAbsolutePath()), "text/plain");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Copies an image file into dir as fileName plus its format's extension (jpg when unknown). */
	public static boolean saveFileToDir(File source, String dir, String fileName) {
		if (source == null || !source.exists()) {
			return false;
		}
		String suffix = ImageUtil.getImageFormat(source.getAbsolutePath());
		File target = new File(mkdirs(new File(dir)), fileName + "." + (TextUtils.isEmpty(suffix) ? "jpg" : suffix));
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	public static boolean saveImageToDir(String path, String dir, String fileName) {
		return !TextUtils.isEmpty(path) && saveFileToDir(new File(path), dir, fileName);
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
