/*
 * Holds three string values, of which only gain can be reassigned after construction.
 */
package com.dradalio.app.model.im;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class MsgContentExt {
    private final String cost;
    private String gain;
    private final String verc;

    public MsgContentExt(String cost, String gain, String verc)  {
        super();
        this.cost = cost;
        this.gain = gain;
        this.verc = verc;
    }

    /**
     * Bit value 4 in mask replaces verc with an empty string, e.g. mask 4 stores "" and mask 0
     * keeps the given verc; other bits are ignored.
     */
    public MsgContentExt(String cost, String gain, String verc, int
            mask, DefaultConstructorMarker marker) {
        this(cost, gain, (mask & 4) != 0 ? "" : verc);
    }

    public final String getCost() {
        return this.cost;
    }

    public final String getGain() {
        return this.gain;
    }

    public final String getVerc() {
        return this.verc;
    }

    public final void setGain(String gain) {
        this.gain = gain;
    }
}
