/*
 * Describes which installed version codes an update prompt applies to, read from JSON by the Gson
 * field names. isTarget checks an explicit list of codes first, and otherwise an optional minimum
 * and maximum.
 */
package com.dradalio.app.sns.feature.update.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class TargetVersionData {
    @SerializedName(value = "vercs")
    private final ArrayList<Long> verCodes = new ArrayList<>();
    @SerializedName(value = "max_verc")
    private long maxVerCode;
    @SerializedName(value = "min_verc")
    private long minVerCode;

    public final long getMaxVerCode() {
        return this.maxVerCode;
    }

    public final long getMinVerCode() {
        return this.minVerCode;
    }

    public final ArrayList<Long> getVerCodes() {
        return this.verCodes;
    }

    /**
     *
     * @param verCode 本地apk version
     * @return 是否在该版本中提醒
     */
    public final boolean isTarget(long verCode) {

        // A nonempty list overrides both bounds.
        if (!verCodes.isEmpty()) {
            return verCodes.contains(verCode);
        } else {
            // A zero bound counts as unset. Example: min 100 and max 0 match 100 and above; both
            // zero fall to the range check and match only 0.
            if ((maxVerCode == 0) && (minVerCode > 0)) {
                return verCode >= minVerCode;
            }
            if ((maxVerCode > 0) && (minVerCode == 0)) {
                return verCode <= maxVerCode;
            }

            return minVerCode <= verCode && maxVerCode >= verCode;
        }
    }

    public final void setMaxVerCode(long maxVerCode) {
        this.maxVerCode = maxVerCode;
    }

    public final void setMinVerCode(long minVerCode) {
        this.minVerCode = minVerCode;
    }

    @Override
    public String toString() {
        return "TargetVersionData(verCodes=" + verCodes + ", maxVerCode=" + maxVerCode + ", minVerCode=" + minVerCode + ')';
    }
}
