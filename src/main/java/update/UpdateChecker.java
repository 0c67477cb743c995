/*
 * Decides whether an in-app update should be offered. It reads the shared Updater configuration,
 * requires the Play Store package to be installed, and then requires forced update to be enabled.
 * Finally the installed version code, cached in SessionState and loaded from the package manager
 * when not yet set, must be accepted by the target version and lie below the configured version
 * code.
 */
package update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.device.SessionState;

import com.dradalio.app.sns.feature.update.bean.TargetVersionData;

import java.util.ArrayList;

import update2.ContextCheck;
import update2.VersionInfo;

import updater.Updater;
import updater.UpdaterConfig;

public final class UpdateChecker implements ContextCheck {

    public UpdateChecker(boolean showGooglePlayOnly) {
        new ArrayList<>();
    }

    @Override
    public boolean isAvailable(Context context) {
        // Configuration is global Updater state, so it must be set before this check runs.
        UpdaterConfig updaterConfig = Updater.config;
        VersionInfo versionInfo = updaterConfig.versionInfo;
        if (updaterConfig.debug) {
            Log.d("Updater", versionInfo.toString());
        }
        // An update is only offered when the Play Store is installed
        boolean playStoreInstalled = false;
        if (!TextUtils.isEmpty("com.android.vending")) {
            try {
                // A missing package makes getPackageInfo throw; the exception is printed and the
                // flag stays false, so no update is offered.
                if (context.getPackageManager().getPackageInfo("com.android.vending", 0) != null) {
                    playStoreInstalled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!playStoreInstalled) {
            return false;
        }
        // When forced update is off, the method always returns false.
        if (versionInfo.isForceUpdate()) {
            TargetVersionData targetVersion = versionInfo.getTargetVersion();
            long versionCode = SessionState.versionCode;
            // A version code of zero or less means it has not been cached yet, so it is read from
            // this app's package and stored for later calls.
            if (versionCode <= 0L) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    if (packageInfo != null) {
                        SessionState.versionName = packageInfo.versionName;
                        // getLongVersionCode exists only from Android P; older devices fall back
                        // to the int versionCode field.
                        SessionState.versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Re-read after the attempt; if the lookup failed the value stays at or below
                // zero.
                versionCode = SessionState.versionCode;
            }
            // Example: if the target version accepts 120 and the remote version_code is 130, an
            // installed 120 returns true; an installed 130 is not below 130 and returns false.
            if (targetVersion.isTarget(versionCode) && versionCode < versionInfo.getTimestamp()) {
                return true;
            }
        }
        return false;
    }
}
