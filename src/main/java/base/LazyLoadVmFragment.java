/*
 * ViewModel fragment base that adds an atomic loaded flag, false until something sets it.
 */
package base;

import app.viewmodel.CleanupViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LazyLoadVmFragment<VM extends CleanupViewModel>
    extends SafeBaseFragment<VM> {
    public AtomicBoolean loaded = new AtomicBoolean(false);
}
