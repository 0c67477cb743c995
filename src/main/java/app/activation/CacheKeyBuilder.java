/*
 * Builds a cache key by joining the three strings and the map's toString with no separator; a null
 * argument appears as the text "null".
 */
package app.activation;

import java.util.HashMap;

public final class CacheKeyBuilder {
  public static String buildKey(String pkg, String androidId, String buildSerial, HashMap config) {
    return pkg + androidId + buildSerial + config;
  }
}
