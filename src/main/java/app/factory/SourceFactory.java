package app.factory;

import app.analytics.TaggedLogEvent;
import app.joint.EventLoggerFactory;
import app.joint.LogEvent;

public final class SourceFactory implements EventLoggerFactory {
  @Override
  public LogEvent forTag(String tag) {
    // Every call creates a fresh TaggedLogEvent; nothing is cached per tag.
    return new TaggedLogEvent(tag);
  }
}
