/*
 * Forwards a message to the Unity player by reflection, so the code works without a compile-time
 * Unity dependency. Each step logs under one tag and returns quietly on failure instead of
 * throwing.
 */
package appevents;

import android.util.Log;

import java.lang.reflect.Method;

public final class UnityMessenger {

  private static final String LOG_TAG = "sf.c";

  /**
   * Cached after the first successful lookup; it stays null while lookups fail, so each later call
   * retries loading the class.
   */
  public static Class<?> unityPlayerClass;

  /**
   * Calls UnityPlayer.UnitySendMessage through reflection; failures are only logged.
   */
  public static final void sendUnityMessage(String gameObject, String methodName, String methodParam) {
    if (unityPlayerClass == null) {
      try {
        unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
      } catch (Exception e) {
        Log.e(LOG_TAG, "Failed to send message to Unity", e);
        return;
      }
    }
    Method unitySendMessageMethod;
    try {
      // The method is looked up again on every call; only the class is cached.
      unitySendMessageMethod = unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
    } catch (Exception e) {
      Log.e(LOG_TAG, "Failed to send message to Unity", e);
      return;
    }
    try {
      // The three strings are passed in the same order they were received: game object, method
      // name, parameter.
      unitySendMessageMethod.invoke(unityPlayerClass, gameObject, methodName, methodParam);
    } catch (Exception e) {
      Log.e(LOG_TAG, "Failed to send message to Unity", e);
    }
  }

}
