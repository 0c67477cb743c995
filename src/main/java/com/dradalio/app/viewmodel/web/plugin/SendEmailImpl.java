/*
 * Handles the page's sendEmail bridge call by building an ACTION_SEND intent from the to_email,
 * cc_email, bcc_email, subject and body params and showing a chooser from the stored activity.
 * getEmails turns each comma-separated address param into an array. A missing param becomes an
 * empty string, so once params is non-null the intent always carries all five extras, with empty
 * arrays where no address was given.
 */
package com.dradalio.app.viewmodel.web.plugin;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;

import app.util.AppUtils;

import kotlin.coroutines.Continuation;

import java.util.Map;


import kotlin.text.StringsKt;

public final class SendEmailImpl implements NativeResponse {
    private final FragmentActivity activity;

    public SendEmailImpl(final FragmentActivity activity){
        this.activity = activity;
    }

    // splits the comma-separated list and drops blank entries
    private String[] getEmails(String emailPath) {
        return StringsKt.split(emailPath, new String[]{","}, false, 0)
                .stream()
                .filter(item -> {
                    return !StringsKt.isBlank(item);
                })
                .toArray(String[]::new);
    }

    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        // Null params return before any intent is built, so no chooser appears.
        if(params == null) {
            return null;
        }

        // A non-String value for this or any of the following keys throws ClassCastException.
        String to_emails = (String) params.get("to_email");
        if(to_emails == null) {
            to_emails = "";
        }

        String cc_emails = (String) params.get("cc_email");
        if(cc_emails == null) {
            cc_emails = "";
        }

        String bcc_emails = (String) params.get("bcc_email");
        if(bcc_emails == null) {
            bcc_emails = "";
        }

        String subject = (String) params.get("subject");
        if(subject == null) {
            subject = "";
        }

        String body_text = (String) params.get("body");
        if(body_text == null) {
            body_text = "";
        }

        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", this.getEmails(to_emails));
        intent.putExtra("android.intent.extra.CC", this.getEmails(cc_emails));
        intent.putExtra("android.intent.extra.BCC", this.getEmails(bcc_emails));
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", body_text);
        intent.setType("text/plain");
        // The chooser title comes from string resource R.string.g6 through the application
        // context, while the chooser itself is started from the activity.
        this.activity.startActivity(Intent.createChooser(intent, AppUtils.appContext.getString(R.string.g6)));
        return null;
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    @Override
    public String name() {
        return "sendEmail";
    }
}
