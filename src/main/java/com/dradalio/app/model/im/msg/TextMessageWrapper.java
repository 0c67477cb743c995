/*
 * Wraps a text Message and reads its translation state from the expansion map once, in the
 * constructor. After that, each setter changes one field independently and calls
 * notifyPropertyChanged.
 */
package com.dradalio.app.model.im.msg;

import io.rong.imlib.model.Message;

import java.util.Map;

public final class TextMessageWrapper
extends MessageWrapper {
    private boolean isTranslate;
    private String translateText;

    public TextMessageWrapper(Message message) {
        super(message);
        Map<String, String> map = this.getExpansion();
        String text;
        // translateText defaults to "" when the map or its translate_text key is absent.
        if (map == null || (text = map.get("translate_text")) == null) {
            text = "";
        }
        this.translateText = text;
        map = this.getExpansion();
        // True whenever the map has any entry, even one other than translate_text, so isTranslate
        // can be true while translateText is "".
        this.isTranslate = map != null && !map.isEmpty();
    }

    public final String getTranslateText() {
        return this.translateText;
    }

    public final boolean isTranslate() {
        return this.isTranslate;
    }

    public final void setTranslate(boolean isTranslate) {
        this.isTranslate = isTranslate;
        this.notifyPropertyChanged(41);
    }

    public final void setTranslateText(String translateText) {
        this.translateText = translateText;
        this.notifyPropertyChanged(42);
    }
}
