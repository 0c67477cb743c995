/*
 * Lifecycle callback that, once its owner reaches ON_DESTROY, detaches an observer from an
 * ObservableSubject and then unregisters itself. The subscription made alongside it is therefore
 * removed when the owner is destroyed.
 */
package com.dradalio.app.sns.feature.frame.base.bus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.event.ObservableSubject;

public final class Bus$subscribe$1 implements LifecycleEventObserver {
    public final ObservableSubject subject;
    public final Observer observer;
    public final LifecycleOwner lifecycleOwner;

    public Bus$subscribe$1(ObservableSubject subject, Observer observer, LifecycleOwner lifecycleOwner) {
        this.subject = subject;
        this.observer = observer;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Drops the observer registered under this observer's hash code
            Observer registered = (Observer)subject.observers.get(observer.hashCode());
            if (registered != null)
                subject.removeObserver(registered);
            // The map entry is removed whether or not the lookup above found an observer under
            // that hash code.
            subject.observers.remove(Integer.valueOf(observer.hashCode()));
            // Removing itself last means no further lifecycle events reach this callback after
            // cleanup.
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
}
