/*
 * OkHttp interceptor that reports each request to EventReporter. It sends a send event before the
 * call and then proceeds. Afterwards it sends an error event for any non-200 code, or for a 200
 * whose body parses to an unsuccessful SimpleResult, and then a timing event. A 401 also logs the
 * user out through SessionCleaner. Failures in reporting, parsing or logout are logged and
 * swallowed, so the chain's response is returned as it came. An exception thrown by chain.proceed
 * itself still propagates.
 */
package app.net.interceptor;

import com.dradalio.app.model.SimpleResult;

import app.device.JsonUtils;
import app.log2.AppLogger;
import app.session3.SessionCleaner;
import app.upload2.EventReporter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import kotlin.Pair;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class ResponseLogInterceptor implements Interceptor {

    /**
     * Charset used to decode the body when its content type names none.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    // Reads a copy of the buffered body so the response stays readable for the caller.
    public final SimpleResult parseSimpleResult(ResponseBody body) throws IOException {
        // With no body there is nothing to parse; intercept reads null as no error to report.
        if (body == null) {
            return null;
        }
        BufferedSource source = body.source();
        // Pulls the whole body into the source's buffer so it can be read as one string.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            try {
                // Takes the charset from the content type, with UTF-8 as the fallback.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        try {
            return JsonUtils.fromJson(buffer.clone().readString(charset), SimpleResult.class);
        } catch (Exception e2) {
            StringBuilder sb = new StringBuilder();
            sb.append("push_pay_arrive e:");
            sb.append(e2.getMessage());
            AppLogger.logThrowable("UserBanInterceptor", sb.toString(), e2);
            return null;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Reported before proceeding, so this event fires even when the call later throws.
        EventReporter.instance.reportPairs("net_send_request", new Pair[]{new Pair<>("source_path", chain.request().url().toString())}, Boolean.FALSE);
        // used_time runs up to the timing report, so for 200 responses it also includes the body
        // parsing.
        long startTime = System.currentTimeMillis();
        // This call sits outside the try, so an exception here reaches the caller with no error or
        // timing event.
        Response response = chain.proceed(chain.request());
        try {
            // The listed codes report net_response_error with the HTTP code as result; the next
            // branch reports the same fields for any other non-200 code.
            if (response.code() == 401 || response.code() == 402 || response.code() == 403 || response.code() == 405 || response.code() == 406 || response.code() == 400 || response.code() == 400 || response.code() == 500) {
                String code = String.valueOf(response.code());
                String message = response.message();
                String url = chain.request().url().toString();
                EventReporter.instance.reportPairs("net_response_error", new Pair[]{new Pair<>("result", code), new Pair<>("error_message", message), new Pair<>("source_path", url)}, Boolean.FALSE);
            } else if (response.code() != 200) {
                String code = String.valueOf(response.code());
                String message = response.message();
                String url = chain.request().url().toString();
                EventReporter.instance.reportPairs("net_response_error", new Pair[]{new Pair<>("result", code), new Pair<>("error_message", message), new Pair<>("source_path", url)}, Boolean.FALSE);
            } else {
                // Only a 200 response has its body parsed; a body that cannot be parsed gives null
                // and no event.
                SimpleResult result = parseSimpleResult(response.body());
                if (result != null && !result.isSuccessful()) {
                    String errorCode = String.valueOf(result.getStatusResult());
                    String errorMessage = String.valueOf(result.getMsgResult());
                    String url = chain.request().url().toString();
                    // Here the error fields come from the JSON body and are sent as error_code,
                    // not result.
                    EventReporter.instance.reportPairs("net_response_error", new Pair[]{new Pair<>("error_code", errorCode), new Pair<>("error_message", errorMessage), new Pair<>("source_path", url)}, Boolean.FALSE);
                }
            }
            // Sent for every response that gets this far, after any error event; active_time is
            // always "0".
            String code = String.valueOf(response.code());
            String usedTime = String.valueOf(System.currentTimeMillis() - startTime);
            String url = chain.request().url().toString();
            EventReporter.instance.reportPairs("cost_net_request", new Pair[]{new Pair<>("result", code), new Pair<>("used_time", usedTime), new Pair<>("active_time", "0"), new Pair<>("source_path", url)}, Boolean.FALSE);
            // A 401 logs a warning and logs out after the events are sent; the response is still
            // returned.
            if (response.code() == 401) {
                AppLogger.warn("UserBanInterceptor", "intercept, code:401");
                SessionCleaner.logout();
            }
            response.body();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("exception: ");
            sb.append(e.getMessage());
            AppLogger.logThrowable("UserBanInterceptor", sb.toString(), e);
        }
        return response;
    }
}
