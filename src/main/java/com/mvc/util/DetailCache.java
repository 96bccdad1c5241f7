/*
 * Maps a thread id, page number and view flag, or a question and answer id pair, to cache files,
 * and reads and writes those files as JSON text, HTML bytes or a serialized Info list. There are
 * three roots: detail, forever and temporary. Each is built once in the constructor under both the
 * app's external files directory and its internal one. Every path getter checks the external
 * storage state on each call to pick between the two copies, so a file written while storage was
 * mounted is looked for elsewhere once it is not. Expiry is kept in a ".t" file beside a detail
 * entry: writeWithTimestamp writes it, and getFreshFile reads it and deletes stale entries.
 */
package com.mvc.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.mvc.application.FanApplication;
import com.mvc.info.Info;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/*
 * 返回的详细信息的缓存类
 */
public class DetailCache {
	/**
	 * Used to find the app's directories and to show the toast in getMapFile; never null after
	 * construction.
	 */
	private Context context;
	/** Cache roots under the app's own directories: detail (expiring), forever and temporary. */
	private final String FILE_DETAIL_PATH_SDCARD, FILE_DETAIL_PATH_LOCAL, FILE_FOREVER_CACHE_SDCARD,
			FILE_FOREVER_CACHE_LOCAL, FILE_DETAIL_PATH_SDCARD_TEMPORARY, FILE_DETAIL_PATH_LOCAL_TEMPORARY;

	public DetailCache() {
		// Passes null so the other constructor falls back to the application instance.
		this(null);
	}

	public DetailCache(Context c) {
		context = c != null ? c : FanApplication.getInstance();
		// getExternalFilesDir can return null when shared storage is unavailable; the internal
		// files directory then backs the "sd" roots too, so both root sets point to the same
		// place.
		File ext = context.getExternalFilesDir(null);
		String sd = (ext != null ? ext : context.getFilesDir()).getAbsolutePath();
		String local = context.getFilesDir().getAbsolutePath();
		FILE_DETAIL_PATH_SDCARD = sd + "/cache/detail/";
		FILE_DETAIL_PATH_LOCAL = local + "/cache/detail/";
		FILE_FOREVER_CACHE_SDCARD = sd + "/cache/forever/";
		FILE_FOREVER_CACHE_LOCAL = local + "/cache/forever/";
		FILE_DETAIL_PATH_SDCARD_TEMPORARY = sd + "/cache/temporary/";
		FILE_DETAIL_PATH_LOCAL_TEMPORARY = local + "/cache/temporary/";
	}
	/**
	 * 获取文件列表缓存文件
	 */
	public File getCacheFile(String tid,String pagenow,String forlook) {

		File cache;
		
		// For example tid "12", pagenow "3" and forlook "1" give "f12_p3_look1.txt".
		String filepath = "f" + tid + "_p" + pagenow + "_look" + forlook
				+ ".txt";
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(FILE_DETAIL_PATH_SDCARD + filepath);
		} else {
			
			cache = new File(FILE_DETAIL_PATH_LOCAL + filepath);
		}
		return cache;
	}
	
	/**
	 * 获取文件列表缓存文件
	 */
	public File getLookFile(String tid,String pagenow,String forlook) {

		File cache;
		
		// Same name as getCacheFile, but it sits in the forever root rather than the detail root.
		String filepath = "f" + tid + "_p" + pagenow + "_look" + forlook
				+ ".txt";
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(FILE_FOREVER_CACHE_SDCARD + filepath);
		} else {
			
			cache = new File(FILE_FOREVER_CACHE_LOCAL + filepath);
		}
		
		return cache;
		
	}
	
	/**
	 * 获取文件列表缓存文件
	 */
	public File getLookFileBase(String tid,String pagenow,String name) {

		File cache;
		
		// No extension is added; name is appended as given, so the caller picks the suffix.
		String filepath = "f" + tid + "_p" + pagenow + "_look" + name;
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(FILE_DETAIL_PATH_SDCARD + filepath);
		} else {
			
			cache = new File(FILE_DETAIL_PATH_LOCAL + filepath);
		}
		
	
		return cache;
		
	}
	
	/**
	 * tid and pagenow are ignored; only name decides the file, which lives in a hidden folder at
	 * the root of shared storage rather than under the app directories.
	 */
	public File getMapFile(String tid,String pagenow,String name) {

		File cache = null;
		
		String filepath = name;
		
		File file_temp;
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			
			// The folder is created first so that createNewFile below has a parent to create the
			// file in.
			file_temp = new File(Environment.getExternalStorageDirectory()+ "/.十六番地铁图/");
			if(!file_temp.exists())
			{
				try {
					file_temp.mkdirs();
				} catch (Exception e) {
				}
			}
			
			cache = new File(Environment.getExternalStorageDirectory()+ "/.十六番地铁图/" + filepath);
			
			if(!cache.exists())
			{
				try {
					cache.createNewFile();
				} catch (Exception e) {
				}
			}
			
			Log.i("DetailCache", "正在下载地铁图:  "+cache.getAbsolutePath());
			
		} else {
			// Callers get null when storage is not mounted and must check for it; the toast tells
			// the user.
			cache = null;
			Toast.makeText(context, "找不到SD卡，请退出重试！", Toast.LENGTH_LONG).show();
		}

		return cache;
		
	}
	
	/**
	 * 获取帖子正文缓存文件
	 */
	public File getLookHtmlFile(String tid,String pagenow,String forlook) {

		File cache;
		
		// Same name pattern as getCacheFile with ".html", in the detail root, so the two can
		// coexist for one key.
		String filepath = "f" + tid + "_p" + pagenow + "_look" + forlook
				+ ".html";
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(FILE_DETAIL_PATH_SDCARD + filepath);
		} else {
			
			cache = new File(FILE_DETAIL_PATH_LOCAL + filepath);
		}

		return cache;
		
	}
	
	
	/**
	 * 获取帖子正文临时缓存文件
	 */
	public File getHtmlFile(String tid,String pagenow,String forlook) {

		File cache;
		
		// Same name as getLookHtmlFile but in the temporary root, which is where writeCacheBytes
		// puts HTML when test is 0.
		String filepath = "f" + tid + "_p" + pagenow + "_look" + forlook
				+ ".html";
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(FILE_DETAIL_PATH_SDCARD_TEMPORARY + filepath);
		} else {
			
			cache = new File(FILE_DETAIL_PATH_LOCAL_TEMPORARY + filepath);
		}

		return cache;
		
	}
	
	
	
	
	/**
	 * 保存帖子列表信息到文件中
	 */
	public void saveFile(String json,String tid,String pagenow,String forlook){
		
		// The whole string replaces any earlier contents, since FileOutputStream opens the file
		// truncated.
		File cache = getCacheFile(tid,pagenow,forlook);

		if (!cache.getParentFile().exists()) {

			cache.getParentFile().mkdirs();

		} else {

			cache.getParentFile().delete();

			cache.getParentFile().mkdirs();

		}
		 PrintStream printOut = null; 
	        try { 
	            printOut = new PrintStream(new FileOutputStream(cache)); 
	            printOut.print(json); 

	        } catch (FileNotFoundException e) { 
	            e.printStackTrace(); 
	        } finally { 
	            if (printOut != null) { 
	                printOut.close(); 
	            } 
	        } 
		
	}
	
	/**
	 * 保存帖子列表信息到文件中
	 */
	public void writeLookFile(String json,String tid,String pagenow,String forlook){
		
		// Same write as saveFile, aimed at the forever root through getLookFile.
		File cache = getLookFile(tid, pagenow, forlook);

		if (!cache.getParentFile().exists()) {

			cache.getParentFile().mkdirs();

		} else {

			cache.getParentFile().delete();

			cache.getParentFile().mkdirs();

		}
		 PrintStream printOut = null; 
	        try { 
	            printOut = new PrintStream(new FileOutputStream(cache)); 
	            printOut.print(json); 

	        } catch (FileNotFoundException e) { 
	            e.printStackTrace(); 
	        } finally { 
	            if (printOut != null) { 
	                printOut.close(); 
	            } 
	        } 
		
	}
	
	/**
	 * 保存帖子正文html到文件中，test为0时存入临时目录
	 */
	public void writeCacheBytes(String html,String tid,String pagenow,String forlook,int test){

		File cache;
		
		// test 0 selects the temporary copy; any other value, including negatives, selects the
		// detail copy.
		if(test == 0){
			cache = getHtmlFile(tid,pagenow,forlook);
		}else{
			cache = getLookHtmlFile(tid,pagenow,forlook);
		}
		
		// Encodes with the platform default charset. readFile decodes as UTF-8, which
		// matches on Android, where the default is UTF-8.
		byte[] b = html.getBytes();
		
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		
		// Parent folders are created before the stream is opened, since FileOutputStream does not
		// create them.
		if (!cache.getParentFile().exists()) {

			cache.getParentFile().mkdirs();

		} 
		
		if(!cache.exists()) {
			try {
				cache.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		
		try {
			fos = new FileOutputStream(cache.toString());
			bos = new BufferedOutputStream(fos);
			bos.write(b);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
		}
		
	}
	

	/**
	 * 保存帖子列表信息到文件中
	 */
	public void saveListToFile(List<Info> list,String tid,String pagenow,String forlook) {
		
		// Uses the same file name as saveFile, so a serialized list and a JSON string for one key
		// overwrite each other; getListFromFile reads only the list form.
		File cache = getCacheFile(tid,pagenow,forlook);

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		
		if (!cache.getParentFile().exists()) {

			cache.getParentFile().mkdirs();

		}

		if (!cache.exists()) {
			try {
				cache.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		try {
			fos = new FileOutputStream(cache.toString());
			oos = new ObjectOutputStream(fos);
			// The elements must be Serializable for writeObject to succeed; an IOException is
			// printed and leaves a partial file.
			oos.writeObject(list);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {

					e.printStackTrace();
				}

			}
		}

	}
	//保存answer到html文件
	public void saveAnswerToFileHtml(String html,String qid,String aid,String imgload) {
		
		File cache;
		
		// For example qid "5", aid "9" and imgload "1" give "5_91.html"; no separator comes before
		// imgload.
		String filepath = qid + "_" + aid + imgload
				+ ".html";
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(FILE_DETAIL_PATH_SDCARD_TEMPORARY + filepath);
		} else {
			
			cache = new File(FILE_DETAIL_PATH_LOCAL_TEMPORARY + filepath);
		}
		
		byte[] b = html.getBytes();
		
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		
		if(!cache.getParentFile().exists()) {
			
			cache.getParentFile().mkdirs();
			
		}
		if(!cache.exists()) {
			try {
				cache.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		
		try {
			fos = new FileOutputStream(cache.toString());
			bos = new BufferedOutputStream(fos);
			bos.write(b);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
		}
		
		
	}
	

	//获得answer到html文件缓存路径
		public File getFileOfAnswerCacheHtmlTemporary(String aid,String qid,String imgload) {

			File cache;
			
			String filepath = qid + "_" + aid + imgload
					+ ".html";
			
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {

				cache = new File(FILE_DETAIL_PATH_SDCARD_TEMPORARY + filepath);
			} else {
				
				cache = new File(FILE_DETAIL_PATH_LOCAL_TEMPORARY + filepath);
			}

			return cache;
			
		}
	/**
	 * 从文件中获取帖子列表信息
	 */
	public ArrayList<Info> getListFromFile(File cache) {

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		ArrayList<Info> listFile = null;

		if (!cache.getParentFile().exists()) {

			cache.getParentFile().mkdirs();

		} else {

			cache.getParentFile().delete();

			cache.getParentFile().mkdirs();

		}
		
		try {
			fis = new FileInputStream(cache.toString());
			// resolveClass is checked for every class descriptor in the stream, so any class
			// outside the isCacheClass set stops the read with InvalidClassException before the
			// object is built.
			ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!isCacheClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
								"Unexpected class in cache file");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces)
						throws IOException, ClassNotFoundException {
					// Dynamic proxy descriptors are rejected outright rather than checked by name.
					throw new InvalidClassException("Unexpected proxy class in cache file");
				}
			};
			// Any read failure is printed and null is returned, so callers must handle null as
			// well as a list.
			listFile = (ArrayList<Info>) ois.readObject();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// A missing file also ends here as null, through the FileNotFoundException branch.
		return listFile;

	}
	
	/**
	 * Checks a class name from a cache stream against the allowed set. Leading "[" marks are
	 * stripped, and a one-letter element type after them is a primitive array. For example, "[I"
	 * is allowed and "[Lcom.mvc.info.Info;" is reduced to "com.mvc.info.Info". Anything
	 * under com.mvc. is allowed, plus classes sitting directly in java.lang or java.util.
	 */
	private static boolean isCacheClass(String name) {
		String n = name;
		boolean array = false;
		while (n.startsWith("[")) {
			n = n.substring(1);
			array = true;
		}
		if (array) {
			if (n.length() == 1) {
				return true;
			}
			if (n.startsWith("L") && n.endsWith(";")) {
				n = n.substring(1, n.length() - 1);
			}
		}
		if (n.startsWith("com.mvc.")) {
			return true;
		}
		// Only the last dot splits off the package, so "java.util.ArrayList" passes while
		// "java.util.concurrent.ConcurrentHashMap" has package "java.util.concurrent" and fails.
		int dot = n.lastIndexOf('.');
		String pkg = dot < 0 ? "" : n.substring(0, dot);
		return "java.lang".equals(pkg) || "java.util".equals(pkg);
	}
	
	/**
	 * 从文件中读取第一行
	 */
	public String readFirstLine(File cache) {

		// Returns "" when the file is missing, unreadable or its first line is empty, never null.
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		
		try {
			br = new BufferedReader(new FileReader(cache));
			
			String line = br.readLine();
			
			if("".equals(line)|| null == line){
				
			}else{
				sb.append(line);
			}
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sb.toString();

	}
	
	/**
	 * 从文件中读取所有
	 */
	public String readFile(File cache) {

		FileInputStream fis = null;
		int length = 0;
		String content = "";
		
		try {
			fis= new FileInputStream(cache);
			 // available() is taken as the whole file length, and a single read fills the buffer.
			 length = fis.available();  //获取输入流中的文件数据长度
             byte[] buffer = new byte[length];
             //将数据读到byte数组中
             fis.read(buffer);
             //转换成字符串
             content = new String(buffer,"UTF-8");

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{

			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Yields "" when the file cannot be opened, as content keeps its initial value.
		return content.toString();

	}

	/** Same as saveFile: the expiring detail cache. */
	public void saveCache(String json,String tid,String pagenow,String forlook){
		saveFile(json, tid, pagenow, forlook);
	}

	/** Same as readFile: the whole file as UTF-8 text. */
	public String readText(File cache) {
		return readFile(cache);
	}

	/**
	 * Writes json to the detail cache file and records, in a ".t" file beside it, the time after
	 * which getFreshFile no longer hands it out (now plus the given hours).
	 */
	public void writeWithTimestamp(String json, int hours, String tid, String pagenow, String forlook) {
		saveFile(json, tid, pagenow, forlook);
		// The stamp name is the cache path plus ".t", for example "f12_p3_look1.txt.t", which is
		// the name getFreshFile looks for.
		File stamp = new File(getCacheFile(tid, pagenow, forlook).getPath() + ".t");
		PrintStream printOut = null;
		try {
			printOut = new PrintStream(new FileOutputStream(stamp));
			// The L suffix makes the product a long; with hours 2 the stamp holds now plus
			// 7,200,000 milliseconds, and large hour counts do not overflow an int.
			printOut.print(System.currentTimeMillis() + hours * 3600000L);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (printOut != null) {
				printOut.close();
			}
		}
	}

	/** Same as writeWithTimestamp. */
	public void writeCache(String json, int hours, String tid, String pagenow, String forlook) {
		writeWithTimestamp(json, hours, tid, pagenow, forlook);
	}

	/**
	 * The detail cache file written by writeWithTimestamp while it is still fresh; once its time
	 * has passed the file is deleted and null is returned.
	 */
	public File getFreshFile(String tid, String pagenow, String forlook) {
		File cache = getCacheFile(tid, pagenow, forlook);
		File stamp = new File(cache.getPath() + ".t");
		// Both the data file and its stamp must exist; an entry written by saveFile alone has no
		// stamp and counts as stale.
		if (cache.exists() && stamp.exists()) {
			long until = 0;
			try {
				// A blank or non-numeric stamp leaves until at 0, which is always in the past, so
				// the entry is treated as expired.
				until = Long.parseLong(readFirstLine(stamp).trim());
			} catch (NumberFormatException e) {
			}
			if (System.currentTimeMillis() < until) {
				return cache;
			}
		}
		// Reached for a stale entry or a missing half of the pair; both files are removed so the
		// next write starts clean.
		cache.delete();
		stamp.delete();
		return null;
	}

	/** Kept files (history lists, banned words) under their own folder of the forever cache. */
	public File getIndexedFile(String tid, String pagenow, String forlook) {
		// The "index_" prefix lands inside the name, so tid "12" gives "findex_12_p3_look1.txt" in
		// the forever root.
		return getLookFile("index_" + tid, pagenow, forlook);
	}

	public void writeIndexedFile(String json, String tid, String pagenow, String forlook) {
		// Writes to the same path getIndexedFile returns for these arguments.
		writeLookFile(json, "index_" + tid, pagenow, forlook);
	}

	/** The region list cache, kept in the forever cache. */
	public File getRegionFile(String tid, String pagenow, String forlook) {
		// Gives "fregion12_p3_look1.txt" for tid "12", with no separator after "region".
		return getLookFile("region" + tid, pagenow, forlook);
	}

	public void writeRegionFile(String json, String tid, String pagenow, String forlook) {
		// Writes to the same path getRegionFile returns for these arguments.
		writeLookFile(json, "region" + tid, pagenow, forlook);
	}

	/**
	 * Records now ("yyyy-MM-dd HH:mm:ss", as DateTimeHelper.getTimeDiff reads it) as the update
	 * time of a cache entry in its time file; model is the request the entry belongs to.
	 */
	public void refreshCacheEntry(File timeFile, Object model) {
		// A null file is ignored without writing anything.
		if (timeFile == null) {
			return;
		}
		// getParentFile is null for a bare file name, so the check avoids calling exists on null.
		if (timeFile.getParentFile() != null && !timeFile.getParentFile().exists()) {
			timeFile.getParentFile().mkdirs();
		}
		PrintStream printOut = null;
		try {
			printOut = new PrintStream(new FileOutputStream(timeFile));
			// A new SimpleDateFormat is built on each call, using the device's default time zone,
			// and the file holds only this one timestamp, replacing whatever was there.
			printOut.print(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (printOut != null) {
				printOut.close();
			}
		}
	}
}
