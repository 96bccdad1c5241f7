/*
 * Reads LF-terminated lines of US-ASCII text from an InputStream through its own byte buffer,
 * dropping a CR directly before the LF. readLine scans bytes from pos to limit; if no LF turns up,
 * it copies what is left into a ByteArrayOutputStream, refills via fillBuffer and keeps scanning.
 * Both readLine and close synchronize on the wrapped stream, and close nulls the buffer so later
 * reads throw IOException. Input that ends without a final LF makes readLine throw EOFException,
 * and the partial line is not returned.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

class LineReader implements Closeable {

    // 回车
    private static final byte CR = 0xD;
    // 换行
    private static final byte LF = 0xA;

    private final InputStream in;
    private final Charset charset;

    // 读缓冲区
    private byte[] buffer;

    // 当前缓冲位置
    private int pos;

    // 缓冲区中有效数据的末尾
    private int limit;

    /**
     * 使用默认容量（8KiB）的基于字节数组的缓冲区实例化一个新的 {@code LineReader}。
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * 实例化一个新的 {@code LineReader}，
     * 该缓冲区具有指定的容量和字符集。输入流 {@code in}
     * 和字符集都不能为空。
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) { throw new NullPointerException(); }
        if (capacity < 0) { throw new IllegalArgumentException("capacity <= 0"); }
        // CR and LF are searched for as single bytes, which is why only US-ASCII is
        // accepted.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.in = in;
        this.charset = charset;
        // pos and limit start at 0, so the first readLine call fills the buffer.
        buffer = new byte[capacity];
    }

    /**
     * 从输入流读取数据填充缓冲区，之后位置为零，限制为读取的字节数。
     * 到达流末尾时抛出 {@link EOFException}。 必须由调用者同步。
     */
    private void fillBuffer() throws IOException {
        // read may return fewer bytes than the buffer holds; limit records how many are valid.
        int result = in.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }

    /**
     * 关闭此阅读器。 此实现关闭底层输入流并释放内部缓冲区。 如果已经关闭阅读器，调用此方法将无效。
     */
    public void close() throws IOException {
        // Locking on the stream makes close and readLine exclude each other; a null buffer turns a
        // second close into a no-op.
        synchronized (in) {
            if (buffer != null) {
                buffer = null;
                in.close();
            }
        }
    }

    /**
     * 读取此流中的下一行，结果不包含行尾的 {@code LF} 或 {@code CR LF}。
     * 如果阅读器已关闭则抛出 {@link IOException}；
     * 在找到行结束符之前到达输入流末尾时抛出 {@link EOFException}。
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buffer == null) {throw new IOException("LineReader is closed");}

            if (pos >= limit) {// 填充缓冲区（如果需要）
                fillBuffer();
            }
            int defaultValue = -1;
            for (int i = pos; i != limit; i++) {
                if (buffer[i] == LF) {
                    // E.g. bytes a, b, CR, LF at pos 0: LF at 3 and a CR at 2 give length 2, so
                    // "ab" is returned and pos becomes 4. When LF sits at pos, the line is empty
                    // and buffer[i - 1], which belongs to the previous line, is not read.
                    int length = (i != pos && buffer[i - 1] == CR ? i - 1 : i);

                    String res = new String(buffer, pos, length - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            /* EOL 不在当前缓冲区中，
             * 使用 ByteArrayOutputStream（limit - pos + 80）作为中间缓冲区。
             */

            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                // The CR is trimmed here rather than in the loop because it may have ended an
                // earlier chunk, separated from its LF by a refill.
                @Override
                public String toString() {
                    // 去掉末尾的 CR
                    int length = (count > 0) && (buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException ex) {
                        // US-ASCII is a standard charset every Java platform supports, so this
                        // branch is not expected to run.
                        throw new AssertionError(ex);
                    }
                }
            };

            while (true) {
                out.write(buffer, pos, limit - pos);
                limit = defaultValue;
                fillBuffer();
                // 在新读入的数据中查找 EOL
                for (int i = pos; i != limit; i++) {
                    if (buffer[i] == LF) {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
