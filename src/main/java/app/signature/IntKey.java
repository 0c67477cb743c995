/*
 * Glide key combining a wrapped key with an int: both feed the digest, and both must match for
 * equality.
 */
package app.signature;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntKey implements Key {
  public final int intValue;
  public final Key wrappedKey;

  public IntKey(int intValue, Key wrappedKey) {
    this.intValue = intValue;
    this.wrappedKey = wrappedKey;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    wrappedKey.updateDigest(messageDigest);
    // ByteBuffer is big-endian by default, so intValue 1 adds the bytes 0, 0, 0, 1 after the
    // wrapped key's bytes.
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.putInt(intValue);
    messageDigest.update(buffer.array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof IntKey) {
      IntKey other = (IntKey) o;
      return intValue == other.intValue && wrappedKey.equals(other.wrappedKey);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(wrappedKey, intValue);
  }
}
