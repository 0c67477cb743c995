/*
 * Writes encoded samples through an Android MediaMuxer, but only while the inherited state is
 * RUNNING. A missing muxer is reported by the return value, a wrong state by an exception.
 */
package muxer;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import com.dradalio.core.engine.media.muxer.Muxer$MuxerState;

import java.nio.ByteBuffer;

public class SampleMuxer extends AbstractMuxer {
    public MediaMuxer mediaMuxer;

    public boolean writeSample(final int trackIndex, final long timeUs, final ByteBuffer byteBuffer, final MediaCodec.BufferInfo bufferInfo) {
        // A null muxer returns false before the state is checked, so no exception is raised in
        // that case.
        if (mediaMuxer == null) {
            return false;
        }
        // Any state other than RUNNING throws, and the message includes toString so the current
        // state appears in it.
        if (this.isNotInState(Muxer$MuxerState.RUNNING)) {
            final StringBuilder sb = new StringBuilder("not running ");
            sb.append(this.toString());
            throw new RuntimeException(sb.toString());
        }
        // Offset, size, timestamp and flags come from bufferInfo; timeUs is not passed on.
        this.mediaMuxer.writeSampleData(trackIndex, byteBuffer, bufferInfo);
        return true;
    }
}
