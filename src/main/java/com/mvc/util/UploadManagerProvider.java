package com.mvc.util;

import android.text.TextUtils;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.Zone;

import java.util.HashMap;
import java.util.Map;

/**
 * One Qiniu UploadManager per upload host: the host the server hands out is tried first, then
 * Qiniu's public upload host (a "host:port" host is used alone, on that port). Files over 512 KB go up in 256 KB blocks.
 */
public class UploadManagerProvider {

	private static final UploadManagerProvider INSTANCE = new UploadManagerProvider();

	private final Map<String, UploadManager> managers = new HashMap<String, UploadManager>();

	public static UploadManagerProvider getInstance() {
		return INSTANCE;
	}

	public synchronized UploadManager getUploadManager(String upHost) {
		String host = TextUtils.isEmpty(upHost) ? "up.qiniu.com" : upHost;
		UploadManager manager = managers.get(host);
		if (manager == null) {
			// A "host:port" upload host (a server on this machine): its retries stay on that host, and a URL converter sends
			// every request there (Qiniu's block upload names mkblk/mkfile's host without upPort; a converter sets upPort to 80).
			int colon = host.lastIndexOf(':');
			String name = colon > 0 ? host.substring(0, colon) : host;
			Zone zone = colon > 0 ? new Zone(name, name, name, name)
					: new Zone(host, "up.qiniu.com", "183.136.139.10", "115.231.182.136");
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * 1024)
					.putThreshhold(512 * 1024)
					.connectTimeout(30)
					.responseTimeout(60)
					.zone(zone)
					.urlConverter(colon > 0 ? url -> "http://" + host + url.substring(url.indexOf('/', 7)) : null)
					.build();
			manager = new UploadManager(config);
			managers.put(host, manager);
		}
		return manager;
	}

	public UploadManager getManager(String upHost) {
		return getUploadManager(upHost);
	}
}
