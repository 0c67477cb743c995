package updater;

import app.services.ServiceHolder;

/** Holds the update check's settings; the version data is the remote "update" config. */
public final class Updater {
    public static final UpdaterConfig config =
            new UpdaterConfig(ServiceHolder.INSTANCE.getSecondaryLazy().getValue(), false);

    private Updater() {
    }
}
