// Stand-in for AndroidVideoCache (com.danikula.videocache), which Maven Central does not serve:
// the url helper that cache file names are made with.
package com.danikula.videocache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ProxyCacheUtils {
    private ProxyCacheUtils() {
    }

    /** The url encoded as one path segment (UTF-8 form encoding). */
    public static String encode(String url) {
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Error encoding url", e);
        }
    }
}
