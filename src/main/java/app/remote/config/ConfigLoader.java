package app.remote.config;

import androidx.annotation.NonNull;

/**
 * 通用远程配置拉取器
 *
 */
public interface ConfigLoader {
  /**
   * 通用拉取远程配置内容
   *
   * @param serverHost 远程服务器地址
   * @param serverPath 远程配置接口请求路径
   */
  void fetchConfig(@NonNull String serverHost, @NonNull String serverPath,
      @NonNull ConfigSource callback);
}
