/*
 * Finds the app's Logger and AppContextHolder implementations in JointRegistry under
 * "__app_joint_default". Each lookup tries registry.instanceCache, and otherwise creates the
 * registered class by reflection. The Logger is found once, when the class initializes, and is
 * held in joint. getContext repeats its lookup on every call. A missing implementation raises
 * IllegalStateException.
 */
package joint;

import android.content.Context;

import androidx.lifecycle.ClassTable;

import app.joint.AppContextHolder;
import app.joint.Logger;

import org.jetbrains.annotations.NotNull;

import app.joint4.JointRegistry;

public final class JointHolder {
    @NotNull
    public static final JointHolder INSTANCE = new JointHolder();

    @NotNull
    public static final Logger joint;

    static {
        Logger logger = null;
        // Any failure here, including a reflective creation error, is printed and treated as no
        // implementation.
        try {
            JointRegistry registry = JointRegistry.Holder.registry;
            ClassTable cache = registry.instanceCache;
            Object cached;
            if (cache != null) {
                cached = cache.a(Logger.class, "__app_joint_default");
            } else {
                cached = null;
            }
            // A cached object of another type counts as not cached.
            Logger found = (Logger) (!(cached instanceof Logger) ? null : cached);
            if (found == null) {
                // Not cached yet: instantiate the registered implementation and cache it
                Class implClass = (Class) registry.implClasses.get(Logger.class, "__app_joint_default");
                Object created;
                if (implClass != null) {
                    // newInstance needs an accessible no-argument constructor, and its failures
                    // are caught below.
                    created = implClass.newInstance();
                } else {
                    created = null;
                }
                found = (Logger) (!(created instanceof Logger) ? null : created);
                if (found != null) {
                    ClassTable store = registry.instanceCache;
                    if (store != null) {
                        store.b(Logger.class, "__app_joint_default", found);
                    }
                }
            }
            logger = found;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (logger == null) {
            String message = new StringBuilder("Need impl ").append(Logger.class.getName()).append(" interface").toString();
            // Because this is thrown from the static initializer, the first use of JointHolder
            // fails with ExceptionInInitializerError, and later uses of the class fail as well.
            throw new IllegalStateException(message);
        }
        joint = logger;
    }

    /** The registered Logger, under the names callers use. */
    @NotNull
    public final Logger getJoint() {
        return joint;
    }

    @NotNull
    public final Logger getLogger() {
        return joint;
    }

    @NotNull
    public final Logger logger() {
        return joint;
    }

    @NotNull
    public final Context getContext() {
        // No holder is kept in this class, so each call repeats the registry lookup.
        AppContextHolder holder = null;
        try {
            JointRegistry registry = JointRegistry.Holder.registry;
            ClassTable cache = registry.instanceCache;
            Object cached;
            if (cache != null) {
                cached = cache.a(AppContextHolder.class, "__app_joint_default");
            } else {
                cached = null;
            }
            AppContextHolder found = (AppContextHolder) (!(cached instanceof AppContextHolder) ? null : cached);
            if (found == null) {
                // Not cached yet: instantiate the registered implementation and cache it
                Class implClass = (Class) registry.implClasses.get(AppContextHolder.class, "__app_joint_default");
                Object created;
                if (implClass != null) {
                    created = implClass.newInstance();
                } else {
                    created = null;
                }
                found = (AppContextHolder) (!(created instanceof AppContextHolder) ? null : created);
                if (found != null) {
                    ClassTable store = registry.instanceCache;
                    if (store != null) {
                        store.b(AppContextHolder.class, "__app_joint_default", found);
                    }
                }
            }
            holder = found;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (holder == null) {
            String message = new StringBuilder("Need impl ").append(AppContextHolder.class.getName()).append(" interface").toString();
            throw new IllegalStateException(message);
        }
        return holder.getContext();
    }
}
