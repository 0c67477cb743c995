/*
 * Describes the camera permission request, which asks only for CAMERA. The request, grant and deny
 * callbacks each report their own analytics event, carrying the caller-supplied source as the
 * referer pair. Whether the permission is required is left to PermissionChecker.checkRequisite,
 * which receives this requester.
 */
package com.dradalio.app.model;

import java.util.Collections;
import java.util.Set;

import kotlin.Pair;

import app.media3.PermissionChecker;

import app.upload2.EventReporter;

public final class CameraPermissionRequester implements PermissionRequester {
    private final String name;
    private final Set<String> permissions;
    /**
     * Caller-supplied label sent as the referer value with every event this requester reports.
     */
    private final String source;

    public CameraPermissionRequester(String source) {
        this.source = source;
        this.name = "camera";
        this.permissions = Collections.singleton("android.permission.CAMERA");
    }

    public final String getSource() {
        return this.source;
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public String getName() {
        return this.name;
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public Set<String> getPermissions() {
        return this.permissions;
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public void onGranted() {
        EventReporter eventReporter = EventReporter.INSTANCE;
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair("referer", this.source);
        // All three callbacks pass false as the last argument of reportPairs.
        eventReporter.reportPairs("basis_camera_popup_allow_click", pairs, false);
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public void onRequest() {
        EventReporter eventReporter = EventReporter.INSTANCE;
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair("referer", this.source);
        eventReporter.reportPairs("basis_camera_popup_show", pairs, false);
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public void onDenied() {
        EventReporter eventReporter = EventReporter.INSTANCE;
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair("referer", this.source);
        eventReporter.reportPairs("basis_camera_popup_not_allow_click", pairs, false);
    }

    @Override // com.dradalio.app.model.PermissionRequester
    public boolean getRequisite() {
        return PermissionChecker.checkRequisite(this);
    }
}
