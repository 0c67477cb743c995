/*
 * Lists who provides reverb support. Each constant keeps a readable description in mName, and
 * there is no getter for it.
 */
package com.dradalio.sdk.interfaces.config;

public enum KTVAudioEffectSupportType$ReverbEffectSupportType
{
  NONE("no one supported"),
  MANUFACTURER("supported by manufacturer"),
  OWNER("supported by owner");

  private String mName;
  
  private KTVAudioEffectSupportType$ReverbEffectSupportType(String name)
  {
    this.mName = name;
  }
}
