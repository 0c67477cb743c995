package com.dradalio.app.widgets;

import android.util.TypedValue;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;

/**
 * 包含圆角的lottile布局
 */
public final class RoundClipLottieAnimationView extends LottieAnimationView {

    public float cornerRadius;
    public Path clipPath;

    public RoundClipLottieAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, new int[]{R.attr.a2c, R.attr.a2d, R.attr.a2e, R.attr.a2f, R.attr.a2g}, 0, 0);
        try {
            // A dimension is turned into pixels, any other
            // value is read as a plain integer, and a missing value gives 0.
            this.cornerRadius = (obtainStyledAttributes.peekValue(2) == null || obtainStyledAttributes.peekValue(2).type != TypedValue.TYPE_DIMENSION) ? (float) obtainStyledAttributes.getInteger(2, 0) : obtainStyledAttributes.getDimension(2, 0.0f);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.clipPath = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip path is built from the size at the next draw, and rebuilt after each size
        // change.
        if (this.clipPath == null) {
            Path path = new Path();
            RectF rectF = new RectF(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
            float radius = this.cornerRadius;
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            this.clipPath = path;
        }
        if (canvas != null) {
            // Clipping before super.onDraw keeps the animation inside the rounded rectangle.
            canvas.clipPath(this.clipPath, Region.Op.INTERSECT);
        }
        super.onDraw(canvas);
    }
}
