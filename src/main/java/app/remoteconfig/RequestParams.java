/*
 * Read-only view of a request's URL, method, header and query maps, user agent and content type.
 */
package app.remoteconfig;

import java.util.HashMap;

public interface RequestParams {

    String getUrl();

    String getMethod();

    HashMap<String, String> getHeaders();

    HashMap<String, String> getQueryParams();

    String getUserAgent();

    String getContentType();
}
