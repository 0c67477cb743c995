package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;

import backend.BackendServer;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;
import com.dradalio.app.sns.feature.offline_resource.model.Project;
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/** Offline web packages for the tests: a page's files zipped, the app's copy, a page served. */
final class OfflinePackages {
    private OfflinePackages() {
    }

    /** A package: a zip of the page's index.html and js/app.js. */
    static byte[] zip(String index, String script) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(index.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("js/app.js"));
            zip.write(script.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    static String web(String page) {
        return BackendServer.baseUrl() + "h5/" + page;
    }

    /** The app's done copy of project id, or null. */
    static Project local(String id) {
        ResourceConfig config = OfflineManager.store.loadLocalResourceConfig();
        if (config == null || config.getProjects() == null) {
            return null;
        }
        return config.getProjects().stream().filter(p -> id.equals(p.getId())).findFirst().orElse(null);
    }

    /** Waits until the app's copy of id is the package with that MD5 and no check of it runs. */
    static Project awaitCopy(String id, String md5) {
        assertTrue("no copy " + md5 + " of " + id, MainScreenSteps.await(() ->
                local(id) != null && md5.equals(local(id).getFullMD5()) && !OfflineManager.pendingList.contains(id)));
        return local(id);
    }

    /**
     * What the web screens' WebView is served for url while it shows the page web: the
     * BridgeWebView their layouts hold loads the page, and its WebView's client answers the
     * WebView's request for url, as the WebView asks it.
     */
    static String served(String web, String url) throws Exception {
        BridgeWebView page = new BridgeWebView(MainScreenSteps.controller.get(), Robolectric.buildAttributeSet().build());
        page.loadUrl2(web);
        WebResourceResponse response = page.getWebView().client.shouldInterceptRequest(page.getWebView(), new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return url.equals(web); }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        if (response == null) {
            return null;
        }
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void assertServed(String web, String index, String script) throws Exception {
        assertEquals(index, served(web, web));
        assertEquals(script, served(web, web + "/js/app.js"));
    }
}
