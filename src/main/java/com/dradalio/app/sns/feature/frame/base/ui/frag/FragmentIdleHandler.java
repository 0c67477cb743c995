/*
 * One-shot idle callback: when the main queue goes idle and the fragment is at least STARTED, it
 * notifies the fragment's container, if any, and then the fragment itself.
 */
package com.dradalio.app.sns.feature.frame.base.ui.frag;

import android.os.MessageQueue;

import androidx.lifecycle.Lifecycle;

import app.container.ContentContainer;

public final class FragmentIdleHandler implements MessageQueue.IdleHandler {
    public final IdleScheduler scheduler;

    @Override
    public final boolean queueIdle() {
        Lifecycle.State state = this.scheduler.fragment.getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.STARTED) && state != Lifecycle.State.DESTROYED) {
            ContentContainer container = this.scheduler.fragment.container;
            if (container != null)
                container.dispatchIdle();
            this.scheduler.fragment.onIdle();
        }
        // Returning false removes this handler from the queue after a single call.
        return false;
    }

    public FragmentIdleHandler(IdleScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
