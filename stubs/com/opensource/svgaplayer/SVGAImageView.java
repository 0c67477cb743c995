// Stand-in for SVGAPlayer's animation view (not served by Maven Central). It draws no frames:
// a started animation runs for its length (frames / FPS per loop, `loops` times, 0 = forever),
// reporting steps, repeats and the finish to the callback as the player does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private boolean animating;
    private int loopsDone;
    private final Runnable loopEnd = this::onLoopEnd;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public boolean isAnimating() {
        return animating;
    }

    private long loopMillis() {
        int fps = videoItem.FPS > 0 ? videoItem.FPS : 20;
        return Math.max(1L, videoItem.frames * 1000L / fps);
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        removeCallbacks(loopEnd);
        animating = true;
        loopsDone = 0;
        if (callback != null) {
            callback.onStep(0, 0.0);
        }
        // Unlike SVGAPlayer, which calls onStep for every frame it draws, this stub draws nothing.
        // It reports only frame 0 when the animation starts and the last frame at the end of each
        // loop, one loop length later.
        postDelayed(loopEnd, loopMillis());
    }

    private void onLoopEnd() {
        if (!animating || videoItem == null) {
            return;
        }
        loopsDone++;
        if (callback != null) {
            callback.onStep(Math.max(0, videoItem.frames - 1), 1.0);
        }
        if (loops <= 0 || loopsDone < loops) {
            if (callback != null) {
                callback.onRepeat();
            }
            postDelayed(loopEnd, loopMillis());
            return;
        }
        animating = false;
        if (clearsAfterStop) {
            clear();
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    public void pauseAnimation() {
        removeCallbacks(loopEnd);
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(loopEnd);
        animating = false;
        if (clear) {
            clear();
        }
    }

    public void clear() {
        videoItem = null;
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
