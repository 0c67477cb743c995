/*
 * Wraps an image Message with a showBlur flag that starts true. Unlike the setters of the other
 * wrappers, its setter calls no notifyPropertyChanged.
 */
package com.dradalio.app.model.im.msg;

import io.rong.imlib.model.Message;

public final class ImageMessageWrapper
extends MessageWrapper {
    private boolean showBlur = true;

    public ImageMessageWrapper(Message message) {
        super(message);
    }

    public final boolean getShowBlur() {
        return this.showBlur;
    }

    public final void setShowBlur(boolean showBlur) {
        this.showBlur = showBlur;
    }
}
