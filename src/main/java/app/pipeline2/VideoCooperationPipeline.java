/*
 * Builds a fixed set of named audio pipeline stages when constructed, after PipelineBase's
 * constructor has run. Unlike the other pipelines, it constructs no extract source. The record
 * stages come first: MIDI data generation, two gated stages, a delay stage and a duration
 * accumulator. Then come a delay stage with the DOWN_STREAM rule and the VideoCooperation-prefixed
 * range limiter, renderer, capo and stream truncation. It ends with the delay estimator and the
 * dynamic input switcher.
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
import com.dradalio.sdk.interfaces.config.KTVAudioEffectSupportType$ReverbEffectSupportType;

import app.util.StringFormat;

public class VideoCooperationPipeline extends PipelineBase {
    public VideoCooperationPipeline() {
        new MidiAudioRenderer("RecordMidiDataGenerate");

        // One UP_STREAM rule serves the three record stages that take an allocate rule.
        AbstractProcessorWithSharedAllocator.AllocateRule alloc = AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM;
        new GatedProcessor("RecordEarBackTruncation", alloc);
        new DelayProcessor("RecordPeriodTruncation", alloc);
        new DurationAccumulatorProcessor("RecordTimestampModifier");
        new GatedProcessor("RecordDelayEstimateTruncation", alloc);

        KTVAudioEffectSupportType$ReverbEffectSupportType reverbType = KTVAudioEffectSupportType$ReverbEffectSupportType.NONE;
        // The only DOWN_STREAM stage here, under the same literal name as in AccompanyPipeline and
        // OnlyAccompanyPipeline.
        new DelayProcessor("Video_CapturePeriodTruncation", AbstractProcessorWithSharedAllocator.AllocateRule.DOWN_STREAM);
        // Prefixed stages are built after the record stages here, the reverse of the other
        // pipelines' order.
        new EndOfStreamProcessor(StringFormat.concat("VideoCooperation", "StreamRangeLimiter"), AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        new BufferingRenderer(StringFormat.concat("VideoCooperation", "Renderer"));
        new AudioCapoProcessor(StringFormat.concat("VideoCooperation", "Capo"));
        new GatedProcessor(StringFormat.concat("VideoCooperation", "StreamTruncation"), AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);

        new DelayEstimateRenderer("DelayEstimator");
        new DynamicInputProcessor("AudioStreamSwitcher");
    }
}
