/*
 * Describes an update: its target version, a timestamp and whether it is forced.
 */
package update2;

import com.dradalio.app.sns.feature.update.bean.TargetVersionData;

public interface VersionInfo {
    TargetVersionData getTargetVersion();

    long getTimestamp();

    boolean isForceUpdate();
}
