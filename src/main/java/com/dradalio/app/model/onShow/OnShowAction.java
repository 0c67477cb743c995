/*
 * Two action kinds, each carrying the string getAction returns: "info" or "oper".
 */
package com.dradalio.app.model.onShow;

public enum OnShowAction {
    INFO("info"),
    OPERATE("oper");

    private final String action;

    private OnShowAction(String action) {
        this.action = action;
    }

    public final String getAction() {
        return this.action;
    }
}
