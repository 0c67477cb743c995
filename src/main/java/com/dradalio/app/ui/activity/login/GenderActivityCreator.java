package com.dradalio.app.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * @see GenderActivity
 */
@SuppressWarnings({"unused", "UnusedReturnValue", "WeakerAccess"})
public final class GenderActivityCreator {
    // Instances are made only through create(); the class holds no fields.
    private GenderActivityCreator() {  }

    /**
     * Create a new instance of GenderActivityCreator
     */
    public static GenderActivityCreator create() {
        // With no state to carry, both start overloads launch the activity with an empty intent.
        return new GenderActivityCreator();
    }

    /**
     * Inject the parameters of the creator into the specified GenderActivity.
     *
     * @param target the target GenderActivity
     * @param intent the incoming Intent that started the target
     */
    public static void inject(GenderActivity target, Intent intent) {
        // This activity takes no extras.
        intent.getExtras();
    }

    /**
     * Build the intent for the target GenderActivity using the given parameters
     *
     * @param context The context in which the activity will be started
     */
    public static Intent newIntent(Context context) {
        // The returned intent has no flags, so a caller starting it from a non-Activity context
        // must add FLAG_ACTIVITY_NEW_TASK itself.
        Intent intent = new Intent(context, GenderActivity.class);
        return intent;
    }

    /**
     * Start the GenderActivity using the given parameters
     *
     * @param context The context in which the activity will be started
     */
    public void start(Context context) {
        // A null context launches nothing and reports no error.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GenderActivity.class);

        // The platform rejects starting an activity from an application or service context unless
        // the intent asks for a new task.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Start the GenderActivity using the given parameters
     *
     * @param objectHost The Activity or Fragment in which the activity will be started
     * @param requestCode If >= 0, this code will be returned in onActivityResult() when the activity exits
     */
    public void start(Object objectHost, int requestCode) {
        Context context;
        Intent intent;
        // Any other host throws before an intent is built.
        if (objectHost instanceof Activity) {
            context = (Context) objectHost;
        } else if (objectHost instanceof Fragment) {
            // The fragment must be attached here; an unattached one has no context to build the
            // intent from.
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }
        intent = new Intent(context, GenderActivity.class);

        if (objectHost instanceof Activity) {
            ((Activity)objectHost).startActivityForResult(intent, requestCode);
        } else if (objectHost instanceof Fragment) {
            ((Fragment)objectHost).startActivityForResult(intent, requestCode);
        }
    }

}
