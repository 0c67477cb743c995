/*
 * Logs the cache key at debug level, then writes every entry into the preferences store found by
 * prefsName and flushes that store.
 */
package app.activation;

import app.joint.Logger;
import app.locator.ImplLocator;

import java.util.HashMap;

public final class CacheWriter {
  public static void writeCacheEntry(
      Logger logger, String successLog, String cacheKey, String prefsName, HashMap entries) {
    logger.debug(successLog, cacheKey);
    ImplLocator.getService(prefsName).putAll(entries).flush();
  }
}
