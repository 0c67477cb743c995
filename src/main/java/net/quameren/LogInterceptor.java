/*
 * OkHttp interceptor that, when the network config's debug flag is on, logs each request in two
 * forms. The first is the method, URL, headers and body; the second is a curl-style command line.
 * The request is sent first, so logging happens after the response arrives and the response is
 * returned unchanged. appendBody reads the request body as text, and it runs once for each of the
 * two log lines.
 */
package net.quameren;


import joint.JointHolder;
import app.params.ReportParams;
import kotlin.text.Charsets;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public final class LogInterceptor implements Interceptor {
    /**
     * A null body appends nothing. Otherwise the body is written into an in-memory buffer and
     * decoded with the content type's charset, or with UTF-8 when there is none. The same builder
     * is returned.
     */
    public final StringBuilder appendBody(StringBuilder builder, RequestBody body) throws IOException {
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset UTF_8= Charsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    // charset(UTF_8) returns the given default when the type names no charset. An
                    // unsupported name throws, and UTF_8 stays as it was.
                    UTF_8 = contentType.charset(UTF_8);
                    if(UTF_8==null){
                        UTF_8= Charsets.UTF_8;
                    }
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            builder.append(buffer.readString(UTF_8));
        }
        return builder;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (ReportParams.INSTANCE.getNetworkConfig().debug) {
            StringBuilder builder = new StringBuilder();
            // No separator follows "request", so the output reads e.g. "GET requesturl = ...".
            builder.append(request.method() + " request");
            builder.append("url = " + request.url());
            builder.append("\n header");
            Headers headers = request.headers();
            if (headers != null) {
                Map<String, List<String>> multiMap = headers.toMultimap();
                if (multiMap != null) {
                    Set<Map.Entry<String, List<String>>> entrySet = multiMap.entrySet();
                    if (entrySet != null) {
                        Iterator<Map.Entry<String, List<String>>> iterator = entrySet.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<String>> entry = iterator.next();
                            // Only the first value of each header name is logged, so a header that
                            // repeats appears once.
                            builder.append(
                                    new StringBuilder().append('\n').append(entry.getKey()).append(" = ").append(entry.getValue().get(0)).toString()
                            );
                        }
                    }
                }
            }
            builder.append("\n body");
            appendBody(builder, request.body());
            JointHolder.INSTANCE.getJoint().i("LogInterceptor", builder.toString());

            builder = new StringBuilder();
            // Only the Host header goes into the curl line; all other request headers are left
            // out.
            builder.append(new StringBuilder("curl -H 'Host:").append(request.url().host()).append('\'').toString());
            builder.append(" --data '");
            appendBody(builder, request.body());
            builder.append("' --compressed '"+request.url() + "'");
            JointHolder.INSTANCE.getJoint().i("LogInterceptor", builder.toString());
        }
        return response;
    }
}
