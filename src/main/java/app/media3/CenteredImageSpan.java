/*
 * Draws an image span centered vertically on the text line rather than resting on the baseline.
 * The subclass PaddedImageSpan supplies a horizontal offset that is read while drawing.
 */
package app.media3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Aligns the drawable's middle with the line's middle, which is the baseline y plus half
        // of ascent+descent. For example, y=100, ascent -40 and descent 10 give 85, so a 30px-tall
        // drawable is drawn from 70.
        int transY = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;


        canvas.save();
        // the horizontal padding is held by the PaddedImageSpan subclass
        canvas.translate(x + (this instanceof PaddedImageSpan ? ((PaddedImageSpan) this).paddingPx : 0), transY);


        drawable.draw(canvas);
        canvas.restore();
    }
}
