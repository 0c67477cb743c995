/*
 * Keeps process-wide static state: a singleton instance, two fixed code sets, the current
 * credentials, an event queue and a request counter. credentials and eventQueue start null until
 * initialize runs. Each initialize call replaces the credentials and starts a new empty queue,
 * dropping any earlier queued events. JalriNiaCredentials is an immutable holder for the three
 * strings with value equality.
 */
package app.jalrinia;

import com.facebook.internal.Logger;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.SetsKt;



import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class JalriNiaConfig {
    public static final JalriNiaConfig instance;
    public static final HashSet<Integer> retryCodes;
    public static final HashSet<Integer> successCodes;
    public static JalriNiaConfig.JalriNiaCredentials credentials = null;
    public static List<Map<String, Object>> eventQueue = null;
    /**
     * Starts at 0 and is not changed in this class.
     */
    public static int requestCount = 0;


    public static final class JalriNiaCredentials {
        public final String datasetId;
        public final String jalriNiaUrl;
        public final String accessKey;

        public JalriNiaCredentials(String datasetId, String jalriNiaUrl, String accessKey) {
            this.datasetId = datasetId;
            this.jalriNiaUrl = jalriNiaUrl;
            this.accessKey = accessKey;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance is equal at once and another type is not; otherwise the three
            // fields are compared in order, a full match breaks out of the labelled block, and any
            // mismatch falls through to result = false.
            boolean result = true;
            if (this != other) {
                if (other instanceof JalriNiaConfig.JalriNiaCredentials) {
                    sameValues:
                    {
                        JalriNiaConfig.JalriNiaCredentials credentials = (JalriNiaConfig.JalriNiaCredentials) other;
                        String ownValue = this.datasetId;
                        String otherValue = credentials.datasetId;
                        // Fields are compared through Intrinsics.areEqual.
                        if (Intrinsics.areEqual(ownValue, otherValue)) {
                            ownValue = this.jalriNiaUrl;
                            otherValue = credentials.jalriNiaUrl;
                            if (Intrinsics.areEqual(ownValue, otherValue)) {
                                String ownKey = this.accessKey;
                                String otherKey = credentials.accessKey;
                                if (Intrinsics.areEqual(ownKey, otherKey)) {
                                    break sameValues;
                                }
                            }
                        }

                        result = false;
                    }
                } else {
                    result = false;
                }
            }

            return result;
        }

        @Override
        public int hashCode() {
            // Combines as (datasetId * 31 + jalriNiaUrl) * 31 + accessKey, calling hashCode on
            // each field directly, so all three must be non-null here.
            int hash = this.datasetId.hashCode() * 31;
            int combined = (hash + this.jalriNiaUrl.hashCode()) * 31;
            return this.accessKey.hashCode() + combined;
        }

        @Override
        public String toString() {
            // Produces JalriNiaCredentials(datasetID=…, jalriNiaURL=…, accessKey=…) with every
            // value written out.
            StringBuilder builder = new StringBuilder("JalriNiaCredentials(datasetID=");
            builder.append(this.datasetId);
            builder.append(", jalriNiaURL=").append(this.jalriNiaUrl);
            StringBuilder prefix = builder.append(", accessKey=");
            return prefix.append(this.accessKey).append(')').toString();
        }
    }

    static {
        instance = new JalriNiaConfig();
        // Success holds 200 and 202, retry holds 503, 504 and 429; nothing in this class changes
        // them afterwards.
        successCodes = SetsKt.hashSetOf(new Integer[]{200, 202});
        retryCodes = SetsKt.hashSetOf(new Integer[]{503, 504, 429});
    }

    public static final void initialize(String datasetId, String jalriNiaUrl, String accessKey) {
        Logger.Companion loggerSink = Logger.Companion;
        LoggingBehavior behavior = LoggingBehavior.APP_EVENTS;
        FacebookSdk.isLoggingBehaviorEnabled(behavior);
        credentials = new JalriNiaCredentials(datasetId, jalriNiaUrl, accessKey);
        eventQueue = new ArrayList<>();
    }
}
