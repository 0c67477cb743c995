/*
 * Receives the byte count of each read, -1 included, plus a flag.
 */
package app.player.stream;

public interface ReadProgressListener {
    void onProgress(int count, boolean z);
}
