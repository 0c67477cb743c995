/*
 * Pairs a list of elements with a creator that ElementPool calls for a new element when the list
 * is empty.
 */
package com.dradalio.core.engine.pipeline.base.queue;

import java.util.ArrayList;

public class AutoCreationElementList<T> {
    public interface Creator<T> {
        T create();
    }

    public final ArrayList<T> elements = new ArrayList<>();
    public final Creator<T> creator;

    public AutoCreationElementList(Creator<T> creator) {
        this.creator = creator;
    }
}
