/*
 * A LinearLayout that draws its own state-dependent background from attributes of the
 * CommonViewStyle styleable. The constructor loads those attributes into public fields and turns
 * four comma-separated color lists into gradient arrays. It then has buildDrawable produce a
 * separate GradientDrawable for the normal, pressed, disabled and selected looks and installs them
 * as the background through a StateListDrawable. Every drawable reads the shared shape, ring,
 * stroke, corner and gradient fields, so these must be final before buildDrawable runs. The
 * background is assigned only in the constructor, and onInterceptTouchEvent lets interceptType
 * force or forbid taking touches from the children.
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
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;

import com.dradalio.app.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import app.util2.TextCheck;
import app.util2.UiConstants;

@SuppressLint("CustomViewStyleable")
public final class CommonLinearLayout extends LinearLayout {
    /**
     * -1 = none
     * 0 = maskColor
     * 1 = solid color change
     */
    public int stateType = -1;

    /**
     * Lint-only check that shape holds one of the four GradientDrawable shape constants; the
     * constructor stores the shape attribute's raw integer regardless.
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
     * Handed to setShape on each built drawable; RECTANGLE when the attribute is missing.
     */
    @Shape
    public int shape = GradientDrawable.RECTANGLE;

    /**
     * Ring inner radius in pixels; this and the other three ring fields are applied only on
     * Android Q and later.
     */
    public int innerRadius = 0;

    /**
     * Applied only when positive, after innerRadius has been set.
     */
    public float innerRadiusRatio = 0;

    public int thickness = 0;

    public float thicknessRatio = 0;

    /**
     * 0 leaves the drawable without a fill color, since buildDrawable skips setColor for 0.
     */
    @ColorInt
    public int solidColor = 0;

    /**
     * Pressed fill, read only in state type 1.
     */
    @ColorInt
    public int altSolidColor = 0;

    /**
     * Defaults to UiConstants.DIVIDER_COLOR through the constructor; in state type 0 it fills and
     * strokes the disabled drawable.
     */
    @ColorInt
    public int disabledColor;

    /**
     * 0, with no selected gradient, makes the selected look copy the normal fill and gradient.
     */
    @ColorInt
    public int selectedColor = 0;

    /**
     * Has an effect only when the stroke color given to buildDrawable is non-zero; zero dash
     * values draw a solid line.
     */
    public int strokeWidth = 0;

    public float dashWidth = 0.0f;

    public float dashGap = 0.0f;

    /**
     * 0 means no stroke; it is also the default for the pressed, disabled and selected stroke
     * colors.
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
     * Any non-zero value rounds all corners equally and the per-corner radii are then ignored.
     */
    public float cornerRadius = 0.0f;

    public float topLeftRadius = 0.0f;

    public float topRightRadius = 0.0f;

    public float bottomLeftRadius = 0.0f;

    public float bottomRightRadius = 0.0f;

    /**
     * Null when the gradient_array attribute is missing or rejected by TextCheck.isValid; then
     * only the solid fill is drawn.
     */
    public int[] gradientColors;

    public int[] pressedGradientColors;

    public int[] disabledGradientColors;

    public int[] selectedGradientColors;

    /**
     * Index from 0 to 7 that buildDrawable turns into an Orientation; any other value keeps the
     * drawable's default.
     */
    public int gradientOrientation = 0;

    /**
     * Passed unchanged to setGradientType; GradientType lists the accepted constants.
     */
    public int gradientType = 0;

    @IntDef({
            GradientDrawable.LINEAR_GRADIENT,
            GradientDrawable.RADIAL_GRADIENT,
            GradientDrawable.SWEEP_GRADIENT
    })
    private @interface GradientType {
    }

    /**
     * Gradient center, applied only if either coordinate is non-zero, so exactly (0, 0) leaves the
     * default center.
     */
    public float gradientCenterX = 0.0f;

    public float gradientCenterY = 0.0f;

    /**
     * Radial gradient radius in pixels; buildDrawable applies it only when it is above 0.
     */
    public float gradientRadius = 0.0f;

    /**
     * Color of the SRC_ATOP filter put on the pressed drawable in state type 0.
     */
    public int tintColor = UiConstants.SHADOW_COLOR;

    /**
     * 1 always intercepts, 2 never does, and 0 or any other value keeps LinearLayout's own
     * decision; it is read on every touch event.
     */
    public int interceptType = 0;

    private @interface InterceptType {
    }

    @SuppressLint("NonConstantResourceId")
    public CommonLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Because defStyleAttr and defStyleRes are 0, only XML attributes and the theme supply
        // values; all reads must happen before recycle.
        @SuppressLint("Recycle") TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonViewStyle, 0, 0);

        // Without a type attribute this becomes 0, the tint mode, not the field's starting -1.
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
        // Read after strokeColor so that each missing state stroke copies the normal stroke color
        // resolved just above.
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
        // Split on commas with no trimming and no part limit, and each part goes through
        // Color.parseColor, which throws IllegalArgumentException on an unrecognized string:
        // "#00FF00,#FF00FF" gives two colors, while a space after a comma or a trailing comma
        // throws.
        if (gradientArray != null && TextCheck.isValid(gradientArray)) {
            List<String> parts = StringsKt.split(gradientArray, new String[]{","}, false, 0);
            if (!parts.isEmpty()) {
                // parts is a List, so collectionSizeOrDefault gives its exact size as the starting
                // capacity.
                ArrayList<Integer> colors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : parts) {
                    colors.add(Color.parseColor(part));
                }
                gradientColors = CollectionsKt.toIntArray(colors);
            }
        }
        // Pressed list, read only in state type 1.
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
        // Disabled list, also used only in state type 1; state type 0 draws the disabled look with
        // no gradient.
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
        // If present, it replaces the normal gradient on the selected look.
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
        // 0 when the attribute is missing, which buildDrawable treats as no radius.
        gradientRadius = array.getDimension(R.styleable.CommonViewStyle_gradient_radius, gradientRadius);
        tintColor = array.getColor(R.styleable.CommonViewStyle_tint_color, UiConstants.SHADOW_COLOR);
        interceptType = array.getInt(R.styleable.CommonViewStyle_intercept_touch_type, interceptType);
        // Placed after the final read, since a recycled array can no longer be queried.
        array.recycle();

        // Every state gets its own drawable, so the filter later set on pressed leaves the normal
        // look untouched.
        GradientDrawable normal = buildDrawable(solidColor, strokeColor, gradientColors);

        GradientDrawable pressed = null;
        GradientDrawable disabled = null;
        // -1 and unknown values leave pressed and disabled null; 0 tints a copy of normal; 1 uses
        // separate pressed and disabled colors.
        switch (stateType) {
            case -1: {
                // none
                break;
            }
            case 0: {
                // base
                pressed = buildDrawable(solidColor, strokeColor, gradientColors);
                // SRC_ATOP draws tintColor only over pixels the drawable already covers, keeping
                // its outline; a translucent tint shades the fill.
                pressed.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));

                // Disabled uses disabledColor for fill and stroke and ignores every gradient.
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

        // Always built. Without a selected color or gradient it reuses the normal fill and
        // gradient, and its stroke defaults to strokeColor.
        boolean noSelectedFill = selectedColor == 0 && selectedGradientColors == null;
        // For example, a selectedColor without a selected gradient draws a plain selectedColor
        // fill even if the normal look has a gradient.
        GradientDrawable selected = buildDrawable(noSelectedFill ? solidColor : selectedColor, selectedStrokeColor, noSelectedFill ? gradientColors : selectedGradientColors);

        //property state style
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable shows the first entry whose states match, so order sets priority:
        // pressed wins over selected, and disabled wins over selected.
        if (stateType != -1) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        // A negated state id matches when the view is disabled.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        // The empty state set matches anything, so it must be added last to act only as the
        // fallback.
        stateListDrawable.addState(new int[]{}, normal);
        super.setBackground(stateListDrawable);
    }

    /**
     * Creates a new drawable on each call from the given fill, stroke and gradient plus the shared
     * shape fields; colors of 0 and a null gradient are skipped.
     */
    public final GradientDrawable buildDrawable(@ColorInt int fillColor, @ColorInt int strokeColor, int[] gradientColors) {
        GradientDrawable drawable = new GradientDrawable();

        // mutate is typed as returning Drawable, hence the casts back to GradientDrawable.
        if (fillColor != 0) {
            ((GradientDrawable) drawable.mutate()).setColor(fillColor);
        }
        ((GradientDrawable) drawable.mutate()).setShape(shape);

        // The ring setters are available only from Android Q, so older versions ignore these
        // fields; each ratio is set only when above 0, after its absolute value.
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
        // With cornerRadius 0 the radii go in x/y pairs, clockwise from top-left: topRightRadius 6
        // and the rest 0 give {0, 0, 6, 6, 0, 0, 0, 0}.
        if (cornerRadius != 0) {
            ((GradientDrawable) drawable.mutate()).setCornerRadius(cornerRadius);
        } else {
            ((GradientDrawable) drawable.mutate()).setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        ((GradientDrawable) drawable.mutate()).setGradientType(gradientType);
        if (gradientCenterX != 0 || gradientCenterY != 0) {
            ((GradientDrawable) drawable.mutate()).setGradientCenter(gradientCenterX, gradientCenterY);
        }
        // Zero and negative radii are both skipped.
        if (gradientRadius > 0) {
            ((GradientDrawable) drawable.mutate()).setGradientRadius(gradientRadius);
        }
        // Called after setColor, so a gradient replaces the solid fill whenever one is given.
        if (gradientColors != null) {
            ((GradientDrawable) drawable.mutate()).setColors(gradientColors);
        }
        GradientDrawable.Orientation orientation = null;
        // Indices run clockwise around the start edge, from 0 (top to bottom) through 2 (right to
        // left) and 4 (bottom to top) to 6 (left to right), with diagonals between; unmatched
        // values keep orientation null, so setOrientation is skipped.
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
        // Returning true claims every gesture from the children, and returning false always lets
        // the children handle events first.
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
     * Applies from the next touch event, since onInterceptTouchEvent reads the field on every
     * call.
     */
    public final void setInterceptType(@InterceptType int interceptType) {
        this.interceptType = interceptType;
    }
}
