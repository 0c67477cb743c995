/*
 * Runnable that carries a provider, a target Uri and ContentValues, and performs the insert only
 * when run, after AppHost's ready latch has opened.
 */
package app.stats;

import android.content.ContentValues;
import android.net.Uri;

import app.factory.AppHost;

import com.dradalio.app.sns.feature.statistics.ipc.StatisticsProvider;

public final class StatisticsInsertTask implements Runnable {
    public final Uri uri;

    public final ContentValues values;

    public final StatisticsProvider provider;

    public StatisticsInsertTask(StatisticsProvider provider, Uri uri, ContentValues values) {
        this.provider = provider;
        this.uri = uri;
        this.values = values;
    }

    @Override
    public void run() {
        // The worker thread waits here until AppHost.readyLatch opens, and only then inserts.
        AppHost.Companion.getReadyLatch().block();
        // The insert runs on whatever thread executes run(), not on the thread that built the
        // task.
        provider.handleInsert(uri, values);
    }
}
