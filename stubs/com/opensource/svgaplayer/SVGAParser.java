// Stand-in for SVGAPlayer's parser (not served by Maven Central). The SVGA animation format is
// not decoded in this build (the renderer is not rebuilt), so every decode reports onError on the
// main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SVGAParser {
    private static final String TAG = "SVGAParser";
    private static final SVGAParser shared = new SVGAParser(null);

    private Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> files);
    }

    public SVGAParser(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static SVGAParser shareParser() {
        return shared;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        fail(callback, "url " + url);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        fail(callback, "asset " + name);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        fail(callback, "stream " + cacheKey);
    }

    /**
     * Unlike SVGAPlayer, which decodes the file and passes the entity to onComplete, every decode
     * here ends in onError, posted to the main looper. A PlayCallback passed to decodeFromURL is
     * ignored.
     */
    private void fail(ParseCompletion callback, String source) {
        Log.w(TAG, "SVGA decoding is not available in this build: " + source);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onError);
        }
    }
}
