package platform.compat;

import android.os.Build;

import app.window.FullscreenWindowStyle;
import app.window.TransparentWindowStyle;
import app.window.WindowStyle;

/**
 * SDK related compatibility implementations.
 */
public final class SdkCompat {

    /**
     * instance is a shared singleton.
     */
    public static final SdkCompat instance = new SdkCompat();

    /**
     * The window style is chosen once, at class initialisation, by whether the SDK level is at
     * least 30, and never switches afterwards.
     */
    public static final WindowStyle windowStyle = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            ? new TransparentWindowStyle()
            : new FullscreenWindowStyle();
}
