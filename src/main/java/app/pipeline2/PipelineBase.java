/*
 * Abstract base class of the pipelines in this package. Its no-argument constructor runs before
 * any subclass builds its stages.
 */
package app.pipeline2;

import com.dradalio.sdk.links.RecordLinkBuilder$DelayEstimateReferenceStream;

import engine.PipelineResult;

public abstract class PipelineBase {

    public PipelineBase() {

        RecordLinkBuilder$DelayEstimateReferenceStream delayEstimateReferenceStream2 = RecordLinkBuilder$DelayEstimateReferenceStream.ACCOMPANY;
        PipelineResult pipelineResult2 = PipelineResult.INSTANCE;
    }
}
