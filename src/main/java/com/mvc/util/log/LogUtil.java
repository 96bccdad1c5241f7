package com.mvc.util.log;

/**
 * {@link Logger} under the name the comment list uses.
 */
public class LogUtil extends Logger {
}
