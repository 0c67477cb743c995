/*
 * Requests RECORD_AUDIO under the name record audio, and PermissionChecker decides whether it is
 * required. The request, grant and deny callbacks each report a microphone dialog event with no
 * extra parameters.
 */
package com.dradalio.app.model;

import java.util.Collections;
import java.util.Set;

import app.media3.PermissionChecker;

import app.upload2.EventReporter;

public final class RecordAudioPermissionRequester implements PermissionRequester {
    private final String name = "record audio";
    /**
     * An immutable one-element set, so getPermissions always yields exactly this permission.
     */
    private final Set<String> permissions = Collections.singleton("android.permission.RECORD_AUDIO");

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
    public void onGranted() {
        EventReporter.INSTANCE.report("basis_microphone_popup_allow_click", false);
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public void onRequest() {
        EventReporter.INSTANCE.report("basis_microphone_popup_show", false);
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public void onDenied() {
        EventReporter.INSTANCE.report("basis_microphone_popup_not_allow_click", false);
    }
}
