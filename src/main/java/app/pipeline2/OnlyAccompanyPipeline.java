/*
 * Builds a fixed set of named audio pipeline stages when constructed, after PipelineBase's
 * constructor has run. It has a single branch prefixed OnlyAccompany, made of a stream range
 * limiter, renderer, capo and audio-only extract source. The record stages come next: MIDI data
 * generation, two gated stages, a delay stage and a duration accumulator. Then come a delay stage
 * with the DOWN_STREAM rule, a prefixed stream truncation, the delay estimator and the dynamic
 * input switcher. It has no Original branch.
 */
package app.pipeline2;

import com.dradalio.core.engine.pipeline.processor.AbstractProcessorWithSharedAllocator;
import com.dradalio.core.engine.pipeline.processor.DelayProcessor;
import com.dradalio.core.engine.pipeline.processor.EndOfStreamProcessor;
import com.dradalio.core.engine.pipeline.processor.GatedProcessor;
import com.dradalio.core.engine.pipeline.processor.AudioCapoProcessor;
import com.dradalio.core.engine.pipeline.processor.DynamicInputProcessor;
import com.dradalio.core.engine.pipeline.processor.DurationAccumulatorProcessor;
import com.dradalio.core.engine.pipeline.renderer.DelayEstimateRenderer;
import com.dradalio.core.engine.pipeline.renderer.BufferingRenderer;
import com.dradalio.core.engine.pipeline.renderer.MidiAudioRenderer;
import com.dradalio.core.engine.pipeline.source.AbstractMediaExtractSource;
import com.dradalio.core.engine.pipeline.source.PrimaryExtractSource;
import com.dradalio.sdk.interfaces.config.KTVAudioEffectSupportType$ReverbEffectSupportType;

import app.util.StringFormat;

public class OnlyAccompanyPipeline extends PipelineBase {


    public OnlyAccompanyPipeline() {
        // Names come from StringFormat.concat with the OnlyAccompany prefix and the shared
        // suffixes.
        new EndOfStreamProcessor(StringFormat.concat("OnlyAccompany", "StreamRangeLimiter"), AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        new BufferingRenderer(StringFormat.concat("OnlyAccompany", "Renderer"));
        new AudioCapoProcessor(StringFormat.concat("OnlyAccompany", "Capo"));
        // Built with false and ONLY_AUDIO, like the extract sources in the other pipelines.
        new PrimaryExtractSource(StringFormat.concat("OnlyAccompany", "Source"), false, AbstractMediaExtractSource.ExtractMode.ONLY_AUDIO);
        new MidiAudioRenderer("RecordMidiDataGenerate");

        // One UP_STREAM rule serves the three record stages that take an allocate rule.
        AbstractProcessorWithSharedAllocator.AllocateRule alloc = AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM;
        new GatedProcessor("RecordEarBackTruncation", alloc);
        new DelayProcessor("RecordPeriodTruncation", alloc);
        new DurationAccumulatorProcessor("RecordTimestampModifier");
        new GatedProcessor("RecordDelayEstimateTruncation", alloc);

        KTVAudioEffectSupportType$ReverbEffectSupportType reverbType = KTVAudioEffectSupportType$ReverbEffectSupportType.NONE;
        // This delay stage is the only one here with DOWN_STREAM; it keeps the literal
        // Video_CapturePeriodTruncation name used by other pipelines.
        new DelayProcessor("Video_CapturePeriodTruncation", AbstractProcessorWithSharedAllocator.AllocateRule.DOWN_STREAM);
        // The stream truncation stage carries this pipeline's own prefix.
        new GatedProcessor(StringFormat.concat("OnlyAccompany", "StreamTruncation"), AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        new DelayEstimateRenderer("DelayEstimator");
        new DynamicInputProcessor("AudioStreamSwitcher");
    }
}
