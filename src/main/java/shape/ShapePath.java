/*
 * Named path model with an index and animatable path data; createContent wraps it in a new
 * PathContent, and toString reports name and index.
 */
package shape;

import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.PathContent;

public class ShapePath implements ContentModel {

    public final String name;
    public final int index;
    public final animatable.AnimatablePointValue shapePath;
    public final boolean hidden;

    public ShapePath(String name, int index, animatable.AnimatablePointValue shapePath, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shapePath = shapePath;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        // Every call returns a separate PathContent built from this same model.
        return new PathContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                '}';
    }
}
