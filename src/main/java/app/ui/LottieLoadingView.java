/*
 * Shows a Lottie loading animation inflated from R.layout.j6, centred in a square of 80 on each
 * side, and starts playing it as soon as the view is built. The animation is cancelled when the
 * view leaves the window. The inflated view is kept in lottieView only when it is a
 * LottieAnimationView, so every later use checks the field for null first.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;

import app.util.AppUtils;
import app.util.PayUtilsKt;

import app.view.ViewExtensionsKt;

public final class LottieLoadingView extends RelativeLayout {
    /**
     * Null when the inflated root is not a LottieAnimationView; setLottieView can replace it, and
     * the detach handler cancels whichever view the field holds at that moment.
     */
    public LottieAnimationView lottieView;

    public final LottieAnimationView getLottieView() {
        return lottieView;
    }

    public final void setLottieView(LottieAnimationView lottieView) {
        this.lottieView = lottieView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reads the field once into a local so the null check and the cancel act on the same
        // reference.
        LottieAnimationView lottie = lottieView;
        if (lottie != null) {
            lottie.cancelAnimation();
        }

    }

    public LottieLoadingView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs);

        // The layout editor preview takes this branch: it inflates with getContext() and sizes the
        // view by a plain dp conversion, while the running app sizes it through
        // PayUtilsKt.calculateScale.
        if (this.isInEditMode()) {
            View view = AppUtils.INSTANCE.inflateView(this.getContext(), R.layout.j6, null, false);
            if (view instanceof LottieAnimationView) {
                this.lottieView = (LottieAnimationView) view;
            }

            ViewExtensionsKt.ensureId(view);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 80 dp becomes pixels using the system
            // display metrics; at density 2.0 that is 160 px on each side.
            int width = (int) TypedValue.applyDimension(1, 80.0F, Resources.getSystem().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(1, 80.0F, Resources.getSystem().getDisplayMetrics());
            LayoutParams params = new LayoutParams(width, height);
            // 13 = centered in the parent
            params.addRule(13);
            // The view is added even when it is not a LottieAnimationView; in that case only the
            // play call below is skipped.
            this.addView(view, params);
            LottieAnimationView lottie = this.lottieView;
            if (lottie != null) {
                lottie.playAnimation();
            }
        } else {
            View view = AppUtils.INSTANCE.inflateView(context, R.layout.j6, null, false);
            if (view instanceof LottieAnimationView) {
                this.lottieView = (LottieAnimationView) view;
            }

            ViewExtensionsKt.ensureId(view);
            int width = PayUtilsKt.calculateScale(80, null, 1);
            int height = PayUtilsKt.calculateScale(80, null, 1);
            LayoutParams params = new LayoutParams(width, height);
            params.addRule(13);
            this.addView(view, params);
            LottieAnimationView lottie = this.lottieView;
            if (lottie != null) {
                lottie.playAnimation();
            }
        }

    }
}
