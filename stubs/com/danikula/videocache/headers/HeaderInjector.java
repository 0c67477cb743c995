// Stand-in for AndroidVideoCache (com.danikula.videocache), which Maven Central does not serve.
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
