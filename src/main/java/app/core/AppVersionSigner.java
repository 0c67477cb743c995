/*
 * Reads the app's version name once at construction and exposes a signature string built from it.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.remote.config.SignatureProvider;

public final class AppVersionSigner implements SignatureProvider {

    public final String versionName;

    public AppVersionSigner(Context context) {
        String versionName;
        PackageInfo packageInfo;
        // Failing to find the package leaves versionName null instead of failing construction.
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo != null ? packageInfo.versionName : null;
        } catch (PackageManager.NameNotFoundException packageNameOrVersionEx) {
            packageNameOrVersionEx.printStackTrace();
            versionName = null;
        }
        this.versionName = versionName;
    }

    /**
     * Appends the version to a fixed prefix, e.g. version 2.1 gives ____signature2.1; a null
     * version appends the text null.
     */
    @Override
    public String getSignature() {
        return new StringBuilder("____signature").append(this.versionName).toString();
    }
}
