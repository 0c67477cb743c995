// Stand-in for mars xlog's file appender (com.tencent.mars.xlog), whose native library cannot be
// had here. A small replacement: plain text lines, one file per day named <prefix>_yyyyMMdd.xlog
// in the log dir; no compression or encryption. Lines below the open level are dropped.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_NONE = 6;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    public static final int ZLIB_MODE = 0;
    public static final int ZSTD_MODE = 1;

    public static class XLogConfig {
        public int level = LEVEL_INFO;
        public int mode = AppednerModeAsync;
        public String logdir;
        public String nameprefix;
        public String pubkey = "";
        public int compressmode = ZLIB_MODE;
        public int compresslevel = 0;
        public String cachedir;
        public int cachedays = 0;
    }

    private final Object lock = new Object();
    private int level = LEVEL_NONE;
    private File logDir;
    private String namePrefix;
    private long maxFileSize;
    private long maxAliveSeconds;
    private Writer writer;
    private String openDay;

    public void setMaxFileSize(long instance, long size) {
        maxFileSize = size;
    }

    public void setMaxAliveTime(long instance, long seconds) {
        maxAliveSeconds = seconds;
    }

    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        synchronized (lock) {
            this.level = level;
            this.logDir = new File(logDir);
            this.namePrefix = namePrefix;
            this.logDir.mkdirs();
            removeExpired();
        }
    }

    private void removeExpired() {
        if (maxAliveSeconds <= 0) return;
        File[] files = logDir.listFiles();
        if (files == null) return;
        long limit = System.currentTimeMillis() - maxAliveSeconds * 1000L;
        for (File f : files) {
            if (f.getName().startsWith(namePrefix + "_") && f.getName().endsWith(".xlog") && f.lastModified() < limit) {
                f.delete();
            }
        }
    }

    private Writer writerFor(String day) throws IOException {
        if (writer != null && day.equals(openDay)) return writer;
        if (writer != null) writer.close();
        File file = new File(logDir, namePrefix + "_" + day + ".xlog");
        if (maxFileSize > 0 && file.length() >= maxFileSize) {
            file.delete();
        }
        writer = new FileWriter(file, true);
        openDay = day;
        return writer;
    }

    private void write(int lineLevel, String levelName, String tag, String msg) {
        synchronized (lock) {
            if (logDir == null || lineLevel < level) return;
            Date now = new Date();
            try {
                Writer w = writerFor(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
                w.write("[" + levelName + "][" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                        + "][" + tag + "] " + msg + "\n");
                if (lineLevel >= LEVEL_ERROR) w.flush();
            } catch (IOException ignored) {
                // A log line that cannot be written is dropped.
            }
        }
    }

    @Override
    public void logV(String tag, String msg) {
        write(LEVEL_VERBOSE, "V", tag, msg);
    }

    @Override
    public void logD(String tag, String msg) {
        write(LEVEL_DEBUG, "D", tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        write(LEVEL_INFO, "I", tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        write(LEVEL_WARNING, "W", tag, msg);
    }

    @Override
    public void logE(String tag, String msg) {
        write(LEVEL_ERROR, "E", tag, msg);
    }

    @Override
    public void appenderFlush(boolean sync) {
        synchronized (lock) {
            try {
                if (writer != null) writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (lock) {
            try {
                if (writer != null) writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
            openDay = null;
            logDir = null;
        }
    }
}
