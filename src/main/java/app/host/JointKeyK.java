package app.host;

/**
 * The ViewHost registered for the install referrer of the Huawei store.
 */
public interface JointKeyK extends ViewHost {
}
