/*
 * Runnable that reports one analytics event: it builds the parameter map for the action and extras
 * with StatReporter.buildLogParams, adds it to a new StatBuffer and sends that buffer at once.
 */
package app.stat;

import com.dradalio.app.sns.feature.statistics.model.StatBuffer;

import java.util.Map;

public final class StatAddTask implements Runnable {
    public final String action;
    public final Map extras;

    public StatAddTask(String action, Map extras) {
        this.action = action;
        this.extras = extras;
    }

    @Override
    public final void run() {
        StatBuffer buffer = new StatBuffer();
        StatReporter reporter = StatReporter.INSTANCE;
        buffer.add(StatReporter.buildLogParams(reporter, this.action, this.extras));
        StatReporter.send(reporter, buffer);
    }
}
