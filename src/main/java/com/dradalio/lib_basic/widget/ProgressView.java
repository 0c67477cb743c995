/*
 * An image view that stretches its drawable to fill its bounds and plays an Animation from
 * LoadAnimationProvider with a 500 ms duration. It stops the animation on detach and restarts it
 * on the next attach.
 */
package com.dradalio.lib_basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.overlay.LoadAnimationProvider;

public final class ProgressView extends AppCompatImageView {
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        animLazy = LazyKt.lazy(new LoadAnimationProvider(context));
        setScaleType(ImageView.ScaleType.FIT_XY);
        // Reading the Lazy here creates the animation during construction, so animLazy must be
        // assigned first.
        getAnim().setDuration(getDuration());
    }

    public final Lazy animLazy;

    private final Animation getAnim(){
        return (Animation) animLazy.getValue();
    }

    public boolean animationPending;

    private final long getDuration(){
        return 500;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before starting, so later attaches do nothing unless another detach
        // sets it again.
        if (animationPending){
            animationPending = false;
            startAnimation(getAnim());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Remember a running animation so it restarts on the next attach.
        if (getAnimation() != null){
            animationPending = true;
            clearAnimation();
        }
    }
}
