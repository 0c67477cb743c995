package io.rong.imlib.model;

/** Stand-in for the IM SDK (not served): per-message options. */
public class MessageConfig {
    private boolean disableNotification;

    public boolean isDisableNotification() {
        return disableNotification;
    }

    public void setDisableNotification(boolean disableNotification) {
        this.disableNotification = disableNotification;
    }
}
