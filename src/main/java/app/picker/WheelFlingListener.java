/*
 * Turns a fling gesture on a WheelView into inertial scrolling by scheduling a repeating task on
 * the view's own executor and keeping its future on the view.
 */
package app.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evroren.app.date_select.pickerview.view.WheelView;

import app.wheel.scroll.WheelInertiaTask;

import java.util.concurrent.TimeUnit;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        WheelView wheelView = this.wheelView;
        // Called before scheduling so that an earlier scroll task is cancelled rather than left
        // running beside the new one.
        wheelView.cancelScrollTask();
        // Starts at once and reruns every 5 ms; only velocityY is passed, so horizontal fling
        // speed has no effect on the wheel.
        wheelView.future = wheelView.executor.scheduleWithFixedDelay(new WheelInertiaTask(wheelView, velocityY), 0L, 5L, TimeUnit.MILLISECONDS);
        return true;
    }
}
