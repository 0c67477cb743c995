package app.thumbnail;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import factory.ServiceFactory;
import pool.BitmapPool;

import java.util.List;

public class ThumbnailLoader {
    public static final ServiceFactory defaultFactory = new ServiceFactory(1);
    public final ServiceFactory factory;
    public final AsyncPinnedRenderer streamLoader;
    public final BitmapPool bitmapPool;
    public final ContentResolver resolver;
    public final List<ImageHeaderParser> parsers;

    public ThumbnailLoader(List<ImageHeaderParser> list, AsyncPinnedRenderer asyncPinnedRenderer, BitmapPool bitmapPool, ContentResolver contentResolver) {
        // Every loader shares the one static factory; no constructor argument can replace it.
        ServiceFactory sharedFactory = defaultFactory;
        this.factory = sharedFactory;
        this.streamLoader = asyncPinnedRenderer;
        this.bitmapPool = bitmapPool;
        this.resolver = contentResolver;
        // The parser list is kept by reference, so later changes by the caller show through.
        this.parsers = list;
    }
}
