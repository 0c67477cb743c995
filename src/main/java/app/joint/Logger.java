package app.joint;

public interface Logger {
  void debug(String tag, String message);

  void error(String tag, String message);

  /**
   * Reports a throwable along with the function name and tag.
   */
  void exception(String function, String tag, Throwable throwable);

  void info(String tag, String message);

  void warn(String tag, String message);
}
