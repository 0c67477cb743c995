/*
 * Requests READ_PHONE_STATE under the name phone state, with callbacks that do nothing and report
 * no analytics.
 */
package com.dradalio.app.model;

import java.util.Collections;
import java.util.Set;

public final class PhoneStatePermissionRequester implements PermissionRequester {
    /**
     * Never assigned in this class, so getRequisite returns false, while the camera, audio and
     * storage requesters delegate this to PermissionChecker.
     */
    private boolean requisite;
    private final String name = "phone state";
    private final Set<String> permissions = Collections.singleton("android.permission.READ_PHONE_STATE");

    @Override // com.dradalio.app.model.PermissionRequester
    public String getName() {
        return this.name;
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public Set<String> getPermissions() {
        return this.permissions;
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public boolean getRequisite() {
        return this.requisite;
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public void onDenied() {
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public void onGranted() {
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public void onRequest() {
    }
}
