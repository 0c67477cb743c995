package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' request callback (the library is not served by Maven Central): the
 * answer to one permission request. onGranted gets the granted permissions and whether all asked
 * ones were granted; onDenied gets the denied ones and whether the user chose never to be asked.
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
