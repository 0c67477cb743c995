// Stands in for the missing video engine core: what a TranscodeManager reports to its transcode
// listeners (progress 0..1, the output file once stopped, the end of the transcode).
package listeners;

public interface TranscodeListener {
    void onProgress(float progress);

    void onComplete(String outputPath, Object data);

    void onTranscodeEnd();
}
