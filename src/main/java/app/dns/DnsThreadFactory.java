package app.dns;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

/**
 * Builds the resolver's handler on its own started thread, so mapper refreshes run off the main
 * thread.
 */
public final class DnsThreadFactory implements Function0<DnsHandler> {
    public final DnsResolver owner;

    public DnsThreadFactory(DnsResolver owner) {
        this.owner = owner;
    }

    @Override
    public DnsHandler invoke() {
        HandlerThread thread = new HandlerThread("HttpDns");
        thread.start();
        return new DnsHandler(owner, thread.getLooper());
    }
}
