/*
 * Clickable text span that opens the feedback screen with the fixed "block" entry and the given
 * reason. It is drawn in linkColor, with underline decided at construction.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.AppUtils;

import com.dradalio.app.ui.activity.setting.FeedbackActivityCreator;

public final class FeedbackLinkSpan extends ClickableSpan {
    private final String reason;
    private final int linkColor;
    private final boolean underline;

    public FeedbackLinkSpan(String reason, int linkColor, boolean underline, int flags) {
        this.reason = reason;
        this.linkColor = linkColor;
        // Bit 4 of flags forces underline on: flags 5 gives true whatever underline says, while
        // flags 2 keeps the argument.
        this.underline = (flags & 4) != 0 ? true : underline;
    }

    @Override
    public void onClick(View widget) {
        // The screen is started from the application context rather than from the clicked view's
        // context.
        FeedbackActivityCreator.create("block").reason(reason).start(AppUtils.appContext);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(linkColor);
        textPaint.setUnderlineText(underline);
    }
}
