package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Options hook that does nothing by default.
 */
public abstract class OptionsGlideModule implements GlideOptionsRegistrar {
    @Override
    public void applyOptions(
            Context context, Glide glideBuilder, Registry registry) {
        // Default implementation empty.
    }
}
