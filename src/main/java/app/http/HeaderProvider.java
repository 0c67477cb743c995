/*
 * Abstract source of HTTP header name-to-value pairs, supplied by subclasses.
 */
package app.http;

import java.util.Map;

public abstract class HeaderProvider {

    public abstract Map<String, String> getHeaders();

}
