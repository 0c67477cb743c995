package app.functions;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;

public final class LottieBindingAdapter {
   public static final void playWaveAnimation(LottieAnimationView view, long delayMillis) {
      // A repeat mode of 1 is ValueAnimator.RESTART, and a count of -1 is ValueAnimator.INFINITE.
      view.setRepeatMode(1);
      view.setRepeatCount(-1);
      view.setAnimation(R.raw.match_wave);
      view.postDelayed(() -> view.playAnimation(), delayMillis);
   }
}
