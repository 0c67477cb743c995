/*
 * Builds the full pipeline's nodes when constructed: the same accompaniment and record audio
 * groups as the audio-only config, plus a video group. The video group reads a primary extract
 * source in video-only mode, then adds an asynchronous decoder, an asynchronous on-screen window
 * processor and a surface view renderer. As in the audio config, no node reference is kept, so any
 * effect comes from the constructors.
 */
package media.pipeline.config;

import app.menu.MenuWrapper;
import com.dradalio.core.engine.pipeline.processor.AbstractProcessorWithSharedAllocator;
import com.dradalio.core.engine.pipeline.processor.AsyncVideoDecodeProcessor;
import com.dradalio.core.engine.pipeline.processor.EndOfStreamProcessor;
import com.dradalio.core.engine.pipeline.processor.AsyncOnScreenWindowProcessor;
import com.dradalio.core.engine.pipeline.processor.AudioCapoProcessor;
import com.dradalio.core.engine.pipeline.processor.EqualizerProcessor;
import com.dradalio.core.engine.pipeline.processor.ReverberatorProcessor;
import com.dradalio.core.engine.pipeline.renderer.BufferingRenderer;
import com.dradalio.core.engine.pipeline.renderer.SurfaceViewRenderer;
import com.dradalio.core.engine.pipeline.source.AbstractMediaExtractSource;
import com.dradalio.core.engine.pipeline.source.PrimaryExtractSource;
import com.dradalio.core.engine.pipeline.source.SecondaryExtractSource;
import workers.WorkerPools;

public class FullPipelineConfig extends MenuWrapper {
    public FullPipelineConfig() {
        //Accompaniment
        new PrimaryExtractSource("AccompanySource", false, AbstractMediaExtractSource.ExtractMode.ONLY_AUDIO);
        new BufferingRenderer("AccompanyAudioRenderer");
        // End-of-stream processors in both audio groups use the UP_STREAM allocate rule.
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
        new ReverberatorProcessor("RecordReverb");
        //Video
        new PrimaryExtractSource("VideoSource", false, AbstractMediaExtractSource.ExtractMode.ONLY_VIDEO);
        // Both asynchronous video processors receive WorkerPools.getPool(), called once for each.
        new AsyncVideoDecodeProcessor("VideoDecoder", WorkerPools.getPool());
        new AsyncOnScreenWindowProcessor("VideoOnScreenWindowProcessor",
                WorkerPools.getPool());
        new SurfaceViewRenderer("VideoRenderer");
    }
}
