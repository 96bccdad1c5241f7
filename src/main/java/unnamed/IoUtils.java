/*
 * Stream copying, quiet closing and recursive file deletion helpers; the copy methods neither
 * close nor flush the streams passed in.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

public class IoUtils {

	public static int copyInt(final InputStream input,
			final OutputStream output) throws IOException {
		final long count = copyLong(input, output);
		// A copy past Integer.MAX_VALUE bytes, such as 3 GB, returns -1 even though all bytes were
		// still written.
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	public static long copyWithBuffer(final InputStream input,
			final OutputStream output, byte[] buffer) throws IOException {
		long count = 0;
		int n = 0;
		// Reads until end of stream; the buffer is reused, so its size only sets the chunk size.
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	/**
	 * Null is ignored and any IOException from close is swallowed.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
		}
	}

	public static void closeInputStream(InputStream inputStream) {
		closeQuietly(inputStream);
	}

	public static void closeOutputStream(OutputStream outputStream) {
		closeQuietly(outputStream);
	}

	public static void closeReader(Reader reader) {
		closeQuietly(reader);
	}

	public static boolean deleteRecursively(File file) {
		if (file == null || !file.exists()) {
			return true;
		}
		try {
			if (file.isFile()) {
				return file.delete();
			}
			File[] files = file.listFiles();
			if (files != null) {
				for (File son : files) {
					// Child results are ignored; if any child remains, the final delete of the
					// directory fails and false is returned.
					deleteRecursively(son);
				}
			}
			return file.delete();
		} catch (Exception e) {
			LogHelper.error("IOUtils", "deleteFileOrDir error", e);
		}
		return false;
	}

	public static long copyLong(final InputStream input,
			final OutputStream output) throws IOException {
		return copyWithBuffer(input, output, new byte[4096]);
	}

}
