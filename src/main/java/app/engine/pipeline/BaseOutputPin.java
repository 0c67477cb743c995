/*
 * Output side of a pipeline pin connection, which drives the whole connect sequence with an input
 * pin. connectTo first agrees on a format, then picks a sample pool, prepares it and joins both
 * pins. This pin keeps the pool and the input pin. When negotiation or allocation fails, it calls
 * tryConnect(false, null) on the input pin to reset it. supportsDynamicFormat undoes a connection
 * on both sides.
 */
package app.engine.pipeline;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.processor.AsyncVideoDecodeProcessor;

import engine.pipeline.allocator.DefaultMediaAllocator;

import media.pipeline.api.PipelineNode;
import media.pipeline.api.SamplePool;
import video.FrameSize;

import java.util.Objects;
import java.util.Vector;

public abstract class BaseOutputPin extends Pin.OutputPin {
  public SamplePool allocator;
  public Pin.InputPin connectedPin;

  public BaseOutputPin(PipelineNode node) {
    super(node);
  }

  /**
   * Copies the format's audio and video parts into new local objects, skipping either one when
   * null. It then stores pool as this pin's allocator and returns true. format must not be null.
   */
  public boolean configureAllocator(SamplePool pool, KTVMediaFormat format) {
    KTVAudioFormat audioFormat = new KTVAudioFormat();
    FrameSize videoFormat = new FrameSize();
    KTVMediaFormat.MajorFormat majorFormat = format.majorFormat;
    KTVAudioFormat ktvAudioFormat = format.audioFormat;
    if (ktvAudioFormat != null) {
      KTVAudioFormat.copyFrom(audioFormat, ktvAudioFormat);
    }
    FrameSize ktvVideoFormat = format.videoFormat;
    if (ktvVideoFormat != null) {
      videoFormat.format = ktvVideoFormat.format;
      videoFormat.width = ktvVideoFormat.width;
      videoFormat.height = ktvVideoFormat.height;
    }
    allocator = pool;
    return true;
  }

  /**
   * Returns true for every pin except an AsyncVideoDecodeProcessor.DecodeOutputPin, whatever pool
   * is passed, so decode output pins never reuse the input pin's pool.
   */
  public boolean isPrivateAllocator(SamplePool pool) {
    return !(this instanceof AsyncVideoDecodeProcessor.DecodeOutputPin);
  }

  public abstract NodeConnectedResult negotiateFormat(KTVMediaFormat format);

  public abstract int getBufferSize(KTVMediaFormat format);

  public abstract int getBufferCount();

  public SamplePool createAllocator() {
    return new DefaultMediaAllocator();
  }

  @Override
  public NodeConnectedResult connectTo(Pin.InputPin pin) {
    Objects.requireNonNull(pin);
    Pin.PinType inputType = Pin.PinType.PIN_DIRECTION_INPUT;
    Pin.PinType outputType = Pin.PinType.PIN_DIRECTION_OUTPUT;
    if (inputType == outputType) {
      return NodeConnectedResult.PIN_TYPE_NOT_MATCHED;
    }
    if (outputType == inputType) {
      return NodeConnectedResult.PIN_TYPE_NOT_MATCHED;
    }
    // A connected pin must be disconnected through supportsDynamicFormat before it can connect
    // again.
    if (isConnected()) {
      return NodeConnectedResult.PIN_ALREADY_CONNECTED;
    }
    Vector<KTVMediaFormat> mediaFormats = getSupportedFormats();
    NodeConnectedResult result = NodeConnectedResult.CONNECTED_FAILED;
    NegotiationResult negotiationResult;
    // First try our own formats, then fall back to the formats offered by the input pin.
    negotiation:
    {
      // One of this pin's own formats is accepted when the input pin's connectWithFormat and then
      // negotiateFormat both succeed. For formats [A, B] where only B passes, the loop breaks at i
      // = 1; since 1 != 2, B is set on the input pin. If none pass, i ends at size and the input
      // pin's formats are tried.
      if (mediaFormats != null) {
        int i;
        for (i = 0; i < mediaFormats.size(); i++) {
          result = pin.connectWithFormat(this, mediaFormats.get(i));
          NodeConnectedResult success = NodeConnectedResult.CONNECTED_SUCCESS;
          if (result == success) {
            result = negotiateFormat(mediaFormats.get(i));
            if (result == success) {
              break;
            }
          }
        }
        if (i != mediaFormats.size()) {
          pin.setFormat(mediaFormats.get(i));
          negotiationResult = new NegotiationResult(result, mediaFormats.get(i));
          break negotiation;
        }
      }
      // The order is reversed here: negotiateFormat runs on this pin first, then the input pin's
      // connectWithFormat. The first format that passes both is set on the input pin.
      Vector<KTVMediaFormat> pinFormats = pin.getSupportedFormats();
      if (pinFormats != null) {
        NodeConnectedResult pinResult = NodeConnectedResult.CONNECTED_FAILED;
        for (KTVMediaFormat format : pinFormats) {
          pinResult = negotiateFormat(format);
          NodeConnectedResult success = NodeConnectedResult.CONNECTED_SUCCESS;
          if (pinResult == success) {
            pinResult = pin.connectWithFormat(this, format);
            if (pinResult == success) {
              pin.setFormat(format);
              negotiationResult = new NegotiationResult(pinResult, format);
              break negotiation;
            }
          }
        }
        // pinResult holds the last failure, or CONNECTED_FAILED when the list is empty, so a null
        // format is only ever paired with a non-success result.
        negotiationResult = new NegotiationResult(pinResult, null);
      }
      else {
        negotiationResult = new NegotiationResult(result, null);
      }
    }
    // format is non-null from here on, since only the success branches store one.
    NodeConnectedResult negotiated = negotiationResult.result;
    NodeConnectedResult success = NodeConnectedResult.CONNECTED_SUCCESS;
    if (negotiated != success) {
      pin.tryConnect(false, null);
      return negotiationResult.result;
    }
    KTVMediaFormat format = negotiationResult.format;
    // The input pin must be a BaseInputPin, or the cast throws ClassCastException. Its
    // getAllocator builds a pool lazily from the format just set.
    BaseInputPin inputPin = (BaseInputPin) pin;
    SamplePool mediaAllocator = inputPin.getAllocator();
    // Reuse the input pin's allocator if it fits, otherwise replace it with a new one.
    allocation:
    {
      if (mediaAllocator != null) {
        // Reuse needs isPrivateAllocator to return true and the pool to accept both
        // getBufferCount() and getBufferSize(format).
        if (isPrivateAllocator(mediaAllocator) && mediaAllocator.accepts(getBufferCount())
            && mediaAllocator.canAccept(getBufferSize(format))) {
          break allocation;
        }
        // The pool is cleared before it is released because attachAllocator refuses while the
        // input pin still holds one, so the new pool could not be attached.
        inputPin.clearAllocator();
        mediaAllocator.release();
      }
      mediaAllocator = createAllocator();
      // The new pool must configure for the format, accept the count and size, and attach to the
      // input pin. The first check that fails leaves mediaAllocator null.
      if (mediaAllocator == null || !mediaAllocator.configure(format)
          || !mediaAllocator.accepts(getBufferCount())
          || !mediaAllocator.canAccept(getBufferSize(format))
          || !inputPin.attachAllocator(mediaAllocator)) {
        mediaAllocator = null;
      }
    }
    if (mediaAllocator == null) {
      pin.tryConnect(false, null);
      return NodeConnectedResult.ALLOCATOR_NOT_CREATED;
    }
    // Once configureAllocator runs, both pins hold this same pool.
    pin.setAllocator(mediaAllocator);
    if (!mediaAllocator.prepare()) {
      return NodeConnectedResult.CONNECTED_FAILED;
    }
    // BaseInputPin.tryConnect returns true when given true, so the else branch runs only for an
    // input pin that overrides it. supportsDynamicFormat then returns false and changes nothing,
    // because this pin is not yet connected.
    boolean connected = pin.tryConnect(true, this);
    if (connected) {
      connectedPin = pin;
      if (!configureAllocator(mediaAllocator, negotiationResult.format)) {
        return NodeConnectedResult.CONNECTED_FAILED;
      }
    }
    else {
      supportsDynamicFormat();
    }
    return !connected ? NodeConnectedResult.CONNECTED_FAILED : success;
  }

  @Override
  public SamplePool getAllocator() {
    return allocator;
  }

  @Override
  public Pin.InputPin getConnectedPin() {
    return connectedPin;
  }

  @Override
  public boolean isConnected() {
    return connectedPin != null;
  }

  // Disconnects; only allowed in an idle, stopped or error state.
  @Override
  public boolean supportsDynamicFormat() {
    // The disconnect goes ahead when node.canTransitionTo returns true for any one of these five
    // states.
    State.StateValue[] stateValues = new State.StateValue[5];
    stateValues[0] = State.StateValue.STATE_NONE;
    stateValues[1] = State.StateValue.STATE_PREPARED;
    stateValues[2] = State.StateValue.STATE_STOP;
    stateValues[3] = State.StateValue.STATE_STOP_PREVIEW;
    stateValues[4] = State.StateValue.STATE_ERROR;
    boolean stateValue = false;
    for (State.StateValue value : stateValues) {
      if (node.canTransitionTo(value)) {
        stateValue = true;
        break;
      }
    }
    if (!stateValue) {
      return false;
    }
    if (!isConnected()) {
      return false;
    }
    // The input pin is reset first. If it refuses, this pin stays connected and keeps its pool.
    if (!connectedPin.isDynamicFormat()) {
      return false;
    }
    connectedPin = null;
    // The pool is released here only after the input side has cleared its own reference to it.
    allocator.release();
    allocator = null;
    return true;
  }

  @Override
  public boolean canConnect() {
    return false;
  }

  /**
   * Pairs a negotiation outcome with the chosen format; the format is null whenever the outcome is
   * not success.
   */
  public static class NegotiationResult {
    public final NodeConnectedResult result;
    public final KTVMediaFormat format;

    public NegotiationResult(NodeConnectedResult result, KTVMediaFormat format) {
      this.result = result;
      this.format = format;
    }
  }
}
