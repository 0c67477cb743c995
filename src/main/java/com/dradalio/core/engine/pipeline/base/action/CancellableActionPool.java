/*
 * Pools reusable actions that run as ResultTasks and can be cancelled as a group before they run.
 * obtain hands out a recycled action, or has the creator make a new one and registers it in
 * activeActions, then marks the action pending and binds it to this pool. When an action runs, it
 * reads and clears its pending flag under its own lock, calls execute if still pending or cancel
 * if not, and then hands itself back through recycle. cancelAll clears the flag on every
 * registered action, taking the pool lock first and then each action's lock.
 */
package com.dradalio.core.engine.pipeline.base.action;

import java.util.ArrayList;
import java.util.List;

import media.pipeline.api.ResultTask;

public class CancellableActionPool<R> {

    /**
     * Holds every action this pool has created, including those now waiting in recycledActions;
     * entries are added only on creation and removed only by clear.
     */
    public final List<CancellableAction<R>> activeActions = new ArrayList<>();
    public final List<CancellableAction<R>> recycledActions = new ArrayList<>();
    public final Object lock = new Object();
    public final CancellableActionCreator<R> creator;

    public CancellableActionPool(CancellableActionCreator<R> creator) {
        this.creator = creator;
    }

    public void cancelAll() {
        synchronized (lock) {
            int size = activeActions.size();
            for (int i = 0; i < size; ++i) {
                CancellableAction<R> action = activeActions.get(i);
                // Clearing pending makes the action's next run call cancel instead of execute; a
                // recycled action is unaffected once obtain hands it out again, because obtain
                // sets pending back to true.
                synchronized (action.lock) {
                    action.pending = false;
                }
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            activeActions.clear();
            recycledActions.clear();
        }
    }

    public <E> E obtain() {
        CancellableAction<R> action;
        synchronized (lock) {
            if (recycledActions.isEmpty()) {
                action = creator.create();
                activeActions.add(action);
            } else {
                // Takes the last recycled action, so the removal shifts no other elements.
                action = recycledActions.remove(recycledActions.size() - 1);
            }
        }
        // Setting pending to true here also undoes a cancelAll that reached this action while it
        // sat in the recycled list.
        action.pool = this;
        action.pending = true;
        // Unchecked cast: the caller picks E, and it must match the type the creator builds.
        return (E) action;
    }

    public void recycle(CancellableAction<R> action) {
        // Handing back an action that is already in the recycled list throws, so one action can
        // never be handed out twice by obtain.
        if (recycledActions.contains(action)) {
            throw new RuntimeException("The action has been recycled! ");
        }

        synchronized (lock) {
            recycledActions.add(action);
        }
    }


    public static interface CancellableActionCreator<R> {
        CancellableAction<R> create();
    }

    public static abstract class CancellableAction<R> implements ResultTask<R> {
        public CancellableActionPool<R> pool;

        public volatile boolean pending = true;
        public final Object lock = new Object();

        @Override
        public R getResult() {
            return null;
        }

        @Override
        public final void run() {
            boolean canceled;
            synchronized (lock) {
                // Reading and clearing the flag in one locked step means each run decides exactly
                // once between execute and cancel, even if cancelAll runs at the same time.
                canceled = !pending;
                pending = false;
            }

            if (canceled) {
                cancel();
            } else {
                execute();
            }

            // Requires pool to be set, which obtain does; a second run of the same action would
            // throw in recycle.
            pool.recycle(this);
        }

        public abstract void execute();

        public void cancel() {
        }
    }
}
