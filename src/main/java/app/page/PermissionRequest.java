/*
 * Handles the result of returning from the permission settings page for a fixed list of
 * permissions. onGranted forwards a full grant to the wrapped callback when there is one. onDenied
 * rechecks the list and gives the still-missing permissions to the rationale's settings dialog
 * together with the callback, so the user can be sent back to settings.
 */
package app.page;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;

public final class PermissionRequest implements OnPermissionPageCallback {
    public final PermissionPopup.PermissionCallback rationale;
    public final Activity activity;
    public final List<String> permissions;
    public final OnPermissionCallback callback;

    public PermissionRequest(OnPermissionCallback callback, List<String> permissions, PermissionPopup.PermissionCallback rationale, Activity activity) {
        this.callback = callback;
        this.permissions = permissions;
        this.rationale = rationale;
        this.activity = activity;
    }

    /**
     * Permissions that XXPermissions.isGranted reports as not granted go into denied, and the full list, denied and
     * callback are all passed to the settings dialog.
     */
    public void onDenied() {
        PermissionPopup.PermissionCallback rationale = this.rationale;
        Activity activity = this.activity;
        List<String> permissions = this.permissions;

        // Sized to the full list, the most it can hold.
        ArrayList<String> denied = new ArrayList<>(permissions.size());
        for (Object perm : permissions) {
            String permission = (String) perm;
            // Each permission is checked against the activity's current state, so one granted on
            // the settings page drops out. For example, with camera and microphone requested and
            // only microphone now granted, denied holds just camera.
            if (!XXPermissions.isGranted(activity, permission)) {
                denied.add(permission);
            }
        }
        // The callback is passed on as is, without the null check that onGranted makes.
        rationale.showSettingsDialog(activity, permissions, denied, callback);
    }

    @Override
    public void onGranted() {
        OnPermissionCallback listener = callback;
        if (listener != null) {
            // Reports allGranted as true without rechecking any permission.
            listener.onGranted(permissions, true);
        }
    }
}
