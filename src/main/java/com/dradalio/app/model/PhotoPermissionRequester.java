/*
 * Reuses the storage permission set and requisite check from StoragePermissionRequester under the
 * name photo. It adds analytics events for the photo dialog being shown, allowed and refused.
 */
package com.dradalio.app.model;

import app.upload2.EventReporter;

public final class PhotoPermissionRequester extends StoragePermissionRequester {
    private final String name = "photo";

    @Override // com.dradalio.app.model.StoragePermissionRequester, com.dradalio.app.model.PermissionRequester
    public String getName() {
        return this.name;
    }

    @Override // com.dradalio.app.model.StoragePermissionRequester, com.dradalio.app.model.PermissionRequester
    public void onGranted() {
        // These events carry no parameters, unlike the camera requester's referer pair.
        EventReporter.INSTANCE.report("basis_photos_popup_allow_click", false);
    }

    @Override // com.dradalio.app.model.StoragePermissionRequester, com.dradalio.app.model.PermissionRequester
    public void onRequest() {
        EventReporter.INSTANCE.report("basis_photos_popup_show", false);
    }

    @Override // com.dradalio.app.model.StoragePermissionRequester, com.dradalio.app.model.PermissionRequester
    public void onDenied() {
        EventReporter.INSTANCE.report("basis_photos_popup_not_allow_click", false);
    }
}
