/*
 * Lists three sexual orientation options, each paired with the lowercase string that getSexual
 * returns.
 */
package com.dradalio.app.model;

public enum UserSexual {
    HETEROSEXUALITY("heterosexuality"),
    HOMOSEXUAL("homosexual"),
    BISEXUAL("bisexual");

    private final String sexual;

    UserSexual(final String sexual) {
        this.sexual = sexual;
    }

    public final String getSexual() {
        return this.sexual;
    }
}
