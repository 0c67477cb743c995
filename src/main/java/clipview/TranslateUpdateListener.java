package clipview;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.dradalio.app.ui.view.clip.ClipImageView;

/**
 * Moves the image by the animated offset, counted from the translation it had when the animation
 * started (startX, startY), so it slides back over the clip window.
 */
public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ClipImageView view;
    private final int startX;
    private final int startY;

    public TranslateUpdateListener(ClipImageView view, int startX, int startY) {
        this.view = view;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF offset = (PointF) animation.getAnimatedValue();
        float[] values = new float[9];
        view.matrix.getValues(values);
        values[2] = startX + offset.x;
        values[5] = startY + offset.y;
        view.matrix.setValues(values);
        view.setImageMatrix(view.matrix);
    }
}
