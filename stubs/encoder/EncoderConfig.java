// Stands in for the missing video engine core: the settings of a video encoder, filled through
// its Builder (sizes in pixels, bitrate in bit/s, key frame interval in seconds).
package encoder;

public final class EncoderConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitRate;
    public final int iFrameInterval;
    public final int rotation;
    public final int bitrateMode;

    public EncoderConfig(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.frameRate = builder.frameRate;
        this.bitRate = builder.bitrate;
        this.iFrameInterval = builder.keyFrameInterval;
        this.rotation = builder.rotation;
        this.bitrateMode = builder.bitrateMode;
    }

    public static final class Builder {
        public int width;
        public int height;
        public int frameRate;
        public int bitrate;
        public int keyFrameInterval;
        public int rotation;
        public int bitrateMode;
    }
}
