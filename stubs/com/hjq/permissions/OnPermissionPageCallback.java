package com.hjq.permissions;

/**
 * Stand-in for XXPermissions' settings-page callback (the library is not served by Maven Central):
 * told, after the user comes back from the permission settings page, whether the permissions are
 * now granted.
 */
public interface OnPermissionPageCallback {

    void onGranted();

    default void onDenied() {
    }
}
