/*
 * Event subject that ties subscriptions to a lifecycle. subscribe registers the observer on the
 * given subject at once and attaches a callback that removes it on ON_DESTROY.
 */
package com.dradalio.app.sns.feature.frame.base.bus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.event.ObservableSubject;

public final class Bus extends ObservableSubject<BusEvent> {
    public final LifecycleOwner lifecycleOwner;
    public final ObservableSubject<BusEvent> subject;

    public Bus(LifecycleOwner lifecycleOwner, ObservableSubject<BusEvent> subject) {
        this.lifecycleOwner = lifecycleOwner;
        this.subject = subject;
    }

    /**
     * Works on its arguments, not on the fields; the lifecycle callback keeps the same subject,
     * observer and owner for the later removal.
     */
    public final void subscribe(LifecycleOwner lifecycleOwner, ObservableSubject<BusEvent> subject, Observer<BusEvent> observer) {
        subject.addObserver(observer);
        lifecycleOwner.getLifecycle().addObserver(new Bus$subscribe$1(subject, observer, lifecycleOwner));
    }
}
