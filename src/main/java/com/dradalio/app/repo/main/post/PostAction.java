/*
 * Lists post actions, each paired with the string that getAction returns for it; for example, LIKE
 * maps to like_1.
 */
package com.dradalio.app.repo.main.post;

public enum PostAction {
    LIKE("like_1"),
    UNLIKE("like_0"),
    DISLIKE("dislike"),
    Pay("pay"),
    DOWNLOAD("download"),
    FOLLOW("follow");
    
    private final String action;

    PostAction(String action) {
        this.action = action;
    }

    public final String getAction() {
        return this.action;
    }
}
