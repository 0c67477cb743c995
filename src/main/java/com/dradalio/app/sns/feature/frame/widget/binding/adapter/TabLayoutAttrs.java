/*
 * Mutable holder for tab-layout binding attributes. Null in background, backgroundRes,
 * smoothScroll or a listener field marks it as unset. Gravity, showLabel and scrollMode start as
 * FILL, false and SCROLLABLE, and each enum constant exposes an int id through getId.
 */
package com.dradalio.app.sns.feature.frame.widget.binding.adapter;

import android.graphics.drawable.Drawable;

import app.async.StatusState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TabLayoutAttrs {
    public Drawable background;
    public Integer backgroundRes;
    public Boolean smoothScroll;
    public Gravity gravity = Gravity.FILL;
    public Boolean showLabel = Boolean.FALSE;
    public StatusState reselectedListener;
    public StatusState selectedListener;
    public Mode scrollMode = Mode.SCROLLABLE;

    public TabLayoutAttrs() {
    }

    public TabLayoutAttrs(DefaultConstructorMarker marker) {
    }

    /**
     * Here the ids match declaration order: 0, 1 and 2.
     */
    public static enum Mode {
        SCROLLABLE(0),
        FIXED(1),
        AUTO(2);

        private final int id;

        public final int getId() {
            return this.id;
        }

        private Mode(int id) {
            this.id = id;
        }
    }

    /**
     * Declaration order differs from the ids (START 2, FILL 0, CENTER 1), so use getId rather than
     * ordinal() to get the numeric value.
     */
    public static enum Gravity {
        START(2),
        FILL(0),
        CENTER(1);

        private final int id;

        public final int getId() {
            return this.id;
        }

        private Gravity(int id) {
            this.id = id;
        }
    }
}
