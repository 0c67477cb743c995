/*
 * Turns an AnimatableTransform into one keyframe animation per property (position, anchor point,
 * scale, rotation, skew, skew axis and three opacities), leaving a field null when the transform
 * lacks that property. It then folds the current values into a Matrix. Callers register the
 * animations with a layer, attach listeners, may install per-property value callbacks through
 * applyValueCallback, and then read getMatrix or getMatrixForProgress. Both getters reset and
 * return the one shared matrix field, so each call overwrites the previous result. The opacity
 * animations are created and registered here but neither matrix uses them.
 */
package animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.fragment.app.g0_2;

import java.util.Collections;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.animatable.BaseAnimatableValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

public class TransformKeyframeAnimation {
   public BaseKeyframeAnimation<?, Float> endOpacity;
   public BaseKeyframeAnimation<?, PointF> anchorPoint;
   public BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
   public BaseKeyframeAnimation<Integer, Integer> opacity;
   public BaseKeyframeAnimation<?, Float> startOpacity;
   public BaseKeyframeAnimation<PointF, PointF> position;
   /**
    * Shared result of both matrix getters; copy it if the value must outlive the next call.
    */
   public final Matrix matrix = new Matrix();
   public BaseKeyframeAnimation<Float, Float> rotation;
   public FloatKeyframeAnimation skew;
   /**
    * skewMatrix1 to skewMatrix3 and skewValues are scratch storage for the skew step of getMatrix.
    * This class allocates them whenever it sets skew to a non-null animation.
    */
   public Matrix skewMatrix1;
   public Matrix skewMatrix2;
   public Matrix skewMatrix3;
   /**
    * Nine entries in the row-major order that Matrix.setValues reads: index 0 is scale x, 1 skew
    * x, 3 skew y, 4 scale y and 8 the last perspective term.
    */
   public float[] skewValues;
   public FloatKeyframeAnimation skewAxis;

   /**
    * Each animatable present on the transform creates its own animation, and an absent one leaves
    * the field null; getMatrix and addListener skip null fields.
    */
   public TransformKeyframeAnimation(AnimatableTransform transform) {
      AnimatablePathValue pathValue = transform.position;
      BaseKeyframeAnimation animation;
      if (pathValue == null) {
         animation = null;
      } else {
         animation = pathValue.createAnimation();
      }

      this.position = animation;
      AnimatableValue<PointF, PointF> pointValue = transform.anchorPoint;
      if (pointValue == null) {
         animation = null;
      } else {
         animation = pointValue.createAnimation();
      }

      this.anchorPoint = animation;
      BaseAnimatableValue baseValue = transform.scale;
      if (baseValue == null) {
         animation = null;
      } else {
         animation = baseValue.createAnimation();
      }

      this.scale = animation;
      AnimatableFloatValue floatValue = transform.rotation;
      if (floatValue == null) {
         animation = null;
      } else {
         animation = floatValue.createAnimation();
      }

      this.rotation = animation;
      floatValue = transform.skew;
      FloatKeyframeAnimation floatAnimation;
      if (floatValue == null) {
         floatAnimation = null;
      } else {
         floatAnimation = (FloatKeyframeAnimation)floatValue.createAnimation();
      }

      this.skew = floatAnimation;
      // The skew matrices and scratch array are allocated only when the transform has skew, or
      // later when a skew value callback adds one.
      if (floatAnimation != null) {
         this.skewMatrix1 = new Matrix();
         this.skewMatrix2 = new Matrix();
         this.skewMatrix3 = new Matrix();
         this.skewValues = new float[9];
      } else {
         this.skewMatrix1 = null;
         this.skewMatrix2 = null;
         this.skewMatrix3 = null;
         this.skewValues = null;
      }

      floatValue = transform.skewAxis;
      if (floatValue == null) {
         floatAnimation = null;
      } else {
         floatAnimation = (FloatKeyframeAnimation)floatValue.createAnimation();
      }

      this.skewAxis = floatAnimation;
      baseValue = transform.opacity;
      if (baseValue != null) {
         this.opacity = baseValue.createAnimation();
      }

      floatValue = transform.startOpacity;
      if (floatValue != null) {
         animation = floatValue.createAnimation();
      } else {
         animation = null;
      }

      this.startOpacity = animation;
      floatValue = transform.endOpacity;
      animation = null;
      if (floatValue != null) {
         animation = floatValue.createAnimation();
      }

      this.endOpacity = animation;
   }

   /**
    * Hands all nine fields, null ones included, to the layer's g method in a fixed order.
    * Animations that applyValueCallback creates after this call are not passed.
    */
   public void addAnimationsToLayer(com.airbnb.lottie.model.layer.a_2 layer) {
      layer.g(this.opacity);
      layer.g(this.startOpacity);
      layer.g(this.endOpacity);
      layer.g(this.position);
      layer.g(this.anchorPoint);
      layer.g(this.scale);
      layer.g(this.rotation);
      layer.g(this.skew);
      layer.g(this.skewAxis);
   }

   /**
    * Adds the listener to each non-null animation's list. Animations that applyValueCallback
    * creates after this call are not covered.
    */
   public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
      BaseKeyframeAnimation animation = this.opacity;
      if (animation != null) {
         animation.listeners.add(listener);
      }

      animation = this.startOpacity;
      if (animation != null) {
         animation.listeners.add(listener);
      }

      animation = this.endOpacity;
      if (animation != null) {
         animation.listeners.add(listener);
      }

      animation = this.position;
      if (animation != null) {
         animation.listeners.add(listener);
      }

      animation = this.anchorPoint;
      if (animation != null) {
         animation.listeners.add(listener);
      }

      animation = this.scale;
      if (animation != null) {
         animation.listeners.add(listener);
      }

      animation = this.rotation;
      if (animation != null) {
         animation.listeners.add(listener);
      }

      animation = this.skew;
      if (animation != null) {
         animation.listeners.add(listener);
      }

      animation = this.skewAxis;
      if (animation != null) {
         animation.listeners.add(listener);
      }

   }

   /**
    * Returns true when the property is one this transform handles and false otherwise. An existing
    * animation just gets the callback. A missing one is replaced by a StaticKeyframeAnimation
    * around a default value (origin point, default ScaleXY, rotation 0, opacity 100), so the
    * callback can drive a property the transform never animated.
    */
   public <T> boolean applyValueCallback(T property, g0_2 callback) {
      BaseKeyframeAnimation animation;
      if (property == LottieProperty.POSITION) {
         animation = this.position;
         if (animation == null) {
            this.position = new StaticKeyframeAnimation(callback, new PointF());
         } else {
            animation.setValueCallback(callback);
         }
      } else if (property == LottieProperty.ANCHOR_POINT) {
         animation = this.anchorPoint;
         if (animation == null) {
            this.anchorPoint = new StaticKeyframeAnimation(callback, new PointF());
         } else {
            animation.setValueCallback(callback);
         }
      } else {
         // ANCHOR_POINT_X and ANCHOR_POINT_Y are honored only when the anchor point is a
         // PathKeyframeAnimation. Otherwise no later branch matches, and the final check returns
         // false.
         if (property == LottieProperty.ANCHOR_POINT_X) {
            animation = this.anchorPoint;
            if (animation instanceof PathKeyframeAnimation) {
               PathKeyframeAnimation pathAnimation = (PathKeyframeAnimation)animation;
               // The old x callback's d is cleared and the new callback's d is set to this path
               // animation; passing null just removes the current callback.
               g0_2 previousCallback = pathAnimation.xValueCallback;
               if (previousCallback != null) {
                  previousCallback.d = null;
               }

               pathAnimation.xValueCallback = callback;
               if (callback != null) {
                  callback.d = pathAnimation;
               }

               return true;
            }
         }

         if (property == LottieProperty.ANCHOR_POINT_Y) {
            animation = this.anchorPoint;
            if (animation instanceof PathKeyframeAnimation) {
               PathKeyframeAnimation pathAnimation = (PathKeyframeAnimation)animation;
               // Same exchange as for the x callback, on the y callback.
               g0_2 previousCallback = pathAnimation.yValueCallback;
               if (previousCallback != null) {
                  previousCallback.d = null;
               }

               pathAnimation.yValueCallback = callback;
               if (callback != null) {
                  callback.d = pathAnimation;
               }

               return true;
            }
         }

         if (property == LottieProperty.SCALE) {
            animation = this.scale;
            if (animation == null) {
               this.scale = new StaticKeyframeAnimation(callback, new ScaleXY());
            } else {
               animation.setValueCallback(callback);
            }
         } else if (property == LottieProperty.ROTATION) {
            animation = this.rotation;
            if (animation == null) {
               this.rotation = new StaticKeyframeAnimation(callback, 0.0F);
            } else {
               animation.setValueCallback(callback);
            }
         } else if (property == LottieProperty.OPACITY) {
            animation = this.opacity;
            if (animation == null) {
               // Opacity animates Integer values while start and end opacity animate Float, hence
               // 100 here versus 100.0F below.
               this.opacity = new StaticKeyframeAnimation(callback, 100);
            } else {
               animation.setValueCallback(callback);
            }
         } else if (property == LottieProperty.START_OPACITY) {
            animation = this.startOpacity;
            if (animation == null) {
               this.startOpacity = new StaticKeyframeAnimation(callback, 100.0F);
            } else {
               animation.setValueCallback(callback);
            }
         } else if (property == LottieProperty.END_OPACITY) {
            animation = this.endOpacity;
            if (animation == null) {
               this.endOpacity = new StaticKeyframeAnimation(callback, 100.0F);
            } else {
               animation.setValueCallback(callback);
            }
         } else if (property == LottieProperty.SKEW) {
            if (this.skew == null) {
               // A skew added by callback starts from one keyframe at 0 and allocates the scratch
               // matrices, which getMatrix uses whenever skew is non-null.
               this.skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(Float.valueOf(0.0F))));
               this.skewMatrix1 = new Matrix();
               this.skewMatrix2 = new Matrix();
               this.skewMatrix3 = new Matrix();
               this.skewValues = new float[9];
            }

            this.skew.setValueCallback(callback);
         } else {
            if (property != LottieProperty.SKEW_AXIS) {
               return false;
            }

            if (this.skewAxis == null) {
               // Skew axis needs no scratch storage of its own; it only supplies the angle that
               // the skew step reads.
               this.skewAxis = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(Float.valueOf(0.0F))));
            }

            this.skewAxis.setValueCallback(callback);
         }

         return true;
      }

      return true;
   }

   /**
    * Zeroes all nine scratch entries so each skew matrix starts from a clean array; skewValues
    * must already be allocated.
    */
   public final void clearSkewValues() {
      for(int index = 0; index < 9; ++index) {
         this.skewValues[index] = 0.0F;
      }

   }

   /**
    * Rebuilds and returns the same shared Matrix each call. Because every step is a pre-operation,
    * a point is first translated by minus the anchor point, then scaled, skewed and rotated, and
    * finally translated by the position value.
    */
   public Matrix getMatrix() {
      // Starts from identity on every call, so values from earlier calls never accumulate.
      this.matrix.reset();
      BaseKeyframeAnimation animation = this.position;
      if (animation != null) {
         PointF point = (PointF)animation.getValue();
         if (point != null) {
            float x = point.x;
            if (x != 0.0F || point.y != 0.0F) {
               this.matrix.preTranslate(x, point.y);
            }
         }
      }

      animation = this.rotation;
      float value;
      if (animation != null) {
         // A static rotation installed by a value callback is not a FloatKeyframeAnimation, so its
         // boxed Float is read through getValue instead of getFloatValue.
         if (animation instanceof StaticKeyframeAnimation) {
            value = ((Float)animation.getValue()).floatValue();
         } else {
            value = ((FloatKeyframeAnimation)animation).getFloatValue();
         }

         if (value != 0.0F) {
            this.matrix.preRotate(value);
         }
      }

      animation = this.skew;
      if (animation != null) {
         FloatKeyframeAnimation axis = this.skewAxis;
         float cos;
         // The rotation angle is 90 minus the skew axis in degrees. With no skew axis, cos 0 and
         // sin 1 match an axis of 0, and an axis of 90 gives angle 0 with cos 1 and sin 0.
         if (axis == null) {
            cos = 0.0F;
         } else {
            cos = (float)Math.cos(Math.toRadians((double)(-axis.getFloatValue() + 90.0F)));
         }

         axis = this.skewAxis;
         float sin;
         if (axis == null) {
            sin = 1.0F;
         } else {
            sin = (float)Math.sin(Math.toRadians((double)(-axis.getFloatValue() + 90.0F)));
         }

         // The shear factor is the tangent of the skew in degrees; for example, skew 45 gives 1,
         // so y gains one unit per unit of x in the rotated frame.
         float tan = (float)Math.tan(Math.toRadians((double)((FloatKeyframeAnimation)animation).getFloatValue()));
         // Skew = rotate to the skew axis, shear, then rotate back.
         this.clearSkewValues();
         float[] values = this.skewValues;
         // skewMatrix3 below is the transpose of this rotation, so the two rotations cancel out
         // when tan is 0.
         values[0] = cos;
         values[1] = sin;
         values[3] = -sin;
         values[4] = cos;
         values[8] = 1.0F;
         this.skewMatrix1.setValues(values);
         this.clearSkewValues();
         values = this.skewValues;
         values[0] = 1.0F;
         values[3] = tan;
         values[4] = 1.0F;
         values[8] = 1.0F;
         this.skewMatrix2.setValues(values);
         this.clearSkewValues();
         values = this.skewValues;
         values[0] = cos;
         values[1] = -sin;
         values[3] = sin;
         values[4] = cos;
         values[8] = 1.0F;
         this.skewMatrix3.setValues(values);
         // The result is matrix times skewMatrix3 times the shear times skewMatrix1, so a point
         // meets skewMatrix1 first. skewMatrix2 and skewMatrix3 then hold products and are rebuilt
         // by setValues on the next call.
         this.skewMatrix2.preConcat(this.skewMatrix1);
         this.skewMatrix3.preConcat(this.skewMatrix2);
         this.matrix.preConcat(this.skewMatrix3);
      }

      animation = this.scale;
      if (animation != null) {
         ScaleXY scaleValue = (ScaleXY)animation.getValue();
         value = scaleValue.scaleX;
         if (value != 1.0F || scaleValue.scaleY != 1.0F) {
            this.matrix.preScale(value, scaleValue.scaleY);
         }
      }

      animation = this.anchorPoint;
      if (animation != null) {
         PointF point = (PointF)animation.getValue();
         value = point.x;
         if (value != 0.0F || point.y != 0.0F) {
            this.matrix.preTranslate(-value, -point.y);
         }
      }

      return this.matrix;
   }

   /**
    * Blends from identity at amount 0 to the current values at amount 1. Translation and rotation
    * scale linearly and scale blends exponentially: scaleX 4 at amount 0.5 gives 4^0.5 = 2.
    * Rotation pivots on the anchor point value, or on the origin when there is none.
    */
   public Matrix getMatrixForProgress(float amount) {
      // Skew and the anchor translation that getMatrix applies are both left out here.
      PointF positionValue;
      if (this.position == null) {
         positionValue = null;
      } else {
         positionValue = (PointF)this.position.getValue();
      }

      BaseKeyframeAnimation animation = this.scale;
      ScaleXY scaleValue;
      if (animation == null) {
         scaleValue = null;
      } else {
         scaleValue = (ScaleXY)animation.getValue();
      }

      this.matrix.reset();
      if (positionValue != null) {
         // Position (10, 20) at amount 0.5 translates by (5, 10).
         this.matrix.preTranslate(positionValue.x * amount, positionValue.y * amount);
      }

      if (scaleValue != null) {
         Matrix matrix = this.matrix;
         double scaleX = scaleValue.scaleX;
         double exponent = amount;
         // At amount 0 each power is 1, giving an identity scale.
         matrix.preScale((float)Math.pow(scaleX, exponent), (float)Math.pow(scaleValue.scaleY, exponent));
      }

      animation = this.rotation;
      if (animation != null) {
         float rotationValue = (Float)animation.getValue();
         PointF pivot;
         if (this.anchorPoint == null) {
            pivot = null;
         } else {
            pivot = (PointF)this.anchorPoint.getValue();
         }

         float pivotY = 0.0F;
         float pivotX;
         if (pivot == null) {
            pivotX = 0.0F;
         } else {
            pivotX = pivot.x;
         }

         if (pivot != null) {
            pivotY = pivot.y;
         }

         // Rotation 90 at amount 0.25 turns 22.5 degrees. Because these are pre-operations, a
         // point is rotated first, then scaled, then translated.
         this.matrix.preRotate(rotationValue * amount, pivotX, pivotY);
      }

      return this.matrix;
   }
}
