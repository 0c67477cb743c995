package app.config4;

import analytics.ALResult;
import analytics.EventSink;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The stat-log config (AppHost.config): where and how the app's log events are sent. Filled by
 * AppInitializer.initLogReporter.
 */
public final class ConfigHolder {
    public String host = "";
    public String path = "";

    public int maxConcurrent = 0;
    public int batchSize = 0;
    public long flushDelayMs = 0L;
    public boolean logEnabled = false;
    public boolean appForeground = false;
    public boolean enabled = false;

    public ALResult errorHandler = null;
    public Set<String> ignoreKeys = null;

    public EventSink eventSink = null;

    public ConfigHolder() {
    }

    /**
     * The marker-only constructor sets nothing, so every field keeps the default above until a
     * caller assigns it.
     */
    public ConfigHolder(DefaultConstructorMarker marker) {
    }
}
