package pay;

/**
 * What waits while the KYC page is open: the order's loaded pay config, kept in
 * SdkHolder.payConfigListener until the page is submitted or closed (PayConfigCallbackData).
 */
public interface PayConfigListener {
}
