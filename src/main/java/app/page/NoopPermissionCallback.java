package app.page;

import java.util.List;

import sg.e_2;

/**
 * Shared instance for callers that need a callback but ignore the grant result.
 */
public final class NoopPermissionCallback implements e_2 {
    public static final NoopPermissionCallback instance = new NoopPermissionCallback();

    @Override
    public void a(List permissions, boolean shouldShowRationale) {
        sg.d_2.a(this, permissions, shouldShowRationale);
    }

    @Override
    public final void b(List permissions, boolean allGranted) {
    }
}
