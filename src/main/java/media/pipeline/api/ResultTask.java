/*
 * Declares a Runnable whose outcome is read afterwards through getResult.
 */
package media.pipeline.api;

public interface ResultTask<T> extends Runnable {
    T getResult();
}
