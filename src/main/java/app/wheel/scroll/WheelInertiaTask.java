/*
 * Fling step for a WheelView, run again and again by a timer. The first run takes the start
 * velocity from velocityY, clamped to ±2000. Each run moves totalScrollY by velocity / 100,
 * bounces at the ends of a non-looping wheel, and eases the velocity 20 toward zero. It then sends
 * 1000 so the handler redraws. Once the speed is 20 or less it cancels the task and sends 2000,
 * which starts a FLING smooth scroll.
 */
package app.wheel.scroll;

import com.evroren.app.date_select.pickerview.view.WheelView;

import java.util.TimerTask;

public final class WheelInertiaTask extends TimerTask {

    public final WheelView wheelView;
    public final float velocityY;
    // Integer.MAX_VALUE as a float marks that the velocity has not been taken from velocityY yet
    public float velocity = Integer.MAX_VALUE;

    public WheelInertiaTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.velocityY = velocityY;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        if (this.velocity == Integer.MAX_VALUE) {
            if (Math.abs(this.velocityY) > 2000.0f) {
                // For velocityY 3500 the start is 2000; for -150 it stays -150.
                this.velocity = this.velocityY > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.velocity = this.velocityY;
            }
        }
        // The first test is always true, so the task stops once |velocity| is 20 or less. From
        // 2000 that takes 99 decrements of 20.
        if (Math.abs(this.velocity) >= 0.0f && Math.abs(this.velocity) <= 20.0f) {
            this.wheelView.cancelScrollTask();
            this.wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Truncation to int means any velocity under 100 in size moves nothing but still decays.
        // 150 gives a step of 1.
        int step = (int) (this.velocity / 100.0f);
        // A positive velocity lowers totalScrollY.
        this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - step);
        if (!this.wheelView.isLoop) {
            float itemHeight = this.wheelView.getItemHeight();
            // Scroll bounds: with initPosition 2, itemHeight 50 and 10 items, the top is -100 and
            // the bottom is (9 - 2) * 50 = 350.
            float initPosition = (-this.wheelView.getInitPosition()) * itemHeight;
            float itemsCount = ((this.wheelView.getItemsCount() - 1) - this.wheelView.getInitPosition()) * itemHeight;
            double totalScrollY = this.wheelView.getTotalScrollY();
            double quarterItem = itemHeight * 0.25d;
            if (totalScrollY - quarterItem < initPosition) {
                // Within a quarter item of an end, that bound becomes step + totalScrollY, the
                // position before this step. The check below then moves back there, undoing the
                // step.
                initPosition = step + this.wheelView.getTotalScrollY();
            } else if (this.wheelView.getTotalScrollY() + quarterItem > itemsCount) {
                itemsCount = step + this.wheelView.getTotalScrollY();
            }
            // bounce back when the scroll runs past either end
            if (this.wheelView.getTotalScrollY() <= initPosition) {
                // After a bounce the ±40 decays to ±20 below, so the next run stops and hands over
                // to the smooth scroll.
                this.velocity = 40.0f;
                this.wheelView.setTotalScrollY((int) initPosition);
            } else if (this.wheelView.getTotalScrollY() >= itemsCount) {
                this.wheelView.setTotalScrollY((int) itemsCount);
                this.velocity = -40.0f;
            }
        }
        if (this.velocity < 0.0f) {
            this.velocity += 20.0f;
        } else {
            this.velocity -= 20.0f;
        }
        this.wheelView.getHandler().sendEmptyMessage(1000);
    }
}
