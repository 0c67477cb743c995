/*
 * Four report outcomes, each carrying a lowercase string that getReportValue returns, kept
 * separate from the constant's name.
 */
package com.dradalio.app.sns.feature.nettier.model;

public enum ReportResult {
    NONE("none"),
    SUCCESS("success"),
    FAILURE("failure"),
    CANCEL("cancel");

    private final String reportValue;

    ReportResult(String value) {
        this.reportValue = value;
    }

    final public String getReportValue() {
        return reportValue;
    }
}
