/*
 * Extends the multi-track extractor so that every track format it returns carries a bit rate where
 * one can be derived. The file size is recorded when a source is set. Each format request then
 * falls back first to the maximum bit rate. Otherwise it estimates from the bytes left after
 * subtracting the other tracks' known rates times their durations, divided by this track's
 * duration in whole seconds.
 */
package app.media.extract;

import android.media.MediaFormat;

import java.io.File;

/** 用于修复某些音轨码率丢失问题的提取器，在丢失的时候会估算文件的码率. */
public class BitrateEstimatingExtractor extends MultiTrackExtractor {

    /**
     * Byte length of the source file, taken in setDataSource2; 0 when the file does not exist.
     */
    public long fileSize;

    @Override
    public MediaFormat getMediaFormat(int trackIndex) {
        MediaFormat format = extractor == null ? null : extractor.getTrackFormat(trackIndex);
        if (format == null) return null;

        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
            return format;
        }

        if (format.containsKey(MediaFormat.KEY_MAX_BIT_RATE)) {
            int rate = format.getInteger(MediaFormat.KEY_MAX_BIT_RATE);
            format.setInteger(MediaFormat.KEY_BIT_RATE, rate);
        } else if (format.containsKey(MediaFormat.KEY_DURATION)) {
            long duration = getDurationSeconds(format);
            // Example: a 10,000,000-byte file with one other track at 128,000 bps for 100 s leaves
            // 10,000,000 - 1,600,000 = 8,400,000 bytes, so a 100 s track gets 8,400,000 * 8 / 100
            // = 672,000 bps.
            long total = fileSize;

            int numTracks = getTrackCount();
            if (numTracks > 1) {
                for (int i = 0; i < numTracks; i++) {
                    if (i == trackIndex) continue;

                    // super returns the raw format without estimation, so other tracks never
                    // recurse into this method; tracks with neither rate key are skipped by the
                    // continue below.
                    MediaFormat another = super.getMediaFormat(i);
                    int rate = 0;
                    if (another.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        rate = another.getInteger(MediaFormat.KEY_BIT_RATE);
                    } else if (another.containsKey(MediaFormat.KEY_MAX_BIT_RATE)) {
                        rate = another.getInteger(MediaFormat.KEY_MAX_BIT_RATE);
                    } else continue;

                    long rateDuration = getDurationSeconds(another);
                    // rate / 8 is integer division done before the long multiply, e.g. 128,000 / 8
                    // = 16,000 bytes per second; this local shadows the fileSize field.
                    long fileSize = rate / 8 * rateDuration;
                    total -= fileSize;
                }
            }

            // tracks shorter than one second have a duration of zero seconds
            if (duration > 0) {
                // Truncated to int; if no duration is known the format keeps no bit rate.
                int rate = (int) ((total * 8) / duration);
                format.setInteger(MediaFormat.KEY_BIT_RATE, rate);
            }
        }

        return format;
    }

    @Override
    public boolean setDataSource2(String url) {
        File file = new File(url);
        // A missing or empty file returns false before any MediaExtractor is created.
        fileSize = file.exists() ? file.length() : 0;
        if (fileSize <= 0) return false;

        return super.setDataSource2(url);
    }

    public final long getDurationSeconds(MediaFormat format) {
        if (!format.containsKey(MediaFormat.KEY_DURATION)) return 0;
        long duration = format.getLong(MediaFormat.KEY_DURATION);
        // Microseconds to whole seconds with truncation, e.g. 2,999,999 becomes 2.
        return duration / 1000_000;
    }
}
