package core;

import pay.PayConfigListener;

/** The pay SDK's shared state between its screens: the pay config that waits for the KYC page. */
public final class SdkHolder {
    public static final SdkHolder INSTANCE = new SdkHolder();

    /** Set when the KYC page opens; the page clears it when it is destroyed. */
    public PayConfigListener payConfigListener;

    private SdkHolder() {
    }
}
