/*
 * Contract for a permission request: its name, permission strings, requisite flag, and request,
 * grant and deny callbacks.
 */
package com.dradalio.app.model;

import java.util.Set;

public interface PermissionRequester {
    String getName();

    Set<String> getPermissions();

    boolean getRequisite();

    void onDenied();

    void onGranted();

    void onRequest();
}
