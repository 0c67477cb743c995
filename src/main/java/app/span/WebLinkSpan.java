/*
 * Clickable text span that opens a web page: linkType 1 shows the terms URL and 2 the privacy URL.
 * Both URLs are read from ChatConfig2, and each page gets a title from a string resource.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.config.ChatConfig2;

import app.util.AppUtils;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.web.CommonWebActivityCreator;

public final class WebLinkSpan extends ClickableSpan {
    private final int linkType;
    private final int linkColor;
    private final boolean underline;

    public WebLinkSpan(int linkType, int linkColor, boolean underline, int flags) {
        this.linkType = linkType;
        this.linkColor = linkColor;
        // Bit 4 of flags forces underline on regardless of the underline argument.
        this.underline = (flags & 4) != 0 ? true : underline;
    }

    @Override
    public void onClick(View widget) {
        // Any linkType other than 1 or 2 makes the click do nothing. Pages are started from the
        // application context.
        if (linkType == 1) {
            CommonWebActivityCreator.create(ChatConfig2.INSTANCE.getTermsUrl())
                    .title(AppUtils.appContext.getString(R.string.xi))
                    .start(AppUtils.appContext);
        } else if (linkType == 2) {
            CommonWebActivityCreator.create(ChatConfig2.INSTANCE.getPrivacyUrl())
                    .title(AppUtils.appContext.getString(R.string.xe))
                    .start(AppUtils.appContext);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // ClickableSpan's default styling sets underline and the link colour first; both are then
        // overwritten here.
        super.updateDrawState(textPaint);
        textPaint.setColor(linkColor);
        textPaint.setUnderlineText(underline);
    }
}
