/*
 * Permission callback for the overlay request that acts only on a full grant. It then posts an
 * overlay_permission event with a true value and the current time on the ModuleMarkerB bus, and
 * reports basis_top_success with the owner's source as referer. Partial grants and denials get
 * only the interface default.
 */
package app.page;

import java.util.List;

import kotlin.Pair;

import app.bus.ModuleMarkerB;

import app.event.BusEvent;

import app.upload2.EventReporter;

import com.hjq.permissions.OnPermissionCallback;

public final class OverlayPermissionCallback implements OnPermissionCallback {
    public final OverlayPermissionView owner;

    public OverlayPermissionCallback(OverlayPermissionView owner) {
        this.owner = owner;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        OverlayPermissionView view = this.owner;
        if (allGranted) {
            // The event is posted before the report, and both happen on the callback's thread.
            ModuleMarkerB.bus.events.post(new BusEvent("overlay_permission", Boolean.TRUE, System.currentTimeMillis()));
            // Each call builds a one-element pair array, so the referer always reflects the
            // owner's current source.
            EventReporter.instance.reportPairs("basis_top_success", new Pair[]{new Pair("referer", view.getSource())}, Boolean.FALSE);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean shouldShowRationale) {
        OnPermissionCallback.super.onDenied(permissions, shouldShowRationale);
    }
}
