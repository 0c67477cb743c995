/*
 * Formats a timestamp relative to today. Today gives "HH:mm", exactly one day back fills the
 * R.string.h6 template with the time, other days in the same year give "MM-dd HH:mm", and other
 * years give the full date and time. A null timestamp gives an empty string.
 */
package app.upload2;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import com.dradalio.app.R;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatTime(Long timestamp) {
        try {
            long millis;
            SimpleDateFormat simpleDateFormat;
            if (timestamp == null) {
                return "";
            }
            // a 10-digit value is in seconds
            if (String.valueOf(timestamp.longValue()).length() == 10) {
                millis = timestamp.longValue() * 1000;
            }
            else {
                millis = timestamp.longValue();
            }
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date(System.currentTimeMillis());
            Date then = new Date(millis);
            String todayText = dayFormat.format(today);
            String thenText = dayFormat.format(then);
            // Compares the four-digit year prefixes of the two yyyy-MM-dd strings.
            if (todayText.substring(0, 4).equals(thenText.substring(0, 4))) {
                // Both strings parse back to midnight, so the difference is whole days.
                long dayDiff = dayFormat.parse(todayText).getTime() - dayFormat.parse(thenText).getTime();
                if (dayDiff == 0) {
                    simpleDateFormat = new SimpleDateFormat("HH:mm");
                }
                else if (dayDiff == DateUtils.DAY_IN_MILLIS) {
                    simpleDateFormat = new SimpleDateFormat("HH:mm");
                    return AppUtils.appContext.getString(R.string.h6, simpleDateFormat.format(Long.valueOf(millis)));
                }
                else {
                    // Reached for earlier days in the same year and also for future days, where
                    // dayDiff is negative.
                    simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                }
            }
            else {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            }
            return simpleDateFormat.format(Long.valueOf(millis));
        } catch (Throwable th) {
            // A ParseException from parse is a checked exception; it is rethrown as is, without
            // being declared or wrapped.
            throw sneakyThrow(th);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
