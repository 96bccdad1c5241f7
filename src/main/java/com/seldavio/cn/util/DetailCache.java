package com.seldavio.cn.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;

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
	private Context context;
		
	public DetailCache(Context c) {
		context = c;
	}
	public void judgeDataDetailIsExist(SQLiteDatabase db,String appKey ,
			String tid, Info info,String Ky) {
		
		// Three outcomes: insert when absent, log when present, and log the raw value for anything
		// else, including null.
		String exist_ = FanDBOperator.querySingleInfoDetail(db, appKey, Ky);
		if("haveNotExist".equalsIgnoreCase(exist_)){
			Log.i("result", "=====存入数据库=detail=="+Ky);
			FanDBOperator.addDetailInfo(db, info,Ky);
			
		}else if("haveExist".equalsIgnoreCase(exist_)){
			Log.i("result", "=====本条数据已经存在与数据库=detail=="+Ky);
			
		}else{
			Log.i("result", "=====exist_=="+exist_);
		}
	}

	/**
	 * 保存数据信息到数据库中，原对象进行存储
	 */
	public void SaveToDb(List<Info> list, int info_id, SQLiteDatabase db_,String Ky) {
		// An info_id of 2014 skips saving the whole list.
		if (info_id != 2014) {
			for (int i = 0; i < list.size(); i++) {
				Info info = list.get(i);

				// Entries with a null or empty author id are skipped. The author id is passed on
				// as the lookup key and tid is left empty.
				if (info != null && !"".equals(info.getDetailAuthorId())
						&& info.getDetailAuthorId() != null) {
					
					judgeDataDetailIsExist77(db_,
							info.getDetailAuthorId(), "", info,Ky);
					
				}

			}
		}

	}
	


	public void judgeDataDetailIsExist77(SQLiteDatabase db,String appKey ,
			String tid, Info info,String Ky) {
		
		// Inserts only on "haveNotExist". Any other result, including null, leaves the database
		// unchanged.
		String exist_ = FanDBOperator.querySingleInfoDetail(db, appKey, Ky);
		
		if("haveNotExist".equalsIgnoreCase(exist_)){
			FanDBOperator.addDetailInfo(db, info,Ky);
		}
	}
	
	/**
	 * 获取文件列表缓存文件
	 */
	public File getFileOfDetailCache(String tid,String pagenow,String forlook) {

		File cache;
		
		// Names take the form f{tid}_p{pagenow}_look{forlook}.txt. For example, tid 12, page 3 and
		// look 1 give f12_p3_look1.txt. The same name under different roots keeps detail and
		// forever caches apart.
		String filepath = "f" + tid + "_p" + pagenow + "_look" + forlook
				+ ".txt";
		
		// External storage is used only when it is mounted; otherwise the local path is used.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(Config.FILE_DETAIL_PATH_SDCARD + filepath);
		} else {
			
			cache = new File(Config.FILE_DETAIL_PATH_LOCAL + filepath);
		}
		return cache;
	}
	
	/**
	 * 获取文件列表缓存文件
	 */
	public File getFileOfForeverCache(String tid,String pagenow,String forlook) {

		File cache;
		
		String filepath = "f" + tid + "_p" + pagenow + "_look" + forlook
				+ ".txt";
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(Config.FILE_FOREVER_CACHE_SDCARD + filepath);
		} else {
			
			cache = new File(Config.FILE_FOREVER_CACHE_LOCAL + filepath);
		}
		
		return cache;
		
	}
	
	/**
	 * 获取文件列表缓存文件
	 */
	public File getFileOfImgCache(String tid,String pagenow,String name) {

		File cache;
		
		// No extension is appended, so name must carry its own.
		String filepath = "f" + tid + "_p" + pagenow + "_look" + name;
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(Config.FILE_DETAIL_PATH_SDCARD + filepath);
		} else {
			
			cache = new File(Config.FILE_DETAIL_PATH_LOCAL + filepath);
		}
		
	
		return cache;
		
	}
	
	/**
	 * Returns null and shows a Toast when external storage is not mounted, so context must be set
	 * and the call must be made on a thread that can show a Toast. Otherwise it ensures the
	 * directory exists and creates an empty file. Failures are ignored, so the returned file may
	 * not exist.
	 */
	public File getFileOfImgCache2(String tid,String pagenow,String name) {

		File cache = null;
		
		String filepath = name;
		
		File file_temp;
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			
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
			
			Print.LogPrint("正在下载地铁图:  "+cache.getAbsolutePath());
			
		} else {
			cache = null;
			Toast.makeText(context, "找不到SD卡，请退出重试！", Toast.LENGTH_LONG).show();
		}

		return cache;
		
	}
	
	/**
	 * 获取帖子正文缓存文件
	 */
	public File getFileOfDetailCacheHtml(String tid,String pagenow,String forlook) {

		File cache;
		
		String filepath = "f" + tid + "_p" + pagenow + "_look" + forlook
				+ ".html";
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(Config.FILE_DETAIL_PATH_SDCARD + filepath);
		} else {
			
			cache = new File(Config.FILE_DETAIL_PATH_LOCAL + filepath);
		}

		return cache;
		
	}
	
	
	/**
	 * 获取帖子正文临时缓存文件
	 */
	public File getFileOfDetailCacheHtmlTemporary(String tid,String pagenow,String forlook) {

		File cache;
		
		String filepath = "f" + tid + "_p" + pagenow + "_look" + forlook
				+ ".html";
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(Config.FILE_DETAIL_PATH_SDCARD_TEMPORARY + filepath);
		} else {
			
			cache = new File(Config.FILE_DETAIL_PATH_LOCAL_TEMPORARY + filepath);
		}

		return cache;
		
	}
	
	
	
	
	/**
	 * 保存帖子列表信息到文件中
	 */
	public void saveJsonToFileTxt(String json,String tid,String pagenow,String forlook){
		
		File cache = getFileOfDetailCache(tid,pagenow,forlook);

		if (!cache.getParentFile().exists()) {

			cache.getParentFile().mkdirs();

		} else {

			// Same rule: the directory is removed only when it is empty, and it is recreated
			// either way.
			cache.getParentFile().delete();

			cache.getParentFile().mkdirs();

		}
		 PrintStream printOut = null; 
	        try { 
	            // Replaces any previous content of the file. A missing file yields only a logged
	            // FileNotFoundException.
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
	public void saveJsonToForeverFile(String json,String tid,String pagenow,String forlook){
		
		File cache = getFileOfForeverCache(tid, pagenow, forlook);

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
	public void saveStrToFileHtml(String html,String tid,String pagenow,String forlook,int test){

		File cache;
		
		// A test value of 0 writes to the temporary directory; any other value writes to the
		// regular detail directory.
		if(test == 0){
			cache = getFileOfDetailCacheHtmlTemporary(tid,pagenow,forlook);
		}else{
			cache = getFileOfDetailCacheHtml(tid,pagenow,forlook);
		}
		
		// Encodes with the platform default charset. getContentFromFile2 decodes as UTF-8, which
		// matches on Android, where the default is UTF-8.
		byte[] b = html.getBytes();
		
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		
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
			
			// Closing bos flushes the buffer into fos. Closing fos afterwards has no further
			// effect.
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
		
		File cache = getFileOfDetailCache(tid,pagenow,forlook);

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
			// Writes the list with Java serialization. getListFromFile reads it back only if every
			// contained class passes isCacheClass.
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
		
		// Builds {qid}_{aid}{imgload}.html. getFileOfAnswerCacheHtmlTemporary takes aid first but
		// builds the same name, so both must keep this order.
		String filepath = qid + "_" + aid + imgload
				+ ".html";
		
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			cache = new File(Config.FILE_DETAIL_PATH_SDCARD_TEMPORARY + filepath);
		} else {
			
			cache = new File(Config.FILE_DETAIL_PATH_LOCAL_TEMPORARY + filepath);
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

				cache = new File(Config.FILE_DETAIL_PATH_SDCARD_TEMPORARY + filepath);
			} else {
				
				cache = new File(Config.FILE_DETAIL_PATH_LOCAL_TEMPORARY + filepath);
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

			// File.delete removes only an empty directory. With cached files inside it fails, and
			// the following mkdirs leaves the directory as it was.
			cache.getParentFile().delete();

			cache.getParentFile().mkdirs();

		}
		
		try {
			fis = new FileInputStream(cache.toString());
			ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					// Every class named in the stream goes through isCacheClass before it is
					// loaded, so types outside the allowed packages stop the read with
					// InvalidClassException.
					if (!isCacheClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
								"Unexpected class in cache file");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces)
						throws IOException, ClassNotFoundException {
					// Proxy classes are always refused, whatever interfaces they name.
					throw new InvalidClassException("Unexpected proxy class in cache file");
				}
			};
			// Unchecked cast. The allowed set would also admit other java.util containers, so a
			// different collection type would fail here rather than in resolveClass.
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

		// Null when the file is missing, unreadable or refused, so callers must check for null.
		return listFile;

	}
	
	/**
	 * Checks a class name from a cache stream against the allowed set. Leading "[" marks are
	 * stripped, and a one-letter element type after them is a primitive array. For example, "[I"
	 * is allowed and "[Lcom.seldavio.cn.info.Info;" is reduced to "com.seldavio.cn.info.Info". Anything
	 * under com.seldavio.cn. is allowed, plus classes sitting directly in java.lang or java.util.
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
		if (n.startsWith("com.seldavio.cn.")) {
			return true;
		}
		// Only the exact package is compared, so "java.util.ArrayList" passes while
		// "java.util.concurrent.X" has package "java.util.concurrent" and is refused. A name with
		// no dot gets package "" and is refused.
		int dot = n.lastIndexOf('.');
		String pkg = dot < 0 ? "" : n.substring(0, dot);
		return "java.lang".equals(pkg) || "java.util".equals(pkg);
	}
	
	/**
	 * 从文件中读取第一行
	 */
	public String getContentFromFile(File cache) {

		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		
		try {
			br = new BufferedReader(new FileReader(cache));
			
			String line = br.readLine();
			
			// Only the first line is returned. A missing, empty or blank-first-line file gives "".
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
	public String getContentFromFile2(File cache) {

		FileInputStream fis = null;
		int length = 0;
		String content = "";
		
		try {
			fis= new FileInputStream(cache);
			 // The buffer is sized from available(), and a single read fills it. A read failure
			 // leaves content as "".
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

		return content.toString();

	}
}
