package app.anr;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.fensatix.FensaTix;

/**
 * Deletes the sent reports once the server confirms success. Variant 0 runs
 * under the crash shield of {@link AnrReporter}.
 */
public final class InstrumentSendCallback implements GraphRequest.Callback {
    /**
     * 0 runs the class-level check and the catch-all for other throwables; any other value skips
     * both.
     */
    public final int variant;
    public final List instruments;

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        int variant = this.variant;
        // Stays null, so a missing JSON body never compares equal to TRUE.
        Boolean noResult = null;
        switch (variant) {
            case 0:
                {
                    Iterable reports = instruments;
                    if (!FensaTix.isIgnored(AnrReporter.class)) {
                        try {
                            if (graphResponse.getError() == null) {
                                JSONObject json = graphResponse.getJSONObject();
                                // Reports are handled only when there is no error and success is true. A
                                // missing or non-boolean success key throws JSONException, which
                                // is swallowed.
                                if (Intrinsics.areEqual(json != null ? Boolean.valueOf(json.getBoolean("success")) : noResult, Boolean.TRUE)) {
                                    for (InstrumentData data : (Iterable<InstrumentData>) reports) {
                                        data.clear();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // a malformed response leaves the reports in place
                        } catch (Throwable e) {
                            // Only variant 0 catches other throwables; in the default branch they
                            // propagate to the caller.
                            FensaTix.reportCrash(e, AnrReporter.class);
                        }
                    }
                    return;
                }
            default:
                {
                    Iterable reports = instruments;
                    try {
                        if (graphResponse.getError() == null) {
                            JSONObject json = graphResponse.getJSONObject();
                            if (Intrinsics.areEqual(json != null ? Boolean.valueOf(json.getBoolean("success")) : noResult, Boolean.TRUE)) {
                                for (InstrumentData data : (Iterable<InstrumentData>) reports) {
                                    data.clear();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // a malformed response leaves the reports in place
                    }
                    return;
                }
        }
    }

    /**
     * Every element must be InstrumentData, because both loops cast to it.
     */
    public InstrumentSendCallback(List list, int variant) {
        this.variant = variant;
        this.instruments = list;
    }
}
