/*
 * Supplies an Android Context and a ContentCipher, the latter through getStorage.
 */
package app.joint;

import android.content.Context;

import app.crypto.ContentCipher;

public interface AppContextHolder {
  Context getContext();
  ContentCipher getStorage();
}
