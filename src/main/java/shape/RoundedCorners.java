/*
 * Named model holding an animatable corner radius; createContent wraps it in a new
 * RoundedCornersContent for the given drawable and layer.
 */
package shape;

import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.RoundedCornersContent;

public class RoundedCorners implements ContentModel {
    public final String name;
    public final com.airbnb.lottie.model.animatable.AnimatableValue<Float, Float> radius;

    public RoundedCorners(String name, com.airbnb.lottie.model.animatable.AnimatableValue<Float, Float> radius) {
        this.name = name;
        this.radius = radius;
    }

    @Override
    public content.Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        // Each call builds a fresh content object that reads radius from this model.
        return new RoundedCornersContent(drawable, layer, this);
    }
}
