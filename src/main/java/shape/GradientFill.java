/*
 * Immutable gradient fill model holding gradient type, fill rule, start and end points, colors,
 * highlight length, name and hidden flag, from which createContent builds a GradientFillContent
 * for a drawable and layer.
 */
package shape;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;

import com.airbnb.lottie.LottieDrawable;

public class GradientFill implements ContentModel {
    public final GradientType gradientType;
    /**
     * Android's path fill rule, such as winding or even-odd, deciding which overlapping regions
     * are filled.
     */
    public final Path.FillType fillType;
    public final animatable.AnimatablePointValue startPoint;
    public final animatable.AnimatablePointValue endPoint;
    public final animatable.AnimatablePointValue highlightLength;
    public final String name;
    public final animatable.AnimatableColorValue colors;
    public final boolean hidden;

    /**
     * Parameter order differs from field order: colors comes between startPoint and endPoint, so
     * callers must pass it there.
     */
    public GradientFill(String name, GradientType gradientType, Path.FillType fillType,
                        animatable.AnimatablePointValue startPoint, animatable.AnimatableColorValue colors, animatable.AnimatablePointValue endPoint,
                        animatable.AnimatablePointValue highlightLength,
                        com.airbnb.lottie.model.animatable.AnimatableFloatValue highlightAngle,
                        com.airbnb.lottie.model.animatable.AnimatableFloatValue highlightOpacity,
                        boolean hidden) {
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.startPoint = startPoint;
        this.colors = colors;
        this.endPoint = endPoint;
        this.highlightLength = highlightLength;
        this.name = name;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        // The new content reads its settings back from this model.
        return new content.GradientFillContent(drawable, layer, this);
    }
}
