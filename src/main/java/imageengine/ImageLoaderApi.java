package imageengine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads an image from a Uri into an ImageView; app.upload2.ImageLoader implements it with Glide. */
public interface ImageLoaderApi {
    void loadImage(Context context, Uri uri, ImageView imageView);

    void loadImageSized(Context context, Uri uri, ImageView imageView);
}
