package app.config4;

import analytics.ALResult;
import analytics.AuditionType;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfigHolder {
    public String name = "";
    public String desc = "";

    public int version = 0;
    public int status = 0;
    public long startTime = 0L;
    public boolean download_ktv = false;
    public boolean transfer_back = false;
    public boolean enabled = false;

    public ALResult audition_url = null;
    public Set<String> filters = null;

    public AuditionType type = null;

    /**
     * The marker-only constructor sets nothing, so every field keeps the default above until a
     * caller assigns it.
     */
    public ConfigHolder(DefaultConstructorMarker marker) {
    }
}
