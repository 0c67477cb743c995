/*
 * Holds the checked, fixed settings for fetching remote config: a caller fills a Builder's public
 * fields and passes it to the constructor, which checks host, path and interval and derives the
 * application context and a signature reader from it.
 */
package app.remote.config;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.AppVersionSigner;
import app.util.PayUtilsKt;

/**
 * 远程配置的设置项
 *
 */
public final class ConfigSettings {
  public final long fetchIntervalSeconds;
  public final SignatureProvider reader;
  public final String serverHost;
  public final String serverPath;
  public final Context context;

  public ConfigSettings(Builder builder) {
    // Each check is given a condition that is true when the value is missing or out of range, here
    // a null or zero-length host, together with its message.
    PayUtilsKt.assertNotEmpty(builder.serverHost == null || builder.serverHost.length() == 0,
        "serverHost can't empty!");
    PayUtilsKt.assertNotEmpty(builder.serverPath == null || builder.serverPath.length() == 0,
        "serverPath can't empty!");
    PayUtilsKt.assertNotEmpty(builder.fetchIntervalSeconds <= 0,
        "ConfigSetting fetchIntervalInSeconds need > 0");
    // Only the application context is kept, so the settings do not hold on to an activity passed
    // to the Builder.
    this.context = builder.context.getApplicationContext();
    this.serverHost = builder.serverHost;
    this.serverPath = builder.serverPath;
    this.fetchIntervalSeconds = builder.fetchIntervalSeconds;
    this.reader = new AppVersionSigner(context);
  }

  /**
   * Builder来构造{@link ConfigSettings}配置对象
   */
  public static final class Builder {
    /**
     * 获取{@link ConfigSettings}设置的构造器
     *
     * @param context android上下文
     */
    public Builder(@NonNull Context context) {
      this.context = context;
      // The default interval is 30 * 60 = 1800 seconds, that is 30 minutes, unless the caller
      // overwrites the field.
      this.fetchIntervalSeconds = 30 * 60;
    }

    public final Context context;
    public long fetchIntervalSeconds;

    /**
     * 设置远程服务器地址
     */
    public String serverHost;
    /**
     * 设置远程服务器path
     */
    public String serverPath;
  }
}
