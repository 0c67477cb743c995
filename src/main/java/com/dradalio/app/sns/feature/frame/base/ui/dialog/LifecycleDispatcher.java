/*
 * Drives a LifecycleRegistry on behalf of a DialogLifecycleOwner and forwards each registry event
 * to the matching callback on that owner. dispatch posts events to the front of the main looper
 * queue. Before posting, it runs any task still pending, so events are handled in the order they
 * were dispatched. A task run early is marked executed, which turns its later run from the queue
 * into a no-op.
 */
package com.dradalio.app.sns.feature.frame.base.ui.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.dialog.DialogLifecycleOwner;

public final class LifecycleDispatcher {
    public final DialogLifecycleOwner callbacks;
    public final Handler handler;
    /**
     * Only the most recently posted task is tracked; any older one has already been run by a later
     * dispatch.
     */
    public LifecycleDispatcher.DispatchTask pendingTask;
    public final LifecycleRegistry registry;
    public final LifecycleObserver observer;

    public static final class DispatchTask implements Runnable {
        public final Lifecycle.Event event;
        /**
         * Guards against handling the event twice, once from dispatch and once from the queue.
         */
        public boolean executed;
        public final LifecycleRegistry registry;

        public DispatchTask(LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            if (!this.executed) {
                this.registry.handleLifecycleEvent(event);
                this.executed = true;
            }
        }
    }

    public LifecycleDispatcher(DialogLifecycleOwner callbacks) {
        this.callbacks = callbacks;
        this.registry = new LifecycleRegistry(callbacks);
        this.handler = new Handler(Looper.getMainLooper());
        LifecycleRegistry registry = this.registry;
        this.observer = new LifecycleEventObserver() {

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE: {
                        callbacks.onCreate();
                        break;
                    }
                    case ON_START: {
                        callbacks.onStart();
                        break;
                    }
                    case ON_RESUME: {
                        callbacks.onResume();
                        break;
                    }
                    case ON_PAUSE: {
                        callbacks.onPause();
                        break;
                    }
                    case ON_STOP: {
                        callbacks.onStop();
                        break;
                    }
                    case ON_DESTROY: {
                        callbacks.onDestroy();
                        // After onDestroy the observer unregisters, so events dispatched later
                        // reach no callbacks.
                        registry.removeObserver(this);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        registry.addObserver(this.observer);
    }

    // Runs the still pending event first, then posts this one at the front of the main queue
    public final void dispatch(Lifecycle.Event event) {
        // Example: ON_CREATE and then ON_START are dispatched before the queue runs. The second
        // call handles ON_CREATE at once and posts ON_START. The queued ON_CREATE task later finds
        // executed set and does nothing.
        if (pendingTask != null)
            pendingTask.run();
        Handler handler = this.handler;
        LifecycleDispatcher.DispatchTask task = new LifecycleDispatcher.DispatchTask(registry, event);
        handler.postAtFrontOfQueue(task);
        pendingTask = task;
    }
}
