/*
 * Runnable that reports a stat_db_error event with the given reason, limited in rate by the shared
 * StatReporter.lastDbErrorTime.
 */
package app.stat;

import com.dradalio.app.sns.feature.statistics.model.StatBuffer;

import java.util.Map;

import app.coroutine.util.CoroutineUtilsKt;
import kotlin.Pair;

public final class StatDbErrorTask implements Runnable {
    public final String reason;

    public StatDbErrorTask(String reason) {
        this.reason = reason;
    }

    @Override
    public final void run() {
        Map map;
        long currentTime = System.currentTimeMillis();
        StatReporter reporter = StatReporter.INSTANCE;
        // At most one report per 120000 ms. After a report at 10000, an error at 130000 gives a
        // difference of exactly 120000 and is dropped, while one at 130001 is sent.
        if (currentTime - StatReporter.lastDbErrorTime <= 120000) {
            /* db error 频率限制*/
            return;
        }
        // The time is stored before the send, so an upload that fails still starts a new window.
        StatReporter.lastDbErrorTime = System.currentTimeMillis();
        StatBuffer buffer = new StatBuffer();
        String reason = this.reason;
        // A null reason is sent as an empty string.
        if (reason == null) {
            reason = "";
        }
        map = CoroutineUtilsKt.toSingletonMap(new Pair<>("reason", reason));
        buffer.add(StatReporter.buildLogParams(reporter, "stat_db_error", map));
        StatReporter.send(reporter, buffer);
    }
}
