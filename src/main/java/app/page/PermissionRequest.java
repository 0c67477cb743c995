package app.page;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import sg.e_2;
import sg.f_2;
import sg.h_2;

public final class PermissionRequest implements f_2 {
    public final PermissionPopup.PermissionCallback rationale;
    public final Activity activity;
    public final List<String> permissions;
    public final e_2 callback;

    public PermissionRequest(e_2 callback, List<String> permissions, PermissionPopup.PermissionCallback rationale, Activity activity) {
        this.callback = callback;
        this.permissions = permissions;
        this.rationale = rationale;
        this.activity = activity;
    }

    /**
     * Permissions for which h_2.b returns false go into denied, and the full list, denied and
     * callback are all passed to the settings dialog.
     */
    public void onDenied() {
        PermissionPopup.PermissionCallback rationale = this.rationale;
        Activity activity = this.activity;
        List<String> permissions = this.permissions;

        ArrayList<String> denied = new ArrayList<>(permissions.size());
        for (Object perm : permissions) {
            String permission = (String) perm;
            if (!h_2.b(activity, permission)) {
                denied.add(permission);
            }
        }
        rationale.showSettingsDialog(activity, permissions, denied, callback);
    }

    @Override
    public void onGranted() {
        e_2 listener = callback;
        if (listener != null) {
            listener.b(permissions, true);
        }
    }
}
