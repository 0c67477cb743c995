/*
 * Builds a fixed set of named audio pipeline stages when constructed, after PipelineBase's
 * constructor has run. The first group takes its names from StringFormat.concat with the prefix
 * Accompany. A second group of the same four stage types uses literal Original names and adds a
 * delay stage with the DOWN_STREAM rule. The record stages follow: MIDI data generation, two gated
 * stages, a delay stage and a duration accumulator. The pipeline ends with a stream truncation
 * stage, a delay estimator and a dynamic input switcher.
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

public class AccompanyPipeline extends PipelineBase {

    public AccompanyPipeline() {

        // Every prefixed name comes from StringFormat.concat of a prefix and a suffix; the other
        // pipelines reuse these suffixes with their own prefix.
        new EndOfStreamProcessor(StringFormat.concat("Accompany", "StreamRangeLimiter"), AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        new BufferingRenderer(StringFormat.concat("Accompany", "Renderer"));
        new AudioCapoProcessor(StringFormat.concat("Accompany", "Capo"));
        // The extract source is built with false and ONLY_AUDIO, the same arguments as the
        // Original source below.
        new PrimaryExtractSource(StringFormat.concat("Accompany", "Source"), false, AbstractMediaExtractSource.ExtractMode.ONLY_AUDIO);

        // The Original stages use literal names and the same types and arguments as the Accompany
        // group, listed in a different order.
        new EndOfStreamProcessor("OriginalStreamRangeLimiter", AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        new PrimaryExtractSource("OriginalSource", false, AbstractMediaExtractSource.ExtractMode.ONLY_AUDIO);
        new BufferingRenderer("OriginalRenderer");
        new AudioCapoProcessor("OriginalCapo");
        // This is the only stage in this pipeline built with the DOWN_STREAM allocate rule; every
        // other rule here is UP_STREAM.
        new DelayProcessor("Video_CapturePeriodTruncation", AbstractProcessorWithSharedAllocator.AllocateRule.DOWN_STREAM);

        new MidiAudioRenderer("RecordMidiDataGenerate");

        // Shared by the three record stages below that take an allocate rule; the duration
        // accumulator takes none.
        AbstractProcessorWithSharedAllocator.AllocateRule alloc = AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM;
        new GatedProcessor("RecordEarBackTruncation", alloc);
        new DelayProcessor("RecordPeriodTruncation", alloc);
        new DurationAccumulatorProcessor("RecordTimestampModifier");
        new GatedProcessor("RecordDelayEstimateTruncation", alloc);

        KTVAudioEffectSupportType$ReverbEffectSupportType reverbType = KTVAudioEffectSupportType$ReverbEffectSupportType.NONE;
        // This stream truncation stage is prefixed BothFile rather than Accompany.
        new GatedProcessor(StringFormat.concat("BothFile", "StreamTruncation"), AbstractProcessorWithSharedAllocator.AllocateRule.UP_STREAM);
        // The delay estimator and stream switcher close every pipeline in this package under the
        // same fixed names.
        new DelayEstimateRenderer("DelayEstimator");
        new DynamicInputProcessor("AudioStreamSwitcher");

    }
}
