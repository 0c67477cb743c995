/*
 * Builds, signs and sends one form-encoded HTTP request to the pay backend, then turns the reply
 * into an object of type T and delivers it on the main thread. send() calls buildParams(), which
 * gathers app and device fields, encrypts the request headers into one field and adds an MD5 sign.
 * It then posts the form through the shared OkHttp client. The asynchronous reply goes through
 * parseResponseBody() and parseResponse(), which use resolveResponseClass() to pick the Gson
 * target type. ConfigHolder.config must be set before this class is first used, because the static
 * block reads every URL and path from it once.
 */
package app.pay.util;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import app.failure.FailureRunnable;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.task.TaskRunnable;
import app.callback.CallbackRequest;
import app.callback.ResponseCallback;
import app.dispatch.DispatchRunnable;
import app.PayServiceNative;
import app.extensions.ConfigHolder;

import config.AppConfig;

import app.activation2.ActivationDataReader;
import app.device.NetworkUtils;
import log.Logger;
import app.event.MainHandler;
import app.api.HttpClientHolder;

public class ApiRequest<T> {

    public static final String deleteBankCardPath;

    /**
     * Static, so it is shared by every instance, and each constructor call overwrites it; log
     * lines from any request carry the tag of the request built most recently.
     */
    public static String logTag;

    public static Logger.LogTag logger;
    /**
     * Taken from the request parameters; when it is null, the failure and success results are not
     * posted, but a non-2xx status still posts a TaskRunnable.
     */
    public final ResponseCallback<T> callback;
    public final Context context;

    public final Gson gson;
    /**
     * Holds the "status" value of the last parsed reply and starts at 0; parseResponse only
     * overwrites it when the reply contains a "status" key.
     */
    public int lastStatus;
    /**
     * Source of the target base (body), the endpoint path (method), the client id (url) and the
     * mutable headers map that buildParams fills.
     */
    public final CallbackRequest<T> params;
    public static final String baseUrl;
    public static final String smsUrl;
    public static final String testApiUrl;
    public static final String apiUrl;
    public static final String testLogUrl;
    public static final String logUrl;
    public static final String payOrderPath;
    public static final String payConfigListPath;
    public static final String bankCardListPath;
    public static final String callbackPath;
    public static final String appConfigPath;
    public static final String logPath;

    static {
        // Each value is copied once, at class initialisation; a null config makes requireNonNull
        // throw, so class initialisation fails and any later use of ApiRequest fails too.
        final AppConfig appConfig1 = ConfigHolder.config;
        Objects.requireNonNull(appConfig1);
        baseUrl = appConfig1.baseUrl;
        final AppConfig appConfig2 = ConfigHolder.config;
        Objects.requireNonNull(appConfig2);
        smsUrl = appConfig2.smsUrl;
        final AppConfig appConfig3 = ConfigHolder.config;
        Objects.requireNonNull(appConfig3);
        testApiUrl = appConfig3.testApiUrl;
        final AppConfig appConfig4 = ConfigHolder.config;
        Objects.requireNonNull(appConfig4);
        apiUrl = appConfig4.apiUrl;
        final AppConfig appConfig5 = ConfigHolder.config;
        Objects.requireNonNull(appConfig5);
        testLogUrl = appConfig5.testLogUrl;
        final AppConfig appConfig6 = ConfigHolder.config;
        Objects.requireNonNull(appConfig6);
        logUrl = appConfig6.logUrl;
        final AppConfig appConfig7 = ConfigHolder.config;
        Objects.requireNonNull(appConfig7);
        payOrderPath = appConfig7.payOrderPath;
        final AppConfig appConfig8 = ConfigHolder.config;
        Objects.requireNonNull(appConfig8);
        payConfigListPath = appConfig8.payConfigListPath;
        final AppConfig appConfig9 = ConfigHolder.config;
        Objects.requireNonNull(appConfig9);
        bankCardListPath = appConfig9.bankCardListPath;
        final AppConfig appConfig10 = ConfigHolder.config;
        Objects.requireNonNull(appConfig10);
        deleteBankCardPath = appConfig10.deleteBankCardPath;
        final AppConfig appConfig12 = ConfigHolder.config;
        Objects.requireNonNull(appConfig12);
        callbackPath = appConfig12.callbackPath;
        final AppConfig appConfig13 = ConfigHolder.config;
        Objects.requireNonNull(appConfig13);
        appConfigPath = appConfig13.appConfigPath;
        final AppConfig appConfig14 = ConfigHolder.config;
        Objects.requireNonNull(appConfig14);
        logPath = appConfig14.logPath;
    }

    public ApiRequest(Context context, CallbackRequest<T> callbackRequest, String tag) {
        ApiRequest.logTag = "http_" + tag;
        ApiRequest.logger = new Logger.LogTag(logTag);
        this.params = callbackRequest;
        this.gson = new Gson();
        this.callback = callbackRequest.callback;
        // The application context is kept rather than the caller's context, so a request in flight
        // holds no reference to an activity; a null context skips every device and app field in
        // buildParams.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public String encodeData(String text) {
        try {
            // Empty or null text yields null without calling the cipher, and any exception from
            // PayHelper.encryptAes is also turned into null.
            return !TextUtils.isEmpty(text) ? PayHelper.encryptAes(text) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies only entries whose key and value are both non-empty into a JSON object, then encrypts
     * its string form; for example, {"a":"1","b":""} becomes the ciphertext of {"a":"1"}, and any
     * failure returns null.
     */
    public final String encodeRequestData(Map<String, String> map) {
        try {
            final JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    json.put(key, value);
                }
            }
            return encodeData(json.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a sorted map of form fields plus a "sign" entry; as a side effect it writes fields
     * into params.headers, so calling it twice on the same request re-adds the same header keys.
     */
    public final Map<String, String> buildParams() {
        String country = "unknown";
        String signature = null;
        final Map<String, String> headers = this.params.headers;
        final TreeMap<String, String> treeMap = new TreeMap<>();
        // Requests to the log endpoint carry only the uid header; all other endpoints get the SDK
        // and host-app identification headers instead.
        if (this.params != null && !TextUtils.isEmpty(this.params.method) && this.params.method.equals(logPath)) {
            if (!TextUtils.isEmpty(this.params.url)) {
                headers.put("uid", this.params.url);
            }
        } else {
            headers.put("pay_sdk_anm", "pay_sdk");
            headers.put("pay_sdk_ver_name", "2.8.9");
            headers.put("pay_sdk_ver_code", String.valueOf(35));
            if (this.context != null) {
                String gameName;
                try {
                    gameName = String.valueOf(this.context.getApplicationContext().getPackageManager().getApplicationLabel(this.context.getApplicationInfo()));
                } catch (Exception e) {
                    e.printStackTrace();
                    gameName = null;
                }
                if (!TextUtils.isEmpty(gameName)) {
                    headers.put("game_name", gameName);
                }
                String packageName = this.context.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    headers.put("game_pkg", packageName);
                }
                String versionName;
                try {
                    versionName = this.context.getApplicationContext().getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                    versionName = null;
                }
                if (!TextUtils.isEmpty(versionName)) {
                    headers.put("game_ver_name", versionName);
                }
                int versionCode;
                try {
                    versionCode = this.context.getApplicationContext().getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A lookup failure still sends game_ver_code, with the value "0".
                    versionCode = 0;
                }
                String versionCodeText = String.valueOf(versionCode);
                if (!TextUtils.isEmpty(versionCodeText)) {
                    headers.put("game_ver_code", versionCodeText);
                }
            }
        }
        if (this.context != null) {
            final String osVersion = String.valueOf(Build.VERSION.SDK_INT);
            if (!TextUtils.isEmpty(osVersion)) {
                treeMap.put("osver", osVersion);
            }
            String language;
            try {
                language = this.context.getResources().getConfiguration().locale.getLanguage();
                if (!TextUtils.isEmpty(language)) {
                    language = language.toLowerCase();
                }
            } catch (Exception e) {
                // When the lookup throws, the field is "unknown"; an empty language is sent as it
                // is.
                language = "unknown";
            }
            treeMap.put("planguage", language);
            treeMap.put("network_type", NetworkUtils.INSTANCE.getNetworkType(this.context));
            try {
                final String localeCountry = this.context.getResources().getConfiguration().locale.getCountry();
                // Country stays "unknown" only if the lookup throws; an empty country is stored as
                // the empty string.
                country = !TextUtils.isEmpty(localeCountry) ? localeCountry.toLowerCase() : localeCountry;
            } catch (Exception ignored) {
            }
            treeMap.put("country", country);
            treeMap.put("mod", Build.MODEL);
            treeMap.put("brd", Build.BRAND);
            if (this.params != null && !TextUtils.isEmpty(this.params.url)) {
                treeMap.put("clientid", this.params.url);
            }
            final String gaid = ActivationDataReader.getInstance().getGaid();
            if (!TextUtils.isEmpty(gaid)) {
                treeMap.put("gaid", gaid);
            }
            final String sid = ActivationDataReader.getInstance().getSessionId();
            if (!TextUtils.isEmpty(sid)) {
                treeMap.put("sid", sid);
                // Math.abs is applied after the remainder, so the result is always 0 to 99; for
                // example, a hashCode of -1234 gives -34 and then 34.
                treeMap.put("bucket", String.valueOf(Math.abs(sid.hashCode() % 100)));
            }
        }
        // Set before encryption so that the flag is included inside the encrypted request_data.
        headers.put("is_encode", "1");
        if (!TextUtils.isEmpty(encodeRequestData(headers))) {
            treeMap.put("request_data", encodeRequestData(headers));
        }
        final TreeMap<String, String> signedParams = new TreeMap<>();
        // The TreeMap keeps the keys in ascending order, so "anm" and all device fields are joined
        // in a fixed order that the server can rebuild to check the sign.
        signedParams.put("anm", "vgame");
        signedParams.putAll(treeMap);
        final StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : signedParams.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                query.append(entry.getKey());
                query.append("=");
                query.append(entry.getValue());
                query.append("&");
            }
        }
        // Drops the trailing "&" left by the loop, and stays at zero length when no pair was
        // added.
        query.setLength(Math.max(query.length() - 1, 0));
        // The sign is the hex MD5 of the sorted key=value pairs followed by the shared key
        final byte[] bytes = (query.toString() + "&" + "YOUR_SIGN_KEY").getBytes();
        if (bytes != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(bytes);
                final byte[] digest = messageDigest.digest();
                final StringBuilder hex = new StringBuilder();
                for (byte digestByte : digest) {
                    // Masking with 0xFF treats the byte as unsigned, and single digits get a
                    // leading zero, so every byte gives two lowercase hex digits; 0x0A becomes
                    // "0a" and -1 becomes "ff".
                    String hexString = Integer.toHexString(digestByte & 0xFF);
                    if (hexString.length() == 1) {
                        hex.append('0');
                    }
                    hex.append(hexString);
                }
                signature = hex.toString();
            } catch (NoSuchAlgorithmException ignored) {
            }
        }
        // If MD5 is unavailable, "sign" maps to null, and send() then leaves it out of the form
        // because it skips null values.
        signedParams.put("sign", signature);
        if (PayServiceNative.INSTANCE.debugMode) {
            Log.w(logTag, this.params.body + this.params.method);
            Log.w(logTag, "param ->" + Arrays.toString(signedParams.entrySet().toArray()));
        }
        return signedParams;
    }

    /**
     * Decides the result from the "status" field: a status other than 1 parses the whole reply as
     * T (an error payload); a status of 1 parses "data", or the whole object when "data" is
     * absent. A JSON object is read directly, while any other value is passed through
     * PayHelper.decryptSafely and the plaintext is parsed. With no "status" key, the earlier
     * lastStatus decides, which on a new instance is 0 and yields null.
     */
    public T parseResponse(String json) {
        try {
            final JsonObject asJsonObject = JsonParser.parseString(json).getAsJsonObject();
            JsonElement jsonElement = asJsonObject;
            if (asJsonObject.has("status") && (this.lastStatus = asJsonObject.get("status").getAsInt()) != 1) {
                return gson.fromJson(json, resolveResponseClass());
            }
            if (this.lastStatus == 1) {
                if (asJsonObject.has("data")) {
                    jsonElement = asJsonObject.get("data");
                }
                if (jsonElement != null && !jsonElement.isJsonNull()) {
                    if (jsonElement.isJsonObject()) {
                        return gson.fromJson(jsonElement, resolveResponseClass());
                    }
                    final String decrypted = PayHelper.decryptSafely(jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : jsonElement.toString());
                    if (!TextUtils.isEmpty(decrypted)) {
                        return gson.fromJson(decrypted, resolveResponseClass());
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole body into memory and decodes it with the charset named in Content-Type,
     * using UTF-8 when none is given. Only Error is caught here, so an exception such as an
     * unknown charset name propagates to the onResponse handler, which reports it as a failure.
     */
    public final T parseResponseBody(Response response) throws Exception {
        final ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        final byte[] bytes = body.bytes();
        if (bytes == null) {
            return null;
        }
        String charsetName = "UTF-8";
        try {
            final String contentType = response.headers().get("Content-Type");
            if (contentType != null && !TextUtils.isEmpty(contentType)) {
                try {
                    final MediaType parse = MediaType.parse(contentType);
                    if (parse != null) {
                        final Charset charset = parse.charset();
                        if (charset != null) {
                            charsetName = charset.name();
                        }
                    } else {
                        charsetName = "UTF-8";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    charsetName = "UTF-8";
                }
            }
            String responseText;
            try {
                final String text = new String(bytes, charsetName);
                Logger.debug(ApiRequest.logger, text);
                responseText = text;
            } catch (Error e2) {
                e2.printStackTrace();
                responseText = null;
            }
            if (responseText == null) {
                return null;
            }
            return parseResponse(responseText);
        } catch (Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works only when the running class is a subclass that binds T to a plain class, for example
     * new ApiRequest<Foo>(...){}; on a plain ApiRequest, or when T is itself generic, the cast
     * throws, and parseResponse turns that into null.
     */
    public Class<T> resolveResponseClass() {
        final Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass != null) {
            return (Class<T>) ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        }
        return null;
    }

    public void send() {
        // When debug mode is off and a debugger is attached, the process ends here, before any
        // request is built.
        if (!PayServiceNative.INSTANCE.debugMode && Debug.isDebuggerConnected()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        try {
            final Map<String, String> requestParams = buildParams();
            final Request.Builder builder = new Request.Builder();
            // params.body is used as the base URL and params.method as the path that is appended
            // to it.
            builder.url(this.params.body + this.params.method);
            // Tagging the call with this request lets it be found again through the client, for
            // example to cancel it.
            builder.tag(this);
            final FormBody.Builder formBuilder = new FormBody.Builder();
            if (!"GET".equals(null)) {
                for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                    if (entry.getValue() != null && entry.getKey() != null) {
                        formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                builder.post(formBuilder.build());
            } else {
                builder.url(PayHelper.buildUrl(this.params.body, this.params.method, requestParams));
            }
            // Forces a network fetch, so a cached reply is never returned for these calls.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
            final Request request = builder.build();
            // The call runs asynchronously; both OkHttp callbacks run on a background thread, so
            // every result is handed to the main-thread handler.
            HttpClientHolder.client.getValue().newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException iOException) {
                            if (ApiRequest.this.callback != null) {
                                MainHandler.INSTANCE.getHandler().post(new FailureRunnable(ApiRequest.this, iOException));
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                if (response.isSuccessful()) {
                                    final T result = ApiRequest.this.parseResponseBody(response);
                                    if (ApiRequest.this.callback != null) {
                                        MainHandler.INSTANCE.getHandler().post(new DispatchRunnable(ApiRequest.this, result, response));
                                    }
                                } else {
                                    // A non-2xx reply is not parsed; only the request is passed to
                                    // the posted TaskRunnable.
                                    MainHandler.INSTANCE.getHandler().post(new TaskRunnable(ApiRequest.this));
                                }
                            } catch (Exception e) {
                                Logger.error(ApiRequest.logger, "network response exception=" + e.getMessage());
                                if (ApiRequest.this.callback != null) {
                                    MainHandler.INSTANCE.getHandler().post(new FailureRunnable(ApiRequest.this, e));
                                }
                            } finally {
                                // Closing the body releases the connection in every case,
                                // including the error path where the body was never read.
                                if (response != null) {
                                    final ResponseBody body = response.body();
                                    if (body != null) {
                                        body.close();
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception exception) {
            // Failures while building the request, for example from buildParams or an invalid URL,
            // are reported the same way as network failures.
            if (this.callback != null) {
                MainHandler.INSTANCE.getHandler().post(new FailureRunnable(this, exception));
            }
        }
    }
}
