/*
 * Clips everything it draws to a round-cornered rectangle: the outline provider reports the view's
 * current size with corners of radius, and the constructor turns on clipping to that outline.
 */
package com.dradalio.app.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content is clipped to a rectangle with round corners.
 */
public class RoundFrameLayout extends FrameLayout {

    public float radius;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight dp, so 16 px at density 2.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
