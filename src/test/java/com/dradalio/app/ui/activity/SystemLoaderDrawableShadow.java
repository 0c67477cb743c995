package com.dradalio.app.ui.activity;

import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The app's screens read their resources through FitResources, made with the framework's
 * Resources(AssetManager, DisplayMetrics, Configuration), which takes the system class loader.
 * A drawable named by class in XML (the default ProgressBar's AnimationScaleListDrawable) is
 * loaded through it: on a phone that loader holds the framework, under Robolectric it is the
 * JVM's, outside the sandbox, and the class it gives is no sandbox Drawable. This loads such a
 * drawable class through the sandbox, as the phone's loader would.
 */
@Implements(className = "android.graphics.drawable.DrawableInflater", isInAndroidSdk = false)
public class SystemLoaderDrawableShadow {

    @Implementation
    protected Drawable inflateFromClass(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, Drawable.class.getClassLoader()).asSubclass(Drawable.class)
                .getConstructor().newInstance();
    }
}
