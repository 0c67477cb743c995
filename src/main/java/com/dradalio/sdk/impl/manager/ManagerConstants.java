package com.dradalio.sdk.impl.manager;

import android.util.ArrayMap;

public class ManagerConstants {

  /**
   * A compile-time constant, so callers inline the value 0.
   */
  public static final int INITIAL_VALUE = 0;

  static {
    // The map is created but not kept.
    new ArrayMap<>();
  }
}
