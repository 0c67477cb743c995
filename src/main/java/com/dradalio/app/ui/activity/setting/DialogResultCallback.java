package com.dradalio.app.ui.activity.setting;

import com.dradalio.app.R;
import com.facebook.FacebookException;

import callback.AudioRenderer;

import model.OtherPersonInfo;

import app.util.PayUtilsKt;

/**
 * On success, shows R.string.gk as a toast. Cancel and error show nothing.
 */
public final class DialogResultCallback implements AudioRenderer<OtherPersonInfo> {
    @Override
    public void onSuccess(OtherPersonInfo result) {
        PayUtilsKt.showToastResFromObject(this, R.string.gk, null, null, null, 0, null, null, null, 254);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException exception) {
    }
}
