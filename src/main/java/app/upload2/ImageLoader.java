package app.upload2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import imageengine.ImageLoaderApi;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class ImageLoader implements ImageLoaderApi {
    /**
     * Never assigned in this class.
     */
    public static ImageLoader instance;

    @Override
    public void loadImage(Context context, Uri uri, ImageView imageView) {
        com.bumptech.glide.c_2.e(context).e().K(uri).J(imageView);
    }

    @Override
    public void loadImageSized(Context context, Uri uri, ImageView imageView) {
        com.bumptech.glide.h_2<Drawable> requestBuilder = com.bumptech.glide.c_2.e(context).n(uri);
        com.bumptech.glide.j_2 transitionOptions = new DrawableTransitionOptions();
        // Attaches a DrawableCrossFadeFactory with arguments 300 and false.
        transitionOptions.c = new DrawableCrossFadeFactory(300, false);
        requestBuilder.Q(transitionOptions).J(imageView);
    }
}
