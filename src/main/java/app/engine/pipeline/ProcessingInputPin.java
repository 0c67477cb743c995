/*
 * Input pin that acts as its own Feeder. Each sample goes to the subclass's doProcess unless the
 * node reports that it can move to STATE_STOP. offer, isReady and isEnded return true for any
 * call.
 */
package app.engine.pipeline;

import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import media.pipeline.api.Feeder;
import media.pipeline.api.MediaSample;
import media.pipeline.api.PipelineNode;
import media.pipeline.api.ResultCode;

import media.timing.TimeValue;

public abstract class ProcessingInputPin extends BaseInputPin implements Feeder {
  public ProcessingInputPin(PipelineNode node) {
    super(node);
  }

  public abstract ResultCode doProcess(MediaSample sample);

  @Override
  public Feeder getFeeder() {
    return this;
  }

  // Samples arriving after the node has stopped are dropped.
  public final ResultCode processInput(MediaSample sample) {
    if (node.canTransitionTo(State.StateValue.STATE_STOP)) {
      // The dropped sample is released here and SUCCESS is returned, so callers cannot tell a drop
      // from a processed sample.
      sample.release();
      return PipeLineErrorCode.SUCCESS;
    }
    return doProcess(sample);
  }

  @Override
  public boolean offer(TimeValue value) {
    return true;
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public boolean isEnded() {
    return true;
  }
}
