/*
 * A ConstraintLayout that draws its own state-dependent background from attributes of the
 * CommonViewStyle styleable. The constructor reads those attributes into the public fields and
 * parses four comma-separated gradient color lists. It then calls buildDrawable once for each of
 * the normal, pressed, disabled and selected looks and puts the results into a StateListDrawable
 * that becomes the background. buildDrawable reads the shape, ring, stroke, corner and gradient
 * fields, so every field must hold its final value before it runs. The background is set only in
 * the constructor, so changing a field later leaves it as it was unless a caller builds and sets a
 * new one.
 */
package com.dradalio.app.ui.view.common;


import kotlin.collections.CollectionsKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradalio.app.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import app.util2.TextCheck;
import app.util2.UiConstants;

@SuppressLint("CustomViewStyleable")
public final class CommonConstraintLayout extends ConstraintLayout {
    /**
     * -1 = none
     * 0 = maskColor
     * 1 = solid color change
     */
    public int stateType = -1;

    /**
     * Lint-only check that shape holds one of GradientDrawable's four shape constants; the
     * constructor still stores whatever integer the shape attribute supplies.
     */
    @IntDef({
            GradientDrawable.RECTANGLE,
            GradientDrawable.OVAL,
            GradientDrawable.LINE,
            GradientDrawable.RING
    })
    private @interface Shape {
    }

    /**
     * Passed to setShape on every drawable buildDrawable makes; RECTANGLE when the attribute is
     * absent.
     */
    @Shape
    public int shape = GradientDrawable.RECTANGLE;

    /**
     * Ring inner radius in pixels; this and the three ring fields below reach the drawable only on
     * Android Q and later.
     */
    public int innerRadius = 0;

    /**
     * Applied only when greater than 0, and after innerRadius, so a positive ratio is the last
     * ring setting the drawable receives.
     */
    public float innerRadiusRatio = 0;

    public int thickness = 0;

    public float thicknessRatio = 0;

    /**
     * 0 means no fill, because buildDrawable skips setColor for 0; a fully transparent color
     * therefore cannot be passed as a fill this way.
     */
    @ColorInt
    public int solidColor = 0;

    /**
     * Fill of the pressed drawable, used only when stateType is 1.
     */
    @ColorInt
    public int altSolidColor = 0;

    /**
     * No field default; the constructor uses UiConstants.DIVIDER_COLOR when the attribute is
     * missing, and in state type 0 it colors both fill and stroke of the disabled look.
     */
    @ColorInt
    public int disabledColor;

    /**
     * Left at 0 with no selected gradient, the selected drawable reuses the normal fill and
     * gradient.
     */
    @ColorInt
    public int selectedColor = 0;

    /**
     * Used only when the stroke color handed to buildDrawable is non-zero; a dashWidth and dashGap
     * of 0 give a solid line.
     */
    public int strokeWidth = 0;

    public float dashWidth = 0.0f;

    public float dashGap = 0.0f;

    /**
     * 0 draws no stroke; it is also the fallback for the pressed, disabled and selected stroke
     * colors when their attributes are missing.
     */
    @ColorInt
    public int strokeColor = 0;

    @ColorInt
    public int pressedStrokeColor = 0;

    @ColorInt
    public int disabledStrokeColor = 0;

    @ColorInt
    public int selectedStrokeColor = 0;

    /**
     * A non-zero value rounds all four corners equally and overrides the four per-corner radii
     * below.
     */
    public float cornerRadius = 0.0f;

    public float topLeftRadius = 0.0f;

    public float topRightRadius = 0.0f;

    public float bottomLeftRadius = 0.0f;

    public float bottomRightRadius = 0.0f;


    /**
     * Null when gradient_array is absent or fails TextCheck.isValid, in which case only the solid
     * fill is drawn.
     */
    public int[] gradientColors;

    public int[] pressedGradientColors;

    public int[] disabledGradientColors;

    public int[] selectedGradientColors;

    /**
     * Index from 0 to 7 that buildDrawable maps to a GradientDrawable.Orientation; any other value
     * keeps the drawable's default.
     */
    public int gradientOrientation = 0;

    public int gradientType = 0;

    @IntDef({
            GradientDrawable.LINEAR_GRADIENT,
            GradientDrawable.RADIAL_GRADIENT,
            GradientDrawable.SWEEP_GRADIENT
    })
    private @interface GradientType {
    }

    /**
     * Gradient center, used only when at least one coordinate is non-zero, so a center of exactly
     * (0, 0) keeps the drawable's default center.
     */
    public float gradientCenterX = 0.0f;

    public float gradientCenterY = 0.0f;

    /**
     * Radial gradient radius in pixels; 0 leaves it unset on the drawable.
     */
    private float gradientRadius = 0.0f;

    /**
     * 1 always intercepts, 2 never does, and 0 or any other value uses ConstraintLayout's own
     * decision; it is read on every touch event.
     */
    public int interceptType = 0;

    /**
     * Color of the SRC_ATOP filter laid over the pressed drawable in state type 0.
     */
    public int tintColor = UiConstants.SHADOW_COLOR;

    private @interface InterceptType {
    }

    @SuppressLint("NonConstantResourceId")
    public CommonConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // With defStyleAttr and defStyleRes both 0, only the XML attributes and the theme are
        // consulted; the array must stay open until the last read below.
        @SuppressLint("Recycle") TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonViewStyle, 0, 0);

        // A missing type attribute yields 0, the tint mode, rather than the field's initial -1.
        stateType = array.getInt(R.styleable.CommonViewStyle_type, 0);
        shape = array.getInt(R.styleable.CommonViewStyle_shape, shape);
        innerRadius = array.getDimensionPixelSize(R.styleable.CommonViewStyle_inner_radius, innerRadius);
        innerRadiusRatio = array.getFloat(R.styleable.CommonViewStyle_inner_radius_ratio, innerRadiusRatio);
        thickness = array.getDimensionPixelSize(R.styleable.CommonViewStyle_thickness, thickness);
        thicknessRatio = array.getFloat(R.styleable.CommonViewStyle_thickness_ratio, thicknessRatio);
        solidColor = array.getColor(R.styleable.CommonViewStyle_solid_color, solidColor);
        altSolidColor = array.getColor(R.styleable.CommonViewStyle_solid_color_change, altSolidColor);
        disabledColor = array.getColor(R.styleable.CommonViewStyle_disabled_color, UiConstants.DIVIDER_COLOR);
        selectedColor = array.getColor(R.styleable.CommonViewStyle_selected_color, selectedColor);
        strokeWidth = array.getDimensionPixelSize(R.styleable.CommonViewStyle_stroke_width, strokeWidth);
        dashWidth = array.getDimension(R.styleable.CommonViewStyle_dash_width, dashWidth);
        dashGap = array.getDimension(R.styleable.CommonViewStyle_dash_gap, dashGap);
        strokeColor = array.getColor(R.styleable.CommonViewStyle_stroke_color, strokeColor);
        // Read after strokeColor so that a missing state stroke falls back to the already resolved
        // normal stroke color.
        pressedStrokeColor = array.getColor(R.styleable.CommonViewStyle_pressed_stroke_color, strokeColor);
        disabledStrokeColor = array.getColor(R.styleable.CommonViewStyle_disabled_stroke_color, strokeColor);
        selectedStrokeColor = array.getColor(R.styleable.CommonViewStyle_selected_stroke_color, strokeColor);
        cornerRadius = array.getDimension(R.styleable.CommonViewStyle_corner_radius, cornerRadius);
        topLeftRadius = array.getDimension(R.styleable.CommonViewStyle_top_left_radius, topLeftRadius);
        topRightRadius = array.getDimension(R.styleable.CommonViewStyle_top_right_radius, topRightRadius);
        bottomLeftRadius = array.getDimension(R.styleable.CommonViewStyle_bottom_left_radius, bottomLeftRadius);
        bottomRightRadius = array.getDimension(R.styleable.CommonViewStyle_bottom_right_radius, bottomRightRadius);
        // gradient arrays are comma-separated color strings
        String gradientArray = array.getString(R.styleable.CommonViewStyle_gradient_array);
        // Parts are not trimmed and each goes through Color.parseColor, which throws
        // IllegalArgumentException on an unknown string: "#FF0000,#0000FF" gives two colors, while
        // "#FF0000, #0000FF" or a trailing comma throws. A split limit of 0 means no limit on the
        // number of parts.
        if (gradientArray != null && TextCheck.isValid(gradientArray)) {
            List<String> parts = StringsKt.split(gradientArray, new String[]{","}, false, 0);
            if (!parts.isEmpty()) {
                // Because parts is a List, collectionSizeOrDefault returns its size, so the list
                // starts at exactly the needed capacity.
                ArrayList<Integer> colors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : parts) {
                    colors.add(Color.parseColor(part));
                }
                gradientColors = CollectionsKt.toIntArray(colors);
            }
        }
        // Pressed list, consumed only by state type 1.
        String gradientPressedArray = array.getString(R.styleable.CommonViewStyle_gradient_pressed_array);
        if (gradientPressedArray != null && TextCheck.isValid(gradientPressedArray)) {
            List<String> parts = StringsKt.split(gradientPressedArray, new String[]{","}, false, 0);
            if (!parts.isEmpty()) {
                ArrayList<Integer> colors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : parts) {
                    colors.add(Color.parseColor(part));
                }
                pressedGradientColors = CollectionsKt.toIntArray(colors);
            }
        }
        // Disabled list, also consumed only by state type 1; state type 0 builds the disabled look
        // without a gradient.
        String gradientDisabledArray = array.getString(R.styleable.CommonViewStyle_gradient_disabled_array);
        if (gradientDisabledArray != null && TextCheck.isValid(gradientDisabledArray)) {
            List<String> parts = StringsKt.split(gradientDisabledArray, new String[]{","}, false, 0);
            if (!parts.isEmpty()) {
                ArrayList<Integer> colors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : parts) {
                    colors.add(Color.parseColor(part));
                }
                disabledGradientColors = CollectionsKt.toIntArray(colors);
            }
        }
        // When present, this list replaces the normal gradient on the selected drawable.
        String gradientSelectedArray = array.getString(R.styleable.CommonViewStyle_gradient_selected_array);
        if (gradientSelectedArray != null && TextCheck.isValid(gradientSelectedArray)) {
            List<String> parts = StringsKt.split(gradientSelectedArray, new String[]{","}, false, 0);
            if (!parts.isEmpty()) {
                ArrayList<Integer> colors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : parts) {
                    colors.add(Color.parseColor(part));
                }
                selectedGradientColors = CollectionsKt.toIntArray(colors);
            }
        }
        gradientOrientation = array.getInt(R.styleable.CommonViewStyle_gradient_orientation, gradientOrientation);
        gradientType = array.getInt(R.styleable.CommonViewStyle_gradient_type, gradientType);
        gradientCenterX = array.getFloat(R.styleable.CommonViewStyle_gradient_center_x, gradientCenterX);
        gradientCenterY = array.getFloat(R.styleable.CommonViewStyle_gradient_center_y, gradientCenterY);
        // An absent attribute gives 0, which buildDrawable treats as no radius.
        gradientRadius = array.getDimension(R.styleable.CommonViewStyle_gradient_radius, 0.0f);
        tintColor = array.getColor(R.styleable.CommonViewStyle_tint_color, UiConstants.SHADOW_COLOR);
        interceptType = array.getInt(R.styleable.CommonViewStyle_intercept_touch_type, interceptType);
        // Comes after the last read, since a recycled array cannot be read.
        array.recycle();

        // Each state gets its own instance from buildDrawable, so the color filter set on pressed
        // below cannot tint the normal look.
        GradientDrawable normal = buildDrawable(solidColor, strokeColor, gradientColors);

        GradientDrawable pressed = null;
        GradientDrawable disabled = null;
        // With -1 or an unknown value, pressed and disabled stay null; 0 tints a copy of the
        // normal look; 1 builds pressed and disabled from their own colors.
        switch (stateType) {
            case -1: {
                // none
                break;
            }
            case 0: {
                // base
                pressed = buildDrawable(solidColor, strokeColor, gradientColors);
                // SRC_ATOP paints tintColor only where the drawable already has pixels, so the
                // shape and corners survive; a translucent tint shades the fill instead of
                // covering it.
                pressed.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));

                // Fill and stroke both take disabledColor, and any gradient is dropped.
                disabled = buildDrawable(disabledColor, disabledColor, null);
                break;
            }
            case 1: {
                // color change
                pressed = buildDrawable(altSolidColor, pressedStrokeColor, pressedGradientColors);

                disabled = buildDrawable(disabledColor, disabledStrokeColor, disabledGradientColors);
                break;
            }
            default: {
                // none
            }
        }

        // Built in every mode. With selectedColor 0 and no selected gradient it reuses the normal
        // fill and gradient, and its stroke falls back to strokeColor.
        boolean noSelectedFill = selectedColor == 0 && selectedGradientColors == null;
        // For example, a selectedColor with no selected gradient gives a flat selectedColor fill
        // even when the normal look has a gradient.
        GradientDrawable selected = buildDrawable(noSelectedFill ? solidColor : selectedColor, selectedStrokeColor, noSelectedFill ? gradientColors : selectedGradientColors);

        //property state style
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so adding order is priority:
        // a pressed and selected view shows pressed, and a disabled and selected one shows
        // disabled.
        if (stateType != -1) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        // The negated id matches whenever the view is not enabled.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        // An empty state set matches every state, so it has to come last or it would hide every
        // entry added after it.
        stateListDrawable.addState(new int[]{}, normal);
        super.setBackground(stateListDrawable);
    }

    /**
     * Returns a new drawable on each call, combining the given fill, stroke and gradient with the
     * shared shape fields; a color of 0 is skipped, and so is a null gradient.
     */
    public final GradientDrawable buildDrawable(@ColorInt int fillColor, @ColorInt int strokeColor, int[] gradientColors) {
        GradientDrawable drawable = new GradientDrawable();

        // mutate returns Drawable, hence the cast back to GradientDrawable.
        if (fillColor != 0) {
            ((GradientDrawable) drawable.mutate()).setColor(fillColor);
        }
        ((GradientDrawable) drawable.mutate()).setShape(shape);

        // The ring setters exist only from Android Q, so older versions get no ring geometry from
        // these fields; each ratio is applied only when positive, after its absolute value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setInnerRadius(innerRadius);
            if (innerRadiusRatio > 0) {
                drawable.setInnerRadiusRatio(innerRadiusRatio);
            }
            drawable.setThickness(thickness);
            if (thicknessRatio > 0) {
                drawable.setThicknessRatio(thicknessRatio);
            }
        }

        if (strokeColor != 0) {
            ((GradientDrawable) drawable.mutate()).setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        }
        // When cornerRadius is 0, the per-corner radii are given as x/y pairs, clockwise from
        // top-left: topLeftRadius 8 and the rest 0 give {8, 8, 0, 0, 0, 0, 0, 0}.
        if (cornerRadius != 0) {
            ((GradientDrawable) drawable.mutate()).setCornerRadius(cornerRadius);
        } else {
            ((GradientDrawable) drawable.mutate()).setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        ((GradientDrawable) drawable.mutate()).setGradientType(gradientType);
        if (gradientCenterX != 0 || gradientCenterY != 0) {
            ((GradientDrawable) drawable.mutate()).setGradientCenter(gradientCenterX, gradientCenterY);
        }
        if (gradientRadius != 0) {
            ((GradientDrawable) drawable.mutate()).setGradientRadius(gradientRadius);
        }
        // Set after setColor, so when present the gradient takes the place of the solid fill.
        if (gradientColors != null) {
            ((GradientDrawable) drawable.mutate()).setColors(gradientColors);
        }
        GradientDrawable.Orientation orientation = null;
        // Indices go clockwise around the start edge, from 0 (top to bottom) through 2 (right to
        // left) and 4 (bottom to top) to 6 (left to right), with diagonals between; other values
        // leave orientation null and skip setOrientation.
        switch (gradientOrientation) {
            case 0: {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            }
            case 1: {
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            }
            case 2: {
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            }
            case 3: {
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            }
            case 4: {
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            }
            case 5: {
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            }
            case 6: {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            }
            case 7: {
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            }
        }
        if (orientation != null) {
            ((GradientDrawable) drawable.mutate()).setOrientation(orientation);
        }

        return drawable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every gesture away from the child views, and returning false always
        // lets them handle it first.
        switch (interceptType) {
            case 0: {
                return super.onInterceptTouchEvent(ev);
            }
            case 1: {
                return true;
            }
            case 2: {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Takes effect on the next touch event, because onInterceptTouchEvent reads the field each
     * time.
     */
    public final void setInterceptType(@InterceptType int interceptType) {
        this.interceptType = interceptType;
    }
}
