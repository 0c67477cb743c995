package app.remote.config;

import androidx.annotation.NonNull;

import app.core.RemoteConfigSection;

/**
 * 远程配置信息来源
 *
 */
public interface ConfigSource {
  final class DefaultImpls {
    public static String getString(ConfigSource thiz, @NonNull String key, String s, int mask,
        Object o) {
      // Bit 2 in mask gives the default "", else the passed value is used.
      String value = (mask & 2) != 0 ? "" : s;
      // thiz must be a RemoteConfigSection or the cast throws.
      return ((RemoteConfigSection) thiz).getString(key, value);
    }
  }
}
