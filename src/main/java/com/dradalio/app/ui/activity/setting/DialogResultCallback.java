/*
 * Handles the outcome of a Facebook share dialog: a success shows a toast from a string resource,
 * while cancel and error are ignored.
 */
package com.dradalio.app.ui.activity.setting;

import com.dradalio.app.R;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import app.util.PayUtilsKt;

public final class DialogResultCallback implements FacebookCallback<Sharer.Result> {
    @Override
    public void onSuccess(Sharer.Result result) {
        PayUtilsKt.showToastResFromObject(this, R.string.gk, null, null, null, 0, null, null, null, 254);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException exception) {
    }
}
