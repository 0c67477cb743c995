package ui.edittext2;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.image.ScaleType;

import java.util.List;

import app.shape.ImageRequest;
import app.image.BitmapInterceptor;
import app.shape.NotifyingRenderer;

/**
 * Image attributes of the binding classes: loads one source into an NImageView through the view's
 * image request. The first source set wins, in the order url, uri, resource, file path; with none
 * the view shows the placeholder. Arguments 7, 8, 12, 13 and 14 are passed as null by every caller.
 */
public final class ImageBindingAdapter {

    @SuppressWarnings("unchecked")
    public static void loadImage(NImageView view, String url, Uri uri, Integer resId,
            Integer placeholderRes, String path, Drawable placeholder, Object arg7, Object arg8,
            ScaleType scaleType, List transforms, NotifyingRenderer shaper, Object arg12,
            Object arg13, Object arg14) {
        ImageRequest request = view.getDelegate();
        if (url != null) {
            request.url(url);
        } else if (uri != null) {
            request.uri(uri);
        } else if (resId != null) {
            request.resId(resId);
        } else {
            request.url(path);
        }
        if (placeholder != null) {
            request.placeholder(placeholder);
        }
        if (placeholderRes != null) {
            request.placeholderRes(placeholderRes);
        }
        if (scaleType != null) {
            request.scaleType(scaleType);
        }
        if (transforms != null) {
            request.transforms((List<? extends BitmapInterceptor>) transforms);
        }
        if (shaper != null) {
            request.transform(shaper);
        }
        request.load();
    }
}
