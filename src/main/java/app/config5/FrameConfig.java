package app.config5;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FrameConfig {
    /**
     * pageSize defaults to 20, and viewFactory stays null until set.
     */
    public int pageSize = 20;
    public Function1<? super Context, ? extends View> viewFactory;

    public FrameConfig() {}

    public FrameConfig(DefaultConstructorMarker marker) {}
}
