package app.core;

import android.app.Application;

/**
 * Root of the app's Application classes; the lifecycle work is in its subclasses.
 */
public abstract class CoreApplication extends Application {
}
