/*
 * Starts InterestActivity with a list of strings sent as a JSON text extra named "interest", and
 * inject turns that text back into a list on the activity. The list given to create is serialized
 * each time an intent is built, in newIntent and in both start overloads. Serialization or parsing
 * errors are printed and swallowed. The intent then goes out without the extra, or the setter is
 * skipped, and nothing throws.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.device.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class InterestActivityCreator {
    /**
     * Serialized when an intent is built, not when create is called, so changes made to the list
     * in between are included.
     */
    private List<String> interest;

    private InterestActivityCreator() {}

    public static InterestActivityCreator create(List<String> interest) {
        InterestActivityCreator creator = new InterestActivityCreator();
        creator.interest = interest;
        return creator;
    }

    public static void inject(InterestActivity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("interest")) {
            // The anonymous TypeToken subclass keeps the List<String> element type at runtime,
            // which a plain List.class would lose to erasure.
            Type type = new TypeToken<List<String>>(){}.getType();
            // The extra must be a String, as written by newIntent and start.
            String value = (String) bundle.get("interest");
            try {
                // For text such as ["a","b"] this yields a list of two strings.
                activity.setInterest((List<String>) JsonUtils.gson.fromJson(value, type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Intent newIntent(Context context, List<String> interest) {
        Intent intent = new Intent(context, InterestActivity.class);
        // A null list adds no extra, so inject leaves the activity's interest untouched.
        if (interest != null) {
            try {
                intent.putExtra("interest", JsonUtils.toJson(interest));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intent;
    }

    public void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, InterestActivity.class);
        if (interest != null) {
            try {
                intent.putExtra("interest", JsonUtils.toJson(interest));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Contexts that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Throws IllegalStateException unless the host is an Activity or a Fragment; the extra is
     * built the same way as in start(Context).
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
        Intent intent = new Intent(context, InterestActivity.class);
        if (interest != null) {
            try {
                intent.putExtra("interest", JsonUtils.toJson(interest));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (hostIsActivity) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (hostIsFragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
