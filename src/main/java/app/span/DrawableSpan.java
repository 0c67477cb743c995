/*
 * ImageSpan that draws its drawable centered on the midpoint of the text's ascent and descent.
 * Width and line metrics still come from ImageSpan's own getSize.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {


        Drawable b = getDrawable();
        if (b == null) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // Example: y 100, ascent -28 and descent 7 give (7+200-28)/2 = 89; with bounds.bottom 40,
        // the translate is 89-20 = 69.
        int trasnY = (fmPaint.descent + y + y + fmPaint.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, trasnY);
        b.draw(canvas);
        canvas.restore();
    }
}
