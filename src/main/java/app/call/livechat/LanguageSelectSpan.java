/*
 * A clickable text span whose tap posts the "call_show_language_select" event on AppBus for
 * whatever listens to it.
 */
package app.call.livechat;

import android.text.style.ClickableSpan;
import android.view.View;

import app.bus.AppBus;
import app.event.EventBus;

public final class LanguageSelectSpan extends ClickableSpan {
    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        EventBus.post(AppBus.INSTANCE, "call_show_language_select");
    }
}
