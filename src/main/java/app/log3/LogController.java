/*
 * Holds the filter config and the two optional log sinks that LogDispatcher consults before
 * writing each message.
 */
package app.log3;

import app.event2.EventReporter;
import app.event2.Initializer;
import app.settings.Config2;

public final class LogController {

    public Config2 filter;

    public Initializer buglyLogger;

    public EventReporter xLogger;

    public LogController() {
        filter = new Config2(new Config2.Builder(), null);
    }

    /**
     * A level passes when filter.retryCount is at most that level; with retryCount 4, levels 2 and
     * 3 are blocked while 4 and 5 pass.
     */
    public final boolean isLevelEnabled(int level) {
        return this.filter.retryCount <= level;
    }

    /**
     * Returns false whenever xLogger is null, whatever the filter says.
     */
    public final boolean allowsXLogTag(String str) {
        if (this.xLogger != null) {
            //首先判断List中是否包含 传入的参数（具体是指 tag）
            //过滤开启且包含该 tag 时不输出到 xLog
            if (!this.filter.cacheEnabled || !this.filter.tags.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for buglyLogger, but gated by filter.verbose instead of cacheEnabled.
     */
    public final boolean allowsBuglyTag(String str) {
        if (this.buglyLogger != null) {
            //首先判断List中是否包含 传入的参数（具体是指 tag）
            //过滤开启且包含该 tag 时不输出到 bugly
            if (!this.filter.verbose || !this.filter.tags.contains(str)) {
                return true;
            }
        }
        return false;
    }
}
