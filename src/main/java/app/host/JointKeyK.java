package app.host;

/**
 * Joint key for the Huawei install referrer: ServiceHub looks its default implementation up in JointRegistry.
 */
public interface JointKeyK extends ViewHost {
}
