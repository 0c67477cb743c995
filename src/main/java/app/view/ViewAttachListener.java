/*
 * A one-shot listener that requests a new insets pass when the view is attached, then unregisters
 * itself so later attaches do nothing.
 */
package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(final View v) {
        v.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(v);
    }

    @Override
    public void onViewDetachedFromWindow(final View v) {
        // Nothing to do
    }
}
