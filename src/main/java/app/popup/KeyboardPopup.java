/*
 * Measures the soft keyboard's height with a zero-width, full-height popup that resizes with the
 * input method. A global layout listener compares the display height with the popup's visible
 * frame. updateKeyboardHeight records each change and posts a delayed HeightNotifier to a weakly
 * held KeyboardHeightListener. Call setHeightListener, then showPopup. Every show schedules a
 * re-show after 500 ms, with one more try a second later if that throws.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.dradalio.app.R;

import java.lang.ref.WeakReference;

public class KeyboardPopup extends PopupWindow {
    public Activity activity;
    public View parentView;
    public View contentView;
    /**
     * Baseline for delta. It starts at 0 and is only ever lowered, so it moves only if a negative
     * height is measured.
     */
    public int minKeyboardHeight;
    public int keyboardHeight;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Null until setHeightListener receives a non-null listener; until then, changes are recorded
     * but not reported.
     */
    public HeightNotifier heightListener2;

    public KeyboardPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.contentView = inflater.inflate(R.layout.kl, null, false);
        setContentView(contentView);
        // ADJUST_RESIZE makes the popup shrink when the keyboard shows, which is what lets its
        // visible frame reveal the keyboard's height.
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        setWidth(0);
        setHeight(LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows only while the activity is alive. The listener is removed before being added again, so
     * it stays registered once. Calling super.showAtLocation schedules no further re-show.
     */
    public void showSafely(View rootView, int gravity, int x, int y) {
        if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.dismiss();
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);

            super.showAtLocation(rootView, gravity, x, y);
        }

    }

    /**
     * Repeats of the current height are ignored. Each change cancels any pending notification and
     * posts a new one 100 ms later, so a burst of layout passes reports only the last height.
     * Heights of 100 or more count as open: 40 reports closed, 800 open.
     */
    public final void updateKeyboardHeight(int height, int orientation) {
        if (this.keyboardHeight != height) {
            this.keyboardHeight = height;
            if (this.keyboardHeight < this.minKeyboardHeight) {
                this.minKeyboardHeight = this.keyboardHeight;
            }

            if (this.heightListener2 != null && this.contentView != null) {
                this.contentView.removeCallbacks(this.heightListener2);
                this.heightListener2.height = height;
                this.heightListener2.orientation = orientation;
                this.heightListener2.keyboardOpen = height >= 100;
                // For example, a height of 800 with a minimum of 0 gives a delta of 800.
                this.heightListener2.delta = this.keyboardHeight - this.minKeyboardHeight;
                this.contentView.postDelayed(this.heightListener2, 100L);
            }

        }
    }

    public void setHeightListener(KeyboardHeightListener listener) {
        if (listener != null) {
            this.heightListener2 = new HeightNotifier(listener);
        }

    }

    /**
     * Skipped while showing. The layout listener is created once and reused.
     */
    public void showPopup() {
        if (!this.isShowing()) {
            if (this.globalLayoutListener == null) {
                this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // isInMultiWindowMode exists from API 24; in multi-window mode no height
                        // is measured.
                        if (Build.VERSION.SDK_INT >= 24 && KeyboardPopup.this.activity.isInMultiWindowMode()) {
                            return;
                        }

                        KeyboardPopup.this.calculateKeyboardHeight();
                    }
                };
            }

            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
            this.setBackgroundDrawable(new ColorDrawable(0));
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed() && parentView != null) {
                this.showAtLocation(this.parentView, Gravity.NO_GRAVITY, 0, 0);
            }
        }

    }

    /**
     * Every show, including the one from showPopup, posts a ShowRetryTask that dismisses the popup
     * and shows it again 500 ms later.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        this.contentView.postDelayed(new ShowRetryTask(this, parent, gravity, x, y), (long) 500);
    }

    /**
     * Runs on the view's thread through postDelayed. Through the weak reference the listener can
     * be collected, after which runs do nothing.
     */
    public static class HeightNotifier implements Runnable {
        public final WeakReference<KeyboardHeightListener> listenerRef;
        public int height;
        public int orientation;
        public boolean keyboardOpen;
        public int delta;

        public HeightNotifier(KeyboardHeightListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run() {
            KeyboardHeightListener listener = listenerRef.get();
            if (listener != null) {
                listener.onHeightChanged(this.height, this.orientation, this.keyboardOpen, this.delta);
            }

        }
    }

    /**
     * The height is the display height minus the visible frame's bottom: a 2400 display with the
     * frame ending at 1500 gives 900. All three branches pass on the same values.
     */
    private void calculateKeyboardHeight() {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int orientation = activity.getResources().getConfiguration().orientation;
        int keyboardHeight = point.y - rect.bottom;
        if (keyboardHeight == 0) {
            updateKeyboardHeight(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateKeyboardHeight(keyboardHeight, orientation);
        } else {
            updateKeyboardHeight(keyboardHeight, orientation);
        }
    }

    /**
     * Repeats a show with its saved arguments. If that throws, the error is printed and one more
     * attempt, without a catch, is posted a second later.
     */
    private class ShowRetryTask implements Runnable {
        private final KeyboardPopup popup;
        private final View view;
        private final int gravity;
        private final int x;
        private final int y;

        public ShowRetryTask(KeyboardPopup popup, View view, int gravity, int x, int y) {
            this.popup = popup;
            this.view = view;
            this.gravity = gravity;
            this.x = x;
            this.y = y;
        }

        @Override
        public void run() {
            try {
                this.popup.showSafely(view, gravity, x, y);
            } catch (Exception e) {
                e.printStackTrace();
                KeyboardPopup.this.contentView.postDelayed(new RetryShowTask(this), (long) 1000);
            }

        }

        public class RetryShowTask implements Runnable {
            private final ShowRetryTask showTask;

            public RetryShowTask(ShowRetryTask task) {
                this.showTask = task;
            }

            @Override
            public void run() {
                this.showTask.popup.showSafely(showTask.view, showTask.gravity, showTask.x, showTask.y);
            }
        }
    }
}
