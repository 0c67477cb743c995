/*
 * Static record of the app's activities that ActivityTracker keeps current from lifecycle
 * callbacks. It holds a stack in creation order, a map from canonical class name to the latest
 * instance, the resumed activity, a count of started activities and a LiveData for the foreground
 * state. The query methods read this record to find the top activity, fall back to the main
 * activity, or check for call screens. Activities whose simple name ends in LeakActivity are
 * skipped by the tracker, so they never appear here.
 */
package app.upload2;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dradalio.app.ui.activity.call.CallWaitActivity;
import com.dradalio.app.ui.activity.call.IncomingCallActivity;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.me.UpgradeLevelActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import app.coroutine.util.CoroutineUtilsKt;
import app.livedata.BooleanLiveData;
import app.log2.AppLogger;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@SuppressLint("StaticFieldLeak")
public final class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Holds one weakly referenced instance per canonical name. Names in excludedNames are never
     * added, and a destroyed activity can still be collected while its entry remains.
     */
    public static final HashMap<String, WeakReference<Activity>> activitiesByName;
    /**
     * Holds strong references in creation order. The last element is the newest created activity
     * that has not yet been destroyed, which is not always the one on screen.
     */
    public static final Stack<Activity> activityStack;
    /**
     * Canonical names left out of the by-name map, so several instances of these can exist at
     * once. The list starts with UpgradeLevelActivity only.
     */
    public static final List<String> excludedNames;
    /**
     * Set to true when startedCount goes from 0 to 1, and to false when it returns to 0, unless
     * isBackgrounded is set.
     */
    public static final BooleanLiveData foregroundState;
    /**
     * Volatile so other threads see changes. It is cleared on every resume, and while it is true
     * it stops the false foreground update.
     */
    public static volatile boolean isBackgrounded;
    public static Activity resumedActivity;
    /**
     * Number of tracked activities that are between onStart and onStop.
     */
    public static int startedCount;

    static {
        activitiesByName = new HashMap<>();
        activityStack = new Stack<>();
        excludedNames = CoroutineUtilsKt.mutableListOfAll(new String[]{UpgradeLevelActivity.class.getCanonicalName()});
        foregroundState = new BooleanLiveData(Boolean.FALSE);
    }

    public static final boolean isLeakActivity(ActivityStack stack, Activity activity) {
        String simpleName = activity.getClass().getSimpleName();
        // Case-sensitive suffix test: "MemoryLeakActivity" matches, "LeakActivityHost" does not.
        return StringsKt.endsWith(simpleName, "LeakActivity", false);
    }

    public final Activity getTopActivity() {
        // Any exception while reading the top is printed and returns null, the same result as an
        // empty stack.
        try {
            Stack<Activity> stack = activityStack;
            if (stack.isEmpty()) {
                return null;
            }
            return stack.lastElement();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Activity getTopOrMainActivity() {
        Activity result;
        label:
        {
            // With an empty stack, falls back to the MainActivity entry of the by-name map. The
            // result is still null if there is no entry or its activity has been collected.
            Activity activity = getTopActivity();
            if (activity == null) {
                String mainName = MainActivity.class.getCanonicalName();
                if (mainName != null) {
                    WeakReference ref = (WeakReference) activitiesByName.get(mainName);
                    if (ref != null) {
                        result = (Activity) ref.get();
                        break label;
                    }
                }

                result = null;
            } else {
                result = activity;
            }
        }

        return result;
    }

    /**
     * Logs the resumed activity's names and both call flags through AppLogger. It returns true
     * when the resumed activity's simple name is CallActivity or IncomingCallActivity, or when
     * IncomingCallActivity.resumeGuard or CallWaitActivity.waiting is set. With no resumed
     * activity the names are null, and only the two flags decide.
     */
    public final boolean isInCallPage() {
        Activity current = resumedActivity;
        String fullName = null;
        String activityName = current != null ? current.getClass().getSimpleName() : null;
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = new StringBuilder();
        builder.append("activityName=");
        builder.append(activityName);
        builder.append(",");
        builder.append("name=");
        Activity resumed = resumedActivity;
        if (resumed != null) {
            fullName = resumed.getClass().getName();
        }

        builder.append(fullName);
        builder.append(",");
        builder.append("isIncomingCallActivityShow:");
        builder.append(IncomingCallActivity.resumeGuard);
        builder.append(", ");
        builder.append("isDoingHandleWaitCallNet:");
        builder.append(CallWaitActivity.waiting);
        String content = builder.toString();
        logger.backend.getLogger().w("isCallingPage", content);
        boolean inCall;
        if (!Intrinsics.areEqual(activityName, "CallActivity") && !Intrinsics.areEqual(activityName, "IncomingCallActivity") && !IncomingCallActivity.resumeGuard && !CallWaitActivity.waiting) {
            inCall = false;
        } else {
            inCall = true;
        }

        return inCall;
    }

    /**
     * Maps every stack entry to its canonical name and looks for MainActivity's. Anonymous or
     * local classes give null, which never matches.
     */
    public final boolean hasMainActivity() {
        Stack stack = activityStack;
        List list = new ArrayList(CollectionsKt.collectionSizeOrDefault(
            (Iterable<?>) stack, 10));

        Iterator iterator = stack.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            String name;
            if (activity != null) {
                name = activity.getClass().getCanonicalName();
            } else {
                name = null;
            }

            list.add(name);
        }

        return list.contains(MainActivity.class.getCanonicalName());
    }

    /**
     * Same scan as hasMainActivity, looking for CallWaitActivity instead.
     */
    public final boolean hasCallWaitActivity() {
        Stack stack = activityStack;
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(
            (Iterable<?>) stack, 10));

        Iterator iterator = stack.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            String name;
            if (activity != null) {
                name = activity.getClass().getCanonicalName();
            } else {
                name = null;
            }

            list.add(name);
        }

        return list.contains(CallWaitActivity.class.getCanonicalName());
    }
}
