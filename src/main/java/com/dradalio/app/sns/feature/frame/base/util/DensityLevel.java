package com.dradalio.app.sns.feature.frame.base.util;

/**
 * Screen density buckets and the highest densityDpi of each.
 */
public enum DensityLevel {
    UN_KNOW(0),
    L(120),
    M(160),
    H(240),
    XH(320),
    XXH(480),
    XXXH(640);

    public final int dpi;

    DensityLevel(int dpi) {
        this.dpi = dpi;
    }
}
