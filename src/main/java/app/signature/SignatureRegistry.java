/*
 * Process-wide thread-safe map from string names to Glide keys; nothing here fills it.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureRegistry
{
  public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();
}
