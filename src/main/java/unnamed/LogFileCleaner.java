/*
 * On a background thread, sorts the log directory's file names and takes the newest one that is
 * not today's yyyyMMdd.log. Its text is wrapped in a JSON object and handed to the uploader's a
 * method, and then older files are deleted. The boolean returned by a decides whether the reported
 * file is deleted too.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogFileCleaner {
	public File logDir = null;
	public com.alipay.security.mobile.module.http.v2.a_2 uploader = null;

	public LogFileCleaner(String logDirPath, com.alipay.security.mobile.module.http.v2.a_2 uploader) {
		this.logDir = new File(logDirPath);
		this.uploader = uploader;
	}

	public static String buildErrorJson(String error)  {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "id");
			json.put("error", error);
		} catch (Exception e) {
			// Any failure while building the JSON yields an empty string.
			return "";
		}
		return json.toString();
	}

	public final void startCleanThread() {
		Thread th = new Thread(new LogCleanTask(this));
		th.start();
	}

	public static void cleanUp(LogFileCleaner cleaner)
			throws JSONException {
		cleaner.deleteOldLogs();
	}

	private synchronized void deleteOldLogs() throws JSONException {

		if (logDir == null) {
			return;
		}

		if (!logDir.exists()) {
			return;
		}

		if (!logDir.isDirectory()) {
			return;
		}

		if (logDir.list().length == 0) {
			return;
		}

		List fileList = new ArrayList();
		String[] fArray = this.logDir.list();
		for (int i = 0; i < fArray.length; i++) {
			fileList.add(fArray[i]);
		}
		Collections.sort(fileList);
		String todayName;

		// Names in yyyyMMdd.log form sort in date order, so the last one is the newest.
		String firstFile = (String) fileList.get(fileList.size() - 1);
		int length = fileList.size();
		Date nowTime = Calendar.getInstance().getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		todayName = df.format(nowTime) + ".log";
		// today's log is still being written, so the newest finished one is reported instead
		if (firstFile.equals(todayName)) {
			length--;
			// A directory holding only today's log leaves nothing to report.
			if (fileList.size() < 2)
				return;
			else {
				firstFile = (String) fileList.get(fileList.size() - 2);
			}
		}

		String content = buildErrorJson( LogFileKeys.readFile(logDir.getAbsolutePath(), firstFile));
		boolean succeed = this.uploader.a(content);
		// Example with files A, B and today's: length is 2 and B is reported. A true result
		// deletes A and B, and false deletes only A, keeping B for the next run.
		if (succeed) {
			for (int i = 0; i < length; i++) {
				File file = new File(logDir, (String) fileList.get(i));
				file.delete();
			}
		} else {
			for (int i = 0; i < length - 1; i++) {
				File file = new File(logDir, (String) fileList.get(i));
				file.delete();
			}
		}
	}
}
