package updater;

import update2.VersionInfo;

/** Settings of the update check: where the version data comes from, and whether it is logged. */
public final class UpdaterConfig {
    public final VersionInfo versionInfo;
    public final boolean debug;

    public UpdaterConfig(VersionInfo versionInfo, boolean debug) {
        this.versionInfo = versionInfo;
        this.debug = debug;
    }
}
