/*
 * Holds what thumbnail loading needs: image header parsers, an AsyncPinnedRenderer, an ArrayPool
 * and a ContentResolver, plus one FileService shared by every instance.
 */
package app.thumbnail;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.data.mediastore.FileService;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.List;

public class ThumbnailLoader {
    /**
     * Created once when the class loads and assigned to each instance's factory field, so all
     * loaders hold the same object.
     */
    public static final FileService defaultFactory = new FileService(1);
    public final FileService factory;
    public final AsyncPinnedRenderer streamLoader;
    public final ArrayPool bitmapPool;
    public final ContentResolver resolver;
    public final List<ImageHeaderParser> parsers;

    /**
     * The list reference is stored as given, not copied, so later changes to that list show
     * through the parsers field.
     */
    public ThumbnailLoader(List<ImageHeaderParser> list, AsyncPinnedRenderer asyncPinnedRenderer, ArrayPool bitmapPool, ContentResolver contentResolver) {
        FileService sharedFactory = defaultFactory;
        this.factory = sharedFactory;
        this.streamLoader = asyncPinnedRenderer;
        this.bitmapPool = bitmapPool;
        this.resolver = contentResolver;
        this.parsers = list;
    }
}
