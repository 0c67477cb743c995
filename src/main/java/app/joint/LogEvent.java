package app.joint;

import java.util.Map;

public interface LogEvent {
  void flush();

  /** The same as flush, under the name some callers use. */
  default void send() {
    flush();
  }

  void setStatus(int code);

  /**
   * put2, putAll and withLevel return a LogEvent, so calls can be chained.
   */
  LogEvent put2(String key, String value);

  LogEvent putAll(Map<String, String> map);

  LogEvent withLevel(int level);
}
