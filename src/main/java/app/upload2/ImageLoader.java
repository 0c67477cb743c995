/*
 * Implements ImageLoaderApi with Glide, loading a URI into an ImageView either as a plain drawable
 * or with a fade-in transition.
 */
package app.upload2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import imageengine.ImageLoaderApi;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class ImageLoader implements ImageLoaderApi {
    /**
     * Not assigned anywhere in this class.
     */
    public static ImageLoader instance;

    @Override
    public void loadImage(Context context, Uri uri, ImageView imageView) {
        // Glide ties the request to the context's lifecycle and replaces any earlier load into the
        // same view.
        Glide.with(context).asDrawable().load(uri).into(imageView);
    }

    @Override
    public void loadImageSized(Context context, Uri uri, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri);
        // A DrawableCrossFadeFactory with a 300 ms duration and cross-fade off.
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions()
                .crossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
        // With cross-fade disabled, the new drawable fades in over 300 ms while the previous one
        // isn't faded out.
        requestBuilder.transition(transitionOptions).into(imageView);
    }
}
