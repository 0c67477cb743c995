/*
 * ImageSpan that places its drawable at one of several vertical positions in a line and adjusts
 * the line's font metrics to match. getSize measures through a weakly cached drawable, writes a
 * new ascent or descent into the passed metrics and returns the width. draw then translates the
 * canvas to the chosen y and paints. mVerticalAlignment picks the case: 1 is baseline, 3 is line
 * top, 4 is centered, and any other value, including 0 and 2, is bottom.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class CenteredImageSpan extends ImageSpan {
    public WeakReference<Drawable> drawableRef;

    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float transY;
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        int alignment = this.mVerticalAlignment;
        // Example for 4: top 0, bottom 60 and an image 40 high give (60-0-40)/2+0 = 10. Integer
        // division drops the half pixel, so bottom 61 also gives 10.
        if (alignment == 0) {
            transY = bottom - bounds.height();
        } else if (alignment == 1) {
            transY = y - bounds.height();
        } else if (alignment == 3) {
            transY = top;
        } else if (alignment == 4) {
            transY = (bottom - top - bounds.height()) / 2 + top;
        } else {
            transY = bottom - bounds.height();
        }
        // save and restore undo the translate, so text drawn after this span keeps the original
        // origin.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        WeakReference<Drawable> weakReference = this.drawableRef;
        Drawable drawable = weakReference != null ? weakReference.get() : null;
        // The weak reference lets the drawable be reclaimed; once it is cleared, getDrawable is
        // called again and re-cached.
        if (drawable == null) {
            drawable = getDrawable();
            this.drawableRef = new WeakReference<>(drawable);
        }
        Rect bounds = drawable != null ? drawable.getBounds() : null;
        // A missing drawable measures as width 0 and leaves the metrics untouched.
        if (bounds == null) {
            return 0;
        }
        if (fontMetricsInt != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // topOffset and bottomOffset keep the paint's gaps (top to ascent, descent to bottom)
            // when the ascent or descent edge is moved.
            float topOffset = fontMetrics.top - fontMetrics.ascent;
            float bottomOffset = fontMetrics.bottom - fontMetrics.descent;
            int height = bounds.height();
            int alignment = this.mVerticalAlignment;
            if (alignment != 1) {
                if (alignment != 3) {
                    if (alignment != 4) {
                        // Bottom case: ascent is set to descent minus height. With descent 7,
                        // height 50, top -32 and ascent -28, the new ascent is -43 and top is -47.
                        // Values are assigned rather than maxed, so a short image also pulls
                        // ascent toward the baseline.
                        float newAscent = fontMetrics.descent - height;
                        fontMetricsInt.ascent = (int) newAscent;
                        fontMetricsInt.top = (int) (newAscent + topOffset);
                    } else {
                        float descent = fontMetrics.descent;
                        // center is the midpoint of ascent and descent: ascent -28 and descent 7
                        // give -10.5. With height 50, half is 25, so ascent becomes -35 and
                        // descent 14 after truncation toward zero. halfHeight uses integer
                        // division, so an odd height loses a pixel.
                        float center = descent - ((descent - fontMetrics.ascent) / 2.0f);
                        float halfHeight = height / 2;
                        float newAscent = center - halfHeight;
                        float newDescent = center + halfHeight;
                        fontMetricsInt.ascent = (int) newAscent;
                        fontMetricsInt.top = (int) (newAscent + topOffset);
                        fontMetricsInt.descent = (int) newDescent;
                        fontMetricsInt.bottom = (int) (newDescent + bottomOffset);
                    }
                } else {
                    float newDescent = height + fontMetrics.ascent;
                    fontMetricsInt.descent = (int) newDescent;
                    fontMetricsInt.bottom = (int) (newDescent + bottomOffset);
                }
            } else {
                fontMetricsInt.ascent = -height;
                fontMetricsInt.top = (int) ((-height) + topOffset);
            }
        }
        // The reported width is bounds.right, so bounds must be set before layout; a drawable with
        // empty bounds takes no width.
        return bounds.right;
    }
}
