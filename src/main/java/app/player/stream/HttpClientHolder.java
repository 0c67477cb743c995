package app.player.stream;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {

    public static OkHttpClient client;
    public static boolean initialized;

    public static String baseUrl;

    /** The User-Agent that HttpSource builds once for its requests. */
    public static String userAgent;

}
