/*
 * Declares a merge of two values of T into one; BaseBinder.combineWith installs it.
 */
package app.frame.live;

public interface Combiner<T> {

    T combine(T t1, T t2);
}
