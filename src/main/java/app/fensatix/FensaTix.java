/*
 * Marks objects whose code threw through reportCrash, storing them in a weak-keyed set that
 * isIgnored checks later, so an entry disappears once its object is otherwise unreachable. Nothing
 * is marked while enabled is false.
 */
package app.fensatix;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.InstrumentData;

import com.facebook.internal.instrument.ExceptionAnalyzer;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class FensaTix {
    public static final FensaTix INSTANCE = null;
    public static boolean enabled;
    public static final Set<Object> ignoredObjects = Collections.newSetFromMap(new WeakHashMap<>());

    public static final void reportCrash(Throwable throwable, Object obj) {
        if (enabled) {
            // Marked before the logging check, so the object is ignored afterwards even when
            // automatic app-event logging is off.
            ignoredObjects.add(obj);
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                // The throwable is analysed and saved as crash-shield instrument data only while
                // the SDK's automatic logging is on.
                ExceptionAnalyzer.execute(throwable);
                InstrumentData.Type type = InstrumentData.Type.CrashShield;
                InstrumentData.Builder.build(throwable, type).save();
            }
        }
    }

    public static final boolean isIgnored(Object obj) {
        return ignoredObjects.contains(obj);
    }
}
