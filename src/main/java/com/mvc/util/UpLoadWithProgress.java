/*
 * Sends one file plus text fields as a multipart POST through a shared OkHttpClient on
 * ThreadPool's network pool. Progress and results go to whichever listener was set before
 * startUpload was called. ProgressBody wraps the built body and counts the bytes as OkHttp writes
 * them, turning the count into a fraction of the body's length. A missing file fails at once, on
 * the caller's thread, with UPLOAD_FILE_NOT_EXISTS_CODE. Other callbacks arrive on a network
 * thread: success for a successful HTTP status, UPLOAD_SERVER_ERROR_CODE for any other status, and
 * onUploadFailed on an IOException.
 */
package com.mvc.util;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads a file as a multipart form (the file under the given field name, the params as text
 * fields) on a background thread, telling the listener the progress (0..1), the server's reply
 * and the end.
 */
public class UpLoadWithProgress {

	public static final int UPLOAD_SUCCESS_CODE = 1;
	public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	public static final int UPLOAD_SERVER_ERROR_CODE = 3;

	public interface OnUploadProcessListener {
		default void onUploadBegin(int totalImage) {
		}

		void onUploadProgress(float progress);

		void onUploadResult(int responseCode, String result);

		void onUploadDone(int responseCode);

		void onUploadFailed(int responseCode);
	}

	private static final UpLoadWithProgress INSTANCE = new UpLoadWithProgress();

	private final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(20, TimeUnit.SECONDS)
			.writeTimeout(120, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.build();
	private OnUploadProcessListener listener;

	public static UpLoadWithProgress getInstance() {
		return INSTANCE;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.listener = listener;
	}

	public void startUpload(final String filePath, final String fileKey, final String url, final Map<String, String> params) {
		// Captured now so that an upload in flight keeps reporting to the listener set when it
		// started, even if another caller replaces the shared listener.
		final OnUploadProcessListener l = listener;
		final File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.exists()) {
			if (l != null) {
				l.onUploadFailed(UPLOAD_FILE_NOT_EXISTS_CODE);
			}
			return;
		}
		ThreadPool.getNetworkExecutor().execute(new Runnable() {
			@Override
			public void run() {
				MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
				if (params != null) {
					for (Map.Entry<String, String> e : params.entrySet()) {
						body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
					}
				}
				body.addFormDataPart(fileKey, file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file));
				RequestBody progressBody = new ProgressBody(body.build(), l);
				try {
					Response response = client.newCall(new Request.Builder().url(url).post(progressBody).build()).execute();
					// The body is read before close(). The reply text is passed on even for a
					// failed status, and onUploadResult comes before onUploadDone.
					String result = response.body() != null ? response.body().string() : "";
					int code = response.isSuccessful() ? UPLOAD_SUCCESS_CODE : UPLOAD_SERVER_ERROR_CODE;
					response.close();
					if (l != null) {
						l.onUploadResult(code, result);
						l.onUploadDone(code);
					}
				} catch (IOException e) {
					if (l != null) {
						l.onUploadFailed(UPLOAD_SERVER_ERROR_CODE);
					}
				}
			}
		});
	}

	/** A request body that reports how much of it has been written. */
	private static class ProgressBody extends RequestBody {
		private final RequestBody delegate;
		private final OnUploadProcessListener listener;

		ProgressBody(RequestBody delegate, OnUploadProcessListener listener) {
			this.delegate = delegate;
			this.listener = listener;
		}

		@Override
		public MediaType contentType() {
			return delegate.contentType();
		}

		@Override
		public long contentLength() throws IOException {
			return delegate.contentLength();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			final long total = contentLength();
			Sink counting = new ForwardingSink(sink) {
				long written;

				@Override
				public void write(Buffer source, long byteCount) throws IOException {
					super.write(source, byteCount);
					written += byteCount;
					// contentLength can be -1 when unknown, and this check avoids dividing by it
					// or by zero. Example: 300 KB written of a 1200 KB body reports 0.25.
					if (listener != null && total > 0) {
						listener.onUploadProgress((float) written / total);
					}
				}
			};
			BufferedSink buffered = Okio.buffer(counting);
			delegate.writeTo(buffered);
			// Flushing pushes the last buffered bytes through the counting sink, so they are
			// counted and passed on to OkHttp's sink.
			buffered.flush();
		}
	}
}
