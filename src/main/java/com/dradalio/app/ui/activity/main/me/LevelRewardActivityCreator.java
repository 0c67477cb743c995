/*
 * Starts LevelRewardActivity with up to four extras, "isAnchor", "gem", "carName" and "carUrl",
 * and inject copies each one present back through the matching setter. create takes isAnchor and
 * gem, while carName and carUrl are set through chainable methods before start. newIntent and both
 * start overloads write each value only when it is non-null, so a missing value leaves the
 * activity's own value in place.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class LevelRewardActivityCreator {
    /**
     * Boxed so that null can stand for "not given" and keep the extra out of the intent.
     */
    private Boolean isAnchor;

    private String gem;

    private String carName;

    private String carUrl;

    private LevelRewardActivityCreator() {}

    public static LevelRewardActivityCreator create(Boolean isAnchor, String gem) {
        LevelRewardActivityCreator creator = new LevelRewardActivityCreator();
        creator.isAnchor = isAnchor;
        creator.gem = gem;
        return creator;
    }

    public static void inject(LevelRewardActivity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Each key is checked on its own, so any subset of the four may be present.
        if (bundle.containsKey("isAnchor")) {
            // Read back as a Boolean and passed to setAnchor.
            activity.setAnchor((Boolean) bundle.get("isAnchor"));
        }
        if (bundle.containsKey("gem")) {
            activity.setGem((String) bundle.get("gem"));
        }
        if (bundle.containsKey("carName")) {
            activity.setCarName((String) bundle.get("carName"));
        }
        if (bundle.containsKey("carUrl")) {
            activity.setCarUrl((String) bundle.get("carUrl"));
        }
    }

    /**
     * Static form that takes all four values at once and builds the intent without starting it.
     */
    public static Intent newIntent(Context context, Boolean isAnchor, String gem, String carName, String carUrl) {
        Intent intent = new Intent(context, LevelRewardActivity.class);
        if (isAnchor != null) {
            intent.putExtra("isAnchor", isAnchor);
        }
        if (gem != null) {
            intent.putExtra("gem", gem);
        }
        if (carName != null) {
            intent.putExtra("carName", carName);
        }
        if (carUrl != null) {
            intent.putExtra("carUrl", carUrl);
        }
        return intent;
    }

    /**
     * Returns this so carName and carUrl can be chained before start.
     */
    public LevelRewardActivityCreator carName(String carName) {
        this.carName = carName;
        return this;
    }

    public LevelRewardActivityCreator carUrl(String carUrl) {
        this.carUrl = carUrl;
        return this;
    }

    /**
     * For example create(true, "g").carName("c").start(ctx) puts isAnchor, gem and carName but no
     * carUrl, so inject later calls setAnchor, setGem and setCarName only.
     */
    public void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LevelRewardActivity.class);
        if (isAnchor != null) {
            intent.putExtra("isAnchor", isAnchor);
        }
        if (gem != null) {
            intent.putExtra("gem", gem);
        }
        if (carName != null) {
            intent.putExtra("carName", carName);
        }
        if (carUrl != null) {
            intent.putExtra("carUrl", carUrl);
        }
        // Contexts that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Throws IllegalStateException unless the host is an Activity or a Fragment; the extras are
     * written exactly as in start(Context).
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
        Intent intent = new Intent(context, LevelRewardActivity.class);
        if (isAnchor != null) {
            intent.putExtra("isAnchor", isAnchor);
        }
        if (gem != null) {
            intent.putExtra("gem", gem);
        }
        if (carName != null) {
            intent.putExtra("carName", carName);
        }
        if (carUrl != null) {
            intent.putExtra("carUrl", carUrl);
        }
        if (hostIsActivity) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (hostIsFragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
