package com.dradalio.app.sns.feature.frame.base.config;

import app.async.StatusState;

/**
 * Look of the app bars (app.appbar): bar height, icon slots, item texts and title. Set up once by
 * BaseApplication and read from GlobalConfig.appBarConfig.
 */
public final class AppBarConfig {

    /** The bar; height 0 means wrap content. The margins (px) keep the start and end slots off the bar's edges. */
    public static final class Bar {
        public int height;
        public int marginStart;
        public int marginEnd;
    }

    /** Icon slots: icon size (px) and how a slot is shaped. */
    public static final class Icon {
        public enum Shape {
            /** Slot as wide as the bar is high, icon centred. */
            SQUARE,
            /** Square slot, icon inset inside it. */
            SQUARE_INSIDE,
            /** Slot as wide as its icon. */
            WRAP
        }

        public int size;
        public Shape shape = Shape.SQUARE;

        public final boolean isSquare() {
            return shape == Shape.SQUARE || shape == Shape.SQUARE_INSIDE;
        }
    }

    /** Text items of the bar. */
    public static final class Text {
        public StatusState textColor;
        public int textSize;
    }

    /** Text sizes (px) of primary and secondary bar texts. */
    public static final class TextStyle {
        public int primarySize;
        public int secondarySize;
    }

    /** The title. */
    public static final class TitleStyle {
        public int titleSize;
        public StatusState titleColor;
    }

    public final Bar bar = new Bar();
    public final Icon icon = new Icon();
    public final Text text = new Text();
    public final TextStyle textStyle = new TextStyle();
    public final TitleStyle titleStyle = new TitleStyle();

    public AppBarConfig() {
    }

    /** The argument is unused (a default-arguments marker). */
    public AppBarConfig(Object marker) {
    }
}
