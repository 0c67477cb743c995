/*
 * Single callback that takes no input and returns nothing, used to run deferred work.
 */
package app.util;

public interface Action {
    void execute();
}
