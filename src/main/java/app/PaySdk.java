/*
 * Holds the SDK's process-wide state and runs its one-time setup. init stores the config and the
 * application, and starts device-id setup only when no id is known yet. It then adds a
 * "google_play" channel to each registered adapter, initializes every pay type that adapter holds,
 * and registers activity lifecycle callbacks. Adapters must already be in the static list, because
 * init only walks the entries present at that moment. PayServiceNative treats a null application
 * or an empty adapter list as an SDK that is not initialized.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import adapter.PayChannelBase;

import channel.BankInfo;
import channel.PayChannelEntry;

import config.AppConfig;

import app.extensions.ConfigHolder;

import gplay.GooglePlayChannel;

import pay.PayLifeCycle;

import util.DeviceInfo;
import util.InitTask;
import log.Logger;

public class PaySdk {
    public static Application application;
    public static final Logger.LogTag LOG = new Logger.LogTag("PaySdk");
    public static final List<PayChannelEntry> adapters = new ArrayList();

    /**
     * Returns a snapshot copy, so changes made to it do not touch the registered list.
     */
    public static List<PayChannelEntry> getAdapters() {
        return new ArrayList(adapters);
    }

    public static void init(Application application2, AppConfig appConfig, String defaultPayType) {
        ConfigHolder.config = appConfig;
        application = application2;
        Context applicationContext = application2.getApplicationContext();
        if (TextUtils.isEmpty(DeviceInfo.id)) {
            new InitTask(applicationContext).start();
        }
        Iterator<PayChannelEntry> it = adapters.iterator();
        while (it.hasNext()) {
            PayChannelEntry next = it.next();
            Logger.info(LOG, "support adapter:" + next);
            Objects.requireNonNull(next);
            ((PayChannelBase) next).payTypes.put("google_play", new GooglePlayChannel());
            for (Map.Entry<String, BankInfo> entry : next.payTypes.entrySet()) {
                entry.getValue().init(application2);
            }
        }
        application2.registerActivityLifecycleCallbacks(new PayLifeCycle(defaultPayType));
    }
}
