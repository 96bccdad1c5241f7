/*
 * Sends form-encoded POST requests to a configured API host and returns the response body as a
 * string. Failures never escape: they come back as a small JSON object with "status" and "msg"
 * keys. The constructor reads the app's version name, which is then added to every request URL.
 * getPlayMapList shows the calling pattern: build an ordered argument map, then pass a method
 * path, which ends in "?", and both timeouts to postRequest.
 */
package com.talterio;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mvc.application.FanApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;

class ApiClient {

	protected Context context = null;
	protected String accessToken = "";
	protected String appVersion = "";

	/**
	 * The application context comes from FanApplication's singleton, so an instance should only be
	 * built once that application object exists.
	 */
	public ApiClient() {
		context = FanApplication.getInstance();
		try {
			appVersion = context.getPackageManager().getPackageInfo (context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The empty check runs before the null check, but "".equals(null) is false, so a null
		// version still reaches the fallback.
		if ("".equals(appVersion) || appVersion == null) {
			appVersion = "1.1.0";
		}
	}

	/**
	 * The result is the raw body on HTTP 200. Otherwise it is status JSON, for example a 404 gives
	 * {"status":"404","msg":"404  Not Found"}. Timeouts are in milliseconds.
	 */
	private String postRequest(String methodName, LinkedHashMap<String, String> args, int connect_timeout, int read_timeout) {

		String jstr = "";
		URL url = null;
		HttpURLConnection con = null;
		int responseCode = -808;

		try {
			accessToken = "";

			url = new URL(AppConfig.secondaryApiUrl + methodName + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&ATK=" + accessToken + "&appkey=654321");

			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Accept-Language", "zh-cn");
			con.setRequestProperty("Connection", "close");
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setUseCaches(false);
			con.setConnectTimeout(connect_timeout);
			con.setReadTimeout(read_timeout);
			con.setRequestProperty("Host", url.getHost());

			// Each pair is written as &key=value, so the body starts with '&'. Values pass through
			// orEmpty but are not URL-encoded here; callers wanting encoding can use urlEncode
			// first.
			if (args != null && !args.isEmpty()) {
				StringBuffer sb = new StringBuffer();
				Set<String> keys = args.keySet();
				Iterator<String> it = keys.iterator();
				while (it.hasNext()) {
					String key = it.next();
					String value = args.get(key);
					value = this.orEmpty(value);
					sb.append("&").append(key).append("=").append(value);
				}
				sb.toString();
				keys.clear();

				OutputStream out = con.getOutputStream();
				out.write(sb.toString().getBytes("UTF-8"));
				out.flush();
				out.close();
			}

			InputStream is = con.getInputStream();

			jstr = readStreamToString(is);

		} catch (Exception e) {
			jstr = buildErrorResponse(((-808) + ""), jstr, e);
		}

		// The status check runs even after a failure above. A readable non-200 code overwrites the
		// earlier -808 message with the real code and reason.
		try {
			if (con != null) {
				responseCode = con.getResponseCode();
			}
			if (con != null && (con.getResponseCode() != HttpURLConnection.HTTP_OK)) {
				jstr = toJsonStatus((responseCode + ""), responseCode + "  " + con.getResponseMessage());
			}
		} catch (Exception e) {
			jstr = buildErrorResponse(responseCode + "", jstr, e);
		}

		return jstr;
	}

	/**
	 * The message becomes e.toString(), or a fixed text when it contains "timeout" in any case,
	 * for example SocketTimeoutException. msg is returned only if building that text throws.
	 */
	private String buildErrorResponse(String code, String msg, Exception e) {
		String jstr = msg;
		try {
			jstr = e.toString();
			if (jstr.toLowerCase().contains("timeout")) {
				jstr = "请求超时";
			}
			jstr = toJsonStatus(code, jstr);
		} catch (Exception ee) {
		}
		return jstr;
	}

	public String getEmptyString() {
		return "";
	}

	/**
	 * Maps null, "" and any casing of "null" to "". Every other string is returned as it is.
	 */
	public String orEmpty(String str) {
		if ("".equals(str) || (str == null) || ("null".equalsIgnoreCase(str))) {
			str = "";
		}
		return str;
	}

	/**
	 * A null or empty status becomes "-11". Both values are stored as JSON strings, not numbers.
	 */
	public String toJsonStatus(String status, String msg) {
		if ("".equals(status) || (status == null)) {
			status = "-11";
		}
		JSONObject o = new JSONObject();
		try {
			o.put("status", status);
			o.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o.toString();
	}

	/**
	 * Only the page number varies. The other two arguments are always sent empty, with both
	 * timeouts set to 10 seconds.
	 */
	public String getPlayMapList(String page) {
		LinkedHashMap<String, String> args = new LinkedHashMap<>();
		args.put("like", getEmptyString());
		args.put("page", page);
		args.put("cid", getEmptyString());
		String jstr = postRequest("app/PlayMapList.html?", args, 10000, 10000);
		args.clear();
		return jstr;
	}

	/**
	 * The input stream is always closed. A failed read is thrown to the caller.
	 */
	public String readStreamToString(InputStream inputstream) throws IOException {

		byte[] data = null;
		BufferedInputStream bufferinputStream = new BufferedInputStream(inputstream);
		ByteArrayOutputStream myByteArrayOutputStream = new ByteArrayOutputStream();
		BufferedOutputStream mybufferByteArrayOutputStream = new BufferedOutputStream(myByteArrayOutputStream);
		try {
			byte[] b = new byte[8 * 1024];
			int read_length = 0;
			// A read of -1 marks end of stream and ends the loop.
			while ((read_length = bufferinputStream.read(b)) > 0) {
				mybufferByteArrayOutputStream.write(b, 0, read_length);
			}
			// Flushing moves the bytes held in the buffered wrapper into the byte array before
			// toByteArray is called.
			mybufferByteArrayOutputStream.flush();

			data = myByteArrayOutputStream.toByteArray();

		} finally {
			try {
				mybufferByteArrayOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bufferinputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String data_str = "";
		try {
			data_str = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data_str;
	}

	public boolean isEmptyString(String str) {
		if ("".equals(str) || (str == null) || ("null".equalsIgnoreCase(str))) {
			return true;
		}
		return false;
	}

	/**
	 * Empty, null or "null" inputs give "" rather than being encoded. If UTF-8 were unsupported,
	 * the input would be returned unchanged.
	 */
	public String urlEncode(String value_str) {
		String str = value_str;
		if (isEmptyString(value_str)) {
			return getEmptyString();
		}
		try {
			str = URLEncoder.encode(value_str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

}
