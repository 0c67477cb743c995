/*
 * Wrapper whose interests field nests an Interest object, which stays null when that key is
 * absent.
 */
package com.dradalio.app.model.main.me;

public final class InterestList {
    private Interest interests;

    public final Interest getInterests() {
        return this.interests;
    }

    public final void setInterests(Interest interests) {
        this.interests = interests;
    }
}
