/*
 * Builds explicit intents for AssistProcessService and starts or stops it by class. Instances come
 * only from create, through the private constructor. start and stop do nothing when the context is
 * null. inject only reads the intent's extras.
 */
package com.dradalio.app.service;

import android.content.Context;
import android.content.Intent;

public final class AssistProcessServiceCreator {
    private AssistProcessServiceCreator() {
    }

    public static AssistProcessServiceCreator create() {
        return new AssistProcessServiceCreator();
    }

    public static void inject(AssistProcessService service, Intent intent) {
        intent.getExtras();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AssistProcessService.class);
    }

    /**
     * Static, unlike start, so stopping needs no creator instance.
     */
    public static void stop(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, AssistProcessService.class));
        }
    }

    public void start(Context context) {
        if (context != null) {
            context.startService(new Intent(context, AssistProcessService.class));
        }
    }
}
