/*
 * Loops the bundled match_wave Lottie animation without end, restarting from the beginning each
 * time, and starts playback only after delayMillis through a runnable posted to the view.
 */
package app.functions;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.dradalio.app.R;

public final class LottieBindingAdapter {
   public static final void playWaveAnimation(LottieAnimationView view, long delayMillis) {
      view.setRepeatMode(LottieDrawable.RESTART);
      view.setRepeatCount(LottieDrawable.INFINITE);
      view.setAnimation(R.raw.match_wave);
      view.postDelayed(() -> view.playAnimation(), delayMillis);
   }
}
