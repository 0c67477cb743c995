/*
 * Chooses the DocumentData a text keyframe shows at a given progress. Without a value callback,
 * the start document is kept until progress is exactly 1 and an end document exists, so text
 * switches at once instead of blending. With a callback, the callback's result is used instead of
 * either stored document.
 */
package animation;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public class DocumentDataKeyframe extends KeyframeAnimation {
   public DocumentDataKeyframe(List keyframes) {
      super(keyframes);
   }

   @Override
   public Object getValue(Keyframe keyframe, float keyframeProgress) {
      DocumentData documentData;
      if (this.valueCallback != null) {
         float startFrame = keyframe.startFrame;
         Float endFrame = keyframe.endFrame;
         float endFrameValue;
         // A keyframe with no end frame is handed to the callback as ending at Float.MAX_VALUE.
         if (endFrame == null) {
            endFrameValue = Float.MAX_VALUE;
         } else {
            endFrameValue = endFrame;
         }

         DocumentData startValue = (DocumentData)keyframe.startValue;
         Object endValue = keyframe.endValue;
         // When the keyframe has no end value, the start document is passed as both ends.
         documentData = (DocumentData)this.valueCallback.n(startFrame, endFrameValue, startValue, endValue == null ? startValue : (DocumentData)endValue, keyframeProgress, this.getLinearCurrentKeyframeProgress(), this.progress);
      } else if (keyframeProgress == 1.0F && keyframe.endValue != null) {
         documentData = (DocumentData)keyframe.endValue;
      } else {
         documentData = (DocumentData)keyframe.startValue;
      }

      return documentData;
   }
}
