package compat.listener;

import android.app.Activity;

/**
 * Told of an activity.
 */
public interface ActivityListener {
    void onActivity(Activity activity);
}
