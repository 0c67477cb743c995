/*
 * On each global layout, compares the window's visible height with the last one stored in
 * KeyboardState. When it has changed, the content view's layout-params height is set so the view
 * fits above the keyboard, or is put back to MATCH_PARENT. In multi-window mode any hidden part
 * shrinks the view. Otherwise only a hidden part larger than a quarter of the root's height counts
 * as the keyboard, and KeyboardState.extraOffset is added back. requestLayout is called only when
 * the height actually changes.
 */
package app.upload2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/* listens keyboard height and resizes the content view to the visible area */
public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FrameLayout root;
    public final View contentView;
    /**
     * Weak, so the listener does not keep the activity alive. A cleared reference counts as not
     * being in multi-window mode.
     */
    public final WeakReference activityRef;
    public final FrameLayout.LayoutParams lp;

    public KeyboardHeightListener(FrameLayout root, View contentView, WeakReference activityRef, FrameLayout.LayoutParams lp) {
        this.root = root;
        this.contentView = contentView;
        this.activityRef = activityRef;
        this.lp = lp;
    }

    @Override
    public final void onGlobalLayout() {
        FrameLayout root = this.root;
        View contentView = this.contentView;
        WeakReference activityRef = this.activityRef;
        FrameLayout.LayoutParams lp = this.lp;
        int fullHeight = root.getHeight();
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        // lastVisibleHeight is static and shared by all listeners. An unchanged height returns at
        // once, so the layout pass started by requestLayout does not resize the view again.
        if (visibleHeight != KeyboardState.lastVisibleHeight) {
            KeyboardState.lastVisibleHeight = visibleHeight;

            // The part of the root outside the visible frame: a root of 2000 px with a visible
            // frame of 1200 px gives 800.
            int diff = fullHeight - visibleHeight;

            boolean multiwindow = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Activity activity = (Activity) activityRef.get();
                if (activity != null) {
                    multiwindow = activity.isInMultiWindowMode();
                }
            }
            /* split mode unavailable in Android N below */
            if (multiwindow) {
                /* split window on screen */
                if (diff > 0) {
                    // In split mode any positive diff counts and extraOffset is not used: root
                    // 1000 with diff 100 gives a height of 900.
                    int visible = fullHeight - diff;
                    int curHeight = lp.height;

                    if (curHeight != visible) {
                        lp.height = visible;
                        contentView.requestLayout();
                    }
                } else {
                    int curHeight = lp.height;
                    // MATCH_PARENT restores the full height.
                    int fullscreen = FrameLayout.LayoutParams.MATCH_PARENT;
                    if (curHeight != fullscreen) {
                        lp.height = fullscreen;
                        contentView.requestLayout();
                    }
                }
            } else if (diff > (fullHeight >> 2)) {
                /* keyboard shown */
                // extraOffset is subtracted from the hidden part, so the content keeps that many
                // extra pixels.
                int offset = diff - KeyboardState.extraOffset;
                // With root 2000 and diff 800, the threshold is 500, so this branch runs.
                // extraOffset 0 gives a height of 1200, and extraOffset 50 gives 1250.
                int visible = fullHeight - offset;
                int curHeight = lp.height;
                if (curHeight != visible) {
                    lp.height = visible;
                    contentView.requestLayout();
                }
            } else {
                int curHeight = lp.height;
                int fullscreen = FrameLayout.LayoutParams.MATCH_PARENT;
                if (curHeight != fullscreen) {
                    lp.height = fullscreen;
                    contentView.requestLayout();
                }
            }
        }
    }
}
