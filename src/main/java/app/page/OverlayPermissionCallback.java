package app.page;

import java.util.List;

import kotlin.Pair;

import app.bus.ModuleMarkerB;

import app.event.BusEvent;

import app.upload2.EventReporter;

import sg.e_2;

public final class OverlayPermissionCallback implements e_2 {
    public final OverlayPermissionView owner;

    public OverlayPermissionCallback(OverlayPermissionView owner) {
        this.owner = owner;
    }

    @Override
    public final void b(List permissions, boolean allGranted) {
        OverlayPermissionView view = this.owner;
        if (allGranted) {
            ModuleMarkerB.bus.events.post(new BusEvent("overlay_permission", Boolean.TRUE, System.currentTimeMillis()));
            EventReporter.instance.reportPairs("basis_top_success", new Pair[]{new Pair("referer", view.source)}, Boolean.FALSE);
        }
    }

    @Override
    public void a(List permissions, boolean shouldShowRationale) {
        sg.d_2.a(this, permissions, shouldShowRationale);
    }
}
