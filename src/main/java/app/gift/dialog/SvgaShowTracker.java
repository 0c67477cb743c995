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

    public SvgaShowTracker(SvgaGiftItemView svgaGiftItemView, long l) {
        this.itemView = svgaGiftItemView;
        this.trackStartMillis = l;
    }

    @Override
    public void onFinished() {
        this.itemView.onSvgaFinished();
    }

    @Override
    public void onStep(int n, double d2) {
        // Only a step with progress above zero counts as shown, and it stops the loading
        // indicator.
        if (d2 > 0.0) {
            this.itemView.getPlayer().dismiss();
            // completed limits the show event to once per item view. Duration is milliseconds
            // since trackStartMillis, e.g. start 1000 and now 1450 gives 450.
            if (!this.itemView.completed) {
                EventReporter reporter = EventReporter.INSTANCE;
                String string2 = "basis_svga_show";
                Pair<String, String>[] pairArray = new Pair[3];
                String string3 = "type";
                String string4 = this.itemView.data.animType;
                pairArray[0] = new Pair<>(string3, string4);
                string3 = "duration";
                string4 = String.valueOf(System.currentTimeMillis() - this.trackStartMillis);
                pairArray[1] = new Pair<>(string3, string4);
                pairArray[2] = new Pair<>("banner_url", this.itemView.data.giftUrl);
                reporter.reportPairs(string2, pairArray, false);
                this.itemView.completed = true;
            }
        }
    }

    @Override
    public void onRepeat() {
    }
}
