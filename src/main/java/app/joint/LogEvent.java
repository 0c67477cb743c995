package app.joint;

import java.util.Map;

public interface LogEvent {
  void flush();

  void setStatus(int code);

  /**
   * put2, putAll and withLevel return a LogEvent, so calls can be chained.
   */
  LogEvent put2(String key, String value);

  LogEvent putAll(Map<String, String> map);

  LogEvent withLevel(int level);
}
