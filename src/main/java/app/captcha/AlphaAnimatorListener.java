/*
 * Turns each value of a float ValueAnimator into the alpha of the owning popup's activity window,
 * which dims or restores everything behind the popup. FadePopupWindow creates one with mode 0 for
 * the fade on show and one with mode 1 for the restore on dismiss. Both branches of the switch do
 * the same work, so the mode only marks which animator the listener belongs to.
 */
package app.captcha;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadePopupWindow owner;
    public final int mode;

    public AlphaAnimatorListener(FadePopupWindow owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                FadePopupWindow popup = this.owner;
                // The cast holds because FadePopupWindow builds its animators with
                // ValueAnimator.ofFloat.
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                Activity activity = popup.activity;
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = alpha;
                // The changed attributes must be written back through setAttributes before the
                // window applies the new alpha.
                window.setAttributes(attributes);
                break;
            default:
                FadePopupWindow popup2 = this.owner;
                float alpha2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                Activity activity2 = popup2.activity;
                Window window2 = activity2.getWindow();
                WindowManager.LayoutParams attributes2 = window2.getAttributes();
                attributes2.alpha = alpha2;
                window2.setAttributes(attributes2);
                break;
        }
    }
}
