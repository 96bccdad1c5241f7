/*
 * Uploads a new avatar for the user whose uid is stored in shared preferences. upload() calls
 * onStart on the calling thread. On the cached pool it then compresses the picture, posts it
 * through FormUploader with the home module's upload_avatar fields, and reads the reply with
 * ApiResponseParser. Exactly one of onSuccess or onFailure follows on the background thread,
 * carrying the avatar URL or a short error text. The listener is captured when upload() is called.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mvc.parse.ApiResponseParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.GuideApi;
import unnamed.ImageCompressUtil;
import unnamed.PrefKeys;

/**
 * Uploads the logged-in user's new avatar (the home module's upload_avatar form, as the register
 * flow sends it) off the main thread, and tells the listener: started, the new avatar URL, or the
 * reason of a failure. An expired access token is refreshed and the upload sent once more.
 */
public class UploadAvatarUtil {

	public interface UploadListener {
		void onStart();

		void onSuccess(String avatar);

		void onFailure(String error);
	}

	private final Context context;
	private UploadListener uploadListener;

	public UploadAvatarUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setUploadListener(UploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}

	public void upload(final String avatarPath) {
		final UploadListener listener = uploadListener;
		if (listener != null) {
			listener.onStart();
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				String error = null;
				String avatarUrl = null;
				try {
					SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
					String uid = prefs.getString(PrefKeys.KEY_UID, "");
					// Compression runs before the login check, so it runs even for a logged-out
					// user. An empty avatarPath, or an empty result from compression, ends as
					// 图片不可用.
					String path = TextUtils.isEmpty(avatarPath) ? null : ImageCompressUtil.compress(avatarPath, 600, 600, 200, 600);
					if (TextUtils.isEmpty(uid)) {
						error = "未登录";
					} else if (TextUtils.isEmpty(path)) {
						error = "图片不可用";
					} else {
						GuideApi api = new GuideApi(context);
						File file = new File(path);
						Map<String, String> params = new HashMap<String, String>();
						params.put("do", "upload_avatar");
						params.put("mod", "home");
						params.put("uid", uid);
						params.put("ATK", api.refreshToken());
						params.put("version", prefs.getString(PrefKeys.APP_VERSION, "233"));
						String result = FormUploader.upload(file, params);
						// When processLoginStatus returns true for the reply, a new ATK is fetched
						// and the same file and fields are sent one more time. That second reply
						// is used whatever it says.
						if (!TextUtils.isEmpty(result) && api.processLoginStatus(result, api.hasCachedIp(), 1)) {
							params.put("ATK", api.refreshToken());
							result = FormUploader.upload(file, params);
						}
						if (TextUtils.isEmpty(result)) {
							error = "网络异常";
						} else {
							ApiResponseParser parser = new ApiResponseParser(context);
							if ("1".equals(parser.parseAvatarStatus(result))) {
								avatarUrl = parser.parseAvatarUrl(result);
							} else {
								error = "头像上传失败";
							}
						}
					}
				} catch (Exception e) {
					// Any exception, from preferences, compression or the upload, becomes a
					// failure carrying its message, so the listener still hears back.
					error = e.getMessage() != null ? e.getMessage() : "头像上传失败";
				}
				if (listener == null) {
					return;
				}
				if (avatarUrl != null) {
					listener.onSuccess(avatarUrl);
				} else {
					listener.onFailure(error);
				}
			}
		});
	}
}
