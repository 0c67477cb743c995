/*
 * Resolves the process-wide JointService. A cached instance under the default key is reused.
 * Otherwise the registered implementation class is instantiated reflectively and, when a cache
 * exists, stored back for later calls.
 */
package app.joint2;

import androidx.lifecycle.ClassTable;
import app.joint4.JointRegistry;

public final class JointServiceLocator {

    public static final JointService getService() {
        JointService service = null;

        try {
            JointRegistry registry = JointRegistry.InstanceHolder.INSTANCE;
            ClassTable instanceCache = registry.instanceCache;
            Object instance;
            if (instanceCache != null) {
                // The result counts only if it is a JointService; anything else leads to creating
                // a new instance.
                instance = instanceCache.a(JointService.class, "__app_joint_default");
            } else {
                instance = null;
            }
            JointService found = instance instanceof JointService ? (JointService) instance : null;
            if (found == null) {
                // No cached instance: create one from the registered implementation class
                Class implClass = (Class) registry.implClasses.a(JointService.class, "__app_joint_default");
                Object created;
                if (implClass != null) {
                    // Needs an accessible no-argument constructor. Any failure here or earlier,
                    // including a null implClasses, is caught below.
                    created = implClass.newInstance();
                } else {
                    created = null;
                }
                found = created instanceof JointService ? (JointService) created : null;
                if (found != null) {
                    ClassTable cache = registry.instanceCache;
                    if (cache != null) {
                        cache.b(JointService.class, "__app_joint_default", found);
                    }
                }
            }
            service = found;
        } catch (Throwable e) {
            // Every Throwable is printed and swallowed, so all failures surface as the
            // IllegalStateException below.
            e.printStackTrace();
        }

        if (service == null) {
            // The message reads "Need impl app.joint2.JointService interface".
            String message = new StringBuilder("Need impl ").append(JointService.class.getName()).append(" interface").toString();
            throw new IllegalStateException(message);
        } else {
            return service;
        }
    }
}
