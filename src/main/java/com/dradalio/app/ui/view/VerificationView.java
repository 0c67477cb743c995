/*
 * Builds a row of codeLength single-character numeric fields and one plain overlay view, and
 * reports the combined code to listener as the user types. Any field's text change runs
 * updateCode. updateCode joins all fields and invokes listener with the string and whether it is
 * full. It then moves focus and the soft keyboard to the first empty field, or disables every
 * field and hides the keyboard once none is empty. Delete-key releases go through onKey and
 * deleteLast, which clear the rightmost filled field; lastCharEmpty, set in beforeTextChanged,
 * tells onKey whether the last field was empty before its edit.
 */
package com.dradalio.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dradalio.app.R;

import app.util2.UiConstants;

import app.util.PayUtilsKt;

import app.captcha.DeleteKeyEditText;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function2;

import app.im.input.InputBarClickListener;

import app.task.TaskRunnable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * A row of single-digit input fields for entering a verification code.
 */
@SuppressLint("SoonBlockedPrivateApi")
public final class VerificationView extends ViewGroup implements TextWatcher,
        View.OnKeyListener {
    /**
     * Receives the joined code and true when its length equals codeLength, which only happens when
     * every one-character field is filled; when null, updateCode skips the call.
     */
    public Function2<? super String, ? super Boolean, Unit> listener;
    public final Function2<String, Boolean, Unit> getListener() {
        return (Function2)this.listener;
    }
    public final void setListener(Function2<? super String, ? super Boolean, Unit> listener) {
        this.listener = listener;
    }

    /**
     * Text size in pixels; the density-scaled 23 set first is always replaced by the codeTextSize
     * attribute or its 18 dp default.
     */
    public float textSize;
    /**
     * Taken from the measure specs in onMeasure and used by onLayout and onDraw to size and place
     * the fields.
     */
    public int width;
    public int height;
    /**
     * Read once in the constructor to create the children, so changing it later adds or removes no
     * fields; the overlay sits at child index codeLength.
     */
    public int codeLength = 4;
    /**
     * Black doubles as "not set": a ColorDrawable is applied only when this differs from
     * Color.BLACK, so an explicit black attribute gives no background colour.
     */
    public int backgroundColor = Color.BLACK;
    public int textColor = Color.BLACK;
    public int cursorDrawableRes;
    public int backgroundResId;
    /**
     * When true, onAttachedToWindow posts a TaskRunnable 400 ms after attachment.
     */
    public boolean requestFocusOnAttach = true;
    /**
     * Used as each field's width in pixels; zero makes onLayout use the view height instead,
     * giving square fields, and makes onDraw return early.
     */
    public float itemSpacing;
    /**
     * Any value other than 1 makes onLayout recompute itemSpacing as width * spacingRatio / 4,
     * e.g. width 800 and ratio 0.8 give 160 px wide fields.
     */
    public float spacingRatio;
    public int lineColor;
    public float lineWidth;

    public final Paint paint;

    public VerificationView(final Context context, final AttributeSet attrs) {
        super(context, attrs, DEFAULT_FLAG);
        float scale = getResources().getDisplayMetrics().density;
        textSize = 23 * scale;
        // The getters below read this array by position, so index 0 is codeAutoFocus through index
        // 10 codeWidthRatio; reordering the array changes which attribute each call reads.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{
                        R.attr.codeAutoFocus,
                        R.attr.codeBackgroundColor,
                        R.attr.codeBackgroundRes,
                        R.attr.codeCursorDrawable,
                        R.attr.codeLineColor,
                        R.attr.codeLineWidth,
                        R.attr.codeTextColor,
                        R.attr.codeTextLength,
                        R.attr.codeTextSize,
                        R.attr.codeWidth,
                        R.attr.codeWidthRatio,
                });
        // Index 8 is codeTextSize.
        textSize = a.getDimension(8, 18 * scale);
        codeLength = a.getInteger(7, 4);
        backgroundResId = a.getResourceId(2, 0);
        backgroundColor = a.getColor(1, Color.BLACK);
        textColor = a.getColor(6, Color.BLACK);
        cursorDrawableRes = a.getResourceId(3, 0);
        requestFocusOnAttach = a.getBoolean(0, true);

        itemSpacing = a.getDimension(9, 0f);
        spacingRatio = a.getFloat(10, 1f);
        lineColor = a.getColor(4, Color.BLACK);
        lineWidth = a.getDimension(5, 1f);
        // recycle returns the array to the pool, so it must come after the last read.
        a.recycle();
        paint = new Paint();

        // Enable onDraw() for this ViewGroup
        setWillNotDraw(false);
        int codeLength = this.codeLength;
        // One field per digit; each field's tag is its index, which onKey compares with codeLength
        // - 1 to recognise the last field.
        for (int i = 0; i < codeLength; i++) {
            DeleteKeyEditText editText = new DeleteKeyEditText(context);
            editText.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            editText.setGravity(Gravity.CENTER);
            editText.setTypeface(Typeface.DEFAULT_BOLD);
            editText.setIncludeFontPadding(false);
            if (backgroundColor != Color.BLACK) {
                editText.setBackground(new ColorDrawable(backgroundColor));
            }
            editText.setIncludeFontPadding(false);
            // Applied after the colour, so a resource background replaces the ColorDrawable when
            // both are set.
            if (backgroundResId != 0) {
                editText.setBackgroundResource(backgroundResId);
            }
            editText.setEms(1);
            if (cursorDrawableRes != 0) {
                // Writes the cursor drawable id into TextView's private mCursorDrawableRes field
                // by reflection; any failure is swallowed and the field keeps its default cursor.
                try {
                    Field textCursorDrawable = TextView.class.getDeclaredField(
                            "mCursorDrawableRes");
                    textCursorDrawable.setAccessible(true);
                    textCursorDrawable.set(editText, cursorDrawableRes);
                } catch (Throwable ignore) {
                }
            }
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setTextColor(textColor);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // All fields share this view as TextWatcher and key listener; onKey tells them apart
            // only through the tag set below.
            editText.addTextChangedListener(this);
            editText.setOnKeyListener(this);
            editText.setTag(i);
            //限制只能输入一个位数
            editText.setFilters(new InputFilter[]
                    {new InputFilter.LengthFilter(1)});
            addView(editText);
        }
        // Added after the fields, so it sits at index codeLength and is drawn above them; onLayout
        // stretches it over the whole view and its clicks go to InputBarClickListener.
        View notDrawView = new View(context);
        notDrawView.setOnClickListener(new InputBarClickListener(this));
        addView(notDrawView);

    }

    /**
     * Whether the last field was empty just before the latest text change of any field; onKey
     * resets it to true after each delete on the last field.
     */
    public boolean lastCharEmpty = true;

    /**
     * Delete former EditText's text.
     */
    public final void deleteLast() {
        DeleteKeyEditText editText;
        // Scans from the last field backwards and clears the first one holding a character, doing
        // nothing when all are empty; the clear fires afterTextChanged, so updateCode runs again
        // and refocuses the first empty field.
        for (int i = codeLength - 1; -1 < i; i--) {
            editText = (DeleteKeyEditText) getChildAt(i);
            Editable text = editText.getText();
            if (text != null ? text.length() == 1 : false) {
                editText.setText("");
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable arg0) {
        synchronized (this) {
            // Runs for every edit of any field, including the clears made by deleteLast and by the
            // delete key.
            updateCode();
        }
    }

    /**
     * Example with four fields holding "4", "7", "", "": listener gets "47" and false, and the
     * focus loop stops at the third field. With "4", "7", "1", "2" listener gets "4712" and true,
     * the loop finds no empty field, and the block after it disables every field, hides the
     * keyboard and clears focus.
     */
    public final void updateCode() {
        DeleteKeyEditText editText;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < codeLength; i++) {
            editText = (DeleteKeyEditText) getChildAt(i);
            sb.append(String.valueOf(editText.getText()));
        }
        if (this.listener != null) {
            this.listener.invoke(sb.toString(), sb.length()
                    == codeLength);
        }

        //Handle focus changes.
        for (int i = 0; i < codeLength; i++) {
            editText = (DeleteKeyEditText) getChildAt(i);
            final DeleteKeyEditText currentEditText = editText;
            DeleteKeyEditText nextEdittext =
                    (DeleteKeyEditText) getChildAt(i);
            // Re-enables each field up to and including the first empty one, undoing the disabling
            // done once the code was complete.
            nextEdittext.setEnabled(true);
            //把焦点交给第一个还没输入的格子
            CharSequence text = currentEditText.getText();
            if (text != null ? text.length() == 0 : false) {
                showKeyboardFor(currentEditText);
                currentEditText.setCursorVisible(true);
                // Returning here skips the completion block, which is reached only when no field
                // is empty.
                return;
            }
        }
        // 如果全部输完直接隐藏软键盘
        editText = (DeleteKeyEditText) getChildAt(codeLength - 1);
        CharSequence lastText = editText.getText();
        // Disabled fields and a cleared focus keep a completed code from taking more typed digits.
        if (lastText != null ? lastText.length() > 0 : false) {
            for (int i = 0; i < codeLength; i++) {
                getChildAt(i).setEnabled(false);
            }
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    0);

            editText.setCursorVisible(false);
            editText.clearFocus();
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence arg0,
                                        final int arg1,
                                        final int arg2, final int arg3) {

        // Captures the last field's state before any field's text changes, so onKey can tell
        // whether a delete on the last field removed its own digit or hit an already empty field.
        CharSequence text = ((DeleteKeyEditText) getChildAt(codeLength - 1)).getText();
        lastCharEmpty = text != null ? text.length() == 0 : false;
    }

    @Override
    public void onTextChanged(final CharSequence arg0,
                                    final int arg1, final int arg2,
                                    final int arg3) {

    }

    /**
     * Makes the field focusable in touch mode too, requests focus for it and then asks the input
     * method service to show the soft keyboard for that field.
     */
    public final void showKeyboardFor(DeleteKeyEditText showFor) {
        showFor.setFocusable(true);
        showFor.setFocusableInTouchMode(true);
        showFor.requestFocus();

        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(showFor, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (requestFocusOnAttach) {
            postDelayed(new TaskRunnable(this), 400);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns at once when itemSpacing is zero; otherwise sets up the line paint and derives
        // the same childWidth and space as onLayout.
        if (itemSpacing == 0f) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);

        int childWidth = (int) (itemSpacing == 0 ? height : itemSpacing);
        int space = (width - childWidth * codeLength) / (codeLength - 1);
        for (int i = 0; i < codeLength; i++) {
        }

    }

    /**
     * Passed as defStyleAttr to the superclass constructor, so no default style attribute is
     * applied.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onLayout(boolean changed, int l, int t, int r,
                                  int b) {
        if (spacingRatio != 1f) {
            itemSpacing = width * spacingRatio / 4;
        }

        // Example: width 800, height 100, codeLength 4 and itemSpacing 0 give childWidth 100 and
        // space (800 - 400) / 3 = 133, so fields start at 0, 233, 466 and 699. codeLength must be
        // at least 2, as the gap divides by codeLength - 1.
        int childWidth = (int) (itemSpacing == 0 ? height : itemSpacing);
        int space = (width - childWidth * codeLength) / (codeLength - 1);
        for (int i = 0; i < codeLength; i++) {
            DeleteKeyEditText child =
                    (DeleteKeyEditText) getChildAt(i);
            LayoutParams layoutParams =
                    getChildAt(0).getLayoutParams();
            layoutParams.width = childWidth;
            layoutParams.height = height;
            getChildAt(i).setLayoutParams(layoutParams);
            int left = (space + childWidth) * i;
            int right = left + childWidth;
            if (isInEditMode()) {
                UiConstants.dp(5);
            } else {
                // Each field runs from the top offset returned by PayUtilsKt.calculateScale(5,
                // null, 1) down to the full view height.
                child.layout(left, PayUtilsKt.calculateScale(5, null, 1), right, height);
            }
        }

        //Layout the last, empty view over the whole area
        getChildAt(codeLength).layout(0, 0, width, height);

    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                                   int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used whatever the mode, so an AT_MOST spec gives the largest size the
        // parent allows.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onKey(final View v, final int keyCode,
                               final KeyEvent event) {
        // Acting on key up only handles each press once, and returning
        // false lets the field process the key too.
        if (keyCode == KeyEvent.KEYCODE_DEL
                && (event != null ? event.getAction()
                == KeyEvent.ACTION_UP : false)) {
            // Tags are boxed Integers, so areEqual compares them by value. A delete on the filled
            // last field first removes its own digit, leaving lastCharEmpty false, so deleteLast
            // is skipped; only a further delete while it is already empty clears the previous
            // field.
            if (v != null ? Intrinsics.areEqual(v.getTag(), codeLength - 1) : false) { //tag is index
                if (lastCharEmpty) {
                    deleteLast();
                }
                lastCharEmpty = true;
            } else {
                // A delete on any other field calls deleteLast directly, clearing the rightmost
                // filled field.
                deleteLast();
            }
        }
        return false;
    }

}
