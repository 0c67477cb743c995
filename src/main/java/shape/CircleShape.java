/*
 * Immutable model of a named shape with position, size, a reversed flag and a hidden flag, from
 * which createContent builds a CircleContent for the given drawable and layer.
 */
package shape;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class CircleShape implements ContentModel {

    public final String name;
    public final com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> position;
    public final animatable.AnimatablePointValue size;
    public final boolean reversed;
    public final boolean hidden;

    public CircleShape(String name, com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> position,
            animatable.AnimatablePointValue size, boolean reversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }

    /**
     * No caching: every layer that asks gets its own content instance.
     */
    @Override
    public content.Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new content.CircleContent(drawable, layer, this);
    }
}
