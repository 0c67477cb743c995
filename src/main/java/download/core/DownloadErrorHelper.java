package download.core;

import android.os.SystemClock;
import android.util.Log;

import app.download.ErrorInfo;
import app.im.CloudConfigReader;
import app.ipc.ExceptionMessageKt;
import app.joint.LogEvent;
import app.remote.config.JsonValue;
import app.locator.ImplLocator;
import app.util.AppUtils;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;
import com.dradalio.app.sns.feature.downloader.exception.DownloadException;
import com.dradalio.app.sns.feature.downloader.exception.DownloadFileException;
import com.dradalio.app.sns.feature.downloader.exception.DownloadHttpException;
import com.dradalio.app.sns.feature.downloader.exception.DownloadThreadUnknownException;
import com.dradalio.app.sns.feature.downloader.exception.DownloadWriteCacheException;
import com.dradalio.app.sns.feature.downloader.exception.TorrentException;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.random.XorWowRandom;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class DownloadErrorHelper {
    // Reports the exception and up to two levels of its causes.
    public static final LogEvent buildExceptionEvent(Throwable th, String actionType) {
        Throwable cause;
        Throwable innerCause;
        // The fields shift by one level with the type. For a DownloadException, card_ gets the
        // exception, ser_ its cause and tag_ the cause's cause. For any other throwable, ser_ gets
        // the throwable itself and tag_ its cause.
        LogEvent event = ImplLocator.getService("download_exception").put2("action_type", actionType);
        if (th instanceof DownloadException) {
            DownloadException downloadException = (DownloadException) th;
            event.put2("card_id", downloadException.getClass().getSimpleName());
            event.put2("card_tag", downloadException.getDescription());
            cause = th.getCause();
        } else {
            cause = th;
        }
        if (cause != null) {
            event.put2("ser_id", cause.getClass().getSimpleName());
            String message = cause.getMessage();
            event.put2("ser_word", message == null ? "" : message);
            innerCause = cause.getCause();
        } else {
            // cause is null here, so innerCause is null and the tag_ fields are skipped.
            innerCause = cause;
        }
        if (innerCause != null) {
            event.put2("tag_id", innerCause.getClass().getSimpleName());
            String message = innerCause.getMessage();
            event.put2("tag_name", message != null ? message : "");
        }
        // The full stack trace of the original throwable is attached, whichever branches ran
        // above.
        event.put2("ext0", Log.getStackTraceString(th));
        return event;
    }

    public static final boolean shouldReportException() {
        boolean report;
        if (DownloadConfig.exceptionReportPercent == -1) {
            ConfigManager configManager = ConfigManager.INSTANCE;
            JsonValue value = CloudConfigReader.readConfigValue(ConfigManager.appInfo, "please call init method first", configManager, "base", "download_sdk", "exception_report_percent");
            // When no value comes back the default is 100, which makes the method return false
            // without drawing a number.
            DownloadConfig.exceptionReportPercent = value != null ? value.asInt() : 100;
            AppUtils.logDebug(new StringBuilder("config get exception_report_percent = ").append(DownloadConfig.exceptionReportPercent).toString());
        }
        int percent = DownloadConfig.exceptionReportPercent;
        if (percent >= 100) {
            return false;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        // The generator is seeded from the low and high 32 bits of the uptime, so each call gets a
        // fresh generator.
        XorWowRandom random = new XorWowRandom((int) uptimeMillis, (int) (uptimeMillis >> 32));
        // Example: with percent 30, the method returns true when the draw from 0 to 99 is 31 or
        // more.
        if (random.nextInt(0, 100) > percent) {
            report = true;
        } else {
            report = false;
        }
        return report;
    }

    public static final ErrorInfo toDownloadError(Throwable th) {
        String errorText;
        int code;
        // A positive HTTP code is offset by 20000, so 404 gives 20404. A zero or negative code
        // falls back to the cause: an EOFException gives 10011 and anything else 20000.
        if (th instanceof DownloadHttpException) {
            errorText = "http error";
            DownloadHttpException downloadHttpException = (DownloadHttpException) th;
            if (downloadHttpException.getHttpCode() > 0) {
                code = 20000 + downloadHttpException.getHttpCode();
            } else if (th.getCause() instanceof EOFException) {
                code = 10011;
            } else {
                code = 20000;
            }
        } else if (th instanceof DownloadFileException) {
            errorText = "file error";
            Throwable cause = th.getCause();
            // FileNotFoundException and EOFException are subclasses of IOException, so they are
            // tested before the generic IOException branch below.
            if (cause instanceof FileNotFoundException) {
                code = 10010;
            } else if (cause instanceof EOFException) {
                code = 10011;
            } else if (!(cause instanceof IOException)) {
                String message = th.getMessage();
                if (message != null && message.contains("md5 does not match")) {
                    code = 10013;
                } else {
                    if (Intrinsics.areEqual(th.getMessage(), "File is deleted in download")) {
                        code = 10014;
                    } else {
                        code = 10000;
                    }
                }
            } else {
                String message2 = th.getMessage();
                // An IOException cause gives 10012 when the message holds either the no-space text
                // or the ENOSPC name, and 10000 otherwise.
                if (message2 == null || !message2.contains("No space left on device")) {
                    String message3 = th.getMessage();
                    if (message3 == null || !message3.contains("ENOSPC")) {
                        code = 10000;
                    } else {
                        code = 10012;
                    }
                } else {
                    code = 10012;
                }
            }
        } else if (th instanceof DownloadWriteCacheException) {
            errorText = "write cache error";
            code = 30000;
        } else if (th instanceof DownloadThreadUnknownException) {
            errorText = "download thread error";
            code = 40000;
        } else if (th instanceof TorrentException) {
            errorText = ExceptionMessageKt.appendMessage(th, new StringBuilder("download torrent error, "));
            // The torrent exception's own code is offset by 50000, so code 3 becomes 50003.
            code = 50000 + ((TorrentException) th).getCode();
        } else {
            // Only a null th fails this test, and it gets the bare text "other error".
            if (th instanceof Throwable) {
                errorText = "other error[" + th.getClass().getName() + ": " + th.getMessage() + ']';
            } else {
                errorText = "other error";
            }
            code = 90000;
        }
        return new ErrorInfo(code, errorText, th);
    }
}
