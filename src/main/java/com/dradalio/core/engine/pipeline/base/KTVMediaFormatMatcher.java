/*
 * Compares a source media format against a target and reports the first reason they differ.
 * compare runs ordered checks and stops at the first mismatch. compareWithAny applies compare
 * across a list of candidate formats until one matches. NodeConnectedResult turns these results
 * into connection outcomes.
 */
package com.dradalio.core.engine.pipeline.base;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;

import java.util.Vector;

import video.FrameSize;

public class KTVMediaFormatMatcher {

    public enum CompareResult {
        MEDIA_FORMAT_MATCHED,
        MEDIA_FORMAT_CHANNEL_NOT_MATCHED,
        MEDIA_FORMAT_BIT_WIDTH_NOT_MATCHED,
        MEDIA_FORMAT_SAMPLE_RATE_NOT_MATCHED,
        MEDIA_FORMAT_RANGE_INVALIDATE,
        MEDIA_FORMAT_MAJOR_TYPE_NOT_MATCHED,
        MEDIA_FORMAT_SUB_TYPE_NOT_MATCHED,
        MEDIA_FORMAT_FORMAT_TYPE_NOT_SPECIFIC,
        MEDIA_FORMAT_MATCHED_FAILED
    }

    /**
     * Checks run in this order: major kind, then subtype, then subtype-specific fields. Subtypes
     * other than PCM_DATA and the four texture or surface kinds match once the major and sub kinds
     * agree; these include H264, HEVC, BINARY_DATA and both live-stream textures.
     */
    static public CompareResult compare(KTVMediaFormat sourceMediaFormat,
                                        KTVMediaFormat targetMediaFormat) {
        CompareResult result = CompareResult.MEDIA_FORMAT_MATCHED;

        if (sourceMediaFormat.majorFormat != targetMediaFormat.majorFormat) {

            result = CompareResult.MEDIA_FORMAT_MAJOR_TYPE_NOT_MATCHED;

        } else if (sourceMediaFormat.subFormat != targetMediaFormat.subFormat) {

            result = CompareResult.MEDIA_FORMAT_SUB_TYPE_NOT_MATCHED;

        } else if (sourceMediaFormat.subFormat == KTVMediaFormat.SubFormat.PCM_DATA) {
            // Audio checks run channels, then bit width, then sample rate. For example, a source
            // of 2 channels, 16-bit, 44100 Hz against a target of 1 channel, 16-bit, 48000 Hz
            // reports only CHANNEL_NOT_MATCHED.
            KTVAudioFormat sourceAudioFormat = sourceMediaFormat.audioFormat;
            KTVAudioFormat targetAudioFormat = targetMediaFormat.audioFormat;
            if (sourceAudioFormat == null || targetAudioFormat == null) {

                result = CompareResult.MEDIA_FORMAT_FORMAT_TYPE_NOT_SPECIFIC;

            } else if (sourceAudioFormat.channels != targetAudioFormat.channels) {

                result = CompareResult.MEDIA_FORMAT_CHANNEL_NOT_MATCHED;

            } else if (sourceAudioFormat.bitPerSample != targetAudioFormat.bitPerSample) {

                result = CompareResult.MEDIA_FORMAT_BIT_WIDTH_NOT_MATCHED;

            } else if (sourceAudioFormat.sampleRate != targetAudioFormat.sampleRate) {

                result = CompareResult.MEDIA_FORMAT_SAMPLE_RATE_NOT_MATCHED;
            }
        } else if (sourceMediaFormat.subFormat == KTVMediaFormat.SubFormat.TEXTURE_EXTERNAL
                || sourceMediaFormat.subFormat == KTVMediaFormat.SubFormat.TEXTURE_FBO
                || sourceMediaFormat.subFormat == KTVMediaFormat.SubFormat.TEXTURE_NORMAL
                || sourceMediaFormat.subFormat == KTVMediaFormat.SubFormat.SURFACE_WINDOW) {
            // Only width and height are compared here, not videoFormat.format, so this check is
            // looser than equals for the same subtypes.
            FrameSize sourceVideoFormat = sourceMediaFormat.videoFormat;
            FrameSize targetVideoFormat = targetMediaFormat.videoFormat;
            if (sourceVideoFormat == null || targetVideoFormat == null) {

                result = CompareResult.MEDIA_FORMAT_FORMAT_TYPE_NOT_SPECIFIC;

            } else if (sourceVideoFormat.width != targetVideoFormat.width
                    || sourceVideoFormat.height != targetVideoFormat.height) {
                result = CompareResult.MEDIA_FORMAT_RANGE_INVALIDATE;
            }
        }

        return result;
    }

    static public CompareResult compareWithAny(KTVMediaFormat mediaFormat,
                                               Vector<KTVMediaFormat> formatList) {
        // Stays MATCHED_FAILED for a null or empty list. Otherwise it holds the last item's result
        // unless an earlier item matched; for example, [channel mismatch, major mismatch] yields
        // MAJOR_TYPE_NOT_MATCHED.
        CompareResult result = CompareResult.MEDIA_FORMAT_MATCHED_FAILED;
        if (formatList != null) {
            for (KTVMediaFormat item : formatList) {
                result = compare(mediaFormat, item);
                if (result == CompareResult.MEDIA_FORMAT_MATCHED) {
                    break;
                }

            }
        }

        return result;
    }
}
