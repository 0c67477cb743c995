// Stand-in for Alerter (com.tapadoo.alerter), which Maven Central does not serve: builds an Alert
// for an activity and shows it on the activity's decor view, replacing alerts already shown.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public final class Alerter {
    /** The decor view the last alert was shown on. */
    public static WeakReference<ViewGroup> decorView;

    private final WeakReference<Activity> activity;
    private final Alert alert;

    private Alerter(Activity activity, Alert alert) {
        this.activity = new WeakReference<>(activity);
        this.alert = alert;
    }

    public static Alerter create(Activity activity, int layoutId) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null");
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decorView = new WeakReference<>(decor);
        return new Alerter(activity, new Alert(activity, layoutId));
    }

    public Alert getAlert() {
        return alert;
    }

    public View getLayoutContainer() {
        return alert.getLayoutContainer();
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        Activity a = activity.get();
        if (a != null) {
            alert.setAlertBackgroundColor(ContextCompat.getColor(a, colorResId));
        }
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        alert.setDuration(milliseconds);
        return this;
    }

    /**
     * Unlike Alerter, which slides its alert in and out, this stub adds and removes the view with
     * no animation. If the activity has been collected or is finishing, the alert is returned
     * without being shown.
     */
    public Alert show() {
        Activity a = activity.get();
        if (a == null || a.isFinishing()) {
            return alert;
        }
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof Alert) {
                decor.removeView(child);
            }
        }
        decor.addView(alert);
        return alert;
    }

    public static boolean isShowing() {
        ViewGroup decor = decorView != null ? decorView.get() : null;
        if (decor == null) {
            return false;
        }
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof Alert) {
                return true;
            }
        }
        return false;
    }
}
