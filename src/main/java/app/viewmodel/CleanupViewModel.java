package app.viewmodel;

import androidx.lifecycle.i0_2;

public abstract class CleanupViewModel extends i0_2 {
    public void cleanup() {
    }

    public void reset() {
    }

    /**
     * Final, so subclasses put their teardown in cleanup() instead of overriding this.
     */
    @Override
    public final void n() {
        cleanup();
    }
}
