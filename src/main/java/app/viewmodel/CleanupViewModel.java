package app.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class CleanupViewModel extends ViewModel {
    public void cleanup() {
    }

    public void reset() {
    }

    /**
     * Runs cleanup(); a subclass that overrides this takes over its teardown.
     */
    @Override
    public void onCleared() {
        cleanup();
    }
}
