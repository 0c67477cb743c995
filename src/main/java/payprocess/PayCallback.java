package payprocess;

/**
 * The listener a PayOrderCallback reports through: always the processor's
 * PayProcessor.PayResultCallback, which leads back to its processor. A pay type that pays outside
 * the app (Google Play) tells it the outcome as a core.PayCallback.
 */
public interface PayCallback extends core.PayCallback {
}
