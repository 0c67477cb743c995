package app.view;

import android.view.View;

import g1.c0_2;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(final View v) {
        // Removing itself first makes this run only on the first attach.
        v.removeOnAttachStateChangeListener(this);
        c0_2.h_2.c(v);
    }

    @Override
    public void onViewDetachedFromWindow(final View v) {
        // Nothing to do
    }
}
