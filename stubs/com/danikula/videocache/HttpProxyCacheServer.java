// Stand-in for AndroidVideoCache (com.danikula.videocache), which Maven Central does not serve.
// The local caching proxy (a small HTTP server) is not rebuilt: this server never runs, so a url
// plays from its cache file when one is complete there and otherwise straight from the network.
package com.danikula.videocache;

import android.net.Uri;
import android.util.Log;

import java.io.File;

public class HttpProxyCacheServer {
    public static final Logger LOGGER = new Logger("HttpProxyCacheServer");

    public final Config config;
    public final int port = 0;

    public HttpProxyCacheServer(Config config) {
        this.config = config;
        config.cacheRoot.mkdirs();
    }

    public boolean isAlive() {
        return false;
    }

    public boolean isCached(String url) {
        if (url == null) {
            throw new NullPointerException("Url can't be null!");
        }
        return config.generateCacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        File file = config.generateCacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public void shutdown() {
        config.sourceInfoStorage.release();
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void warn(String message) {
            Log.w(tag, message);
        }

        public void error(String message, Throwable e) {
            Log.e(tag, message, e);
        }
    }
}
