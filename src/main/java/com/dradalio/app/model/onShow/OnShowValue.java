/*
 * Online and offline states mapped to the strings "1" and "0" that getValue returns.
 */
package com.dradalio.app.model.onShow;

public enum OnShowValue {
    Online("1"),
    Offline("0");
    
    private final String value;

    private OnShowValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
