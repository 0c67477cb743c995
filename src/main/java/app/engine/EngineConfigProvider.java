package app.engine;

import android.view.ViewGroup;

/**
 * What the video engine reads to join a call: credentials, channel and user, the two video views
 * and the video quality settings.
 */
public interface EngineConfigProvider {
    boolean isLocalViewLarge();

    String getAppId();

    String getToken();

    String getChannelId();

    int getLocalUserId();

    ViewGroup getLocalView();

    ViewGroup getRemoteView();

    int getVideoDimensions();

    int getFrameRate();

    int getUploadBitrate();

    int getDownloadBitrate();
}
