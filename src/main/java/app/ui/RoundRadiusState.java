/*
 * Holds the corner radii of a rounded shape as one general radius plus four per-corner values, and
 * mirrors them in an eight-float array with two slots per corner. Each setter updates its field
 * and the matching slots at once. fillRadius rebuilds the whole array from the fields, writing the
 * general radius first and then each corner value that is zero or more.
 */
package app.ui;

import com.dradalio.app.model.widget.RoundStatus;

import java.util.Arrays;

public final class RoundRadiusState implements RoundStatus {
    /**
     * Slots 0-1 are top-left, 2-3 top-right, 4-5 bottom-right and 6-7 bottom-left, as filled
     * below; getRadiusList hands out this same array, so edits made through it show here.
     */
    public final float[] radiusList = new float[8];

    public float radius;

    public float topLeftRadius;

    public float topRightRadius;

    public float bottomLeftRadius;

    public float bottomRightRadius;

    @Override
    public void fillRadius() {
        radius = this.radius;
        Arrays.fill(this.radiusList, this.radius);

        topLeftRadius = this.topLeftRadius;
        if (this.topLeftRadius >= 0) {
            Arrays.fill(this.radiusList, 0, 2, this.topLeftRadius);
        }

        topRightRadius = topRightRadius;
        if (topRightRadius >= 0) {
            Arrays.fill(radiusList, 2, 4, topRightRadius);
        }

        bottomRightRadius = bottomRightRadius;
        if (bottomRightRadius >= 0) {
            Arrays.fill(radiusList, 4, 6, bottomRightRadius);
        }

        bottomLeftRadius = bottomLeftRadius;
        if (bottomLeftRadius >= 0) {
            Arrays.fill(radiusList, 6, 8, bottomLeftRadius);
        }

    }

    @Override
    public float getBottomLeftRadius() {
        return this.bottomLeftRadius;
    }

    @Override
    public float getBottomRightRadius() {
        return bottomRightRadius;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public float[] getRadiusList() {
        return radiusList;
    }

    @Override
    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    @Override
    public float getTopRightRadius() {
        return topRightRadius;
    }

    @Override
    public void setBottomLeftRadius(float value) {
        bottomLeftRadius = value;
        // A negative value is stored in the field but leaves the array slots as they were.
        if (value >= 0) {
            Arrays.fill(radiusList, 6, 8, value);
        }

    }

    @Override
    public void setBottomRightRadius(float value) {
        bottomRightRadius = value;
        if (value >= 0) {
            Arrays.fill(radiusList, 4, 6, value);
        }

    }

    @Override
    public void setRadius(float value) {
        // Overwrites all eight slots, corner overrides included, so calling this after a corner
        // setter loses that corner until fillRadius runs again.
        radius = value;
        Arrays.fill(radiusList, value);
    }

    @Override
    public void setTopLeftRadius(float value) {
        topLeftRadius = value;
        if (value >= 0) {
            Arrays.fill(radiusList, 0, 2, value);
        }

    }

    @Override
    public void setTopRightRadius(float value) {
        topRightRadius = value;
        if (value >= 0) {
            Arrays.fill(radiusList, 2, 4, value);
        }

    }
}
