/*
 * Tracks a scroll or fling as start and final positions plus timing. fling derives the duration
 * and travel distance from velocity through a logarithmic deceleration model, then clamps the end
 * point to the given bounds. startScroll records a fixed offset and duration instead. The static
 * block precomputes a spline table and the viscousFluid normalizer once per class load, and mode
 * records which kind was started last.
 */
package app.picker.listeners;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
	public int mode;

	public int startX;
	public int startY;
	public int finalX;
	public int finalY;

	public int minX;
	public int maxX;
	public int minY;
	public int maxY;

	public int overX;
	public int overY;

	public float durationReciprocal;
	public long startTime;
	public int duration;

	public boolean finished;

	public final float pixelsPerInch;
	public float deltaX;
	public float deltaY;
	public float flingDeceleration;
	public Interpolator interpolator;
	public boolean flywheel;
	public float currentVelocity;
	/**
	 * The exponent that ties duration and distance together: fling uses l/(rate-1) for time and
	 * rate/(rate-1)*l for distance.
	 */
	public static float decelerationRate = (float) (Math.log(0.75) / Math.log(0.9));
	public static float inflection = 800.0f;
	public static float startTension = 0.4f;
	public static float endTension = 1.0f - startTension;
	public static final float[] splinePositions;
	public static float splineScale;
	public static float splineNormalizer;
	static {
		float x;
		float t_min;
		final int SPLINE_SAMPLE_SIZE = 100;
		splinePositions = new float[SPLINE_SAMPLE_SIZE + 1];
		t_min = 0.0f;
		// precompute the spline curve by bisection for each sample
		for (int i = 0; i <= SPLINE_SAMPLE_SIZE; i++) {
			float t_max = 1.0f;
			x = i / 100.0f;
			float t;
			// Bisection on t halves [t_min, t_max] until the cubic lies within 1e-5 of x. t_min
			// carries over between samples because x only grows.
			for (t = t_min; ; ) {
				t = t_min + (t_max - t_min) / 2.0f;
				final float inv_t = 1 - t;
				final float b = 3.0f * t * inv_t;
				final float cv = b * ((inv_t * startTension) + (t * endTension)) + (t * t * t);
				if (Math.abs(cv - x) < 1e-05)
					break;
				if (cv > x) {
					t_max = t;
				} else {
					t_min = t;
				}
			}
			// Stores 3t(1-t)+t³ at the found t, which is the searched curve with both tension
			// terms set to 1.
			splinePositions[i] = 3.0f * t * (1 - t) + t * t * t;
		}
		splinePositions[SPLINE_SAMPLE_SIZE] = 1.0f;
		splineScale = 8.0f;
		// The normalizer is set to 1 first so that viscousFluid(1) returns the raw value. Its
		// reciprocal then makes viscousFluid(1) equal exactly 1.
		splineNormalizer = 1.0f;
		splineNormalizer = 1.0f / viscousFluid(1.0f);
	}

	public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
		finished = true;
		this.interpolator = interpolator;
		this.pixelsPerInch = (160.0f * context.getResources().getDisplayMetrics().density);
		flingDeceleration = (386.0878f * pixelsPerInch * ViewConfiguration.getScrollFriction());
		this.flywheel = flywheel;
	}

	public static float viscousFluid(final float x) {
		float vf = splineScale * x;
		// Below 1 the curve is x minus (1 - e^-x); above 1 an exponential approach toward 1
		// continues it.
		if (vf < 1.0f) {
			vf -= (1.0f - (float) Math.exp(-vf));
		} else {
			final float multi = 1.0f - (float) Math.exp(1.0f - vf);
			vf = 0.36787945f + 0.63212055f * multi;
		}
		vf *= splineNormalizer;
		return vf;
	}

	public void fling(int startX, int startY, int velocityX, int velocityY,
					  int minX, int maxX, int minY, int maxY) {
		if (flywheel && !finished) {
			// Speed left in the running fling: the starting speed minus the deceleration times the
			// elapsed milliseconds over 2000.
			final float oldVel = currentVelocity - flingDeceleration * (int) (AnimationUtils.currentAnimationTimeMillis() - startTime) / 2000.0f;
			final float dx = finalX - this.startX;
			final float dy = finalY - this.startY;
			final float hyp = (float) Math.sqrt(dx * dx + dy * dy);
			final float ndx = dx / hyp;
			final float ndy = dy / hyp;
			// The remaining speed is added only when the new fling points the same way on both
			// axes, so repeated flings speed up.
			if (Math.signum(velocityX) == Math.signum(ndx * oldVel) &&
					Math.signum(velocityY) == Math.signum(ndy * oldVel)) {
				velocityX += oldVel * ndx;
				velocityY += oldVel * ndy;
			}
		}
		mode = 1;
		finished = false;
		final float velocity = (float) Math.sqrt((velocityX * velocityX + velocityY * velocityY));
		currentVelocity = velocity;
		final double l = Math.log(startTension * velocity / inflection);
		// Example: velocity 2000 gives l = ln(0.4*2000/800) = 0, so the duration is 1000 ms and
		// the distance is 800.
		duration = (int) (1000.0 * Math.exp(l / (decelerationRate - 1.0)));
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		// A zero velocity would divide by zero, so both coefficients fall back to 1.
		final float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
		final float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;
		final int totalDistance = (int) (inflection * Math.exp(decelerationRate / (decelerationRate - 1.0) * l));
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		// Each axis takes its share of the distance and is then clamped to [min, max], so the end
		// point never leaves the bounds.
		finalX = startX + Math.round(totalDistance * coeffX);
		finalX = Math.min(finalX, this.maxX);
		finalX = Math.max(finalX, this.minX);
		finalY = startY + Math.round(totalDistance * coeffY);
		finalY = Math.min(finalY, this.maxY);
		finalY = Math.max(finalY, this.minY);
	}

	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		mode = 0;
		finished = false;
		this.duration = duration;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		finalX = startX + dx;
		finalY = startY + dy;
		deltaX = dx;
		deltaY = dy;
		// A zero duration makes this reciprocal infinite rather than throwing, since this is float
		// division.
		durationReciprocal = 1.0f / this.duration;
	}
}
