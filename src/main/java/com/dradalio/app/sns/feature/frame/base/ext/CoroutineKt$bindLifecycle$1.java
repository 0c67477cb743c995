/*
 * Lifecycle callback that cancels a coroutine Job when its owner reaches ON_DESTROY, then detaches
 * itself from that lifecycle.
 */
package com.dradalio.app.sns.feature.frame.base.ext;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class CoroutineKt$bindLifecycle$1 implements LifecycleEventObserver {
    /**
     * Both fields must be set before ON_DESTROY arrives; a null value there makes the cancel or
     * the removal fail.
     */
    public Job job;
    public Lifecycle lifecycle;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.job.cancel((java.util.concurrent.CancellationException) null);
            this.lifecycle.removeObserver(this);
        }
    }
}
