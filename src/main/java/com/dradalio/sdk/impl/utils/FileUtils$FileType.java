/*
 * Maps three output file kinds to the file-name suffix, with a leading dot, that getSuffix
 * returns.
 */
package com.dradalio.sdk.impl.utils;

public enum FileUtils$FileType
{
  FILE_AAC(".aac"),
  FILE_MP4(".mp4"),
  FILE_JPG(".jpg");

  private String mSuffix;
  
  private FileUtils$FileType(String suffix)
  {
    this.mSuffix = suffix;
  }
  
  public String getSuffix()
  {
    return this.mSuffix;
  }
}
