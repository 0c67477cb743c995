/*
 * Builds the audio-only pipeline's nodes in two groups, accompaniment and record, when the config
 * is constructed. Each group starts at an audio-only extract source and adds a buffering renderer,
 * an end-of-stream processor, an equalizer and a capo processor. No node reference is kept here,
 * so any effect comes from the node constructors themselves.
 */
package media.pipeline.config;

import app.menu.MenuWrapper;
import com.dradalio.core.engine.pipeline.processor.AbstractProcessorWithSharedAllocator;
import com.dradalio.core.engine.pipeline.processor.EndOfStreamProcessor;
import com.dradalio.core.engine.pipeline.processor.AudioCapoProcessor;
import com.dradalio.core.engine.pipeline.processor.EqualizerProcessor;
import com.dradalio.core.engine.pipeline.processor.ReverberatorProcessor;
import com.dradalio.core.engine.pipeline.renderer.BufferingRenderer;
import com.dradalio.core.engine.pipeline.source.AbstractMediaExtractSource;
import com.dradalio.core.engine.pipeline.source.PrimaryExtractSource;
import com.dradalio.core.engine.pipeline.source.SecondaryExtractSource;

public class AudioPipelineConfig extends MenuWrapper {
    public AudioPipelineConfig() {
        //Accompaniment
        new PrimaryExtractSource("AccompanySource", false, AbstractMediaExtractSource.ExtractMode.ONLY_AUDIO);
        new BufferingRenderer("AccompanyAudioRenderer");
        // Both end-of-stream processors use the UP_STREAM allocate rule of
        // AbstractProcessorWithSharedAllocator.
        new EndOfStreamProcessor("AccompanyStreamRangeLimiter",
                AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        new EqualizerProcessor("AccompanyEqualizer");
        new AudioCapoProcessor("AccompanyCapo");
        //Record
        new SecondaryExtractSource("RecordSource", false, AbstractMediaExtractSource.ExtractMode.ONLY_AUDIO);
        new EndOfStreamProcessor("RecordRangeLimiter",
                AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        new BufferingRenderer("RecordAudioRenderer");
        new EqualizerProcessor("RecordEqualizer");
        new AudioCapoProcessor("RecordCapo");
        // Only the record group gets a reverberator.
        new ReverberatorProcessor("RecordReverb");
    }
}
