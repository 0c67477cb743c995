package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * Callback that receives the context and GlideBuilder.
 */
public interface GlideComponentRegistrar {
    void registerComponents(Context context, GlideBuilder registry);
}
