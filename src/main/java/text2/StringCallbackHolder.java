/*
 * Pairs a callback that takes a String and a Boolean with a type tag; every constructor branch
 * stores the same callback, and getCallback returns it whatever the tag.
 */
package text2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class StringCallbackHolder {
    public final int type;
    public final Function2<String, Boolean, Unit> callback;

    public StringCallbackHolder(final Function2 callback, final int type) {
        this.type = type;
        if (type != 1) {
            if (type != 2) {
                this.callback = callback;
                return;
            }
            this.callback = callback;
            return;
        }
        this.callback = callback;
    }

    public final Function2 getCallback() {
        switch (type) {
            case 0:
                return this.callback;
            case 1:
                return this.callback;
            default:
                return this.callback;
        }
    }
}
