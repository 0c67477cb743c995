/*
 * Base requester for the two external-storage permissions, named storage, with empty callbacks and
 * the requisite decision delegated to PermissionChecker. The class is not final, and
 * PhotoPermissionRequester overrides its name and callbacks.
 */
package com.dradalio.app.model;

import kotlin.collections.ArraysKt;

import java.util.Set;

import app.media3.PermissionChecker;

public class StoragePermissionRequester implements PermissionRequester {
    private final String name = "storage";
    /**
     * Read and write external storage are asked for together as one set.
     */
    private final Set<String> permissions = ArraysKt.toSet(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});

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
        return PermissionChecker.checkRequisite(this);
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
