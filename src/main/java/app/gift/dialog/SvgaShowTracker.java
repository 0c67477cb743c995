/*
 * Animation callback for a gift item: on a step with positive progress it hides the loading
 * indicator and, once per item as guarded by the item's completed flag, reports a show event with
 * the animation type, the gift URL and the milliseconds since tracking started. Finishing is
 * passed on to the item.
 */
package app.gift.dialog;

import kotlin.Pair;

import app.upload2.EventReporter;
import com.opensource.svgaplayer.SVGACallback;

/**
 * Stops the loading indicator once the animation shows progress and reports the first show.
 */
public final class SvgaShowTracker implements SVGACallback {
    public final SvgaGiftItemView itemView;
    public final long trackStartMillis;

    public SvgaShowTracker(SvgaGiftItemView svgaGiftItemView, long trackStartMillis) {
        this.itemView = svgaGiftItemView;
        this.trackStartMillis = trackStartMillis;
    }

    @Override
    public void onFinished() {
        this.itemView.onSvgaFinished();
    }

    @Override
    public void onStep(int frame, double percentage) {
        // A step with zero progress does nothing, so the indicator stays until the animation has
        // visibly advanced.
        if (percentage > 0.0) {
            this.itemView.getPlayer().dismiss();
            if (!this.itemView.completed) {
                EventReporter reporter = EventReporter.INSTANCE;
                Pair<String, String>[] pairArray = new Pair[3];
                pairArray[0] = new Pair<>("type", this.itemView.data.animType);
                // Example: tracking started at 1000 ms and first progress at 1450 ms gives the
                // duration "450".
                pairArray[1] = new Pair<>("duration", String.valueOf(System.currentTimeMillis() - this.trackStartMillis));
                pairArray[2] = new Pair<>("banner_url", this.itemView.data.giftUrl);
                reporter.reportPairs("basis_svga_show", pairArray, false);
                this.itemView.completed = true;
            }
        }
    }

    @Override
    public void onRepeat() {
    }
}
