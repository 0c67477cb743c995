/*
 * Immutable solid fill model holding an enabled switch, fill rule, color, opacity, name and hidden
 * flag; createContent hands it to a new FillContent for the drawable and layer.
 */
package shape;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.FillContent;

public class ShapeFill implements ContentModel {
    /**
     * Carried into FillContent and also printed by toString.
     */
    public final boolean fillEnabled;
    /**
     * Android path fill rule choosing which overlapping regions get filled.
     */
    public final Path.FillType fillType;
    public final animatable.AnimatableColorValue color;
    public final animatable.AnimatableColorValue opacity;
    public final String name;
    public final boolean hidden;

    public ShapeFill(String name, boolean fillEnabled,
                     Path.FillType fillType, animatable.AnimatableColorValue color, animatable.AnimatableColorValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer){
        return new FillContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        return "ShapeFill{" +
                "color=" +
                ", fillEnabled=" + fillEnabled +
                '}';
    }
}
