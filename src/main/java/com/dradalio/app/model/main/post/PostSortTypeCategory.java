/*
 * Member-less singleton: the private constructor leaves INSTANCE as the only object.
 */
package com.dradalio.app.model.main.post;

public final class PostSortTypeCategory {
    public static final PostSortTypeCategory INSTANCE = new PostSortTypeCategory();

    private PostSortTypeCategory() {
    }
}
