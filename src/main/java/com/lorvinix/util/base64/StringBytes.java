package com.lorvinix.util.base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Static helpers that convert between String and byte[] for fixed charsets. Methods that take a
 * Charset constant cannot fail on an unknown name. Methods that take a charset name turn
 * UnsupportedEncodingException into IllegalStateException.
 */
public class StringBytes {

    /**
     * A null string passes through as null. getBytes(Charset) never throws on characters the
     * charset cannot represent; it substitutes the charset's replacement bytes, so non-ASCII text
     * sent through US-ASCII becomes '?' bytes.
     */
    private static byte[] toBytes(final String string, final Charset charset) { // charset required
        return string == null ? null : string.getBytes(charset);
    }

    /**
     * Encodes the given string into a sequence of bytes using the UTF-8 charset, storing the result into a new byte
     * array.
     *
     * @param string
     *            the String to encode, may be {@code null}
     * @return encoded bytes, or {@code null} if the input string was {@code null}
     */
    public static byte[] getBytesUtf8(final String string) {
        return toBytes(string, StandardCharsets.UTF_8);
    }

    /**
     * Calls {@link String#getBytes(String)}.
     *
     * <p>
     * This is a convenience wrapper for the {@link String#getBytes(String)} method that hides the checked
     * UnsupportedEncodingException.
     * </p>
     *
     * @param string
     *            The string to encode (if null, return null).
     * @param charsetName
     *            The name of a required {@link java.nio.charset.Charset}
     * @return The encoded bytes.
     *
     * @throws IllegalStateException
     *             Thrown when a {@link UnsupportedEncodingException} is caught.
     */
    public static byte[] getBytesUnchecked(final String string, final String charsetName) {
        // The null check comes first, so a null string returns null even when charsetName is
        // unknown.
        if (string == null) {
            return null;
        }
        try {
            return string.getBytes(charsetName);
        } catch (final UnsupportedEncodingException e) {
            throw newIllegalStateException(charsetName, e);
        }
    }

    /**
     * Encodes the given string into a sequence of bytes using the US-ASCII charset, storing the result into a new byte
     * array.
     *
     * @param string
     *            the String to encode, may be {@code null}
     * @return encoded bytes, or {@code null} if the input string was {@code null}
     */
    public static byte[] getBytesUsAscii(final String string) {
        return toBytes(string, StandardCharsets.US_ASCII);
    }

    /**
     * Encodes the given string into a sequence of bytes using the ISO-8859-1 charset, storing the result into a new
     * byte array.
     *
     * @param string
     *            the String to encode, may be {@code null}
     * @return encoded bytes, or {@code null} if the input string was {@code null}
     */
    public static byte[] getBytesIso8859_1(final String string) {
        return toBytes(string, StandardCharsets.ISO_8859_1);
    }

    /**
     * Encodes the given string into a sequence of bytes using the UTF-16 charset, storing the result into a new byte
     * array.
     *
     * @param string
     *            the String to encode, may be {@code null}
     * @return encoded bytes, or {@code null} if the input string was {@code null}
     */
    public static byte[] getBytesUtf16(final String string) {
        // Java's UTF-16 encoder writes a big-endian byte-order mark first. "A" gives FE FF 00 41,
        // four bytes, where getBytesUtf16Be gives only 00 41.
        return toBytes(string, StandardCharsets.UTF_16);
    }

    /**
     * Encodes the given string into a sequence of bytes using the UTF-16BE charset, storing the result into a new byte
     * array.
     *
     * @param string
     *            the String to encode, may be {@code null}
     * @return encoded bytes, or {@code null} if the input string was {@code null}
     */
    public static byte[] getBytesUtf16Be(final String string) {
        return toBytes(string, StandardCharsets.UTF_16BE);
    }

    /**
     * Encodes the given string into a sequence of bytes using the UTF-16LE charset, storing the result into a new byte
     * array.
     *
     * @param string
     *            the String to encode, may be {@code null}
     * @return encoded bytes, or {@code null} if the input string was {@code null}
     */
    public static byte[] getBytesUtf16Le(final String string) {
        return toBytes(string, StandardCharsets.UTF_16LE);
    }

    private static IllegalStateException newIllegalStateException(final String charsetName,
                                                                 final UnsupportedEncodingException e) {
        // Only the charset name, ": " and the exception's text are kept in the message. The
        // exception is not attached as the cause.
        return new IllegalStateException(charsetName + ": " + e);
    }

    /**
     * Constructs a new {@code String} by decoding the specified array of bytes using the given charset.
     *
     * <p>
     * This method catches {@link UnsupportedEncodingException} and rethrows it as {@link IllegalStateException}.
     * </p>
     *
     * @param bytes
     *            The bytes to be decoded into characters, may be {@code null}
     * @param charsetName
     *            The name of a required {@link java.nio.charset.Charset}
     * @return A new <code>String</code> decoded from the specified array of bytes using the given charset,
     *         or {@code null} if the input byte array was {@code null}.
     * @throws IllegalStateException
     *             Thrown when a {@link UnsupportedEncodingException} is caught.
     */
    public static String newStringWithCharsetName(final byte[] bytes, final String charsetName) {
        if (bytes == null) {
            return null;
        }
        try {
            // Malformed input is replaced with U+FFFD rather than reported.
            return new String(bytes, charsetName);
        } catch (final UnsupportedEncodingException e) {
            throw newIllegalStateException(charsetName, e);
        }
    }

    /**
     * Constructs a new {@code String} by decoding the specified array of bytes using the given charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters, may be {@code null}
     * @param charset The {@link java.nio.charset.Charset} to decode the bytes with; not {@code null}.
     * @return A new {@code String} decoded from the specified array of bytes using the given charset,
     *         or {@code null} if the input byte array was {@code null}.
     */
    private static String newStringWithCharset(final byte[] bytes, final Charset charset) {
        return bytes == null ? null : new String(bytes, charset);
    }

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the UTF-8 charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @return A new <code>String</code> decoded from the specified array of bytes using the UTF-8 charset
     */
    public static String newStringUtf8(final byte[] bytes) {
        // There is no null check here, so a null array makes the String constructor throw
        // NullPointerException. The same holds for every newString method below except
        // newStringUtf16Le, which returns null.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the US-ASCII charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @return A new <code>String</code> decoded from the specified array of bytes using the US-ASCII charset
     */
    public static String newStringUsAscii(final byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the ISO-8859-1 charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @return A new <code>String</code> decoded from the specified array of bytes using the ISO-8859-1 charset
     */
    public static String newStringIso8859_1(final byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the UTF-16 charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @return A new <code>String</code> decoded from the specified array of bytes using the UTF-16 charset
     */
    public static String newStringUtf16(final byte[] bytes) {
        // UTF-16 decoding honours a leading byte-order mark and assumes big-endian without one, so
        // bytes from getBytesUtf16Le are not read as little-endian here.
        return new String(bytes, StandardCharsets.UTF_16);
    }

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the UTF-16BE charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @return A new <code>String</code> decoded from the specified array of bytes using the UTF-16BE charset
     */
    public static String newStringUtf16Be(final byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_16BE);
    }

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the UTF-16LE charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @return A new <code>String</code> decoded from the specified array of bytes using the UTF-16LE charset,
     *         or {@code null} if the input byte array was {@code null}.
     */
    public static String newStringUtf16Le(final byte[] bytes) {
        return newStringWithCharset(bytes, StandardCharsets.UTF_16LE);
    }

}
