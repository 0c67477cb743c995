package clipview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/** Moves a point in a straight line from the start value to the end value. */
public final class PointFEvaluator implements TypeEvaluator<PointF> {
    public static final PointFEvaluator INSTANCE = new PointFEvaluator();

    private PointFEvaluator() {
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        return new PointF(startValue.x + fraction * (endValue.x - startValue.x),
                startValue.y + fraction * (endValue.y - startValue.y));
    }
}
