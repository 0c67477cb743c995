/*
 * Describes a media format as a major kind (audio or video), a subtype, audio parameters, a video
 * frame size and an opaque extra object. Constructors copy the audio and video values field by
 * field into objects this instance owns, but share extra by reference. equals checks only the
 * fields relevant to the subtype.
 */
package com.dradalio.core.engine.pipeline.base;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;

import org.json.JSONException;
import org.json.JSONObject;

import video.FrameSize;

public class KTVMediaFormat {

    public enum MajorFormat {
        VIDEO(0), AUDIO(1);

        private final int mType;

        MajorFormat(int value) {
            mType = value;
        }

        public String toString() {
            return this.name();
        }
    }

    /**
     * Subtypes carry codes 0 to 9 in declaration order. toString returns the constant name, and
     * the stored code has no accessor here.
     */
    public enum SubFormat {
        /**
         * AUDIO 子类型
         */

        PCM_DATA(0),
        /**
         * VIDEO 子类型，使用 H264 格式编码
         */

        H264(1),
        /**
         * VIDEO 子类型，使用 HEVC 格式编码
         */

        HEVC(2),
        /**
         * 外部数据，任意数据
         */

        BINARY_DATA(3),
        /**
         * 普通纹理
         */

        TEXTURE_NORMAL(4),
        /**
         * 外部纹理
         */

        TEXTURE_EXTERNAL(5),
        /**
         * FBO输出纹理
         */

        TEXTURE_FBO(6),
        /**
         * Surface
         */

        SURFACE_WINDOW(7),
        /**
         * 直播
         */

        TEXTURE_NORMAL_BY_LIVE_STREAM(8),
        /**
         * 直播
         */

        TEXTURE_EXTERNAL_BY_LIVE_STREAM(9);

        private final int mType;

        SubFormat(int type) {
            mType = type;
        }

        public String toString() {
            return this.name();
        }
    }

    public final MajorFormat majorFormat;

    public final SubFormat subFormat;

    /**
     * Both parameter objects are allocated at construction and held in final fields, so they are
     * never null. Constructors fill them by copying values, never by aliasing the caller's
     * objects.
     */
    public final KTVAudioFormat audioFormat = new KTVAudioFormat();

    public final FrameSize videoFormat = new FrameSize();

    /**
     * Held by reference: the copy constructor shares it with the source, and equals and hashCode
     * ignore it.
     */
    public final Object extra;

    /**
     * Copies every field of another format; a null argument throws NullPointerException on the
     * first field read.
     */
    public KTVMediaFormat(KTVMediaFormat mediaFormat) {
        this.majorFormat = mediaFormat.majorFormat;
        this.subFormat = mediaFormat.subFormat;
        if (mediaFormat.audioFormat != null) {
            this.audioFormat.bitPerSample = mediaFormat.audioFormat.bitPerSample;
            this.audioFormat.channels = mediaFormat.audioFormat.channels;
            this.audioFormat.sampleRate = mediaFormat.audioFormat.sampleRate;
        }

        if (mediaFormat.videoFormat != null) {
            this.videoFormat.format = mediaFormat.videoFormat.format;
            this.videoFormat.width = mediaFormat.videoFormat.width;
            this.videoFormat.height = mediaFormat.videoFormat.height;
        }

        this.extra = mediaFormat.extra;
    }

    /**
     * Audio-only constructor. videoFormat keeps the values of a freshly created FrameSize, and a
     * null audio_format leaves the KTVAudioFormat defaults.
     */
    public KTVMediaFormat(MajorFormat major_format, SubFormat sub_format,
                          KTVAudioFormat audio_format, Object extra) {
        this.majorFormat = major_format;
        this.subFormat = sub_format;
        if (audio_format != null) {
            this.audioFormat.bitPerSample = audio_format.bitPerSample;
            this.audioFormat.channels = audio_format.channels;
            this.audioFormat.sampleRate = audio_format.sampleRate;
        }
        this.extra = extra;
    }

    /**
     * Same as above, but it also copies width, height and format from video_format when that is
     * not null.
     */
    public KTVMediaFormat(MajorFormat major_format, SubFormat sub_format,
                          KTVAudioFormat audio_format, FrameSize video_format, Object extra) {
        this.majorFormat = major_format;
        this.subFormat = sub_format;

        if (video_format != null) {
            this.videoFormat.format = video_format.format;
            this.videoFormat.width = video_format.width;
            this.videoFormat.height = video_format.height;
        }

        if (audio_format != null) {
            this.audioFormat.bitPerSample = audio_format.bitPerSample;
            this.audioFormat.channels = audio_format.channels;
            this.audioFormat.sampleRate = audio_format.sampleRate;
        }

        this.extra = extra;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;

        // Exact class comparison, so an instance of a subclass never equals a KTVMediaFormat, even
        // with identical fields.
        Class<?> type = object.getClass();
        if (KTVMediaFormat.class != type)
            return false;

        KTVMediaFormat target = (KTVMediaFormat) object;

        // Returns false here when majorFormat or subFormat differ. Otherwise the checks below are
        // keyed on target.subFormat.
        if (target.majorFormat != this.majorFormat
                || target.subFormat != this.subFormat) {
            return false;
        }

        // PCM compares audio fields only, every other type but BINARY_DATA (H264, HEVC, textures,
        // surfaces) compares video fields only, and BINARY_DATA is equal without comparing extra.
        if (target.subFormat == SubFormat.PCM_DATA) {
            // For example, two PCM_DATA formats at 2 channels and 16 bits, but at 44100 versus
            // 48000 Hz, are unequal; their video fields are never looked at.
            if (target.audioFormat.bitPerSample != this.audioFormat.bitPerSample
                    || target.audioFormat.channels != this.audioFormat.channels
                    || target.audioFormat.sampleRate != this.audioFormat.sampleRate) {
                return false;
            }
        } else if (target.subFormat != SubFormat.BINARY_DATA) {

            // For example, two H264 formats with the same width, height and format are equal even
            // if their audio fields differ.
            if (target.videoFormat.height != this.videoFormat.height
                    || target.videoFormat.width != this.videoFormat.width
                    || target.videoFormat.format != this.videoFormat.format) {
                return false;
            }

        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines only majorFormat and subFormat as 31 * h(major) + h(sub), which equal objects
        // always share. Formats differing only in size or audio values therefore get the same
        // hash.
        int result = majorFormat == null ? 0 : majorFormat.hashCode();
        return 31 * result + (subFormat == null ? 0 : subFormat.hashCode());
    }

    /**
     * A null majorFormat or subFormat throws NullPointerException here, which the JSONException
     * handler does not catch.
     */
    public String toString() {
        try {
            return new JSONObject()
                    .put("major_format", majorFormat.toString())
                    .put("sub_format", subFormat.toString())
                    .put("audio_format", audioFormat)
                    .put("video_format", videoFormat)
                    .put("extra_format", extra).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
