// Stand-in for androidx.webkit's WebViewAssetLoader (not served by Maven Central): maps
// http(s)://<domain><path prefix>... requests onto handlers, such as the app's assets or resources.
package androidx.webkit;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WebViewAssetLoader {
    public static final String DEFAULT_DOMAIN = "appassets.androidplatform.net";

    public final List<PathMatcher> matchers;

    WebViewAssetLoader(List<PathMatcher> matchers) {
        this.matchers = Collections.unmodifiableList(new ArrayList<>(matchers));
    }

    /** Returns the first handler response for the url, or null to let WebView load it. */
    public WebResourceResponse shouldInterceptRequest(Uri url) {
        for (PathMatcher matcher : matchers) {
            PathHandler handler = matcher.match(url);
            if (handler == null) continue;
            String suffix = url.getPath().substring(matcher.path.length());
            WebResourceResponse response = handler.handle(suffix);
            if (response != null) return response;
        }
        return null;
    }

    public interface PathHandler {
        WebResourceResponse handle(String path);
    }

    public static final class PathMatcher {
        public final boolean httpEnabled;
        public final String authority;
        public final String path;
        public final PathHandler handler;

        PathMatcher(String authority, String path, boolean httpEnabled, PathHandler handler) {
            if (path.isEmpty() || path.charAt(0) != '/') {
                throw new IllegalArgumentException("Path should start with a slash '/'.");
            }
            if (!path.endsWith("/")) {
                throw new IllegalArgumentException("Path should end with a slash '/'");
            }
            this.authority = authority;
            this.path = path;
            this.httpEnabled = httpEnabled;
            this.handler = handler;
        }

        public PathHandler match(Uri uri) {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) && !httpEnabled) return null;
            if (!"http".equals(scheme) && !"https".equals(scheme)) return null;
            if (!authority.equals(uri.getAuthority())) return null;
            String p = uri.getPath();
            if (p == null || !p.startsWith(path)) return null;
            return handler;
        }
    }

    public static final class Builder {
        private boolean httpAllowed;
        private String domain = DEFAULT_DOMAIN;
        private final List<String[]> paths = new ArrayList<>();
        private final List<PathHandler> handlers = new ArrayList<>();

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setHttpAllowed(boolean httpAllowed) {
            this.httpAllowed = httpAllowed;
            return this;
        }

        public Builder addPathHandler(String path, PathHandler handler) {
            paths.add(new String[]{path});
            handlers.add(handler);
            return this;
        }

        public WebViewAssetLoader build() {
            List<PathMatcher> list = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                list.add(new PathMatcher(domain, paths.get(i)[0], httpAllowed, handlers.get(i)));
            }
            return new WebViewAssetLoader(list);
        }
    }

    static String guessMimeType(String path) {
        int dot = path.lastIndexOf('.');
        String ext = dot >= 0 ? path.substring(dot + 1).toLowerCase() : "";
        switch (ext) {
            case "html":
            case "htm":
                return "text/html";
            case "js":
            case "mjs":
                return "text/javascript";
            case "css":
                return "text/css";
            case "json":
                return "application/json";
            case "svg":
                return "image/svg+xml";
            case "wasm":
                return "application/wasm";
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return type != null ? type : "text/plain";
        }
    }

    /** Serves files from the app's assets folder. */
    public static final class AssetsPathHandler implements PathHandler {
        private final Context context;

        public AssetsPathHandler(Context context) {
            this.context = context;
        }

        @Override
        public WebResourceResponse handle(String path) {
            try {
                // The asset opens as a plain stream, so a ".svgz" asset is served still
                // gzip-compressed here, unlike the library, whose asset helper wraps such paths in
                // a GZIPInputStream.
                InputStream is = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
                return new WebResourceResponse(guessMimeType(path), null, is);
            } catch (IOException e) {
                return new WebResourceResponse(null, null, null);
            }
        }
    }

    /** Serves the app's resources: "type/name.ext", e.g. "raw/page.html" or "drawable/icon.png". */
    public static final class ResourcesPathHandler implements PathHandler {
        private final Context context;

        public ResourcesPathHandler(Context context) {
            this.context = context;
        }

        @Override
        public WebResourceResponse handle(String path) {
            String p = path.startsWith("/") ? path.substring(1) : path;
            String[] segments = p.split("/", -1);
            if (segments.length != 2) {
                return new WebResourceResponse(null, null, null);
            }
            String type = segments[0];
            String name = segments[1];
            int dot = name.lastIndexOf('.');
            if (dot > 0) name = name.substring(0, dot);
            Resources res = context.getResources();
            int id = res.getIdentifier(name, type, context.getPackageName());
            if (id == 0) {
                return new WebResourceResponse(null, null, null);
            }
            try {
                // As with assets, a ".svgz" resource stream is not decompressed in this stub,
                // unlike the library, which gunzips resource paths ending in ".svgz".
                InputStream is = res.openRawResource(id, new TypedValue());
                return new WebResourceResponse(guessMimeType(p), null, is);
            } catch (Resources.NotFoundException e) {
                return new WebResourceResponse(null, null, null);
            }
        }
    }
}
