/*
 * Paints a translucent black layer over the whole view, leaving a clear circle at its centre whose
 * diameter is the shorter side. The paint is created lazily on first use and then reused, while
 * both paths are rebuilt on every draw from the current size.
 */
package com.dradalio.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CircleMask extends View {
    public final Lazy<Paint> paintDelegate = LazyKt.lazy(() -> {
        Paint paint = new Paint();
        // Black with alpha 0xc6, about 78% opaque.
        paint.setColor(Color.parseColor("#c6000000"));
        return paint;
    });

    public CircleMask(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private Paint getPaint() {
        return this.paintDelegate.getValue();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side, so a 200x300 view gets radius 100 and the hole touches the left
        // and right edges.
        float radius = ((float) Math.min(getWidth(), getHeight())) / 2.0f;
        Path maskPath = new Path();
        maskPath.addRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), Path.Direction.CCW);
        Path circlePath = new Path();
        circlePath.addCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, radius, Path.Direction.CCW);
        // DIFFERENCE cuts the circle out of the rectangle, so only the area outside the circle is
        // painted.
        maskPath.op(circlePath, Path.Op.DIFFERENCE);
        if (canvas != null) {
            canvas.drawPath(maskPath, getPaint());
        }
    }
}
