/*
 * Classifies media packets and converts between these types and Android MediaCodec buffer flag
 * bits in both directions; only three types have a flag counterpart.
 */
package com.dradalio.core.engine.media.base;

import android.media.MediaCodec;

//MediaPackage类型
public enum MediaPackageType {
    NONE, UNKNOWN, MEDIA_HEADER, KEY_FRAME, VIDEO_P_FRAME, VIDEO_B_FRAME, MEDIA_NORMAL_DATA, MEDIA_END_OF_STREAM;
    /**
     * Tests flag bits in a fixed priority: codec config, then key frame, then end of stream. So
     * flags carrying both KEY_FRAME and END_OF_STREAM yield KEY_FRAME. Zero means plain data, and
     * any other nonzero combination gives UNKNOWN.
     */
    public static MediaPackageType androidFlagConvertToMediaFrameType(int mediaCodecFlag) {
        if ((mediaCodecFlag & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
            return MediaPackageType.MEDIA_HEADER;
        } else if ((mediaCodecFlag & MediaCodec.BUFFER_FLAG_KEY_FRAME) == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
            return MediaPackageType.KEY_FRAME;
        } else if ((mediaCodecFlag & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
            return MediaPackageType.MEDIA_END_OF_STREAM;
        } else if (mediaCodecFlag == 0) {
            return MediaPackageType.MEDIA_NORMAL_DATA;
        } else {
            return MediaPackageType.UNKNOWN;
        }
    }

    public static int mediaFrameTypeConvertToAndroidFlag(MediaPackageType mediaPackageType) {
        // KEY_FRAME, MEDIA_HEADER and MEDIA_END_OF_STREAM get one flag each; every other type,
        // including null, stays 0, which converts back as MEDIA_NORMAL_DATA.
        int androidFrameType = 0;
        if(mediaPackageType == MediaPackageType.KEY_FRAME)
            androidFrameType = MediaCodec.BUFFER_FLAG_KEY_FRAME;
        else if(mediaPackageType == MediaPackageType.MEDIA_HEADER)
            androidFrameType = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
        else if(mediaPackageType == MediaPackageType.MEDIA_END_OF_STREAM)
            androidFrameType = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        return androidFrameType;
    }
}
