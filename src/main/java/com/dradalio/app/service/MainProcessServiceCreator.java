/*
 * Builds explicit intents for MainProcessService and starts or stops it by class. Instances come
 * only from create, through the private constructor. start and stop do nothing when the context is
 * null. inject only reads the intent's extras.
 */
package com.dradalio.app.service;

import android.content.Context;
import android.content.Intent;

public final class MainProcessServiceCreator {
    private MainProcessServiceCreator() {
    }

    public static MainProcessServiceCreator create() {
        return new MainProcessServiceCreator();
    }

    public static void inject(MainProcessService instance, Intent intent) {
        intent.getExtras();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, MainProcessService.class);
    }

    /**
     * Static, unlike start, so stopping needs no creator instance.
     */
    public static void stop(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, MainProcessService.class));
        }
    }

    public void start(Context context) {
        if (context != null) {
            context.startService(new Intent(context, MainProcessService.class));
        }
    }
}
