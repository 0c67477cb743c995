/*
 * Keyframe animation with an empty keyframe list whose value always comes from its value callback.
 * The callback receives frames 0 and 0, the stored value as both start and end, and the current
 * progress as its last three arguments. End progress is fixed at 1, and listeners are notified
 * only while a callback is set.
 */
package animation;

import androidx.fragment.app.g0_2;

import java.util.Collections;

import com.airbnb.lottie.value.Keyframe;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
   public final A value;

   /**
    * The callback must be non-null by the time getValue runs, because getValue calls it without a
    * check.
    */
   public StaticKeyframeAnimation(g0_2 callback, A value) {
      super(Collections.emptyList());
      this.setValueCallback(callback);
      this.value = value;
   }

   @Override
   public A getValue() {
      g0_2 callback = this.valueCallback;
      A value = this.value;
      float progress = this.progress;
      return (A)callback.n(0.0F, 0.0F, value, value, progress, progress, progress);
   }

   @Override
   public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
      return this.getValue();
   }

   @Override
   public void notifyListeners() {
      if (this.valueCallback != null) {
         super.notifyListeners();
      }

   }

   @Override
   public void setProgress(float progress) {
      this.progress = progress;
   }

   @Override
   public float getEndProgress() {
      return 1.0F;
   }
}
