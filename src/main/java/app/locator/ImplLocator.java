/*
 * Resolves the event logger factory registered under the default key and returns a logger for the
 * given tag. The registry's table of live instances is searched first. On a miss, the
 * implementation class is looked up in the default table, created with its no-arg constructor, and
 * cached back so later calls reuse it. Any exception is printed and treated as not found; if no
 * factory results, an IllegalStateException naming the interface is thrown.
 */
package app.locator;

import androidx.lifecycle.ClassTable;

import app.joint.EventLoggerFactory;
import app.joint.LogEvent;

import app.joint4.JointRegistry;

public final class ImplLocator {

    public static final LogEvent getService (String str) {
        EventLoggerFactory implInstance = null;
        try {
            JointRegistry.InstanceHolder instanceHolder = JointRegistry.InstanceHolder.Companion;
            JointRegistry instance = JointRegistry.InstanceHolder.INSTANCE;
            ClassTable joints = instance.joints;
            Object found;
            if (joints != null) {
                found = joints.a(EventLoggerFactory.class, "__app_joint_default");
            } else {
                found = null;
            }
            // A registered object of some other type counts as a miss and falls through to
            // creating a new instance.
            EventLoggerFactory factory = found instanceof EventLoggerFactory ? (EventLoggerFactory) found : null;
            if (factory == null) {
                // If defaultJoints is null, the resulting NullPointerException is caught below and
                // ends in the IllegalStateException.
                Class<?> implClass = (Class<?>) instance.defaultJoints.a(EventLoggerFactory.class, "__app_joint_default");
                Object created;
                if (implClass != null) {
                    created = implClass.newInstance();
                } else {
                    created = null;
                }
                factory = created instanceof EventLoggerFactory ? (EventLoggerFactory) created : null;
                if (factory != null) {
                    ClassTable joints2 = instance.joints;
                    // When the instance table is null the new factory is still used but not
                    // cached, so each call builds a fresh one.
                    if (joints2 != null) {
                        joints2.b(EventLoggerFactory.class, "__app_joint_default", factory);
                    }
                }
            }
            implInstance = factory;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (implInstance != null) {
            return implInstance.forTag(str);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Need impl ");
        sb.append(EventLoggerFactory.class.toString());
        sb.append(" interface");
        throw new IllegalStateException(sb.toString().toString());
    }
}
