/*
 * A TextView that always reports itself focused, so text set to marquee ellipsizing keeps
 * scrolling without holding real focus.
 */
package com.dradalio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
