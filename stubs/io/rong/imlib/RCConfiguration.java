package io.rong.imlib;

/** Stand-in for the IM SDK's image settings (the SDK is not served): fixed defaults for image compression. */
public final class RCConfiguration {
    private static final RCConfiguration INSTANCE = new RCConfiguration();

    private int imageQuality = 85;
    private int imageSize = 960;
    private int maxOriginalImageSize = 200;
    private int thumbQuality = 30;
    private int thumbCompressSize = 240;
    private int thumbCompressMinSize = 100;

    private RCConfiguration() {
    }

    public static RCConfiguration getInstance() {
        return INSTANCE;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getMaxOriginalImageSize() {
        return maxOriginalImageSize;
    }

    public int getThumbQuality() {
        return thumbQuality;
    }

    public int getThumbCompressSize() {
        return thumbCompressSize;
    }

    public int getThumbCompressMinSize() {
        return thumbCompressMinSize;
    }
}
