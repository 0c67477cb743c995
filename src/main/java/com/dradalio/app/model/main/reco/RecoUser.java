/*
 * Adds a highlight flag and a say-hi flag that is tied inversely to the inherited IM status.
 */
package com.dradalio.app.model.main.reco;

import com.dradalio.app.model.UserInfo;

public final class RecoUser extends UserInfo {
    private boolean isHighLight;
    private boolean isSayHi = true;

    public final boolean isHighLight() {
        return this.isHighLight;
    }

    /**
     * Read from !getImStatus(), not from the isSayHi field.
     */
    public final boolean isSayHi() {
        return !getImStatus();
    }

    public final void setHighLight(boolean isHighLight) {
        this.isHighLight = isHighLight;
    }

    public final void setSayHi(boolean isSayHi) {
        this.isSayHi = isSayHi;
        // Writes the inverse to the IM status before notifying bound views.
        setImStatus(!isSayHi);
        notifyPropertyChanged(34);
    }
}
