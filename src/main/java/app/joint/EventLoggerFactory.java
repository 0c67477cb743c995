/*
 * Returns a LogEvent for a given tag string.
 */
package app.joint;

public interface EventLoggerFactory {
  LogEvent forTag(String tag);
}
