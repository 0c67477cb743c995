package shape;

import com.airbnb.lottie.LottieDrawable;

/**
 * A model that creates the drawing content for a layer.
 */
public interface ContentModel {
    /**
     * Builds the runtime content for this model inside the given drawable and layer.
     */
    content.Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer);
}
