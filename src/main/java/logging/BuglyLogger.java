/*
 * Implements the Initializer logging methods by passing each call unchanged to BuglyLog at the
 * matching level. exception also passes the throwable, and init does nothing.
 */
package logging;

import com.tencent.bugly.crashreport.BuglyLog;

import app.event2.Initializer;

public final class BuglyLogger implements Initializer {
    @Override
    public void exception(String tag, String message, Throwable throwable) {
        BuglyLog.e(tag, message, throwable);
    }

    @Override
    public void debug(String tag, String message) {
        BuglyLog.d(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        // Uses the two-argument BuglyLog.e, so no throwable is attached here.
        BuglyLog.e(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        BuglyLog.i(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        BuglyLog.w(tag, message);
    }

    @Override
    public void init() {
    }
}
