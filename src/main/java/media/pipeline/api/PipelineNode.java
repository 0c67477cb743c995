/*
 * Declares a named pipeline node that is also a State, exposes its pins by index and accepts
 * PipelineState listeners.
 */
package media.pipeline.api;

import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;

public interface PipelineNode extends State {

  int getPinCount();

  Pin getPin(int pinIdx);

  String getName();

  void addListener(PipelineState listener);
}
