/*
 * Base class that tracks a muxer's lifecycle state and offers equality checks against it.
 * Subclasses assign mMuxerState themselves; toString reports the state for error messages.
 */
package muxer;

import com.dradalio.core.engine.media.muxer.Muxer$MuxerState;

public abstract class AbstractMuxer {
    public Muxer$MuxerState mMuxerState;

    public AbstractMuxer() {
        // Every muxer starts in NONE until a subclass moves it to another state.
        this.mMuxerState = Muxer$MuxerState.NONE;
    }

    public boolean isInState(final Muxer$MuxerState state) {
        return this.mMuxerState == state;
    }

    public boolean isNotInState(final Muxer$MuxerState state) {
        return this.mMuxerState != state;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AbstractMediaMuxer{mMuxerState=");
        sb.append(this.mMuxerState);
        sb.append('}');
        return sb.toString();
    }
}
