/*
 * Fluent contract for an image load. Setters for the source (url, uri or resource id),
 * placeholder, scale type, tag and shape transforms each return an ImageRequest, so calls can
 * chain. into and load return nothing and end a chain.
 */
package app.shape;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dradalio.app.sns.feature.frame.widget.image.ScaleType;

import java.util.List;

public interface ImageRequest {

    ImageRequest placeholder(Drawable drawable);

    ImageRequest scaleType(ScaleType scaleType);

    ImageRequest tag(String str);

    void clear();

    ImageRequest placeholderRes(int i);

    ImageRequest resId(int i);

    void into(ImageView imageView);

    void load();

    ImageRequest transform(NotifyingRenderer shaper);

    ImageRequest transforms(List<? extends app.image.BitmapInterceptor> list);

    ImageRequest uri(Uri uri);

    ImageRequest url(String str);
}
