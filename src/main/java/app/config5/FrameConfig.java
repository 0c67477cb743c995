package app.config5;

import android.content.Context;
import android.view.View;

import ji.l_2;

import app.callbacks.e_2;

public final class FrameConfig {
    /**
     * spacing defaults to 20, and viewFactory stays null until set.
     */
    public int spacing = 20;
    public l_2<? super Context, ? extends View> viewFactory;

    public FrameConfig() {}

    public FrameConfig(e_2 marker) {}
}
