/*
 * Declares the sink that receives each decoded buffer, returning whether it was accepted, plus
 * InputState, which the feeder fills before queuing input.
 */
package media.decode;

import media.timing.TimeValue;

import java.nio.ByteBuffer;

public interface FrameSink {
   boolean queueFrame(ByteBuffer buffer, int offset, int size, int flags, TimeValue timestamp);

   public static class InputState {
      public boolean ready;
      public boolean endOfStream;
      public int size;
      public TimeValue timestamp = new TimeValue(0L);
   }
}
