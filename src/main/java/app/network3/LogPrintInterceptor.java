/*
 * Logs the text of an HTTP response body through LogFacade when the application's debuggable flag
 * is set. The response from the rest of the chain is always returned unchanged. The whole body is
 * buffered and decoded from a copy, so later readers still get every byte. JSON objects and arrays
 * are logged with a four-space indent.
 */
package app.network3;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.logging.LogFacade;
import app.offline.OfflineManager;
import kotlin.text.StringsKt;

public final class LogPrintInterceptor implements Interceptor {

    public final Charset utf8 = Charset.forName("UTF-8");


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response protocol = chain.proceed(chain.request());

        // 判断Debug模式
        if (((OfflineManager.INSTANCE.getContext().getApplicationInfo().flags & 2) != 0)) {
            boolean isJson;
            ResponseBody body = protocol.body();
            if (body == null) {
                return protocol;
            }

            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // 获取全部的响应内容
            // After request(Long.MAX_VALUE) this buffer holds the entire body in memory, however
            // large it is.
            Buffer buffer = source.getBuffer();
            String string;

            Charset charset = utf8;
            MediaType contentType = body.contentType();
            // UTF-8 is kept when there is no content type, when it names no charset, or when the
            // named charset is unsupported.
            if (contentType != null) {
                try {
                    charset = contentType.charset(utf8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Read a clone so the body can still be consumed downstream
            string = buffer.clone().readString(charset);
            try {
                // Only a top-level object or array counts as JSON. A bare string, number or
                // literal does not, and an empty body makes nextValue throw, so it is logged as
                // is.
                Object o = new JSONTokener(string).nextValue();
                isJson = (o instanceof JSONObject) || (o instanceof JSONArray);
            } catch (JSONException ex) {
                isJson = false;
            }
            if (isJson) {
                try {
                    // These checks look at the very first character, so a JSON body with leading
                    // whitespace passes the test above yet is logged as received.
                    if (string.startsWith("{")) {
                        string = new JSONObject(string).toString(4);
                    } else if (string.startsWith("[")) {
                        string = new JSONArray(string).toString(4);
                    }
                } catch (JSONException ex) {
                }
            }
            // The raw text is logged whenever it is not JSON or reformatting threw.
            LogFacade.INSTANCE.getLogger().info("LogPrintInterceptor", string);
        }
        return protocol;
    }
}
