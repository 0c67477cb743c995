package app.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.evroren.app.date_select.pickerview.view.WheelView;

import app.wheel.select.ItemSelectedRunnable;

/**
 * Runs WheelView scroll events on the handler's thread, keyed by message code. 2000, sent when a
 * fling slows down, starts a FLING smooth scroll. 3000, sent when a smooth scroll ends, posts an
 * ItemSelectedRunnable after 200 ms. 1000 redraws the wheel, and other codes are ignored.
 */
public final class WheelMessageHandler extends Handler {

    public final WheelView wheelView;

    public WheelMessageHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (message.what == 2000) {
            this.wheelView.smoothScroll(WheelView.ACTION.FLING);
        } else if (message.what == 3000) {
            WheelView wheelView = this.wheelView;
            // Without an item selected listener the selection is not posted.
            if (wheelView.onItemSelectedListener != null) {
                wheelView.postDelayed(new ItemSelectedRunnable(wheelView), 200L);
            }
        } else if (message.what == 1000) {
            this.wheelView.invalidate();
        }
    }
}
