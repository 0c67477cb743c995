package video;

/**
 * The video part of a media format: frame width and height in pixels, and format, the third value
 * a track reports with them (the extractor fills in the frame rate, 0 when the track has none).
 */
public class FrameSize {
    public int width;

    public int height;

    public int format;

    public FrameSize() {
    }

    public FrameSize(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }
}
