/*
 * Holds one observable boolean; setShowVideoHistory notifies property 37 on every call, including
 * repeats of the same value.
 */
package com.dradalio.app.model.im;

import androidx.databinding.BaseObservable;

public final class ShowVideoHistoryInfo extends BaseObservable {
    private boolean isShowVideoHistory;

    public final boolean isShowVideoHistory() {
        return this.isShowVideoHistory;
    }

    public final void setShowVideoHistory(boolean value) {
        this.isShowVideoHistory = value;
        this.notifyPropertyChanged(37);
    }
}
