package payprocess;

/**
 * The listener a PayOrderCallback reports through: always the processor's
 * PayProcessor.PayResultCallback, which leads back to its processor.
 */
public interface PayCallback {
}
