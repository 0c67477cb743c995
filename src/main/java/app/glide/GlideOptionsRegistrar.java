package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Callback that receives the context, the Glide instance and its Registry.
 */
public interface GlideOptionsRegistrar {
    void applyOptions(Context context, Glide builder, Registry registry);
}
