package app.upload2;

import android.annotation.SuppressLint;

import com.dradalio.app.R;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatTime(Long l) {
        try {
            long longValue;
            SimpleDateFormat simpleDateFormat;
            String str = "";
            if (l == null) {
                return str;
            }
            // a 10-digit value is in seconds
            if (String.valueOf(l.longValue()).length() == 10) {
                // Any other length is taken as milliseconds, e.g. 1234567890 becomes
                // 1234567890000.
                longValue = l.longValue() * 1000;
            }
            else {
                longValue = l.longValue();
            }
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            Date date2 = new Date(longValue);
            String format = simpleDateFormat2.format(date);
            String format2 = simpleDateFormat2.format(date2);
            // Only the years are compared, so any date in another year gets the full format.
            if (format.substring(0, 4).equals(format2.substring(0, 4))) {
                // Both strings parse back to midnight, so the difference is whole days, and
                // 86400000 is exactly one day.
                long time = simpleDateFormat2.parse(format).getTime() - simpleDateFormat2.parse(format2).getTime();
                if (time == 0) {
                    simpleDateFormat = new SimpleDateFormat("HH:mm");
                }
                else if (time == 86400000) {
                    simpleDateFormat = new SimpleDateFormat("HH:mm");
                    return AppUtils.appContext.getString(R.string.h6, simpleDateFormat.format(Long.valueOf(longValue)));
                }
                else {
                    simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                }
            }
            else {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            }
            return simpleDateFormat.format(Long.valueOf(longValue));
        } catch (Throwable th) {
            // A ParseException from parse is rethrown unchecked.
            throw sneakyThrow(th);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
