/*
 * Declares five named log levels plus an exception call that takes a function name, tag and
 * Throwable. Default short-name methods forward to them.
 */
package app.joint;

public interface Logger {
  void debug(String tag, String message);

  void error(String tag, String message);

  void exception(String function, String tag, Throwable throwable);

  void info(String tag, String message);

  void warn(String tag, String message);

  // Each level also stands under its short name; an implementation gives one of the two names.

  default void d(String tag, String message) {
    debug(tag, message);
  }

  default void i(String tag, String message) {
    info(tag, message);
  }

  default void w(String tag, String message) {
    warn(tag, message);
  }

  default void e(String tag, String message) {
    error(tag, message);
  }

  /**
   * tag fills exception's function parameter and message fills its tag parameter; error(tag,
   * message, throwable) below does the same.
   */
  default void e(String tag, String message, Throwable throwable) {
    exception(tag, message, throwable);
  }

  default void error(String tag, String message, Throwable throwable) {
    exception(tag, message, throwable);
  }
}
