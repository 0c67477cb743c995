// Stand-in for Alerter (com.tapadoo.alerter), which Maven Central does not serve: a small working
// replacement. An Alert is a view laid over the top of the activity window holding a custom
// layout; it removes itself after its duration.
package com.tapadoo.alerter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Alert extends FrameLayout {
    public static final long DEFAULT_DURATION = 3000L;

    private final View layoutContainer;
    private long duration = DEFAULT_DURATION;
    private final Runnable hideRunnable = this::hide;

    public Alert(Context context, int layoutId) {
        super(context);
        layoutContainer = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(layoutContainer);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public View getLayoutContainer() {
        return layoutContainer;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAlertBackgroundColor(int color) {
        layoutContainer.setBackgroundColor(color);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(hideRunnable, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    /** Removes the alert from the window. */
    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
