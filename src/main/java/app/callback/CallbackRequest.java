/*
 * Carries one request's URL, method, body, headers and typed response callback.
 */
package app.callback;

import java.util.Map;

public class CallbackRequest<T> {
    public String url;
    public String method = "";
    public String body = "";
    public ResponseCallback<T> callback;
    public Map<String, String> headers;
}
