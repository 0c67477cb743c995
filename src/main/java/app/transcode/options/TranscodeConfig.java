package app.transcode.options;

import android.content.Context;

/**
 * Inputs for one transcode job; CompressTask supplies them anonymously.
 */
public interface TranscodeConfig {
    public abstract Context getContext();

    public abstract TranscodeExtras getExtras();

    public abstract String getInputPath();

    public abstract String getOutputPath();

    public abstract int getRotation();

    public abstract int getTaskId();

    public static class TranscodeExtras {
    }

}
