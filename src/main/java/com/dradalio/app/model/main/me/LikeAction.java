/*
 * Three like actions, each carrying the lowercase string returned by getAction; for example,
 * SAY_HI gives "sayhi".
 */
package com.dradalio.app.model.main.me;

public enum LikeAction {
    LIKE("like"),
    DISLIKE("dislike"),
    SAY_HI("sayhi");

    private final String action;

    private LikeAction(String action) {
        this.action = action;
    }

    public final String getAction() {
        return this.action;
    }
}
