package app.player.stream;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {

    public static OkHttpClient client;
    public static boolean initialized;

    public static String baseUrl;

}
