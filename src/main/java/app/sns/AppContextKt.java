/*
 * Resolves the application Context, first from the activation manager's SdkConfig and otherwise
 * from an AppContextHolder found in JointRegistry under the "__app_joint_default" key. The holder
 * is read from the registry cache, or else created by reflection from the registered
 * implementation class and put into the cache so later calls reuse it. Any exception during that
 * lookup is printed and treated as no holder, which ends in an IllegalStateException.
 */
package app.sns;

import android.content.Context;

import androidx.lifecycle.ClassTable;

import activation.ActivationManager;
import app.config2.SdkConfig;
import app.joint.AppContextHolder;
import app.joint4.JointRegistry;

public final class AppContextKt {
    public static final Context getAppContext() {
        Context context;
        SdkConfig sdkConfig = ActivationManager.getInstance().config;
        // When both the config and its context are non-null this returns at once and the registry
        // is never touched.
        if (sdkConfig != null && (context = sdkConfig.context) != null) {
            return context;
        }
        AppContextHolder appContextHolder = null;
        try {
            JointRegistry registry = JointRegistry.Holder.registry;
            ClassTable cache = registry.cache;
            // A null cache gives null here rather than an exception, which falls through to
            // creating a new holder.
            Object cached = cache != null ? cache.a(AppContextHolder.class, "__app_joint_default") : null;
            AppContextHolder holder = cached instanceof AppContextHolder ? (AppContextHolder) cached : null;
            if (holder == null) {
                // Not cached yet: instantiate the registered implementation class and cache it
                Class<?> implClass = (Class<?>) registry.implClasses.get(AppContextHolder.class, "__app_joint_default");
                // newInstance needs an accessible no-argument constructor; if it throws, the catch
                // below leaves appContextHolder null.
                Object created = implClass != null ? implClass.newInstance() : null;
                holder = created instanceof AppContextHolder ? (AppContextHolder) created : null;
                if (holder != null) {
                    ClassTable cacheForPut = registry.cache;
                    if (cacheForPut != null) {
                        cacheForPut.b(AppContextHolder.class, "__app_joint_default", holder);
                    }
                }
            }
            appContextHolder = holder;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (appContextHolder != null) {
            return appContextHolder.getContext();
        }
        // Reached when neither the cache nor the implementation class produced a holder, including
        // after a caught exception.
        throw new IllegalStateException("Need impl " + AppContextHolder.class + " interface");
    }
}
