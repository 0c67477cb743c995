package app.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class CleanupViewModel extends ViewModel {
    public void cleanup() {
    }

    public void reset() {
    }

    /**
     * Final, so subclasses put their teardown in cleanup() instead of overriding this.
     */
    @Override
    public final void onCleared() {
        cleanup();
    }
}
