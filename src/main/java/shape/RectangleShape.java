/*
 * Rectangle model built in one of two forms: the first constructor sets type 0 with generic
 * position and size values, and the second sets type 1 with a float position and a size value.
 * type then picks which content class createContent builds and how toString prints.
 */
package shape;

import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.RectangleContent;
import content.SizedRectangleContent;

public class RectangleShape implements ContentModel {

    /**
     * Typed as Object because the two forms store different value kinds; readers must cast
     * according to type.
     */
    public final Object size;
    public final Object position;
    public final com.airbnb.lottie.model.animatable.AnimatableFloatValue cornerRadius;
    public final String name;
    public final boolean hidden;
    public final int type;

    public RectangleShape(String name, com.airbnb.lottie.model.animatable.AnimatableValue position,
                          com.airbnb.lottie.model.animatable.AnimatableValue size,
                          com.airbnb.lottie.model.animatable.AnimatableFloatValue cornerRadius, boolean hidden) {
        type = 0;
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    /**
     * Takes cornerRadius before position, unlike the other constructor, so argument order must
     * match this signature.
     */
    public RectangleShape(String name, com.airbnb.lottie.model.animatable.AnimatableFloatValue cornerRadius, com.airbnb.lottie.model.animatable.AnimatableFloatValue position,
                          animatable.AnimatableSizeValue size, boolean hidden) {
        type = 1;
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        // Type 0 yields RectangleContent; type 1, and any other value, yields
        // SizedRectangleContent.
        switch (type) {
            case 0:
                return new RectangleContent(drawable, layer, this);
            case 1:
            default:
                return new SizedRectangleContent(drawable, layer, this);
        }
    }

    @Override
    public String toString() {
        // Only type 0 prints position and size; type 1 falls back to Object's default text.
        switch (type) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("RectangleShape{position=");
                sb.append(position);
                sb.append(", size=");
                sb.append(size);
                sb.append("}");
                return sb.toString();
            case 1:
            default:
                return super.toString();
        }
    }
}
