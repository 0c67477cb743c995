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
      // Without bit 2 in mask the default is null.
      String value = (mask & 2) != 0 ? "" : null;
      // thiz must be a RemoteConfigSection or the cast throws.
      return ((RemoteConfigSection) thiz).getString(key, value);
    }
  }
}
