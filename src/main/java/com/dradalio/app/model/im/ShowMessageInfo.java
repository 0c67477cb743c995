/*
 * Holds one observable boolean; each setShowMessages call notifies property 36, even when the
 * value is unchanged.
 */
package com.dradalio.app.model.im;

import androidx.databinding.BaseObservable;

public final class ShowMessageInfo extends BaseObservable {
    private boolean isShowMessages;

    public final boolean isShowMessages() {
        return this.isShowMessages;
    }

    public final void setShowMessages(boolean value) {
        this.isShowMessages = value;
        this.notifyPropertyChanged(36);
    }
}
