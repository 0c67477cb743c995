/*
 * Receives a compression task's outcome: cancel, error text, progress, and success with the output
 * path; onPrepared is optional.
 */
package app.upload2;

public abstract interface CompressCallback {
    public void onCancel(CompressTask task);

    /** The transcoder is ready; its start follows. */
    default void onPrepared(CompressTask task) {
    }

    public void onError(CompressTask task, String error);

    public void onProgress(CompressTask task, float progress);

    public void onSuccess(CompressTask task, String outputPath);
}
