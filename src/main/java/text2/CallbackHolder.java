/*
 * Pairs a callback that takes one Integer with a type tag; every constructor branch stores the
 * same callback, and getCallback returns it for any type value.
 */
package text2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CallbackHolder {
    public final int type;
    public final Function1<Integer, Unit> callback;

    public CallbackHolder(final Function1 callback, final int type) {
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

    public final Function1 getCallback() {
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
