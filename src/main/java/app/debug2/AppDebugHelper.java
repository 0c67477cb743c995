/*
 * Builds the state behind a debug screen: a lazily created boolean flag, a text log, a repository
 * and a polling setup. loadDebugImpl finds or creates the DebugImpl registered under the default
 * key. It caches a new instance where the registry has an instance table, then posts a build,
 * device-id and user-id summary to logger. It throws if no implementation can be obtained.
 */
package app.debug2;

import androidx.lifecycle.ClassTable;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import app.joint.DebugImpl;
import app.joint4.JointRegistry;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import app.storage2.UserSession;

public final class AppDebugHelper {
    public boolean enabling;
    public final CoroutineScope scope;
    public final Function1<String, Unit> onError;
    public final Lazy info;
    public final StringLiveData logger;
    public final DebugRepo reporter;
    public final PollingConfig pollConfig;

    public AppDebugHelper(CoroutineScope scope, Function1 onError, int defaultsMask) {
        this.scope = scope;
        this.onError = null;
        // The flag is created on the first getInfo() call from the lambda supplied here, not at
        // construction.
        this.info = LazyKt.lazy(EasterEggStateLambdaKt.getEasterEggStateLambda());
        this.logger = new StringLiveData("");
        this.reporter = new DebugRepo();
        // Mask 14 has bits 2 and 4 set, so PollingConfig replaces the passed 0 retries and 0
        // seconds with 5 retries and 600 seconds; the retry listener stays null.
        this.pollConfig = new PollingConfig(EnableDebugLambdaKt.enableDebugLambda(this), 0, 0L, null, 14);
    }

    public final BooleanLiveData getInfo() {
        return (BooleanLiveData) info.getValue();
    }

    public final void loadDebugImpl() {
        DebugImpl debug = null;
        try {
            JointRegistry.Holder holder = JointRegistry.Holder.INSTANCE;
            JointRegistry registry = JointRegistry.Holder.registry;
            // Look for a cached instance first, then create one from the registered class.
            ClassTable instances = registry.implInstances;
            Object cached;
            if (instances != null) {
                cached = instances.a(DebugImpl.class, "__app_joint_default");
            } else {
                cached = null;
            }
            // A null table, or a value that is not a DebugImpl, leaves found null and falls
            // through to creating an instance.
            DebugImpl found = (DebugImpl) (!(cached instanceof DebugImpl) ? null : cached);
            if (found == null) {
                Class implClass = (Class) registry.implClasses.a(DebugImpl.class, "__app_joint_default");
                Object created;
                if (implClass != null) {
                    // Throws if the class has no accessible no-argument constructor; the catch
                    // below turns that into the IllegalStateException.
                    created = implClass.newInstance();
                } else {
                    created = null;
                }
                found = (DebugImpl) (!(created instanceof DebugImpl) ? null : created);
                if (found != null) {
                    // Stored only when the instance table exists, so without it each call creates
                    // a new instance.
                    ClassTable cache = registry.implInstances;
                    if (cache != null) {
                        cache.b(DebugImpl.class, "__app_joint_default", found);
                    }
                }
            }
            debug = found;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (debug == null) {
            String message = new StringBuilder("Need impl ").append(DebugImpl.class.getName()).append(" interface").toString();
            throw new IllegalStateException(message.toString());
        }
        // The uid is read from the current UserSession at call time, not at construction.
        String display = "build: release rel: gp\ndid: " + debug.getDid() + "\nuid: " + UserSession.current.getUid();
        logger.postValue(display);
    }
}
