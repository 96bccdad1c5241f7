/*
 * Charset names for OkGoApi; only GB2312 makes the body be decoded from raw bytes.
 */
package com.mvc.api.okgo;

public class Charsets {
    public static final String UTF_8 = "UTF-8";
    public static final String GB2312 = "GB2312";
}
