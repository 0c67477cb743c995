/*
 * Runs DnsResolver's start-up and periodic refresh on the thread of the given looper. An init
 * message calls clear on both mappers and then refreshes. An update message only refreshes, and
 * refresh queues the next update itself.
 */
package app.dns;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.logging.LogFacade;

import org.jetbrains.annotations.NotNull;

public final class DnsHandler extends Handler {
    @NotNull
    public final DnsResolver owner;

    public DnsHandler(@NotNull DnsResolver owner, @NotNull Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(@NotNull Message message) {
        super.handleMessage(message);
        int i = message.what;

        if (i == owner.initMessage) {
            LogFacade.INSTANCE.getLogger().d("HttpDns", "init");
            // For DomainMapper, clear reloads the map last saved to preferences, so the refresh
            // that follows starts from the saved state.
            owner.domainMapper.clear();
            owner.ipMapper.clear();
            owner.refresh();
        }

        // These checks are separate ifs, but DnsResolver sets the ids to 1226 and 1227, so at most
        // one branch runs per message.
        if (message.what == owner.updateMessage) {
            owner.refresh();
        }
    }
}
