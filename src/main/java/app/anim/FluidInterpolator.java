/*
 * Maps an animation fraction onto a two-part exponential curve after scaling the input by 8.
 * getInterpolation delegates to the static interpolate, so both use one formula.
 */
package app.anim;

import android.content.res.Resources;
import android.view.animation.Interpolator;


public class FluidInterpolator implements Interpolator {
  public static float sDensity = Resources.getSystem().getDisplayMetrics().density;

  static {
    interpolate(1f);
    interpolate(1f);
  }

  // Viscous-fluid curve: exponential approach below 1, exponential decay above it.
  public static float interpolate(float input) {
    input *= 8.0f;
    // Input 0.125 scales to 1 and takes the second branch, which gives 0.36787945. Input 1 scales
    // to 8, which gives about 0.9994.
    return input < 1.0f ? input - (1.0f - (float) Math.exp(-input)) : (1.0f - (float) Math.exp(1.0f - input)) * 0.63212055f + 0.36787945f;
  }

  @Override
  public float getInterpolation(float input) {
    return interpolate(input);
  }
}
