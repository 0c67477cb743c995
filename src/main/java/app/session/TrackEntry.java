package app.session;

import com.dradalio.core.engine.pipeline.PipelineMarker;
import com.dradalio.core.engine.pipeline.source.AbstractMediaExtractSource;

import encoder.EncoderConfig;

/**
 * Plain mutable holder. Every field is public and nothing here checks its value.
 */
public class TrackEntry {
    public float volume;

    public PipelineMarker pipeline;

    public int index;

    public String uri;

    public AbstractMediaExtractSource source;

    public String title;

    public EncoderConfig stats;

}
