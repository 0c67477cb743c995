/*
 * Maps each backend service to a debug and a release base URL and resolves the URL clients call
 * through getHost. Most constants end in a slash and carry a service path, so endpoint names can
 * be appended; PaySdk and PayConfigApi are host-only. getHost reads a system property on every
 * call, so setting or clearing it redirects every service at once while each keeps its path.
 */
package com.dradalio.app.net.config;

public enum NetService {

    /**
     * These first entries are bare hosts ending in a slash, so with a backend override their path
     * becomes just "/".
     */
    UploadTempFile("https://api-us.service.example/", "https://api-us.service.example/"),
    Activation("http://test-api.service.example:8001/", "https://api.service.example/"),
    Statistics("http://test-api.service.example:8001/", "https://l.service.example/"),
    RemoteConfig("http://test-api.service.example:8001/", "https://api.service.example/"),
    OfflineConfig("http://test-api.service.example:8001/", "https://api.service.example/"),

    /**
     * From here on each URL carries its service path, which getHost keeps when the host is
     * swapped.
     */
    Withdraw("http://test-api.service.example:8001/api/app-api/withdraw/", "https://api-us.service.example/api/app-api/withdraw/"),
    Misc("http://test-api.service.example:8001/api/app-api/misc/", "https://api-us.service.example/api/app-api/misc/"),
    User("http://test-api.service.example:8001/api/app-api/user/", "https://api-us.service.example/api/app-api/user/"),
    Uploader("http://test-api.service.example:8001/api/app-api/uploader/", "https://api-us.service.example/api/app-api/uploader/"),
    Content("http://test-api.service.example:8001/api/app-api/content/", "https://api-us.service.example/api/app-api/content/"),
    Comment("http://test-api.service.example:8001/api/discuss/comment/", "https://api-us.service.example/api/discuss/comment/"),
    Reco("http://test-api.service.example:8001/api/app-api/reco/", "https://api-us.service.example/api/app-api/reco/"),
    Task("http://test-api.service.example:8001/api/app-api/task/", "https://api-us.service.example/api/app-api/task/"),
    Account("http://test-api.service.example:8001/api/app-api/account/", "https://api-us.service.example/api/app-api/account/"),
    UploadLog("http://test-api.service.example:8001/api/media/mw/", "https://api.service.example/sapi/media/mw/"),
    /**
     * With no path after the host, an override yields the backend with its trailing slashes
     * stripped and nothing appended.
     */
    PaySdk("http://test-api.service.example:8001", "https://api-us.service.example"),
    /**
     * The pay SDK's app-config host (its wallet and bank lists); no trailing slash, like PaySdk.
     */
    PayConfigApi("http://api-test.payment.example:8009", "https://api.payment.example"),
    Chat("http://test-api.service.example:8001/api/app-api/chat/", "https://api-us.service.example/api/app-api/chat/"),

    Assets("http://test-api.service.example:8001/api/app-api/assets/", "https://api-us.service.example/api/app-api/assets/"),
    Interview("http://test-api.service.example:8001/api/app-api/interview/", "https://api-us.service.example/api/app-api/interview/"),
    Post("http://test-api.service.example:8001/api/app-api/post/", "https://api-us.service.example/api/app-api/post/"),

    h5("http://test-api.service.example:8001/api/app-api/h5/", "https://api-us.service.example/api/app-api/h5/"),

    ;

    private final String debugHost;

    private final String releaseHost;

    NetService(String debugHost, String releaseHost) {
        this.debugHost = debugHost;
        this.releaseHost = releaseHost;
    }


    /**
     * System property naming a stand-in backend base URL (e.g. "http://127.0.0.1:8080/"). When set,
     * every host keeps its own path but is served from that base.
     */
    public static final String BACKEND_PROPERTY = "app.backend.url";

    /**
     * Returns the release URL, whatever build is running, or the same path on the backend named by
     * {@link #BACKEND_PROPERTY} when that property is set.
     */
    public final String getHost() {
        // Read fresh on each call rather than cached, so a property set after class load still
        // takes effect.
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return releaseHost;
        }
        int pathStart = releaseHost.indexOf('/', releaseHost.indexOf("://") + 3);
        String path = pathStart < 0 ? "" : releaseHost.substring(pathStart);
        return backend.replaceAll("/+$", "") + path;
    }

}
