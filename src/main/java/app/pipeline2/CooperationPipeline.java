/*
 * Builds a fixed set of named audio pipeline stages when constructed, after PipelineBase's
 * constructor has run. Compared with AccompanyPipeline, it has only one prefixed branch, using
 * AudioCooperation, and no Original branch or DOWN_STREAM delay stage. The prefixed stream range
 * limiter, renderer, capo and extract source come first. The record stages follow: MIDI data
 * generation, two gated stages, a delay stage and a duration accumulator. The pipeline ends with a
 * prefixed stream truncation, a delay estimator and a dynamic input switcher.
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

public class CooperationPipeline extends PipelineBase {

    public CooperationPipeline() {
        // Names come from StringFormat.concat with the AudioCooperation prefix and the suffixes
        // the other pipelines use.
        new EndOfStreamProcessor(StringFormat.concat("AudioCooperation", "StreamRangeLimiter"), AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        new BufferingRenderer(StringFormat.concat("AudioCooperation", "Renderer"));
        new AudioCapoProcessor(StringFormat.concat("AudioCooperation", "Capo"));
        new PrimaryExtractSource(StringFormat.concat("AudioCooperation", "Source"), false, AbstractMediaExtractSource.ExtractMode.ONLY_AUDIO);
        // The record stages use literal names shared with the other pipelines, not the
        // AudioCooperation prefix.
        new MidiAudioRenderer("RecordMidiDataGenerate");

        // One UP_STREAM rule serves the three record stages that take an allocate rule.
        AbstractProcessorWithSharedAllocator.AllocateRule alloc = AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM;
        new GatedProcessor("RecordEarBackTruncation", alloc);
        new DelayProcessor("RecordPeriodTruncation", alloc);
        new DurationAccumulatorProcessor("RecordTimestampModifier");
        new GatedProcessor("RecordDelayEstimateTruncation", alloc);

        KTVAudioEffectSupportType$ReverbEffectSupportType reverbType = KTVAudioEffectSupportType$ReverbEffectSupportType.NONE;
        // Unlike AccompanyPipeline, the stream truncation stage carries this pipeline's own
        // prefix.
        new GatedProcessor(StringFormat.concat("AudioCooperation", "StreamTruncation"), AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        new DelayEstimateRenderer("DelayEstimator");
        new DynamicInputProcessor("AudioStreamSwitcher");

    }
}
