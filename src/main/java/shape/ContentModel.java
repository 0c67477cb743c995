package shape;

import drawable.AnimatedDrawable;

/**
 * A model that creates the drawing content for a layer.
 */
public interface ContentModel {
    /**
     * Builds the runtime content for this model inside the given drawable and layer.
     */
    content.Content createContent(AnimatedDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer);
}
