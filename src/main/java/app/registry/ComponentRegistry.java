/*
 * Builds one lookup table that turns class names into short numeric codes, filled entirely in the
 * constructor. The registrar calls nest, and Java evaluates arguments before running a call, so
 * the innermost call runs first. The puts therefore happen in ascending code order, starting at 1
 * and ending with the outer put at 65. Each class's code is fixed by its depth in the chain rather
 * than by any separate list. A shared instance is created when the class loads, and the table is
 * read through its public field, which nothing in this file clears or rebuilds.
 */
package app.registry;

import static app.registry.ClassNameRegistrar.registerClassName;

import android.util.ArrayMap;

import com.dradalio.core.engine.media.audio.effect.AudioEqualizer;
import com.dradalio.core.engine.pipeline.controllers.KTVEngine;
import com.dradalio.core.engine.pipeline.processor.AbstractProcessorInPlace;
import com.dradalio.core.engine.pipeline.processor.AmplitudeProcessor;
import com.dradalio.core.engine.pipeline.processor.AsyncOnScreenWindowProcessor;
import com.dradalio.core.engine.pipeline.processor.AsyncPCMDataCacheProcessor;
import com.dradalio.core.engine.pipeline.processor.AsyncVideoDecodeProcessor;
import com.dradalio.core.engine.pipeline.processor.AudioCapoProcessor;
import com.dradalio.core.engine.pipeline.processor.AudioFormatProcessor;
import com.dradalio.core.engine.pipeline.processor.AudioMixProcessor;
import com.dradalio.core.engine.pipeline.processor.AudioNoiseSuppressorProcessor;
import com.dradalio.core.engine.pipeline.processor.AuxiliaryProcessor;
import com.dradalio.core.engine.pipeline.processor.BaseProcessor;
import com.dradalio.core.engine.pipeline.processor.BufferedProcessor;
import com.dradalio.core.engine.pipeline.processor.ChannelProcessor;
import com.dradalio.core.engine.pipeline.processor.DelayMeasureProcessor;
import com.dradalio.core.engine.pipeline.processor.DelayProcessor;
import com.dradalio.core.engine.pipeline.processor.DurationAccumulatorProcessor;
import com.dradalio.core.engine.pipeline.processor.DynamicInputProcessor;
import com.dradalio.core.engine.pipeline.processor.EndOfStreamProcessor;
import com.dradalio.core.engine.pipeline.processor.FrameBufferObjectCacheProcessor;
import com.dradalio.core.engine.pipeline.processor.FrameRateLimitedProcessor;
import com.dradalio.core.engine.pipeline.processor.GatedProcessor;
import com.dradalio.core.engine.pipeline.processor.InPlaceProcessor;
import com.dradalio.core.engine.pipeline.processor.InPlaceProcessorBase;
import com.dradalio.core.engine.pipeline.processor.NullProcessor;
import com.dradalio.core.engine.pipeline.processor.OffscreenWindowComposeProcessor;
import com.dradalio.core.engine.pipeline.processor.PassthroughStubProcessor;
import com.dradalio.core.engine.pipeline.processor.ReverberatorProcessor;
import com.dradalio.core.engine.pipeline.processor.SampleRateProcessor;
import com.dradalio.core.engine.pipeline.processor.SinkProcessor;
import com.dradalio.core.engine.pipeline.processor.StatusProcessor;
import com.dradalio.core.engine.pipeline.processor.StatusReportingProcessor;
import com.dradalio.core.engine.pipeline.processor.StubPipeProcessor;
import com.dradalio.core.engine.pipeline.processor.StubProcessor;
import com.dradalio.core.engine.pipeline.processor.StubProcessor2;
import com.dradalio.core.engine.pipeline.processor.SurfaceVideoEncoder;
import com.dradalio.core.engine.pipeline.processor.VideoTextureProcessor;
import com.dradalio.core.engine.pipeline.renderer.AsyncAbstractRenderer;
import com.dradalio.core.engine.pipeline.renderer.AsyncPinnedRenderer;
import com.dradalio.core.engine.pipeline.renderer.AsyncStubRenderer;
import com.dradalio.core.engine.pipeline.renderer.AudioRenderer;
import com.dradalio.core.engine.pipeline.renderer.BareRenderer;
import com.dradalio.core.engine.pipeline.renderer.BaseRenderer;
import com.dradalio.core.engine.pipeline.renderer.BaseVideoRenderer;
import com.dradalio.core.engine.pipeline.renderer.BufferingRenderer;
import com.dradalio.core.engine.pipeline.renderer.DelayEstimateRenderer;
import com.dradalio.core.engine.pipeline.renderer.EmptyAsyncRenderer;
import com.dradalio.core.engine.pipeline.renderer.ListenerMuxRenderer;
import com.dradalio.core.engine.pipeline.renderer.ListeningRenderer;
import com.dradalio.core.engine.pipeline.renderer.MediaMuxRendererWithoutProgressNotify;
import com.dradalio.core.engine.pipeline.renderer.MidiAudioRenderer;
import com.dradalio.core.engine.pipeline.renderer.NotifyingRenderer;
import com.dradalio.core.engine.pipeline.renderer.SinglePinRenderer;
import com.dradalio.core.engine.pipeline.renderer.SurfaceEncodeRenderer;
import com.dradalio.core.engine.pipeline.renderer.SurfaceViewRenderer;
import com.dradalio.core.engine.pipeline.renderer.TimedRenderer;
import com.dradalio.core.engine.pipeline.renderer.WavDataWriter;
import com.dradalio.core.engine.pipeline.source.AbstractMediaExtractSource;
import com.dradalio.core.engine.pipeline.source.DefaultSource;
import com.dradalio.core.engine.pipeline.source.PrimaryExtractSource;
import com.dradalio.core.engine.pipeline.source.SecondaryExtractSource;
import com.dradalio.core.engine.pipeline.source.SurfaceTextureSource;

/**
 * Besides the table there is no state and no other method, so an instance holds only the codes
 * stored at construction plus whatever other code later writes into the public map. Codes are kept
 * only as values, with no reverse table, so going from a code back to a class name means scanning
 * the map.
 */
public class ComponentRegistry {
    /**
     * Created during class initialization, so the table is already filled when this field is first
     * read. The constructor is public, though, and each extra instance builds its own separate
     * map.
     */
    public static final ComponentRegistry instance = new ComponentRegistry();
    /**
     * Keys are Class.getName() strings, so a lookup must use that exact form, for example
     * SinkProcessor.class.getName(), and a class outside the chain gives null from get. Each short
     * code is boxed to Short on the way in. Java runs this initializer before the constructor
     * body, so the map exists when the nested calls start writing to it. final fixes only the
     * reference: callers can still add or replace entries. A name put twice keeps the later code
     * because put replaces the value.
     */
    public final ArrayMap<String, Short> classCodes = new ArrayMap<>();

    /**
     * Traced from the inside, code 1 goes to AbstractMediaExtractSource, the one name given
     * directly. Code 2 goes to BaseRenderer, the class passed to that first call, and code 3 to
     * DefaultSource; each later code goes to the class passed one level further in. The literals
     * skip 53, so GatedProcessor gets 52 and PassthroughStubProcessor gets 54. The code-64 call
     * stores FrameBufferObjectCacheProcessor and returns FrameRateLimitedProcessor's name for the
     * outer put under 65. Inserting or removing a class shifts the code of every class outward of
     * it unless the literals are adjusted too.
     */
    public ComponentRegistry() {
        // Each nested call stores the name handed in under its code and hands on the next class name;
        // the outermost put stores the last one.
        classCodes.put(registerClassName((short) 64, classCodes,
                registerClassName((short) 63, classCodes,
                registerClassName((short) 62, classCodes,
                registerClassName((short) 61, classCodes,
                registerClassName((short) 60, classCodes,
                registerClassName((short) 59, classCodes,
                registerClassName((short) 58, classCodes,
                registerClassName((short) 57, classCodes,
                registerClassName((short) 56, classCodes,
                registerClassName((short) 55, classCodes,
                registerClassName((short) 54, classCodes,
                registerClassName((short) 52, classCodes,
                registerClassName((short) 51, classCodes,
                registerClassName((short) 50, classCodes,
                registerClassName((short) 49, classCodes,
                registerClassName((short) 48, classCodes,
                registerClassName((short) 47, classCodes,
                registerClassName((short) 46, classCodes,
                registerClassName((short) 45, classCodes,
                registerClassName((short) 44, classCodes,
                registerClassName((short) 43, classCodes,
                registerClassName((short) 42, classCodes,
                registerClassName((short) 41, classCodes,
                registerClassName((short) 40, classCodes,
                registerClassName((short) 39, classCodes,
                registerClassName((short) 38, classCodes,
                registerClassName((short) 37, classCodes,
                registerClassName((short) 36, classCodes,
                registerClassName((short) 35, classCodes,
                registerClassName((short) 34, classCodes,
                registerClassName((short) 33, classCodes,
                registerClassName((short) 32, classCodes,
                registerClassName((short) 31, classCodes,
                registerClassName((short) 30, classCodes,
                registerClassName((short) 29, classCodes,
                registerClassName((short) 28, classCodes,
                registerClassName((short) 27, classCodes,
                registerClassName((short) 26, classCodes,
                registerClassName((short) 25, classCodes,
                registerClassName((short) 24, classCodes,
                registerClassName((short) 23, classCodes,
                registerClassName((short) 22, classCodes,
                registerClassName((short) 21, classCodes,
                registerClassName((short) 20, classCodes,
                registerClassName((short) 19, classCodes,
                registerClassName((short) 18, classCodes,
                registerClassName((short) 17, classCodes,
                registerClassName((short) 16, classCodes,
                registerClassName((short) 15, classCodes,
                registerClassName((short) 14, classCodes,
                registerClassName((short) 13, classCodes,
                registerClassName((short) 12, classCodes,
                registerClassName((short) 11, classCodes,
                registerClassName((short) 10, classCodes,
                registerClassName((short) 9, classCodes,
                registerClassName((short) 8, classCodes,
                registerClassName((short) 7, classCodes,
                registerClassName((short) 6, classCodes,
                registerClassName((short) 5, classCodes,
                registerClassName((short) 4, classCodes,
                registerClassName((short) 3, classCodes,
                registerClassName((short) 2, classCodes,
                registerClassName((short) 1, classCodes, AbstractMediaExtractSource.class.getName(),
                BaseRenderer.class),
                DefaultSource.class),
                SurfaceTextureSource.class),
                PrimaryExtractSource.class),
                SecondaryExtractSource.class),
                BaseRenderer.class),
                AsyncAbstractRenderer.class),
                AsyncPinnedRenderer.class),
                SinglePinRenderer.class),
                TimedRenderer.class),
                SurfaceEncodeRenderer.class),
                ListeningRenderer.class),
                NotifyingRenderer.class),
                AudioRenderer.class),
                BufferingRenderer.class),
                DelayEstimateRenderer.class),
                BareRenderer.class),
                ListenerMuxRenderer.class),
                MediaMuxRendererWithoutProgressNotify.class),
                MidiAudioRenderer.class),
                SurfaceViewRenderer.class),
                BaseVideoRenderer.class),
                WavDataWriter.class),
                BaseProcessor.class),
                AbstractProcessorInPlace.class),
                AudioFormatProcessor.class),
                AmplitudeProcessor.class),
                StubPipeProcessor.class),
                SurfaceVideoEncoder.class),
                AsyncOnScreenWindowProcessor.class),
                AsyncPCMDataCacheProcessor.class),
                AsyncVideoDecodeProcessor.class),
                NullProcessor.class),
                StubProcessor.class),
                StatusProcessor.class),
                SampleRateProcessor.class),
                AudioMixProcessor.class),
                ChannelProcessor.class),
                BufferedProcessor.class),
                DynamicInputProcessor.class),
                InPlaceProcessorBase.class),
                StubProcessor2.class),
                VideoTextureProcessor.class),
                DurationAccumulatorProcessor.class),
                AudioNoiseSuppressorProcessor.class),
                OffscreenWindowComposeProcessor.class),
                SinkProcessor.class),
                InPlaceProcessor.class),
                DelayProcessor.class),
                EndOfStreamProcessor.class),
                GatedProcessor.class),
                PassthroughStubProcessor.class),
                AuxiliaryProcessor.class),
                KTVEngine.class),
                StatusReportingProcessor.class),
                AudioEqualizer.class),
                EmptyAsyncRenderer.class),
                DelayMeasureProcessor.class),
                AsyncStubRenderer.class),
                AudioCapoProcessor.class),
                ReverberatorProcessor.class),
                FrameBufferObjectCacheProcessor.class),
                FrameRateLimitedProcessor.class), (short) 65);
    }
}
