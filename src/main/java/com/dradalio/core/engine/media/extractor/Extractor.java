/*
 * Declares a contract for reading media by track. Callers pick a track by index, read its format,
 * duration and per-sample time and flags, copy sample data into a ByteBuffer, and seek. TrackInfo
 * and SampleBuffer are plain holders for a per-track description and one read sample.
 */
package com.dradalio.core.engine.media.extractor;

import android.media.MediaFormat;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;

import media.timing.TimeValue;

import video.FrameSize;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public interface Extractor {
    /**
     * Mutable description of one track. Its defaults are INVALID_TRACK, zero duration, PCM_DATA
     * and index 0, so an instance nobody has filled in reports an invalid track.
     */
    public static class TrackInfo {
        public static enum TrackType{
            VIDEO_TRACK,
            AUDIO_TRACK,
            TEXT_TRACK,
            INVALID_TRACK
        }
        public TrackType trackType = TrackType.INVALID_TRACK;
        public TimeValue.Delta duration = TimeValue.Delta.fromMillis(0L);
        public KTVAudioFormat audioFormat = new KTVAudioFormat();
        public FrameSize videoFormat = new FrameSize();
        public KTVMediaFormat.SubFormat subFormat = KTVMediaFormat.SubFormat.PCM_DATA;
        public int trackIndex = 0;

        @Override
        public String toString() {
            // Serializes the fields as JSON; on JSONException it prints the stack trace and
            // returns an empty string instead of throwing.
            try {
                return new JSONObject().put("track_type", trackType)
                        .put("duration", duration)
                        .put("audio_format", audioFormat)
                        .put("video_format", videoFormat)
                        .put("sub_format", subFormat)
                        .put("track_index", trackIndex)
                        .toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }


    /**
     * Holds one sample whose backing ByteBuffer the caller supplies. flags, dataSize and offset
     * stay 0 until set. The time fields are final, so their objects stay fixed for the buffer's
     * life.
     */
    public static class SampleBuffer {
        public final TimeValue timeBase = new TimeValue(0L);
        public final TimeValue.Delta timestamp = new TimeValue.Delta(0L);
        public int flags;
        public int dataSize;
        public int offset;
        public final ByteBuffer buffer;

        public SampleBuffer(ByteBuffer buffer) {
            this.buffer = buffer;
        }
    }

    MediaFormat getMediaFormat(int trackIndex);
    TimeValue getSampleTime(int track_index);
    int getSampleFlags(int track_index);
    boolean seekToTime(int time_stamp, TimeValue time, int flags);
    int readSampleData(int track_index, ByteBuffer buffer, int offset);
    boolean setDataSource2(String path);
    void release();

    /**
     * 获得媒体轨道数量
     * @return 轨道数量
     */
    int getTrackCount();

    /**
     * 获得某个轨道总时间
     * @param index 轨道索引
     * @return 轨道时长
     */
    TimeValue.Delta getTrackDuration(int index);
}
