package logging;

import com.tencent.bugly.crashreport.BuglyLog;

import app.event2.Initializer;

/**
 * Forwards each level to BuglyLog with tag and message unchanged; init has nothing to set up.
 */
public final class BuglyLogger implements Initializer {
    @Override
    public void exception(String str, String str2, Throwable th) {
        BuglyLog.e(str, str2, th);
    }

    @Override
    public void debug(String str, String str2) {
        BuglyLog.d(str, str2);
    }

    @Override
    public void error(String str, String str2) {
        BuglyLog.e(str, str2);
    }

    @Override
    public void info(String str, String str2) {
        BuglyLog.i(str, str2);
    }

    @Override
    public void warn(String str, String str2) {
        BuglyLog.w(str, str2);
    }

    @Override
    public void init() {
    }
}
