package shape;

import java.util.Arrays;
import java.util.List;

import com.airbnb.lottie.LottieDrawable;

/**
 * Data class representing a shape group.
 * A shape group is like an svg &lt;g&gt; tag. It can contain {@link #items} of shapes and styles.
 */
public class ShapeGroup implements ContentModel {

    public final String name;
    public final List<ContentModel> items;
    public final boolean hidden;

    public ShapeGroup(String name, List<ContentModel> items, boolean hidden) {
        this.name = name;
        // Stores the caller's list itself, not a copy, so later changes to it show up in this
        // group.
        this.items = items;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        // The group content receives this model and so the whole items list.
        return new content.GroupContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        // Each item prints through its own toString; a null entry prints as null.
        return "ShapeGroup{" +
                "name='" + name + "' Shapes: " + Arrays.toString(items.toArray()) +
                '}';
    }
}
