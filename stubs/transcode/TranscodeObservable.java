// Stands in for the missing video engine core: a node that reports a transcode's progress and end
// to the TranscodeCallbacks added to it.
package transcode;

public interface TranscodeObservable {
    void addCallback(TranscodeCallback callback);
}
