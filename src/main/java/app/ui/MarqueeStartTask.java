/*
 * Runnable that restarts a MarqueeView: it clears the view, shows the first message, and when
 * there are several messages it loads the in and out animations and starts flipping. It then hooks
 * MarqueeAnimationListener onto the in-animation so each flip advances to the next message. It
 * reads messages, hasStyle and animDuration straight from the view, so these must be set before it
 * runs.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dradalio.app.widgets.MarqueeView;

import java.util.List;

public class MarqueeStartTask implements Runnable {
    public final MarqueeView view;
    public final int inAnimRes;
    public final int outAnimRes;

    public MarqueeStartTask(MarqueeView view, int inAnimRes, int outAnimRes) {
        super();
        this.view = view;
        this.inAnimRes = inAnimRes;
        this.outAnimRes = outAnimRes;
    }

    @Override
    public void run() {
        MarqueeView view = this.view;
        int inAnimRes = this.inAnimRes;
        int outAnimRes = this.outAnimRes;
        // Clearing children and animations first lets the task run again on the same view without
        // stacking old text views.
        view.removeAllViews();
        view.clearAnimation();
        List<?> messages = view.messages;
        if (messages == null || messages.isEmpty()) {
            // A null or empty message list stops the start with a RuntimeException.
            throw new RuntimeException("The messages cannot be empty!");
        }
        // Index 0 matches the first view added below, and the listener advances from here.
        view.viewTag = 0;
        view.addView(view.obtainTextView(view.messages.get(0)));
        // only flip when there is more than one message
        if (view.messages.size() > 1) {
            Animation inAnimation = AnimationUtils.loadAnimation(view.getContext(), inAnimRes);
            // Only when hasStyle is set does animDuration replace the durations defined in the
            // animation resources.
            if (view.hasStyle) {
                inAnimation.setDuration(view.animDuration);
            }
            view.setInAnimation(inAnimation);
            Animation outAnimation = AnimationUtils.loadAnimation(view.getContext(), outAnimRes);
            if (view.hasStyle) {
                outAnimation.setDuration(view.animDuration);
            }
            view.setOutAnimation(outAnimation);
            view.startFlipping();
        }
        // Checks whatever in-animation the view holds, so with a single message one that was set
        // earlier still gets a new listener.
        if (view.getInAnimation() != null) {
            view.getInAnimation().setAnimationListener(new MarqueeAnimationListener(view));
        }
    }
}
