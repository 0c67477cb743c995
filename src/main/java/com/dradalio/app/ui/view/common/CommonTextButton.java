/*
 * Builds a text button whose background is a StateListDrawable of GradientDrawables made from XML
 * attributes, and whose text color follows the enabled, selected and pressed states. The
 * constructor reads every attribute into the public fields, builds the state backgrounds through
 * createBackground, and registers them in priority order. In alpha mode the pressed look is the
 * normal background tinted with filterColor, while color mode uses the pressed attributes.
 * onTouch, setEnabled and setSelected swap text colors, and setColor repaints the fill of the
 * drawables already installed.
 */
package com.dradalio.app.ui.view.common;


import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dradalio.app.R;

import app.util2.TextCheck;
import app.util2.UiConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public final class CommonTextButton extends AppCompatTextView implements View.OnTouchListener {
    /**
     * Only the field initializer uses this value, because the constructor overwrites buttonType
     * with the attribute value, which defaults to alpha.
     */
    private static final int BUTTON_TYPE_UNSPECIFIED = -1;
    private static final int BUTTON_TYPE_ALPHA = 0;
    private static final int BUTTON_TYPE_COLOR = 1;
    /**
     * Both defaults equal 0, matching GradientDrawable.RECTANGLE and LINEAR_GRADIENT, so a missing
     * shape or gradient type attribute gives a plain rectangle with a linear gradient.
     */
    private static final int GradientDrawable_RECTANGLE = 0;
    private static final int GradientDrawable_LINEAR = 0;

    public CommonTextButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // 2130968738 is the attribute between R.attr.dn and R.attr.dp
        int[] attrIntSet = { R.attr.dg, R.attr.dh, R.attr.di, R.attr.dj, R.attr.dk, R.attr.dl, R.attr.dm, R.attr.dn, 2130968738, R.attr.dp, R.attr.dq, R.attr.dr, R.attr.ds, R.attr.dt, R.attr.du, R.attr.dv, R.attr.dw, R.attr.dx, R.attr.dy, R.attr.e0, R.attr.e1, R.attr.e2, R.attr.e3, R.attr.e4, R.attr.e5, R.attr.e6, R.attr.e7, R.attr.e8, R.attr.e9, R.attr.e_, R.attr.ea, R.attr.eb, R.attr.ec, R.attr.ed, R.attr.ee, R.attr.ef, R.attr.eg };
        // The returned values are indexed by position in attrIntSet, not by attribute id, so every
        // getter below passes an index into that array; reordering the array changes which
        // attribute each field reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, attrIntSet, 0, 0);
        buttonType = ta.getInt(36, BUTTON_TYPE_ALPHA);
        shape = ta.getInt(32, GradientDrawable_RECTANGLE);
        innerRadius = ta.getDimensionPixelSize(17, 0);
        innerRadiusRatio = ta.getFloat(18, 0f);
        thickness = ta.getDimensionPixelSize(34, 0);
        thicknessRatio = ta.getFloat(35, 0f);
        normalColor = ta.getColor(20, 0);
        pressedColor = ta.getColor(24, 0);
        disabledColor = ta.getColor(8, UiConstants.DIVIDER_COLOR);
        selectedColor = ta.getColor(28, 0);
        strokeWidth = ta.getDimensionPixelSize(33, 0);
        dashWidth = ta.getDimension(7, 0f);
        dashGap = ta.getDimension(6, 0f);
        normalStrokeColor = ta.getColor(22, 0);
        // The pressed, disabled and selected stroke colors fall back to the normal stroke color,
        // so a single stroke attribute styles every state.
        pressedStrokeColor = ta.getColor(26, normalStrokeColor);
        disabledStrokeColor = ta.getColor(10, normalStrokeColor);
        selectedStrokeColor = ta.getColor(30, normalStrokeColor);
        // Each text color defaults to the color the superclass constructor already applied, so
        // states without their own attribute keep that color.
        normalTextColor = ta.getColor(23, getCurrentTextColor());
        pressedTextColor = ta.getColor(27, getCurrentTextColor());
        disabledTextColor = ta.getColor(11, getCurrentTextColor());
        selectedTextColor = ta.getColor(31, getCurrentTextColor());
        cornerRadius = ta.getDimension(3, 0f);
        cornerRadiusTopLeft = ta.getDimension(4, 0f);
        cornerRadiusTopRight = ta.getDimension(5, 0f);
        cornerRadiusBottomLeft = ta.getDimension(1, 0f);
        cornerRadiusBottomRight = ta.getDimension(2, 0f);
        String tmpNormalGradientColorsString = ta.getString(21);
        // A gradient string is parsed only when it is present and TextCheck.isValid accepts it;
        // otherwise the state has no gradient and createBackground uses its solid color.
        normalGradientColors = tmpNormalGradientColorsString == null ? null : (!TextCheck.isValid(tmpNormalGradientColorsString) ? null : parseGradientColors(tmpNormalGradientColorsString));
        String tmpPressedGradientColorsString = ta.getString(25);
        pressedGradientColors = tmpPressedGradientColorsString == null ? null : (!TextCheck.isValid(tmpPressedGradientColorsString) ? null : parseGradientColors(tmpPressedGradientColorsString));
        String tmpDisabledGradientColorsString = ta.getString(9);
        disabledGradientColors = tmpDisabledGradientColorsString == null ? null : (!TextCheck.isValid(tmpDisabledGradientColorsString) ? null : parseGradientColors(tmpDisabledGradientColorsString));
        String tmpSelectedGradientColorsString = ta.getString(29);
        selectedGradientColors = tmpSelectedGradientColorsString == null ? null : (!TextCheck.isValid(tmpSelectedGradientColorsString) ? null : parseGradientColors(tmpSelectedGradientColorsString));
        // The orientation is kept as an ordinal and mapped back to the enum in createBackground;
        // TOP_BOTTOM is the first constant, so the default is 0.
        gradientOrientation = ta.getInt(14, GradientDrawable.Orientation.TOP_BOTTOM.ordinal());
        gradientType = ta.getInt(16, GradientDrawable_LINEAR);
        gradientCenterX = ta.getDimension(12, 0f);
        gradientCenterY = ta.getDimension(13, 0f);
        gradientRadius = ta.getDimension(15, 0f);
        filterColor = ta.getColor(19, UiConstants.SHADOW_COLOR);
        ta.getDimensionPixelSize(0, UiConstants.DIVIDER_SPACING);
        ta.recycle();

        //drawable
        GradientDrawable normalDrawable = createBackground(normalColor, normalStrokeColor, normalGradientColors);
        GradientDrawable pressedDrawable = null;
        GradientDrawable disabledDrawable = null;
        // Alpha mode builds a second copy of the normal background rather than reusing
        // normalDrawable, so that the SRC_ATOP filter, which paints filterColor only over drawn
        // pixels, tints the pressed look alone. Its disabled look uses disabledColor for both fill
        // and stroke. Color mode takes each state's own colors.
        switch (buttonType) {
            case BUTTON_TYPE_ALPHA:
                pressedDrawable = createBackground(normalColor, normalStrokeColor, normalGradientColors);
                pressedDrawable.setColorFilter(new PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP));
                disabledDrawable = createBackground(disabledColor, disabledColor, null);
                break;
            case BUTTON_TYPE_COLOR:
                pressedDrawable = createBackground(pressedColor, pressedStrokeColor, pressedGradientColors);
                disabledDrawable = createBackground(disabledColor, disabledStrokeColor, disabledGradientColors);
                break;
        }
        // Without a selected color or gradient the selected state reuses the normal fill.
        boolean noSelectedFill = selectedColor == 0 && selectedGradientColors == null;
        GradientDrawable selectedDrawable = createBackground(noSelectedFill ? normalColor : selectedColor, selectedStrokeColor, noSelectedFill ? normalGradientColors : selectedGradientColors);
        setTextColor(normalTextColor);
        // Re-applies the current enabled flag so the override switches to the disabled text color
        // when the view starts out disabled.
        setEnabled(isEnabled());
        // A StateListDrawable uses the first entry whose states all match, so the order sets
        // priority: pressed, then disabled, then selected, with the empty set as the catch-all
        // normal look.
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (buttonType != BUTTON_TYPE_UNSPECIFIED) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[0], normalDrawable);
        setBackground(stateListDrawable);
        setOnTouchListener(this);
    }

    // Splits a comma separated list of colors; null when there is nothing to parse
    private static int[] parseGradientColors(String colors) {
        // A limit of 0 keeps every piece, and pieces are not trimmed; each piece must be a string
        // Color.parseColor accepts or it throws IllegalArgumentException. For example
        // "#FF0000,#0000FF" gives {0xFFFF0000, 0xFF0000FF}.
        List list = StringsKt.split(colors, new String[]{","}, false, 0);
        if (list.isEmpty()) {
            return null;
        }
        ArrayList<Integer> colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            colorList.add(Integer.valueOf(Color.parseColor((String) iterator.next())));
        }
        return CollectionsKt.toIntArray(colorList);
    }

    /**
     * Builds a new GradientDrawable for one state from the shared shape, corner, stroke and
     * gradient fields plus the given colors. A zero color or stroke color leaves that part unset,
     * so a fully transparent fill cannot be requested this way. Each call returns a separate
     * drawable, so the results can be tinted or recolored independently.
     */
    public final GradientDrawable createBackground(int color, int strokeColor, int[] gradientColors) {
        GradientDrawable drawable = new GradientDrawable();
        if (color != 0) {
            ((GradientDrawable) drawable.mutate()).setColor(color);
        }
        ((GradientDrawable) drawable.mutate()).setShape(shape);
        // The inner radius and thickness setters exist only from API 29, so these ring settings
        // are skipped on older devices; the ratios are applied only when positive.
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
        // A dash width of 0 gives a solid stroke line.
        if (strokeColor != 0) {
            ((GradientDrawable) drawable.mutate()).setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        }
        // A positive cornerRadius overrides the per-corner values. Otherwise setCornerRadii takes
        // an x and a y radius per corner, in the order top-left, top-right, bottom-right,
        // bottom-left, which is why each value appears twice.
        if (cornerRadius > 0) {
            ((GradientDrawable) drawable.mutate()).setCornerRadius(cornerRadius);
        } else {
            ((GradientDrawable) drawable.mutate()).setCornerRadii(new float[]{
                    cornerRadiusTopLeft, cornerRadiusTopLeft,
                    cornerRadiusTopRight, cornerRadiusTopRight,
                    cornerRadiusBottomRight, cornerRadiusBottomRight,
                    cornerRadiusBottomLeft, cornerRadiusBottomLeft
            });
        }
        ((GradientDrawable) drawable.mutate()).setGradientType(gradientType);
        // A center of (0, 0) counts as unset, so the drawable keeps its default center.
        if (gradientCenterX != 0 || gradientCenterY != 0) {
            ((GradientDrawable) drawable.mutate()).setGradientCenter(gradientCenterX, gradientCenterY);
        }
        if (gradientRadius > 0) {
            ((GradientDrawable) drawable.mutate()).setGradientRadius(gradientRadius);
        }
        // setColors turns the drawable into a gradient, replacing any solid color set above.
        if (gradientColors != null) {
            ((GradientDrawable) drawable.mutate()).setColors(gradientColors);
        }
        GradientDrawable.Orientation orientation;
        // Maps the stored ordinal back to the enum in declaration order, so 6 gives LEFT_RIGHT; an
        // unmatched value leaves orientation null, and no orientation is set below.
        switch (gradientOrientation) {
            case 0: orientation = GradientDrawable.Orientation.TOP_BOTTOM; break;
            case 1: orientation = GradientDrawable.Orientation.TR_BL; break;
            case 2: orientation = GradientDrawable.Orientation.RIGHT_LEFT; break;
            case 3: orientation = GradientDrawable.Orientation.BR_TL; break;
            case 4: orientation = GradientDrawable.Orientation.BOTTOM_TOP; break;
            case 5: orientation = GradientDrawable.Orientation.BL_TR; break;
            case 6: orientation = GradientDrawable.Orientation.LEFT_RIGHT; break;
            case 7: orientation = GradientDrawable.Orientation.TL_BR;
                drawable.setOrientation(orientation);
            default: orientation = null;
        }
        if (orientation != null) {
            ((GradientDrawable) drawable.mutate()).setOrientation(orientation);
        }
        return drawable;
    }

    /** @noinspection DuplicatedCode*/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only color mode changes the text color on touch, because alpha mode relies on the tinted
        // background. Every path returns false so the event still reaches the view's own handling,
        // which keeps clicks and the pressed background working.
        if (buttonType != BUTTON_TYPE_COLOR) {
            return false;
        }
        // Nothing happens when the view cannot be pressed or when there are not two distinct,
        // nonzero text colors to switch between.
        if (!isEnabled() || !isClickable() || normalTextColor == 0 || pressedTextColor == 0 || normalTextColor == pressedTextColor) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                setTextColor(pressedTextColor);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                setTextColor(normalTextColor);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                // The finger counts as outside only beyond a DIVIDER_SPACING margin around the view's
                // bounds. Moving back inside does not restore the pressed color.
                boolean isOutSide = x < 0 - UiConstants.DIVIDER_SPACING
                        || x > (getRight() - getLeft()) + UiConstants.DIVIDER_SPACING
                        || y < 0 - UiConstants.DIVIDER_SPACING
                        || y > (getBottom() - getTop()) + UiConstants.DIVIDER_SPACING;
                if (isOutSide) {
                    setTextColor(normalTextColor);
                    return false;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Records one fill color in all four state color fields and repaints every GradientDrawable
     * child of the installed state list with it. Nothing changes unless the background is a
     * StateListDrawable with children. A zero color updates the fields but leaves the fills as
     * they were. Stroke colors are untouched, and in alpha mode the pressed child keeps its color
     * filter, so it shows a tinted version of the new color.
     */
    public final void setColor(int color) {
        if (!(getBackground() instanceof StateListDrawable)) {
            return;
        }
        if (!(getBackground().getConstantState() instanceof DrawableContainer.DrawableContainerState)) {
            return;
        }
        Drawable[] drawables = ((DrawableContainer.DrawableContainerState) getBackground().getConstantState()).getChildren();
        if (drawables == null || drawables.length == 0) {
            return;
        }
        normalColor = color;
        pressedColor = color;
        disabledColor = color;
        selectedColor = color;
        for (Drawable drawable : drawables) {
            if (drawable instanceof GradientDrawable) {
                if (color != 0) {
                    ((GradientDrawable) ((GradientDrawable)drawable).mutate()).setColor(color);
                }
            }
        }
    }

    // disabled state
    // region
    @Override
    public void setEnabled(boolean isEnable) {
        super.setEnabled(isEnable);
        // A zero normal or disabled text color means no override, and whatever text color is set
        // stays.
        if (normalTextColor == 0 || disabledTextColor == 0) {
            return;
        }
        setTextColor(isEnable ? normalTextColor : disabledTextColor);
    }
    // endregion

    // select state
    // region
    @Override
    public void setSelected(boolean selected) {
        // The superclass call runs first so the background's selected state updates. Unlike
        // setEnabled there is no zero check, so deselecting restores the normal text color even
        // while the view is disabled.
        super.setSelected(selected);
        setTextColor(selected ? selectedTextColor : normalTextColor);
    }
    // endregion

    public int buttonType = BUTTON_TYPE_UNSPECIFIED;
    /**
     * This color is drawn over the pressed background in alpha mode.
     */
    public int filterColor = UiConstants.SHADOW_COLOR;

    public int shape;
    public int innerRadius;
    public float innerRadiusRatio;
    public int thickness;
    public float thicknessRatio;
    public int normalColor;
    public int pressedColor;
    public int disabledColor;
    public int selectedColor;
    public int strokeWidth;
    public float dashWidth;
    public float dashGap;
    public int normalStrokeColor;
    public int pressedStrokeColor;
    public int disabledStrokeColor;
    public int selectedStrokeColor;
    public int normalTextColor;
    public int pressedTextColor;
    public int disabledTextColor;
    public int selectedTextColor;
    public float cornerRadius;
    public float cornerRadiusTopLeft;
    public float cornerRadiusTopRight;
    public float cornerRadiusBottomLeft;
    public float cornerRadiusBottomRight;
    public float gradientCenterX;
    public float gradientCenterY;
    public float gradientRadius;
    public int gradientOrientation;
    public int gradientType;
    /**
     * A null array means the state uses a solid fill instead of a gradient.
     */
    public int[] normalGradientColors;
    public int[] pressedGradientColors;
    public int[] disabledGradientColors;
    public int[] selectedGradientColors;
}
