package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.dradalio.app.sns.feature.frame.glide.VectorGlideModule;

/**
 * Module base with an empty registerComponents, so subclasses override only the hook they need.
 */
public abstract class BaseGlideModule extends OptionsGlideModule implements GlideComponentRegistrar {

    @Override
    public void registerComponents(Context context, GlideBuilder registry) {
        // Default implementation empty.
    }

    /**
     * True for every module except VectorGlideModule and its subclasses.
     */
    public boolean isNotVectorModule() {
        return !(this instanceof VectorGlideModule);
    }
}
