/*
 * Lists three sex options, each paired with the lowercase string that getSex returns.
 */
package com.dradalio.app.model;

public enum UserSex {
    FEMALE("female"),
    MALE("male"),
    SECRET("secret");

    private final String sex;

    UserSex(final String sex) {
        this.sex = sex;
    }

    public final String getSex() {
        return this.sex;
    }
}
