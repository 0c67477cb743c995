package platform.compat;

import app.ext.DefaultProvider;
import ext.ExtProvider;
import ext.ModernExtProvider;
import app.util.AppUtils;
import app.window.FullscreenWindowStyle;
import app.window.TransparentWindowStyle;
import app.window.WindowStyle;

/**
 * SDK related compatibility implementations.
 */
public final class SdkCompat implements AsyncPinnedRenderer {

    /**
     * instance is a shared singleton.
     */
    public static final SdkCompat instance = new SdkCompat();

    /**
     * Each compat field chooses its implementation once, at class initialisation, by whether the
     * SDK level is at least 30, and never switches afterwards.
     */
    public static final AsyncPinnedRenderer compatService = (AppUtils.isSdkAtLeast(30))
            ? new SinglePinRenderer()
            : new ParamEncoder();

    public static final ExtProvider compatCache = (AppUtils.isSdkAtLeast(30))
            ? new ModernExtProvider()
            : new DefaultProvider();

    public static final WindowStyle compatNetwork = (AppUtils.isSdkAtLeast(30))
            ? new TransparentWindowStyle()
            : new FullscreenWindowStyle();
}
