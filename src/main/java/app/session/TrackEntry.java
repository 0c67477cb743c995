/*
 * Plain holder with no logic for one track's input and output paths, extract source, engine,
 * encoder settings, frame-rate cap and bitrate ratio.
 */
package app.session;

import com.dradalio.core.engine.pipeline.PipelineMarker;
import com.dradalio.core.engine.pipeline.source.AbstractMediaExtractSource;

import encoder.EncoderConfig;

public class TrackEntry {
    public float bitrateRatio;

    public PipelineMarker engine;

    public int maxFrameRate;

    public String inputPath;

    public AbstractMediaExtractSource source;

    public String outputPath;

    public EncoderConfig encoderConfig;

}
