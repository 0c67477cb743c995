/*
 * Builds and fires intents for CommonWebActivity with a required-at-creation url and an optional
 * title, stored under the extra keys "url" and "title". create(url) sets the url, and the
 * chainable title() adds the title before a start method copies both into a fresh intent. Null
 * values are left out of the intent. inject then finds no key and leaves the activity's ""
 * defaults in place. newIntent offers the same intent for callers that start it themselves.
 */
package com.dradalio.app.ui.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class CommonWebActivityCreator {
    /**
     * Optional and set only through title(). It stays out of the intent while null.
     */
    private String title;
    private String url;

    private CommonWebActivityCreator() {}

    public static CommonWebActivityCreator create(String url) {
        final CommonWebActivityCreator creator = new CommonWebActivityCreator();
        creator.url = url;

        return creator;
    }

    public static void inject(CommonWebActivity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        if (extras.containsKey("url")) {
            activity.setUrl((String)extras.get("url"));
        }

        // Without a "title" key the activity keeps its "" default, and that value is what later
        // reaches the view model's title.
        if (extras.containsKey("title")) {
            activity.setTitle((String)extras.get("title"));
        }
    }

    public static Intent newIntent(Context context, String url, String title) {
        final Intent intent = new Intent(context, CommonWebActivity .class);

        // Both values are null-checked so an absent key, not a null extra, tells inject there is
        // nothing to set.
        if (url != null) {
            intent.putExtra("url", url);
        }
        if (title != null) {
            intent.putExtra("title", title);
        }

        return intent;
    }

    /**
     * will not add flag FLAG_ACTIVITY_NEW_TASK when context is Activity
     */
    public void start(final Context context) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, CommonWebActivity .class);

        if (url != null) {
            intent.putExtra("url", url);
        }
        if (title != null) {
            intent.putExtra("title", title);
        }

        // A non-Activity context has no task to join, so the new-task flag is added only in that
        // case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Returns this so it chains between create and start, as in
     * create(url).title("Help").start(context).
     */
    public CommonWebActivityCreator title(String title) {
        this.title = title;
        return this;
    }
    /**
     * objectHost must be one of activity or fragment
     *
     * @param objectHost  fragment or activity
     * @param requestCode request code
     */
    public void start(final Object objectHost, final int requestCode) {
        final Context context;
        final boolean isActivityHost = objectHost instanceof Activity;

        // The host picks both the context and which startActivityForResult runs. A host of any
        // other type throws IllegalStateException.
        if (isActivityHost) {
            context = (Context) objectHost;
        } else if (objectHost instanceof Fragment) {
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }

        final Intent intent = new Intent(context, CommonWebActivity .class);

        if (url != null) {
            intent.putExtra("url", url);
        }
        if (title != null) {
            intent.putExtra("title", title);
        }

        if (isActivityHost) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (objectHost instanceof Fragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
