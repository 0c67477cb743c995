/*
 * Draws a circular progress ring: a full background circle, then an arc whose sweep is
 * mProgress/max of a turn. The constructor configures both paints from styled attributes, and
 * onMeasure builds arcRect, a square centred in the padded content area. onDraw draws only once
 * arcRect and both paints exist. setProgress and the colour and width setters redraw at once,
 * while setMax and setMProgress only store the value until the next redraw.
 */
package com.dradalio.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dradalio.app.R;

import androidx.core.content.ContextCompat;

public final class CircleProgressView extends View {

    public RectF arcRect;

    public Paint backPaint;

    public Paint progressPaint;

    public int max = 100;
    public int mProgress;

    public final int getMax() {
        return this.max;
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final int getMProgress() {
        return this.mProgress;
    }

    public final void setMProgress(int progress) {
        this.mProgress = progress;
    }

    public CircleProgressView(Context c, AttributeSet attrs) {
        super(c, attrs);
        // Without a context or attributes the paints stay null, so onDraw draws nothing.
        if(c == null || attrs == null) return;
        // indices: 0 back color, 1 back width, 2 progress value, 3 progress color, 4 progress width
        TypedArray typedArray = c.obtainStyledAttributes(attrs,
                new int[]{R.attr.be, R.attr.bf, R.attr.a1v, R.attr.a1y, R.attr.a1z}, 0, 0);
        this.backPaint = new Paint();
        Paint backPaint = this.backPaint;
        if(backPaint != null) {
            backPaint.setStyle(Paint.Style.STROKE);
        }
        if(backPaint != null) backPaint.setStrokeCap(Paint.Cap.ROUND);
        if(backPaint != null) backPaint.setAntiAlias(true);
        if(backPaint != null) backPaint.setDither(true);
        if(backPaint != null) backPaint.setStrokeWidth(typedArray.getDimension(1, 5.0f));
        if(backPaint != null) backPaint.setColor(typedArray.getColor(0, Color.LTGRAY));
        this.progressPaint = new Paint();
        Paint progressPaint = this.progressPaint;
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(typedArray.getDimension(4, 10.0f));
        progressPaint.setColor(typedArray.getColor(3, Color.BLUE));
        mProgress = typedArray.getInteger(2, 0);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF arcRect = this.arcRect;
        Paint backPaint = this.backPaint;
        Paint progressPaint = this.progressPaint;
        if(arcRect == null || backPaint == null || progressPaint == null) return;
        if(canvas != null) canvas.drawArc(arcRect, 0.0F, 360.0F, false, backPaint);
        // The sweep multiplies before the integer division, and max must be non-zero. For example,
        // progress 25 and max 100 give 25*360/100 = 90 degrees, a quarter turn starting at 275
        // degrees, just clockwise of straight up.
        if(canvas != null) canvas.drawArc(arcRect, 275, mProgress * 360/max, false, progressPaint);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The circle fits the smaller side of the content area, which is the measured size minus
        // padding.
        int max = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        Paint paint = this.backPaint;
        int intValue = (int) (paint != null ? paint.getStrokeWidth() : 0);
        Paint paint2 = this.progressPaint;
        int intValue2 = (int) (paint2 != null ? paint2.getStrokeWidth() : 0);
        // A stroke is centred on its path, so subtracting the wider stroke width keeps half a
        // stroke of margin on each side. For example, content of 200x160 with strokes 5 and 10
        // gives arcSide = 160 - 10 = 150.
        int arcSide = max - (intValue > intValue2 ? intValue : intValue2);
        int measuredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // This centres the square: left = paddingLeft + (200-150)/2 = paddingLeft + 25, and top =
        // paddingTop + (160-150)/2 = paddingTop + 5.
        this.arcRect = new RectF(getPaddingLeft() + ((measuredWidth - arcSide) / 2), getPaddingTop() + ((measuredHeight - arcSide) / 2), getPaddingLeft() + ((measuredWidth - arcSide) / 2) + arcSide, getPaddingTop() + ((measuredHeight - arcSide) / 2) + arcSide);
    }

    public final void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * resId names a colour resource, not a raw colour value.
     */
    public final void setBackColor(int resId) {
        if(backPaint != null) {
            backPaint.setColor(ContextCompat.getColor(getContext(), resId));
        }
        invalidate();
    }

    /**
     * Only the stroke changes here. arcRect keeps the margin for the old width until the next
     * measure pass.
     */
    public final void setBackWidth(int width) {
        if(backPaint != null) backPaint.setStrokeWidth(width);
        invalidate();
    }

}
