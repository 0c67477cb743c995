/*
 * Runs on demand to pass the wheel's current item index to its selection listener, and does
 * nothing when no listener is set.
 */
package app.wheel.select;

import com.evroren.app.date_select.pickerview.view.WheelView;

/**
 * Reports the item the wheel settled on to its listener.
 */
public final class ItemSelectedRunnable implements Runnable {

    public final WheelView wheelView;

    public ItemSelectedRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        // The listener is read when this runs, not when constructed.
        WheelView.OnItemSelectedListener listener = wheelView.onItemSelectedListener;
        if (listener != null) {
            listener.onItemSelected(wheelView.getCurrentItem());
        }
    }
}
