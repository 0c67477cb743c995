package app.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * A {@link Key} implementation that uses the 
 * result of toString() to update the given MessageDigest.
 */
public final class ObjectKey implements Key
{
  public final Object objectValue;

  /**
   * @param object the object to hash.
   */
  public ObjectKey(Object object)
  {
    // Null is rejected here, so updateDigest, equals and hashCode need no null checks.
    this.objectValue = Objects.requireNonNull(object, "Argument must not be null");
  }

  @Override
  public void updateDigest(MessageDigest digest)
  {
    // Only the toString() text feeds the digest, so two objects with the same text give the same
    // digest even if they are not equal.
    digest.update(objectValue.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o)
  {
    // Equality and hash delegate to the wrapped object, not to its string form.
    if (o instanceof ObjectKey) {
      ObjectKey that = (ObjectKey) o;
      return objectValue.equals(that.objectValue);
    }

    return false;
  }

  @Override
  public int hashCode()
  {
    return objectValue.hashCode();
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("ObjectKey{object=");
    sb.append(objectValue);
    sb.append('}');
    return sb.toString();
  }
}
