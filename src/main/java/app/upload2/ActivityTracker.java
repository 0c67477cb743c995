/*
 * Lifecycle callbacks that keep ActivityStack's shared state current and start or stop the
 * online-time coroutine. Create and destroy maintain the stack and the by-name map, start and stop
 * maintain startedCount and the foreground LiveData, and resume and stop track the resumed
 * activity. A start while no job is stored launches onlineTimeCoroutine on the default dispatcher
 * and keeps its Job in OnlineTimeTracker.scope. The stop that brings the count to 0 cancels that
 * job and clears the field. Each callback that does work ignores activities whose simple name ends
 * in LeakActivity, so they never change the counts.
 */
package app.upload2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import app.coroutine.util.CoroutineUtilsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import app.onlinetime.OnlineTimeCoroutineKt;
import app.onlinetime.OnlineTimeTracker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        boolean isLeakActivity = ActivityStack.isLeakActivity(ActivityStack.INSTANCE, activity);
        if (isLeakActivity) {
            return;
        }

        // Pushed before the name checks, so activities with a null canonical name or an excluded
        // name are still on the stack.
        ActivityStack.activityStack.add(activity);
        String activityName = activity.getClass().getCanonicalName();
        if (activityName == null) {
            return;
        }

        List nameList = ActivityStack.excludedNames;
        boolean contains = nameList.contains(activityName);
        if (!contains) {
            HashMap activitiesByName = ActivityStack.activitiesByName;
            boolean containsKey = activitiesByName.containsKey(activityName);
            // Only one instance per name is kept: creating a second instance of an activity
            // finishes the older one, so opening a screen that is already open closes the old
            // copy. Excluded names skip this step.
            if (containsKey) {
                /* finish the previous instance of this activity, ignoring any failure */
                try {
                    HashMap map = ActivityStack.activitiesByName;
                    WeakReference ref = (WeakReference) map.remove(activityName);
                    if (ref != null) {
                        Activity oldActivity = (Activity) ref.get();
                        if (oldActivity != null) {
                            oldActivity.finish();
                        }
                    }
                } catch (Throwable ignored) {
                }
            }

            // The new instance replaces any entry for its name.
            WeakReference ref = new WeakReference(activity);
            activitiesByName.put(activityName, ref);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        boolean isLeakActivity = ActivityStack.isLeakActivity(ActivityStack.INSTANCE, activity);
        if (isLeakActivity) {
            return;
        }

        Stack stack = ActivityStack.activityStack;
        // The contains check makes destroying an untracked activity do nothing to the stack.
        if (stack.contains(activity)) {
            stack.remove(activity);
        }

        String activityName = activity.getClass().getCanonicalName();
        if (activityName != null && !ActivityStack.excludedNames.contains(activityName)) {
            HashMap activitiesByName = ActivityStack.activitiesByName;
            if (activitiesByName.containsKey(activityName)) {
                WeakReference ref = (WeakReference) activitiesByName.get(activityName);
                boolean sameInstance = false;
                if (ref != null) {
                    Activity storedActivity = (Activity) ref.get();
                    // The entry is removed only if it still points to this instance. If a newer
                    // instance of the same class has replaced it, the older one's destroy leaves
                    // the newer entry in place.
                    if (storedActivity != null && storedActivity.hashCode() == activity.hashCode()) {
                        sameInstance = true;
                    }
                }
                if (sameInstance) {
                    activitiesByName.remove(activityName);
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean isLeakActivity = ActivityStack.isLeakActivity(ActivityStack.INSTANCE, activity);
        if (isLeakActivity) {
            return;
        }

        int startedCount = ActivityStack.startedCount;
        // Only the change from 0 to 1 marks the app as in the foreground. Later starts only raise
        // the count.
        if (startedCount == 0) {
            ActivityStack.foregroundState.setValue(Boolean.TRUE);
        }

        startedCount = ActivityStack.startedCount;
        ++startedCount;
        ActivityStack.startedCount = startedCount;

        Job job = OnlineTimeTracker.scope;
        // A new online-time job is launched only when none is stored, so further starts while in
        // the foreground keep the running one.
        if (job == null) {
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> jobOperator =
                    (onlineScope, continuation) -> OnlineTimeCoroutineKt.onlineTimeCoroutine(onlineScope, continuation);
            Job onlineTimeJob = CoroutineUtilsKt.launchWithDefaults(
                CoroutineUtilsKt.scopeWithJob(
                    dispatcher
                ),
                null, null,
                jobOperator, 3, null
            );
            OnlineTimeTracker.scope = onlineTimeJob;
            onlineTimeJob.start();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        boolean isLeakActivity = ActivityStack.isLeakActivity(ActivityStack.INSTANCE, activity);
        if (isLeakActivity) {
            return;
        }

        // Resuming clears isBackgrounded, so the next time startedCount drops to 0 it will post
        // false to foregroundState.
        ActivityStack.resumedActivity = activity;
        ActivityStack.isBackgrounded = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean isLeakActivity = ActivityStack.isLeakActivity(ActivityStack.INSTANCE, activity);
        if (isLeakActivity) {
            return;
        }

        Activity resumedActivity = ActivityStack.resumedActivity;
        // Cleared only if the stopping activity is still the resumed one. When another activity
        // has already resumed, its reference is kept.
        if (Intrinsics.areEqual(resumedActivity, activity)) {
            ActivityStack.resumedActivity = null;
        }

        int startedCount = ActivityStack.startedCount;
        --startedCount;
        ActivityStack.startedCount = startedCount;
        boolean noneStarted = startedCount == 0;
        // The last started activity stopping means the app has left the foreground.
        // foregroundState goes false unless isBackgrounded is already set, and the online-time job
        // is cancelled and cleared so the next start launches a new one.
        if (noneStarted) {
            boolean isBackgrounded = ActivityStack.isBackgrounded;
            if (!isBackgrounded) {
                ActivityStack.foregroundState.setValue(Boolean.FALSE);
            }

            Job job = OnlineTimeTracker.scope;
            if (job != null) {
                job.cancel(null);
            }

            OnlineTimeTracker.scope = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
