// Stand-in for Firebase Messaging's intent service base (not served by Maven Central): runs each
// intent through handleIntent and completes the given task when done.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class EnhancedIntentService extends Service {

    public abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Handles the intent, then completes the task whether or not handling threw. */
    public static void b(EnhancedIntentService service, Intent intent, TaskCompletionSource<Void> done) {
        try {
            service.handleIntent(intent);
        } finally {
            done.trySetResult(null);
        }
    }
}
