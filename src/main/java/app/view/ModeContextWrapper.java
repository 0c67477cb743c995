/*
 * A context wrapper whose getResources returns a FitResources for the given mode. The instance is
 * shared through a weakly keyed cache, so wrappers with the same mode reuse it.
 */
package app.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import app.display.FitResources;
import com.dradalio.app.sns.feature.frame.base.fitter.Mode;

import java.util.WeakHashMap;

public final class ModeContextWrapper extends ContextWrapper {

    public final Resources resources;

    public ModeContextWrapper(final Mode mode, final Context base) {
        super(base);
        final Resources baseResources = base.getResources();
        // one fitted Resources per mode, shared by all wrappers
        final WeakHashMap<Mode, Resources> cache = FitResources.cache;
        Resources fitted = cache.get(mode);
        if (fitted == null) {
            // The fitted instance is built from the first wrapper's base resources; later wrappers
            // for the same mode reuse it even when their base context differs.
            fitted = new FitResources(mode, baseResources, null);
            cache.put(mode, fitted);
        }
        this.resources = fitted;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

}
