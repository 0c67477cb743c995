// Stand-in for Firebase Remote Config's internal fetcher (not served by Maven Central). There is
// no config backend here: a fetch yields an empty container stamped with the fetch time.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Date;

public final class ConfigFetchHandler {

    public Task<ConfigContainer> fetch(Date fetchTime) {
        return Tasks.forResult(new ConfigContainer(Collections.<String, String>emptyMap(), fetchTime));
    }

    /** Continues a finished task with a fetch stamped with the given time. */
    public static Task<ConfigContainer> c(ConfigFetchHandler handler, Date fetchTime, Task<?> previous) {
        return handler.fetch(fetchTime);
    }
}
