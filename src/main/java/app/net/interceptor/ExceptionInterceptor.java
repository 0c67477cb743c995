/*
 * OkHttp interceptor that catches any exception from the rest of the chain and returns a made-up
 * HTTP/1.1 response in its place. Callers therefore get a response with code 90000 and never the
 * exception. The made-up response has the exception message as its body, plus a status message
 * naming the host.
 */
package app.net.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ExceptionInterceptor implements Interceptor {

    public ExceptionInterceptor() {
        Charset.forName("UTF-8");
    }

    // Turns a failed call into a synthetic response with code 90000 instead of throwing.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The body carries the exception message typed as JSON text; a null message is
            // appended as the text "null".
            MediaType parse = MediaType.Companion.parse("application/json;charset=utf-8");
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(e.getMessage());
            ResponseBody body = ResponseBody.Companion.create(parse, sb.toString());
            // For example, host "h" and message "timeout" give "h==>Exception:timeout".
            String format = String.format("%s==>Exception:%s", Arrays.copyOf(new Object[]{chain.request().url().host(), e.getMessage()}, 2));
            response = new Response.Builder().code(90000).message(format).request(request).body(body).protocol(Protocol.HTTP_1_1).build();
        }
        return response;
    }
}
