/*
 * Describes one transcode job: context, input path, output directory, quality, frame-rate cap and
 * an empty extras type.
 */
package app.transcode.options;

import android.content.Context;

public interface TranscodeConfig {
    public abstract Context getContext();

    public abstract TranscodeExtras getOptions();

    public abstract String getInputPath();

    public abstract String getOutputDir();

    public abstract int getMaxFrameRate();

    public abstract int getQuality();

    public static class TranscodeExtras {
    }

}
