/*
 * Mutable pair of a billing response code and a debug message, which toString joins into one log
 * line.
 */
package app.util;

import app.util3.StringConcat;

import com.google.android.gms.internal.play_billing.zzb;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    @Override
    public String toString() {
        // The code is rendered through zzb.zzl, not printed as a bare integer.
        return StringConcat.concat("Response Code: ", zzb.zzl(responseCode), ", Debug Message: ", debugMessage);
    }

}
