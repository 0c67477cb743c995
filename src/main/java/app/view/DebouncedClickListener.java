/*
 * Wraps a click callback so that rapid repeat clicks on the same listener instance are dropped.
 */
package app.view;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private final kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener;

    protected DebouncedClickListener(final kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
        this.listener = listener;
    }

    public long lastClickTime = 0;

    // clicks within 500 ms of the last accepted one are ignored
    @Override
    public void onClick(final View v) {
        final long now = System.currentTimeMillis();
        // The gap must be greater than 500 ms, so a click exactly 500 ms later is dropped. Because
        // lastClickTime starts at 0, the first click always gets through.
        if (now - lastClickTime > 500) {
            lastClickTime = now;
            listener.invoke(v);
        }
    }
}
