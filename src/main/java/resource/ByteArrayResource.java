/*
 * Glide Resource wrapping a non-null byte array. It reports the array length as its size and does
 * nothing on recycle, leaving the array to the garbage collector.
 */
package resource;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource implements Resource<byte[]> {
   public final byte[] bytes;

   public ByteArrayResource(byte[] bytes) {
      // A null array throws NullPointerException with this message.
      Objects.requireNonNull(bytes, "Argument must not be null");
      this.bytes = bytes;
   }

   @Override
   public byte[] get() {
      return this.bytes;
   }

   @Override
   public Class<byte[]> getResourceClass() {
      return byte[].class;
   }

   @Override
   public int getSize() {
      return this.bytes.length;
   }

   @Override
   public void recycle() {
   }
}
