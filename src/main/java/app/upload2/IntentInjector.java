/*
 * Fills an activity from intent extras by reflection. For a class annotated with Creator, it calls
 * the static inject(activity, intent) method on a class named with a "Creator" suffix.
 */
package app.upload2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dradalio.app.sns.feature.annotation.Creator;

public final class IntentInjector {
    public static final IntentInjector instance = new IntentInjector();

    public final void injectExtras(Activity activity, Intent intent) {
        if (intent == null) {
            // A null intent falls back to the activity's own intent.
            intent = activity.getIntent();
        }

        Class<?> cls = activity.getClass();
        if (cls.isAnnotationPresent(Creator.class)) {
            try {
                // For example, class "a.Foo" looks up "a.FooCreator". The method is static, so the
                // receiver is null. A missing class or method is logged, not thrown.
                Class.forName(cls.getName() + "Creator").getMethod("inject", new Class[]{cls, Intent.class}).invoke(null, new Object[]{activity, intent});
            } catch (Exception e) {
                Log.e("InjectUtil", "intentBuilder Exception = " + e.getMessage());
            }
        }
    }
}
