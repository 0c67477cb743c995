/*
 * Input side of a pipeline pin connection. It stores the linked output pin, the agreed format and
 * the sample pool, and leaves negotiation and buffer limits to subclasses. The output pin drives
 * it through connectWithFormat, setFormat, getAllocator and setAllocator, then calls tryConnect to
 * join or reset it. The pool is created lazily once a format is set.
 */
package app.engine.pipeline;

import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;

import engine.pipeline.allocator.AbstractMediaAllocator;
import engine.pipeline.allocator.DefaultMediaAllocator;

import media.pipeline.api.PipelineNode;
import media.pipeline.api.SamplePool;

public abstract class BaseInputPin extends Pin.InputPin {
  public SamplePool allocator;
  public KTVMediaFormat format;
  public Pin.OutputPin connectedPin;

  public BaseInputPin(PipelineNode node) {
    super(node);
  }

  /**
   * Refuses when a pool is already attached. It also refuses when the pool rejects getMinBuffers()
   * through accepts or getMaxBuffers() through canAccept. Callers must clear any earlier pool
   * first.
   */
  public boolean attachAllocator(SamplePool pool) {
    if (allocator != null) {
      return false;
    }
    if (!pool.accepts(getMinBuffers())) {
      return false;
    }
    if (!pool.canAccept(getMaxBuffers())) {
      return false;
    }
    allocator = pool;
    return true;
  }

  public void clearAllocator() {
    allocator = null;
  }

  public SamplePool createAllocator(KTVMediaFormat format) {
    AbstractMediaAllocator mediaAllocator = new DefaultMediaAllocator();
    mediaAllocator.configure(format);
    return mediaAllocator;
  }

  public abstract NodeConnectedResult negotiate(KTVMediaFormat format);

  public abstract int getMinBuffers();

  public abstract int getMaxBuffers();

  @Override
  public Pin.OutputPin getConnectedOutputPin() {
    return connectedPin;
  }

  @Override
  public NodeConnectedResult connectWithFormat(Pin.OutputPin pin, KTVMediaFormat format) {
    // Returns NODE_STATE_NOT_MATCHED only when both transitionTo calls return true; otherwise the
    // subclass's negotiate decides.
    if (node.transitionTo(State.StateValue.STATE_STOP)
        && node.transitionTo(State.StateValue.STATE_PREPARED)) {
      return NodeConnectedResult.NODE_STATE_NOT_MATCHED;
    }
    Pin.PinType type = Pin.PinType.PIN_DIRECTION_OUTPUT;
    return negotiate(format);
  }

  @Override
  public void setFormat(KTVMediaFormat format) {
    this.format = format;
  }

  @Override
  public SamplePool getAllocator() {
    KTVMediaFormat format = this.format;
    // No pool can be built before setFormat, so this returns null until a format exists.
    if (format == null) {
      return null;
    }
    if (allocator == null) {
      // Creates the pool and caches it. Later calls return the cached pool until clearAllocator,
      // setAllocator or a disconnect replaces it.
      SamplePool mediaAllocator = createAllocator(format);
      allocator = mediaAllocator;
      if (mediaAllocator != null) {
        int minBuffers = getMinBuffers();
        mediaAllocator.accepts(minBuffers);
        int maxBuffers = getMaxBuffers();
        allocator.canAccept(maxBuffers);
      }
    }
    return allocator;
  }

  @Override
  public void setAllocator(SamplePool pool) {
    allocator = pool;
  }

  @Override
  public boolean isConnected() {
    return connectedPin != null;
  }

  // Disconnects; only allowed while the node is stopped or prepared.
  @Override
  public boolean isDynamicFormat() {
    if (node.transitionTo(State.StateValue.STATE_STOP)
        && node.transitionTo(State.StateValue.STATE_PREPARED)) {
      return false;
    }
    // All three fields are cleared together, so getAllocator returns null until a new format is
    // set.
    connectedPin = null;
    format = null;
    allocator = null;
    return true;
  }

  @Override
  public boolean canConnect() {
    return false;
  }

  @Override
  public boolean tryConnect(boolean connected, Pin.OutputPin outputPin) {
    // BaseOutputPin.connectTo passes false on its failure paths, which resets this pin through
    // isDynamicFormat. The flag is returned unchanged.
    if (connected) {
      connectedPin = outputPin;
    }
    else {
      isDynamicFormat();
    }
    return connected;
  }
}
