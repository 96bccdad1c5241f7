package com.nostra13.universalimageloader.utils;

import android.util.Log;

/**
 * Centralized log management.
 * <p>
 * The library logs through this class will not be processed when disabled.
 * </p>
 */
public final class c_2 {

  private static final String a = "%1$s\n%2$s";

  /**
   * All output is on by default, but debug output is off. Both flags are volatile, so a change
   * made on one thread is seen by logging on any other thread.
   */
  private static volatile boolean b = true;
  private static volatile boolean a_7;

  private c_2() {
  }

  /** Logs the message and arguments to filter as {@link android.util.Log#DEBUG} */
  public static void a(String message, Object... args) {
    // Debug output needs both flags: this one here and the general one checked in h().
    if (a_7) {
      h(Log.DEBUG, null, message, args);
    }
  }

  /** Logs the message and arguments to filter as {@link android.util.Log#INFO} */
  public static void g(String message, Object... args) {
    h(Log.INFO, null, message, args);
  }

  /** Logs the message and arguments to filter as {@link android.util.Log#WARN} */
  public static void i(String message, Object... args) {
    h(Log.WARN, null, message, args);
  }

  /** Logs the message and arguments to filter as {@link android.util.Log#ERROR} */
  public static void c(String message, Object... args) {
    h(Log.ERROR, null, message, args);
  }

  /** Logs the error to filter as {@link android.util.Log#ERROR} */
  public static void d(Throwable ex) {
    h(Log.ERROR, ex, null);
  }

  /** Logs the exception and message to filter as {@link android.util.Log#ERROR} */
  public static void e(Throwable ex, String message, Object... args) {
    h(Log.ERROR, ex, message, args);
  }

  /** Sets whether this class is allowed to emit logs or not. */
  public static void k(boolean enabled) {
    b = enabled;
  }

  /** Sets whether this class is allowed to emit debug log or not. */
  public static void j(boolean enabled) {
    a_7 = enabled;
  }

  /** Enables logging, this method is obsolete, please use {@link #k(boolean)} */
  @Deprecated
  public static void f() {
    k(true);
  }

  /** Disables logging, this method is obsolete, please use {@link #k(boolean)} */
  @Deprecated
  public static void b() {
    k(false);
  }

  private static void h(int priority, Throwable ex, String message, Object... args) {
    if (!b) {
      return;
    }
    // The message is formatted only when arguments are given, so a message containing '%' with no
    // arguments is logged as written.
    if (args.length > 0) {
      message = String.format(message, args);
    }
    if (ex != null) {
      // When no message is given, the exception's own message is used, and the stack trace is
      // always appended after a newline.
      if (message == null) {
        message = ex.getMessage();
      }
      message = String.format(a, message, Log.getStackTraceString(ex));
    }
    Log.println(priority, com.nostra13.universalimageloader.core.d.a_7, message);
  }
}
