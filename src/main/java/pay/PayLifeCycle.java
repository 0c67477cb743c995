/*
 * Holds the default pay type passed at construction and exposes the newest such object through a
 * static field. Its seven activity lifecycle hooks all have empty bodies, so registering it
 * watches activities without acting on them.
 */
package pay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by PaySdk.init with the app's default pay type; the last one registered is instance.
 */
public class PayLifeCycle implements Application.ActivityLifecycleCallbacks {
    public static PayLifeCycle instance;

    public final String defaultPayType;

    public PayLifeCycle(String defaultPayType) {
        this.defaultPayType = defaultPayType;
        // Each construction overwrites instance, so anyone reading it sees only the newest
        // object's default pay type.
        instance = this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
