/*
 * Static logging front end with a one-time setup step. The level methods and their short aliases
 * all forward to the joint held by JointHolder. init builds a Config2 and installs it on the
 * LogController from ServiceHolder. Then, depending on the config's flags, it resolves an
 * EventReporter and an Initializer through JointRegistry, attaches them to that controller and
 * starts them. Both resolutions reuse an instance cached under the default key, or else
 * instantiate the registered class and hand it back to the cache.
 */
package app.log2;

import androidx.lifecycle.ClassTable;

import app.event2.EventReporter;
import app.event2.Initializer;
import joint.JointHolder;
import app.joint4.JointRegistry;
import app.log3.LogController;
import app.log3.LogSwitch;
import app.settings.Config2;
import app.util.AppUtils;

import holder.ServiceHolder;

import java.io.File;

public final class AppLogger {

    /**
     * Taken once at class load from the application context held in AppUtils, so that context must
     * be set before this class is first touched.
     */
    public static final File LOG_DIR = AppUtils.appContext.getExternalFilesDir(null);

    public static final AppLogger INSTANCE = new AppLogger();

    public static final JointHolder backend = JointHolder.INSTANCE;

    public static void debug(String tag, String message) {
        // The joint is looked up through backend on each call rather than kept in a field here.
        backend.getJoint().debug(tag, message);
    }

    public static void info(String tag, String message) {
        backend.getJoint().info(tag, message);
    }

    public static void warn(String tag, String message) {
        backend.getJoint().warn(tag, message);
    }

    public static void error(String tag, String message) {
        backend.getJoint().error(tag, message);
    }

    public static void logThrowable(String tag, String message, Throwable t) {
        backend.getJoint().exception(tag, message, t);
    }

    /**
     * The one-letter aliases below only delegate; e with a Throwable goes to logThrowable, not
     * error.
     */
    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message, Throwable t) {
        logThrowable(tag, message, t);
    }

    public static String getLogDirectory() {
        // Appends a "log" subfolder to LOG_DIR, so a files directory /x/files gives /x/files/log.
        return new StringBuilder().append(LOG_DIR).append(File.separator).append("log").toString();
    }

    /**
     * retryCount is copied into the builder unchanged, the log directory becomes the builder name,
     * and a fixed token is set.
     */
    public static void init(int retryCount) {
        Config2.Builder builder = new Config2.Builder();
        builder.debug = true;
        builder.verbose = true;
        builder.retryCount = retryCount;
        builder.name = INSTANCE.getLogDirectory();
        builder.token = "sampleapp";
        Initializer initializer = null;
        Config2 config = new Config2(builder, null);

        LogController controller = ServiceHolder.INSTANCE.getService();
        // The filter and the global LogSwitch are set before any resolution, so they stay in place
        // even if init later throws.
        controller.filter = config;
        LogSwitch.enabled = true;
        if (config.enabled) {
            EventReporter reporter;
            try {
                JointRegistry registry = JointRegistry.Companion.instance;
                ClassTable cache = registry.instanceCache;
                Object cached;
                if (cache != null) {
                    cached = cache.a(EventReporter.class, "__app_joint_default");
                } else {
                    cached = null;
                }
                // A cached object of the wrong type counts as absent, and the code falls through
                // to creating a new instance.
                reporter = (EventReporter) (!(cached instanceof EventReporter) ? null : cached);
                if (reporter == null) {
                    Class implClass = (Class) registry.implementations.lookup(EventReporter.class, "__app_joint_default");
                    Object created;
                    if (implClass != null) {
                        // newInstance needs an accessible no-argument constructor; any failure
                        // there lands in the catch below.
                        created = implClass.newInstance();
                    } else {
                        created = null;
                    }
                    reporter = (EventReporter) (!(created instanceof EventReporter) ? null : created);
                    if (reporter != null) {
                        ClassTable writableCache = registry.instanceCache;
                        if (writableCache != null) {
                            writableCache.b(EventReporter.class, "__app_joint_default", reporter);
                        }
                    }
                }
            } catch (Throwable e) {
                // Errors while resolving are printed and turned into a null reporter, which the
                // check below reports as an IllegalStateException naming the missing interface.
                e.printStackTrace();
                reporter = null;
            }
            if (reporter == null) {
                String message = new StringBuilder("Need impl ").append(EventReporter.class.getName()).append(" interface").toString();
                throw new IllegalStateException(message.toString());
            }
            // The reporter is attached to the controller before report is called with the config's
            // name, token and endpoint.
            controller.xLogger = reporter;
            reporter.report(config.name, config.token, config.endpoint, 10485760L);
        }

        if (config.debug) {
            try {
                JointRegistry registry = JointRegistry.Companion.instance;
                ClassTable cache = registry.instanceCache;
                Object cached;
                if (cache != null) {
                    cached = cache.a(Initializer.class, "__app_joint_default");
                } else {
                    cached = null;
                }
                Initializer resolved = (Initializer) (!(cached instanceof Initializer) ? null : cached);
                if (resolved == null) {
                    Class implClass = (Class) registry.implementations.lookup(Initializer.class, "__app_joint_default");
                    Object created;
                    if (implClass != null) {
                        created = implClass.newInstance();
                    } else {
                        created = null;
                    }
                    resolved = (Initializer) (!(created instanceof Initializer) ? null : created);
                    if (resolved != null) {
                        ClassTable writableCache = registry.instanceCache;
                        if (writableCache != null) {
                            writableCache.b(Initializer.class, "__app_joint_default", resolved);
                        }
                    }
                }
                // initializer keeps its initial null if resolution throws, so the check below
                // fails the same way it does for the reporter.
                initializer = resolved;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (initializer == null) {
                String message = new StringBuilder("Need impl ").append(Initializer.class.getName()).append(" interface").toString();
                throw new IllegalStateException(message.toString());
            }
            controller.buglyLogger = initializer;
            initializer.init();
        }
    }
}
