/*
 * Lists post query types, each carrying the lowercase string that getType returns.
 */
package com.dradalio.app.repo.main.post;

public enum QueryPostType {
    FUID("fuid"),
    ALL("all"),
    REVIEW("review"),
    FOLLOW("follow");
    
    private final String type;

    QueryPostType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
