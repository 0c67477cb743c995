package app.page;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

/**
 * Permission callback that ignores grants and leaves denials to the interface default. The shared
 * instance serves requests whose result needs no handling.
 */
public final class NoopPermissionCallback implements OnPermissionCallback {
    /**
     * Stateless, so one instance can be shared by every request.
     */
    public static final NoopPermissionCallback instance = new NoopPermissionCallback();

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
    }
}
