package app.config5;

import android.content.Context;
import android.view.View;

import app.widget.BaseCustomView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CacheConfig {
    public boolean enabled = true;
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes. The int product fits before it is widened to long.
     */
    public long maxSize = 200 * 1024 * 1024; // 200MB
    /** The page is laid out under the status bar. */
    public boolean immersive;
    public boolean immersiveStatusBar;
    /** The app bar leaves room for the status bar above it. */
    public boolean fitsStatusBar;
    public boolean supportsLightStatusBar;
    public Function1<? super Context, ? extends BaseCustomView> cacheFactory;
    public Function1<? super Context, ? extends View> viewFactory;

    public CacheConfig() {}

    public CacheConfig(DefaultConstructorMarker marker) {}
}
