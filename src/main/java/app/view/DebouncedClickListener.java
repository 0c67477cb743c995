package app.view;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private final ji.l_2<? super View, zh.h_2> listener;

    protected DebouncedClickListener(final ji.l_2<? super View, zh.h_2> listener) {
        this.listener = listener;
    }

    /**
     * Starting at 0 lets the first click through. The test is strict, so a click exactly 500 ms
     * later is ignored.
     */
    public long lastClickTime = 0;

    // clicks within 500 ms of the last accepted one are ignored
    @Override
    public void onClick(final View v) {
        final long now = System.currentTimeMillis();
        if (now - lastClickTime > 500) {
            lastClickTime = now;
            listener.invoke(v);
        }
    }
}
