/*
 * Verification states with their strings; UserInfo starts at INIT's "init" and treats only PASS's
 * "pass" as verified.
 */
package com.dradalio.app.model;

public enum UserVerifyStatus {
    INIT("init"),
    REVIEW("under_review"),
    PASS("pass"),
    DENY("deny");

    private final String status;

    UserVerifyStatus(final String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
