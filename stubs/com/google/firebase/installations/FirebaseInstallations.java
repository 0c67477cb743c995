// Stand-in for Firebase Installations (not served by Maven Central): a local installation id,
// made once per process, with no registration server.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private String id;

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public synchronized Task<String> getId() {
        ensureId();
        return Tasks.forResult(id);
    }

    private synchronized void ensureId() {
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
    }

    /** Runs the pending installation work: makes sure the id exists. */
    public static void b(FirebaseInstallations installations) {
        installations.ensureId();
    }
}
