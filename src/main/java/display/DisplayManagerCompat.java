/*
 * Wraps a Context for display access and exposes static pass-throughs that ask a DisplayManager
 * for one display by id or for all displays.
 */
package display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.WeakHashMap;

/**
 * Helper for accessing features in {@link android.hardware.display.DisplayManager}.
 */
public final class DisplayManagerCompat {

    public static final WeakHashMap<Context, DisplayManagerCompat> instances = new WeakHashMap();
    public final Context context;

    public DisplayManagerCompat(Context context) {
        this.context = context;
    }

    public static class Api17Impl {

        /**
         * Yields null when the manager has no display with that id.
         */
        public static Display getDisplay(DisplayManager displayManager, int displayId) {
            return displayManager.getDisplay(displayId);
        }

        public static Display[] getDisplays(DisplayManager displayManager) {
            return displayManager.getDisplays();
        }
    }
}
