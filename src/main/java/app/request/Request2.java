/*
 * A request that can be begun, paused and cleared, queried for its state and compared with
 * another.
 */
package app.request;

public abstract interface Request2 {
    void begin();
    void pause();
    void clear();
    boolean isRunning();
    boolean isComplete();
    boolean isFailed();
    boolean canNotify();
    boolean isEquivalentTo(Request2 request);
}
