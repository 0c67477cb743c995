/*
 * Maps a URL to the string to load, and provides destroy as a cleanup hook.
 */
package app.web;

public abstract interface WebLoader {
    String loadUrl(String url);

    void destroy();
}
