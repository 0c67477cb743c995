package app.signature;

import app.image.transform.DigestUpdater;

import java.security.MessageDigest;

public final class EmptySignature implements DigestUpdater {

  /**
   * One shared instance. It adds no bytes, so it leaves any digest unchanged.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
