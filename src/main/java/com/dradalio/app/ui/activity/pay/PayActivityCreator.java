/*
 * Passes an optional from string to PayActivity under the "from" extra and copies it back with
 * inject. The value is stored as a plain String, with no JSON step and no try/catch.
 */
package com.dradalio.app.ui.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class PayActivityCreator {
    /**
     * Null means no "from" extra is written, so inject later leaves the activity's value
     * untouched.
     */
    private String from;

    private PayActivityCreator() {
    }

    public static PayActivityCreator create(String from) {
        PayActivityCreator creator = new PayActivityCreator();
        creator.from = from;
        return creator;
    }

    public static void inject(PayActivity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if(extras == null) {
            return;
        }

        // containsKey is true even for a key mapped to null, in which case setFrom receives null.
        if(extras.containsKey("from")) {
            activity.setFrom(((String)extras.get("from")));
        }
    }

    /**
     * Returns the Intent unstarted and without FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent newIntent(Context context, String from) {
        Intent intent = new Intent(context, PayActivity.class);
        if(from != null) {
            intent.putExtra("from", from);
        }

        return intent;
    }

    /**
     * Does nothing for a null context.
     */
    public void start(Context context) {
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, PayActivity.class);
        String from = this.from;
        if(from != null) {
            intent.putExtra("from", from);
        }

        // FLAG_ACTIVITY_NEW_TASK: required when starting from a non-activity context
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Results return to the host's onActivityResult with requestCode; a host other than an
     * Activity or Fragment throws IllegalStateException.
     */
    public void start(Object host, int requestCode) {
        Context context;
        if((host instanceof Activity)) {
            context = (Context)host;
        }
        else if(!(host instanceof Fragment)) {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }
        else {
            context = ((Fragment)host).getContext();
        }

        Intent intent = new Intent(context, PayActivity.class);
        String from = this.from;
        if(from != null) {
            intent.putExtra("from", from);
        }

        if((host instanceof Activity)) {
            ((Activity)host).startActivityForResult(intent, requestCode);
            return;
        }

        if((host instanceof Fragment)) {
            ((Fragment)host).startActivityForResult(intent, requestCode);
        }
    }
}
