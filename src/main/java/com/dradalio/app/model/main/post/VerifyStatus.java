/*
 * Review states, each paired with the lowercase string that getStatus returns, such as PASS giving
 * "pass".
 */
package com.dradalio.app.model.main.post;

public enum VerifyStatus {
    UNDER_REVIEW("under_review"),
    REJECT("reject"),
    PASS("pass");

    private final String status;

    private VerifyStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
