package app.host;

/**
 * Joint key for the Google Play install referrer: ServiceHub looks its default implementation up in JointRegistry.
 */
public interface JointKeyC extends ViewHost {
}
