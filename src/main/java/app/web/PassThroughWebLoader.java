/*
 * WebLoader that returns each URL unchanged and has nothing to release on destroy.
 */
package app.web;

public final class PassThroughWebLoader implements WebLoader {

    @Override // app.web.WebLoader
    public void destroy() {
    }

    @Override // app.web.WebLoader
    public String loadUrl(String url) {
        return url;
    }
}
