/*
 * Links a PayTask to a lifecycle owner. When that owner reaches ON_DESTROY, the observer clears
 * the task's callback and unregisters itself, so the task stops holding the callback.
 */
package com.brilebex.paysdk.pay.impl.pay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import paytask.PayTask;

public class PayTaskDestroyObserver implements LifecycleEventObserver {
    public final PayTask task;
    public final LifecycleOwner lifecycleOwner;

    public PayTaskDestroyObserver(PayTask task, LifecycleOwner lifecycleOwner) {
        this.task = task;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Drop the callback once the owner is destroyed
        if (event == Lifecycle.Event.ON_DESTROY) {
            task.callback = null;
            // Removal goes through the owner stored at construction, not the owner argument, so
            // the cleanup runs once per registration.
            lifecycleOwner.getLifecycle().removeObserver(this);
        }

    }
}
