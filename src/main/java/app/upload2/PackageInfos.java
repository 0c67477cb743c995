/*
 * Reads this app's own package data through the application context: package info, version code
 * and name, and manifest meta-data. Failed lookups yield null, -1 or an empty string instead of
 * throwing.
 */
package app.upload2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.util.AppUtils;

public final class PackageInfos {
    public static final PackageInfo getPackageInfo() {
        try {
            return AppUtils.appContext.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
    }

    public static final String getPackageName() {
        return AppUtils.appContext.getPackageName();
    }

    public static final long getVersionCode() {
        // From API 28, getLongVersionCode returns the full long code; older releases read the int
        // versionCode. Both branches return -1 when package info is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo packageInfo = getPackageInfo();
            if (packageInfo != null) {
                return packageInfo.getLongVersionCode();
            }
            return -1;
        }
        PackageInfo packageInfo2 = getPackageInfo();
        if (packageInfo2 != null) {
            return packageInfo2.versionCode;
        }
        return -1;
    }

    public static final String getVersionName() {
        String versionName;
        PackageInfo packageInfo = getPackageInfo();
        // A null versionName also becomes "".
        if (packageInfo == null || (versionName = packageInfo.versionName) == null) {
            versionName = "";
        }
        return versionName;
    }

    public static final String getMetaData(String key) {
        ApplicationInfo applicationInfo;
        try {
            // Without GET_META_DATA, metaData would be null.
            applicationInfo = AppUtils.appContext.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ignored) {
            applicationInfo = null;
        }

        Bundle bundle;
        if (applicationInfo == null || (bundle = applicationInfo.metaData) == null) {
            return null;
        }
        Object value = bundle.get(key);
        // Non-string values come back through toString, so integer meta-data 42 gives "42". A
        // missing key gives null.
        return value != null ? value.toString() : null;
    }
}
