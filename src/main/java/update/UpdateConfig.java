/*
 * Exposes remote update settings stored in the ConfigManager sections "update"/"switch" and
 * "update"/"config". Every accessor first asserts that ConfigManager.appInfo is set, then reads
 * one key, so any call before initialization hits that assertion. UpdateChecker uses
 * isForceUpdate, getTargetVersion and getTimestamp.
 */
package update;

import app.core.RemoteConfigSection;
import app.remote.config.ConfigSource;
import app.remote.config.JsonValue;
import app.util.PayUtilsKt;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;
import com.dradalio.app.sns.feature.update.bean.TargetVersionData;

import update2.VersionInfo;

public final class UpdateConfig implements VersionInfo {
    @Override
    public long getTimestamp() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        // A missing "version_code" yields 0, and no installed version code can be below that in
        // UpdateChecker.
        return ConfigManager.INSTANCE.getOrCreateValue("update", "config").getLong("version_code", 0L);
    }

    @Override
    public TargetVersionData getTargetVersion() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        RemoteConfigSection orCreateValue = ConfigManager.INSTANCE.getOrCreateValue("update", "switch");
        TargetVersionData targetVersionData = new TargetVersionData();
        JsonValue value = orCreateValue.findValue("target_version");
        // A missing or unparsable "target_version" falls back to a freshly constructed
        // TargetVersionData.
        TargetVersionData targetVersionData2 = value != null ? value.parseAs(TargetVersionData.class) : null;
        if (targetVersionData2 != null) {
            targetVersionData = targetVersionData2;
        }
        return targetVersionData;
    }

    @Override
    public boolean isForceUpdate() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        // Only an "enable" value of exactly 1 counts as on; 0, 2 or a missing key mean off.
        return ConfigManager.INSTANCE.getOrCreateValue("update", "switch").getInt("enable", 0) == 1;
    }

    public String getDescription() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        // Read from the "update"/"config" section, like the other string getters below.
        return ConfigSource.DefaultImpls.getString(ConfigManager.INSTANCE.getOrCreateValue("update", "config"), "description", null, 2, null);
    }

    public String getDownloadUrl() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        return ConfigSource.DefaultImpls.getString(ConfigManager.INSTANCE.getOrCreateValue("update", "config"), "download_url", null, 2, null);
    }

    public String getGpLink() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        return ConfigSource.DefaultImpls.getString(ConfigManager.INSTANCE.getOrCreateValue("update", "config"), "gp_link", null, 2, null);
    }

    public String getTitle() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        return ConfigSource.DefaultImpls.getString(ConfigManager.INSTANCE.getOrCreateValue("update", "config"), "title", null, 2, null);
    }

    public boolean isForceUpdate2() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        // Distinct from isForceUpdate: this reads the boolean "force_update" from the config
        // section, not "enable" from the switch section.
        return ConfigManager.INSTANCE.getOrCreateValue("update", "config").getBoolean("force_update", false);
    }

    public String getVersionName() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        return ConfigSource.DefaultImpls.getString(ConfigManager.INSTANCE.getOrCreateValue("update", "config"), "version_name", null, 2, null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        StringBuilder sb2 = new StringBuilder();
        sb2.append("enable=");
        // toString calls each getter in turn, so every line re-runs the initialization assertion
        // and a fresh lookup.
        sb2.append(isForceUpdate());
        sb2.append('\n');
        sb.append(sb2.toString());
        sb.append("target_version=" + getTargetVersion() + "\n");
        sb.append("version_name=" + getVersionName() + "\n");
        sb.append("version_code=" + getTimestamp() + "\n");
        sb.append("description=" + getDescription() + "\n");
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        RemoteConfigSection orCreateValue = ConfigManager.INSTANCE.getOrCreateValue("update", "config");
        // banner_url has no getter and is read inline here.
        sb.append("banner_url=" + ConfigSource.DefaultImpls.getString(orCreateValue, "banner_url", null, 2, null) + "\n");
        sb.append("download_url=" + getDownloadUrl() + "\n");
        sb.append("title=" + getTitle() + "\n");
        sb.append("gp_link=" + getGpLink() + "\n");
        sb.append("force_update=" + isForceUpdate2() + "\n");
        sb.append("}");
        return sb.toString();
    }
}
