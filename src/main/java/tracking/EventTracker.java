package tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The pay module's event tracker: an event goes to Firebase Analytics with the user's uid and
 * its key/value pairs (keys at even places, values after them).
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String name, String uid, Object... keyValues) {
        Bundle params = new Bundle();
        params.putString("uid", uid);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.putString(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }
}
