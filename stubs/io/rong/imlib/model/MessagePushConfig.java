package io.rong.imlib.model;

/** Stand-in for the IM SDK (not served): push options of a message, kept as given. */
public class MessagePushConfig {
    private boolean forceShowDetailContent;
    private String pushTitle;
    private AndroidConfig androidConfig;

    public boolean isForceShowDetailContent() {
        return forceShowDetailContent;
    }

    public void setForceShowDetailContent(boolean forceShowDetailContent) {
        this.forceShowDetailContent = forceShowDetailContent;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public AndroidConfig getAndroidConfig() {
        return androidConfig;
    }

    public void setAndroidConfig(AndroidConfig androidConfig) {
        this.androidConfig = androidConfig;
    }
}
