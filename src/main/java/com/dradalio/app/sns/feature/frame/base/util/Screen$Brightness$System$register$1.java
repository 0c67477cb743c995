/*
 * Lifecycle callback that ignores every event but ON_DESTROY, on which it throws a
 * NullPointerException rather than returning.
 */
package com.dradalio.app.sns.feature.frame.base.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class Screen$Brightness$System$register$1 implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY)
            throw null;
    }
}
