/*
 * Runs a chain of insets functions on each dispatch. Each function gets the view, the insets
 * returned by the previous function, and a fresh PaddingSnapshot built from the stored one.
 */
package app.view;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public WindowInsetsListener(final List list, final PaddingSnapshot padding, final boolean persist, final Function3 func) {
        this.listeners = list;
        this.insets = padding;
        this.persistent = persist;
        this.listener = func;
    }

    public final List listeners;
    public final PaddingSnapshot insets;
    public final Function3 listener;
    public final boolean persistent;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        WindowInsetsCompat inset = insets;
        for (Object func : listeners) {
            inset = (WindowInsetsCompat) ((Function3) func).invoke(v, inset, new PaddingSnapshot(this.insets));
        }

        // a non-persistent listener runs only once
        if (!persistent) {
            // Removal happens after the loop, so a non-persistent function still runs on this
            // pass; the shared list must support removal.
            listeners.remove(listener);
        }
        return inset;
    }
}
