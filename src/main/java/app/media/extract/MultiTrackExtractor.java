/*
 * Implements Extractor over Android MediaExtractor and gives each track its own MediaExtractor, so
 * tracks are read and seeked independently. setDataSource2 opens a shared extractor for the track
 * count and formats. openTracks then opens one more extractor per track and selects only that
 * track. Reads, sample times, durations, flags and seeks go through the TrackState stored under
 * the track index, and unknown indices get zero, false or empty results. release frees the shared
 * extractor and every per-track one.
 */
package app.media.extract;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dradalio.core.engine.media.extractor.Extractor;

import media.timing.TimeValue;
import media.timing.TimeValue.Delta;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/** 用于支持多音轨文件的音轨分离. */
public class MultiTrackExtractor implements Extractor {

    /**
     * Shared extractor used only for getTrackCount and getMediaFormat; no track is selected on it.
     */
    public MediaExtractor extractor;
    /**
     * Track index to per-track state in index order, filled by openTracks and emptied by
     * releaseTracks.
     */
    public final Map<Integer, TrackState> tracks;

    /**
     * position, duration and flags describe the sample most recently read. The same objects are
     * returned to callers, so they change on later reads.
     */
    public static final class TrackState {
        public final int trackIndex;
        public final TimeValue position;
        public final TimeValue.Delta duration;
        public MediaExtractor extractor;
        public int flags;

        public TrackState(int trackIndex) {
            this.position = new TimeValue(0);
            this.duration = new TimeValue.Delta(0);
            this.extractor = null;
            this.flags = 0;
            this.trackIndex = trackIndex;
        }
    }

    public MultiTrackExtractor() {
        this.tracks = new LinkedHashMap<>();
        this.extractor = null;
    }

    @Override
    public boolean setDataSource2(String url) {
        try {
            this.extractor = new MediaExtractor();
            this.extractor.setDataSource(url);
            return openTracks(url);
        } catch (Exception e) {
            e.printStackTrace();
            // setDataSource can throw after the constructor succeeded, so a half-opened extractor
            // is released before being dropped.
            if (this.extractor != null) this.extractor.release();
            this.extractor = null;
            return false;
        }
    }

    @Override
    public TimeValue getSampleTime(int trackIndex) {
        TrackState state = tracks.get(trackIndex);
        // An unknown index gets a new zero value, not a shared object.
        return state == null ? new TimeValue(0) : state.position;
    }

    @Override
    public Delta getTrackDuration(int trackIndex) {
        TrackState state = tracks.get(trackIndex);
        return state == null ? new Delta(0) : state.duration;
    }

    @Override
    public int readSampleData(int trackIndex, ByteBuffer byteBuf, int offset) {
        TrackState state = tracks.get(trackIndex);
        if (state == null) return 0;
        // The per-track extractor has only this track selected, so the bytes always belong to this
        // track.
        int size = state.extractor.readSampleData(byteBuf, offset);
        if (size >= 0) {
            // Read before advance, so position is the time of the sample just returned.
            state.position.setMicros(state.extractor.getSampleTime());
            state.flags = state.extractor.getSampleFlags();
            state.extractor.advance();
            // A sample lasts until the next one starts. The last one (the next time is -1), or one
            // followed by an earlier-shown frame, keeps the length before it.
            long length = state.extractor.getSampleTime() - state.position.toMicros();
            // Microseconds to nanoseconds, e.g. samples at 0 and 23,220 µs give a duration of
            // 23,220,000 ns.
            if (length > 0) state.duration.nanos = length * 1000L;
        }
        // A negative size (end of stream) is passed through with the state left unchanged.
        return size;
    }

    @Override
    public int getTrackCount() {
        return extractor == null ? 0 : extractor.getTrackCount();
    }

    @Override
    public MediaFormat getMediaFormat(int trackIndex) {
        return extractor == null ? null : extractor.getTrackFormat(trackIndex);
    }

    @Override
    public int getSampleFlags(int trackIndex) {
        TrackState state = tracks.get(trackIndex);
        return state == null ? 0 : state.flags;
    }

    @Override
    public boolean seekToTime(int trackIndex, TimeValue time, int mode) {
        TrackState state = tracks.get(trackIndex);
        if (state == null) return false;
        // Only this track's extractor moves; position and duration update on the next read.
        state.extractor.seekTo(time.toMicros(), mode);
        return true;
    }

    public final boolean openTracks(String source) {
        boolean success = true;
        // The loop bound comes from the shared extractor, and each per-track extractor opens the
        // same source again.
        for (int i = 0; i < extractor.getTrackCount(); ++i) {
            TrackState info = new TrackState(i);
            info.extractor = new MediaExtractor();
            try {
                // An open failure is only printed; the track-count check below then decides
                // whether the track is usable.
                info.extractor.setDataSource(source);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info.trackIndex >= 0 && info.trackIndex < info.extractor.getTrackCount()) {
                info.extractor.selectTrack(info.trackIndex);
                // success is reassigned on every pass, so it describes the latest track only.
                success = true;
            } else {
                info.extractor.release();
                success = false;
            }

            // 只有所有 track 都能打开才使用该文件
            if (!success) break;
            // Reached only for a selected track; a failed extractor was released above and never
            // stored.
            tracks.put(i, info);
        }
        // Tracks stored before the failure are released, so the map ends up empty.
        if (!success) releaseTracks();
        return success;
    }

    public final void releaseTracks() {
        for (TrackState info : tracks.values()) {
            if (info.extractor == null) continue;
            info.extractor.release();
            info.extractor = null;
        }
        tracks.clear();
    }

    @Override
    public void release() {
        try {
            if (extractor != null) extractor.release();
            releaseTracks();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even when a release call threw.
            this.extractor = null;
        }
    }
}
