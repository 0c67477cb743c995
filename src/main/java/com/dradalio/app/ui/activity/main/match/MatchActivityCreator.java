/*
 * Builds and starts intents for MatchActivity with an optional integer "index" extra, and inject
 * copies it back onto the activity. index is unset after create and is given through the chainable
 * index method. For example create().index(2).start(context) puts "index" = 2 into the intent, and
 * inject later calls setIndex(2); leaving it null omits the extra, so the activity keeps its
 * default of 0.
 */
package com.dradalio.app.ui.activity.main.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class MatchActivityCreator {
    /**
     * Boxed so that null can mean "not given", which is distinct from 0.
     */
    private Integer index;

    private MatchActivityCreator() {}

    public static MatchActivityCreator create() {
        MatchActivityCreator creator = new MatchActivityCreator();
        return creator;
    }

    public static void inject(MatchActivity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("index")) {
            // The stored value is read back as an Integer and unboxed into setIndex.
            activity.setIndex((Integer) bundle.get("index"));
        }
    }

    public static Intent newIntent(Context context, Integer index) {
        Intent intent = new Intent(context, MatchActivity.class);
        if (index != null) {
            intent.putExtra("index", index);
        }
        return intent;
    }

    /**
     * Returns this so the call can be chained before start.
     */
    public MatchActivityCreator index(Integer index) {
        this.index = index;
        return this;
    }

    public void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MatchActivity.class);
        if (index != null) {
            intent.putExtra("index", index);
        }
        // Contexts that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Throws IllegalStateException unless the host is an Activity or a Fragment; the result comes
     * back to that host.
     */
    public void start(Object objectHost, int requestCode) {
        final boolean hostIsActivity = objectHost instanceof Activity;
        final boolean hostIsFragment = objectHost instanceof Fragment;
        final Context context;
        if (hostIsActivity) {
            context = (Context) objectHost;
        } else if (hostIsFragment) {
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }
        Intent intent = new Intent(context, MatchActivity.class);
        if (index != null) {
            intent.putExtra("index", index);
        }
        if (hostIsActivity) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (hostIsFragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
