/*
 * Passes a Task and a URL to CheckInActivity through intent extras. The Task is turned into a JSON
 * string with JsonUtils on the sending side and parsed back with its Gson instance in inject,
 * while the URL travels as a plain string. create(task, url) holds both values until a start
 * method copies them into a new intent. start(Context) adds the new-task flag for non-Activity
 * contexts, and start(Object, int) launches for a result from an Activity or Fragment host.
 */
package com.dradalio.app.ui.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dradalio.app.model.task.Task;
import com.google.gson.reflect.TypeToken;

import app.device.JsonUtils;

import java.lang.reflect.Type;

public final class CheckInActivityCreator {
    private Task task;
    private String url;

    private CheckInActivityCreator() {}

    public static CheckInActivityCreator create(Task task, String url) {
        final CheckInActivityCreator creator = new CheckInActivityCreator();
        creator.task = task;
        creator.url = url;

        return creator;
    }

    public static void inject(CheckInActivity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        if (extras.containsKey("task")) {
            // The Task arrives as a JSON string, not as a Parcelable, so it is rebuilt here with
            // the shared Gson instance. The TypeToken supplies the generic-safe target type.
            Type type = new TypeToken<Task>() { }.getType();
            String json = (String)extras.get("task");
            // A parse failure is printed and swallowed, so the activity's task keeps its prior
            // value, null by default, and the url below is still applied.
            try {
                Task task = JsonUtils.INSTANCE.gson.fromJson(json, type);
                activity.setTask(task);
            } catch (Exception e ) {
                e.printStackTrace();
            }
        }
        // Read separately from the task, so a broken task JSON does not stop the URL from reaching
        // the activity.
        if (extras.containsKey("url")) {
            activity.setUrl((String)extras.get("url"));
        }
    }

    public static Intent newIntent(Context context, Task task, String url) {
        final Intent intent = new Intent(context, CheckInActivity .class);

        // If serialization throws, the error is printed and the "task" key is left out. The intent
        // then carries only the url, and inject skips the task.
        if (task != null) {
            try {
                intent.putExtra("task", JsonUtils.INSTANCE.toJson(task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (url != null) {
            intent.putExtra("url", url);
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
        final Intent intent = new Intent(context, CheckInActivity .class);

        // The same JSON encoding as newIntent, so inject can read intents from either path.
        if (task != null) {
            try {
                intent.putExtra("task", JsonUtils.INSTANCE.toJson(task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (url != null) {
            intent.putExtra("url", url);
        }

        // FLAG_ACTIVITY_NEW_TASK is needed only when the context is not an Activity and has no
        // task to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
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

        // The host type decides both the context and the startActivityForResult overload below.
        // Any other type throws IllegalStateException before an intent is built.
        if (isActivityHost) {
            context = (Context) objectHost;
        } else if (objectHost instanceof Fragment) {
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }

        final Intent intent = new Intent(context, CheckInActivity .class);

        if (task != null) {
            try {
                intent.putExtra("task", JsonUtils.INSTANCE.toJson(task));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (url != null) {
            intent.putExtra("url", url);
        }

        if (isActivityHost) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (objectHost instanceof Fragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
