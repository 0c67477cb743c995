/*
 * Sends the user to an app store page for an update, after logging an "updater_click" event with
 * "act" and "pkg_from" params. A non-empty "gp_link" from the update config is opened as given.
 * Otherwise a store details URL is built from the configured "package_name", or from this app's
 * own package name when that value is empty. Each intent is pinned to the store app or the browser
 * only when isAppInstalled finds that package; otherwise the system picks a handler. Launch
 * failures are swallowed on both paths.
 */
package app.upload2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;

import app.locator.ImplLocator;
import app.remote.config.ConfigSource;
import app.util.AppUtils;
import app.util.PayUtilsKt;
import kotlin.text.StringsKt;

public final class AppUpdater {

    public static final void openStore(androidx.lifecycle.LifecycleOwner owner) {
        ImplLocator.getService("updater_click").put2("act", "upgrade").put2("pkg_from", "gp").flush();
        ConfigManager configManager = ConfigManager.INSTANCE;
        // Fails with the init message when ConfigManager has no app info yet.
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        // An empty link sends control to the branch below, which builds the store URL itself.
        String gpLink = ConfigSource.DefaultImpls.getString(configManager.getOrCreateValue("update", "config"), "gp_link", null, 2, null);
        if (gpLink.length() > 0) {
            Context appContext = AppUtils.appContext;
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(gpLink));
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The prefix match is case-sensitive. A "market" link is pinned to the store app
                // and an "http" link to the browser; a link with any other scheme keeps no
                // package.
                if (StringsKt.startsWith(gpLink, "market", false)) {
                    if (isAppInstalled(appContext, "com.android.vending")) {
                        intent.setPackage("com.android.vending");
                    }
                } else {
                    if (StringsKt.startsWith(gpLink, "http", false)) {
                        if (isAppInstalled(appContext, "com.android.chrome")) {
                            intent.setPackage("com.android.chrome");
                        }
                    }
                }
                appContext.startActivity(intent);
            } catch (Throwable th) {
                // a failed launch is ignored
            }
        } else {
            Context appContext = AppUtils.appContext;
            PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
            String appPackageName = ConfigSource.DefaultImpls.getString(configManager.getOrCreateValue("update", "config"), "package_name", null, 2, null);
            // With no configured package, the details page of the running app itself is opened.
            if (appPackageName.length() == 0) {
                appPackageName = AppUtils.appContext.getPackageName();
            }
            try {
                if (isAppInstalled(appContext, "com.android.vending")) {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("market://details?referrer=app&id=" + appPackageName));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setPackage("com.android.vending");
                    appContext.startActivity(intent2);
                } else {
                    Intent intent3 = new Intent("android.intent.action.VIEW");
                    intent3.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (isAppInstalled(appContext, "com.android.chrome")) {
                        intent3.setPackage("com.android.chrome");
                    }
                    appContext.startActivity(intent3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the package manager finds the package. A null context, an empty name
     * or any lookup exception, such as name-not-found, gives false.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
