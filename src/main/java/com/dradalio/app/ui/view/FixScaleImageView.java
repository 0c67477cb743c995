/*
 * After normal measuring, keeps one measured side and sets the other from heightWidthRate, which
 * comes from styled attributes along with fitWidth. A rate of zero or less leaves the normal
 * measurement unchanged.
 */
package com.dradalio.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dradalio.app.R;

/**
 * 以长或宽为基准，另一个方向根据指定的比例自动适配的ImageView
 */
public final class FixScaleImageView extends AppCompatImageView {

    public float heightWidthRate;
    public boolean fitWidth;

    //根据指定比例自适应ImageView
    public FixScaleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.p4, R.attr.ac_}, 0, 0);
        this.heightWidthRate = typedArray.getFloat(0, 0.0F);
        this.fitWidth = typedArray.getBoolean(1, true);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(heightWidthRate <= 0.0F) return;
        if(fitWidth) {
            int width = getMeasuredWidth();
            // Adding 0.5 rounds to the nearest pixel, so a width of 300 at rate 0.75 gives a
            // height of 225.
            setMeasuredDimension(width, (int)(width * heightWidthRate + 0.5f));
        } else {
            int height = getMeasuredHeight();
            // Here the height is divided by the rate, so a height of 200 at rate 0.5 gives a width
            // of 400.
            setMeasuredDimension((int)(height / heightWidthRate + 0.5f), height);
        }
    }

//  NOTE: 高宽比[宽高比的倒数,相当于高/宽]
    public final void setHeightWidthRate(float rate) {
        heightWidthRate = rate;
        // A non-positive rate is stored, but no relayout is requested, and onMeasure then ignores
        // it.
        if(rate <= 0.0F) return;
        requestLayout();
    }

}
