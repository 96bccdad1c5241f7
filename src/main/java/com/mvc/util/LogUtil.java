package com.mvc.util;

/**
 * {@link Logger} under the name some callers use.
 */
public class LogUtil extends Logger {
}
