/*
 * Timer task that eases a WheelView by distance pixels. Each run moves 10% of what is left, at
 * least one pixel in the needed direction, and sends 1000 so the handler redraws. It stops once at
 * most 1 pixel is left, or when a non-looping wheel would reach an end. Both stops cancel the task
 * and send 3000 to trigger item selection.
 */
package app.wheel.scroll;

import com.evroren.app.date_select.pickerview.view.WheelView;

import java.util.TimerTask;

public final class WheelSmoothScrollTask extends TimerTask {

    public int step;
    public final WheelView wheelView;
    public int distance;
    // Integer.MAX_VALUE marks that the remaining offset has not been taken from distance yet
    public int remaining;

    public WheelSmoothScrollTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.distance = distance;
        this.remaining = Integer.MAX_VALUE;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        if (this.remaining == Integer.MAX_VALUE) {
            this.remaining = this.distance;
        }
        int current = this.remaining;
        // For 25 remaining the step is 2 (2.5 truncated); for 5 it is 0 and becomes 1 below, so
        // the scroll always moves.
        this.step = (int) (current * 0.1f);
        if (this.step == 0) {
            if (current < 0) {
                this.step = -1;
            } else {
                this.step = 1;
            }
        }
        // The step is worked out first, but nothing moves once |remaining| is 1 or less.
        if (Math.abs(current) <= 1) {
            this.wheelView.cancelScrollTask();
            this.wheelView.getHandler().sendEmptyMessage(3000);
            return;
        }
        this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() + this.step);
        if (!this.wheelView.isLoop) {
            float itemHeight = this.wheelView.getItemHeight();
            float initPosition = (-this.wheelView.getInitPosition()) * itemHeight;
            float itemsCount = ((this.wheelView.getItemsCount() - 1) - this.wheelView.getInitPosition()) * itemHeight;
            // Reaching either bound undoes this step and stops, so the wheel never rests on or
            // past an end.
            if (this.wheelView.getTotalScrollY() <= initPosition || this.wheelView.getTotalScrollY() >= itemsCount) {
                this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - this.step);
                this.wheelView.cancelScrollTask();
                this.wheelView.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        this.wheelView.getHandler().sendEmptyMessage(1000);
        // remaining drops only after a move is kept, so it tracks the distance still to go.
        this.remaining -= this.step;
    }
}
