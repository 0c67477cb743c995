package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for XXPermissions' entry class (the library is not served by Maven Central): only the
 * grant check that the app calls, answered from the system's own permission state.
 */
public final class XXPermissions {

    private XXPermissions() {
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
