/*
 * Declares a callback that accepts one value of any type per call.
 */
package app.frame.live;

public interface Dispatcher {
    public <T> void dispatch(T t);
}
