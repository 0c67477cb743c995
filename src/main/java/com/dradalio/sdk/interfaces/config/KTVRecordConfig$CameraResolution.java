/*
 * Lists three camera preview sizes, giving width and height through getters and as a "WxH" string.
 */
package com.dradalio.sdk.interfaces.config;

public enum KTVRecordConfig$CameraResolution
{
  SD(640, 360),
  HD(1280, 720),
  UHD(1920, 1080);

  private final int mCameraPreviewHeight;
  private final int mCameraPreviewWidth;
  
  /**
   * Width comes first and height second, so SD is 640 wide and 360 high.
   */
  private KTVRecordConfig$CameraResolution(int width, int height)
  {
    this.mCameraPreviewWidth = width;
    this.mCameraPreviewHeight = height;
  }
  
  public int getCameraPreviewHeight()
  {
    return this.mCameraPreviewHeight;
  }
  
  public int getCameraPreviewWidth()
  {
    return this.mCameraPreviewWidth;
  }
  
  @Override
  public String toString()
  {
    // Formats as width, then "x", then height, so HD gives "1280x720".
    return this.mCameraPreviewWidth + "x" + this.mCameraPreviewHeight;
  }
}
