package com.mvc.util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.AppConfig;

/**
 * Uploads a file (the avatar) to the bbs module as a multipart form: the params (mod, do, uid,
 * ATK, version) go into the URL and the form, the file into the "Filedata" part.
 */
public class FormUploader {

	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(20, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)
			.build();

	/** The server's reply, or "" when the upload failed. Blocks: call it off the main thread. */
	public static String upload(File file, Map<String, String> params) {
		try {
			StringBuilder url = new StringBuilder(AppConfig.mainApiUrl);
			MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> e : params.entrySet()) {
				String value = e.getValue() == null ? "" : e.getValue();
				url.append('&').append(e.getKey()).append('=').append(java.net.URLEncoder.encode(value, "UTF-8"));
				body.addFormDataPart(e.getKey(), value);
			}
			body.addFormDataPart("Filedata", file.getName(),
					RequestBody.create(MediaType.parse("image/jpeg"), file));
			Request request = new Request.Builder().url(url.toString()).post(body.build()).build();
			Response response = client.newCall(request).execute();
			try {
				return response.isSuccessful() && response.body() != null ? response.body().string() : "";
			} finally {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
