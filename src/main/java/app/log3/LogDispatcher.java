/*
 * Sends each log call to three outputs in turn: the platform log, then xLogger, then buglyLogger,
 * with both sinks read from the shared LogController. A message must first pass the controller's
 * level check, and after that each output has its own gate: the static LogSwitch flag for the
 * platform log, and a tag filter plus a null check for each sink. Debug uses level 2, info 3, warn
 * 4, and error and exception both use 5.
 */
package app.log3;

import android.util.Log;

import app.joint.Logger;

import holder.ServiceHolder;

public final class LogDispatcher implements Logger {

    @Override
    public void debug(String tag, String content) {
        // The controller is looked up from ServiceHolder on every call rather than cached here.
        LogController logService = ServiceHolder.INSTANCE.getService();
        if (logService.isLevelEnabled(2)) {
            //双重判断：仍然判断日志开关是否打开
            if (LogSwitch.enabled) {
                //调用Android的Log.d
                Log.d(tag, content);
            }
            //XLog日志过滤
            if (logService.allowsXLogTag((tag != null ? tag : "X-LOG"))) {
                // A null tag is replaced by X-LOG only for the filter check; the sink itself still
                // receives the original, possibly null, tag.
                Logger xLoggerTmp = logService.xLogger;
                // Reading the field once into a local means the null check and the call use the
                // same object even if the field is reassigned meanwhile.
                if (xLoggerTmp != null) {
                    //Log调用
                    xLoggerTmp.debug(tag, content);
                }
            }
            //Bugly日志过滤
            if (logService.allowsBuglyTag((tag != null ? tag : "BUGLY-LOG"))) {
                // BUGLY-LOG replaces a null tag only for this filter check; buglyLogger gets the
                // original tag.
                Logger buglyLoggerTmp = logService.buglyLogger;
                if (buglyLoggerTmp != null) {
                    //Log调用
                    buglyLoggerTmp.debug(tag, content);
                }
            }

        }
    }

    /**
     * Same flow as debug, gated at level 3.
     */
    @Override
    public void info(String tag, String content) {
        LogController logService = ServiceHolder.INSTANCE.getService();
        if (logService.isLevelEnabled(3)) {
            if (LogSwitch.enabled) {
                Log.i(tag, content);
            }
            if (logService.allowsXLogTag((tag != null ? tag : "X-LOG"))) {
                Logger xLoggerTmp = logService.xLogger;
                if (xLoggerTmp != null) {
                    xLoggerTmp.info(tag, content);
                }
            }
            if (logService.allowsBuglyTag((tag != null ? tag : "BUGLY-LOG"))) {
                Logger buglyLoggerTmp = logService.buglyLogger;
                if (buglyLoggerTmp != null) {
                    buglyLoggerTmp.info(tag, content);
                }
            }
        }
    }

    /**
     * Level 4, so warn messages pass whenever filter.retryCount is 4 or less.
     */
    @Override
    public void warn(String tag, String content) {
        LogController logService = ServiceHolder.INSTANCE.getService();
        //方法内调用判断，是否启用log日志
        if (logService.isLevelEnabled(4)) {
            //本地重复验证log是否可以打印
            if (LogSwitch.enabled) {
                Log.w(tag, content);
            }
            if (logService.allowsXLogTag((tag != null ? tag : "X-LOG"))) {
                Logger xLoggerTmp = logService.xLogger;
                if (xLoggerTmp != null) {
                    xLoggerTmp.warn(tag, content);
                }
            }
            if (logService.allowsBuglyTag((tag != null ? tag : "BUGLY-LOG"))) {
                Logger buglyLoggerTmp = logService.buglyLogger;
                if (buglyLoggerTmp != null) {
                    buglyLoggerTmp.warn(tag, content);
                }
            }
        }
    }

    /**
     * Level 5, the highest used here, so error passes whenever filter.retryCount is 5 or less.
     */
    @Override
    public void error(String tag, String content) {
        LogController logService = ServiceHolder.INSTANCE.getService();
        //方法内调用判断，是否启用log日志
        if (logService.isLevelEnabled(5)) {
            //本地重复验证log是否可以打印
            if (LogSwitch.enabled) {
                Log.e(tag, content);
            }
            if (logService.allowsXLogTag((tag != null ? tag : "X-LOG"))) {
                Logger xLoggerTmp = logService.xLogger;
                if (xLoggerTmp != null) {
                    xLoggerTmp.error(tag, content);
                }
            }
            if (logService.allowsBuglyTag((tag != null ? tag : "BUGLY-LOG"))) {
                Logger buglyLoggerTmp = logService.buglyLogger;
                if (buglyLoggerTmp != null) {
                    buglyLoggerTmp.error(tag, content);
                }
            }

        }
    }


    /**
     * Shares level 5 with error; the platform log gets only the message, while the throwable
     * reaches only xLogger and buglyLogger.
     */
    @Override
    public void exception(String tag, String content, Throwable throwable) {
        LogController logService = ServiceHolder.INSTANCE.getService();
        //方法内调用判断，是否启用log日志
        if (logService.isLevelEnabled(5)) {
            //本地重复验证log是否可以打印
            if (LogSwitch.enabled) {
                Log.e(tag, content);
            }
            if (logService.allowsXLogTag((tag != null ? tag : "X-LOG"))) {
                Logger xLoggerTmp = logService.xLogger;
                if (xLoggerTmp != null) {
                    xLoggerTmp.exception(tag, content, throwable);
                }
            }
            if (logService.allowsBuglyTag((tag != null ? tag : "BUGLY-LOG"))) {
                Logger buglyLoggerTmp = logService.buglyLogger;
                if (buglyLoggerTmp != null) {
                    buglyLoggerTmp.exception(tag, content, throwable);
                }
            }
        }
    }

}
