/*
 * Animation listener that lets a MarqueeView's in-animation step through its messages. Each
 * finished animation advances the view's index with wrap-around, shows that message's text view
 * and clears the paused flag that the start callback sets.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.dradalio.app.widgets.MarqueeView;

public class MarqueeAnimationListener implements Animation.AnimationListener {

    public final MarqueeView marqueeView;

    public MarqueeAnimationListener(MarqueeView marqueeView) {
        super();
        this.marqueeView = marqueeView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // With three messages the index goes 0, 1, 2 and then back to 0 at the check below.
        ++this.marqueeView.viewTag;
        if (this.marqueeView.viewTag >= this.marqueeView.messages.size()) {
            this.marqueeView.viewTag = 0;
        }

        View view = this.marqueeView.obtainTextView(this.marqueeView.messages.get(this.marqueeView.viewTag));
        // Adds the view only when it is not already attached, since adding a view that already has
        // a parent throws.
        if (view.getParent() == null) {
            this.marqueeView.addView(view);
        }

        this.marqueeView.paused = false;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // If paused is still true, a start arrived with no end since the last one, so this
        // animation is cancelled rather than run on top of it.
        if (this.marqueeView.paused) {
            animation.cancel();
        }

        this.marqueeView.paused = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
