/*
 * Gives OkHttp a new ReportingEventListener for each call, seeded with that call's request URL.
 */
package net.fendalix;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Request;

public final class ReportingListenerFactory implements EventListener.Factory {
    @Override
    public EventListener create(Call call) {
        Request request = call.request();
        HttpUrl url = request.url();
        return new ReportingEventListener(url);
    }
}
