/*
 * Implements a logger interface by forwarding each call to LogCatUtil with the same arguments.
 */
package unnamed;

import com.alipay.mobile.common.transport.utils.LogCatUtil;

/**
 * 默认的日志实现，输出到 logcat。
 */
public class LogCatLogger implements com.alipay.android.phone.mobilesdk.socketcraft.f.a.c_2 {

  /**
   * The message-only overloads a through f map in order to info, verbose, debug, warn, error and
   * printInfo.
   */
  @Override
  public void a(String tag, String msg) {
    LogCatUtil.info(tag, msg);
  }

  @Override
  public void b(String tag, String msg) {
    LogCatUtil.verbose(tag, msg);
  }

  @Override
  public void c(String tag, String msg) {
    LogCatUtil.debug(tag, msg);
  }

  @Override
  public void d(String tag, String msg) {
    LogCatUtil.warn(tag, msg);
  }

  @Override
  public void e(String tag, String msg) {
    LogCatUtil.error(tag, msg);
  }

  @Override
  public void f(String tag, String msg) {
    LogCatUtil.printInfo(tag, msg);
  }

  /**
   * The throwable-only overloads a, b and c map to warn, error and printError; the three-argument
   * a and b map to warn and error.
   */
  @Override
  public void a(String tag, Throwable tr) {
    LogCatUtil.warn(tag, tr);
  }

  @Override
  public void b(String tag, Throwable tr) {
    LogCatUtil.error(tag, tr);
  }

  @Override
  public void c(String tag, Throwable tr) {
    LogCatUtil.printError(tag, tr);
  }

  @Override
  public void a(String tag, String msg, Throwable tr) {
    LogCatUtil.warn(tag, msg, tr);
  }

  @Override
  public void b(String tag, String msg, Throwable tr) {
    LogCatUtil.error(tag, msg, tr);
  }

}
