/*
 * Span that recolors its text and runs a Kotlin callback when the text is tapped; the View passed
 * to onClick is ignored.
 */
package app.media3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableColorSpan extends ClickableSpan {
    public final int color;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> action;

    public ClickableColorSpan(int color, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        this.color = color;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.invoke();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent applies link color and underline first, so the two calls below must come
        // after it to override both.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false); // 不显示下划线
    }
}
