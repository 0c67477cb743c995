/*
 * Formats a millisecond epoch timestamp with a SimpleDateFormat the caller supplies.
 */
package app.util3;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {

    public static String format(long time, SimpleDateFormat sdf) {
        return sdf.format(new Date(time));
    }
}
