/*
 * A single registry maps service interface classes to implementation classes, all under the key
 * "__app_joint_default" in defaultJoints. A second, empty table, joints, sits beside it. The
 * constructor fills defaultJoints and points every alias field at one of the two tables, so
 * readers see the same object whichever name they use. The static INSTANCE is built once during
 * class initialisation, and the nested holders copy that reference.
 */
package app.joint4;

import android.app.Application;

import androidx.lifecycle.ClassTable;

import app.startup.JointImplB;
import app.startup.JointImplC;
import app.startup.JointImplD;
import app.startup.JointImplE;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;

import app.host.ChannelProvider;
import app.activation2.ActivationInfoProvider;

import java.util.ArrayList;
import java.util.List;

import app.joint2.JointService;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.host.JointKeyK;
import app.host.JointKeyC;

import app.attribution2.AppsFlyerTracker;
import app.referrer.GpInstallReferrer;
import app.referrer.HuaweiInstallReferrer;
import app.event2.EventReporter;
import app.event2.Initializer;
import app.logging2.XlogLogger;
import logging.BuglyLogger;
import app.contract.AppConfig;
import app.joint2.JointKeyG;
import app.startup.JointImplK;
import app.socket.TokenProvider;
import app.joint2.MediaStateListener;
import app.startup.DevicePowerInfo;
import app.joint.Logger;
import app.log3.LogDispatcher;
import app.joint2.JointKeyP;
import app.fitter.model.FitterInfo;
import app.joint.AppContextHolder;
import app.joint.EventLoggerFactory;
import app.factory.SourceFactory;
import app.startup.JointImplO;
import app.joint.AppJoint;
import app.joint.DebugImpl;
import app.activation2.ActivationDataReader;

public final class JointRegistry {
    /**
     * Starts empty; nothing in this class adds to it.
     */
    public final List<Application> applications;
    public final ClassTable defaultJoints;
    /**
     * Not final, unlike defaultJoints. The alias fields captured this table at construction, so if
     * joints is ever reassigned they keep pointing at the first table, while getJoints returns the
     * new one.
     */
    public ClassTable joints;

    /**
     * Callers read the two tables under several names: the registered classes (defaultJoints) and
     * the instances made from them (joints). Each name below is the same table.
     */
    public final ClassTable implClasses, implementations, implRegistry, serviceClasses, routersMap, classTable, classRegistry;
    public final ClassTable cache, instanceCache, instances, implInstances, serviceCache, singletonCache,
            routerInstanceMap;

    /** The one registry, under the names its callers use. */
    public static final JointRegistry INSTANCE = new JointRegistry(null);
    /**
     * Same object as INSTANCE, not a second registry.
     */
    public static final JointRegistry instance = INSTANCE;

    /**
     * Returns the eagerly built instance; there is no lazy creation or locking.
     */
    public static JointRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Holder.INSTANCE is a Holder object; only its other two fields refer to the registry.
     */
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final JointRegistry instance = JointRegistry.INSTANCE;
        public static final JointRegistry registry = JointRegistry.INSTANCE;
    }

    public static final class Companion {
        public static final JointRegistry instance = JointRegistry.INSTANCE;
    }

    public ClassTable getJoints() {
        return joints;
    }

    public ClassTable getDefaultJoints() {
        return defaultJoints;
    }

    public static final class InstanceHolder {
        /**
         * These three fields are always null; only INSTANCE in this holder refers to the registry.
         */
        public static final InstanceHolder EMPTY = null;
        public static final InstanceHolder HOLDER = null;
        public static final InstanceHolder Companion = null;
        /** The registry itself is built when JointRegistry is first touched, so the holders can't
         * read it half-initialised whichever of them a caller touches first. */
        public static final JointRegistry INSTANCE = JointRegistry.INSTANCE;
    }

    /**
     * The marker is never read, so passing null, as the static field does, is enough.
     */
    public JointRegistry(DefaultConstructorMarker marker) {
        this.applications = new ArrayList<>();
        this.defaultJoints = new ClassTable(1);
        this.joints = new ClassTable(1);
        // A chained assignment gives all seven names the one defaultJoints table.
        this.implClasses = this.implementations = this.implRegistry = this.serviceClasses = this.routersMap = this.classTable = this.classRegistry = defaultJoints;
        this.cache = this.instanceCache = this.instances = this.implInstances = this.serviceCache = this.singletonCache =
                this.routerInstanceMap = joints;
        // There are twenty entries. One implementation can back several interfaces:
        // AppsFlyerTracker serves ChannelProvider and FitterInfo, HuaweiInstallReferrer serves
        // JointKeyK and the imported InstallReferrerStateListener, and GpInstallReferrer serves
        // JointKeyC and the other listener interface.
        this.defaultJoints.put(ChannelProvider.class, "__app_joint_default", AppsFlyerTracker.class);
        this.defaultJoints.put(JointService.class, "__app_joint_default", JointImplC.class);
        this.defaultJoints.put(JointKeyC.class, "__app_joint_default", GpInstallReferrer.class);
        this.defaultJoints.put(EventReporter.class, "__app_joint_default", XlogLogger.class);
        this.defaultJoints.put(Initializer.class, "__app_joint_default", BuglyLogger.class);
        this.defaultJoints.put(AppConfig.class, "__app_joint_default", ActivationInfoProvider.class);
        this.defaultJoints.put(JointKeyG.class, "__app_joint_default", JointImplK.class);
        this.defaultJoints.put(TokenProvider.class, "__app_joint_default", JointImplE.class);
        this.defaultJoints.put(MediaStateListener.class, "__app_joint_default", DevicePowerInfo.class);
        this.defaultJoints.put(Logger.class, "__app_joint_default", LogDispatcher.class);
        this.defaultJoints.put(JointKeyK.class, "__app_joint_default", HuaweiInstallReferrer.class);
        this.defaultJoints.put(FitterInfo.class, "__app_joint_default", AppsFlyerTracker.class);
        this.defaultJoints.put(InstallReferrerStateListener.class, "__app_joint_default", HuaweiInstallReferrer.class);
        this.defaultJoints.put(AppContextHolder.class, "__app_joint_default", JointImplB.class);
        this.defaultJoints.put(EventLoggerFactory.class, "__app_joint_default", SourceFactory.class);
        // Written fully qualified because the simple name InstallReferrerStateListener is already
        // imported from the Huawei package. These are two distinct keys.
        this.defaultJoints.put(com.android.installreferrer.api.InstallReferrerStateListener.class, "__app_joint_default", GpInstallReferrer.class);
        this.defaultJoints.put(AppJoint.class, "__app_joint_default", JointImplO.class);
        this.defaultJoints.put(JointKeyP.class, "__app_joint_default", JointImplD.class);
        this.defaultJoints.put(DebugImpl.class, "__app_joint_default", ActivationDataReader.class);
        // Both classes are named by full package because they are not imported.
        this.defaultJoints.put(provider.StringListProvider.class, "__app_joint_default", provider.BridgeMethodList.class);
    }
}
