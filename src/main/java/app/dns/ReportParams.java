/*
 * Builds the three values reported for a domain config fetch: the outcome string as result, the
 * settings timestamp as active_time, and the fetch time taken before the fetch as tm.
 */
package app.dns;

import kotlin.collections.MapsKt;

import app.http.HeaderProvider;

import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ReportParams extends HeaderProvider {
    @NotNull
    public final String result;
    @NotNull
    public final DomainMapper mapper;
    public final long startTime;


    public ReportParams(@NotNull String result, @NotNull DomainMapper mapper, long startTime) {
        this.result = result;
        this.mapper = mapper;
        this.startTime = startTime;
    }

    @NotNull
    @Override
    public Map<String, String> getHeaders() {
        // reportResult calls this twice, to log and to send, and each call builds a new map that
        // reads the settings timestamp at that moment.
        return MapsKt.mapOf(new Pair[]{new Pair<>("result", this.result),
                new Pair<>("active_time", String.valueOf(this.mapper.settings.getTimestamp())),
                new Pair<>("tm", String.valueOf(this.startTime))});
    }
}
