// Stands in for the missing video engine core: what the engine reports to a transcode's owner
// (the position reached, and the end of the transcode).
package transcode;

import media.timing.TimeValue;

public interface TranscodeCallback {
    void onPositionUpdate(TimeValue position);

    void onTranscodeEnd();
}
