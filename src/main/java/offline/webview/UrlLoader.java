/*
 * Declares a single method that loads a URL asynchronously.
 */
package offline.webview;

public interface UrlLoader {
    void loadUrlAsync(String url);
}
