/*
 * Names the origins of a call, each carrying a fixed report string: "1" to "7" in declaration
 * order, and an empty string for INCOMING.
 */
package com.dradalio.app.model.call;

public enum CallFrom {
    IM("1"),

    VIDEO_MATCH("2"),

    INTERVIEW("3"),

    POST("4"),

    FOR_YOU("5"),

    FREE("6"),

    PROFILE("7"),

    INCOMING("");

    private final String reportValue;

    CallFrom(String reportValue) {
        this.reportValue = reportValue;
    }

    public final String getReportValue() {
        return this.reportValue;
    }
}
