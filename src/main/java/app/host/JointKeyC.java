package app.host;

/**
 * The ViewHost registered for the install referrer of the Google Play store.
 */
public interface JointKeyC extends ViewHost {
}
