package com.mvc.util;

/**
 * {@link Logger} under the name the registration pages use.
 */
public class FanLogUtils extends Logger {
}
