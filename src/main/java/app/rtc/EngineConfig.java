/*
 * Holds the settings for a video call session in public fields that callers fill in directly. The
 * EngineConfigProvider getters return each field unchanged, so a value set before the engine reads
 * it is what the engine sees.
 */
package app.rtc;

import android.view.ViewGroup;

import app.engine.EngineConfigProvider;

@SuppressWarnings("WeakerAccess")
public final class EngineConfig implements EngineConfigProvider {
  public String mAppId;
  public String mToken;
  public String mChannelId;
  public int mLocalUserId;
  public ViewGroup mLocalView;
  public ViewGroup mRemoteView;
  /**
   * The local view starts out as the large one.
   */
  public boolean mLocalViewLarge = true;

  /**
   * Dimension and frame-rate codes start at 4 and 3, and getVideoDimensions and getFrameRate pass
   * them on exactly as stored.
   */
  public int mVideoDimensions = 4;
  public int mFrameFPS = 3;
  /**
   * Upload and download bitrates both start at 500000 and can be changed independently.
   */
  public int mUploadBitrate = 500000;
  public int mDownloadBitrate = 500000;

  @Override
  public boolean isLocalViewLarge() {
    return mLocalViewLarge;
  }

  @Override
  public String getAppId() {
    return mAppId;
  }

  @Override
  public String getToken() {
    return mToken;
  }

  @Override
  public String getChannelId() {
    return mChannelId;
  }

  @Override
  public int getLocalUserId() {
    return mLocalUserId;
  }

  @Override
  public ViewGroup getLocalView() {
    return mLocalView;
  }

  @Override
  public ViewGroup getRemoteView() {
    return mRemoteView;
  }

  @Override
  public int getVideoDimensions() {
    return mVideoDimensions;
  }

  @Override
  public int getFrameRate() {
    return mFrameFPS;
  }

  @Override
  public int getUploadBitrate() {
    return mUploadBitrate;
  }

  @Override
  public int getDownloadBitrate() {
    return mDownloadBitrate;
  }

  @Override
  public String toString() {
    // Lists every setting except the two ViewGroups, in declaration order, joined with " , ".
    return ("mAppId : " + mAppId)
        + " , mToken : " + mToken
        + " , mChannelId : " + mChannelId
        + " , mLocalUserId : " + mLocalUserId
        + " , mLocalViewLarge : " + mLocalViewLarge
        + " , mVideoDimensions : " + mVideoDimensions
        + " , mFrameFPS : " + mFrameFPS
        + " , mUploadBitrate : " + mUploadBitrate
        + " , mDownloadBitrate : " + mDownloadBitrate;
  }
}
