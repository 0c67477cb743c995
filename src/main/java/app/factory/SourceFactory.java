package app.factory;

import app.joint.EventLoggerFactory;
import app.joint.LogEvent;

public final class SourceFactory implements EventLoggerFactory {
  @Override
  public LogEvent forTag(String tag) {
    // Every call creates a fresh analytics2.LogEvent; nothing is cached per tag.
    return new analytics2.LogEvent(tag);
  }
}
