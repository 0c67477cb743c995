/*
 * Storage kinds USB and SD mapped to the distinct bit values 8 and 4.
 */
package com.dradalio.app.sns.feature.downloader.ext;

public enum Flag {
    USB(8),
    SD(4);

    private final int value;

    Flag(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
