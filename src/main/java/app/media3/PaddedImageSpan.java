/*
 * Centered image span that reserves horizontal padding, using 2 pixels when padding is null.
 * getSize adds the padding on both sides, and the parent's draw shifts the image right by
 * paddingPx to center it.
 */
package app.media3;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class PaddedImageSpan extends CenteredImageSpan {

    public int paddingPx ;
    public final Integer padding;

    public PaddedImageSpan(Context context, int resourceId, Integer padding) {
        super(context, resourceId);
        this.padding = padding;
        this.paddingPx =  padding != null ? padding : 2;

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        int padding = this.padding != null ? this.padding : 2; // 单位：像素
        // For example, a 20px-wide drawable with the default padding reserves 24px and is drawn
        // starting at x+2.
        return bounds.width() + padding * 2;
    }
}
