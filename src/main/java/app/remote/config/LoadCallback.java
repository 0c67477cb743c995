package app.remote.config;

/**
 * 配置拉取回调
 *
 */
public interface LoadCallback {
  /**
   * 拉取配置成功回调
   */
  void onSuccess();

  /**
   * 拉取配置失败回调
   *
   * @param status 错误码值
   * @param message 错误code值对应的错误描述
   */
  void onError(int status, String message);

  /**
   * 拉取配置开始加载回调
   */
  void onStart();
}
