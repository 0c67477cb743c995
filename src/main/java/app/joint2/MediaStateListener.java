/*
 * Receives ticks in seconds and reports playing, paused, stopped or ended state.
 */
package app.joint2;

public interface MediaStateListener {
    void onTick(long seconds);
    boolean isPlaying();
    boolean isPaused();
    boolean isStopped();
    boolean isEnded();
}
