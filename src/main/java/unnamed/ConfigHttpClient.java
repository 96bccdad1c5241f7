/*
 * Sends form-encoded POST requests to the secondary API and returns the response body, or a small
 * status/msg JSON string when the request fails. The constructor caches the app version name and
 * the shared preferences. Each request reloads the token from those preferences, appends version,
 * token and key parameters to the URL, writes any parameters as the body, and reads the reply
 * through readStream. Exceptions and non-200 codes are turned into JSON by buildResultJson.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHttpClient {

	protected Context context = null;
	protected String versionName = "";
	protected String token = "";

	protected SharedPreferences sharedPreferences = null;

	public ConfigHttpClient() {
		context = FanApplication.getInstance();
		sharedPreferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

		PackageManager manager;
		PackageInfo info;
		try {
			manager = context.getPackageManager();
			info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to a fixed version when package info is missing or has an empty name.
		if ("".equals(versionName) || versionName == null) {
			versionName = "1.1.0";
		}
	}

	/**
	 * HTTP POST 请求
	 * 
	 * @param method
	 *            请求方法的String
	 * @param params
	 *            请求参数的Map
	 * 
	 * @return 返回响应内容的String
	 */
	private String request(String method, LinkedHashMap<String, String> params,
			int connTimeout, int readTimeout) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		// Stays at this placeholder until a real code is read after the request, so exceptions
		// thrown while sending report it.
		int responseCode = -808;
		String responseMessage = "";
		String result = "";
		try {
			// Reloaded on every call, so a token saved to preferences after construction is used
			// by the next request.
			loadToken();
			URL url = new URL(AppConfig.secondaryApiUrl + method + "&appcode="
					+ AppConfig.apiKey + "&version=" + versionName + "&ATK="
					+ token + "&appkey=" + "654321");
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Accept-Language", "zh-cn");
			conn.setRequestProperty("Connection", "close");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setUseCaches(false);
			conn.setConnectTimeout(connTimeout);
			conn.setReadTimeout(readTimeout);

			conn.setRequestProperty("Host", url.getHost());

			StringBuffer stringBuffer = new StringBuffer();
			if (params != null && !params.isEmpty()) {
				boolean onceonly = false;
				if ("1".equalsIgnoreCase(params.get("onceonly"))) {
					onceonly = true;
				}
				Set<String> keys = params.keySet();
				// Each pair is prefixed with "&", so the body begins with "&"; for example {a=1,
				// b=null} becomes "&a=1&b=".
				for (String key : keys) {
					String value = params.get(key);
					value = emptyIfNull(value);
					stringBuffer.append("&").append(key).append("=")
							.append(value);
				}
				String content = stringBuffer.toString();
				// Clearing the key set also empties the caller's map.
				keys.clear();
				out = conn.getOutputStream();
				out.write(content.getBytes("UTF-8"));
				out.flush();
				out.close();
			}

			result = readStream(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			result = getErrorResponse(responseCode + "", responseMessage, e);
		}

		// Runs even after a failure: for a 404, getInputStream throws and gives a -808 error JSON
		// first, then the code is reread here and the result becomes {"status":"404","msg":"404  "
		// plus the server's message}.
		try {
			if (conn != null) {
				responseCode = conn.getResponseCode();
			}
			result = (conn == null || conn.getResponseCode() == HttpURLConnection.HTTP_OK) ? result
					: buildResultJson(responseCode + "",
							responseCode + "  " + conn.getResponseMessage());
		} catch (Exception e) {
			result = getErrorResponse(responseCode + "", result, e);
		}
		return result;
	}

	private String getErrorResponse(String code, String msg, Exception e) {
		String result;
		try {
			// The passed msg is replaced by the exception text, so the JSON always describes the
			// exception; any text containing "timeout" becomes a fixed timeout message.
			msg = e.toString();
			if (msg.contains("timeout")) {
				msg = "请求超时";
			}
			result = buildResultJson(code, msg);
		} catch (Exception e2) {
			result = msg;
		}
		return result;
	}

	public String getConfig() {
		String paramString = "";
		// Passes no parameters, so no body is written and the URL ends up with "?&appcode=...".
		String result = request("app/getConfig.html?" + paramString, null,
				10000, 10000);
		return result;
	}

	/**
	 * 将指定的字符串空转为""
	 */
	public String emptyIfNull(String s) {
		// Also treats the literal text "null", in any case, as empty.
		return ("".equals(s) || s == null || "null".equalsIgnoreCase(s)) ? ""
				: s;
	}

	/**
	 * 创建返回数据JSONObject
	 * 
	 * @param status
	 *            请求结果
	 * @param msg
	 *            请求结果描述
	 * @return String 将返回数据转为json字符串
	 */
	public String buildResultJson(String status, String msg) {
		// An empty or null status becomes "-11", so the JSON always carries a status.
		if ("".equals(status) || status == null) {
			status = "-11";
		}
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.put("status", status);
			resultJson.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultJson.toString();
	}

	/**
	 * 将inputstream转成String
	 */
	public String readStream(InputStream inputStream) {
		BufferedInputStream bufferedIn = new BufferedInputStream(inputStream);
		ByteArrayOutputStream byteOs = new ByteArrayOutputStream();
		BufferedOutputStream bufferedOut = new BufferedOutputStream(byteOs);
		byte[] b = new byte[8192];

		byte[] result = null;
		try {
			int nRead;
			// Stops at the first read that returns 0 or -1.
			do {
				nRead = bufferedIn.read(b);
				if (nRead > 0) {
					bufferedOut.write(b, 0, nRead);
				}
			} while (nRead > 0);
			bufferedOut.flush();
			result = byteOs.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedOut != null) {
				try {
					bufferedOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedIn != null) {
				try {
					bufferedIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			// If reading failed, result is still null, the String constructor throws, and the
			// method returns an empty string.
			return new String(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String loadToken() {
		return token = sharedPreferences.getString(PrefKeys.TOKEN_KEY, "");
	}
}
