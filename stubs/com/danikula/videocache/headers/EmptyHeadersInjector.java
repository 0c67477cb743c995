// Stand-in for AndroidVideoCache (com.danikula.videocache), which Maven Central does not serve.
package com.danikula.videocache.headers;

import java.util.Collections;
import java.util.Map;

public class EmptyHeadersInjector implements HeaderInjector {
    @Override
    public Map<String, String> addHeaders(String url) {
        return Collections.emptyMap();
    }
}
