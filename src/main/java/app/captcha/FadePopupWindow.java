/*
 * A PopupWindow that dims the host activity's window while it is shown and brightens it again when
 * dismissed. Each show method calls the platform show and then starts a fresh animator that drives
 * the window alpha from 1 down to alphaTarget. The dismiss method runs the reverse animation.
 * Background and outside touches are linked through the background field, and setContentView adds
 * a Back-key listener so the popup closes on Back.
 */
package app.captcha;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class FadePopupWindow extends PopupWindow {
    public Drawable background;
    public final Activity activity;
    /**
     * Window alpha reached while the popup is open. For example, 0.5 takes the activity from fully
     * opaque to half over 360 ms.
     */
    public final float alphaTarget;

    public FadePopupWindow(Activity activity, float alphaTarget) {
        this.activity = activity;
        this.alphaTarget = alphaTarget;
        setAnimationStyle(android.R.style.Animation_Dialog);
        // The popup takes the measured size of its content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
    }

    public final ValueAnimator createFadeAnimator() {
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0f, this.alphaTarget);
        fadeAnimator.addUpdateListener(new AlphaAnimatorListener(this, 0));
        fadeAnimator.setDuration(360L);
        return fadeAnimator;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The restore starts after the popup is gone and always ends at alpha 1.
        ValueAnimator restoreAnimator = ValueAnimator.ofFloat(this.alphaTarget, 1.0f);
        restoreAnimator.addUpdateListener(new AlphaAnimatorListener(this, 1));
        restoreAnimator.setDuration(320L);
        restoreAnimator.start();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Only the field is stored here. The drawable reaches the platform through
        // setOutsideTouchable, which installs it only while outside touches are on.
        this.background = background;
        setOutsideTouchable(isOutsideTouchable());
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            // The view is measured at its natural size before being
            // shown. A null view is ignored.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            super.setContentView(contentView);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new DismissKeyListener(this));
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        if (touchable) {
            if (this.background == null) {
                // A transparent ColorDrawable fills in when no background was set, so turning
                // outside touches on always installs some background.
                this.background = new ColorDrawable(0);
            }
            super.setBackgroundDrawable(this.background);
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        createFadeAnimator().start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        createFadeAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        createFadeAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        createFadeAnimator().start();
    }
}
